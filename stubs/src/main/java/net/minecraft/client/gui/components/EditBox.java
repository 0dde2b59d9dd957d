// Stand-in for Minecraft 1.20.1 (not the real game): a one-line text field that really edits its text
// (typing, Backspace/Delete, Left/Right, Home/End, clicks move the cursor). The holder decides focus.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox {
    private final Font font;
    private int x, y, width, height;
    private String value = "";
    private int cursor;
    private int displayPos;
    private int maxLength = 32;
    private boolean focused;
    private boolean bordered = true;
    private int textColor = 0xFFE0E0E0;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    // ---- value and cursor ---------------------------------------------------------------------

    /** setValue: cut to the maximum length; the cursor goes to the end. */
    public void m_94144_(String text) {
        if (text == null) text = "";
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        m_94201_();
    }

    /** getValue */
    public String m_94155_() { return value; }

    /** getCursorPosition */
    public int m_94207_() { return cursor; }

    /** moveCursorToStart */
    public void m_94198_() { cursor = 0; }

    /** moveCursorToEnd */
    public void m_94201_() { cursor = value.length(); }

    /** setMaxLength: a longer value is cut. */
    public void m_94199_(int length) {
        maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
            cursor = Math.min(cursor, value.length());
        }
    }

    private void insert(String text) {
        int room = maxLength - value.length();
        if (room <= 0 || text.isEmpty()) return;
        if (text.length() > room) text = text.substring(0, room);
        value = value.substring(0, cursor) + text + value.substring(cursor);
        cursor += text.length();
    }

    private static boolean allowed(char c) { return c >= ' ' && c != 127 && c != '\u00a7'; }

    // ---- input --------------------------------------------------------------------------------

    /** charTyped: inserts at the cursor while focused. */
    public boolean m_5534_(char c, int modifiers) {
        if (!focused) return false;
        if (!allowed(c)) return false;
        insert(String.valueOf(c));
        return true;
    }

    /** keyPressed: Backspace, Delete, Left, Right, Home, End while focused; other keys are not used. */
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (!focused) return false;
        switch (key) {
            case GLFW.GLFW_KEY_BACKSPACE -> {
                if (cursor > 0) {
                    value = value.substring(0, cursor - 1) + value.substring(cursor);
                    cursor--;
                }
                return true;
            }
            case GLFW.GLFW_KEY_DELETE -> {
                if (cursor < value.length()) value = value.substring(0, cursor) + value.substring(cursor + 1);
                return true;
            }
            case GLFW.GLFW_KEY_LEFT -> { if (cursor > 0) cursor--; return true; }
            case GLFW.GLFW_KEY_RIGHT -> { if (cursor < value.length()) cursor++; return true; }
            case GLFW.GLFW_KEY_HOME -> { m_94198_(); return true; }
            case GLFW.GLFW_KEY_END -> { m_94201_(); return true; }
            default -> { return false; }
        }
    }

    /** mouseClicked: a left click inside moves the cursor to the clicked character and is consumed. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        if (mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) return false;
        int rel = (int) Math.floor(mouseX) - textX();
        String shown = value.substring(Math.min(displayPos, value.length()));
        cursor = Math.min(value.length(), displayPos + font.m_92834_(shown, Math.max(0, rel)).length());
        return true;
    }

    // ---- focus and looks ----------------------------------------------------------------------

    /** setFocused */
    public void m_93692_(boolean focused) { this.focused = focused; }
    /** isFocused */
    public boolean m_93696_() { return focused; }
    /** setTextColor */
    public void m_94202_(int color) { textColor = color; }
    /** setTextColorUneditable: the box is always editable here, so the colour is never shown. */
    public void m_94205_(int color) {}
    /** setBordered */
    public void m_94182_(boolean bordered) { this.bordered = bordered; }
    /** setHint: grey text shown while the box is empty and not focused. */
    public void m_257771_(Component hint) { this.hint = hint; }

    // ---- position and size --------------------------------------------------------------------

    /** getX */
    public int m_252754_() { return x; }
    /** getY */
    public int m_252907_() { return y; }
    /** setX */
    public void m_252865_(int x) { this.x = x; }
    /** setY */
    public void m_253211_(int y) { this.y = y; }
    /** getWidth */
    public int m_5711_() { return width; }
    /** getHeight */
    public int m_93694_() { return height; }
    /** setWidth */
    public void m_93674_(int width) { this.width = width; }

    private int textX() { return bordered ? x + 4 : x; }
    private int textY() { return bordered ? y + (height - 8) / 2 : y; }
    private int innerWidth() { return bordered ? width - 8 : width; }

    // ---- render -------------------------------------------------------------------------------

    /** render: border (when bordered), the visible part of the text, the hint, and the cursor when focused. */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (bordered) {
            g.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
            g.m_280509_(x, y, x + width, y + height, 0xFF000000);
        }
        // Keep the cursor inside the visible part.
        if (displayPos > value.length()) displayPos = value.length();
        if (cursor < displayPos) displayPos = cursor;
        String shown = font.m_92834_(value.substring(displayPos), innerWidth());
        while (cursor > displayPos + shown.length() && displayPos < value.length()) {
            displayPos++;
            shown = font.m_92834_(value.substring(displayPos), innerWidth());
        }
        int tx = textX(), ty = textY();
        if (!shown.isEmpty()) g.m_280056_(font, shown, tx, ty, textColor, true);
        if (value.isEmpty() && hint != null && !focused) g.m_280056_(font, hint.getString(), tx, ty, 0xFF808080, true);
        if (focused) {
            int cx = tx + font.m_92895_(shown.substring(0, Math.min(shown.length(), cursor - displayPos)));
            g.m_280509_(cx, ty - 1, cx + 1, ty + 1 + 9, 0xFFD0D0D0);
        }
    }
}
