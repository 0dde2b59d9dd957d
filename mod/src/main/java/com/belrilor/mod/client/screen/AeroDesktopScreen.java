/*
 * Draws a desktop for an in-game computer inside a fixed SW by SH area centred on the screen, and
 * routes mouse and keyboard input to it. The setup method builds one draggable icon per app from
 * the block entity's saved positions. Each icon, start-menu entry and context-menu entry opens its
 * app through focusOrOpen, which keeps at most one window per window class and raises windows by
 * handing out increasing zOrder values. The render method draws the icons, then the windows in z
 * order, then toasts, the taskbar and menus, rescans for a powered router every 100 frames, and
 * drops closed windows. Closing the screen stops the ambient loop, sends every icon position to
 * the server and closes each open window.
 */
package com.belrilor.mod.client.screen;

import com.belrilor.mod.block.ModBlocks;
import com.belrilor.mod.block.RouterBlock;
import com.belrilor.mod.block.entity.AeroComputerBlockEntity;
import com.belrilor.mod.client.PersistentMusicPlayer;
import com.belrilor.mod.client.widget.AboutWindow;
import com.belrilor.mod.client.widget.AeroWindow;
import com.belrilor.mod.client.widget.ArcadeWindow;
import com.belrilor.mod.client.widget.CalculatorWindow;
import com.belrilor.mod.client.widget.ClockWindow;
import com.belrilor.mod.client.widget.GalleryWindow;
import com.belrilor.mod.client.widget.InternetWindow;
import com.belrilor.mod.client.widget.MailWindow;
import com.belrilor.mod.client.widget.MusicPlayerWindow;
import com.belrilor.mod.client.widget.NotepadWindow;
import com.belrilor.mod.client.widget.PaintWindow;
import com.belrilor.mod.client.widget.PerformanceWindow;
import com.belrilor.mod.client.widget.PersonalizationWindow;
import com.belrilor.mod.client.widget.ShopWindow;
import com.belrilor.mod.network.NetworkHandler;
import com.belrilor.mod.network.UpdateComputerDataPacket;
import com.belrilor.mod.sound.ModSounds;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class AeroDesktopScreen extends Screen {

    /**
     * Base desktop size in GUI pixels; the bottom TASKBAR_H rows are the taskbar, so the icon and
     * wallpaper area is 400 by 242 and the taskbar starts at oy + 242.
     */
    private static final int SW = 400, SH = 260, TASKBAR_H = 18;

    private final AeroComputerBlockEntity computer;
    private final BlockPos computerPos;
    // Top-left corner of the centered desktop area.
    private int ox, oy;

    /**
     * One desktop shortcut. x and y are absolute screen coordinates, while index is the slot
     * number used to load and save the icon's position on the block entity. dragOX and dragOY hold
     * where inside the icon the press landed, so a drag keeps that grab point under the cursor.
     */
    private static class DesktopIcon {
        String         label;
        ResourceLocation tex;
        Runnable       onOpen;
        int x, y, index;
        boolean dragging; double dragOX, dragOY;
        /**
         * Hit box of an icon: a 24x24 image near the top and a label strip along the bottom.
         */
        static final int W = 36, H = 42;

        DesktopIcon(String label, String tex, Runnable onOpen, int x, int y, int index) {
            this.label=label;
            // The texture path is rebuilt from this name, e.g. "icon_clock" becomes
            // textures/gui/icons/icon_clock.png; renderIcons strips the prefix and suffix again to
            // find an icon-set variant.
            this.tex = new ResourceLocation("belrilor","textures/gui/icons/"+tex+".png");
            this.onOpen=onOpen; this.x=x; this.y=y; this.index=index;
        }
    }

    /**
     * Kept in the order windows were opened. Drawing sorts a copy by ascending zOrder, and input
     * handling sorts a copy by descending zOrder.
     */
    private final List<AeroWindow>  windows = new ArrayList<>();
    /**
     * Each raise or open takes the next value, so the window touched most recently always has the
     * highest zOrder and is drawn last and hit-tested first.
     */
    private int nextZ = 1;
    private final List<DesktopIcon> icons   = new ArrayList<>();
    /**
     * Double-click tracking: a second press on the same icon index within 500 ms runs that icon's
     * action.
     */
    private long lastClickTime = 0; private int lastClickIdx = -1;
    /**
     * Where the right-click landed. The menu is later clamped so it stays inside the desktop above
     * the taskbar.
     */
    private boolean showCtxMenu = false; private int ctxX, ctxY;
    private boolean showStart   = false;
    private long recycleFlash = 0; // ms timestamp until which the "Recycle Bin is empty" toast shows
    private long netMsgFlash  = 0; // ms timestamp until which the "No internet" toast shows
    private long paintMsgFlash= 0; // ms timestamp until which the "No Printer nearby" toast shows
    private boolean internetConnected = false;
    private int wifiCheckTimer = 9999; // start past the interval so the first frame scans
    private static final int ROUTER_SCAN_RADIUS = 32;
    private static final int ROUTER_SCAN_HEIGHT = 6;
    private static final int WIFI_CHECK_INTERVAL = 100; // rendered frames between WiFi scans
    private SoundInstance ambient;

    private static final int ICON_COUNT = 14;

    public AeroDesktopScreen(AeroComputerBlockEntity computer, BlockPos computerPos) {
        super(Component.m_237113_("BelriLor"));
        this.computer    = computer;
        this.computerPos = computerPos;
    }

    @Override
    protected void m_7856_() {
        // The origin is recomputed from the current screen size, and icons are rebuilt from it, so
        // every absolute icon coordinate is tied to this ox/oy.
        super.m_7856_();
        // Center the BelriLor screen (SW x SH base size on the screen)
        ox = (this.f_96543_ - SW) / 2;
        oy = (this.f_96544_ - SH) / 2;
        // Cleared first so a repeated setup does not add a second set of 14 icons.
        icons.clear();
        String[][] defs = {
            {"Notepad",     "icon_notepad"},
            {"Clock",       "icon_clock"},
            {"Recycle Bin", "icon_recyclebin"},
            {"About",       "icon_about"},
            {"Music",       "icon_music"},
            {"Personalize", "icon_settings"},
            {"Shop",        "icon_shop"},
            {"Gallery",     "icon_gallery"},
            {"Arcade",      "icon_arcade"},
            {"Performance", "icon_performance"},
            {"Internet",    "icon_internet"},
            {"Paint",       "icon_paint"},
            {"Mail",        "icon_mail"},
            {"Calculator",  "icon_calculator"},
        };
        // Fallback slots: four rows 48 px apart in columns 44 px apart, e.g. index 5 sits at
        // (ox+52, oy+54). Only 14 entries exist, matching ICON_COUNT.
        int[][] defaults = {
            {ox+8, oy+6}, {ox+8, oy+54}, {ox+8, oy+102}, {ox+8, oy+150},
            {ox+52, oy+6}, {ox+52, oy+54}, {ox+52, oy+102}, {ox+52, oy+150},
            {ox+96, oy+6}, {ox+96, oy+54}, {ox+96, oy+102}, {ox+96, oy+150},
            {ox+140, oy+6}, {ox+140, oy+54},
        };
        // These arrays must stay aligned index by index with defs, defaults and labels. The index
        // is also the key for saved positions, so reordering an entry moves another app's saved
        // position onto it.
        Runnable[] actions = {
            this::openNotepad, this::openClock, this::openRecycleBin, this::openAbout,
            this::openMusic, this::openPersonalization, this::openShop, this::openGallery,
            this::openArcade, this::openPerformance, this::openInternet, this::openPaint,
            this::openMail, this::openCalculator,
        };
        String[] labels = {"Notepad","Clock","Recycle Bin","About","Music","Personalize","Shop","Gallery","Arcade","Performance","Internet","Paint","Mail","Calculator"};
        for (int i = 0; i < ICON_COUNT; i++) {
            int sx = computer.getIconX(i);
            int sy = computer.getIconY(i);
            // A negative stored coordinate means no saved position, so the default slot is used.
            // Saved values are offsets from the centred origin, so they follow a new window size.
            int fx = (sx < 0) ? defaults[i][0] : ox + sx;
            int fy = (sy < 0) ? defaults[i][1] : oy + sy;
            // The label comes from labels and the texture name from the second column of defs.
            icons.add(new DesktopIcon(labels[i], defs[i][1], actions[i], fx, fy, i));
        }
        // A re-run (window resize) stops the loop the run before started, so only one plays.
        if (ambient != null)
            Minecraft.m_91087_().m_91106_().m_120399_(ambient);
        // The loop is restarted on every setup, after any earlier one is stopped.
        startAmbient();
    }

    private void startAmbient() {
        // A failure to create or play the sound is swallowed, so the desktop opens silently
        // instead of failing. ambient keeps whatever value it had before the failing step.
        try {
            ambient = SimpleSoundInstance
                .m_119755_(ModSounds.PC_AMBIENT.get(), 1.0f, 0.18f);
            Minecraft.m_91087_().m_91106_().m_120367_(ambient);
        } catch (Exception ignored) {}
    }

    @Override
    public void m_7379_() {
        // Stops the ambient loop first, then persists icon positions, then closes the windows.
        if (ambient != null)
            Minecraft.m_91087_().m_91106_().m_120399_(ambient);
        // One packet per icon, with a payload of "index:x:y", e.g. "3:108:56". x and y are
        // offsets from the centred origin; icons stay inside the desktop, so they are never negative.
        for (DesktopIcon ic : icons)
            NetworkHandler.CHANNEL.sendToServer(new UpdateComputerDataPacket(
                computerPos, UpdateComputerDataPacket.Type.ICON_POS,
                ic.index + ":" + (ic.x - ox) + ":" + (ic.y - oy)));
        // Each window gets close() here; the list itself is left as is.
        for (AeroWindow w : windows) w.close();
        super.m_7379_();
    }

    // --- open helpers ---------------------------------------------------------

    private void openNotepad() {
        // Notepad starts from the text the block entity currently holds; an already open Notepad
        // is only raised and keeps its own text.
        focusOrOpen(NotepadWindow.class,
            () -> new NotepadWindow(
                computerPos, computer.getNotepadText(), ox + 60, oy + 20));
    }

    private void openClock() {
        focusOrOpen(ClockWindow.class,
            () -> new ClockWindow(ox + 80, oy + 20));
    }

    private void openAbout() {
        focusOrOpen(AboutWindow.class,
            () -> new AboutWindow("DemoAuthor", ox + 90, oy + 25));
    }

    private void openMusic() {
        focusOrOpen(MusicPlayerWindow.class,
            () -> new MusicPlayerWindow(computer, ox + 90, oy + 20));
    }

    private void openPersonalization() {
        focusOrOpen(PersonalizationWindow.class,
            () -> new PersonalizationWindow(computerPos, computer, ox + 50, oy + 25));
    }

    private void openRecycleBin() {
        // No window is opened. The render method shows the toast while the clock is below this
        // timestamp, so it stays up for 2 seconds.
        recycleFlash = System.currentTimeMillis() + 2000;
    }

    private void openShop() {
        focusOrOpen(ShopWindow.class,
            () -> new ShopWindow(computerPos, ox + 70, oy + 15));
    }

    private void openGallery() {
        focusOrOpen(GalleryWindow.class,
            () -> new GalleryWindow(computer, ox + 30, oy + 10));
    }

    private void openArcade() {
        focusOrOpen(ArcadeWindow.class,
            () -> new ArcadeWindow(ox + 60, oy + 15));
    }

    private void openPerformance() {
        focusOrOpen(PerformanceWindow.class,
            () -> new PerformanceWindow(ox + 80, oy + 20));
    }

    private void openInternet() {
        // Uses the cached result of the last router scan, which can be up to 100 frames old, and
        // shows a 2.2 second toast instead of opening.
        if (!internetConnected) {
            netMsgFlash = System.currentTimeMillis() + 2200;
            return;
        }
        focusOrOpen(InternetWindow.class, () ->
            new InternetWindow(computer, computerPos, ox + 40, oy + 12));
    }

    private void openMail() {
        // Same gate as openInternet: Mail opens only while the cached router scan reports a
        // connection.
        if (!internetConnected) { netMsgFlash = System.currentTimeMillis() + 2200; return; }
        focusOrOpen(MailWindow.class, () ->
            new MailWindow(computerPos, ox + 50, oy + 10));
    }

    private void openCalculator() {
        focusOrOpen(CalculatorWindow.class, () ->
            new CalculatorWindow(ox + 120, oy + 25));
    }

    private void openPaint() {
        // Unlike the internet check, the printer scan runs on every open attempt, synchronously on
        // this call.
        if (!scanForPrinter()) {
            paintMsgFlash = System.currentTimeMillis() + 2200;
            return;
        }
        focusOrOpen(PaintWindow.class, () ->
            new PaintWindow(computerPos, computer, ox + 30, oy + 8));
    }

    private static final int PRINTER_SCAN_RADIUS = 10;
    private static final int PRINTER_SCAN_HEIGHT = 6;

    /**
     * Looks for a printer block in a box around the computer: 21 by 21 horizontally and 13 high,
     * 5733 positions. Returns on the first match. A missing level, or any throwable during the
     * scan, counts as no printer.
     */
    private boolean scanForPrinter() {
        try {
            Level level = computer.m_58904_();
            if (level == null) return false;
            for (int dx = -PRINTER_SCAN_RADIUS; dx <= PRINTER_SCAN_RADIUS; dx++)
                for (int dz = -PRINTER_SCAN_RADIUS; dz <= PRINTER_SCAN_RADIUS; dz++)
                    for (int dy = -PRINTER_SCAN_HEIGHT; dy <= PRINTER_SCAN_HEIGHT; dy++) {
                        BlockPos p = computerPos.m_7918_(dx, dy, dz);
                        // Only the block type is checked; the printer's state is not consulted.
                        if (level.m_8055_(p).m_60713_(ModBlocks.PRINTER.get()))
                            return true;
                    }
            return false;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Keeps at most one window per class: isInstance also matches subclasses, so an existing
     * window of that type is raised instead of a second one being built. Either path closes the
     * start and context menus. The factory runs only when nothing matches, so window positions
     * come from the current ox/oy.
     */
    private void focusOrOpen(Class<? extends AeroWindow> type,
                              Supplier<AeroWindow> factory) {
        showStart = false; showCtxMenu = false;
        for (AeroWindow w : windows)
            if (type.isInstance(w)) { w.zOrder = nextZ++; return; }
        AeroWindow win = factory.get(); win.zOrder = nextZ++;
        windows.add(win);
    }

    private void powerOff() {
        // The server is told first, then music is stopped and the desktop's close logic runs,
        // which saves icon positions and closes windows. Finally the client screen is cleared.
        NetworkHandler.CHANNEL.sendToServer(new UpdateComputerDataPacket(
            computerPos, UpdateComputerDataPacket.Type.POWER_OFF, ""));
        PersistentMusicPlayer.stopAll();
        m_7379_();
        // Close the screen directly
        Minecraft.m_91087_().m_91152_(null);
    }

    /**
     * Maps the stored scheme name to an ARGB accent colour used by the bezel, taskbar and start
     * menu; any name not listed falls back to blue 0xFF3FA0E0.
     */
    private int schemeColor() {
        return switch (computer.getColorScheme()) {
            case "green"  -> 0xFF3EC060;
            case "purple" -> 0xFF9B59B6;
            case "sunset" -> 0xFFE67E22;
            default       -> 0xFF3FA0E0;
        };
    }

    // --- render ---------------------------------------------------------------

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // Layers are drawn back to front: bezel, wallpaper, icons, windows, toasts, taskbar, then
        // menus, so the menus always cover open windows.
        this.m_280273_(g);
        int sc = schemeColor();

        // Outer bezel
        g.m_280509_(ox-6, oy-6, ox+SW+6, oy+SH+6, 0xFF0A0C10);
        // The accent-coloured outline sits 6 px outside the desktop on every side, a box of
        // (SW+12) by (SH+12).
        g.m_280637_(ox-6, oy-6, SW+12, SH+12, sc);
        g.m_280509_(ox-2, oy-2, ox+SW+2, oy+SH+2, 0xFF181A1F);

        // Wallpaper above the taskbar
        ResourceLocation wp = new ResourceLocation(
            "belrilor","textures/gui/wallpaper/"+computer.getWallpaper()+".png");
        int wpW = SW, wpH = SH - TASKBAR_H;
        // The texture size is given as SW by SH while only SH - TASKBAR_H rows are drawn, so the
        // wallpaper is cropped above the taskbar instead of squashed.
        g.m_280163_(wp, ox, oy, 0, 0, wpW, wpH, wpW, SH);

        renderIcons(g, mx, my);

        List<AeroWindow> sorted = new ArrayList<>(windows);
        sorted.sort((a,b) -> Integer.compare(a.zOrder, b.zOrder));
        for (AeroWindow w : sorted) w.render(g, mx, my, pt);
        // Windows are ticked once per rendered frame, in opening order rather than z order, so
        // window timing follows the frame rate.
        for (AeroWindow w : windows) w.tick();

        // Recycle Bin empty toast
        if (System.currentTimeMillis() < recycleFlash) {
            // A 110 by 18 box centred on the desktop; text is centred by subtracting half its font
            // width from the centre x (ox + 200).
            g.m_280509_(ox+SW/2-55, oy+SH/2-9, ox+SW/2+55, oy+SH/2+9, 0xBB000000);
            g.m_280056_(f_96547_, "Recycle Bin is empty.",
                ox+SW/2 - f_96547_.m_92895_("Recycle Bin is empty.")/2,
                oy+SH/2-4, 0xFFFFFFFF, false);
        }

        // No internet connection toast
        if (System.currentTimeMillis() < netMsgFlash) {
            String m1 = "No internet connection.";
            String m2 = "Place a powered Router within 32 blocks.";
            // The box is 20 px wider than the longer of the two lines, so each line has at least
            // 10 px on each side.
            int w = Math.max(f_96547_.m_92895_(m1), f_96547_.m_92895_(m2)) + 20;
            g.m_280509_(ox+SW/2-w/2, oy+SH/2-15, ox+SW/2+w/2, oy+SH/2+15, 0xCC1B2733);
            g.m_280637_(ox+SW/2-w/2, oy+SH/2-15, w, 30, 0xFFFF6B6B);
            g.m_280056_(f_96547_, m1, ox+SW/2-f_96547_.m_92895_(m1)/2, oy+SH/2-10, 0xFFFF9999, false);
            g.m_280056_(f_96547_, m2, ox+SW/2-f_96547_.m_92895_(m2)/2, oy+SH/2+1,  0xFFDDE8F0, false);
        }

        // No printer nearby toast
        if (System.currentTimeMillis() < paintMsgFlash) {
            String m1 = "No Printer nearby.";
            String m2 = "Place a Printer within 10 blocks to use Paint.";
            // Same layout as the internet toast; if both timestamps are live, the printer toast is
            // drawn last and covers it.
            int w = Math.max(f_96547_.m_92895_(m1), f_96547_.m_92895_(m2)) + 20;
            g.m_280509_(ox+SW/2-w/2, oy+SH/2-15, ox+SW/2+w/2, oy+SH/2+15, 0xCC1B2733);
            g.m_280637_(ox+SW/2-w/2, oy+SH/2-15, w, 30, 0xFFFF6B6B);
            g.m_280056_(f_96547_, m1, ox+SW/2-f_96547_.m_92895_(m1)/2, oy+SH/2-10, 0xFFFF9999, false);
            g.m_280056_(f_96547_, m2, ox+SW/2-f_96547_.m_92895_(m2)/2, oy+SH/2+1,  0xFFDDE8F0, false);
        }

        renderTaskbar(g, mx, my, sc);
        if (showStart)   renderStartMenu(g, mx, my, sc);
        if (showCtxMenu) renderContextMenu(g, mx, my);

        // Check internet status every 100 rendered frames
        wifiCheckTimer++;
        // The timer starts at 9999, so the very first frame scans. After that a scan runs every
        // 100 frames, not on a fixed time.
        if (wifiCheckTimer >= WIFI_CHECK_INTERVAL) {
            wifiCheckTimer = 0;
            internetConnected = scanForPoweredRouter();
        }

        // Closed windows are removed only after they have been drawn and ticked in this frame.
        windows.removeIf(AeroWindow::isClosed);
    }

    /**
     * Scans a box 65 by 65 horizontally and 13 high, 54925 positions, for a router whose POWERED
     * property is true; an unpowered router does not count. Runs on the render thread, returns at
     * the first hit, and maps a missing level or any throwable to disconnected.
     */
    private boolean scanForPoweredRouter() {
        try {
            Level level = computer.m_58904_();
            if (level == null) return false;
            for (int dx = -ROUTER_SCAN_RADIUS; dx <= ROUTER_SCAN_RADIUS; dx++)
                for (int dz = -ROUTER_SCAN_RADIUS; dz <= ROUTER_SCAN_RADIUS; dz++)
                    for (int dy = -ROUTER_SCAN_HEIGHT; dy <= ROUTER_SCAN_HEIGHT; dy++) {
                        BlockPos p = computerPos.m_7918_(dx, dy, dz);
                        BlockState st =
                            level.m_8055_(p);
                        if (st.m_60713_(ModBlocks.ROUTER.get()) && st.m_61143_(RouterBlock.POWERED))
                            return true;
                    }
            return false;
        } catch (Throwable t) {
            return false;
        }
    }

    private void renderIcons(GuiGraphics g, int mx, int my) {
        String iset = computer.getIconSet();
        for (DesktopIcon ic : icons) {
            // Hover uses half-open bounds, so a cursor at exactly ic.x + W is outside the icon.
            boolean h = mx>=ic.x && mx<ic.x+DesktopIcon.W && my>=ic.y && my<ic.y+DesktopIcon.H;
            if (h || ic.dragging)
                g.m_280509_(ic.x-2, ic.y-2, ic.x+DesktopIcon.W+2, ic.y+DesktopIcon.H+2, 0x553FA0E0);
            // Determine texture: use iconset if not default, else base icon
            String iname = ic.tex.m_135815_().replace("textures/gui/icons/","").replace(".png","");
            ResourceLocation dynTex;
            if (iset != null && !iset.isEmpty() && !iset.equals("default")) {
                dynTex = new ResourceLocation("belrilor",
                    "textures/gui/icons/" + iset + "/" + iname + ".png");
            } else {
                dynTex = ic.tex;
            }
            g.m_280163_(dynTex, ic.x+6, ic.y+2, 0, 0, 24, 24, 24, 24);
            // The label is drawn at 0.72 scale, so its backing strip is the scaled width plus 4.
            // E.g. a 50 px label gives 36 + 4 = 40, so labelX = ic.x + 18 - 20 = ic.x - 2.
            int labelW = (int)(f_96547_.m_92895_(ic.label)*0.72f)+4;
            int labelX = ic.x + DesktopIcon.W/2 - labelW/2;
            int labelY = ic.y + DesktopIcon.H - 10;
            g.m_280509_(labelX, labelY, labelX+labelW, labelY+9, 0x88000000);
            // The pose is pushed so the translate and scale apply only to this label. Translating
            // to the icon's centre first lets the text be centred at x = -width/2 in scaled space.
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(ic.x+DesktopIcon.W/2f, ic.y+DesktopIcon.H-9, 0);
            g.m_280168_().m_85841_(0.72f,0.72f,1f);
            g.m_280056_(f_96547_, ic.label, -f_96547_.m_92895_(ic.label)/2, 0, 0xFFFFFFFF, false);
            g.m_280168_().m_85849_();
        }
    }

    private void renderTaskbar(GuiGraphics g, int mx, int my, int sc) {
        int barY = oy + SH - TASKBAR_H;
        // Keeps the accent's RGB but forces alpha to 0xF0, e.g. green 0xFF3EC060 becomes
        // 0xF03EC060 for the gradient's first colour.
        g.m_280024_(ox, barY, ox+SW, oy+SH, sc & 0x00FFFFFF | 0xF0000000, 0xF01B4C77);
        g.m_280509_(ox, barY, ox+SW, barY+1, 0x99FFFFFF);
        // Start button - hover highlight
        boolean hS = mx>=ox+2 && mx<ox+20 && my>=barY+1 && my<barY+TASKBAR_H-1;
        g.m_280024_(ox+2, barY+1, ox+20, barY+TASKBAR_H-1,
            hS ? 0xFF70D0FF : 0xFF50B8F0, hS ? 0xFF1B7ACC : 0xFF0E5299);
        g.m_280637_(ox+2, barY+1, 18, TASKBAR_H-2, 0xFF1B4C77);
        // Four 4x4 coloured squares with a 1 px gap form the start logo.
        int lx=ox+4, ly=barY+4;
        g.m_280509_(lx,   ly,   lx+4, ly+4, 0xFF4FC3F7);
        g.m_280509_(lx+5, ly,   lx+9, ly+4, 0xFF81C784);
        g.m_280509_(lx,   ly+5, lx+4, ly+9, 0xFFE57373);
        g.m_280509_(lx+5, ly+5, lx+9, ly+9, 0xFFFFD54F);
        // Open window buttons
        int taskX = ox + 24;
        for (AeroWindow w : windows) {
            // Button width is the title width plus 10, capped at 55. A title up to 45 px always
            // fits, because its width stays below lw - 6. A wider title gets lw = 55 and is
            // trimmed to 45 px plus "..".
            int lw = Math.min(f_96547_.m_92895_(w.getTitle()) + 10, 55);
            boolean hov = mx>=taskX && mx<taskX+lw && my>=barY+2 && my<barY+TASKBAR_H-2;
            g.m_280509_(taskX, barY+2, taskX+lw, barY+TASKBAR_H-2,
                hov ? 0x66FFFFFF : 0x33FFFFFF);
            g.m_280637_(taskX, barY+2, lw, TASKBAR_H-4, 0x44FFFFFF);
            String lbl = f_96547_.m_92895_(w.getTitle()) > lw-6
                ? f_96547_.m_92834_(w.getTitle(), lw-10)+".."
                : w.getTitle();
            g.m_280056_(f_96547_, lbl, taskX+3, barY+5, 0xFFFFFFFF, false);
            taskX += lw + 2;
        }
        // Music playing indicator
        if (PersistentMusicPlayer.isPlaying()) {
            // The note glyph is drawn at ox+SW-70, inside the ox+SW-72 to ox+SW-58 band that the
            // click handler uses to toggle pause.
            g.m_280056_(f_96547_, "\u266b", ox+SW-70, barY+5, 0xFFADE8FF, false);
        }
        // Clock + wifi indicator
        String rt = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        int rtX = ox+SW - f_96547_.m_92895_(rt) - 4;
        g.m_280056_(f_96547_, rt, rtX, barY+5, 0xFFFFFFFF, false);
        // Wifi indicator icon (left of clock)
        int wifiX = rtX - 12;
        renderWifiGlyph(g, wifiX, barY+4, internetConnected);
        // Ingame time overlay
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            // Game time is shifted by 6000 ticks so tick 0 reads 06:00. E.g. dt = 18500 gives
            // (24500 % 24000) / 1000 = 0 hours and (500 * 60) / 1000 = 30 minutes, so "00:30".
            // days counts whole 24000-tick cycles.
            long dt = mc.f_91073_.m_46468_() % 24000L;
            int gh = (int)(((dt + 6000L) % 24000L) / 1000L);
            int gm = (int)(((dt + 6000L) % 1000L) * 60L / 1000L);
            long days = mc.f_91073_.m_46468_() / 24000L;
            String gs = String.format("Day%d %02d:%02d", days, gh, gm);
            int gsX = wifiX - f_96547_.m_92895_(gs) - 8;
            g.m_280056_(f_96547_, gs, gsX, barY+5, 0xFFCCE8FF, false);
        }
    }

    /**
     * A 10x9 glyph: a dot and two bars, green when connected. When disconnected the bars turn grey
     * and a 9-step red diagonal is drawn one pixel at a time across them.
     */
    private void renderWifiGlyph(GuiGraphics g, int x, int y, boolean connected) {
        int on  = 0xFF7CFF7C;
        int off = 0xFF8A97A6;
        int col = connected ? on : off;
        // Bottom dot
        g.m_280509_(x + 4, y + 7, x + 6, y + 9, col);
        if (connected) {
            g.m_280509_(x + 2, y + 4, x + 8, y + 5, col);
            g.m_280509_(x + 0, y + 1, x + 10, y + 2, col);
        } else {
            // show dim outlines and a red slash
            g.m_280509_(x + 2, y + 4, x + 8, y + 5, 0xFF4A5560);
            g.m_280509_(x + 0, y + 1, x + 10, y + 2, 0xFF4A5560);
            // simple slash to denote disconnected
            g.m_280509_(x , y + 0, x + 10, y + 9, 0x00000000);
            for (int i = 0; i < 9; i++) g.m_280509_(x + i, y + i, x + i + 1, y + i + 1, 0xFFFF6B6B);
        }
    }

    private void renderStartMenu(GuiGraphics g, int mx, int my, int sc) {
        int mw=160, mh=210;
        // The menu sits directly above the taskbar at the left edge, so my0 = oy + 260 - 18 - 210
        // = oy + 32.
        int mx0=ox+2, my0=oy+SH-TASKBAR_H-mh;
        g.m_280509_(mx0+3, my0+3, mx0+mw+3, my0+mh+3, 0x55000000);
        g.m_280509_(mx0, my0, mx0+mw, my0+mh, 0xFFF0F4F8);
        g.m_280637_(mx0, my0, mw, mh, 0xFF1B4C77);
        // Header with scheme colour
        g.m_280024_(mx0, my0, mx0+mw, my0+26, sc & 0x00FFFFFF | 0xFF000000, 0xFF1B4C77);
        g.m_280509_(mx0+4, my0+4, mx0+18, my0+22, 0xFF3FA0E0);
        g.m_280509_(mx0+6, my0+6, mx0+16, my0+20, 0xFF7ECFFF);
        g.m_280056_(f_96547_, computer.getUserName(), mx0+22, my0+8, 0xFFFFFFFF, false);
        // Separator
        g.m_280509_(mx0+4, my0+28, mx0+mw-4, my0+29, 0xFF8BACC8);
        // Must match the list and row math in handleStartClick: rows start at my0+32 and are 19
        // apart with 17 px hit height, so the eighth row ends at my0+182.
        String[] menuItems = {"Notepad","Clock","Music Player","About BelriLor","Shop","Gallery","Personalization","Recycle Bin"};
        for (int i=0; i<menuItems.length; i++) {
            int iy=my0+32+i*19;
            boolean hov=mx>=mx0+2&&mx<mx0+mw-2&&my>=iy&&my<iy+17;
            g.m_280509_(mx0+2, iy, mx0+mw-2, iy+17, hov ? 0x883FA0E0 : 0x22000000);
            g.m_280056_(f_96547_, menuItems[i], mx0+10, iy+4, 0xFF1B2530, false);
        }
        // Power off
        g.m_280509_(mx0+4, my0+mh-26, mx0+mw-4, my0+mh-25, 0xFF8BACC8);
        boolean hPow=mx>=mx0+2&&mx<mx0+mw-2&&my>=my0+mh-22&&my<my0+mh-4;
        g.m_280509_(mx0+2, my0+mh-22, mx0+mw-2, my0+mh-4, hPow ? 0x88FF4444 : 0x22000000);
        g.m_280056_(f_96547_, "\u23fb  Power Off", mx0+10, my0+mh-17, 0xFF880000, false);
    }

    /**
     * "---" entries are drawn as separators and are skipped by the click handler. The labels here
     * must match the switch cases in the click handler.
     */
    private static final String[] CTX_ITEMS =
        {"Personalization","Sort Icons","---","About BelriLor","Refresh"};

    private void renderContextMenu(GuiGraphics g, int mx, int my) {
        int cw=120, ch=CTX_ITEMS.length*16+8;
        // Clamped so the menu stays within the desktop: with 5 items, ch = 88, so ry is at most oy
        // + 152 and rx at most ox + 278. The click handler repeats this math and must stay
        // identical.
        int rx=Math.min(ctxX, ox+SW-cw-2), ry=Math.min(ctxY, oy+SH-TASKBAR_H-ch-2);
        g.m_280509_(rx+3, ry+3, rx+cw+3, ry+ch+3, 0x40000000);
        g.m_280509_(rx, ry, rx+cw, ry+ch, 0xFFF0F4F8);
        g.m_280637_(rx, ry, cw, ch, 0xFF1B4C77);
        for (int i=0; i<CTX_ITEMS.length; i++) {
            int iy=ry+4+i*16;
            if (CTX_ITEMS[i].equals("---")) {
                g.m_280509_(rx+4, iy+7, rx+cw-4, iy+8, 0xFFC0C8D0);
            } else {
                boolean hov=mx>=rx+2&&mx<rx+cw-2&&my>=iy&&my<iy+16;
                if(hov) g.m_280509_(rx+2, iy, rx+cw-2, iy+16, 0x883FA0E0);
                g.m_280056_(f_96547_, CTX_ITEMS[i], rx+8, iy+4, 0xFF1B2530, false);
            }
        }
    }

    // --- Input ----------------------------------------------------------------

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // While the context menu is open it takes every press. An item click runs its action, and
        // any other click only dismisses the menu.
        if (showCtxMenu) {
            int cw=120, ch=CTX_ITEMS.length*16+8;
            int rx=Math.min(ctxX, ox+SW-cw-2), ry=Math.min(ctxY, oy+SH-TASKBAR_H-ch-2);
            if (mx>=rx&&mx<rx+cw&&my>=ry&&my<ry+ch) {
                for (int i=0; i<CTX_ITEMS.length; i++) {
                    int iy=ry+4+i*16;
                    if(!CTX_ITEMS[i].equals("---")&&my>=iy&&my<iy+16) {
                        showCtxMenu=false;
                        // The label picks the action, so renaming an entry in CTX_ITEMS without
                        // changing its case here leaves that item doing nothing.
                        switch(CTX_ITEMS[i]){
                            case "Gallery"         -> openGallery();
                            case "Arcade"          -> openArcade();
                            case "Personalization" -> openPersonalization();
                            case "About BelriLor"    -> openAbout();
                            case "Sort Icons"      -> sortIcons();
                            case "Refresh"         -> {/* repaint via frame, no-op */}
                        }
                        return true;
                    }
                }
            }
            showCtxMenu=false; return true;
        }
        // The open start menu also takes every press: inside it the press goes to
        // handleStartClick, and outside it the menu closes.
        if (showStart) {
            int mw=160, mh=210;
            int mx0=ox+2, my0=oy+SH-TASKBAR_H-mh;
            if (mx>=mx0&&mx<mx0+mw&&my>=my0&&my<my0+mh) { handleStartClick(mx,my,mx0,my0,mh); return true; }
            showStart=false; return true;
        }
        // Windows
        List<AeroWindow> sorted = new ArrayList<>(windows);
        // Highest zOrder first, so the topmost window under the cursor gets the press and is
        // raised; windows below it never see the click.
        sorted.sort((a,b)->Integer.compare(b.zOrder, a.zOrder));
        for (AeroWindow w : sorted) {
            if (w.isMouseOver(mx,my)) { w.zOrder=nextZ++; w.mouseClicked(mx,my,btn); return true; }
        }
        int barY = oy+SH-TASKBAR_H;
        // Any press on the taskbar row is consumed, even when it does not land on the start button
        // or the music glyph.
        if (my >= barY) {
            if (mx>=ox+2&&mx<ox+20) { showStart=!showStart; return true; }
            // Click on music icon toggles pause
            if (PersistentMusicPlayer.isPlaying() && mx >= ox+SW-72 && mx < ox+SW-58) {
                PersistentMusicPlayer.togglePause(); return true;
            }
            return true;
        }
        // Desktop icons
        if (btn==0) {
            for (int i=0; i<icons.size(); i++) {
                DesktopIcon ic = icons.get(i);
                if (mx>=ic.x&&mx<ic.x+DesktopIcon.W&&my>=ic.y&&my<ic.y+DesktopIcon.H) {
                    // Each press on an icon starts a drag, so a double-click also moves the icon
                    // if the mouse shifts in between.
                    ic.dragging=true; ic.dragOX=mx-ic.x; ic.dragOY=my-ic.y;
                    long now=System.currentTimeMillis();
                    // The double-click check runs before lastClickIdx and lastClickTime are
                    // updated, so the first press only records itself and the second one within
                    // 500 ms opens.
                    if(lastClickIdx==i&&now-lastClickTime<500) ic.onOpen.run();
                    lastClickIdx=i; lastClickTime=now;
                    return true;
                }
            }
        }
        // Right-click
        if (btn==1 && mx>=ox && mx<ox+SW && my>=oy && my<oy+SH-TASKBAR_H) {
            ctxX=(int)mx; ctxY=(int)my; showCtxMenu=true; return true;
        }
        return super.m_6375_(mx,my,btn);
    }

    private void sortIcons() {
        // Re-lays icons in 3 columns of 5 rows, a place for each of the 14 icons. The row index is
        // clamped to the last row.
        int[] gx = {ox+8, ox+52, ox+96};
        int[] gy = {oy+6, oy+54, oy+102, oy+150, oy+198};
        for (int i=0; i<icons.size(); i++) {
            icons.get(i).x=gx[i%3];
            // Icon i goes to column i % 3 and row i / 3. E.g. icon 13 lands at column 1, row 4
            // (oy+198), which is under the y limit of oy + 200 that keeps it above the taskbar.
            icons.get(i).y=Math.min(oy+SH-TASKBAR_H-DesktopIcon.H, gy[Math.min(i/3, gy.length-1)]);
        }
    }

    private void handleStartClick(double mx, double my, int mx0, int my0, int mh) {
        String[] menuItems = {"Notepad","Clock","Music Player","About BelriLor","Shop","Gallery","Personalization","Recycle Bin"};
        for (int i=0; i<menuItems.length; i++) {
            int iy=my0+32+i*19;
            // Only y is tested because the caller has already confined x to the menu.
            if(my>=iy&&my<iy+17) {
                showStart=false;
                switch(menuItems[i]){
                    case "Notepad"         -> openNotepad();
                    case "Clock"           -> openClock();
                    case "Music Player"    -> openMusic();
                    case "About BelriLor"    -> openAbout();
                    case "Shop"            -> openShop();
                    case "Gallery"         -> openGallery();
                    case "Personalization" -> openPersonalization();
                    case "Recycle Bin"     -> openRecycleBin();
                }
                return;
            }
        }
        // A press in the gap between the item rows and the power row leaves the menu open and does
        // nothing.
        if (my>=my0+mh-22&&my<my0+mh-4) { showStart=false; powerOff(); }
    }

    @Override
    public boolean m_7979_(double mx, double my, int btn, double dx, double dy) {
        if (btn==0) {
            for (DesktopIcon ic : icons) {
                if (ic.dragging) {
                    // The grab offset is subtracted, and the result is clamped to the desktop
                    // above the taskbar. Saved offsets therefore stay between 0 and 364 in x and
                    // between 0 and 200 in y, never negative.
                    ic.x=Math.max(ox, Math.min(ox+SW-DesktopIcon.W, (int)(mx-ic.dragOX)));
                    ic.y=Math.max(oy, Math.min(oy+SH-TASKBAR_H-DesktopIcon.H, (int)(my-ic.dragOY)));
                    // Only the first dragging icon moves, and while an icon is being dragged no
                    // window receives drag events.
                    return true;
                }
            }
        }
        // Windows receive drags in opening order, not z order, and the first one that reports
        // handling it stops the loop.
        for (AeroWindow w : windows) { if(w.mouseDragged(mx,my,btn,dx,dy)) return true; }
        return super.m_7979_(mx,my,btn,dx,dy);
    }

    @Override
    public boolean m_6348_(double mx, double my, int btn) {
        // Release ends every icon drag and is forwarded to all windows, whatever their position or
        // order.
        for (DesktopIcon ic : icons) ic.dragging=false;
        for (AeroWindow w : windows) w.mouseReleased(mx,my,btn);
        return super.m_6348_(mx,my,btn);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        List<AeroWindow> s=new ArrayList<>(windows);
        s.sort((a,b)->Integer.compare(b.zOrder, a.zOrder));
        // Only windows under the cursor are asked, topmost first; a window that ignores the scroll
        // lets the one below try.
        for (AeroWindow w : s) if(w.isMouseOver(mx,my)&&w.mouseScrolled(mx,my,delta)) return true;
        return super.m_6050_(mx,my,delta);
    }

    @Override
    public boolean m_5534_(char c, int mods) {
        List<AeroWindow> s=new ArrayList<>(windows);
        s.sort((a,b)->Integer.compare(b.zOrder, a.zOrder));
        // Typed characters go to all windows from the top down regardless of the mouse position,
        // and the first window that consumes one wins.
        for (AeroWindow w : s) if(w.charTyped(c,mods)) return true;
        return super.m_5534_(c,mods);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        List<AeroWindow> s=new ArrayList<>(windows);
        s.sort((a,b)->Integer.compare(b.zOrder, a.zOrder));
        // Key presses follow the same top-down order as typed characters; keys no window consumes
        // fall through to the base screen.
        for (AeroWindow w : s) if(w.keyPressed(key,scan,mods)) return true;
        return super.m_7933_(key,scan,mods);
    }

    @Override public boolean m_7043_() { return false; }
}
