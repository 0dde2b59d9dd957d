/*
 * Shows a small performance window that samples the client's FPS value into a 70-slot ring buffer
 * and draws it as a line graph, alongside JVM heap use, render distance, an entity count and the
 * player's position, dimension and biome. tick() is the only writer of fpsHistory, histPos and
 * cachedEntityCount, and renderContent reads them on every frame. The graph walks the buffer from
 * oldest to newest sample, so it depends on tick() having advanced histPos after each write.
 */
package com.belrilor.mod.client.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;

/**
 * Performance Monitor — live FPS graph, memory usage, entity count.
 *
 * Content layout:
 *   [FPS display]
 *   [FPS mini-graph]       70-sample history
 *   [Memory used/total]    progress bar
 *   [Render distance]      info
 *   [Entity count]         info
 *   [Coordinates, dimension, biome]
 */
public class PerformanceWindow extends AeroWindow {

    /**
     * Also the denominator for graph x spacing, so a full buffer spans the whole graph width.
     */
    private static final int HISTORY_LENGTH = 70;

    private final int[] fpsHistory = new int[HISTORY_LENGTH];
    /**
     * Counts every sample ever written and is not wrapped: the write slot is histPos %
     * HISTORY_LENGTH, and the number of valid samples is min(histPos, HISTORY_LENGTH).
     */
    private int histPos = 0;

    // Cached values updated in tick() to avoid per-frame computation
    private int frameCounter = 0;
    private int cachedEntityCount = 0;

    public PerformanceWindow(int screenX, int screenY) {
        super("Performance", screenX, screenY, 210, 168);
    }

    @Override
    public void tick() {
        // Counts tick() calls, so FPS is sampled on calls 4, 8, 12… and entities are recounted on
        // calls 20, 40…
        frameCounter++;
        // Sample FPS into the ring buffer every 4 ticks
        if (frameCounter % 4 == 0) {
            fpsHistory[histPos % HISTORY_LENGTH] = Minecraft.m_91087_().m_260875_();
            histPos++;
        }
        // Refresh entity count every 20 ticks to avoid per-frame iteration
        if (frameCounter % 20 == 0) {
            // Until the 20th call the window shows 0 entities.
            cachedEntityCount = countEntities();
        }
    }

    /**
     * Counts by walking the whole iterable one element at a time, and returns 0 while f_91073_ is
     * null.
     */
    private int countEntities() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return 0;
        int count = 0;
        for (Entity ignored : mc.f_91073_.m_104735_()) count++;
        return count;
    }

    @Override
    protected void renderContent(GuiGraphics g, int cx, int cy, int cw, int ch,
                                  int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;

        final int TEXT     = 0xFF1B2530;
        final int DIM      = 0xFF5A6B78;
        final int GREEN    = 0xFF3FC060;
        final int AMBER    = 0xFFE0A030;
        final int RED      = 0xFFE05050;

        // y is a running cursor; each section advances it by its own height plus spacing.
        int y = cy + 6;

        // ── FPS display ─────────────────────────────────────────────────────────
        int fps = mc.m_260875_();
        String fpsStr = fps + " FPS";
        g.m_280056_(font, fpsStr, cx + 8, y, 0xFF1B7ACC, false);
        y += 11;

        // ── FPS mini-graph ──────────────────────────────────────────────────────
        int gx = cx + 8, gy = y;
        int gw = cw - 16, gh = 34;
        g.m_280509_(gx, gy, gx + gw, gy + gh, 0xFFEAF4FA);
        g.m_280637_(gx, gy, gw, gh, 0xFF1B4C77);

        // Slots that have not been written hold 0, so they never raise the scale; the floor of 30
        // keeps low rates from filling the graph, e.g. a steady 20 plots at two-thirds height.
        int maxFps = 1;
        for (int v : fpsHistory) if (v > maxFps) maxFps = v;
        maxFps = Math.max(maxFps, 30);

        int count = Math.min(histPos, HISTORY_LENGTH);
        int prevX = -1, prevY = -1;
        for (int i = 0; i < count; i++) {
            // Starts at the oldest sample: with histPos=75 and count=70, i=0 reads slot 5 and i=69
            // reads slot 4.
            int idx = (histPos - count + i) % HISTORY_LENGTH;
            if (idx < 0) idx += HISTORY_LENGTH;
            int val = fpsHistory[idx];
            // x is i/69 of the width, so fewer than 70 samples cover only the left part, e.g. 35
            // samples reach about half.
            int px = gx + (int)((float)i / (HISTORY_LENGTH - 1) * gw);
            // Maps the value onto gh-2 = 32 pixels from the bottom: val=60 with maxFps=120 gives
            // py = gy+34-16-1 = gy+17; the clamp keeps points inside the border.
            int py = gy + gh - (int)((float)val / maxFps * (gh - 2)) - 1;
            py = Math.max(gy + 1, Math.min(gy + gh - 1, py));
            if (prevX >= 0) drawLine(g, prevX, prevY, px, py, 0xFF3FA0E0);
            prevX = px; prevY = py;
        }
        y += gh + 6;

        // ── Memory bar ──────────────────────────────────────────────────────────
        Runtime rt = Runtime.getRuntime();
        // Used heap is allocated memory minus its free part, measured against the maximum; pct
        // falls back to 0 if that maximum is 0.
        long used = rt.totalMemory() - rt.freeMemory();
        long max  = rt.maxMemory();
        long usedMB = used / (1024 * 1024);
        long maxMB  = max  / (1024 * 1024);
        float pct = max > 0 ? (float)used / max : 0f;

        g.m_280056_(font, "Memory", cx + 8, y, DIM, false);
        String memStr = usedMB + " / " + maxMB + " MB";
        // Right-aligns the text by subtracting its pixel width from the right padding edge.
        g.m_280056_(font, memStr, cx + cw - 8 - font.m_92895_(memStr), y, TEXT, false);
        y += 9;

        int bx = cx + 8, by = y, bw = cw - 16, bh = 6;
        g.m_280509_(bx, by, bx + bw, by + bh, 0xFFDCE6EC);
        int fw = (int)(bw * Math.min(1f, pct));
        // Red above 85%, amber above 60%, green otherwise; exactly 0.6 stays green.
        int barColor = pct > 0.85f ? RED : pct > 0.6f ? AMBER : GREEN;
        g.m_280509_(bx, by, bx + fw, by + bh, barColor);
        g.m_280637_(bx, by, bw, bh, 0xFF1B4C77);
        y += bh + 8;

        // ── Render distance ─────────────────────────────────────────────────────
        int renderDist = mc.f_91066_.m_231984_().m_231551_();
        g.m_280056_(font, "Render distance: " + renderDist + " chunks", cx + 8, y, TEXT, false);
        y += 9;

        // ── Entity count ─────────────────────────────────────────────────────────
        g.m_280056_(font, "Entities: " + cachedEntityCount, cx + 8, y, TEXT, false);
        y += 9;

        // ── Coordinates + dimension + biome ─────────────────────────────────────
        if (mc.f_91074_ != null && mc.f_91073_ != null) {
            BlockPos pos = mc.f_91074_.m_20183_();
            String coords = pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_();
            g.m_280056_(font, coords, cx + 8, y, TEXT, false);
            y += 9;

            // Dimension
            ResourceLocation dimId = mc.f_91073_.m_46472_().m_135782_();
            // Shows only the path of the id; the namespace is dropped.
            String dimName = dimId.m_135815_();
            g.m_280056_(font, dimName, cx + 8, y, DIM, false);

            // Biome (right aligned)
            Holder<Biome> biomeHolder = mc.f_91073_.m_204166_(pos);
            // Falls back to "unknown" when the holder carries no key.
            String biomeName = biomeHolder.m_203543_()
                .map(k -> k.m_135782_().m_135815_())
                .orElse("unknown");
            String biomeStr = "biome: " + biomeName;
            g.m_280056_(font, biomeStr, cx + cw - 8 - font.m_92895_(biomeStr), y, DIM, false);
        }
    }

    /**
     * Steps along the longer axis, one pixel per step, truncating toward zero: (0,0)→(4,2) has 4
     * steps and plots (0,0), (1,0), (2,1), (3,1), (4,2).
     */
    private void drawLine(GuiGraphics g, int x0, int y0, int x1, int y1, int color) {
        int dx = x1 - x0, dy = y1 - y0;
        int steps = Math.max(Math.abs(dx), Math.abs(dy));
        if (steps == 0) { g.m_280509_(x0, y0, x0 + 1, y0 + 1, color); return; }
        for (int i = 0; i <= steps; i++) {
            float t = i / (float) steps;
            int px = (int)(x0 + dx * t);
            int py = (int)(y0 + dy * t);
            g.m_280509_(px, py, px + 1, py + 1, color);
        }
    }
}
