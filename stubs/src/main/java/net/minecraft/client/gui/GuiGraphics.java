// Stand-in for Minecraft 1.20.1 (not the real game): GUI drawing. Nothing is drawn; every call is recorded
// as one line of text in `recorded` (positions are on screen, i.e. after the pose stack's transform).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

public class GuiGraphics {
    /** Plain: one line per draw, in drawing order. */
    public final List<String> recorded = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public GuiGraphics() {}

    /** pose */
    public PoseStack m_280168_() { return pose; }

    // ---- text ---------------------------------------------------------------------------------

    /** drawString(font, text, x, y, color, shadow); returns the x after the text. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return x;
        recorded.add("text \"" + text + "\" at " + at(x, y) + " color " + hex(color) + (shadow ? " shadow" : "") + scaleNote());
        return x + font.m_92895_(text);
    }

    /** drawString(font, component, x, y, color, shadow) */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text == null ? null : text.getString(), x, y, color, shadow);
    }

    /** drawCenteredString(font, text, centreX, y, color): with shadow, centred on centreX. */
    public void m_280137_(Font font, String text, int centreX, int y, int color) {
        if (text == null) return;
        m_280056_(font, text, centreX - font.m_92895_(text) / 2, y, color, true);
    }

    // ---- rectangles ---------------------------------------------------------------------------

    /** fill(x1, y1, x2, y2, color) */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        recorded.add("fill " + at(Math.min(x1, x2), Math.min(y1, y2)) + " to " + at(Math.max(x1, x2), Math.max(y1, y2)) + " color " + hex(color));
    }

    /** renderOutline(x, y, width, height, color): a one pixel frame. */
    public void m_280637_(int x, int y, int width, int height, int color) {
        recorded.add("outline " + at(x, y) + " size " + size(width, height) + " color " + hex(color));
    }

    /** fillGradient(x1, y1, x2, y2, colorTop, colorBottom) */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        recorded.add("gradient " + at(x1, y1) + " to " + at(x2, y2) + " color " + hex(colorFrom) + " to " + hex(colorTo));
    }

    // ---- textures -----------------------------------------------------------------------------

    /** blit(texture, x, y, u, v, width, height, textureWidth, textureHeight) */
    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        recorded.add("blit " + tex + " at " + at(x, y) + " size " + size(width, height)
                + " uv " + num(u) + "," + num(v) + " tex " + texWidth + "x" + texHeight);
    }

    /** blit(texture, x, y, width, height, u, v, regionWidth, regionHeight, textureWidth, textureHeight) */
    public void m_280411_(ResourceLocation tex, int x, int y, int width, int height, float u, float v,
                          int regionWidth, int regionHeight, int texWidth, int texHeight) {
        recorded.add("blit " + tex + " at " + at(x, y) + " size " + size(width, height)
                + " uv " + num(u) + "," + num(v) + " region " + regionWidth + "x" + regionHeight
                + " tex " + texWidth + "x" + texHeight);
    }

    // ---- items --------------------------------------------------------------------------------

    /** renderItem(stack, x, y): an empty stack draws nothing. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack == null || stack.m_41619_()) return;
        recorded.add("item " + BuiltInRegistries.f_257033_.getKey(stack.m_41720_()) + " x" + stack.m_41613_() + " at " + at(x, y) + scaleNote());
    }

    /** renderTooltip(font, stack, mouseX, mouseY): the stack's name next to the mouse. */
    public void m_280153_(Font font, ItemStack stack, int mouseX, int mouseY) {
        if (stack == null || stack.m_41619_()) return;
        recorded.add("tooltip \"" + stack.m_41786_().getString() + "\" at " + at(mouseX, mouseY));
    }

    /** Plain: used by Screen.m_280273_ (renderBackground): the darkened backdrop behind a screen. */
    public void background(int width, int height) {
        recorded.add("background " + at(0, 0) + " to " + at(width, height));
    }

    // ---- helpers ------------------------------------------------------------------------------

    private String at(float x, float y) {
        Vector3f p = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0));
        return num(p.x) + "," + num(p.y);
    }

    private String size(int w, int h) {
        Vector3f d = pose.m_85850_().m_252922_().transformDirection(new Vector3f(w, h, 0));
        return num(Math.abs(d.x)) + "x" + num(Math.abs(d.y));
    }

    private String scaleNote() {
        Vector3f d = pose.m_85850_().m_252922_().transformDirection(new Vector3f(1, 1, 0));
        return Math.abs(d.x - 1f) < 1e-4f && Math.abs(d.y - 1f) < 1e-4f ? "" : " scale " + num(d.x);
    }

    static String num(float f) {
        if (Math.abs(f - Math.round(f)) < 1e-3f) return Integer.toString(Math.round(f));
        return String.format(Locale.ROOT, "%.2f", f).replaceAll("0$", "");
    }

    static String hex(int color) { return String.format(Locale.ROOT, "0x%08X", color); }
}
