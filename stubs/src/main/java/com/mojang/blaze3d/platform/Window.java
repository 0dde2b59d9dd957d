// Stand-in for Minecraft 1.20.1 (not the real game): the game window. Nothing opens; the GUI-scaled
// size is fixed at 640 x 360 (a 1280 x 720 window at GUI scale 2).
package com.mojang.blaze3d.platform;

public class Window {
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;

    /** getGuiScaledWidth: 640 */
    public int m_85445_() { return GUI_WIDTH; }
    /** getGuiScaledHeight: 360 */
    public int m_85446_() { return GUI_HEIGHT; }
}
