/*
 * Draws a full-screen blue error page: a header box, a large sad face, fixed text lines, a looping
 * progress bar and a close hint. All flicker and progress come from the milliseconds elapsed since
 * m_7856_, recomputed on each render. Nothing needs ticking, and the animation speed does not
 * depend on frame rate.
 */
package com.belrilor.mod.client.screen;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BsodScreen extends Screen {

    private static final String[] BSOD_LINES = {
        "A problem has been detected and BelriLor has been",
        "shut down to prevent damage to your computer.",
        "",
        "AERO_KERNEL_EXCEPTION_NOT_HANDLED",
        "",
        "If this is the first time you've seen this error",
        "screen, restart your computer. If this screen",
        "appears again, follow these steps:",
        "",
        "Check for viruses on your computer. Remove any",
        "newly installed hard drives or drives. Check the",
        "hard drive configuration and check for any",
        "updated drivers. Run CHKDSK /F to check for hard",
        "drive corruption, and then restart your computer.",
        "",
        "Technical information:",
        "",
        "*** STOP: 0x000000FF (0xC0000034, 0x00000000,",
        "          0x00000000, 0x00000000)",
        "",
        "Beginning dump of physical memory.",
        "Physical memory dump complete.",
        "Contact your system administrator or",
        "technical support group for further assistance."
    };

    private long startTime;
    private int glitchFrame = 0;

    public BsodScreen() {
        super(Component.m_237113_("BSOD"));
    }

    @Override
    protected void m_7856_() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        int w = this.f_96543_, h = this.f_96544_;
        long elapsed = System.currentTimeMillis() - startTime;
        // Cycles through 0 to 7, one step every 120 ms; for example, 1000 ms gives 1000/120 = 8,
        // which wraps to 0.
        glitchFrame = (int)((elapsed / 120) % 8);

        g.m_280509_(0, 0, w, h, 0xFF0000AA); // iconic BSOD blue

        // Glitch scanlines — flicker effect
        if (glitchFrame < 3) {
            // Drawn only in frames 0 to 2. At 300 ms the frame is 2 and glitchY is (2*47 + 6) % h
            // = 100 on any screen taller than that. The second line sits a third of the height
            // lower, wrapped the same way.
            int glitchY = (glitchFrame * 47 + (int)(elapsed / 50)) % h;
            g.m_280509_(0, glitchY, w, glitchY + 2, 0xFF1111CC);
            g.m_280509_(0, (glitchY + h / 3) % h, w, (glitchY + h / 3) % h + 1, 0xFF0000BB);
        }

        Font font = this.f_96547_;
        int lineH = 10;
        int marginX = w / 8;
        int startY = h / 6;

        // "Windows" header in white box (authentic BSOD style)
        String header = "Windows";
        int hw = font.m_92895_(header);
        g.m_280509_(marginX - 4, startY - 4, marginX + hw + 4, startY + lineH + 2, 0xFFCCCCCC);
        g.m_280056_(font, header, marginX, startY, 0xFF0000AA, false);
        startY += lineH + 8;

        // ":(" in large text using scaled pose
        String sad = ":(";
        int sadScale = 4;
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(marginX, startY, 0);
        g.m_280168_().m_85841_(sadScale, sadScale, 1f);
        g.m_280056_(font, sad, 0, 0, 0xFFFFFFFF, false);
        g.m_280168_().m_85849_();
        // Moves down past the scaled face by 10 * 4 + 8 = 48 pixels.
        startY += lineH * sadScale + 8;

        // BSOD lines
        for (String line : BSOD_LINES) {
            // Stops before any line that would reach the bottom 20 pixels, which hold the hint, so
            // short screens drop the later lines.
            if (startY + lineH > h - 20) break;
            int color = line.startsWith("***") ? 0xFFFFFF00 : 0xFFFFFFFF;
            // Apply glitch horizontal offset occasionally
            int offsetX = (glitchFrame == 1 && line.length() > 10) ? glitchFrame * 2 - 1 : 0;
            g.m_280056_(font, line, marginX + offsetX, startY, color, false);
            startY += lineH;
        }

        // Progress bar
        int barW = w / 3, barX = (w - barW) / 2, barY = h - 40;
        g.m_280509_(barX, barY, barX + barW, barY + 12, 0xFF1111BB);
        // The fill grows 1 pixel per 50 ms and wraps. For example, w = 300 gives barW = 100, and
        // at 6000 ms the fill is 120 % 100 = 20.
        int progress = (int)((elapsed / 50) % barW);
        g.m_280509_(barX, barY, barX + progress, barY + 12, 0xFF4444FF);
        // The percentage is separate from the fill: it rises 1 per 100 ms and holds at 100 from 10
        // seconds on, while the bar keeps looping.
        g.m_280056_(font, "Collecting error info  " + Math.min(100, (int)(elapsed / 100)) + "%", barX, barY + 2, 0xFFFFFFFF, false);

        // ESC hint
        g.m_280056_(font, "Press ESC to close", w / 2 - font.m_92895_("Press ESC to close") / 2, h - 20, 0xFF8888CC, false);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) { m_7379_(); return true; }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() { return false; }
}
