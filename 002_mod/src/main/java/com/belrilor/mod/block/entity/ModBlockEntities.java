/*
 * Registers the computer's block entity type in the belrilor namespace through a Forge deferred
 * register.
 */
package com.belrilor.mod.block.entity;

import com.belrilor.mod.block.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "belrilor");

    /**
     * The supplier runs at registration time and calls ModBlocks.AERO_COMPUTER.get(), so that
     * block must already be registered. The type is tied to that single block.
     */
    public static final RegistryObject<BlockEntityType<AeroComputerBlockEntity>> AERO_COMPUTER_BE =
            BLOCK_ENTITIES.register("aero_computer_be", () ->
                    BlockEntityType.Builder.m_155273_(
                            AeroComputerBlockEntity::new,
                            ModBlocks.AERO_COMPUTER.get()
                    ).m_58966_(null)
            );
}
