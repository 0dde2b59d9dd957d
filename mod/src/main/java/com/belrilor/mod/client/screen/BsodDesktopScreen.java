/*
 * Shows a BsodWindow over a dark backdrop, forwards mouse clicks to it, and ticks it once per
 * rendered frame.
 */
package com.belrilor.mod.client.screen;

import com.belrilor.mod.client.widget.BsodWindow;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BsodDesktopScreen extends Screen {
    private BsodWindow bsodWindow;

    public BsodDesktopScreen() {
        super(Component.m_237113_("Broken Computer"));
    }

    @Override
    protected void m_7856_() {
        // Puts the window's origin 100 left of and 90 above the screen centre; for example, a 400
        // by 300 screen gives 100, 60.
        int cx = this.f_96543_ / 2 - 100;
        int cy = this.f_96544_ / 2 - 90;
        bsodWindow = new BsodWindow(cx, cy);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xAA000000); // semi-transparent dark
        if (bsodWindow != null) {
            bsodWindow.render(g, mouseX, mouseY, pt);
            // tick is called from render, so it runs at the frame rate rather than at a fixed
            // rate. Nothing ticks until m_7856_ has created the window.
            bsodWindow.tick();
        }
        super.m_88315_(g, mouseX, mouseY, pt);
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        if (bsodWindow != null) bsodWindow.mouseClicked(mx, my, btn);
        return super.m_6375_(mx, my, btn);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mod) {
        if (key == 256) { m_7379_(); return true; } // ESC closes
        return super.m_7933_(key, scan, mod);
    }

    @Override
    public boolean m_7043_() { return false; }
}
