/*
 * Client-side paint window for a computer block: each frame it draws a 24x24 canvas, a palette,
 * tool buttons and a print history, all read from the block entity. Clicks and drags become canvas
 * indices or commands sent to the server as UpdateComputerDataPacket, and the window never writes
 * the canvas itself. Because the canvas is re-read every frame, a change appears only once the
 * block entity is updated. Undo and redo are client-side snapshot stacks. The click handlers
 * rebuild the render layout by hand, so any layout change must be made in both places.
 */
package com.belrilor.mod.client.widget;

import com.belrilor.mod.block.entity.AeroComputerBlockEntity;
import com.belrilor.mod.item.PrintedPhotoItem;
import com.belrilor.mod.network.NetworkHandler;
import com.belrilor.mod.network.UpdateComputerDataPacket;

import java.util.ArrayDeque;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;

/**
 * PaintWindow - Desktop paint program. Draws on a 24x24 pixel canvas using the
 * photo palette and prints it as a photo.
 */
public class PaintWindow extends AeroWindow {

    /**
     * Sent with every packet so the server knows which computer to update.
     */
    private final BlockPos computerPos;
    /**
     * Render loops read indices up to 575 without a length check, so the canvas and each history
     * entry must hold at least GRID*GRID values.
     */
    private final AeroComputerBlockEntity computer;

    /**
     * Tab index equals the position of its button in the tabs arrays.
     */
    private int tab = 0; // 0 = Draw, 1 = History
    /**
     * Index into PrintedPhotoItem.PALETTE, sent as the colour in pixel and fill packets.
     */
    private int selectedColor = 15;
    
    /**
     * Canvas index last painted in this stroke, or -1, so a drag within one cell sends only one
     * packet.
     */
    private int lastDragIndex = -1;
    /**
     * Pixel offset subtracted from every history row, kept in range by mouseScrolled.
     */
    private int historyScroll = 0;

    /**
     * Declaration order must match the first three tool buttons, since rendering compares
     * tool.ordinal() with the button index.
     */
    private enum Tool { PENCIL, FILL, EYEDROPPER }
    private Tool tool = Tool.PENCIL;
    /** True while a drag-paint stroke is in progress (snapshot already taken). */
    private boolean strokeActive = false;
    /**
     * Newest snapshot at the head; the oldest is dropped from the tail.
     */
    private final ArrayDeque<int[]> undoStack = new ArrayDeque<>();
    private final ArrayDeque<int[]> redoStack = new ArrayDeque<>();
    /**
     * A 21st snapshot pushes out the oldest.
     */
    private static final int UNDO_MAX = 20;

    // Layout
    private static final int CELL = 5;        // pixels per canvas pixel
    /**
     * The canvas is 24*5 = 120 screen pixels square.
     */
    private static final int GRID = 24;       // canvas size

    public PaintWindow(BlockPos pos, AeroComputerBlockEntity computer, int x, int y) {
        super("Paint", x, y, 230, 228);
        this.computerPos = pos;
        this.computer = computer;
    }

    private void sendPacket(UpdateComputerDataPacket.Type type, String value) {
        NetworkHandler.CHANNEL.sendToServer(new UpdateComputerDataPacket(computerPos, type, value));
    }

    @Override
    protected void renderContent(GuiGraphics g, int cx, int cy, int cw, int ch, int mx, int my, float pt) {
        Font font = Minecraft.m_91087_().f_91062_;

        String[] tabs = {"Draw", "History"};
        for (int i = 0; i < tabs.length; i++) {
            // Tabs are 70 wide on a 72 step, so the first spans cx+4..cx+74 and the second
            // cx+76..cx+146; onContentClicked repeats these numbers.
            int tx = cx + 4 + i * 72;
            int ty = cy + 2;
            boolean active = tab == i;
            boolean hov = mx >= tx && mx < tx + 70 && my >= ty && my < ty + 14;
            g.m_280509_(tx, ty, tx + 70, ty + 14, active ? 0xFF3FA0E0 : (hov ? 0x553FA0E0 : 0xFFD0DDE8));
            g.m_280637_(tx, ty, 70, 14, 0xFF1B4C77);
            g.m_280137_(font, tabs[i], tx + 35, ty + 3, active ? 0xFFFFFFFF : 0xFF333333);
        }

        // Content starts 20 below, under the 14-high tab strip.
        int contentY = cy + 20;
        if (tab == 0) renderDraw(g, font, cx, contentY, cw, ch - 20, mx, my);
        else renderHistory(g, font, cx, contentY, cw, ch - 20, mx, my);
    }

    /**
     * Canvas origin helpers shared by rendering and both hit tests.
     */
    private int canvasX(int cx) { return cx + 8; }
    private int canvasY(int cy) { return cy + 4; }

    private void renderDraw(GuiGraphics g, Font font, int cx, int cy, int cw, int ch, int mx, int my) {
        int gx = canvasX(cx), gy = canvasY(cy);
        int[] canvas = computer.getPaintCanvas();
        // Frame
        g.m_280509_(gx - 2, gy - 2, gx + GRID * CELL + 2, gy + GRID * CELL + 2, 0xFF1B4C77);
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                int idx = canvas[row * GRID + col];
                // Out-of-range values draw as palette entry 0 instead of throwing.
                if (idx < 0 || idx >= PrintedPhotoItem.PALETTE.length) idx = 0;
                // OR-ing 0xFF000000 sets the top byte so every colour draws fully opaque.
                int color = 0xFF000000 | PrintedPhotoItem.PALETTE[idx];
                g.m_280509_(gx + col * CELL, gy + row * CELL, gx + col * CELL + CELL, gy + row * CELL + CELL, color);
            }
        }

        // Palette swatches - 4 per row to the right of the canvas
        int px = gx + GRID * CELL + 14, py = gy;
        // Swatches are 14 wide on a 17 step; swatch i sits at column i%4, row i/4, so i=6 lands at
        // px+34, py+17.
        int sw = 17;
        for (int i = 0; i < PrintedPhotoItem.PALETTE.length; i++) {
            int col = i % 4, row = i / 4;
            int sx = px + col * sw, sy = py + row * sw;
            int color = 0xFF000000 | PrintedPhotoItem.PALETTE[i];
            g.m_280509_(sx, sy, sx + sw - 3, sy + sw - 3, color);
            g.m_280637_(sx, sy, sw - 3, sw - 3, selectedColor == i ? 0xFFFFFFFF : 0xFF334455);
            if (selectedColor == i) g.m_280637_(sx - 1, sy - 1, sw - 1, sw - 1, 0xFF3FA0E0);
        }

        // Tool + history buttons
        int toolY = gy + GRID * CELL + 8;
        String[] toolLabels = {"Pencil", "Fill", "Drop", "Undo", "Redo"};
        int tw = 40, th = 14, gap = 2;
        for (int i = 0; i < toolLabels.length; i++) {
            // Buttons are 40 wide on a 42 step, so the five span cx+6..cx+214.
            int bx = cx + 6 + i * (tw + gap);
            boolean isToolBtn = i < 3;
            boolean active = isToolBtn && tool.ordinal() == i;
            // Undo and Redo show as disabled when their stack is empty; doUndo and doRedo return
            // early in that case too.
            boolean disabled = (i == 3 && undoStack.isEmpty()) || (i == 4 && redoStack.isEmpty());
            boolean hov = !disabled && mx >= bx && mx < bx + tw && my >= toolY && my < toolY + th;
            int base = disabled ? 0xFFCCCCCC : (active ? 0xFF3FA0E0 : (hov ? 0x553FA0E0 : 0xFFEAF2FA));
            g.m_280509_(bx, toolY, bx + tw, toolY + th, base);
            g.m_280637_(bx, toolY, tw, th, 0xFF1B4C77);
            g.m_280137_(font, toolLabels[i], bx + tw / 2, toolY + 3,
                    disabled ? 0xFF888888 : (active ? 0xFFFFFFFF : 0xFF1B4C77));
        }

        // Buttons row below (Clear / Print)
        int btnY = toolY + th + 6;
        drawButton(g, font, cx + 6, btnY, 60, 16, "Clear", mx, my);
        drawButton(g, font, cx + 70, btnY, 60, 16, "Print", mx, my);

        // Only an informational line; nothing here checks for a printer.
        g.m_280056_(font, "Needs a Printer within 10 blocks, loaded with paper.",
                cx + 4, btnY + 20, 0xFF556677, false);
    }

    private void drawButton(GuiGraphics g, Font font, int bx, int by, int bw, int bh, String label, int mx, int my) {
        boolean hov = mx >= bx && mx < bx + bw && my >= by && my < by + bh;
        g.m_280509_(bx, by, bx + bw, by + bh, hov ? 0xFF3FA0E0 : 0xFFEAF2FA);
        g.m_280637_(bx, by, bw, bh, 0xFF1B4C77);
        g.m_280137_(font, label, bx + bw / 2, by + 4, hov ? 0xFFFFFFFF : 0xFF1B4C77);
    }

    private void renderHistory(GuiGraphics g, Font font, int cx, int cy, int cw, int ch, int mx, int my) {
        List<int[]> history = computer.getPaintHistory();
        if (history.isEmpty()) {
            g.m_280056_(font, "No prints yet \u2014 draw something and hit Print!", cx + 4, cy + 4, 0xFF556677, false);
            return;
        }
        // Each row is 28 tall, with 26 drawn and a 2-pixel gap.
        int rowH = 28;
        int top = cy;
        for (int i = 0; i < history.size(); i++) {
            int ry = top + i * rowH - historyScroll;
            // Skips rows entirely above the list or starting below it; with scroll 30, row 2
            // starts at top+26 and is drawn.
            if (ry + rowH < top || ry > cy + ch) continue;
            boolean hov = mx >= cx + 2 && mx < cx + cw - 2 && my >= ry && my < ry + rowH - 2;
            g.m_280509_(cx + 2, ry, cx + cw - 2, ry + rowH - 2, hov ? 0xFFEAF6FF : 0xFFF8FBFF);
            g.m_280637_(cx + 2, ry, cw - 4, rowH - 2, 0xFFD0DDE8);
            int[] pixels = history.get(i);
            // thumbnail at 1px/pixel scaled (24px preview)
            int thumb = 24;
            // 24/24 = 1, so the preview is one screen pixel per canvas pixel; a thumb smaller than
            // GRID would give 0.
            int cell = thumb / GRID; // 1
            int tx = cx + 6, ty = ry + 2;
            for (int row = 0; row < GRID; row++) {
                for (int col = 0; col < GRID; col++) {
                    int idx = pixels[row * GRID + col];
                    if (idx < 0 || idx >= PrintedPhotoItem.PALETTE.length) idx = 0;
                    int color = 0xFF000000 | PrintedPhotoItem.PALETTE[idx];
                    g.m_280509_(tx + col * cell, ty + row * cell, tx + col * cell + cell, ty + row * cell + cell, color);
                }
            }
            g.m_280637_(tx, ty, GRID * cell, GRID * cell, 0xFF334455);
            // Numbering counts down, so index 0 is labelled Photo N and the last entry Photo 1.
            g.m_280056_(font, "Photo " + (history.size() - i), tx + thumb + 10, ry + 9, 0xFF1B4C77, false);
        }
    }

    @Override
    protected boolean onContentClicked(double localX, double localY, int button, double mx, double my) {
        // Uses x as the content left and y+TITLEBAR_HEIGHT as the content top, matching the cx and
        // cy that renderContent receives; the mouse coordinates are absolute.
        int cy = y + TITLEBAR_HEIGHT;
        // Tabs
        String[] tabs = {"Draw", "History"};
        for (int i = 0; i < tabs.length; i++) {
            int tx = x + 4 + i * 72;
            int ty = cy + 2;
            if (mx >= tx && mx < tx + 70 && my >= ty && my < ty + 14) { tab = i; return true; }
        }
        int contentY = cy + 20;
        if (tab == 0) {
            int gx = canvasX(x), gy = canvasY(contentY);
            if (mx >= gx && mx < gx + GRID * CELL && my >= gy && my < gy + GRID * CELL) {
                // Integer division by CELL maps pixels to cells, e.g. mx-gx = 37 gives column 7.
                int col = (int) ((mx - gx) / CELL);
                int row = (int) ((my - gy) / CELL);
                onCanvasClick(row, col);
                return true;
            }
            // palette
            int px = gx + GRID * CELL + 14, py = gy;
            int sw = 17;
            for (int i = 0; i < PrintedPhotoItem.PALETTE.length; i++) {
                int col = i % 4, r = i / 4;
                int sx = px + col * sw, sy = py + r * sw;
                if (mx >= sx && mx < sx + sw - 3 && my >= sy && my < sy + sw - 3) {
                    selectedColor = i; return true;
                }
            }
            // tool buttons + undo/redo
            int toolY = gy + GRID * CELL + 8;
            int tw = 40, th = 14, gap = 2;
            // Indices 0 to 2 select tools and 3 and 4 are Undo and Redo, in label order.
            for (int i = 0; i < 5; i++) {
                int bx = x + 6 + i * (tw + gap);
                if (mx >= bx && mx < bx + tw && my >= toolY && my < toolY + th) {
                    switch (i) {
                        case 0 -> tool = Tool.PENCIL;
                        case 1 -> tool = Tool.FILL;
                        case 2 -> tool = Tool.EYEDROPPER;
                        case 3 -> doUndo();
                        case 4 -> doRedo();
                    }
                    return true;
                }
            }
            // Clear / Print buttons
            int btnY = toolY + th + 6;
            if (mx >= x + 6 && mx < x + 66 && my >= btnY && my < btnY + 16) {
                // Snapshot before clearing so Undo can bring the drawing back.
                pushUndo();
                sendPacket(UpdateComputerDataPacket.Type.PAINT_CLEAR, "");
                return true;
            }
            if (mx >= x + 70 && mx < x + 130 && my >= btnY && my < btnY + 16) {
                // No snapshot, since printing does not change the canvas.
                sendPacket(UpdateComputerDataPacket.Type.PAINT_PRINT, "");
                return true;
            }
        } else {
            // History row click: restore to canvas
            List<int[]> history = computer.getPaintHistory();
            int rowH = 28;
            int top = contentY;
            for (int i = 0; i < history.size(); i++) {
                int ry = top + i * rowH - historyScroll;
                // A row scrolled above the list top is hidden, so a click above the list opens none.
                if (my >= top && my >= ry && my < ry + rowH - 2) {
                    // Sends the list index rather than the Photo number, then switches to Draw so
                    // the loaded canvas is visible.
                    sendPacket(UpdateComputerDataPacket.Type.PAINT_LOAD_HISTORY, String.valueOf(i));
                    tab = 0;
                    return true;
                }
            }
        }
        // Returns true even when nothing was hit, so the click is consumed.
        return true;
    }

    @Override
    protected boolean onContentDragged(double localX, double localY, int button, double deltaX, double deltaY) {
        // Only the pencil paints on drag; fill and eyedropper act on click alone.
        if (tab != 0 || tool != Tool.PENCIL) return false;
        int cy = y + TITLEBAR_HEIGHT;
        int contentY = cy + 20;
        int gx = canvasX(x), gy = canvasY(contentY);
        // Rebuilds absolute coordinates, with the local y measured from below the title bar.
        double mx = localX + x, my = localY + (y + TITLEBAR_HEIGHT);
        if (mx >= gx && mx < gx + GRID * CELL && my >= gy && my < gy + GRID * CELL) {
            int col = (int) ((mx - gx) / CELL);
            int row = (int) ((my - gy) / CELL);
            int idx = row * GRID + col;
            // Repeated events in the same cell send nothing; a new cell is painted and becomes
            // lastDragIndex.
            if (idx != lastDragIndex) paintCell(row, col);
            return true;
        }
        return false;
    }

    @Override
    protected void onContentReleased(double localX, double localY, int button) {
        // Ending the stroke makes the next paint take a fresh undo snapshot.
        lastDragIndex = -1;
        strokeActive = false;
    }

    private void onCanvasClick(int row, int col) {
        if (row < 0 || row >= GRID || col < 0 || col >= GRID) return;
        int idx = row * GRID + col;
        switch (tool) {
            case PENCIL -> paintCell(row, col);
            case FILL -> {
                pushUndo();
                // The server performs the fill; the value is "index:colour", so row 2, column 3,
                // colour 5 gives "51:5".
                sendPacket(UpdateComputerDataPacket.Type.PAINT_FILL, idx + ":" + selectedColor);
            }
            case EYEDROPPER -> {
                int[] canvas = computer.getPaintCanvas();
                // Takes the cell's colour and returns to the pencil; an out-of-range value leaves
                // both unchanged.
                if (idx < canvas.length) {
                    int picked = canvas[idx];
                    if (picked >= 0 && picked < PrintedPhotoItem.PALETTE.length) {
                        selectedColor = picked;
                        tool = Tool.PENCIL;
                    }
                }
            }
        }
    }

    /** Snapshot the canvas for undo. Called at the start of stroke or tool action. */
    private void pushUndo() {
        // Cloned so the snapshot is separate from the array getPaintCanvas returns.
        undoStack.push(computer.getPaintCanvas().clone());
        while (undoStack.size() > UNDO_MAX) undoStack.removeLast();
        // Any new edit discards the redo history.
        redoStack.clear();
    }

    private void doUndo() {
        if (undoStack.isEmpty()) return;
        int[] prev = undoStack.pop();
        // The canvas as read at click time goes to the other stack, and the popped snapshot is
        // sent whole.
        redoStack.push(computer.getPaintCanvas().clone());
        // Sent as a comma list of all cells via joinCanvas.
        sendPacket(UpdateComputerDataPacket.Type.PAINT_SET_CANVAS, joinCanvas(prev));
    }

    private void doRedo() {
        if (redoStack.isEmpty()) return;
        int[] next = redoStack.pop();
        undoStack.push(computer.getPaintCanvas().clone());
        sendPacket(UpdateComputerDataPacket.Type.PAINT_SET_CANVAS, joinCanvas(next));
    }

    private void paintCell(int row, int col) {
        if (row < 0 || row >= GRID || col < 0 || col >= GRID) return;
        // Only the first paint of a stroke snapshots; later cells in the same drag skip it until
        // release clears strokeActive.
        if (!strokeActive) { pushUndo(); strokeActive = true; }
        int idx = row * GRID + col;
        lastDragIndex = idx;
        // Row 1, column 2 with colour 15 sends "26:15".
        sendPacket(UpdateComputerDataPacket.Type.PAINT_PIXEL, idx + ":" + selectedColor);
    }

    private static String joinCanvas(int[] arr) {
        // Reserves about three characters per cell.
        StringBuilder sb = new StringBuilder(arr.length * 3);
        for (int i = 0; i < arr.length; i++) {
            if (i > 0) sb.append(',');
            // {0, 15, 3} becomes "0,15,3".
            sb.append(arr[i]);
        }
        return sb.toString();
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double delta) {
        if (tab == 1) {
            // Scrolling up stops at zero and down with the last row at the top; a wheel delta of
            // 1.0 moves the list 10 pixels.
            int maxScroll = Math.max(0, (computer.getPaintHistory().size() - 1) * 28);
            // A positive delta lowers the offset; with 5 prints the maximum is 112, so offset 100
            // with delta -2 would become 120 and clamps to 112.
            historyScroll = Math.max(0, Math.min(maxScroll, historyScroll - (int)(delta * 10)));
            return true;
        }
        // Scroll is consumed on the Draw tab too, where it changes nothing.
        return true;
    }
}
