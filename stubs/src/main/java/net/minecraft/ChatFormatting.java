// Stand-in for Minecraft 1.20.1 (not the real game): the text colours and styles the mod uses, with their § codes.
package net.minecraft;

public enum ChatFormatting {
    GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA), DARK_GRAY('8', 0x555555), BLUE('9', 0x5555FF), AQUA('b', 0x55FFFF),
    ITALIC('o', null);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) { this.code = code; this.color = color; }

    /** Plain: true for colours, false for styles and reset. */
    public boolean isColor() { return color != null; }
    /** Plain: lower-case name, e.g. "dark_gray". */
    public String getName() { return name().toLowerCase(); }

    @Override public String toString() { return "\u00a7" + code; }
}
