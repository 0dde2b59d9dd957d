/*
 * Declares and registers every item of the mod through one Forge DeferredRegister: block items
 * that wrap ModBlocks entries, plain crafting items, and items built from custom classes such as
 * photos, the console, discs, postcards and cans. Each public field holds a RegistryObject handle.
 * The register stores the supplier lambda and runs it later, so a field does not hold a built item
 * while this class initializes. Java runs the field initializers and static blocks from top to
 * bottom, so each group list (ALL_COMPONENTS, ALL_DISCS, ALL_POSTCARDS, ALL_CANS) is filled after
 * its members' fields are set. disc() builds the numbered disc entries from a single id.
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
 * Предметы AERO/OS. Если блок не добавлен как предмет — его нельзя взять
 * в Creative Mode и нельзя поставить в мир.
 */
public class ModItems {

    /**
     * All items below register under the "belrilor" namespace, so each name string must be unique;
     * Forge refuses a second registration with the same name. This field must stay above every
     * ITEMS.register call and above disc(), because static fields initialize in source order and
     * an earlier use would see null.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "belrilor");

    /**
     * The supplier runs when DeferredRegister creates the items, not while this class initializes,
     * so ModBlocks.AERO_COMPUTER.get() is only called then; the block must already be in its
     * registry by that time. Every BlockItem entry below depends on its block in the same way.
     */
    public static final RegistryObject<Item> AERO_COMPUTER = ITEMS.register(
            "aero_computer",
            () -> new BlockItem(ModBlocks.AERO_COMPUTER.get(), new Item.Properties())
    );

    /**
     * The block items in this group differ only in their registry name and the ModBlocks entry
     * they wrap, and each passes a fresh default Properties.
     */
    public static final RegistryObject<Item> BROKEN_COMPUTER = ITEMS.register(
            "broken_computer",
            () -> new BlockItem(ModBlocks.BROKEN_COMPUTER.get(), new Item.Properties())
    );

    public static final RegistryObject<Item> GLASS_SERVER_RACK = ITEMS.register(
            "glass_server_rack",
            () -> new BlockItem(ModBlocks.GLASS_SERVER_RACK.get(), new Item.Properties())
    );

    public static final RegistryObject<Item> AERO_DESK = ITEMS.register(
            "aero_desk",
            () -> new BlockItem(ModBlocks.AERO_DESK.get(), new Item.Properties())
    );

    public static final RegistryObject<Item> NEON_SIGN = ITEMS.register(
            "neon_sign",
            () -> new BlockItem(ModBlocks.NEON_SIGN.get(), new Item.Properties())
    );

    public static final RegistryObject<Item> BUBBLE_PANEL = ITEMS.register(
            "bubble_panel",
            () -> new BlockItem(ModBlocks.BUBBLE_PANEL.get(), new Item.Properties())
    );

    public static final RegistryObject<Item> AERO_DOOR = ITEMS.register(
            "aero_door",
            () -> new BlockItem(ModBlocks.AERO_DOOR.get(), new Item.Properties())
    );

    public static final RegistryObject<Item> ROUTER = ITEMS.register(
            "router",
            () -> new BlockItem(ModBlocks.ROUTER.get(), new Item.Properties())
    );

    public static final RegistryObject<Item> PRINTER = ITEMS.register(
            "printer",
            () -> new BlockItem(ModBlocks.PRINTER.get(), new Item.Properties())
    );

    /**
     * PHOTO_FRAME is the only block item in this group, and it is placed before the two custom
     * items PRINTED_PHOTO and PORTABLE_CONSOLE.
     */
    public static final RegistryObject<Item> PHOTO_FRAME = ITEMS.register(
            "photo_frame",
            () -> new BlockItem(ModBlocks.PHOTO_FRAME.get(), new Item.Properties())
    );

    // Предмет «Напечатанное фото» — стакается до 16.
    public static final RegistryObject<Item> PRINTED_PHOTO = ITEMS.register(
            "printed_photo",
            () -> new PrintedPhotoItem(new Item.Properties().m_41487_(16))
    );

    // Portable Console — предмет-консоль.
    public static final RegistryObject<Item> PORTABLE_CONSOLE = ITEMS.register(
            "portable_console",
            () -> new PortableConsoleItem(new Item.Properties().m_41487_(1))
    );

    // ============================================================
    // Строительные блоки — чистые блоки без логики.
    // ============================================================

    public static final RegistryObject<Item> GLOSSY_PLASTIC_WHITE = ITEMS.register(
            "glossy_plastic_white",
            () -> new BlockItem(ModBlocks.GLOSSY_PLASTIC_WHITE.get(), new Item.Properties())
    );

    /**
     * None of these block items calls a setter on Properties, so they keep the Properties
     * defaults, unlike PRINTED_PHOTO and PORTABLE_CONSOLE above.
     */
    public static final RegistryObject<Item> GLOSSY_PLASTIC_BLUE = ITEMS.register(
            "glossy_plastic_blue",
            () -> new BlockItem(ModBlocks.GLOSSY_PLASTIC_BLUE.get(), new Item.Properties())
    );

    public static final RegistryObject<Item> GLOSSY_PLASTIC_GREEN = ITEMS.register(
            "glossy_plastic_green",
            () -> new BlockItem(ModBlocks.GLOSSY_PLASTIC_GREEN.get(), new Item.Properties())
    );

    public static final RegistryObject<Item> GLOSSY_PLASTIC_SILVER = ITEMS.register(
            "glossy_plastic_silver",
            () -> new BlockItem(ModBlocks.GLOSSY_PLASTIC_SILVER.get(), new Item.Properties())
    );

    public static final RegistryObject<Item> ALUMINUM_PANEL = ITEMS.register(
            "aluminum_panel",
            () -> new BlockItem(ModBlocks.ALUMINUM_PANEL.get(), new Item.Properties())
    );

    public static final RegistryObject<Item> GLOSSY_TILE_WHITE = ITEMS.register(
            "glossy_tile_white",
            () -> new BlockItem(ModBlocks.GLOSSY_TILE_WHITE.get(), new Item.Properties())
    );

    /**
     * GLOSSY_TILE_BLUE ends the building-block group; a new block needs both a ModBlocks entry and
     * a BlockItem here that wraps it.
     */
    public static final RegistryObject<Item> GLOSSY_TILE_BLUE = ITEMS.register(
            "glossy_tile_blue",
            () -> new BlockItem(ModBlocks.GLOSSY_TILE_BLUE.get(), new Item.Properties())
    );

    // ============================================================
    // Компоненты сборки AERO Computer — просто crafting material.
    // ============================================================

    public static final RegistryObject<Item> CIRCUIT_BOARD = ITEMS.register(
            "circuit_board", () -> new Item(new Item.Properties()));
    /**
     * Each component is a plain Item with no subclass, so it has no behaviour of its own; any use
     * it has comes from code or data outside this class.
     */
    public static final RegistryObject<Item> CPU_CHIP = ITEMS.register(
            "cpu_chip", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MEMORY_MODULE = ITEMS.register(
            "memory_module", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> POWER_CELL = ITEMS.register(
            "power_cell", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DISPLAY_MODULE = ITEMS.register(
            "display_module", () -> new Item(new Item.Properties()));

    /** Все 5 компонентов. */
    public static final List<RegistryObject<Item>> ALL_COMPONENTS =
            new ArrayList<>();
    static {
        // The add order sets the list indexes: CIRCUIT_BOARD is at 0 and DISPLAY_MODULE at 4. The
        // list holds handles, so get() on an element returns an item only after registration has
        // run.
        ALL_COMPONENTS.add(CIRCUIT_BOARD);
        ALL_COMPONENTS.add(CPU_CHIP);
        ALL_COMPONENTS.add(MEMORY_MODULE);
        ALL_COMPONENTS.add(POWER_CELL);
        // A static block may name only fields declared above it, so this block has to stay below
        // the five component fields.
        ALL_COMPONENTS.add(DISPLAY_MODULE);
    }

    // ============================================================
    // 11 CD-дисков.
    // ============================================================

    public static final RegistryObject<Item> CD_DISC_1 = disc(1);
    /**
     * disc(2) registers "cd_disc_2" and passes 2 to CdDiscItem. Each number from 1 to 11 is used
     * once, so no two names collide.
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
     * Adding a twelfth disc needs a new disc(12) field here and a matching add in the block below;
     * ALL_DISCS is not derived from these fields automatically.
     */
    public static final RegistryObject<Item> CD_DISC_11 = disc(11);

    /** Список всех дисков. */
    public static final List<RegistryObject<Item>> ALL_DISCS =
            new ArrayList<>();
    static {
        // With this order, a disc's list index is its id minus one: index 0 holds CD_DISC_1 and
        // index 10 holds CD_DISC_11.
        ALL_DISCS.add(CD_DISC_1);  ALL_DISCS.add(CD_DISC_2);  ALL_DISCS.add(CD_DISC_3);
        ALL_DISCS.add(CD_DISC_4);  ALL_DISCS.add(CD_DISC_5);  ALL_DISCS.add(CD_DISC_6);
        ALL_DISCS.add(CD_DISC_7);  ALL_DISCS.add(CD_DISC_8);  ALL_DISCS.add(CD_DISC_9);
        ALL_DISCS.add(CD_DISC_10); ALL_DISCS.add(CD_DISC_11);
    }

    /**
     * Builds the registry name by concatenation and captures id in the lambda, so the CdDiscItem
     * created later gets the same number as its name. For example, id 7 gives "cd_disc_7" and new
     * CdDiscItem(7, …).
     */
    private static RegistryObject<Item> disc(int id) {
        // Passes 1 to the same Properties setter that PRINTED_PHOTO calls with 16.
        return ITEMS.register("cd_disc_" + id, () ->
                new CdDiscItem(id, new Item.Properties().m_41487_(1)));
    }

    // ============================================================
    // 10 открыток — по одной на каждую тему.
    // ============================================================

    public static final RegistryObject<Item> POSTCARD_NIGHT = ITEMS.register(
            "postcard_night", () -> new PostcardItem("postcard_night", "Night",
                    "Dream Big", new Item.Properties().m_41487_(1)));
    /**
     * In every postcard entry, the first PostcardItem argument repeats the registry name exactly.
     * Renaming one without the other makes the two strings differ.
     */
    public static final RegistryObject<Item> POSTCARD_TECHNOZEN = ITEMS.register(
            "postcard_technozen", () -> new PostcardItem("postcard_technozen", "Technozen",
                    "Stay Calm", new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_CLASSIC = ITEMS.register(
            "postcard_classic", () -> new PostcardItem("postcard_classic", "Classic",
                    "Live Free", new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_ECO = ITEMS.register(
            "postcard_eco", () -> new PostcardItem("postcard_eco", "Eco",
                    "Go Green", new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_DORFIC = ITEMS.register(
            "postcard_dorfic", () -> new PostcardItem("postcard_dorfic", "Dorfic",
                    "The Future", new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_METRO = ITEMS.register(
            "postcard_metro", () -> new PostcardItem("postcard_metro", "Metro",
                    "Loud City", new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_AQUA = ITEMS.register(
            "postcard_aqua", () -> new PostcardItem("postcard_aqua", "Aqua",
                    "Deep Blue", new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_AURORA = ITEMS.register(
            "postcard_aurora", () -> new PostcardItem("postcard_aurora", "Aurora",
                    "Northern Sky", new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_DARK = ITEMS.register(
            "postcard_dark", () -> new PostcardItem("postcard_dark", "Dark",
                    "Deep Dark", new Item.Properties().m_41487_(1)));
    /**
     * Each postcard passes 1 to the same Properties setter used by the discs and the portable
     * console.
     */
    public static final RegistryObject<Item> POSTCARD_GLACIER = ITEMS.register(
            "postcard_glacier", () -> new PostcardItem("postcard_glacier", "Glacier",
                    "Crystal Cold", new Item.Properties().m_41487_(1)));

    /** Все 10 открыток. */
    public static final List<RegistryObject<Item>> ALL_POSTCARDS =
            new ArrayList<>();
    static {
        // The postcards are added in declaration order, so index 0 is POSTCARD_NIGHT and index 9
        // is POSTCARD_GLACIER.
        ALL_POSTCARDS.add(POSTCARD_NIGHT);     ALL_POSTCARDS.add(POSTCARD_TECHNOZEN);
        ALL_POSTCARDS.add(POSTCARD_CLASSIC);   ALL_POSTCARDS.add(POSTCARD_ECO);
        ALL_POSTCARDS.add(POSTCARD_DORFIC);    ALL_POSTCARDS.add(POSTCARD_METRO);
        ALL_POSTCARDS.add(POSTCARD_AQUA);      ALL_POSTCARDS.add(POSTCARD_AURORA);
        // This block names fields declared above it, so it must stay below the last postcard
        // field; Java rejects a forward reference in a static block.
        ALL_POSTCARDS.add(POSTCARD_DARK);      ALL_POSTCARDS.add(POSTCARD_GLACIER);
    }

    // ============================================================
    // Автомат с напитками.
    // ============================================================

    public static final RegistryObject<Item> VENDING_MACHINE = ITEMS.register(
            "vending_machine",
            () -> new BlockItem(ModBlocks.VENDING_MACHINE.get(), new Item.Properties())
    );

    /**
     * Although BUBBLE_TUBE sits in the vending section, it is an ordinary BlockItem and does not
     * appear in ALL_CANS.
     */
    public static final RegistryObject<Item> BUBBLE_TUBE = ITEMS.register(
            "bubble_tube",
            () -> new BlockItem(ModBlocks.BUBBLE_TUBE.get(), new Item.Properties())
    );

    /** Пустая жестянка без эффекта. */
    public static final RegistryObject<Item> EMPTY_CAN = ITEMS.register(
            "empty_can", () -> new Item(new Item.Properties()));

    // 10 напитков, каждый со своим эффектом.
    public static final RegistryObject<Item> CAN_CLASSIC = ITEMS.register(
            "can_classic", () -> new VendingCanItem(() -> MobEffects.f_19618_, 0));
    /**
     * Each can receives its effect as a lambda rather than as a value, so the MobEffects field is
     * read only when VendingCanItem invokes the supplier.
     */
    public static final RegistryObject<Item> CAN_AQUA = ITEMS.register(
            "can_aqua", () -> new VendingCanItem(() -> MobEffects.f_19608_, 0));
    /**
     * CAN_ECO is the only can that passes 1 as the second argument; every other can passes 0.
     */
    public static final RegistryObject<Item> CAN_ECO = ITEMS.register(
            "can_eco", () -> new VendingCanItem(() -> MobEffects.f_19605_, 1));
    public static final RegistryObject<Item> CAN_TECHNOZEN = ITEMS.register(
            "can_technozen", () -> new VendingCanItem(() -> MobEffects.f_19598_, 0));
    public static final RegistryObject<Item> CAN_METRO = ITEMS.register(
            "can_metro", () -> new VendingCanItem(() -> MobEffects.f_19596_, 0));
    public static final RegistryObject<Item> CAN_GLACIER = ITEMS.register(
            "can_glacier", () -> new VendingCanItem(() -> MobEffects.f_19591_, 0));
    public static final RegistryObject<Item> CAN_DARK = ITEMS.register(
            "can_dark", () -> new VendingCanItem(() -> MobEffects.f_19600_, 0));
    public static final RegistryObject<Item> CAN_AURORA = ITEMS.register(
            "can_aurora", () -> new VendingCanItem(() -> MobEffects.f_19621_, 0));
    public static final RegistryObject<Item> CAN_NIGHT = ITEMS.register(
            "can_night", () -> new VendingCanItem(() -> MobEffects.f_19611_, 0));
    /**
     * CAN_DORFIC is the tenth and last effect can; EMPTY_CAN above is a plain Item and takes no
     * effect supplier.
     */
    public static final RegistryObject<Item> CAN_DORFIC = ITEMS.register(
            "can_dorfic", () -> new VendingCanItem(() -> MobEffects.f_19593_, 0));

    /**
     * Holds only the ten effect cans, so EMPTY_CAN is never part of it.
     */
    public static final List<RegistryObject<Item>> ALL_CANS = new ArrayList<>();
    static {
        // The cans are added in declaration order, so CAN_CLASSIC is at index 0, CAN_ECO at 2 and
        // CAN_DORFIC at 9.
        ALL_CANS.add(CAN_CLASSIC);   ALL_CANS.add(CAN_AQUA);     ALL_CANS.add(CAN_ECO);
        ALL_CANS.add(CAN_TECHNOZEN); ALL_CANS.add(CAN_METRO);    ALL_CANS.add(CAN_GLACIER);
        ALL_CANS.add(CAN_DARK);      ALL_CANS.add(CAN_AURORA);   ALL_CANS.add(CAN_NIGHT);
        // Like the other group lists, this one is a mutable ArrayList, so its size and order are
        // only fixed by what this block adds.
        ALL_CANS.add(CAN_DORFIC);
    }
}
