/*
 * Shows every can in ModItems.ALL_CANS as a clickable grid centred on screen, along with the total
 * held of Items.f_42616_. A left click sends a VendingPurchasePacket carrying the hovered index.
 * Layout is computed in m_7856_, each render recomputes hoveredIndex, and the click handler uses
 * the value left by the last render.
 */
package com.belrilor.mod.client.screen;

import com.belrilor.mod.item.ModItems;
import com.belrilor.mod.network.NetworkHandler;
import com.belrilor.mod.network.VendingPurchasePacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;

/**
 * Aero-style vending machine: soda cans, 2 Emeralds each.
 * Symmetric 5×2 grid, clean flat design, no shadows.
 */
public class VendingMachineScreen extends Screen {

    private static final int COLS  = 5;
    private static final int ROWS  = 2;
    private static final int SLOT  = 30;
    private static final int GAP   = 8;
    private static final int PRICE = 2;

    private int panelX, panelY;
    private int panelW, panelH;

    private final List<ItemStack> displayCans = new ArrayList<>();
    private int hoveredIndex = -1;

    public VendingMachineScreen() {
        super(Component.m_237115_("gui.belrilor.vending.title"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        displayCans.clear();
        for (RegistryObject<Item> reg : ModItems.ALL_CANS) {
            displayCans.add(new ItemStack(reg.get()));
        }
        // Five 30-pixel slots, 8-pixel gaps between them and an 8-pixel margin on each side: 5*38
        // - 8 + 16 = 198.
        panelW = COLS * (SLOT + GAP) - GAP + GAP * 2;
        // 30 for the title area, two rows (2*38 - 8 = 68), 16 of margins and 16 more at the
        // bottom, giving 130.
        panelH = 30 + ROWS * (SLOT + GAP) - GAP + GAP * 2 + 16;
        panelX = (this.f_96543_ - panelW) / 2;
        panelY = (this.f_96544_ - panelH) / 2;
    }

    private int emeraldCount() {
        // Returns 0 when f_96541_ or its f_91074_ is null. Otherwise it sums the sizes of every
        // stack in f_35974_ that matches Items.f_42616_.
        if (f_96541_ == null || f_96541_.f_91074_ == null) return 0;
        int total = 0;
        for (ItemStack s : f_96541_.f_91074_.m_150109_().f_35974_) {
            if (s.m_150930_(Items.f_42616_)) total += s.m_41613_();
        }
        return total;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);

        // Flat panel
        g.m_280509_(panelX, panelY, panelX + panelW, panelY + panelH, 0xFFE8EEF4);
        g.m_280509_(panelX, panelY, panelX + panelW, panelY + 2, 0xFFB8C8D8);

        // Subtle flat border
        g.m_280637_(panelX, panelY, panelW, panelH, 0xFF6E8AA6);

        // Title
        g.m_280614_(f_96547_, this.f_96539_, panelX + 8, panelY + 8, 0xFF2A4A66, false);

        // Emerald count at top right
        String countStr = "x" + emeraldCount();
        g.m_280056_(f_96547_, countStr, panelX + panelW - 8 - f_96547_.m_92895_(countStr) - 12, panelY + 8,
                0xFF2A8A4A, false);

        int startX = panelX + 8;
        int startY = panelY + 30;

        // Reset each frame so a slot counts as hovered only while the mouse was over it in the
        // latest render.
        hoveredIndex = -1;

        for (int i = 0; i < displayCans.size(); i++) {
            int col = i % COLS;
            // Slots fill row by row: index 7 lands in column 2, row 1, at startX + 76 and startY +
            // 38.
            int row = i / COLS;
            int x = startX + col * (SLOT + GAP);
            int y = startY + row * (SLOT + GAP);

            boolean hovered = mouseX >= x && mouseX < x + SLOT && mouseY >= y && mouseY < y + SLOT;
            if (hovered) hoveredIndex = i;

            // Only chooses the hover colour; it does not block a click. The count is recomputed
            // for each slot.
            boolean canAfford = emeraldCount() >= PRICE;

            // Flat slot background
            int bg = hovered ? (canAfford ? 0xFFD6E8FF : 0xFFF0D0D0) : 0xFFFFFFFF;
            g.m_280509_(x, y, x + SLOT, y + SLOT, bg);

            // Thin border
            g.m_280637_(x, y, SLOT, SLOT, 0xFFB8C8D8);

            // Item
            g.m_280480_(displayCans.get(i), x + (SLOT - 16) / 2, y + (SLOT - 16) / 2);
        }

        // Runs before the tooltip so the tooltip is drawn on top.
        super.m_88315_(g, mouseX, mouseY, partialTick);

        // Tooltip
        if (hoveredIndex >= 0) {
            ItemStack hovered = displayCans.get(hoveredIndex);
            g.m_280153_(f_96547_, hovered, mouseX, mouseY);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Sends the purchase whatever the local count, and the sound plays locally right after
        // sending.
        if (button == 0 && hoveredIndex >= 0) {
            NetworkHandler.CHANNEL.sendToServer(
                new VendingPurchasePacket(hoveredIndex));
            if (f_96541_ != null && f_96541_.f_91074_ != null) {
                f_96541_.f_91074_.m_5496_(SoundEvents.f_12490_.m_203334_(), 0.6f, 1.2f);
            }
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7043_() { return false; }
}
