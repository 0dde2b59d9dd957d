/*
 * Creates one deferred block register for the belrilor namespace and registers eight blocks, each
 * built from its own properties chain. Five use this mod's block classes, and three are plain
 * Block instances with no overrides; ModCreativeTab reads all eight registry objects.
 */
package com.belrilor.mod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers every mod block under the "belrilor" namespace. Each supplier runs at registration time,
 * so blocks are built then, not when this class loads.
 */
public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "belrilor");

    /**
     * Only the two computer blocks call m_60999_ in their chains, while every block in this class
     * calls m_60955_.
     */
    public static final RegistryObject<Block> AERO_COMPUTER = BLOCKS.register("aero_computer",
            () -> new AeroComputerBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(3.0f, 6.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()
                    .m_60955_()));

    /**
     * This is the same chain as AERO_COMPUTER except for the m_60913_ pair, which is 2.0 and 4.0
     * instead of 3.0 and 6.0.
     */
    public static final RegistryObject<Block> BROKEN_COMPUTER = BLOCKS.register("broken_computer",
            () -> new BrokenComputerBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(2.0f, 4.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()
                    .m_60955_()));

    /**
     * m_60953_ gets a lambda that ignores its state argument and returns 8 for every state. The
     * sign, panel, aquarium and projector follow the same pattern with 12, 7, 5 and 10.
     */
    public static final RegistryObject<Block> GLASS_SERVER_RACK = BLOCKS.register("glass_server_rack",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283743_)
                    .m_60913_(2.0f, 5.0f)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(s -> 8)
                    .m_60955_()));

    /**
     * Like both computer blocks, the desk has no m_60953_ call; its two false predicates sit
     * alongside AeroDeskBlock's own shape overrides.
     */
    public static final RegistryObject<Block> AERO_DESK = BLOCKS.register("aero_desk",
            () -> new AeroDeskBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(2.5f, 5.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()
                    .m_60960_((s, l, p) -> false)
                    .m_60971_((s, l, p) -> false)));

    public static final RegistryObject<Block> NEON_SIGN = BLOCKS.register("neon_sign",
            () -> new NeonSignBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283743_)
                    .m_60913_(1.0f, 3.0f)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(s -> 12)
                    .m_60955_()));

    public static final RegistryObject<Block> BUBBLE_PANEL = BLOCKS.register("bubble_panel",
            () -> new BubblePanelBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283869_)
                    .m_60913_(0.5f, 2.0f)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(s -> 7)
                    .m_60955_()));

    /**
     * Only the desk and the aquarium pass m_60960_, each with a predicate that returns false for
     * every state, level and position.
     */
    public static final RegistryObject<Block> AQUARIUM = BLOCKS.register("aquarium",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283869_)
                    .m_60913_(1.5f, 4.0f)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(s -> 5)
                    .m_60955_()
                    .m_60960_((s, l, p) -> false)));

    public static final RegistryObject<Block> HOLO_PROJECTOR = BLOCKS.register("holo_projector",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283743_)
                    .m_60913_(1.0f, 3.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60953_(s -> 10)
                    .m_60955_()));
}
