// Stand-in for Minecraft 1.20.1 (not the real game): a readable and writable world.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
}
