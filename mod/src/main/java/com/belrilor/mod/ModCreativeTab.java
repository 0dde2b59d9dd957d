/*
 * Registers the mod's single creative tab through a deferred register that BelriLor attaches to
 * the mod event bus. The tab's title comes from a translation key, and its icon is the aero
 * computer. Its contents come from a generator lambda that lists blocks and items in a fixed
 * order. After those it adds every entry of the disc, postcard and can lists, and finally the
 * empty can.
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
     * Keyed to the creative tab registry under MOD_ID, so the tab's id works out to
     * belrilor:belrilor_tab.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, BelriLor.MOD_ID);

    /**
     * The icon and the contents are both given as lambdas, so the RegistryObject lookups inside
     * them run only when the tab is built, not when this class loads. Calling get() at class load
     * would come before the blocks and items are registered.
     */
    public static final RegistryObject<CreativeModeTab> BELRILOR_TAB =
            CREATIVE_TABS.register("belrilor_tab", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("creativetab.belrilor.belrilor_tab"))
                    .m_257737_(() -> new ItemStack(ModBlocks.AERO_COMPUTER.get()))
                    .m_257501_((params, output) -> {
                        // Entries appear in the tab in the order they are added here, so
                        // reordering these calls reorders the tab.
                        output.m_246326_(ModBlocks.AERO_COMPUTER.get());
                        output.m_246326_(ModBlocks.BROKEN_COMPUTER.get());
                        output.m_246326_(ModBlocks.GLASS_SERVER_RACK.get());
                        output.m_246326_(ModBlocks.AERO_DESK.get());
                        output.m_246326_(ModBlocks.NEON_SIGN.get());
                        output.m_246326_(ModBlocks.BUBBLE_PANEL.get());
                        output.m_246326_(ModBlocks.BUBBLE_TUBE.get());
                        output.m_246326_(ModBlocks.VENDING_MACHINE.get());
                        output.m_246326_(ModBlocks.AERO_DOOR.get());
                        output.m_246326_(ModBlocks.ROUTER.get());
                        output.m_246326_(ModBlocks.PRINTER.get());
                        output.m_246326_(ModItems.PRINTED_PHOTO.get());
                        output.m_246326_(ModItems.PORTABLE_CONSOLE.get());
                        output.m_246326_(ModBlocks.PHOTO_FRAME.get());
                        output.m_246326_(ModBlocks.GLOSSY_PLASTIC_WHITE.get());
                        output.m_246326_(ModBlocks.GLOSSY_PLASTIC_BLUE.get());
                        output.m_246326_(ModBlocks.GLOSSY_PLASTIC_GREEN.get());
                        output.m_246326_(ModBlocks.GLOSSY_PLASTIC_SILVER.get());
                        output.m_246326_(ModBlocks.ALUMINUM_PANEL.get());
                        output.m_246326_(ModBlocks.GLOSSY_TILE_WHITE.get());
                        output.m_246326_(ModBlocks.GLOSSY_TILE_BLUE.get());
                        output.m_246326_(ModItems.CIRCUIT_BOARD.get());
                        output.m_246326_(ModItems.CPU_CHIP.get());
                        output.m_246326_(ModItems.MEMORY_MODULE.get());
                        output.m_246326_(ModItems.POWER_CELL.get());
                        output.m_246326_(ModItems.DISPLAY_MODULE.get());
                        // The three lists are added whole and in list order, so new discs,
                        // postcards or cans show up in the tab without editing this method.
                        ModItems.ALL_DISCS.forEach(d -> output.m_246326_(d.get()));
                        ModItems.ALL_POSTCARDS.forEach(p -> output.m_246326_(p.get()));
                        ModItems.ALL_CANS.forEach(c -> output.m_246326_(c.get()));
                        output.m_246326_(ModItems.EMPTY_CAN.get());
                    })
                    .m_257652_());
}
