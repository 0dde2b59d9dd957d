// Stand-in for Minecraft 1.20.1 (not the real game): makes a block-entity renderer (usually a constructor reference).
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    /** Plain: make the renderer. */
    BlockEntityRenderer<T> create(Context context);

    /** What a renderer's constructor is given; the stand-in needs nothing in it. */
    class Context {
        public Context() {}
    }
}
