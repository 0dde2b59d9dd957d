// Stand-in for Minecraft 1.20.1 (not the real game): a block with values for its properties. Two
// states are equal when block and values are.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    /** getBlock */
    public Block m_60734_() { return block; }
    /** is(Block) */
    public boolean m_60713_(Block b) { return block == b; }

    /** hasProperty */
    public boolean m_61138_(Property<?> p) { return values.containsKey(p); }

    /** getValue (throws when the block has no such property) */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p.getName() + " as it does not exist in " + this);
        return (T) v;
    }

    /** setValue: a state with that value changed (throws when the property or value is unknown). */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V value) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p.getName() + " as it does not exist in " + this);
        if (!p.getPossibleValues().contains(value))
            throw new IllegalArgumentException("Cannot set property " + p.getName() + " to " + value + " on " + this);
        // Builds a new state on each call, where Minecraft hands back one of a fixed set of shared
        // states, so two states here can be equal without being the same object.
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
        m.put(p, value);
        return new BlockState(block, m);
    }

    /** Plain: is this air. */
    public boolean isAir() { return block.isAirBlock(); }

    /** canBeReplaced while placing (air and other replaceable blocks). */
    public boolean m_60629_(BlockPlaceContext ctx) { return block.properties().replaceable; }
    /** canBeReplaced */
    public boolean m_247087_() { return block.properties().replaceable; }

    /** getFluidState */
    public FluidState m_60819_() { return block.m_5888_(this); }

    /** getMapColor */
    public MapColor m_284242_(BlockGetter level, BlockPos pos) { return block.properties().mapColor; }

    /** isFaceSturdy: a full, solid block. */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        // Judged only from the property flags, where Minecraft tests the block's shape on that
        // face.
        return !isAir() && !block.properties().noOcclusion && !block.properties().replaceable;
    }

    /** rotate */
    public BlockState m_60717_(Rotation rot) { return block.m_6843_(this, rot); }

    /** Plain: canSurvive at pos. */
    public boolean canSurvive(LevelReader level, BlockPos pos) { return block.m_7898_(this, level, pos); }

    /** Plain: light given off. */
    public int getLightEmission() { return block.properties().lightEmission.applyAsInt(this); }

    /**
     * Compares block and values, where Minecraft does not override equals and relies on each state
     * being one shared object.
     */
    @Override public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }
    @Override public int hashCode() { return System.identityHashCode(block) * 31 + values.hashCode(); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        StringBuilder sb = new StringBuilder(id == null ? block.toString() : id.toString());
        if (!values.isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
                if (!first) sb.append(',');
                first = false;
                sb.append(e.getKey().getName()).append('=').append(((Property) e.getKey()).getName((Comparable) e.getValue()));
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
