/*
 * Creates one deferred register of block entity types under the belrilor namespace and adds four
 * entries, each pairing a block entity constructor with its block from ModBlocks.
 */
package com.belrilor.mod.block.entity;

import com.belrilor.mod.block.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {

    /**
     * All four types register under the "belrilor" namespace. Each is bound to exactly one block.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "belrilor");

    /**
     * The builder runs inside a supplier, so ModBlocks.AERO_COMPUTER.get() is read only when this
     * entry is resolved. Each block entity constructor in this package fetches its type through
     * the matching RegistryObject here.
     */
    public static final RegistryObject<BlockEntityType<AeroComputerBlockEntity>> AERO_COMPUTER_BE =
            BLOCK_ENTITIES.register("aero_computer_be", () ->
                    BlockEntityType.Builder.m_155273_(AeroComputerBlockEntity::new,
                            ModBlocks.AERO_COMPUTER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<PrinterBlockEntity>> PRINTER_BE =
            BLOCK_ENTITIES.register("printer_be", () ->
                    BlockEntityType.Builder.m_155273_(PrinterBlockEntity::new,
                            ModBlocks.PRINTER.get()).m_58966_(null));

    /**
     * The string passed to register is the entry's path under belrilor. The constructor reference
     * must produce the class named in the field's generic type.
     */
    public static final RegistryObject<BlockEntityType<PhotoFrameBlockEntity>> PHOTO_FRAME_BE =
            BLOCK_ENTITIES.register("photo_frame_be", () ->
                    BlockEntityType.Builder.m_155273_(PhotoFrameBlockEntity::new,
                            ModBlocks.PHOTO_FRAME.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<BrokenComputerBlockEntity>> BROKEN_COMPUTER_BE =
            BLOCK_ENTITIES.register("broken_computer_be", () ->
                    BlockEntityType.Builder.m_155273_(BrokenComputerBlockEntity::new,
                            ModBlocks.BROKEN_COMPUTER.get()).m_58966_(null));
}
