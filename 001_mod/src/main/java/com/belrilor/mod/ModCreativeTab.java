/*
 * Registers one creative-mode tab for the "belrilor" namespace through a DeferredRegister and
 * fills it from ModBlocks and ModItems. The builder receives a Component made from a
 * "creativetab." key and a supplier that builds an ItemStack of AERO_COMPUTER. It also receives a
 * contents callback that adds blocks first, then components, then every entry of ALL_DISCS and
 * ALL_POSTCARDS in list order.
 */
package com.belrilor.mod;

import com.belrilor.mod.block.ModBlocks;
import com.belrilor.mod.item.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTab {

    /**
     * Entries resolve only once this register is attached to the mod event bus. Until then
     * BELRILOR_TAB has no tab to return.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "belrilor");

    /**
     * Every .get() here sits inside a supplier or the contents callback, so it runs only when
     * those are invoked, not when this class loads. Each block and item listed must already be
     * registered by then, or its lookup fails.
     */
    public static final RegistryObject<CreativeModeTab> BELRILOR_TAB =
            CREATIVE_TABS.register("belrilor_tab", () ->
                    CreativeModeTab.builder()
                            .m_257941_(Component.m_237115_("creativetab.belrilor.belrilor_tab"))
                            .m_257737_(() -> new ItemStack(ModBlocks.AERO_COMPUTER.get()))
                            .m_257501_((params, output) -> {
                                // Blocks
                                output.m_246326_(ModBlocks.AERO_COMPUTER.get());
                                // Blocks are added one call at a time in this fixed order, so a
                                // new block needs its own line here besides its registration in
                                // ModBlocks.
                                output.m_246326_(ModBlocks.BROKEN_COMPUTER.get());
                                output.m_246326_(ModBlocks.GLASS_SERVER_RACK.get());
                                output.m_246326_(ModBlocks.AERO_DESK.get());
                                output.m_246326_(ModBlocks.NEON_SIGN.get());
                                output.m_246326_(ModBlocks.BUBBLE_PANEL.get());
                                output.m_246326_(ModBlocks.BUBBLE_TUBE.get());

                                // Components
                                output.m_246326_(ModItems.CIRCUIT_BOARD.get());
                                output.m_246326_(ModItems.CPU_CHIP.get());
                                output.m_246326_(ModItems.MEMORY_MODULE.get());
                                output.m_246326_(ModItems.POWER_CELL.get());
                                output.m_246326_(ModItems.DISPLAY_MODULE.get());

                                // Music Discs
                                ModItems.ALL_DISCS.forEach(disc -> output.m_246326_(disc.get()));

                                // Postcards
                                ModItems.ALL_POSTCARDS.forEach(card -> output.m_246326_(card.get()));
                            })
                            .m_257652_()
            );

}
