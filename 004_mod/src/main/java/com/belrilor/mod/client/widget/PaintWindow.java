/*
 * Draws a 16-by-16 paletted pixel canvas and a list of past prints for one computer block, and
 * turns clicks, drags and wheel moves into packets. Every edit goes to the server as an
 * UpdateComputerDataPacket tagged with the block position: pixel, clear, print and load from
 * history. The window never writes pixels itself and redraws each frame from the block entity's
 * canvas and history lists. Click, drag and render each recompute the same layout offsets, so a
 * change to one must be mirrored in the others. The tab, the selected colour, the last dragged
 * cell and the history scroll are the only state kept here.
 */
package com.belrilor.mod.client.widget;

import com.belrilor.mod.block.entity.AeroComputerBlockEntity;
import com.belrilor.mod.item.PrintedPhotoItem;
import com.belrilor.mod.network.NetworkHandler;
import com.belrilor.mod.network.UpdateComputerDataPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;

/**
 * MS Paint-style pixel canvas.
 *
 * Tabs:
 *   0 — Draw   — 16×16 zoomed canvas + colour palette
 *   1 — History — printed photos; click a row to load it
 *
 * Interaction: click-drag to paint pixels; "Print" sends the canvas to be printed.
 */
public class PaintWindow extends AeroWindow {

    /**
     * Position sent with every packet so the server can find the target computer.
     */
    private final BlockPos          computerPos;
    /**
     * Read-only source for drawing: the canvas and history are fetched from it on every frame and
     * click.
     */
    private final AeroComputerBlockEntity computer;

    private int tab             = 0;   // 0=Draw, 1=History
    private int selectedColor   = 15;  // index into PrintedPhotoItem.PALETTE
    /**
     * Set by paintCell to the last cell index sent, and reset to -1 on release so a new stroke may
     * repaint the cell where the previous one ended.
     */
    private int lastDragIndex   = -1;  // for preventing duplicate paints during drag
    /**
     * Pixel offset of the history list; 0 puts the first row at the list top, and mouseScrolled
     * clamps it.
     */
    private int historyScroll   = 0;

    private static final int CELL  = 7;   // pixel cell size on screen (16*7 = 112px canvas)
    private static final int GRID  = 16;

    public PaintWindow(BlockPos pos, AeroComputerBlockEntity computer, int x, int y) {
        super("Paint", x, y, 240, 210);
        this.computerPos = pos;
        this.computer    = computer;
    }

    /**
     * The value format depends on the type: empty for clear and print, "index:colour" for a pixel,
     * and a decimal row index for a history load.
     */
    private void sendPacket(UpdateComputerDataPacket.Type type, String value) {
        NetworkHandler.CHANNEL.sendToServer(
            new UpdateComputerDataPacket(computerPos, type, value));
    }

    @Override
    protected void renderContent(GuiGraphics g, int cx, int cy, int cw, int ch,
                                  int mx, int my, float pt) {
        Font font = Minecraft.m_91087_().f_91062_;

        // Tab bar
        String[] tabs = {"Draw", "History"};
        for (int i = 0; i < tabs.length; i++) {
            // Tabs are 70 by 14 pixels on a 72-pixel pitch, so tab 1 starts at cx + 76;
            // onContentClicked repeats this geometry.
            int tx = cx + 4 + i * 72, ty = cy + 2;
            boolean active = tab == i;
            boolean hov    = mx >= tx && mx < tx + 70 && my >= ty && my < ty + 14;
            g.m_280509_(tx, ty, tx + 70, ty + 14,
                active ? 0xFF3FA0E0 : hov ? 0x553FA0E0 : 0xFFD0DDE8);
            g.m_280637_(tx, ty, 70, 14, 0xFF1B4C77);
            g.m_280137_(font, tabs[i], tx + 35, ty + 3,
                active ? 0xFFFFFFFF : 0xFF333333);
        }

        // The 20-pixel tab bar is taken off both the top and the height passed to the active tab.
        int contentY = cy + 20;

        if (tab == 0) {
            renderDraw(g, font, cx, contentY, cw, ch - 20, mx, my);
        } else {
            renderHistory(g, font, cx, contentY, cw, ch - 20, mx, my);
        }
    }

    /**
     * Both tabs place the canvas 8 pixels right of and 4 pixels below the content origin; click
     * and drag handling call these same helpers to hit-test.
     */
    private int canvasX(int cx) { return cx + 8; }
    private int canvasY(int cy) { return cy + 4; }

    private void renderDraw(GuiGraphics g, Font font, int cx, int cy, int cw, int ch,
                             int mx, int my) {
        int gx = canvasX(cx), gy = canvasY(cy);
        // Cell (row, col) is read at row * 16 + col, so the array must hold at least 256 entries.
        int[] canvas = computer.getPaintCanvas();

        // Canvas border
        g.m_280509_(gx - 2, gy - 2, gx + GRID * CELL + 2, gy + GRID * CELL + 2, 0xFF1B4C77);

        // Pixels
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                int idx   = canvas[row * GRID + col];
                // Entries outside the palette are drawn with palette entry 0 instead of throwing.
                if (idx < 0 || idx >= PrintedPhotoItem.PALETTE.length) idx = 0;
                // Palette entries hold RGB only; the OR sets full alpha.
                int color = 0xFF000000 | PrintedPhotoItem.PALETTE[idx];
                g.m_280509_(gx + col * CELL, gy + row * CELL,
                       gx + col * CELL + CELL, gy + row * CELL + CELL, color);
            }
        }

        // Colour palette panel (right side)
        int px = gx + GRID * CELL + 14;
        int py = gy;
        int sw = 17;
        for (int i = 0; i < PrintedPhotoItem.PALETTE.length; i++) {
            // Four swatches per row on a 17-pixel pitch, each 14 pixels wide, so swatch 5 sits at
            // column 1, row 1, 17 pixels right and 17 down.
            int col = i % 4, row = i / 4;
            int sx = px + col * sw, sy = py + row * sw;
            int color = 0xFF000000 | PrintedPhotoItem.PALETTE[i];
            g.m_280509_(sx, sy, sx + sw - 3, sy + sw - 3, color);
            g.m_280637_(sx, sy, sw - 3, sw - 3, selectedColor == i ? 0xFFFFFFFF : 0xFF334455);
            if (selectedColor == i) {
                // The selected swatch gets an extra ring one pixel outside its outline.
                g.m_280637_(sx - 1, sy - 1, sw - 1, sw - 1, 0xFF3FA0E0);
            }
        }

        // Action buttons
        int btnY = gy + GRID * CELL + 10;
        // These rectangles must match the hit tests in onContentClicked: Clear covers cx + 6 to cx
        // + 66, and Print covers cx + 70 to cx + 130.
        drawButton(g, font, cx + 6,  btnY, 60, 16, "Clear", mx, my);
        drawButton(g, font, cx + 70, btnY, 60, 16, "Print", mx, my);

        // Hint
        g.m_280056_(font, "Needs a Printer within 10 blocks, loaded with paper.",
            cx + 4, btnY + 20, 0xFF556677, false);
    }

    private void drawButton(GuiGraphics g, Font font, int bx, int by, int bw, int bh,
                             String label, int mx, int my) {
        boolean hov = mx >= bx && mx < bx + bw && my >= by && my < by + bh;
        g.m_280509_(bx, by, bx + bw, by + bh, hov ? 0xFF3FA0E0 : 0xFFEAF2FA);
        g.m_280637_(bx, by, bw, bh, 0xFF1B4C77);
        g.m_280137_(font, label, bx + bw / 2, by + 4, hov ? 0xFFFFFFFF : 0xFF1B4C77);
    }

    private void renderHistory(GuiGraphics g, Font font, int cx, int cy, int cw, int ch,
                                int mx, int my) {
        List<int[]> history = computer.getPaintHistory();
        if (history.isEmpty()) {
            g.m_280056_(font, "No prints yet — draw something and hit Print!",
                cx + 4, cy + 4, 0xFF556677, false);
            return;
        }

        // Each row is 28 pixels tall with a 2-pixel gap; mouseScrolled and the click handler use
        // the same height.
        int rowH    = 28;
        int top     = cy;

        for (int i = 0; i < history.size(); i++) {
            int ry = top + i * rowH - historyScroll;
            // Rows wholly above the list top, or starting below the content bottom, are skipped.
            if (ry + rowH < top || ry > cy + ch) continue;

            boolean hov = mx >= cx + 2 && mx < cx + cw - 2 && my >= ry && my < ry + rowH - 2;
            g.m_280509_(cx + 2, ry, cx + cw - 2, ry + rowH - 2, hov ? 0xFFEAF6FF : 0xFFF8FBFF);
            g.m_280637_(cx + 2, ry, cw - 4, rowH - 2, 0xFFD0DDE8);

            // Mini thumbnail
            int[] pixels = history.get(i);
            // 24 divided over 16 cells gives 1-pixel cells, so the thumbnail and its outline cover
            // 16 pixels square, not 24.
            int   thumb = 24;
            int   cell  = thumb / GRID;  // integer division, so 1px per pixel
            int   tx    = cx + 6, ty = ry + 2;
            for (int row = 0; row < GRID; row++) {
                for (int col = 0; col < GRID; col++) {
                    // Each history entry is indexed like the canvas and needs at least 256
                    // entries.
                    int idx   = pixels[row * GRID + col];
                    if (idx < 0 || idx >= PrintedPhotoItem.PALETTE.length) idx = 0;
                    int clr   = 0xFF000000 | PrintedPhotoItem.PALETTE[idx];
                    g.m_280509_(tx + col * cell, ty + row * cell,
                           tx + col * cell + cell, ty + row * cell + cell, clr);
                }
            }
            g.m_280637_(tx, ty, GRID * cell, GRID * cell, 0xFF334455);

            // Labels count down: with five entries, index 0 reads Photo 5 and the last reads Photo
            // 1.
            g.m_280056_(font, "Photo " + (history.size() - i), tx + thumb + 10, ry + 9,
                0xFF1B4C77, false);
        }
    }

    /**
     * The mx and my arguments are compared with geometry rebuilt from x and y + TITLEBAR_HEIGHT.
     * Any click inside the content returns true, even one that hits nothing.
     */
    @Override
    protected boolean onContentClicked(double lx, double ly, int btn, double mx, double my) {
        int cx = x, cy = y + TITLEBAR_HEIGHT;

        // Tabs
        String[] tabs = {"Draw", "History"};
        for (int i = 0; i < tabs.length; i++) {
            int tx = cx + 4 + i * 72, ty = cy + 2;
            if (mx >= tx && mx < tx + 70 && my >= ty && my < ty + 14) {
                tab = i; return true;
            }
        }

        int contentY = cy + 20;

        if (tab == 0) {
            int gx = canvasX(cx), gy = canvasY(contentY);

            // Canvas — paint pixel
            if (mx >= gx && mx < gx + GRID * CELL && my >= gy && my < gy + GRID * CELL) {
                // Integer division maps the offset to a cell: a click 50 right and 20 down of the
                // canvas corner gives col 7, row 2, cell 39.
                int col = (int)((mx - gx) / CELL);
                int row = (int)((my - gy) / CELL);
                paintCell(row, col);
                return true;
            }

            // Palette
            int px = gx + GRID * CELL + 14;
            int py = gy;
            int sw = 17;
            for (int i = 0; i < PrintedPhotoItem.PALETTE.length; i++) {
                int col = i % 4, r = i / 4;
                int sx = px + col * sw, sy = py + r * sw;
                if (mx >= sx && mx < sx + sw - 3 && my >= sy && my < sy + sw - 3) {
                    selectedColor = i; return true;
                }
            }

            // Action buttons
            int btnY = gy + GRID * CELL + 10;
            if (mx >= cx + 6  && mx < cx + 66  && my >= btnY && my < btnY + 16) {
                // The value is empty and no pixel data goes with it; the same holds for Print.
                sendPacket(UpdateComputerDataPacket.Type.PAINT_CLEAR, "");
                return true;
            }
            if (mx >= cx + 70 && mx < cx + 130 && my >= btnY && my < btnY + 16) {
                sendPacket(UpdateComputerDataPacket.Type.PAINT_PRINT, "");
                return true;
            }
        } else {
            // History
            List<int[]> history = computer.getPaintHistory();
            int rowH = 28;
            int top  = contentY;
            for (int i = 0; i < history.size(); i++) {
                int ry = top + i * rowH - historyScroll;
                // Only the vertical band of each row below the list top is tested, so a row
                // scrolled above the list opens none. The row index i is sent as decimal text.
                if (my >= top && my >= ry && my < ry + rowH - 2) {
                    // Click anywhere on row to load it
                    sendPacket(UpdateComputerDataPacket.Type.PAINT_LOAD_HISTORY, String.valueOf(i));
                    tab = 0; // switch to draw tab
                    return true;
                }
            }
        }

        return true;
    }

    /**
     * Drag coordinates are relative; adding x and y + TITLEBAR_HEIGHT puts them in the frame the
     * canvas helpers use. On the History tab or outside the canvas it returns false and paints
     * nothing.
     */
    @Override
    protected boolean onContentDragged(double lx, double ly, int btn, double dx, double dy) {
        if (tab != 0) return false;
        int cy = y + TITLEBAR_HEIGHT + 20;
        int gx = canvasX(x), gy = canvasY(cy);
        double mx = lx + x, my = ly + (y + TITLEBAR_HEIGHT);
        if (mx >= gx && mx < gx + GRID * CELL && my >= gy && my < gy + GRID * CELL) {
            int col = (int)((mx - gx) / CELL);
            int row = (int)((my - gy) / CELL);
            int idx = row * GRID + col;
            // Skips the cell already sent, so moving within one cell sends one packet per stroke
            // rather than one per drag event.
            if (idx != lastDragIndex) paintCell(row, col);
            return true;
        }
        return false;
    }

    @Override
    protected void onContentReleased(double lx, double ly, int btn) {
        lastDragIndex = -1;
    }

    private void paintCell(int row, int col) {
        // Cells off the grid are dropped, so the index sent always lies in 0 to 255.
        if (row < 0 || row >= GRID || col < 0 || col >= GRID) return;
        int idx = row * GRID + col;
        lastDragIndex = idx;
        // For example, "39:15" is cell 39 with the default colour index 15.
        sendPacket(UpdateComputerDataPacket.Type.PAINT_PIXEL, idx + ":" + selectedColor);
    }

    /**
     * Every wheel event is consumed, including on the Draw tab where nothing changes.
     */
    @Override
    public boolean mouseScrolled(double mx, double my, double delta) {
        if (tab == 1) {
            // A wheel delta of 1.0 moves 10 px, and a positive delta scrolls toward the top. It
            // stops at 0 and with the last row at the top.
            int maxScroll = Math.max(0, (computer.getPaintHistory().size() - 1) * 28);
            historyScroll = Math.max(0, Math.min(maxScroll, historyScroll - (int)(delta * 10)));
            return true;
        }
        return true;
    }
}
