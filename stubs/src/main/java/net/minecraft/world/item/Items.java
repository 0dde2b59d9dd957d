// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla items the mod uses, registered into
// BuiltInRegistries.f_257033_ in order.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    private Items() {}

    private static Item item(String name) { return item(name, new Item(new Item.Properties())); }
    private static Item item(String name, Item i) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", name), i);
    }

    /** AIR */
    public static final Item f_41852_ = item("air", new AirItem());
    /** PAPER (loaded into the printer) */
    public static final Item f_42516_ = item("paper");
    /** EMERALD (the mod's money) */
    public static final Item f_42616_ = item("emerald");

    // Every vanilla item the mod names by id.
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item DIAMOND = item("diamond");
    public static final Item AMETHYST_SHARD = item("amethyst_shard");
    /**
     * The block items here, such as beacon, comparator, observer and the metal blocks, are plain
     * Items, unlike Minecraft's BlockItems: they place nothing and add no Item.BY_BLOCK entry.
     */
    public static final Item BEACON = item("beacon");
    public static final Item COMPARATOR = item("comparator");
    public static final Item COPPER_BLOCK = item("copper_block");
    /**
     * Elytra and trident get only a stack size of 1 here; in Minecraft they also have durability.
     */
    public static final Item ELYTRA = item("elytra", new Item(new Item.Properties().m_41487_(1)));
    public static final Item ENCHANTED_GOLDEN_APPLE = item("enchanted_golden_apple");
    public static final Item ENDER_PEARL = item("ender_pearl", new Item(new Item.Properties().m_41487_(16)));
    public static final Item EXPERIENCE_BOTTLE = item("experience_bottle");
    public static final Item GOLD_BLOCK = item("gold_block");
    public static final Item GOLDEN_CARROT = item("golden_carrot");
    public static final Item HEART_OF_THE_SEA = item("heart_of_the_sea");
    public static final Item IRON_BLOCK = item("iron_block");
    public static final Item NAME_TAG = item("name_tag");
    public static final Item NETHER_STAR = item("nether_star");
    public static final Item OBSERVER = item("observer");
    public static final Item QUARTZ_BLOCK = item("quartz_block");
    public static final Item REPEATER = item("repeater");
    public static final Item SADDLE = item("saddle", new Item(new Item.Properties().m_41487_(1)));
    public static final Item SHULKER_BOX = item("shulker_box", new Item(new Item.Properties().m_41487_(1)));
    public static final Item TINTED_GLASS = item("tinted_glass");
    public static final Item TOTEM_OF_UNDYING = item("totem_of_undying", new Item(new Item.Properties().m_41487_(1)));
    public static final Item TRIDENT = item("trident", new Item(new Item.Properties().m_41487_(1)));

    /** Plain: makes sure the vanilla items are registered. */
    public static void bootstrap() {}

    /** The air item: an empty hand. */
    static final class AirItem extends Item {
        AirItem() { super(new Item.Properties()); }
    }
}
