/*
 * Draws a clock window each frame from the system time: an analog face with marks and three hands,
 * the digital time and date below it, and, when mc.f_91073_ is not null, a day count and hour
 * computed from m_46468_. Nothing is kept between frames; every value is recomputed on each
 * renderContent call, and drawHand plots each hand as a run of small squares.
 */
package com.belrilor.mod.client.widget;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class ClockWindow extends AeroWindow {

    /**
     * A 180 by 160 content area; with these sizes the dial radius is 72.
     */
    public ClockWindow(int x, int y) {
        super("Clock", x, y, 180, 160);
    }

    @Override
    protected void renderContent(GuiGraphics g, int cx, int cy, int cw, int ch,
                                 int mx, int my, float pt) {
        Font font = Minecraft.m_91087_().f_91062_;
        LocalTime now  = LocalTime.now();
        LocalDate date = LocalDate.now();

        // ── Analog clock face ────────────────────────────────────────────────
        int dial = Math.min(cw, ch) / 2 - 8;
        // The radius is half the smaller side minus 8, and the centre is raised 10 pixels to leave
        // room for the three text rows at ch - 28, ch - 18 and ch - 8.
        int dcx = cx + cw / 2, dcy = cy + ch / 2 - 10;

        // Outer ring
        g.m_280509_(dcx - dial - 2, dcy - dial - 2, dcx + dial + 2, dcy + dial + 2, 0xFF1B4C77);
        g.m_280509_(dcx - dial, dcy - dial, dcx + dial, dcy + dial, 0xFFEAF4FA);

        // Hour marks
        for (int i = 0; i < 12; i++) {
            // Angles start at -90 degrees because screen y grows downward, so mark 0 lands at the
            // top and the rest follow clockwise every 30 degrees, 3 pixels inside the rim.
            double angle = Math.toRadians(i * 30 - 90);
            int mx2 = (int)(dcx + (dial - 3) * Math.cos(angle));
            int my2 = (int)(dcy + (dial - 3) * Math.sin(angle));
            g.m_280509_(mx2 - 1, my2 - 1, mx2 + 1, my2 + 1, 0xFF1B4C77);
        }

        // Hands
        double secDeg  = now.getSecond() * 6.0 - 90;
        double minDeg  = now.getMinute() * 6.0 + now.getSecond() * 0.1 - 90;
        // Each hand also moves with the smaller unit: the minute hand adds 0.1 degree per second
        // and the hour hand 0.5 per minute. At 3:30:00 the hour hand sits at 90 + 15 - 90 = 15
        // degrees, halfway from 3 to 4.
        double hourDeg = (now.getHour() % 12) * 30.0 + now.getMinute() * 0.5 - 90;

        drawHand(g, dcx, dcy, secDeg,  dial - 4, 0xFFFF3333);
        drawHand(g, dcx, dcy, minDeg,  dial - 6, 0xFF1B2530);
        // With dial 72 the hands are 68, 66 and 43 pixels long; the second hand is drawn first, so
        // the others cover it where they overlap.
        drawHand(g, dcx, dcy, hourDeg, (int)(dial * 0.6), 0xFF1B2530);

        // Centre dot
        g.m_280509_(dcx - 2, dcy - 2, dcx + 2, dcy + 2, 0xFF1B4C77);

        // ── Digital time ─────────────────────────────────────────────────────
        String timeStr = now.format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        g.m_280056_(font, timeStr, cx + cw/2 - font.m_92895_(timeStr)/2, cy + ch - 28, 0xFF1B4C77, false);

        // Date
        String dateStr = date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
                + ", " + date.format(DateTimeFormatter.ofPattern("dd MMM yyyy"));
        // The weekday is always English, while MMM in ofPattern without a locale follows the
        // default locale.
        g.m_280056_(font, dateStr, cx + cw/2 - font.m_92895_(dateStr)/2, cy + ch - 18, 0xFF555555, false);

        // Minecraft in-game time
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            long dayTime = mc.f_91073_.m_46468_() % 24000L;
            // Ticks run 24000 per day and 1000 per hour, shifted by 6000 so tick 0 reads 06:00.
            // For example, day time 1500 gives 7500, which is hour 7 and (7500 % 1000) * 60 / 1000
            // = 30 minutes, while 18000 wraps to 00:00.
            int gh = (int)((dayTime + 6000) % 24000) / 1000;
            int gm = (int)((dayTime + 6000) % 1000) * 60 / 1000;
            // Day counting starts at 0 and uses the full value, not the wrapped one.
            long days = mc.f_91073_.m_46468_() / 24000;
            String gameStr = String.format("Day %d  %02d:%02d game time", days, gh, gm);
            g.m_280056_(font, gameStr, cx + cw/2 - font.m_92895_(gameStr)/2, cy + ch - 8, 0xFF2E6DA4, false);
        }
    }

    private void drawHand(GuiGraphics g, int cx, int cy, double angle, int len, int color) {
        // Approximate line with pixels
        for (int i = 0; i <= len; i++) {
            // Places one 2 by 2 square per pixel of length from the centre out to len, so the hand
            // reads as a solid line at any angle.
            double t = (double)i / len;
            int px = (int)(cx + len * t * Math.cos(Math.toRadians(angle)));
            int py = (int)(cy + len * t * Math.sin(Math.toRadians(angle)));
            g.m_280509_(px - 1, py - 1, px + 1, py + 1, color);
        }
    }
}
