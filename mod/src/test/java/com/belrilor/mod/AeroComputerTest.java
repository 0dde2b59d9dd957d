/*
 * Drives the Aero Computer through Host text commands (place, sneak, use, click, frame, screen,
 * block) and asserts on the output lines each command returns. Helpers build a powered computer,
 * perform a double-click, read the block's saved state as one string and count matching lines.
 * Each test begins with Host.start, directly or through poweredComputer. The tests cover power and
 * ownership, the desktop drawing, windows and menus, icon positions saved to the block, music
 * stopping at power-off, and the server refusing update packets.
 */
package com.belrilor.mod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.belrilor.mod.network.NetworkHandler;
import com.belrilor.mod.network.UpdateComputerDataPacket;

import net.minecraft.core.BlockPos;
import standin.Host;

/** The Aero Computer as a player uses it through the host (issue 3). */
class AeroComputerTest {

    /**
     * The first line that screen returns while the desktop is open, once a frame has been drawn.
     */
    private static final String DESKTOP = "[screen] com.belrilor.mod.client.screen.AeroDesktopScreen";

    /** A fresh world with Steve's computer at 0 64 0, powered on; the desktop is not open. */
    private static List<String> poweredComputer() {
        Host.start("com.belrilor.mod.BelriLor");
        // Sneaking during the use powers the computer on. Sneak is turned off afterwards so that
        // the next plain use opens the desktop instead.
        return Host.runAll("place belrilor:aero_computer 0 64 0", "sneak on", "use 0 64 0", "sneak off");
    }

    /**
     * Two click and release pairs at one point make the double-click that opens an icon. The
     * closing frame and screen commands put the redrawn screen's lines into the returned list.
     */
    private static List<String> doubleClick(int x, int y) {
        return Host.runAll("click " + x + " " + y, "release " + x + " " + y,
                "click " + x + " " + y, "release " + x + " " + y, "frame", "screen");
    }

    /**
     * Joins the block output into one string so that contains() can find powered=true or saved NBT
     * keys on any line.
     */
    private static String block(int x) { return String.join("\n", Host.run("block " + x + " 64 0")); }

    private static long count(List<String> out, String part) {
        // Counts matching lines, so a label drawn twice gives 2. The tests expect 1 to show that
        // an item is drawn exactly once.
        return out.stream().filter(l -> l.contains(part)).count();
    }

    @Test
    void shiftUsePowersAndClaimsAndOthersAreRefused() {
        Host.start("com.belrilor.mod.BelriLor");
        Host.run("place belrilor:aero_computer 0 64 0");
        // A plain use on an unpowered computer only shows the hint. The sneaking use below powers
        // it and records an owner.
        assertTrue(Host.run("use 0 64 0").contains("[actionbar] Hold Shift + Right Click to power on"));
        Host.run("sneak on");
        assertTrue(Host.run("use 0 64 0").contains("[sound] belrilor:pc_startup at 0 64 0"));
        assertTrue(block(0).contains("powered=true") && block(0).contains("OwnerUUID"));

        Host.run("player Alex");
        // A non-owner is refused both with and without sneaking. The sneaking use returns only the
        // refusal line, so no sound plays, the power stays on and no screen opens.
        assertTrue(Host.run("use 0 64 0").contains("[actionbar] §cThis computer belongs to Steve."));
        Host.run("sneak on");
        List<String> out = Host.run("use 0 64 0");
        assertEquals(List.of("[actionbar] §cThis computer belongs to Steve."), out);
        assertTrue(block(0).contains("powered=true"));
        assertTrue(Host.run("screen").contains("[screen] none"));

        Host.run("player Steve");
        assertTrue(Host.run("use 0 64 0").contains("[sound] belrilor:pc_shutdown at 0 64 0"));
        assertTrue(block(0).contains("powered=false"));
    }

    @Test
    void desktopShowsFourteenIconsAndTaskbarClock() {
        poweredComputer();
        assertTrue(Host.run("use 0 64 0").contains("[screen] AeroDesktopScreen"));
        Host.run("frame");
        List<String> out = Host.run("screen");
        assertEquals(DESKTOP, out.get(0));
        for (String label : List.of("Notepad", "Clock", "Recycle Bin", "About", "Music", "Personalize", "Shop",
                "Gallery", "Arcade", "Performance", "Internet", "Paint", "Mail", "Calculator"))
            assertEquals(1, count(out, "text \"" + label + "\" at "), label);
        // The clock is matched by pattern, as its text follows the time. The day label is fixed at
        // Day0 07:00.
        assertTrue(out.stream().anyMatch(l -> l.matches("\\[draw] text \"\\d\\d:\\d\\d\" at 486,297 .*")), out.toString());
        assertEquals(1, count(out, "text \"Day0 07:00\""));
    }

    @Test
    void iconsOpenOneWindowEachAndMenusOfferTheirItems() {
        poweredComputer();
        Host.run("use 0 64 0");
        doubleClick(140, 70);                       // Notepad
        doubleClick(140, 120);                      // Clock, over it
        List<String> out = doubleClick(140, 70);    // Notepad again: raised, not doubled
        // Notepad's title appears once, so the second double-click raised the existing window
        // instead of opening another. Its title being drawn after Clock's puts Notepad in front.
        assertEquals(1, count(out, "text \"Notepad\" at 186,75"));
        assertTrue(out.indexOf("[draw] text \"Notepad\" at 186,75 color 0xFFFFFFFF")
                > out.indexOf("[draw] text \"Clock\" at 206,75 color 0xFFFFFFFF"), out.toString());

        // Clicking 130,300 opens the start menu, whose nine items are drawn from x 132.
        Host.runAll("click 130 300", "frame");
        out = Host.run("screen");
        for (String item : List.of("Notepad", "Clock", "Music Player", "About BelriLor", "Shop", "Gallery",
                "Personalization", "Recycle Bin", "⏻  Power Off"))
            assertEquals(1, count(out, "text \"" + item + "\" at 132,"), item);
        Host.runAll("click 150 255", "frame");      // Recycle Bin row
        assertEquals(1, count(Host.run("screen"), "Recycle Bin is empty."));

        // The extra argument 1 selects another mouse button, which opens the desktop context menu
        // drawn from x 406.
        Host.runAll("click 450 150 1", "frame");
        out = Host.run("screen");
        for (String item : List.of("Personalization", "Sort Icons", "About BelriLor", "Refresh"))
            assertEquals(1, count(out, "text \"" + item + "\" at 406,"), item);
    }

    @Test
    void sortIconsGivesEachIconItsOwnPlace() {
        poweredComputer();
        Host.runAll("use 0 64 0", "frame", "click 450 150 1", "frame", "click 420 176", "esc");
        // Sort Icons lays the 14 icons out in three columns, 44 apart in x and 48 apart in y. Icon
        // 13 is at row 13 / 3 = 4 and column 13 % 3 = 1, so it gets x 52 and y 6 + 4 * 48 = 198.
        assertTrue(block(0).contains("IconX:[I;8,52,96,8,52,96,8,52,96,8,52,96,8,52],"
                + "IconY:[I;6,6,6,54,54,54,102,102,102,150,150,150,198,198]"), block(0));
    }

    @Test
    void draggedIconKeepsItsPlaceAfterEsc() {
        poweredComputer();
        Host.runAll("use 0 64 0", "click 140 70", "drag 300 200", "release 300 200", "esc");
        // Dropping Notepad at 300,200 stores 168,136 for icon 0, while icon 1 keeps its default of
        // 8,54.
        assertTrue(block(0).contains("IconX:[I;168,8,") && block(0).contains("IconY:[I;136,54,"), block(0));
        Host.runAll("use 0 64 0", "frame");
        assertEquals(1, count(Host.run("screen"), "text \"Notepad\" at 290.88,219"));
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        mc.screen.init(mc, 800, 480);               // the window resized: the desktop is centred anew
        Host.run("frame");
        // After the resize the label moves by 80,60, so the stored position is relative to the
        // centred desktop and not to the window.
        assertEquals(1, count(Host.run("screen"), "text \"Notepad\" at 370.88,279"));
    }

    @Test
    void powerOffInStartMenuSwitchesOffStopsMusicAndCloses() {
        poweredComputer();
        Host.runAll("give belrilor:cd_disc_1", "sneak on", "use 0 64 0", "sneak off", "use 0 64 0");
        doubleClick(190, 70);                       // Music
        // The volume is whatever an earlier test left in the music player.
        assertTrue(Host.run("click 230 100").stream().anyMatch(l -> l.startsWith("[sound] belrilor:music.track1 volume")));
        Host.run("click 130 300");
        // In the open start menu, 150,280 is the Power Off row. One click plays the shutdown
        // sound, stops the track, closes the screen and clears powered.
        List<String> out = Host.run("click 150 280");
        assertTrue(out.contains("[sound] belrilor:pc_shutdown at 0 64 0"), out.toString());
        assertTrue(out.contains("[sound] stop belrilor:music.track1"), out.toString());
        assertTrue(Host.run("screen").contains("[screen] none"));
        assertTrue(block(0).contains("powered=false"));
    }

    @Test
    void shiftUseSwitchingOffStopsMusic() {
        poweredComputer();
        Host.runAll("give belrilor:cd_disc_1", "sneak on", "use 0 64 0", "sneak off", "use 0 64 0");
        doubleClick(190, 70);                       // Music
        // Esc closes the desktop while the music keeps playing, and the sneaking use from outside
        // must still stop it.
        Host.runAll("click 230 100", "esc", "sneak on");
        List<String> out = Host.run("use 0 64 0");
        assertTrue(out.contains("[sound] belrilor:pc_shutdown at 0 64 0"), out.toString());
        assertTrue(out.contains("[sound] stop belrilor:music.track1"), out.toString());
    }

    @Test
    void updatesFromStrangersAndFarPlayersAreIgnored() {
        poweredComputer();
        BlockPos pos = new BlockPos(0, 64, 0);
        Host.run("player Alex");
        // The packet from a non-owner and the owner's packet from 9 blocks away are both ignored.
        // At 7 blocks the owner's text is accepted, so the allowed range ends between those
        // distances.
        NetworkHandler.CHANNEL.sendToServer(new UpdateComputerDataPacket(pos, UpdateComputerDataPacket.Type.NOTEPAD_TEXT, "alex"));
        Host.run("player Steve");
        Host.serverPlayer().setPos(9.5, 64, 0.5);
        NetworkHandler.CHANNEL.sendToServer(new UpdateComputerDataPacket(pos, UpdateComputerDataPacket.Type.NOTEPAD_TEXT, "far"));
        assertTrue(block(0).contains("NotepadText:\"\""), block(0));
        Host.serverPlayer().setPos(7.5, 64, 0.5);
        NetworkHandler.CHANNEL.sendToServer(new UpdateComputerDataPacket(pos, UpdateComputerDataPacket.Type.NOTEPAD_TEXT, "near"));
        assertTrue(block(0).contains("NotepadText:\"near\""), block(0));
    }
}
