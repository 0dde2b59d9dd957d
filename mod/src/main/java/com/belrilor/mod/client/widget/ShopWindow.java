/*
 * Shows a tabbed, scrollable item list for the shop categories and sends a purchase request for
 * the clicked row. Render, click and wheel handling share tab and scroll: tab picks the category
 * list, scroll is the index of the first of five visible rows, and changing tab resets scroll to
 * 0. The emerald total is recounted from the local player on every frame and click. A click with
 * too few emeralds sends nothing, and either outcome sets a message shown for two seconds.
 */
package com.belrilor.mod.client.widget;

import com.belrilor.mod.network.NetworkHandler;
import com.belrilor.mod.network.UpdateComputerDataPacket;
import com.belrilor.mod.shop.ShopCatalog;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Player-driven shop. Buy items with emeralds from the player's inventory. */
public class ShopWindow extends AeroWindow {

    /**
     * Sent with each purchase packet to name the computer block.
     */
    private final BlockPos computerPos;
    /**
     * Index into ShopCatalog.CAT_NAMES, CAT_COLORS and CATEGORIES, so the latter two need at least
     * as many entries as CAT_NAMES.
     */
    private int tab       = 0;
    /**
     * Index of the item shown in the first visible row.
     */
    private int scroll    = 0;
    private static final int VISIBLE = 5;

    /** Flash message: expiry time of the message shown after a buy attempt. */
    private long   flashUntil  = 0;
    private String flashText   = "";
    /**
     * Picks green when true and red when false as the message is drawn.
     */
    private boolean flashOk    = true;

    public ShopWindow(BlockPos computerPos, int x, int y) {
        super("BelriLor Shop", x, y, 240, 185);
        this.computerPos = computerPos;
    }

    /**
     * Category and absolute item index joined by a colon: tab 2 and item 7 give "2:7"; the index
     * already includes scroll.
     */
    private String buildPacketValue(int cat, int idx) {
        return cat + ":" + idx;
    }

    @Override
    protected boolean onContentClicked(double lx, double ly, int btn, double mx, double my) {
        // Click geometry is built from x and y + TITLEBAR_HEIGHT; renderContent draws from the cx
        // and cy it is given and uses these same offsets for hover.
        int tabY = y + TITLEBAR_HEIGHT + 2;
        // Category tabs
        for (int i = 0; i < ShopCatalog.CAT_NAMES.length; i++) {
            // Tabs are 50 pixels wide on a 52-pixel pitch.
            int tx = x + 4 + i * 52;
            if (mx >= tx && mx < tx + 50 && my >= tabY && my < tabY + 13) {
                tab = i; scroll = 0; return true;
            }
        }

        List<ShopCatalog.ShopItem> items = ShopCatalog.CATEGORIES.get(tab);
        int listTop = y + TITLEBAR_HEIGHT + 29;

        // Scroll arrows
        int arrowX = x + width - 14;
        if (mx >= arrowX && mx < arrowX + 10) {
            // The up arrow's band is the first 12 pixels of the list and only acts when already
            // scrolled.
            if (my >= listTop && my < listTop + 12 && scroll > 0) { scroll--; return true; }
            // The down band starts 4 * 27 + 14 = 122 pixels below the list top and has no lower
            // bound within the arrow column; it acts only while items remain below.
            if (my >= listTop + (VISIBLE - 1) * 27 + 14 && scroll < items.size() - VISIBLE) {
                scroll++; return true;
            }
        }

        int emeralds = countEmeralds();
        for (int i = 0; i < VISIBLE; i++) {
            // idx is the item's position in the whole category, not the visible row.
            int idx = i + scroll;
            if (idx >= items.size()) break;
            ShopCatalog.ShopItem item = items.get(idx);
            int rowY = listTop + i * 27;
            // Buy button
            int buyX = x + width - 54;
            int buyY = rowY + 5;
            if (mx >= buyX && mx < buyX + 48 && my >= buyY && my < buyY + 17) {
                // Affordability is judged from the client count; a greyed button still takes the
                // click and reports the shortfall.
                if (emeralds < item.price()) {
                    flashText = "Need " + item.price() + " emeralds!";
                    flashOk   = false;
                } else {
                    NetworkHandler.CHANNEL.sendToServer(
                        new UpdateComputerDataPacket(computerPos,
                            UpdateComputerDataPacket.Type.SHOP_BUY,
                            buildPacketValue(tab, idx)));
                    flashText = "Bought: " + item.name();
                    flashOk   = true;
                }
                // Both outcomes show their message for 2000 milliseconds from now.
                flashUntil = System.currentTimeMillis() + 2000;
                return true;
            }
        }
        // Any click inside the content is consumed.
        return true;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double delta) {
        List<ShopCatalog.ShopItem> items = ShopCatalog.CATEGORIES.get(tab);
        // signum moves one row per event whatever the delta, and a positive delta scrolls up. The
        // upper clamp runs first, so with three items min gives -2 and max then returns 0.
        scroll = Math.max(0, Math.min(items.size() - VISIBLE,
            scroll - (int) Math.signum(delta)));
        return true;
    }

    private int countEmeralds() {
        Minecraft mc = Minecraft.m_91087_();
        // Returns 0 when f_91074_ is null; otherwise sums m_41613_ over every slot whose stack
        // passes m_150930_ for Items.f_42616_.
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
        Font font = Minecraft.m_91087_().f_91062_;
        int emeralds = countEmeralds();

        // Category tabs
        for (int i = 0; i < ShopCatalog.CAT_NAMES.length; i++) {
            int tx = cx + 2 + i * 52;
            boolean active = tab == i;
            // Hover uses the click handler's coordinates, so the highlighted tab is the one a
            // click selects.
            boolean hov    = mx >= x + 4 + i * 52 && mx < x + 4 + i * 52 + 50
                          && my >= y + TITLEBAR_HEIGHT + 2 && my < y + TITLEBAR_HEIGHT + 15;
            int col = ShopCatalog.CAT_COLORS[i];
            // The category colour is forced opaque only for the active tab.
            g.m_280509_(tx, cy, tx + 50, cy + 13,
                active ? (col | 0xFF000000) : hov ? 0x553FA0E0 : 0xFFD8E4EE);
            g.m_280637_(tx, cy, 50, 13, active ? col : 0xFF8BACC8);
            g.m_280137_(font, ShopCatalog.CAT_NAMES[i], tx + 25, cy + 3,
                active ? 0xFFFFFFFF : 0xFF333333);
        }

        // Emerald count display
        g.m_280056_(font, "◆ " + emeralds + " emeralds", cx + 4, cy + 16, 0xFF27AE60, false);

        // Item list
        int listTop = cy + 29;
        List<ShopCatalog.ShopItem> items = ShopCatalog.CATEGORIES.get(tab);
        int ROW = 27;

        for (int i = 0; i < VISIBLE; i++) {
            int idx = i + scroll;
            if (idx >= items.size()) break;
            ShopCatalog.ShopItem item = items.get(idx);
            int rowY = listTop + i * ROW;

            // Shading alternates by visible row, so the pattern stays fixed while the items scroll
            // under it.
            g.m_280509_(cx + 2, rowY, cx + cw - 14, rowY + ROW - 2,
                i % 2 == 0 ? 0x18000000 : 0x28FFFFFF);
            g.m_280637_(cx + 2, rowY, cw - 16, ROW - 2, 0x30000000);

            // Item name + stack count
            g.m_280056_(font, item.name(), cx + 6, rowY + 4, 0xFF1A2535, false);
            if (item.count() > 1) {
                g.m_280056_(font, "x" + item.count(), cx + 6, rowY + 14,
                    0xFF556677, false);
            }

            // Price
            boolean canAfford = emeralds >= item.price();
            int priceCol = canAfford ? 0xFF1A8A45 : 0xFFAA3333;
            g.m_280056_(font, "◆ " + item.price(), cx + cw - 106, rowY + 9, priceCol, false);

            // Buy button
            int buyX = cx + cw - 52;
            // Tested in click-handler coordinates, matching the 48-by-17 area onContentClicked
            // accepts.
            boolean hov = mx >= x + width - 54 && mx < x + width - 6
                       && my >= y + TITLEBAR_HEIGHT + 29 + i * ROW + 5
                       && my < y + TITLEBAR_HEIGHT + 29 + i * ROW + 22;
            if (canAfford) {
                g.m_280509_(buyX, rowY + 5, buyX + 46, rowY + 22,
                    hov ? 0xFF1A8A45 : 0xFF27AE60);
                g.m_280637_(buyX, rowY + 5, 46, 17, 0xFF0E5C2D);
                g.m_280056_(font, "Buy", buyX + 23 - font.m_92895_("Buy") / 2, rowY + 9,
                    0xFFFFFFFF, false);
            } else {
                g.m_280509_(buyX, rowY + 5, buyX + 46, rowY + 22, 0xFF666666);
                g.m_280637_(buyX, rowY + 5, 46, 17, 0xFF444444);
                g.m_280056_(font, "Buy", buyX + 23 - font.m_92895_("Buy") / 2, rowY + 9,
                    0xFFAAAAAA, false);
            }
        }

        // Scroll arrows
        int arrowX = cx + cw - 12;
        if (scroll > 0) g.m_280056_(font, "▲", arrowX, listTop + 2, 0xFF3FA0E0, false);
        // Each arrow is drawn under the same condition the click handler uses to allow that scroll
        // step.
        if (scroll < items.size() - VISIBLE)
            g.m_280056_(font, "▼", arrowX, listTop + (VISIBLE - 1) * ROW + 14, 0xFF3FA0E0, false);

        // Flash message
        if (System.currentTimeMillis() < flashUntil) {
            // Drawn in a 12-pixel bar near the content bottom until flashUntil passes.
            int flashColor = flashOk ? 0xFF2ECC71 : 0xFFE74C3C;
            g.m_280509_(cx + 2, cy + ch - 14, cx + cw - 2, cy + ch - 2, 0xCC000000);
            g.m_280137_(font, flashText, cx + cw / 2, cy + ch - 11, flashColor);
        }
    }
}
