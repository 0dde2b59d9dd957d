/*
 * Renders a four-tab shop catalogue inside an AeroWindow and turns clicks on its Buy buttons into
 * SHOP_BUY packets for the computer block at computerPos. Click handling and rendering share the
 * tab, scroll and flash fields, and each recomputes the same row layout, so a coordinate changed
 * in one must be mirrored in the other. The emerald balance is recounted from the local inventory
 * on every click and every frame. It only gates the client-side check; the packet itself carries
 * the price.
 */
package com.belrilor.mod.client.widget;

import com.belrilor.mod.network.NetworkHandler;
import com.belrilor.mod.network.UpdateComputerDataPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Shop window with four categories: Tech, Materials, Items, Rare.
 * Purchases are paid in emeralds and sent to the server as SHOP_BUY requests.
 */
public class ShopWindow extends AeroWindow {

    private final BlockPos computerPos;
    /**
     * Index into CATEGORIES, CAT_NAMES and CAT_COLORS, so those three must keep the same order and
     * length.
     */
    private int tab = 0; // 0=Tech, 1=Materials, 2=Items, 3=Rare
    /**
     * Catalogue index of the first visible row in the current tab; it is reset to 0 on a tab
     * change and clamped to 0..size-VISIBLE by both scroll paths.
     */
    private int scroll = 0;
    private static final int VISIBLE = 5;

    // Status flash
    private long flashMsg = 0;
    /**
     * flashMsg holds an absolute System.currentTimeMillis deadline, not text; the banner below is
     * drawn only while the clock is before it.
     */
    private String flashText = "";
    private boolean flashOk = true;

    /**
     * ns and path are the two halves of an item id, count is how many items one purchase gives,
     * and randomDisc adds an extra flag to the packet.
     */
    private record ShopItem(String name, String ns, String path, int price, int count, boolean randomDisc) {
        static ShopItem of(String name, String itemId, int price, int count) {
            // The id must contain a colon: "minecraft:diamond" gives ns "minecraft" and path
            // "diamond". An id without a colon makes p[1] throw, and anything after a second colon
            // is dropped.
            String[] p = itemId.split(":");
            return new ShopItem(name, p[0], p[1], price, count, false);
        }
        static ShopItem disc(String name, int price) {
            // Always count 1 with a fixed path; the randomDisc flag is what sets this entry apart
            // in the packet.
            return new ShopItem(name, "belrilor", "cd_disc_1", price, 1, true);
        }
    }

    // ── Shop catalogue ──
    private static final List<List<ShopItem>> CATEGORIES = List.of(
        // 0 = Technology
        List.of(
            ShopItem.of("Glass Server Rack",  "belrilor:glass_server_rack", 6,  1),
            ShopItem.of("Aero Desk",          "belrilor:aero_desk",         8,  1),
            ShopItem.of("Neon Sign",          "belrilor:neon_sign",         4,  2),
            ShopItem.of("Bubble Panel",       "belrilor:bubble_panel",      3,  4),
            ShopItem.of("Observer",           "minecraft:observer",       3,  1),
            ShopItem.of("Comparator x2",      "minecraft:comparator",     2,  2),
            ShopItem.of("Repeater x2",        "minecraft:repeater",       1,  2)
        ),
        // 1 = Materials
        List.of(
            ShopItem.of("Iron Block",         "minecraft:iron_block",     5,  1),
            ShopItem.of("Gold Block",         "minecraft:gold_block",    10,  1),
            ShopItem.of("Quartz Block x4",    "minecraft:quartz_block",   2,  4),
            ShopItem.of("Amethyst Shard x4",  "minecraft:amethyst_shard", 3,  4),
            ShopItem.of("Copper Block",       "minecraft:copper_block",   2,  1),
            ShopItem.of("Tinted Glass x4",    "minecraft:tinted_glass",   4,  4),
            ShopItem.of("Diamond",            "minecraft:diamond",       16,  1)
        ),
        // 2 = Items
        List.of(
            ShopItem.of("Name Tag",           "minecraft:name_tag",       4,  1),
            ShopItem.of("Saddle",             "minecraft:saddle",         3,  1),
            ShopItem.of("Ender Pearl x4",     "minecraft:ender_pearl",    2,  4),
            ShopItem.of("Golden Carrot x8",   "minecraft:golden_carrot",  3,  8),
            ShopItem.of("Exp Bottle x8",      "minecraft:experience_bottle", 4, 8),
            ShopItem.of("Ench.Golden Apple",  "minecraft:enchanted_golden_apple", 24, 1),
            ShopItem.of("Totem of Undying",   "minecraft:totem_of_undying", 32, 1)
        ),
        // 3 = Rare
        List.of(
            ShopItem.disc("Random CD Disc",  10),
            ShopItem.of("Shulker Box",        "minecraft:shulker_box",   12,  1),
            ShopItem.of("Heart of Sea",       "minecraft:heart_of_the_sea", 36, 1),
            ShopItem.of("Elytra",             "minecraft:elytra",        48,  1),
            ShopItem.of("Trident",            "minecraft:trident",       40,  1),
            ShopItem.of("Nether Star",        "minecraft:nether_star",   64,  1),
            ShopItem.of("Beacon",             "minecraft:beacon",        80,  1)
        )
    );

    private static final String[] CAT_NAMES  = {"Tech", "Materials", "Items", "Rare"};
    /**
     * ARGB colours for the active tab, in the same order as CAT_NAMES.
     */
    private static final int[]    CAT_COLORS = {0xFF3FA0E0, 0xFFE0A020, 0xFF3EC060, 0xFF9B59B6};

    public ShopWindow(BlockPos computerPos, int x, int y) {
        super("BelriLor Shop", x, y, 240, 185);
        this.computerPos = computerPos;
    }

    /**
     * Pipe-separated payload, e.g. the Diamond entry gives "minecraft|diamond|16|1" and the disc
     * gives "belrilor|cd_disc_1|10|1|randomdisc".
     */
    private String buildPacketValue(ShopItem item) {
        String base = item.ns() + "|" + item.path() + "|" + item.price() + "|" + item.count();
        return item.randomDisc() ? base + "|randomdisc" : base;
    }

    @Override
    protected boolean onContentClicked(double lx, double ly, int btn, double mx, double my) {
        // Category tabs
        int tabY = y + TITLEBAR_HEIGHT + 2;
        // Each tab is 50 px wide on a 52 px pitch, so i = 2 covers x+108 to x+157. Resetting
        // scroll keeps the new list from starting past its end.
        for (int i = 0; i < CAT_NAMES.length; i++) {
            int tx = x + 4 + i * 52;
            if (mx >= tx && mx < tx + 50 && my >= tabY && my < tabY + 13) {
                tab = i; scroll = 0; return true;
            }
        }

        List<ShopItem> items = CATEGORIES.get(tab);
        // Rows start 29 px below the title bar, matching cy + 29 in renderContent.
        int listTop  = y + TITLEBAR_HEIGHT + 29;
        // ── Scroll arrows — only active when there are more items than VISIBLE ──
        int arrowX = x + width - 14;
        if (mx >= arrowX && mx < arrowX + 10) {
            // The up arrow is a 10 by 12 box at the list top and works only while scroll > 0.
            if (my >= listTop && my < listTop + 12 && scroll > 0) {
                scroll--;
                return true;
            }
            // down arrow: beside the last visible row
            if (my >= listTop + 4 * 27 + 14 && scroll < items.size() - VISIBLE) {
                // The down region starts at listTop + 122 (the fifth row starts at 108, plus 14)
                // and has no lower bound. With seven entries, scroll stops at 2.
                scroll++;
                return true;
            }
        }

        // Buy buttons
        int emeralds = countEmeralds();
        // Screen row i shows entry i + scroll, so with scroll 2 the third row (i = 2) is entry 4.
        // The loop stops early when fewer than VISIBLE entries remain.
        for (int i = 0; i < VISIBLE; i++) {
            int idx = i + scroll;
            if (idx >= items.size()) break;
            ShopItem item = items.get(idx);
            int rowY = listTop + i * 27;
            int buyX = x + width - 54;
            int buyY  = rowY + 5;
            if (mx >= buyX && mx < buyX + 48 && my >= buyY && my < buyY + 17) {
                // A failed check sends nothing and only shows a red message.
                if (emeralds < item.price()) {
                    flashText = "Need " + item.price() + " emeralds!";
                    flashOk = false;
                } else {
                    NetworkHandler.CHANNEL.sendToServer(new UpdateComputerDataPacket(
                            computerPos, UpdateComputerDataPacket.Type.SHOP_BUY,
                            buildPacketValue(item)));
                    // The success text is set as soon as the packet is sent, without waiting for
                    // any reply.
                    flashText = "Bought: " + item.name();
                    flashOk = true;
                }
                // Both outcomes keep the banner up for 2000 ms.
                flashMsg = System.currentTimeMillis() + 2000;
                return true;
            }
        }
        return true; // always consume all clicks inside content area
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double delta) {
        List<ShopItem> items = CATEGORIES.get(tab);
        // Wheel up (positive delta) lowers scroll by one. For example, scroll 1 with delta 1 gives
        // 0, and scroll 2 with delta -1 gives min(2, 3) = 2. If a tab held fewer than VISIBLE
        // entries, the negative upper bound would be lifted back to 0 by Math.max.
        scroll = Math.max(0, Math.min(items.size() - VISIBLE, scroll - (int) Math.signum(delta)));
        return true;
    }

    /**
     * Sums the stack sizes of every inventory slot whose stack matches Items.f_42616_; this total
     * is the balance shown and compared against prices.
     */
    private int countEmeralds() {
        Minecraft mc = Minecraft.m_91087_();
        // Returning 0 here makes every price show as unaffordable.
        if (mc.f_91074_ == null) return 0;
        int total = 0;
        for (int s = 0; s < mc.f_91074_.m_150109_().m_6643_(); s++) {
            ItemStack st = mc.f_91074_.m_150109_().m_8020_(s);
            if (st.m_150930_(Items.f_42616_)) total += st.m_41613_();
        }
        return total;
    }

    @Override
    protected void renderContent(GuiGraphics g, int cx, int cy, int cw, int ch,
                                  int mx, int my, float pt) {
        Font font      = Minecraft.m_91087_().f_91062_;
        // Counted once per frame and reused for every row.
        int  emeralds  = countEmeralds();

        // Category tabs
        for (int i = 0; i < CAT_NAMES.length; i++) {
            int tx = cx + 2 + i * 52;
            boolean active = (tab == i);
            // Uses the same bounds as the tab hit test in onContentClicked.
            boolean hov = mx >= x + 4 + i * 52
                       && mx < x + 4 + i * 52 + 50
                       && my >= y + TITLEBAR_HEIGHT + 2 && my < y + TITLEBAR_HEIGHT + 15;
            int col = CAT_COLORS[i];
            // Active tab uses its category colour, a hovered tab a translucent blue, others light
            // grey.
            g.m_280509_(tx, cy, tx + 50, cy + 13, active ? (col | 0xFF000000) : (hov ? 0x553FA0E0 : 0xFFD8E4EE));
            g.m_280637_(tx, cy, 50, 13, active ? col : 0xFF8BACC8);
            g.m_280137_(font, CAT_NAMES[i], tx + 25, cy + 3,
                active ? 0xFFFFFFFF : 0xFF333333);
        }

        // Emerald balance
        g.m_280056_(font, "\u25c6 " + emeralds + " emeralds",
            cx + 4, cy + 16, 0xFF27AE60, false);

        // Items
        int listTop = cy + 29;
        List<ShopItem> items = CATEGORIES.get(tab);
        int ROW = 27;

        for (int i = 0; i < VISIBLE; i++) {
            int idx = i + scroll;
            if (idx >= items.size()) break;
            ShopItem item  = items.get(idx);
            int      rowY  = listTop + i * ROW;
            // Shading alternates by screen row, not catalogue index, so it stays put while
            // scrolling.
            g.m_280509_(cx + 2, rowY, cx + cw - 14, rowY + ROW - 2,
                    i % 2 == 0 ? 0x18000000 : 0x28FFFFFF);
            g.m_280637_(cx + 2, rowY, cw - 16, ROW - 2, 0x30000000);

            g.m_280056_(font, item.name(),          cx + 6,  rowY + 4,  0xFF1A2535, false);
            if (item.count() > 1)
                g.m_280056_(font, "x" + item.count(), cx + 6, rowY + 14, 0xFF556677, false);

            // Same comparison as the click handler; greyed buttons still reach it and produce the
            // "Need" message.
            boolean canAfford = emeralds >= item.price();
            int     priceCol  = canAfford ? 0xFF1A8A45 : 0xFFAA3333;
            g.m_280056_(font, "\u25c6 " + item.price(), cx + cw - 106, rowY + 9, priceCol, false);

            int buyX = cx + cw - 52;
            // Same bounds as the Buy hit box: from x+width-54, 48 wide, rows +5 to +22.
            boolean hov = mx >= x + width - 54 && mx < x + width - 6
                       && my >= y + TITLEBAR_HEIGHT + 29 + i * ROW + 5
                       && my < y + TITLEBAR_HEIGHT + 29 + i * ROW + 22;
            if (canAfford) {
                g.m_280509_(buyX, rowY + 5, buyX + 46, rowY + 22, hov ? 0xFF1A8A45 : 0xFF27AE60);
                g.m_280637_(buyX, rowY + 5, 46, 17, 0xFF0E5C2D);
                g.m_280056_(font, "Buy", buyX + 23 - font.m_92895_("Buy") / 2, rowY + 9, 0xFFFFFFFF, false);
            } else {
                g.m_280509_(buyX, rowY + 5, buyX + 46, rowY + 22, 0xFF666666);
                g.m_280637_(buyX, rowY + 5, 46, 17, 0xFF444444);
                g.m_280056_(font, "Buy", buyX + 23 - font.m_92895_("Buy") / 2, rowY + 9, 0xFFAAAAAA, false);
            }
        }

        // Scroll arrows
        int arrowX = cx + cw - 12;
        // Arrows appear under the same conditions that enable their click regions.
        if (scroll > 0)
            g.m_280056_(font, "\u25b2", arrowX, listTop + 2, 0xFF3FA0E0, false);
        if (scroll < items.size() - VISIBLE)
            g.m_280056_(font, "\u25bc", arrowX, listTop + 4 * ROW + 14, 0xFF3FA0E0, false);

        // Flash message
        if (System.currentTimeMillis() < flashMsg) {
            int flashColor = flashOk ? 0xFF2ECC71 : 0xFFE74C3C;
            // A 12 px dark strip along the bottom of the content area.
            g.m_280509_(cx + 2, cy + ch - 14, cx + cw - 2, cy + ch - 2, 0xCC000000);
            g.m_280137_(font, flashText, cx + cw/2, cy + ch - 11, flashColor);
        }
    }
}
