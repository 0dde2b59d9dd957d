/*
 * Registers every item under the "belrilor" namespace through one DeferredRegister: one block item
 * per ModBlocks block, five plain component items, ten CdDiscItem discs and ten PostcardItem
 * postcards. Each field holds a RegistryObject whose supplier builds the item later, when ITEMS
 * registers. Static blocks then gather the component, disc and postcard handles into
 * ALL_COMPONENTS, ALL_DISCS and ALL_POSTCARDS, in the same order as the fields. Static
 * initializers run in textual order, so each list-building block must stay below the fields it
 * reads, or it would add nulls.
 */
package com.belrilor.mod.item;

import com.belrilor.mod.block.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    /**
     * Every item registers under the "belrilor" namespace. The fields hold RegistryObject handles,
     * and each supplier runs only when ITEMS registers. ModBlocks.X.get() therefore sits inside
     * the lambdas and must not be moved out to class init.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "belrilor");

    // ── Block Items ───────────────────────────────────────
    public static final RegistryObject<Item> AERO_COMPUTER = ITEMS.register("aero_computer",
            () -> new BlockItem(ModBlocks.AERO_COMPUTER.get(), new Item.Properties()));

    /**
     * Each block item wraps the ModBlocks entry of the same name with default properties; the
     * registry name and the block field are kept in step only by hand.
     */
    public static final RegistryObject<Item> BROKEN_COMPUTER = ITEMS.register("broken_computer",
            () -> new BlockItem(ModBlocks.BROKEN_COMPUTER.get(), new Item.Properties()));

    public static final RegistryObject<Item> GLASS_SERVER_RACK = ITEMS.register("glass_server_rack",
            () -> new BlockItem(ModBlocks.GLASS_SERVER_RACK.get(), new Item.Properties()));

    public static final RegistryObject<Item> AERO_DESK = ITEMS.register("aero_desk",
            () -> new BlockItem(ModBlocks.AERO_DESK.get(), new Item.Properties()));

    public static final RegistryObject<Item> NEON_SIGN = ITEMS.register("neon_sign",
            () -> new BlockItem(ModBlocks.NEON_SIGN.get(), new Item.Properties()));

    public static final RegistryObject<Item> AQUARIUM = ITEMS.register("aquarium",
            () -> new BlockItem(ModBlocks.AQUARIUM.get(), new Item.Properties()));

    public static final RegistryObject<Item> HOLO_PROJECTOR = ITEMS.register("holo_projector",
            () -> new BlockItem(ModBlocks.HOLO_PROJECTOR.get(), new Item.Properties()));

    public static final RegistryObject<Item> BUBBLE_PANEL = ITEMS.register("bubble_panel",
            () -> new BlockItem(ModBlocks.BUBBLE_PANEL.get(), new Item.Properties()));

    // ── Computer Components ───────────────────────────────
    public static final RegistryObject<Item> CIRCUIT_BOARD = ITEMS.register("circuit_board",
            () -> new Item(new Item.Properties()));

    /**
     * Components are plain Items with no behaviour of their own; they differ only by registry name
     * and are collected in ALL_COMPONENTS below.
     */
    public static final RegistryObject<Item> CPU_CHIP = ITEMS.register("cpu_chip",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> MEMORY_MODULE = ITEMS.register("memory_module",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> POWER_CELL = ITEMS.register("power_cell",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> DISPLAY_MODULE = ITEMS.register("display_module",
            () -> new Item(new Item.Properties()));

    // ── Computer Components list ─────────────────────────
    public static final List<RegistryObject<Item>> ALL_COMPONENTS = new ArrayList<>();
    static {
        // Runs after the five component fields above are assigned, since static code runs top to
        // bottom; the list holds registry handles, not items, so calling get() on an entry needs
        // ITEMS to have registered first.
        ALL_COMPONENTS.add(CIRCUIT_BOARD);
        ALL_COMPONENTS.add(CPU_CHIP);
        ALL_COMPONENTS.add(MEMORY_MODULE);
        ALL_COMPONENTS.add(POWER_CELL);
        ALL_COMPONENTS.add(DISPLAY_MODULE);
    }

    // ── CD Discs (10 tracks) ──────────────────────────────
    public static final List<RegistryObject<Item>> ALL_DISCS = new ArrayList<>();

    /**
     * Registers "cd_disc_" + n and builds a CdDiscItem with trackNumber n, so disc(4) gives the
     * registry name cd_disc_4 and a disc that reads index 3 of the track arrays. The deferred
     * supplier captures n, so the item is built with the right number even though it is created
     * later. Discs carry the same m_41487_(1) setting as the postcards below.
     */
    private static RegistryObject<Item> disc(int n) {
        return ITEMS.register("cd_disc_" + n,
                () -> new CdDiscItem(n, new Item.Properties().m_41487_(1)));
    }

    /**
     * Each n must lie within 1 to 10, the length of CdDiscItem's track arrays, and must be used
     * only once so that the registry names stay distinct.
     */
    public static final RegistryObject<Item> CD_DISC_1 = disc(1);
    public static final RegistryObject<Item> CD_DISC_2 = disc(2);
    public static final RegistryObject<Item> CD_DISC_3 = disc(3);
    public static final RegistryObject<Item> CD_DISC_4 = disc(4);
    public static final RegistryObject<Item> CD_DISC_5 = disc(5);
    public static final RegistryObject<Item> CD_DISC_6 = disc(6);
    public static final RegistryObject<Item> CD_DISC_7 = disc(7);
    public static final RegistryObject<Item> CD_DISC_8 = disc(8);
    public static final RegistryObject<Item> CD_DISC_9 = disc(9);
    public static final RegistryObject<Item> CD_DISC_10 = disc(10);

    // All discs registered above — build list
    static {
        // ALL_DISCS is declared above the disc fields but filled here, after all ten are assigned;
        // index i of the list holds the disc for track i + 1.
        ALL_DISCS.add(CD_DISC_1);
        ALL_DISCS.add(CD_DISC_2);
        ALL_DISCS.add(CD_DISC_3);
        ALL_DISCS.add(CD_DISC_4);
        ALL_DISCS.add(CD_DISC_5);
        ALL_DISCS.add(CD_DISC_6);
        ALL_DISCS.add(CD_DISC_7);
        ALL_DISCS.add(CD_DISC_8);
        ALL_DISCS.add(CD_DISC_9);
        ALL_DISCS.add(CD_DISC_10);
    }

    // ── Postcards ─────────────────────────────────────────
    // Max 1 per stack.
    public static final RegistryObject<Item> POSTCARD_NIGHT   = ITEMS.register("postcard_night",   () -> new PostcardItem("postcard_night",   "Night",   "Dream Big",    new Item.Properties().m_41487_(1)));
    /**
     * In every postcard line the first constructor argument repeats the registry name, and that
     * string is the postcardId the computer stores, so renaming one without the other changes what
     * the computer records.
     */
    public static final RegistryObject<Item> POSTCARD_TECHNOZEN = ITEMS.register("postcard_technozen", () -> new PostcardItem("postcard_technozen", "Technozen", "Stay Calm",   new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_CLASSIC = ITEMS.register("postcard_classic", () -> new PostcardItem("postcard_classic", "Classic", "Live Free",    new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_ECO     = ITEMS.register("postcard_eco",     () -> new PostcardItem("postcard_eco",     "Eco",     "Go Green",     new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_DORFIC  = ITEMS.register("postcard_dorfic",  () -> new PostcardItem("postcard_dorfic",  "Dorfic",  "The Future",   new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_METRO   = ITEMS.register("postcard_metro",   () -> new PostcardItem("postcard_metro",   "Metro",   "Loud City",    new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_AQUA    = ITEMS.register("postcard_aqua",    () -> new PostcardItem("postcard_aqua",    "Aqua",    "Deep Blue",    new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_AURORA  = ITEMS.register("postcard_aurora",  () -> new PostcardItem("postcard_aurora",  "Aurora",  "Northern Sky", new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_DARK    = ITEMS.register("postcard_dark",    () -> new PostcardItem("postcard_dark",    "Dark",    "Deep Dark",    new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> POSTCARD_GLACIER = ITEMS.register("postcard_glacier", () -> new PostcardItem("postcard_glacier", "Glacier", "Crystal Cold",  new Item.Properties().m_41487_(1)));

    /**
     * Declared after all postcard fields, so the static block below sees them assigned; list order
     * matches field order, from night to glacier.
     */
    public static final List<RegistryObject<Item>> ALL_POSTCARDS = new ArrayList<>();
    static {
        ALL_POSTCARDS.add(POSTCARD_NIGHT);
        ALL_POSTCARDS.add(POSTCARD_TECHNOZEN);
        ALL_POSTCARDS.add(POSTCARD_CLASSIC);
        ALL_POSTCARDS.add(POSTCARD_ECO);
        ALL_POSTCARDS.add(POSTCARD_DORFIC);
        ALL_POSTCARDS.add(POSTCARD_METRO);
        ALL_POSTCARDS.add(POSTCARD_AQUA);
        ALL_POSTCARDS.add(POSTCARD_AURORA);
        ALL_POSTCARDS.add(POSTCARD_DARK);
        ALL_POSTCARDS.add(POSTCARD_GLACIER);
    }
}
