// Stand-in for Minecraft 1.20.1 (not the real game): a world generation feature (never placed here).
package net.minecraft.world.level.levelgen.feature;

public abstract class Feature<FC> {
}
