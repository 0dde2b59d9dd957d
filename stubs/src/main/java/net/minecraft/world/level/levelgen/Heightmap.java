// Stand-in for Minecraft 1.20.1 (not the real game): the kinds of height map.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { MOTION_BLOCKING }
}
