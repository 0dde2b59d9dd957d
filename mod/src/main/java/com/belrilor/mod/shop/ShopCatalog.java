/*
 * Holds a fixed, immutable shop catalog of four category lists, each entry giving a display name,
 * an item namespace and path, a price and a stack count. Callers look up entries by category and
 * item index through get, which returns null for out-of-range indices instead of throwing.
 * CAT_NAMES and CAT_COLORS are parallel arrays indexed by the same category number as CATEGORIES,
 * so adding or reordering a category means changing all three together.
 */
package com.belrilor.mod.shop;

import java.util.List;

/**
 * Shop catalog: purchasable items grouped by category.
 */
public class ShopCatalog {

    /**
     * The count field sets how many items are given, apart from any "x2" or "x4" in the display
     * name; randomDisc is false for every entry built by of.
     */
    public record ShopItem(String name, String ns, String path, int price, int count, boolean randomDisc) {
        static ShopItem of(String name, String itemId, int price, int count) {
            // Splits "minecraft:observer" into ns "minecraft" and path "observer". An id with no
            // colon yields a one-element array, so p[1] throws ArrayIndexOutOfBoundsException.
            // Text after a second colon is dropped.
            String[] p = itemId.split(":");
            return new ShopItem(name, p[0], p[1], price, count, false);
        }
        /**
         * Every disc entry points at belrilor:cd_disc_1 with count 1, whatever name is passed; the
         * random flag makes the server pick one of the 11 discs instead.
         */
        static ShopItem disc(String name, int price) {
            return new ShopItem(name, "belrilor", "cd_disc_1", price, 1, true);
        }
    }

    /**
     * The list order defines the category and item indices that get uses. Each of the four
     * categories holds seven entries, so valid item indices are 0 to 6.
     */
    public static final List<List<ShopItem>> CATEGORIES = List.of(

        // 0 — Tech
        List.of(
            ShopItem.of("Glass Server Rack",  "belrilor:glass_server_rack",        6, 1),
            ShopItem.of("Aero Desk",          "belrilor:aero_desk",                8, 1),
            ShopItem.of("Neon Sign",          "belrilor:neon_sign",                4, 2),
            ShopItem.of("Bubble Panel",       "belrilor:bubble_panel",             3, 4),
            ShopItem.of("Observer",           "minecraft:observer",              3, 1),
            ShopItem.of("Comparator x2",      "minecraft:comparator",            2, 2),
            ShopItem.of("Repeater x2",        "minecraft:repeater",              1, 2)
        ),

        // 1 — Materials
        List.of(
            ShopItem.of("Iron Block",         "minecraft:iron_block",            5, 1),
            ShopItem.of("Gold Block",         "minecraft:gold_block",           10, 1),
            ShopItem.of("Quartz Block x4",    "minecraft:quartz_block",          2, 4),
            ShopItem.of("Amethyst Shard x4",  "minecraft:amethyst_shard",        3, 4),
            ShopItem.of("Copper Block",       "minecraft:copper_block",          2, 1),
            ShopItem.of("Tinted Glass x4",    "minecraft:tinted_glass",          4, 4),
            ShopItem.of("Diamond",            "minecraft:diamond",              16, 1)
        ),

        // 2 — Items
        List.of(
            ShopItem.of("Name Tag",           "minecraft:name_tag",              4, 1),
            ShopItem.of("Saddle",             "minecraft:saddle",                3, 1),
            ShopItem.of("Ender Pearl x4",     "minecraft:ender_pearl",           2, 4),
            ShopItem.of("Golden Carrot x8",   "minecraft:golden_carrot",         3, 8),
            ShopItem.of("Exp Bottle x8",      "minecraft:experience_bottle",     4, 8),
            ShopItem.of("Ench.Golden Apple",  "minecraft:enchanted_golden_apple",24, 1),
            ShopItem.of("Totem of Undying",   "minecraft:totem_of_undying",      32, 1)
        ),

        // 3 — Rare
        List.of(
            ShopItem.disc("Random CD Disc",                                      10),
            ShopItem.of("Shulker Box",        "minecraft:shulker_box",           12, 1),
            ShopItem.of("Heart of Sea",       "minecraft:heart_of_the_sea",      36, 1),
            ShopItem.of("Elytra",             "minecraft:elytra",                48, 1),
            ShopItem.of("Trident",            "minecraft:trident",               40, 1),
            ShopItem.of("Nether Star",        "minecraft:nether_star",           64, 1),
            ShopItem.of("Beacon",             "minecraft:beacon",                80, 1)
        )
    );

    /**
     * Index i names CATEGORIES.get(i), e.g. index 3 is "Rare".
     */
    public static final String[] CAT_NAMES  = {"Tech", "Materials", "Items", "Rare"};
    /**
     * One value per category, matched to CATEGORIES by index like CAT_NAMES.
     */
    public static final int[]    CAT_COLORS = {0xFF3FA0E0, 0xFFE0A020, 0xFF3EC060, 0xFF9B59B6};

    /**
     * Both indices are range-checked before list access, e.g. get(3, 0) returns the random disc
     * entry while get(4, 0) and get(0, 7) return null.
     */
    public static ShopItem get(int cat, int idx) {
        if (cat < 0 || cat >= CATEGORIES.size()) return null;
        List<ShopItem> items = CATEGORIES.get(cat);
        if (idx < 0 || idx >= items.size()) return null;
        return items.get(idx);
    }
}
