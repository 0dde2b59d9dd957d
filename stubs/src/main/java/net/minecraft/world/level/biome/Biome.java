// Stand-in for Minecraft 1.20.1 (not the real game): a biome; the flat world has one, minecraft:plains.
package net.minecraft.world.level.biome;

public class Biome {
}
