/*
 * Declares every item in the belrilor namespace on one deferred item register. The items are block
 * items for the mod's placeable blocks, plain crafting components, ten CD discs built by a
 * numbered helper, ten single-stack postcards, and ten drink cans that each carry an effect
 * supplier. Each public RegistryObject is only a handle filled in when the register fires. Four
 * public lists group the components, discs, postcards and cans so other code can loop over them.
 * Static blocks fill those lists and rely on Java running static initializers from top to bottom.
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
 * Item registrations under the "belrilor" namespace. Each supplier runs only when the registry
 * fires, so BlockItems look up their block then, not at class load.
 */
public class ModItems {

    /**
     * ITEMS must stay the first static field, because every later initializer calls ITEMS.register
     * during class initialization; declared below them, it would still be null at that point and
     * class loading would fail with a NullPointerException.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "belrilor");

    // ── Blocs en tant qu items ────────────────────────────────────────────────
    public static final RegistryObject<Item> AERO_COMPUTER =
            ITEMS.register("aero_computer", () ->
                    new BlockItem(ModBlocks.AERO_COMPUTER.get(), new Item.Properties()));

    /**
     * Each block item wraps the block with the same name in ModBlocks, using default properties;
     * the ModBlocks.X.get() call sits inside the supplier, so it only works once that block has
     * been registered.
     */
    public static final RegistryObject<Item> BROKEN_COMPUTER =
            ITEMS.register("broken_computer", () ->
                    new BlockItem(ModBlocks.BROKEN_COMPUTER.get(), new Item.Properties()));

    public static final RegistryObject<Item> GLASS_SERVER_RACK =
            ITEMS.register("glass_server_rack", () ->
                    new BlockItem(ModBlocks.GLASS_SERVER_RACK.get(), new Item.Properties()));

    public static final RegistryObject<Item> AERO_DESK =
            ITEMS.register("aero_desk", () ->
                    new BlockItem(ModBlocks.AERO_DESK.get(), new Item.Properties()));

    public static final RegistryObject<Item> NEON_SIGN =
            ITEMS.register("neon_sign", () ->
                    new BlockItem(ModBlocks.NEON_SIGN.get(), new Item.Properties()));

    public static final RegistryObject<Item> BUBBLE_PANEL =
            ITEMS.register("bubble_panel", () ->
                    new BlockItem(ModBlocks.BUBBLE_PANEL.get(), new Item.Properties()));

    // ── Composants de crafting ────────────────────────────────────────────────
public static final RegistryObject<Item> CIRCUIT_BOARD =
    ITEMS.register("circuit_board", () -> new Item(new Item.Properties()));

/**
 * Crafting components are plain Item instances with default properties and no behaviour of their
 * own; what makes them components is only their membership in ALL_COMPONENTS.
 */
public static final RegistryObject<Item> CPU_CHIP =
    ITEMS.register("cpu_chip", () -> new Item(new Item.Properties()));

public static final RegistryObject<Item> MEMORY_MODULE =
    ITEMS.register("memory_module", () -> new Item(new Item.Properties()));

public static final RegistryObject<Item> POWER_CELL =
    ITEMS.register("power_cell", () -> new Item(new Item.Properties()));

public static final RegistryObject<Item> DISPLAY_MODULE =
    ITEMS.register("display_module", () -> new Item(new Item.Properties()));

// Liste de tous les composants
public static final List<RegistryObject<Item>> ALL_COMPONENTS =
    new ArrayList<>();
    static {
    // This block runs after the five fields above are assigned because it comes after them in the
    // source; moving it above those fields would add five nulls to the list.
    ALL_COMPONENTS.add(CIRCUIT_BOARD);
    ALL_COMPONENTS.add(CPU_CHIP);
    ALL_COMPONENTS.add(MEMORY_MODULE);
    ALL_COMPONENTS.add(POWER_CELL);
    ALL_COMPONENTS.add(DISPLAY_MODULE);
}

    // ── 10 galettes CD ────────────────────────────────────────────────────────
public static final RegistryObject<Item> CD_DISC_1  = disc(1);
/**
 * Each call goes through disc(n), so this field's registry name is "cd_disc_2"; the number in the
 * field name, the argument and the registry suffix must agree.
 */
public static final RegistryObject<Item> CD_DISC_2  = disc(2);
public static final RegistryObject<Item> CD_DISC_3  = disc(3);
public static final RegistryObject<Item> CD_DISC_4  = disc(4);
public static final RegistryObject<Item> CD_DISC_5  = disc(5);
public static final RegistryObject<Item> CD_DISC_6  = disc(6);
public static final RegistryObject<Item> CD_DISC_7  = disc(7);
public static final RegistryObject<Item> CD_DISC_8  = disc(8);
public static final RegistryObject<Item> CD_DISC_9  = disc(9);
public static final RegistryObject<Item> CD_DISC_10 = disc(10);

/**
 * Entries are added in disc order, so index i holds disc i + 1: ALL_DISCS.get(0) is CD_DISC_1 and
 * ALL_DISCS.get(9) is CD_DISC_10.
 */
public static final List<RegistryObject<Item>> ALL_DISCS =
    new ArrayList<>();
    static {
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

    /**
     * The registry name is built from n ("cd_disc_" + n, so disc(7) gives "cd_disc_7"), and the
     * same n is captured by the supplier and passed to CdDiscItem. Two calls with the same n would
     * produce the same registry name. The helper is usable from the field initializers above it
     * because static methods need no initialization order.
     */
    private static RegistryObject<Item> disc(int n) {
        return ITEMS.register("cd_disc_" + n, () ->
            new CdDiscItem(n, new Item.Properties().m_41487_(1)));
    }

    // ── 10 cartes postales ────────────────────────────────────────────────────
public static final RegistryObject<Item> POSTCARD_NIGHT = ITEMS.register("postcard_night",
    () -> new PostcardItem("postcard_night",  "Night",     "Dream Big",    new Item.Properties().m_41487_(1)));

/**
 * The first PostcardItem argument repeats the registry name exactly, and the next two are a
 * display title and a tagline. Adding a postcard means keeping the name string identical in both
 * places and appending the field to ALL_POSTCARDS.
 */
public static final RegistryObject<Item> POSTCARD_TECHNOZEN = ITEMS.register("postcard_technozen",
    () -> new PostcardItem("postcard_technozen", "Technozen", "Stay Calm",  new Item.Properties().m_41487_(1)));

public static final RegistryObject<Item> POSTCARD_CLASSIC = ITEMS.register("postcard_classic",
    () -> new PostcardItem("postcard_classic", "Classic",  "Live Free",    new Item.Properties().m_41487_(1)));

public static final RegistryObject<Item> POSTCARD_ECO = ITEMS.register("postcard_eco",
    () -> new PostcardItem("postcard_eco",     "Eco",      "Go Green",     new Item.Properties().m_41487_(1)));

public static final RegistryObject<Item> POSTCARD_DORFIC = ITEMS.register("postcard_dorfic",
    () -> new PostcardItem("postcard_dorfic",  "Dorfic",   "The Future",   new Item.Properties().m_41487_(1)));

public static final RegistryObject<Item> POSTCARD_METRO = ITEMS.register("postcard_metro",
    () -> new PostcardItem("postcard_metro",   "Metro",    "Loud City",    new Item.Properties().m_41487_(1)));

public static final RegistryObject<Item> POSTCARD_AQUA = ITEMS.register("postcard_aqua",
    () -> new PostcardItem("postcard_aqua",    "Aqua",     "Deep Blue",    new Item.Properties().m_41487_(1)));

public static final RegistryObject<Item> POSTCARD_AURORA = ITEMS.register("postcard_aurora",
    () -> new PostcardItem("postcard_aurora",  "Aurora",   "Northern Sky", new Item.Properties().m_41487_(1)));

public static final RegistryObject<Item> POSTCARD_DARK = ITEMS.register("postcard_dark",
    () -> new PostcardItem("postcard_dark",    "Dark",     "Deep Dark",    new Item.Properties().m_41487_(1)));

public static final RegistryObject<Item> POSTCARD_GLACIER = ITEMS.register("postcard_glacier",
    () -> new PostcardItem("postcard_glacier", "Glacier",  "Crystal Cold", new Item.Properties().m_41487_(1)));

/**
 * Same order as the fields above, ten entries; like the other lists, it is filled in a static
 * block that must come after all ten postcard fields.
 */
public static final List<RegistryObject<Item>> ALL_POSTCARDS =
    new ArrayList<>();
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

    // ── Vending Machine ───────────────────────────────────────────────────────
    public static final RegistryObject<Item> VENDING_MACHINE =
            ITEMS.register("vending_machine", () ->
                    new BlockItem(ModBlocks.VENDING_MACHINE.get(), new Item.Properties()));

    // ── Bubble Tube ───────────────────────────────────────────────────────────
    public static final RegistryObject<Item> BUBBLE_TUBE =
            ITEMS.register("bubble_tube", () ->
                    new BlockItem(ModBlocks.BUBBLE_TUBE.get(), new Item.Properties()));

    // ── Canettes ──────────────────────────────────────────────────────────────
    // Chaque canette donne un effet de potion vanilla
    public static final RegistryObject<Item> EMPTY_CAN =
            ITEMS.register("empty_can", () ->
                    new Item(new Item.Properties()));

    /**
     * Each can passes a lambda rather than the effect itself, so the MobEffects field is read only
     * when the drink finishes. The second argument is the effect amplifier; 0 is the base level.
     */
    public static final RegistryObject<Item> CAN_CLASSIC =
            ITEMS.register("can_classic", () ->
                    new VendingCanItem(() -> MobEffects.f_19605_, 0));
    public static final RegistryObject<Item> CAN_AQUA =
            ITEMS.register("can_aqua", () ->
                    new VendingCanItem(() -> MobEffects.f_19608_, 0));
    /**
     * CAN_ECO uses the same effect field as CAN_CLASSIC and differs only in amplifier, 1 instead
     * of 0, which gives the same effect one level stronger.
     */
    public static final RegistryObject<Item> CAN_ECO =
            ITEMS.register("can_eco", () ->
                    new VendingCanItem(() -> MobEffects.f_19605_, 1));
    public static final RegistryObject<Item> CAN_TECHNOZEN =
            ITEMS.register("can_technozen", () ->
                    new VendingCanItem(() -> MobEffects.f_19598_, 0));
    public static final RegistryObject<Item> CAN_METRO =
            ITEMS.register("can_metro", () ->
                    new VendingCanItem(() -> MobEffects.f_19596_, 0));
    public static final RegistryObject<Item> CAN_GLACIER =
            ITEMS.register("can_glacier", () ->
                    new VendingCanItem(() -> MobEffects.f_19591_, 0));
    public static final RegistryObject<Item> CAN_DARK =
            ITEMS.register("can_dark", () ->
                    new VendingCanItem(() -> MobEffects.f_19600_, 0));
    public static final RegistryObject<Item> CAN_AURORA =
            ITEMS.register("can_aurora", () ->
                    new VendingCanItem(() -> MobEffects.f_19621_, 0));
    public static final RegistryObject<Item> CAN_NIGHT =
            ITEMS.register("can_night", () ->
                    new VendingCanItem(() -> MobEffects.f_19611_, 0));
    public static final RegistryObject<Item> CAN_DORFIC =
            ITEMS.register("can_dorfic", () ->
                    new VendingCanItem(() -> MobEffects.f_19593_, 0));

    /**
     * ALL_CANS holds only the ten filled cans; EMPTY_CAN is left out because it is what
     * VendingCanItem hands back after a drink rather than a drink itself.
     */
    public static final List<RegistryObject<Item>> ALL_CANS =
            new ArrayList<>();
    static {
        ALL_CANS.add(CAN_CLASSIC);
        ALL_CANS.add(CAN_AQUA);
        ALL_CANS.add(CAN_ECO);
        ALL_CANS.add(CAN_TECHNOZEN);
        ALL_CANS.add(CAN_METRO);
        ALL_CANS.add(CAN_GLACIER);
        ALL_CANS.add(CAN_DARK);
        ALL_CANS.add(CAN_AURORA);
        ALL_CANS.add(CAN_NIGHT);
        ALL_CANS.add(CAN_DORFIC);
    }
}
