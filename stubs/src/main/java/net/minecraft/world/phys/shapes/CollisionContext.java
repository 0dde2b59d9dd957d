// Stand-in for Minecraft 1.20.1 (not the real game): who is asking for a block's shape (here nobody in particular).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
