/*
 * Declares every block of the mod as a deferred entry in one static registry list, keyed by
 * BelriLor.MOD_ID and a string id. Each entry pairs an id with a supplier that builds the block,
 * so no block object exists until the registry calls the suppliers. Most entries start from the
 * same m_284310_() builder and differ only in the chained settings and the block class.
 * AERO_DOOR_SET is the one object created eagerly at class load, and the door supplier reads it
 * later.
 */
package com.belrilor.mod.block;

import com.belrilor.mod.BelriLor;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    /**
     * All RegistryObject fields below are created through this register. The ids passed to
     * register must be unique within it, because two entries with the same id would clash under
     * the same namespace.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, BelriLor.MOD_ID);

    /**
     * The lambda runs only when the registry fires, not when ModBlocks is loaded. Code must
     * therefore call get() on these fields only after registration, and a new block class instance
     * is built per call of the supplier.
     */
    public static final RegistryObject<Block> AERO_COMPUTER = BLOCKS.register("aero_computer",
            () -> new AeroComputerBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(3.0f, 6.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()
                    .m_60955_()));

    public static final RegistryObject<Block> BROKEN_COMPUTER = BLOCKS.register("broken_computer",
            () -> new BrokenComputerBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(2.0f, 4.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()
                    .m_60955_()));

    /**
     * Plain Block entries have no custom class, so all their behaviour comes from the chained
     * properties alone.
     */
    public static final RegistryObject<Block> GLASS_SERVER_RACK = BLOCKS.register("glass_server_rack",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283743_)
                    .m_60913_(2.0f, 5.0f)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(s -> 8)
                    .m_60955_()));

    /**
     * AERO_DESK, VENDING_MACHINE and BUBBLE_TUBE pass the same two always-false predicates, so a
     * change meant for all three has to be made in each entry.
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

    public static final RegistryObject<Block> VENDING_MACHINE = BLOCKS.register("vending_machine",
            () -> new VendingMachineBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283869_)
                    .m_60913_(2.0f, 6.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()
                    .m_60960_((s, l, p) -> false)
                    .m_60971_((s, l, p) -> false)));

    /**
     * The per-state function reads BubbleTubeBlock.POWERED. That class must declare this property
     * in its state definition, since reading an undeclared property throws, and each state yields
     * 14 or 0 depending on it.
     */
    public static final RegistryObject<Block> BUBBLE_TUBE = BLOCKS.register("bubble_tube",
            () -> new BubbleTubeBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283869_)
                    .m_60913_(0.5f, 2.0f)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(s -> s.m_61143_(BubbleTubeBlock.POWERED) ? 14 : 0)
                    .m_60955_()
                    .m_60960_((s, l, p) -> false)
                    .m_60971_((s, l, p) -> false)));

    /**
     * ROUTER and PRINTER, like the glossy and aluminium blocks, omit m_60955_(), which every other
     * custom-class entry here calls.
     */
    public static final RegistryObject<Block> ROUTER = BLOCKS.register("router",
            () -> new RouterBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(1.5f, 4.0f)
                    .m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Block> PRINTER = BLOCKS.register("printer",
            () -> new PrinterBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(2.0f, 4.0f)
                    .m_60918_(SoundType.f_56743_)));

    /**
     * The frame is a thin slab on one side of its cell, so it takes no occlusion.
     */
    public static final RegistryObject<Block> PHOTO_FRAME = BLOCKS.register("photo_frame",
            () -> new PhotoFrameBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283811_)
                    .m_60913_(0.5f, 1.0f)
                    .m_60918_(SoundType.f_56742_)
                    .m_60955_()));

    /**
     * The four glossy plastic entries share strength and sound and differ only in id and MapColor;
     * a new colour is a copy of one entry with both changed.
     */
    public static final RegistryObject<Block> GLOSSY_PLASTIC_WHITE = BLOCKS.register("glossy_plastic_white",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283811_)
                    .m_60913_(2.0f, 6.0f)
                    .m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> GLOSSY_PLASTIC_BLUE = BLOCKS.register("glossy_plastic_blue",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283869_)
                    .m_60913_(2.0f, 6.0f)
                    .m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> GLOSSY_PLASTIC_GREEN = BLOCKS.register("glossy_plastic_green",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283784_)
                    .m_60913_(2.0f, 6.0f)
                    .m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> GLOSSY_PLASTIC_SILVER = BLOCKS.register("glossy_plastic_silver",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283779_)
                    .m_60913_(2.0f, 6.0f)
                    .m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> ALUMINUM_PANEL = BLOCKS.register("aluminum_panel",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(3.0f, 6.0f)
                    .m_60918_(SoundType.f_56743_)));

    /**
     * The tile family follows the same pattern as the plastic family, but with a lower first
     * strength value of 1.5f.
     */
    public static final RegistryObject<Block> GLOSSY_TILE_WHITE = BLOCKS.register("glossy_tile_white",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283811_)
                    .m_60913_(1.5f, 6.0f)
                    .m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> GLOSSY_TILE_BLUE = BLOCKS.register("glossy_tile_blue",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283869_)
                    .m_60913_(1.5f, 6.0f)
                    .m_60918_(SoundType.f_56742_)));

    /**
     * This set type is built and passed to m_272115_ when ModBlocks initialises, before any
     * supplier runs. Because it is a static field declared ahead of the AERO_DOOR supplier, the
     * door reads a ready value. Its id string and the eight sound arguments are positional
     * constructor arguments, so their order matters.
     */
    public static final BlockSetType AERO_DOOR_SET = BlockSetType.m_272115_(
            new BlockSetType("belrilor:aero", true, SoundType.f_56743_,
                    SoundEvents.f_12055_, SoundEvents.f_12056_,
                    SoundEvents.f_12011_, SoundEvents.f_12012_,
                    SoundEvents.f_12448_, SoundEvents.f_12449_,
                    SoundEvents.f_12443_, SoundEvents.f_12444_));

    /**
     * A plain DoorBlock using this mod's set type. The client setup in BelriLor gives it its own
     * render layer.
     */
    public static final RegistryObject<Block> AERO_DOOR = BLOCKS.register("aero_door",
            () -> new DoorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(5.0f, 6.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_(), AERO_DOOR_SET));
}
