// Stand-in for Minecraft 1.20.1 (not the real game): the look of a text part (colour and styles).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.EnumSet;
import java.util.Set;

public final class Style {
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    private final ChatFormatting color;
    private final Set<ChatFormatting> formats;

    private Style(ChatFormatting color, Set<ChatFormatting> formats) { this.color = color; this.formats = formats; }

    /** Plain: this style with a formatting applied (a colour replaces the colour). */
    public Style applyFormat(ChatFormatting f) {
        if (f.isColor()) return new Style(f, formats);
        EnumSet<ChatFormatting> n = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        n.add(f);
        return new Style(color, n);
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("Style{");
        if (color != null) b.append("color=").append(color.getName());
        for (ChatFormatting f : formats) b.append(b.length() > 6 ? "," : "").append(f.getName());
        return b.append('}').toString();
    }
    @Override public boolean equals(Object o) { return o instanceof Style s && s.color == color && s.formats.equals(formats); }
    @Override public int hashCode() { return 31 * (color == null ? 0 : color.hashCode()) + formats.hashCode(); }
}
