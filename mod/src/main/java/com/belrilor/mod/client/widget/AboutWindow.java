/*
 * Shows a scrollable, read-only feature list inside a floating window: a header with the title and
 * the given user name, then as many rows of the fixed FEATURES text as fit in the content height.
 * The scroll field is shared by two methods. The wheel handler moves it one row per event and
 * keeps it at zero or above, and renderContent clamps it to the last full page before drawing,
 * showing arrows when more text lies above or below. Clicks inside the content are not consumed.
 */
package com.belrilor.mod.client.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class AboutWindow extends AeroWindow {

    private final String userName;
    /**
     * Index of the first visible FEATURES row; after scrolling down it may briefly exceed the
     * maximum until the next renderContent clamps it.
     */
    private int scroll = 0;

    /**
     * Row styling keys off prefixes: "===" and ">>" rows get a highlight band and a brighter
     * colour, and the row starting with two spaces and "Made" gets a muted colour. Empty rows take
     * up a row but draw nothing.
     */
    private static final String[] FEATURES = {
            "=== BelriLor — Frutiger Aero Computing ===",
            "",
            ">> Computer",
            "  Aero Computer block with full GUI desktop",
            "  Start Menu (Vista style), taskbar, clock",
            "  Broken Computer variant (3 screen types)",
            "  Player profile saved across breaks",
            "",
            ">> Applications",
            "  Notepad — multi-line text editor",
            "  Clock — live in-game time display",
            "  Music Player — CD disc playback",
            "  Personalization — wallpapers & icon sets",
            "  Gallery — postcard collection viewer",
            "  Shop — buy items with in-game currency",
            "  About — you are here",
            "",
            ">> Music / CD Discs (10 total)",
            "  1. Lotus Waters",
            "  2. Aquatic Ambience  (C418)",
            "  3. Wii Party Theme  (Nintendo)",
            "  4. Lease",
            "  5. Relaxed Scene",
            "  6. Pod Lounge",
            "  7. Windows 95 Theme  (Brian Orser et al.)",
            "  8. Nintendo 3DS Internet (Nintendo)",
            "  9. Donkey Kong Country: Aquatic Ambience (David Wise)",
            " 10. Mii Maker Theme  (Nintendo / Kazumi Totaka)",
            "",
            ">> Postcards (10 collectible)",
            "  Glacier, Dark, Aurora, Aqua, Metro,",
            "  Dorfic, Eco, Classic, Technozen, Night",
            "  Shift+RClick powered computer to load",
            "",
            ">> Decorative Blocks",
            "  Glass Server Rack, Aero Desk,",
            "  Neon Sign, Bubble Panel,",
            "  Aquarium (with fish!), Holo Projector",
            "",
            ">> Structures (spawn in green biomes)",
            "  Aero Pavilion",
            "  Aero Greenhouse",
            "  Technozen Station",
            "  Tech Shop",
            "",
            ">> Crafting",
            "  5 Computer Components:",
            "  Circuit Board, CPU Chip, Memory Module,",
            "  Power Cell, Display Module",
            "",
            "  Made with  by the BelriLor team",
    };

    public AboutWindow(String userName, int x, int y) {
        // 220 wide with a 170-pixel content area below the title bar, from which renderContent
        // computes its row count.
        super("About BelriLor", x, y, 220, 170);
        this.userName = userName;
    }

    @Override
    protected void renderContent(GuiGraphics g, int cx, int cy, int cw, int ch,
                                 int mx, int my, float pt) {
        Font font = Minecraft.m_91087_().f_91062_;

        // Header
        g.m_280509_(cx, cy, cx + cw, cy + 24, 0xFF0B2A45);
        String title = "BelriLor";
        g.m_280056_(font, title, cx + cw/2 - font.m_92895_(title)/2, cy + 4, 0xFF7ECFFF, false);
        String sub = "Frutiger Aero Computing  •  by " + userName;
        g.m_280056_(font, sub, cx + cw/2 - font.m_92895_(sub)/2, cy + 14, 0xFF3FA0E0, false);
        g.m_280509_(cx, cy + 24, cx + cw, cy + 25, 0xFF1B4C77);

        // Scroll area
        int lineH = 9;
        int listTop = cy + 27;
        // The header takes 24 pixels plus a 1-pixel rule and a 2-pixel gap before the list, so 29
        // pixels are taken off; with ch = 170 this gives 141 / 9 = 15 rows.
        int maxVisible = (ch - 29) / lineH;
        int totalLines = FEATURES.length;
        // With 51 FEATURES rows and 15 visible, scrolling stops at 36, where the footer row is the
        // last one shown.
        int maxScroll = Math.max(0, totalLines - maxVisible);
        if (scroll > maxScroll) scroll = maxScroll;

        for (int i = 0; i < maxVisible; i++) {
            int idx = i + scroll;
            // Guards the case where fewer rows remain than would fit.
            if (idx >= FEATURES.length) break;
            String line = FEATURES[idx];
            int ly = listTop + i * lineH;

            // Color coding
            int col;
            // The band is drawn before the text so the text sits on top of it.
            if (line.startsWith("==="))        { col = 0xFF7ECFFF; g.m_280509_(cx, ly, cx+cw, ly+lineH, 0x18FFFFFF); }
            else if (line.startsWith(">>"))    { col = 0xFF3FA0E0; g.m_280509_(cx, ly, cx+cw, ly+lineH, 0x12FFFFFF); }
            else if (line.startsWith("  Made")) { col = 0xFF8BACC8; }
            else                               { col = 0xFFCCCCCC; }

            if (!line.isEmpty())
                g.m_280056_(font, line, cx + 4, ly + 1, col, false);
        }

        // Scrollbar indicators
        if (scroll > 0)
            g.m_280056_(font, "▲", cx + cw - 10, listTop, 0xFF3FA0E0, false);
        // The down arrow sits 10 pixels above the content bottom and shows while rows remain below
        // the last visible one.
        if (scroll < maxScroll)
            g.m_280056_(font, "▼", cx + cw - 10, cy + ch - 10, 0xFF3FA0E0, false);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double delta) {
        // A positive delta scrolls toward the top, and signum makes any wheel step, whatever its
        // size, move exactly one row; zero does nothing. The pointer position is not checked, and
        // the event is always reported as handled.
        scroll = Math.max(0, scroll - (int)Math.signum(delta));
        return true;
    }

    @Override
    protected boolean onContentClicked(double lx, double ly, int btn, double mx, double my) {
        // Returning false overrides the base default of eating the click, so
        // AeroWindow.mouseClicked reports content clicks here as not consumed.
        return false;
    }
}
