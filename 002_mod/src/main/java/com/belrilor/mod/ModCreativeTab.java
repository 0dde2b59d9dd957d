/*
 * Declares one creative tab through a deferred register and fills it from the mod's block and item
 * registry objects. The tab supplier and the icon and display lambdas inside it run only when
 * invoked, so each .get() resolves its registry object at that later time rather than when this
 * class loads.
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
     * Uses the same "belrilor" namespace as ModBlocks, so the tab id becomes belrilor:belrilor_tab.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "belrilor");

    /**
     * The icon lambda builds a fresh ItemStack of AERO_COMPUTER on each call. The display lambda
     * ignores params and adds entries in source order. The tab therefore lists all eight ModBlocks
     * entries first, then the five ModItems parts, then every disc and every postcard in the
     * iteration order of ALL_DISCS and ALL_POSTCARDS.
     */
    public static final RegistryObject<CreativeModeTab> BELRILOR_TAB =
            CREATIVE_TABS.register("belrilor_tab", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("creativetab.belrilor.belrilor_tab"))
                    .m_257737_(() -> new ItemStack(ModBlocks.AERO_COMPUTER.get()))
                    .m_257501_((params, output) -> {
                        // ── Computers / Furniture ─────────────────────────
                        output.m_246326_(ModBlocks.AERO_COMPUTER.get());
                        output.m_246326_(ModBlocks.BROKEN_COMPUTER.get());
                        output.m_246326_(ModBlocks.GLASS_SERVER_RACK.get());
                        output.m_246326_(ModBlocks.AERO_DESK.get());
                        output.m_246326_(ModBlocks.NEON_SIGN.get());
                        output.m_246326_(ModBlocks.BUBBLE_PANEL.get());
                        output.m_246326_(ModBlocks.AQUARIUM.get());
                        output.m_246326_(ModBlocks.HOLO_PROJECTOR.get());
                        // ── Computer Parts / Crafting Materials ───────────
                        output.m_246326_(ModItems.CIRCUIT_BOARD.get());
                        output.m_246326_(ModItems.CPU_CHIP.get());
                        output.m_246326_(ModItems.MEMORY_MODULE.get());
                        output.m_246326_(ModItems.POWER_CELL.get());
                        output.m_246326_(ModItems.DISPLAY_MODULE.get());
                        // ── Music Discs ───────────────────────────────────
                        ModItems.ALL_DISCS.forEach(d -> output.m_246326_(d.get()));
                        // ── Postcards ─────────────────────────────────────
                        ModItems.ALL_POSTCARDS.forEach(p -> output.m_246326_(p.get()));
                    })
                    .m_257652_());
}
