// Stand-in for Minecraft 1.20.1 (not the real game): the two parts of a two-block-long block.
package net.minecraft.world.level.block.state.properties;

public enum BedPart {
    HEAD, FOOT;
    @Override public String toString() { return name().toLowerCase(); }
}
