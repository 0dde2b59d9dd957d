/*
 * Holds one deferred register for the mod's blocks and eight RegistryObject handles, one per
 * registered id, each pairing a block class with a chain of property calls. Other code reaches the
 * blocks through these handles, and no supplier runs until BLOCKS has been registered with an
 * event bus.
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
 * Every block is created inside a supplier, so the instance exists only once the deferred register
 * runs, not when this class loads. The names registered under "belrilor" become the block ids, so
 * renaming one changes its id.
 */
public class ModBlocks {
    /**
     * The namespace string prefixes each id below, as in belrilor:bubble_tube. Registering two
     * entries with the same id on this register fails.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "belrilor");

    public static final RegistryObject<Block> AERO_COMPUTER = BLOCKS.register("aero_computer", () -> new AeroComputerBlock(
        BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_)
            .m_60913_(3.0f, 6.0f).m_60918_(SoundType.f_56743_).m_60999_().m_60955_()
    ));
    public static final RegistryObject<Block> BROKEN_COMPUTER = BLOCKS.register("broken_computer", () -> new BrokenComputerBlock(
        BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_)
            .m_60913_(2.0f, 4.0f).m_60918_(SoundType.f_56743_).m_60999_().m_60955_()
    ));
    /**
     * This is the only entry built as a plain Block, so it gets these properties but no custom
     * states or behaviour.
     */
    public static final RegistryObject<Block> GLASS_SERVER_RACK = BLOCKS.register("glass_server_rack", () -> new Block(
        BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283743_)
            .m_60913_(2.0f, 5.0f).m_60918_(SoundType.f_56744_).m_60953_(s -> 8).m_60955_()
    ));
    /**
     * AERO_DESK, VENDING_MACHINE and BUBBLE_TUBE are the three entries that add the two (s,l,p) ->
     * false predicates after m_60955_().
     */
    public static final RegistryObject<Block> AERO_DESK = BLOCKS.register("aero_desk", () -> new AeroDeskBlock(
        BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_)
            .m_60913_(2.5f, 5.0f).m_60918_(SoundType.f_56743_).m_60955_()
            .m_60960_((s,l,p) -> false).m_60971_((s,l,p) -> false)
    ));
    /**
     * Like glass_server_rack and bubble_panel, this entry passes a constant per-state lambda that
     * returns 12 whatever the state; those two return 8 and 7.
     */
    public static final RegistryObject<Block> NEON_SIGN = BLOCKS.register("neon_sign", () -> new NeonSignBlock(
        BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283743_)
            .m_60913_(1.0f, 3.0f).m_60918_(SoundType.f_56744_).m_60953_(s -> 12).m_60955_()
    ));
    public static final RegistryObject<Block> BUBBLE_PANEL = BLOCKS.register("bubble_panel", () -> new BubblePanelBlock(
        BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283869_)
            .m_60913_(0.5f, 2.0f).m_60918_(SoundType.f_56744_).m_60953_(s -> 7).m_60955_()
    ));
    public static final RegistryObject<Block> VENDING_MACHINE = BLOCKS.register("vending_machine", () -> new VendingMachineBlock(
        BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283869_)
            .m_60913_(2.0f, 6.0f).m_60918_(SoundType.f_56743_).m_60955_()
            .m_60960_((s,l,p) -> false).m_60971_((s,l,p) -> false)
    ));
    /**
     * This lambda reads BubbleTubeBlock.POWERED and gives 14 for a powered state and 0 otherwise.
     * It only works because BubbleTubeBlock declares POWERED on all of its states, since reading a
     * property that a state lacks throws.
     */
    public static final RegistryObject<Block> BUBBLE_TUBE = BLOCKS.register("bubble_tube", () -> new BubbleTubeBlock(
        BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283869_)
            .m_60913_(0.5f, 2.0f).m_60918_(SoundType.f_56744_).m_60953_(s -> s.m_61143_(BubbleTubeBlock.POWERED) ? 14 : 0).m_60955_()
            .m_60960_((s,l,p) -> false).m_60971_((s,l,p) -> false)
    ));
}
