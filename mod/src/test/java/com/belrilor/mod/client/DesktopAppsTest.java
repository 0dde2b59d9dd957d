/*
 * Opens each desktop app on a powered computer and checks what it draws and what it saves. It
 * reads draw-call dumps, the server's AeroComputerBlockEntity and the HUD properties file. The
 * game directory points at a JUnit temp folder, so the config file is written there. open powers
 * the computer at 0 64 0 and double-clicks an icon through doubleClick, frame renders and dumps,
 * and computer reads the block entity at a given X. Tests that set the static AeroHudConfig flags
 * reset them in finally, because those flags are shared by later tests.
 */
package com.belrilor.mod.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.belrilor.mod.block.entity.AeroComputerBlockEntity;
import com.belrilor.mod.client.hud.AeroHudConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import standin.Host;

/** The desktop apps (issue 12): each opened by a double click on its icon of a powered computer. */
class DesktopAppsTest {

    @TempDir static Path gameDir;

    @BeforeAll
    static void gameFolder() { Minecraft.setGameDirectory(gameDir.toFile()); }

    /** A fresh world, a powered computer at 0 64 0, its desktop open and the app at icon X Y opened. */
    private static void open(int iconX, int iconY) {
        Host.start("com.belrilor.mod.BelriLor");
        Host.runAll("place belrilor:aero_computer 0 64 0", "sneak on", "use 0 64 0", "sneak off", "use 0 64 0");
        doubleClick(iconX, iconY);
    }

    private static void doubleClick(int x, int y) {
        // Pressing and releasing twice on one spot is what opens an icon.
        Host.runAll("click " + x + " " + y, "release " + x + " " + y, "click " + x + " " + y, "release " + x + " " + y);
    }

    private static List<String> frame() { return Host.runAll("frame", "screen"); }

    private static AeroComputerBlockEntity computer(int x) {
        return (AeroComputerBlockEntity) Host.serverLevel().m_7702_(new BlockPos(x, 64, 0));
    }

    private static boolean drawn(List<String> out, String part) { return out.stream().anyMatch(l -> l.contains(part)); }

    @Test
    void windowFrameDragsClosesAndSendsInputToTheFrontWindow() {
        open(146, 118); // Clock at 200,70
        // Dragging the title bar from 250,78 to 300,128 moves the window 50 right and 50 down.
        Host.runAll("click 250 78", "drag 300 128", "release 300 128");
        assertTrue(drawn(frame(), "text \"Clock\" at 256,125"));
        Host.run("click 420 129"); // its "x", now at 414,123
        assertFalse(drawn(Host.runAll("frame 2", "screen"), "text \"Clock\" at 256,125"));

        doubleClick(140, 65); // Notepad at 180,70, then About in front at 210,75
        doubleClick(146, 214);
        // The scroll goes to About, the front window, while typed text goes to Notepad behind it.
        Host.runAll("scroll 300 200 -1", "scroll 300 200 -1", "type hi");
        List<String> out = frame();
        assertTrue(drawn(out, "text \">> Computer\" at 214,121"), "About scrolled two lines");
        assertTrue(drawn(out, "text \"hi\" at 202,94"), "About takes no text, Notepad behind it does");
    }

    @Test
    void notepadEditsLinesAndSavesByCtrlSSaveButtonAndClose() {
        open(140, 65);
        Host.runAll("type hello world", "key left", "key left", "key enter", "type X", "key up", "key end", "type !",
                "key ctrl+s");
        assertEquals("hello wor!\nXld", computer(0).getNotepadText());
        Host.runAll("key down", "key home", "key backspace", "click 390 257"); // Save
        assertEquals("hello wor!Xld", computer(0).getNotepadText());
        // Closing the window also saves the text typed just before.
        Host.runAll("type 2", "click 410 78"); // close
        assertEquals("hello wor!Xld2", computer(0).getNotepadText());

        Host.runAll("esc", "use 0 64 0");
        doubleClick(140, 65);
        // After reopening the desktop, Notepad shows the saved text.
        assertTrue(drawn(frame(), "text \"hello wor!Xld2\" at 202,94"));
    }

    @Test
    void notepadSendsAtMostWhatTheServerKeeps() {
        open(140, 65);
        String line = "a".repeat(450);
        // Ten 450-character lines plus their newlines make 4510 characters; the save reports no
        // error and 4000 are kept.
        for (int i = 0; i < 10; i++) Host.runAll("type " + line, "key enter");
        List<String> out = Host.run("key ctrl+s");
        assertFalse(drawn(out, "error"), out.toString());
        assertEquals(4000, computer(0).getNotepadText().length());
    }

    /**
     * The calculator keys in grid order, four per row, so key i is in column i%4 and row i/4.
     */
    private static final String KEYS = "C←%/789*456-123+0 .=";

    /** Presses the calculator keys (mouse only) and returns what its display shows. */
    private static String calc(String keys) {
        for (char k : keys.toCharArray()) {
            int i = KEYS.indexOf(k);
            // For example "+" is index 15, column 3, row 3, so it is clicked at 262+102 = 364,
            // 144+72 = 216.
            Host.run("click " + (262 + 34 * (i % 4)) + " " + (144 + 24 * (i / 4)));
        }
        // The display is the text drawn at y 108 in light blue; the text between its quotes is
        // returned.
        return frame().stream().filter(l -> l.endsWith(",108 color 0xFF7ECFFF"))
                .map(l -> l.substring(l.indexOf('"') + 1, l.lastIndexOf('"'))).findFirst().orElseThrow();
    }

    @Test
    void calculatorChainsLeftToRightAndGuardsItsEntry() {
        open(278, 118); // Calculator at 240,75
        // Operators apply left to right: (12+3)*4 = 60.
        assertEquals("60", calc("12+3*4="));
        assertEquals("Error", calc("C7/0="));
        // 50% gives 0.5.
        assertEquals("0.5", calc("C50%"));
        // Two backspaces reduce 1.5 to 1, the 2 makes 12, and 12 - 0.25 = 11.75.
        assertEquals("11.75", calc("C1.5←←2-0.25="));
        // Entry stops at 14 digits, so the last two presses are ignored.
        assertEquals("12345678901234", calc("C1234567890123456"));
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a comma decimal separator: the display still reads back
        try {
            // 1/4 shows 0.25, and 0.25*4 gives 1; under a comma locale this shows the displayed
            // value is read back correctly.
            assertEquals("1", calc("C1/4=*4="));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    void clockShowsRealDateAndGameDay() {
        open(146, 118);
        // Tick 18000 of a day is midnight and 1000 ticks make an hour, so 18500 reads 00:30 on day
        // 3.
        Host.clientLevel().dayTime = 3 * 24000 + 18500;
        List<String> out = frame();
        assertTrue(drawn(out, "\"Day 3  00:30 game time\""));
        assertTrue(drawn(out, LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy"))));
        // A wall-clock time in HH:MM:SS.
        assertTrue(out.stream().anyMatch(l -> l.matches(".*text \"\\d\\d:\\d\\d:\\d\\d\" .*")));
    }

    @Test
    void aboutScrollsToTheEndOfTheList() {
        open(146, 214);
        assertTrue(drawn(frame(), "text \"=== BelriLor — Frutiger Aero Computing ===\" at 214,121"));
        for (int i = 0; i < 60; i++) Host.run("scroll 300 200 -1");
        List<String> out = frame();
        assertTrue(drawn(out, "text \"  Made with  by the BelriLor team\""));
        // After sixty steps the list is at its end: the up arrow shows and the down arrow is gone.
        assertTrue(drawn(out, "text \"▲\"") && !drawn(out, "text \"▼\""));
    }

    @Test
    void performanceReadsTheGame() {
        open(234, 118);
        Minecraft.m_91087_().setFps(42);
        // 42 FPS is set, and 20 frames let the app refresh its readings.
        Host.run("frame 20");
        List<String> out = frame();
        for (String s : List.of("\"42 FPS\"", "\"Memory\"", "\"Render distance: 12 chunks\"", "\"Entities: 1\"",
                "\"0, 64, 0\"", "\"overworld\"", "\"biome: plains\""))
            assertTrue(drawn(out, s), s);
    }

    @Test
    void personalizationAppliesSendsAndKeepsItsChoices() throws Exception {
        try {
            open(190, 118); // Personalization at 170,75
            Host.runAll("click 252 129", "click 255 102", "click 311 136", "click 309 102", "click 365 144",
                    "click 363 102", "click 189 121", "click 189 153", // Green; Purple; Warm; HUD: Hearts, XP bar,
                    "click 189 176"); // and Inventory accent, drawn 165 to 177, at its lower edge
            List<String> out = frame();
            // The chosen wallpaper, icon set and purple outline are all drawn.
            assertTrue(drawn(out, "wallpaper/aero_green.png at 120,50") && drawn(out, "icons/warm/icon_notepad.png")
                    && drawn(out, "outline 114,44 size 412x272 color 0xFF9B59B6"));

            Host.runAll("esc", "break 0 64 0", "place belrilor:aero_computer 2 64 0", "sneak on", "use 2 64 0");
            AeroComputerBlockEntity c = computer(2);
            // A new computer at 2 64 0, just powered, holds the same three choices.
            assertEquals(List.of("aero_green", "purple", "warm"), List.of(c.getWallpaper(), c.getColorScheme(), c.getIconSet()));

            String props = Files.readString(new File(gameDir.toFile(), "config/belrilor_hud.properties").toPath());
            assertTrue(props.contains("hearts=true") && props.contains("xpBar=true") && props.contains("hunger=false")
                    && props.contains("inventoryAccent=true"), props);
            AeroHudConfig.hearts = AeroHudConfig.xpBar = false;
            AeroHudConfig.load(); // as at client setup
            // Two flags are cleared, and load reads them back as true from the file.
            assertTrue(AeroHudConfig.hearts && AeroHudConfig.xpBar && !AeroHudConfig.hunger);
        } finally {
            // Resets the shared static flags so later tests start with every custom bar off.
            AeroHudConfig.hearts = AeroHudConfig.hunger = AeroHudConfig.xpBar = AeroHudConfig.inventoryAccent = false;
        }
    }

    @Test
    void hudDrawsItsOwnBarsInPlaceOfTheEnabledOnes() {
        Host.start("com.belrilor.mod.BelriLor");
        ServerPlayer sp = Host.serverPlayer();
        sp.health = 7;
        sp.m_36324_().foodLevel = 13;
        sp.f_36078_ = 5;
        // Health 7 is three full hearts and a half, drawn 8 pixels apart from x 229: full at 245,
        // half at 253, empty at 261. Food 13 is laid out the same way from the right.
        sp.f_36080_ = 0.5f;
        try {
            AeroHudConfig.hearts = AeroHudConfig.hunger = true;
            List<String> out = Host.runAll("frame 2", "screen");
            assertTrue(drawn(out, "heart_full.png at 245,321") && drawn(out, "heart_half.png at 253,321")
                    && drawn(out, "heart_empty.png at 261,321"));
            assertTrue(drawn(out, "food_full.png at 362,321") && drawn(out, "food_half.png at 354,321")
                    && drawn(out, "food_empty.png at 346,321"));
            // The custom bars replace the vanilla health and food overlays, while the vanilla XP
            // bar stays because xpBar is off.
            assertFalse(drawn(out, "vanilla overlay minecraft:player_health") || drawn(out, "vanilla overlay minecraft:food_level"));
            assertTrue(drawn(out, "vanilla overlay minecraft:experience_bar"));

            AeroHudConfig.xpBar = true;
            out = Host.runAll("frame", "screen");
            assertFalse(drawn(out, "vanilla overlay minecraft:experience_bar"));
            // With xpBar on, the custom bar fills from 229 to 320, half of its 182-pixel length,
            // and the level text shows 5.
            assertTrue(drawn(out, "fill 229,332 to 320,334 color 0xFF7FD8F2") && drawn(out, "text \"5\" at 317,322"));

            out = Host.runAll("gamemode creative", "frame", "screen"); // vanilla shows none of these bars there
            // In creative mode neither the custom HUD textures nor the XP fill is drawn.
            assertFalse(drawn(out, "textures/gui/hud/") || drawn(out, "fill 229,332"), out.toString());
        } finally {
            AeroHudConfig.hearts = AeroHudConfig.hunger = AeroHudConfig.xpBar = false;
        }
    }
}
