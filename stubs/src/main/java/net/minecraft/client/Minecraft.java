// Stand-in for Minecraft 1.20.1 (not the real game): the client singleton (level, player, font, open screen, sounds, textures, window).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.io.File;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import standin.Out;

public class Minecraft {
    private static Minecraft instance;
    private static File gameDirectory = new File(".");

    /** getInstance */
    public static Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** Plain: where f_91069_ points for clients made from now on, and for the current one. */
    public static void setGameDirectory(File dir) {
        gameDirectory = dir;
        if (instance != null) instance.f_91069_ = dir;
    }

    /** level */
    public ClientLevel f_91073_;
    /** player */
    public LocalPlayer f_91074_;
    /** font */
    public final Font f_91062_ = new Font();
    /** options */
    public final Options f_91066_ = new Options();
    /** gameDirectory */
    public File f_91069_ = gameDirectory;

    /** Plain: the open screen, or null. */
    public Screen screen;
    /** Plain: last mouse position the host moved to (used as the mouse position for renders). */
    public double mouseX, mouseY;

    private final SoundManager soundManager = new SoundManager();
    private final TextureManager textureManager = new TextureManager();
    private final Window window = new Window();
    private int fps = 60;

    protected Minecraft() {}

    /** setScreen: the old screen is told it was removed, the new one gets its size and init. */
    public void m_91152_(Screen next) {
        Screen old = screen;
        if (old != null) old.m_7861_();
        screen = next;
        Out.print("screen", next == null ? "closed" : next.getClass().getSimpleName());
        if (next != null) next.init(this, window.m_85445_(), window.m_85446_());
    }

    /** getSoundManager */
    public SoundManager m_91106_() { return soundManager; }
    /** getTextureManager */
    public TextureManager m_91097_() { return textureManager; }
    /** getWindow */
    public Window m_91268_() { return window; }
    /** getFps */
    public int m_260875_() { return fps; }
    /** Plain: what m_260875_ reports. */
    public void setFps(int fps) { this.fps = fps; }

    // ---- plain plumbing for the host -------------------------------------------------------

    /** Plain: ticks the open screen (once per game tick). */
    public void tickScreen() {
        if (screen != null) screen.m_86600_();
    }
}
