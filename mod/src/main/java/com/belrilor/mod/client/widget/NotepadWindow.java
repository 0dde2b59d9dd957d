/*
 * Implements a multi-line text editor in which each line is an EditBox in a list capped at 40.
 * Line splitting, merging, vertical navigation and scrolling are handled here rather than inside
 * the boxes. Keys and characters go to the focused line, and setFocus shifts scrollOffset so that
 * line stays within the eight visible rows. layoutBoxes must run before hit-testing or drawing,
 * because it positions only the visible boxes based on scrollOffset. Text is joined with newlines
 * and sent to the server on Ctrl+S, the Save button and window close.
 */
package com.belrilor.mod.client.widget;

import com.belrilor.mod.network.NetworkHandler;
import com.belrilor.mod.network.UpdateComputerDataPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * Notepad app — line-by-line text editing.
 * Each line is its own EditBox for proper cursor positioning.
 * ctrl+S saves to server.
 */
public class NotepadWindow extends AeroWindow {
    /**
     * addLine and insertLineAfter silently drop anything past this cap, so longer initial text
     * keeps only its first 40 lines.
     */
    private static final int MAX_LINES = 40;
    private static final int LINE_H = 12;
    private static final int VISIBLE_ROWS = 8;
    private static final int INNER_W = 178; // available text width

    private final BlockPos computerPos;
    private final List<EditBox> lines = new ArrayList<>();
    private int scrollOffset = 0;
    private int focusedLine = 0;
    /**
     * Time in ms until which "Saved!" is shown; the initial 0 means it is not shown.
     */
    private long savedFlash = 0;

    public NotepadWindow(BlockPos computerPos, String initialText, int x, int y) {
        super("Notepad", x, y, 240, 180);
        this.computerPos = computerPos;

        // A split limit of -1 keeps trailing empty lines, so "a\n" yields two lines and
        // round-trips through buildText; empty text yields one empty line.
        String[] parts = initialText.isEmpty() ? new String[]{""} : initialText.split("\n", -1);
        for (String part : parts) addLine(part);
        if (lines.isEmpty()) addLine("");
        setFocus(0);
    }

    private EditBox makeLine(String text) {
        EditBox box = new EditBox(Minecraft.m_91087_().f_91062_, 0, 0, INNER_W, LINE_H, Component.m_237119_());
        box.m_94182_(false);
        box.m_94199_(500);
        box.m_94144_(text);
        box.m_94202_(0xFF111111);
        box.m_94205_(0xFF555555);
        return box;
    }

    private void addLine(String text) {
        if (lines.size() < MAX_LINES) lines.add(makeLine(text));
    }

    private void insertLineAfter(int idx, String text) {
        if (lines.size() < MAX_LINES) lines.add(idx + 1, makeLine(text));
    }

    private void setFocus(int idx) {
        if (idx < 0 || idx >= lines.size()) return;
        for (EditBox b : lines) b.m_93692_(false);
        focusedLine = idx;
        lines.get(idx).m_93692_(true);
        if (focusedLine < scrollOffset) scrollOffset = focusedLine;
        if (focusedLine >= scrollOffset + VISIBLE_ROWS)
            scrollOffset = focusedLine - VISIBLE_ROWS + 1;
    }

    /**
     * Only lines inside the scroll window get new positions; the others keep stale coordinates,
     * which is why the click and render loops walk only the visible range.
     */
    private void layoutBoxes() {
        int startX = x + 6;
        int startY = y + TITLEBAR_HEIGHT + 4;
        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int idx = i + scrollOffset;
            if (idx >= lines.size()) break;
            lines.get(idx).m_252865_(startX);
            lines.get(idx).m_253211_(startY + i * LINE_H);
        }
    }

    /**
     * Reverses the constructor's split: n lines produce n-1 newline separators.
     */
    private String buildText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) sb.append('\n');
            sb.append(lines.get(i).m_94155_());
        }
        return sb.toString();
    }

    private void save() {
        String text = buildText();
        // The server keeps 4000 characters; more would also pass the packet's 4096 limit.
        if (text.length() > 4000) text = text.substring(0, 4000);
        NetworkHandler.CHANNEL.sendToServer(
            new UpdateComputerDataPacket(computerPos, UpdateComputerDataPacket.Type.NOTEPAD_TEXT, text));
        // Opens a 1.2 second window during which renderContent shows "Saved!".
        savedFlash = System.currentTimeMillis() + 1200;
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        // Always returns true, so typed characters never reach other widgets, even when no line
        // matches.
        if (focusedLine < lines.size())
            lines.get(focusedLine).m_5534_(chr, modifiers);
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        // ctrl+S
        if (key == GLFW.GLFW_KEY_S && Screen.m_96637_()) {
            save();
            return true;
        }

        // Enter → split line
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
            // At the 40-line cap the split is skipped but Enter is still consumed. Otherwise the
            // text is cut at the cursor: "hello" with the cursor at 2 leaves "he" in place, puts
            // "llo" on a new following line, and focuses that new line.
            if (focusedLine < lines.size() && lines.size() < MAX_LINES) {
                EditBox current = lines.get(focusedLine);
                int cursor = current.m_94207_();
                String full = current.m_94155_();
                String left = full.substring(0, cursor);
                String right = full.substring(cursor);
                current.m_94144_(left);
                insertLineAfter(focusedLine, right);
                setFocus(focusedLine + 1);
                lines.get(focusedLine).m_94198_();
            }
            return true;
        }

        // Backspace at start of line → merge with previous
        if (key == GLFW.GLFW_KEY_BACKSPACE && focusedLine > 0) {
            // Only when the cursor is at column 0 of a line other than the first is that line
            // appended to the previous one and removed; otherwise Backspace falls through to the
            // box.
            EditBox cur = lines.get(focusedLine);
            if (cur.m_94207_() == 0) {
                EditBox prev = lines.get(focusedLine - 1);
                prev.m_94144_(prev.m_94155_() + cur.m_94155_());
                lines.remove(focusedLine);
                // focusedLine still holds the removed index here, so subtracting one targets the
                // line that absorbed the text.
                setFocus(focusedLine - 1);
                lines.get(focusedLine).m_94201_();
                return true;
            }
        }

        // Arrow keys for line navigation
        if (key == GLFW.GLFW_KEY_UP && focusedLine > 0) {
            setFocus(focusedLine - 1);
            return true;
        }
        // Up and Down stop at the first and last line; at those ends the key is forwarded to the
        // box instead.
        if (key == GLFW.GLFW_KEY_DOWN && focusedLine < lines.size() - 1) {
            setFocus(focusedLine + 1);
            return true;
        }

        // Forward all other keys to focused line
        if (focusedLine < lines.size())
            lines.get(focusedLine).m_7933_(key, scan, mods);
        // Every key is reported as handled, including keys the box ignores.
        return true;
    }

    @Override
    protected boolean onContentClicked(double localX, double localY, int button,
                                       double mouseX, double mouseY) {
        // Box Y positions must be current before mouseY is compared against them.
        layoutBoxes();

        // Save button
        int saveX = x + width - 54;
        int saveY = y + TITLEBAR_HEIGHT + height - 18;
        if (mouseX >= saveX && mouseX < saveX + 48 && mouseY >= saveY && mouseY < saveY + 14) {
            save(); return true;
        }

        // Click a line
        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int idx = i + scrollOffset;
            if (idx >= lines.size()) break;
            EditBox box = lines.get(idx);
            // Only the vertical band is tested, so a click anywhere across the row selects it, and
            // the click is then passed on to that box.
            if (mouseY >= box.m_252907_() && mouseY < box.m_252907_() + LINE_H) {
                setFocus(idx);
                box.m_6375_(mouseX, mouseY, button);
                return true;
            }
        }
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        // Scrolls one line per step whatever the delta size, clamped to 0..lines-8; for example,
        // 20 lines allow offsets 0 to 12. Focus does not move, so the focused line can scroll out
        // of view.
        int newOff = scrollOffset - (int) Math.signum(delta);
        scrollOffset = Math.max(0, Math.min(Math.max(0, lines.size() - VISIBLE_ROWS), newOff));
        return true;
    }

    @Override
    protected void onClose() {
        // Closing always saves, so edits reach the server without an explicit save.
        save();
    }

    @Override
    protected void renderContent(GuiGraphics gfx, int cx, int cy, int cw, int ch,
                                  int mouseX, int mouseY, float pt) {
        layoutBoxes();
        Font font = Minecraft.m_91087_().f_91062_;

        // Notepad paper background
        gfx.m_280509_(cx + 4, cy + 2, cx + cw - 4, cy + ch - 20, 0xFFFFFFFF);
        gfx.m_280637_(cx + 4, cy + 2, cw - 8, ch - 22, 0xFFA0B0C0);

        // Line numbers gutter
        // (drawn as text before each line)
        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int idx = i + scrollOffset;
            if (idx >= lines.size()) break;
            EditBox box = lines.get(idx);
            boolean isFocused = idx == focusedLine;

            // Row highlight
            if (isFocused)
                gfx.m_280509_(cx + 5, box.m_252907_() - 1, cx + cw - 5, box.m_252907_() + LINE_H, 0x30306090);

            // Line number
            gfx.m_280056_(font, String.valueOf(idx + 1), cx + 6, box.m_252907_() + 2, 0xFFA0A0A0, false);

            // Shift the EditBox right to make room for the line number
            box.m_252865_(cx + 4 + 18);
            box.m_93674_(cw - 30);

            // Text is drawn manually rather than through the EditBox
            String displayText = box.m_94155_();
            int textColor = isFocused ? 0xFF111111 : 0xFF333333;
            gfx.m_280056_(font, displayText, cx + 4 + 18, box.m_252907_() + 2, textColor, false);

            // Draw cursor if focused
            if (isFocused && (System.currentTimeMillis() / 500) % 2 == 0) {
                // The cursor blinks with a one-second cycle (500 ms on, 500 ms off). Its x is the
                // pixel width of the text before it, with the index clamped to the text length.
                int cursorPos = box.m_94207_();
                String beforeCursor = displayText.substring(0, Math.min(cursorPos, displayText.length()));
                int cursorX = cx + 4 + 18 + font.m_92895_(beforeCursor);
                gfx.m_280509_(cursorX, box.m_252907_() + 1, cursorX + 1, box.m_252907_() + LINE_H - 1, 0xFF111111);
            }
        }

        // Scrollbar
        if (lines.size() > VISIBLE_ROWS) {
            int trackX = cx + cw - 6;
            int trackH = VISIBLE_ROWS * LINE_H;
            gfx.m_280509_(trackX, cy + 2, trackX + 4, cy + 2 + trackH, 0x30000000);
            // Thumb height tracks the visible fraction, with a minimum of 6 px; for example, 16
            // lines give 96*8/16 = 48 px, and at offset 4 of 8 the thumb sits (96-48)*4/8 = 24 px
            // down.
            int thumbH = Math.max(6, trackH * VISIBLE_ROWS / lines.size());
            int thumbY = cy + 2 + (trackH - thumbH) * scrollOffset / Math.max(1, lines.size() - VISIBLE_ROWS);
            gfx.m_280509_(trackX, thumbY, trackX + 4, thumbY + thumbH, 0xFF3FA0E0);
        }

        // Save button + status
        int saveX = cx + cw - 52;
        int saveY = cy + ch - 18;
        gfx.m_280509_(saveX, saveY, saveX + 48, saveY + 14, 0xFF3FA0E0);
        gfx.m_280637_(saveX, saveY, 48, 14, 0xFF1B4C77);
        gfx.m_280056_(font, "Save", saveX + 24 - font.m_92895_("Save") / 2, saveY + 3, 0xFFFFFFFF, false);

        // "Lines: N" info
        gfx.m_280056_(font, "Lines: " + lines.size(), cx + 6, saveY + 3, 0xFF555555, false);

        // "Saved!" flash
        if (System.currentTimeMillis() < savedFlash)
            gfx.m_280056_(font, "Saved!", cx + 6, saveY - 12, 0xFF22AA55, false);
    }
}
