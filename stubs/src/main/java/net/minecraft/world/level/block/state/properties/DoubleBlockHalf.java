// Stand-in for Minecraft 1.20.1 (not the real game): the two halves of a two-block-tall block.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
    UPPER, LOWER;
    @Override public String toString() { return name().toLowerCase(); }
}
