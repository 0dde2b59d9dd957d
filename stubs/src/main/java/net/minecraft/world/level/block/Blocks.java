// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla blocks the stand-in knows, registered
// into BuiltInRegistries.BLOCK.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public final class Blocks {
    private Blocks() {}

    private static Block register(String name, Block b) {
        return BuiltInRegistries.BLOCK.register(new ResourceLocation("minecraft", name), b);
    }

    /** AIR */
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().air()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.STONE).m_60913_(1.5f, 6.0f).m_60918_(SoundType.STONE).m_60999_()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.GRASS).m_60913_(0.6f, 0.6f).m_60918_(SoundType.GRASS)));

    /** Plain: makes sure the vanilla blocks are registered. */
    public static void bootstrap() {}
}
