// Stand-in for Minecraft 1.20.1 (not the real game): a block state property with its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Objects;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name; this.values = List.copyOf(values);
    }

    /** Plain: the property name, e.g. "facing". */
    public String getName() { return name; }
    /** Plain: the possible values in order. */
    public List<T> getPossibleValues() { return values; }
    /** Plain: a value as written in a state string. */
    public String getName(T value) {
        if (value instanceof Enum<?> e) return e.toString().toLowerCase(java.util.Locale.ROOT);
        return String.valueOf(value);
    }

    @Override public boolean equals(Object o) {
        return o instanceof Property<?> p && p.name.equals(name) && p.values.equals(values);
    }
    @Override public int hashCode() { return Objects.hash(name, values); }
    @Override public String toString() { return "Property{" + name + "=" + values + "}"; }
}
