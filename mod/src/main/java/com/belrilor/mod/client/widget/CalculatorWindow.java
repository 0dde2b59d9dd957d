/*
 * A four-function calculator drawn inside a window. renderContent paints a display strip and a
 * five-row key grid, onContentClicked repeats the same grid geometry to find the key under the
 * cursor, and press changes the state shared through the fields. Digits build up the display text,
 * an operator folds that entry into accumulator through compute, and "=" applies the pending
 * operator. An error message replaces the display until C, a digit, "." or backspace clears it,
 * and every result is formatted by trim.
 */
package com.belrilor.mod.client.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

import java.util.Locale;

public class CalculatorWindow extends AeroWindow {

    private String display = "0";
    private Double accumulator = null;
    private Character pendingOp = null;
    /**
     * True when the next digit should start a new number instead of appending; set after C, an
     * operator or "=".
     */
    private boolean freshEntry = true;
    private String error = null;

    /**
     * The empty slot in the last row is skipped in both drawing and hit-testing, so the
     * double-width "0" key covers it.
     */
    private static final String[][] KEYS = {
            {"C",   "←", "%",   "/"},
            {"7",   "8", "9",   "*"},
            {"4",   "5", "6",   "-"},
            {"1",   "2", "3",   "+"},
            {"0",   "",  ".",   "="}
    };

    private static final int BW = 32, BH = 22, GAP = 2;

    public CalculatorWindow(int x, int y) {
        super("Calculator", x, y, 150, 176);
    }

    @Override
    protected void renderContent(GuiGraphics g, int cx, int cy, int cw, int ch,
                                 int mx, int my, float pt) {
        Font font = Minecraft.m_91087_().f_91062_;
        int dx = cx + 6, dy = cy + 6, dw = cw - 12, dh = 26;
        g.m_280509_(dx, dy, dx + dw, dy + dh, 0xFF0B1622);
        g.m_280637_(dx, dy, dw, dh, 0xFF1B4C77);
        String shown = error != null ? error : display;
        int tw = font.m_92895_(shown);
        g.m_280056_(font, shown, dx + dw - tw - 6, dy + dh / 2 - 4, 0xFF7ECFFF, false);

        int gridY = dy + dh + 8;
        for (int row = 0; row < KEYS.length; row++) {
            for (int col = 0; col < KEYS[row].length; col++) {
                String label = KEYS[row][col];
                if (label.isEmpty()) continue;
                int bx = cx + 6 + col * (BW + GAP);
                int by = gridY + row * (BH + GAP);
                // The "0" key spans two columns plus the gap between them: 32 * 2 + 2 = 66 px.
                int bw = (row == 4 && col == 0) ? (BW * 2 + GAP) : BW;
                boolean hov = mx >= bx && mx < bx + bw && my >= by && my < by + BH;
                boolean isOp = "/*-+=".contains(label);
                int base = isOp ? 0xFF3FA0E0 : 0xFFEAF2FA;
                int hovC = isOp ? 0xFF6BC0F5 : 0xFFCFE6F7;
                g.m_280509_(bx, by, bx + bw, by + BH, hov ? hovC : base);
                g.m_280637_(bx, by, bw, BH, 0xFF1B4C77);
                g.m_280137_(font, label, bx + bw / 2, by + BH / 2 - 4,
                        isOp ? 0xFFFFFFFF : 0xFF1B4C77);
            }
        }
    }

    @Override
    protected boolean onContentClicked(double lx, double ly, int btn, double mx, double my) {
        // Content area starts below the 18px title bar.
        int cx = x, cy = y + TITLEBAR_HEIGHT;
        int dh = 26;
        // These offsets must match renderContent (6 px inset, 26 px display, 8 px gap), or clicks
        // land on the wrong keys.
        int gridY = cy + 6 + dh + 8;
        for (int row = 0; row < KEYS.length; row++) {
            for (int col = 0; col < KEYS[row].length; col++) {
                String label = KEYS[row][col];
                if (label.isEmpty()) continue;
                int bx = cx + 6 + col * (BW + GAP);
                int by = gridY + row * (BH + GAP);
                int bw = (row == 4 && col == 0) ? (BW * 2 + GAP) : BW;
                if (mx >= bx && mx < bx + bw && my >= by && my < by + BH) {
                    press(label);
                    return true;
                }
            }
        }
        // A click that misses every key is still reported as handled.
        return true;
    }

    private void press(String key) {
        switch (key) {
            case "C" -> { display = "0"; accumulator = null; pendingOp = null; freshEntry = true; error = null; }
            case "←" -> {
                // After an error, backspace resets to "0" instead of trimming the message.
                if (error != null) { display = "0"; error = null; freshEntry = true; return; }
                if (freshEntry || display.length() <= 1) { display = "0"; freshEntry = true; }
                else display = display.substring(0, display.length() - 1);
            }
            case "%" -> {
                // freshEntry is left unchanged, so if an entry was in progress, digits typed next
                // append to the percentage result.
                try { display = trim(parse(display) / 100.0); }
                catch (Exception e) { error = "Error"; }
            }
            case "." -> {
                if (error != null) { display = "0."; error = null; freshEntry = false; return; }
                if (freshEntry) { display = "0."; freshEntry = false; }
                else if (!display.contains(".")) display += ".";
            }
            case "+", "-", "*", "/" -> {
                if (error != null) return;
                // Chaining folds the earlier operation first: "5 + 3 *" shows 8 and then stores
                // "*". Two operators in a row only swap pendingOp, because freshEntry is already
                // true.
                if (pendingOp != null && !freshEntry) {
                    accumulator = compute(accumulator, parse(display), pendingOp);
                    display = trim(accumulator);
                } else accumulator = parse(display);
                pendingOp = key.charAt(0); freshEntry = true;
            }
            case "=" -> {
                if (error != null) return;
                if (pendingOp != null) {
                    // If compute fails it records the error and returns 0.0, so display becomes
                    // "0" behind the message; pendingOp is cleared, so a repeated "=" does
                    // nothing.
                    double result = compute(accumulator != null ? accumulator : parse(display), parse(display), pendingOp);
                    display = trim(result); accumulator = null; pendingOp = null; freshEntry = true;
                }
            }
            default -> {
                if (error != null) { display = key; error = null; freshEntry = false; return; }
                // A lone "0" is replaced, not extended, so typing 7 gives "7" rather than "07";
                // entries are capped at 14 characters.
                if (freshEntry || display.equals("0")) { display = key; freshEntry = false; }
                else if (display.length() < 14) display = display + key;
            }
        }
    }

    private double compute(Double accumulated, double operand, char op) {
        double left = accumulated != null ? accumulated : 0.0;
        try {
            double result = switch (op) {
                case '+' -> left + operand;
                case '-' -> left - operand;
                case '*' -> left * operand;
                // Division by zero, and NaN or infinite results below, set the error instead of
                // propagating, and 0.0 is returned.
                case '/' -> { if (operand == 0) throw new ArithmeticException("div0"); yield left / operand; }
                default  -> operand;
            };
            if (Double.isNaN(result) || Double.isInfinite(result)) throw new ArithmeticException("nan");
            return result;
        } catch (ArithmeticException e) {
            error = "Error"; return 0.0;
        }
    }

    private static double parse(String s) {
        // Any text Double.parseDouble rejects counts as 0.0.
        try { return Double.parseDouble(s); } catch (Exception e) { return 0.0; }
    }

    private static String trim(double v) {
        // Whole values under 1e12 print without decimals, so 8.0 becomes "8". Others use eight
        // decimals with trailing zeros stripped, so 2.5 becomes "2.5" and 1/3 becomes
        // "0.33333333". Locale.ROOT keeps "." as the separator, so parse can read the text back.
        if (v == Math.rint(v) && Math.abs(v) < 1e12) return String.valueOf((long) v);
        String s = String.format(Locale.ROOT, "%.8f", v);
        s = s.replaceAll("0+$", "");
        if (s.endsWith(".")) s = s.substring(0, s.length() - 1);
        return s;
    }
}
