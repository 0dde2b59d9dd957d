// Stand-in for Minecraft 1.20.1 (not the real game): a block state property over enum values.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.List;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    protected EnumProperty(String name, List<T> values) { super(name, values); }

    /** Plain: a property over the given values (all of the enum when none are given). */
    @SafeVarargs
    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> type, T... values) {
        return new EnumProperty<>(name, values.length == 0 ? Arrays.asList(type.getEnumConstants()) : Arrays.asList(values));
    }
}
