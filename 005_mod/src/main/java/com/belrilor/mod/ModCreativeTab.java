/*
 * Registers one creative tab under the mod namespace, and its builder supplier runs only when
 * Forge creates registry entries. The tab's icon is the aero computer, and its display callback
 * adds blocks, then crafting items, then the disc, postcard and can lists in a fixed order, which
 * is the order shown in the tab.
 */
package com.belrilor.mod;

import com.belrilor.mod.block.ModBlocks;
import com.belrilor.mod.item.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds the mod's one creative tab. CREATIVE_TABS is attached to the mod bus in the BelriLor
 * constructor.
 */
public class ModCreativeTab {

    /**
     * Keyed to MOD_ID, so the tab registered below gets the id belrilor:belrilor_tab.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, BelriLor.MOD_ID);

    /**
     * The icon supplier and the display callback call get() only when they are invoked, after the
     * blocks and items have been registered.
     */
    public static final RegistryObject<CreativeModeTab> BELRILOR_TAB = CREATIVE_TABS.register("belrilor_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("creativetab.belrilor.belrilor_tab"))
                    .m_257737_(() -> new ItemStack(ModBlocks.AERO_COMPUTER.get()))
                    .m_257501_((parameters, output) -> {
                        // Computers
                        output.m_246326_(ModBlocks.AERO_COMPUTER.get());
                        output.m_246326_(ModBlocks.BROKEN_COMPUTER.get());
                        output.m_246326_(ModBlocks.GLASS_SERVER_RACK.get());
                        output.m_246326_(ModBlocks.AERO_DESK.get());

                        // Decorative / functional blocks
                        output.m_246326_(ModBlocks.NEON_SIGN.get());
                        output.m_246326_(ModBlocks.BUBBLE_PANEL.get());
                        output.m_246326_(ModBlocks.BUBBLE_TUBE.get());
                        output.m_246326_(ModBlocks.VENDING_MACHINE.get());

                        // CPU Crafting Materials
                        output.m_246326_(ModItems.CIRCUIT_BOARD.get());
                        output.m_246326_(ModItems.CPU_CHIP.get());
                        output.m_246326_(ModItems.MEMORY_MODULE.get());
                        output.m_246326_(ModItems.POWER_CELL.get());
                        output.m_246326_(ModItems.DISPLAY_MODULE.get());

                        // CDs
                        ModItems.ALL_DISCS.forEach(d -> output.m_246326_(d.get()));

                        // Postcards
                        ModItems.ALL_POSTCARDS.forEach(p -> output.m_246326_(p.get()));

                        // Cans
                        ModItems.ALL_CANS.forEach(c -> output.m_246326_(c.get()));
                        // Added after the ALL_CANS loop as a separate entry; each list is walked
                        // in its own order, and an empty list adds nothing.
                        output.m_246326_(ModItems.EMPTY_CAN.get());
                    })
                    .m_257652_());
}
