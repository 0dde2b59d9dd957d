/*
 * Builds the mod's item registry: each item is handed to the single ITEMS register as a named
 * supplier, so no Item object exists until the DeferredRegister calls those suppliers at
 * registration time. Furniture, plastic and vending entries wrap the ModBlocks block of the same
 * name in a BlockItem. Components and the empty can are plain Items, and discs, postcards, cans
 * and the printed photo use their own item classes. After the components, discs, postcards and
 * cans, a static block copies that group's RegistryObjects into a public list. This works because
 * Java runs static fields and static blocks top to bottom.
 */
package com.belrilor.mod.item;

import com.belrilor.mod.block.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Every field is a RegistryObject handle or a list of them; a handle's get() yields an item only
 * after ITEMS has been registered, not merely after this class has loaded.
 */
public class ModItems {
    /**
     * Every item is registered under the "belrilor" namespace, for example belrilor:aero_computer.
     * ITEMS is the first field, so it exists before any register() call below runs during class
     * initialization.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "belrilor");

    // ── Furniture blocks ─────────────────────────────────────────
    public static final RegistryObject<Item> AERO_COMPUTER     = ITEMS.register("aero_computer",
        () -> new BlockItem(ModBlocks.AERO_COMPUTER.get(),     new Item.Properties()));
    /**
     * Each BlockItem supplier calls get() on the matching ModBlocks entry, which has a value only
     * once that block is registered; keeping the call inside the lambda defers it until the item
     * is built, after blocks are registered.
     */
    public static final RegistryObject<Item> BROKEN_COMPUTER   = ITEMS.register("broken_computer",
        () -> new BlockItem(ModBlocks.BROKEN_COMPUTER.get(),   new Item.Properties()));
    public static final RegistryObject<Item> GLASS_SERVER_RACK = ITEMS.register("glass_server_rack",
        () -> new BlockItem(ModBlocks.GLASS_SERVER_RACK.get(), new Item.Properties()));
    public static final RegistryObject<Item> AERO_DESK         = ITEMS.register("aero_desk",
        () -> new BlockItem(ModBlocks.AERO_DESK.get(),         new Item.Properties()));
    public static final RegistryObject<Item> NEON_SIGN         = ITEMS.register("neon_sign",
        () -> new BlockItem(ModBlocks.NEON_SIGN.get(),         new Item.Properties()));
    public static final RegistryObject<Item> BUBBLE_PANEL      = ITEMS.register("bubble_panel",
        () -> new BlockItem(ModBlocks.BUBBLE_PANEL.get(),      new Item.Properties()));
    public static final RegistryObject<Item> AERO_DOOR         = ITEMS.register("aero_door",
        () -> new BlockItem(ModBlocks.AERO_DOOR.get(),         new Item.Properties()));
    public static final RegistryObject<Item> ROUTER            = ITEMS.register("router",
        () -> new BlockItem(ModBlocks.ROUTER.get(),            new Item.Properties()));
    /**
     * The registry name and the ModBlocks field are written separately on every entry, and nothing
     * here checks that they name the same block.
     */
    public static final RegistryObject<Item> PRINTER            = ITEMS.register("printer",
        () -> new BlockItem(ModBlocks.PRINTER.get(),            new Item.Properties()));
    public static final RegistryObject<Item> PHOTO_FRAME = ITEMS.register("photo_frame",
        () -> new BlockItem(ModBlocks.PHOTO_FRAME.get(),new Item.Properties()));
    // Printed photo item — stack to 16
    public static final RegistryObject<Item> PRINTED_PHOTO = ITEMS.register("printed_photo",
        () -> new PrintedPhotoItem(new Item.Properties().m_41487_(16)));

    // ── Glossy Plastic ───────────────────────────────────────────
    public static final RegistryObject<Item> GLOSSY_PLASTIC_WHITE  = ITEMS.register("glossy_plastic_white",
        () -> new BlockItem(ModBlocks.GLOSSY_PLASTIC_WHITE.get(),  new Item.Properties()));
    /**
     * The plastic and tile entries follow the furniture pattern exactly: default Properties and
     * one BlockItem per block.
     */
    public static final RegistryObject<Item> GLOSSY_PLASTIC_BLUE   = ITEMS.register("glossy_plastic_blue",
        () -> new BlockItem(ModBlocks.GLOSSY_PLASTIC_BLUE.get(),   new Item.Properties()));
    public static final RegistryObject<Item> GLOSSY_PLASTIC_GREEN  = ITEMS.register("glossy_plastic_green",
        () -> new BlockItem(ModBlocks.GLOSSY_PLASTIC_GREEN.get(),  new Item.Properties()));
    public static final RegistryObject<Item> GLOSSY_PLASTIC_SILVER = ITEMS.register("glossy_plastic_silver",
        () -> new BlockItem(ModBlocks.GLOSSY_PLASTIC_SILVER.get(), new Item.Properties()));
    public static final RegistryObject<Item> ALUMINUM_PANEL        = ITEMS.register("aluminum_panel",
        () -> new BlockItem(ModBlocks.ALUMINUM_PANEL.get(),        new Item.Properties()));
    public static final RegistryObject<Item> GLOSSY_TILE_WHITE     = ITEMS.register("glossy_tile_white",
        () -> new BlockItem(ModBlocks.GLOSSY_TILE_WHITE.get(),     new Item.Properties()));
    public static final RegistryObject<Item> GLOSSY_TILE_BLUE      = ITEMS.register("glossy_tile_blue",
        () -> new BlockItem(ModBlocks.GLOSSY_TILE_BLUE.get(),      new Item.Properties()));

    // ── Computer components (crafting materials) ─────────────────
    public static final RegistryObject<Item> CIRCUIT_BOARD  = ITEMS.register("circuit_board",
        () -> new Item(new Item.Properties()));
    /**
     * The components carry no behavior of their own, only default Properties, so they differ from
     * each other only by registry name.
     */
    public static final RegistryObject<Item> CPU_CHIP       = ITEMS.register("cpu_chip",
        () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MEMORY_MODULE  = ITEMS.register("memory_module",
        () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> POWER_CELL     = ITEMS.register("power_cell",
        () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DISPLAY_MODULE = ITEMS.register("display_module",
        () -> new Item(new Item.Properties()));

    /**
     * The static block that fills this list must stay below the five component fields, because
     * Java runs static initializers in textual order and rejects reading a static field by simple
     * name before its declaration.
     */
    public static final List<RegistryObject<Item>> ALL_COMPONENTS =
        new ArrayList<>();
    static {
        // The list keeps insertion order, so index 0 is CIRCUIT_BOARD and index 4 is
        // DISPLAY_MODULE.
        ALL_COMPONENTS.add(CIRCUIT_BOARD);
        ALL_COMPONENTS.add(CPU_CHIP);
        ALL_COMPONENTS.add(MEMORY_MODULE);
        ALL_COMPONENTS.add(POWER_CELL);
        ALL_COMPONENTS.add(DISPLAY_MODULE);
    }


    // CD Disc items (music player disc items)
    public static final RegistryObject<Item> CD_DISC_1 = disc(1);
    /**
     * Each disc(n) call adds its supplier to ITEMS during class initialization, so the names
     * cd_disc_1 through cd_disc_11 are all in the register before ALL_DISCS is filled below.
     */
    public static final RegistryObject<Item> CD_DISC_2 = disc(2);
    public static final RegistryObject<Item> CD_DISC_3 = disc(3);
    public static final RegistryObject<Item> CD_DISC_4 = disc(4);
    public static final RegistryObject<Item> CD_DISC_5 = disc(5);
    public static final RegistryObject<Item> CD_DISC_6 = disc(6);
    public static final RegistryObject<Item> CD_DISC_7 = disc(7);
    public static final RegistryObject<Item> CD_DISC_8 = disc(8);
    public static final RegistryObject<Item> CD_DISC_9 = disc(9);
    public static final RegistryObject<Item> CD_DISC_10 = disc(10);
    /**
     * 11 is the highest allowed number: CdDiscItem looks up its 11-entry TRACK_NAMES and
     * TRACK_AUTHORS at n - 1, so a disc(12) would throw once its tooltip or load message is built.
     */
    public static final RegistryObject<Item> CD_DISC_11 = disc(11);

    /**
     * Filled in track order, so ALL_DISCS.get(i) is the disc for track i + 1; for example, get(0)
     * is CD_DISC_1.
     */
    public static final List<RegistryObject<Item>> ALL_DISCS = new ArrayList<>();
    static {
        ALL_DISCS.add(CD_DISC_1); ALL_DISCS.add(CD_DISC_2); ALL_DISCS.add(CD_DISC_3);
        ALL_DISCS.add(CD_DISC_4); ALL_DISCS.add(CD_DISC_5); ALL_DISCS.add(CD_DISC_6);
        ALL_DISCS.add(CD_DISC_7); ALL_DISCS.add(CD_DISC_8); ALL_DISCS.add(CD_DISC_9);
        ALL_DISCS.add(CD_DISC_10); ALL_DISCS.add(CD_DISC_11);
    }

    /**
     * Worked example: disc(7) registers the name cd_disc_7 with a supplier that builds
     * CdDiscItem(7, ...); the lambda captures n, so each supplier keeps its own track number, even
     * though all eleven are built later.
     */
    private static RegistryObject<Item> disc(int n) {
        // The Properties call gets 1 here, where PRINTED_PHOTO uses the same call with 16.
        return ITEMS.register("cd_disc_" + n,
            () -> new CdDiscItem(n, new Item.Properties().m_41487_(1)));
    }

    // ── Postcard items ───────────────────────────────────────────
    public static final RegistryObject<Item> POSTCARD_NIGHT =
        ITEMS.register("postcard_night", () -> new PostcardItem("postcard_night","Night","Dream Big",new Item.Properties().m_41487_(1)));
    /**
     * The first PostcardItem argument repeats the registry name by hand, and nothing here keeps
     * the two in step. The two strings after it are passed on to PostcardItem as written.
     */
    public static final RegistryObject<Item> POSTCARD_TECHNOZEN =
        ITEMS.register("postcard_technozen", () -> new PostcardItem("postcard_technozen","Technozen","Stay Calm",new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_CLASSIC =
        ITEMS.register("postcard_classic", () -> new PostcardItem("postcard_classic","Classic","Live Free",new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_ECO =
        ITEMS.register("postcard_eco", () -> new PostcardItem("postcard_eco","Eco","Go Green",new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_DORFIC =
        ITEMS.register("postcard_dorfic", () -> new PostcardItem("postcard_dorfic","Dorfic","The Future",new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_METRO =
        ITEMS.register("postcard_metro", () -> new PostcardItem("postcard_metro","Metro","Loud City",new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_AQUA =
        ITEMS.register("postcard_aqua", () -> new PostcardItem("postcard_aqua","Aqua","Deep Blue",new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_AURORA =
        ITEMS.register("postcard_aurora", () -> new PostcardItem("postcard_aurora","Aurora","Northern Sky",new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_DARK =
        ITEMS.register("postcard_dark", () -> new PostcardItem("postcard_dark","Dark","Deep Dark",new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_GLACIER =
        ITEMS.register("postcard_glacier", () -> new PostcardItem("postcard_glacier","Glacier","Crystal Cold",new Item.Properties().m_41487_(1)));

    /**
     * Ten postcards, added below in declaration order from POSTCARD_NIGHT to POSTCARD_GLACIER.
     */
    public static final List<RegistryObject<Item>> ALL_POSTCARDS = new ArrayList<>();
    static {
        ALL_POSTCARDS.add(POSTCARD_NIGHT); ALL_POSTCARDS.add(POSTCARD_TECHNOZEN);
        ALL_POSTCARDS.add(POSTCARD_CLASSIC); ALL_POSTCARDS.add(POSTCARD_ECO);
        ALL_POSTCARDS.add(POSTCARD_DORFIC);  ALL_POSTCARDS.add(POSTCARD_METRO);
        ALL_POSTCARDS.add(POSTCARD_AQUA);    ALL_POSTCARDS.add(POSTCARD_AURORA);
        ALL_POSTCARDS.add(POSTCARD_DARK);    ALL_POSTCARDS.add(POSTCARD_GLACIER);
    }

    // ── Vending machine + cans ────────────────────────────────────
    public static final RegistryObject<Item> VENDING_MACHINE =
        ITEMS.register("vending_machine",
            () -> new BlockItem(ModBlocks.VENDING_MACHINE.get(), new Item.Properties()));
    /**
     * BUBBLE_TUBE is listed under the vending heading but is a separate BlockItem; it is in none
     * of the ALL_ lists.
     */
    public static final RegistryObject<Item> BUBBLE_TUBE =
        ITEMS.register("bubble_tube",
            () -> new BlockItem(ModBlocks.BUBBLE_TUBE.get(), new Item.Properties()));

    // ── Soda cans ────────────────────────────────────────────────
    public static final RegistryObject<Item> EMPTY_CAN =
        ITEMS.register("empty_can", () -> new Item(new Item.Properties()));

    /**
     * Each can passes its effect as a supplier of a MobEffects field rather than the value, so the
     * field is not read here, and when it is read is left to VendingCanItem. Unlike the other item
     * classes here, VendingCanItem gets no Properties argument.
     */
    public static final RegistryObject<Item> CAN_CLASSIC =
        ITEMS.register("can_classic", () -> new VendingCanItem(() -> MobEffects.f_19618_, 0));
    public static final RegistryObject<Item> CAN_AQUA =
        ITEMS.register("can_aqua",    () -> new VendingCanItem(() -> MobEffects.f_19608_, 0));
    /**
     * CAN_ECO is the only can whose second argument is 1; every other can passes 0.
     */
    public static final RegistryObject<Item> CAN_ECO =
        ITEMS.register("can_eco",     () -> new VendingCanItem(() -> MobEffects.f_19605_, 1));
    public static final RegistryObject<Item> CAN_TECHNOZEN =
        ITEMS.register("can_technozen", () -> new VendingCanItem(() -> MobEffects.f_19598_, 0));
    public static final RegistryObject<Item> CAN_METRO =
        ITEMS.register("can_metro",   () -> new VendingCanItem(() -> MobEffects.f_19596_, 0));
    public static final RegistryObject<Item> CAN_GLACIER =
        ITEMS.register("can_glacier", () -> new VendingCanItem(() -> MobEffects.f_19591_, 0));
    public static final RegistryObject<Item> CAN_DARK =
        ITEMS.register("can_dark",    () -> new VendingCanItem(() -> MobEffects.f_19600_, 0));
    public static final RegistryObject<Item> CAN_AURORA =
        ITEMS.register("can_aurora",  () -> new VendingCanItem(() -> MobEffects.f_19621_, 0));
    public static final RegistryObject<Item> CAN_NIGHT =
        ITEMS.register("can_night",   () -> new VendingCanItem(() -> MobEffects.f_19611_, 0));
    public static final RegistryObject<Item> CAN_DORFIC =
        ITEMS.register("can_dorfic",  () -> new VendingCanItem(() -> MobEffects.f_19593_, 0));

    /**
     * Holds the ten effect cans; EMPTY_CAN is registered above but is not added here.
     */
    public static final List<RegistryObject<Item>> ALL_CANS = new ArrayList<>();
    static {
        ALL_CANS.add(CAN_CLASSIC);   ALL_CANS.add(CAN_AQUA);      ALL_CANS.add(CAN_ECO);
        ALL_CANS.add(CAN_TECHNOZEN); ALL_CANS.add(CAN_METRO);     ALL_CANS.add(CAN_GLACIER);
        ALL_CANS.add(CAN_DARK);      ALL_CANS.add(CAN_AURORA);    ALL_CANS.add(CAN_NIGHT);
        // CAN_DORFIC is added last, so the list ends at index 9.
        ALL_CANS.add(CAN_DORFIC);
    }
}
