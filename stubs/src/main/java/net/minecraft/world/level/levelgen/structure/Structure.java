// Stand-in for Minecraft 1.20.1 (not the real game): a kind of generated structure (only its key is used).
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
