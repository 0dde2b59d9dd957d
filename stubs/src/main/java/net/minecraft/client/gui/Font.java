// Stand-in for Minecraft 1.20.1 (not the real game): the GUI font. Nothing is drawn; every character is
// 6 px wide (a "§x" formatting code takes no room) and a line is 9 px high.
package net.minecraft.client.gui;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public Font() {}

    /** width */
    public int m_92895_(String text) {
        if (text == null) return 0;
        int w = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp == '\u00a7' && i + 1 < text.length()) { i += 1 + Character.charCount(text.codePointAt(i + 1)); continue; }
            w += CHAR_WIDTH;
            i += Character.charCount(cp);
        }
        return w;
    }

    /** plainSubstrByWidth: the longest start of text that fits in maxWidth. */
    public String m_92834_(String text, int maxWidth) {
        if (text == null) return "";
        int w = 0;
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            int len = Character.charCount(cp);
            int add = CHAR_WIDTH;
            if (cp == '\u00a7' && i + 1 < text.length()) { len += Character.charCount(text.codePointAt(i + 1)); add = 0; }
            if (w + add > maxWidth) break;
            w += add;
            i += len;
        }
        return text.substring(0, i);
    }
}
