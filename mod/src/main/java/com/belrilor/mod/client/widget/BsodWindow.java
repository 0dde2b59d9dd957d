/*
 * Draws a fake crash screen inside an AeroWindow. The screen has a blue background, a band that
 * blinks on a timer, fixed text lines and a looping progress bar. All animation comes from the
 * milliseconds since the window was built, so nothing needs ticking between frames.
 */
package com.belrilor.mod.client.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class BsodWindow extends AeroWindow {

    private static final String[] LINES = {
        "A problem has been detected and",
        "BelriLor has been shut down to",
        "prevent damage to your computer.",
        "",
        "AERO_KERNEL_EXCEPTION_NOT_HANDLED",
        "",
        "If this is the first time you've",
        "seen this screen, restart your",
        "computer. If this screen appears",
        "again, follow these steps:",
        "",
        "Check for viruses on your computer.",
        "Remove any newly installed drives.",
        "",
        "*** STOP: 0x000000FF",
        "    (0xC0000034, 0x00000000)"
    };

    /**
     * startTime is fixed when the window is constructed, so the blink and the progress bar both
     * start from zero for each new window.
     */
    private final long startTime = System.currentTimeMillis();
    private int progress = 0;

    public BsodWindow(int x, int y) {
        super("\u26A0 SYSTEM ERROR", x, y, 200, 160);
    }

    @Override
    protected void renderContent(GuiGraphics g, int cx, int cy, int cw, int ch, int mx, int my, float pt) {
        Font font = Minecraft.m_91087_().f_91062_;

        // Fond bleu BSOD
        g.m_280509_(cx, cy, cx + cw, cy + ch, 0xFF0000AA);

        // Bande clignotante
        long elapsed = System.currentTimeMillis() - startTime;
        // Integer division by 200 gives 200 ms steps, and % 8 lights the band on one step in
        // eight. That is 200 ms lit out of every 1600 ms; for example, elapsed 1650 gives 8 % 8 =
        // 0, so the band is lit.
        boolean bandLit = (elapsed / 200 % 8 == 0);
        if (bandLit) {
            g.m_280509_(cx, cy + 30, cx + cw, cy + 34, 0xFF0000CC);
        }

        // Smiley
        g.m_280056_(font, ":( ", cx + 4, cy + 4, 0xFFFFFFFF, false);

        // Corps
        int lineH = 9;
        for (int i = 0; i < LINES.length; i++) {
            String line = LINES[i];
            // Lines starting with "***" or four spaces get the pale blue 0xFFCCCCFF, and all
            // others are white. Each line is placed at cy + 14 + i * 9, so the sixteenth line (i =
            // 15) starts at cy + 149.
            int color = (line.startsWith("***") || line.startsWith("    ")) ? 0xFFCCCCFF : 0xFFFFFFFF;
            if (line.startsWith("AERO_")) color = 0xFFFFFFFF;
            g.m_280056_(font, line, cx + 4, cy + 14 + i * lineH, color, false);
        }

        // Barre de progression simulee
        progress = (int)((elapsed / 50) % 100);
        String progText = "Collecting error info  " + progress + "%";
        g.m_280509_(cx + 10, cy + ch - 22, cx + cw - 10, cy + ch - 12, 0xFF000077);
        g.m_280509_(cx + 10, cy + ch - 22, cx + 10 + (int)((cw - 20) * progress / 100f), cy + ch - 12, 0xFF8888FF);
        // Both texts are centred by subtracting half their measured width from the middle of the
        // content area.
        g.m_280056_(font, progText, cx + cw / 2 - font.m_92895_(progText) / 2, cy + ch - 21, 0xFFCCCCFF, false);

        String esc = "Press ESC to close";
        g.m_280056_(font, esc, cx + cw / 2 - font.m_92895_(esc) / 2, cy + ch - 8, 0xFF8888AA, false);
    }

    @Override
    protected boolean onContentClicked(double lx, double ly, int btn, double mx, double my) {
        // Returns false for every click, so clicks on the content do nothing here.
        return false;
    }
}
