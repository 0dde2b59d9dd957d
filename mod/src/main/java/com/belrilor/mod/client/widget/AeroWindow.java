/*
 * Base of the draggable floating windows: it holds position and size and hit-tests the pointer
 * against the whole window, the title bar and a 12-pixel close box. Raw mouse events become a
 * move, a close, or a call to content hooks with coordinates relative to the content's top-left
 * corner. A press on the title bar starts a drag, which later drag events apply until the next
 * release clears it. render draws the frame and title bar, then hands the area below the title bar
 * to renderContent, which each subclass must implement.
 */
package com.belrilor.mod.client.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Base class for all in-desktop floating windows.
 * They support dragging, closing, and content rendering.
 */
public abstract class AeroWindow {

    public static final int TITLEBAR_HEIGHT = 18;
    public static final int BORDER = 2;

    /**
     * Top-left corner of the title bar, changed only by dragging; the content area begins
     * TITLEBAR_HEIGHT below y.
     */
    protected int x, y;
    protected final int width, height; // height = content area height (excl. titlebar)
    protected final String title;

    private boolean dragging = false;
    /**
     * Pointer position relative to the window corner when the drag began, so the grab point stays
     * under the cursor while moving.
     */
    private double dragOffsetX, dragOffsetY;
    /**
     * Only ever set to true; callers read it through isClosed.
     */
    private boolean closed = false;
    public int zOrder = 0;

    public AeroWindow(String title, int x, int y, int width, int height) {
        this.title = title;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    // ── State ────────────────────────────────────────────────────────────────

    public boolean isClosed() { return closed; }

    /**
     * Marks the window closed before running the onClose hook, so the hook already sees isClosed()
     * as true.
     */
    public void close() {
        this.closed = true;
        onClose();
    }

    protected void onClose() {}

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public String getTitle() { return title; }

    /**
     * Half-open bounds over the title bar plus the content; for example, a 220 by 170 window spans
     * 220 by 188 pixels starting at x, y.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width &&
               mouseY >= y && mouseY < y + TITLEBAR_HEIGHT + height;
    }

    private boolean isMouseOverTitleBar(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width &&
               mouseY >= y && mouseY < y + TITLEBAR_HEIGHT;
    }

    private boolean isMouseOverCloseButton(double mouseX, double mouseY) {
        // A 12 by 12 box whose right edge sits 4 pixels inside the window and 3 below its top;
        // with width 220 it spans x+204 to x+216. render computes the same box separately, so both
        // must change together.
        int cbX = x + width - 16;
        int cbY = y + 3;
        return mouseX >= cbX && mouseX < cbX + 12 && mouseY >= cbY && mouseY < cbY + 12;
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    /** Returns true if the event was consumed. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks outside the window are not consumed. Inside it, the result comes from the close
        // box, then the title bar, then onContentClicked with local coordinates; for example, a
        // click at x+10, y+30 arrives as 10, 12.
        if (!isMouseOver(mouseX, mouseY)) return false;

        // Close button
        if (isMouseOverCloseButton(mouseX, mouseY)) {
            // The close box is tested before the title bar because it lies inside it; in the
            // reverse order, clicking it would start a drag instead.
            close();
            return true;
        }

        // Drag title bar
        if (isMouseOverTitleBar(mouseX, mouseY)) {
            dragging = true;
            dragOffsetX = mouseX - x;
            dragOffsetY = mouseY - y;
            return true;
        }

        // Content area
        return onContentClicked(mouseX - x, mouseY - (y + TITLEBAR_HEIGHT), button, mouseX, mouseY);
    }

    /**
     * Drags not started on the title bar go to onContentDragged with local coordinates, whether or
     * not the pointer is over the window.
     */
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragging) {
            // The int cast truncates the fractional pointer position; no bounds are applied to the
            // new corner.
            x = (int) (mouseX - dragOffsetX);
            y = (int) (mouseY - dragOffsetY);
            return true;
        }
        // Forward drag to content
        return onContentDragged(mouseX - x, mouseY - (y + TITLEBAR_HEIGHT), button, dragX, dragY);
    }

    public void mouseReleased(double mouseX, double mouseY, int button) {
        // Every release ends any drag, wherever it happens, before the content hook sees it.
        dragging = false;
        onContentReleased(mouseX - x, mouseY - (y + TITLEBAR_HEIGHT), button);
    }

    public boolean charTyped(char chr, int modifiers) {
        return false; // Override in subclasses for text input
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        return false;
    }

    protected boolean onContentClicked(double localX, double localY, int button, double mouseX, double mouseY) {
        // Default true means a click in the content of a subclass that does not override this is
        // consumed and stops there.
        return true; // eat the click by default
    }

    protected boolean onContentDragged(double localX, double localY, int button, double dragX, double dragY) {
        return false;
    }

    protected void onContentReleased(double localX, double localY, int button) {}

    // ── Tick ──────────────────────────────────────────────────────────────────

    /**
     * The screens call this on every open window each frame. The base window does nothing;
     * windows with timers or animations override it.
     */
    public void tick() {}

    // ── Rendering ─────────────────────────────────────────────────────────────

    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // Drawn back to front: a shadow 3 pixels down-right, the content background, the title bar
        // with a highlight over its top 9 pixels, the outline, the title text, the close box, then
        // the subclass content on top.
        int wx = x, wy = y;
        int totalH = TITLEBAR_HEIGHT + height;

        // Shadow
        gfx.m_280509_(wx + 3, wy + 3, wx + width + 3, wy + totalH + 3, 0x55000000);

        // Content background
        gfx.m_280024_(wx, wy + TITLEBAR_HEIGHT, wx + width, wy + totalH,
                0xE8F4FAFF, 0xE8DCEFFB);

        // Title bar
        gfx.m_280509_(wx, wy, wx + width, wy + TITLEBAR_HEIGHT, 0xFF2E6DA4);
        gfx.m_280024_(wx, wy, wx + width, wy + TITLEBAR_HEIGHT / 2,
                0x806FD0FF, 0x102E6DA4);
        gfx.m_280637_(wx, wy, width, TITLEBAR_HEIGHT + height, 0xFF1B4C77);

        // Title text
        Font font = Minecraft.m_91087_().f_91062_;
        gfx.m_280056_(font, title, wx + 6, wy + 5, 0xFFFFFFFF, false);

        // Close button
        int cbX = wx + width - 16, cbY = wy + 3;
        // Hover uses the same hit test as clicks, so the highlight matches where a click would
        // close the window.
        boolean hoverClose = isMouseOverCloseButton(mouseX, mouseY);
        gfx.m_280509_(cbX, cbY, cbX + 12, cbY + 12, hoverClose ? 0xFFFF6B6B : 0xFFEAEAEA);
        gfx.m_280637_(cbX, cbY, 12, 12, 0xFF333333);
        gfx.m_280137_(Minecraft.m_91087_().f_91062_, "x",
                cbX + 6, cbY + 2, 0xFF222222);

        // Content (offset by title bar)
        renderContent(gfx, wx, wy + TITLEBAR_HEIGHT, width, height, mouseX, mouseY, partialTick);
    }

    /**
     * Receives the content rectangle already offset below the title bar, plus the raw pointer
     * position; subclasses lay out from cw and ch.
     */
    protected abstract void renderContent(GuiGraphics gfx, int cx, int cy, int cw, int ch,
                                          int mouseX, int mouseY, float partialTick);
}
