// Stand-in for Minecraft 1.20.1 (not the real game): a GUI screen. The mod's screens override its input and
// render methods; the host sends mouse/key input and renders it each frame.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class Screen {
    private static boolean controlDown;

    /** title */
    public final Component f_96539_;
    /** minecraft (set by init) */
    public Minecraft f_96541_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font (set by init) */
    public Font f_96547_;

    protected Screen(Component title) { this.f_96539_ = title; }

    /** Plain: what Minecraft.m_91152_ (setScreen) calls: size the screen, then m_7856_ (init). */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_7856_();
    }

    /** init: builds the screen's contents; runs each time the screen is opened. */
    protected void m_7856_() {}

    /** removed: the screen is no longer the open one. */
    public void m_7861_() {}

    /** tick */
    public void m_86600_() {}

    /** render: the base screen draws nothing of its own. */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}

    /** renderBackground: the darkened backdrop over the whole screen. */
    public void m_280273_(GuiGraphics g) { g.background(f_96543_, f_96544_); }

    /** mouseClicked */
    public boolean m_6375_(double mouseX, double mouseY, int button) { return false; }
    /** mouseReleased */
    public boolean m_6348_(double mouseX, double mouseY, int button) { return false; }
    /** mouseDragged */
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }
    /** mouseScrolled */
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }

    /** keyPressed: Escape closes the screen (m_7379_). */
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        return false;
    }

    /** keyReleased */
    public boolean m_7920_(int key, int scanCode, int modifiers) { return false; }
    /** charTyped */
    public boolean m_5534_(char c, int modifiers) { return false; }

    /** isPauseScreen */
    public boolean m_7043_() { return true; }

    /** onClose: closes this screen. */
    public void m_7379_() {
        if (f_96541_ != null) f_96541_.m_91152_(null);
        else Minecraft.m_91087_().m_91152_(null);
    }

    /** hasControlDown */
    public static boolean m_96637_() { return controlDown; }
    /** Plain: the host holds or releases Ctrl. */
    public static void setControlDown(boolean down) { controlDown = down; }
}
