/*
 * Drives a broken computer block through the host with text commands and checks the lines it
 * prints. Sneaking empty-handed toggles its powered state, and five parts install one at a time
 * only while it is powered. An unrepaired powered machine opens a blue screen, and a repaired one
 * opens AeroDOS with its menus, games, chat and power-off. Each test starts a fresh world, so
 * nothing carries over between them. The helpers build the common setup in the order the block
 * needs: power first, then parts, then an empty-handed use.
 */
package com.belrilor.mod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The broken computer: power, repair, the blue screen and AeroDOS, as a player drives them. */
class BrokenComputerTest {

    /**
     * Part ids in install order. The repair test gives them into slots 0 to 3, so an index here is
     * also the slot that part lands in.
     */
    private static final String[] PARTS = { "circuit_board", "cpu_chip", "memory_module", "power_cell", "display_module" };

    /** A fresh world with a powered broken computer at 0 64 0. */
    private static void poweredComputer() {
        Host.start("com.belrilor.mod.BelriLor");
        // The sneaking empty-handed use powers the block. Sneaking is then turned off so that
        // later uses open screens instead of toggling power.
        Host.runAll("place belrilor:broken_computer 0 64 0", "sneak on", "use 0 64 0", "sneak off");
    }

    /** Powers it, installs all five parts, and opens AeroDOS with empty hands. */
    private static List<String> openAeroDos(String player) {
        poweredComputer();
        Host.run("player " + player);
        // Each part is given into slot 0 and used from there. A successful install takes the item
        // out of the hand, which frees slot 0 for the next give.
        for (int i = 0; i < 5; i++) Host.runAll("give belrilor:" + PARTS[i], "hold 0", "use 0 64 0");
        // Slot 5 is empty, so this last use is empty-handed and opens the screen. Its lines are
        // returned for the caller to check.
        return Host.runAll("hold 5", "use 0 64 0");
    }

    /**
     * Runs the commands, then one frame, and joins the frame and screen reports into one string
     * for contains checks. With no commands it only redraws.
     */
    private static String drawn(String... commands) {
        Host.runAll(commands);
        return String.join("\n", Host.runAll("frame", "screen"));
    }

    @Test
    void shiftRightClickEmptyHandedTogglesPower() {
        Host.start("com.belrilor.mod.BelriLor");
        Host.runAll("place belrilor:broken_computer 0 64 0", "sneak on");
        // The use prints nothing, so the block report is the first line. The block comes out of
        // placement unpowered, the first use sets powered=true, and a second use sets it back to
        // false.
        assertEquals("[block] 0 64 0: belrilor:broken_computer[facing=north,powered=true]",
                Host.runAll("use 0 64 0", "block 0 64 0").get(0));
        assertEquals("[block] 0 64 0: belrilor:broken_computer[facing=north,powered=false]",
                Host.runAll("use 0 64 0", "block 0 64 0").get(0));
    }

    @Test
    void fivePartsRepairOnlyWhilePoweredAndOnlyOnceEach() {
        Host.start("com.belrilor.mod.BelriLor");
        Host.runAll("player Repairer", "place belrilor:broken_computer 0 64 0");
        for (int i = 0; i < 4; i++) Host.run("give belrilor:" + PARTS[i]);
        assertFalse(Host.runAll("hold 0", "use 0 64 0").stream().anyMatch(l -> l.contains("Installed")), "unpowered");
        // Slot 8 is empty, so this sneaking use toggles power instead of offering a part.
        Host.runAll("hold 8", "sneak on", "use 0 64 0", "sneak off");
        for (int i = 0; i < 4; i++) {
            Host.run("hold " + i);
            // The count in the message runs from 1/5 to 4/5 as the first four parts go in.
            assertTrue(Host.run("use 0 64 0").contains("[actionbar] §7Installed part (" + (i + 1) + "/5)"));
        }
        // An installed part again, or another item, does not install and stays in hand.
        Host.runAll("give belrilor:cpu_chip", "give minecraft:emerald", "hold 0", "use 0 64 0", "esc",
                "hold 1", "use 0 64 0", "esc");
        assertEquals(List.of("[inv] slot 0: 1 belrilor:cpu_chip", "[inv] slot 1: 1 minecraft:emerald (held)"),
                Host.run("inv").subList(0, 2));

        // The chip and the emerald fill slots 0 and 1, so the display module lands in slot 2,
        // which was emptied when its part was installed.
        List<String> fifth = Host.runAll("give belrilor:display_module", "hold 2", "use 0 64 0");
        assertTrue(fifth.contains("[actionbar] §bThe screen flickers... something old boots up."), fifth.toString());
        assertTrue(fifth.contains("[advancement] belrilor:power_broken_computer Repairer"), fifth.toString());
        // The second line of the block report holds its saved data, with all five part flags
        // stored as bytes.
        assertTrue(Host.run("block 0 64 0").get(1).contains("Part0:1b,Part1:1b,Part2:1b,Part3:1b,Part4:1b"));
    }

    @Test
    void poweredUnrepairedOpensBlueScreenAndEscClosesIt() {
        poweredComputer();
        // No player was added and sneaking is off, so the default player's use prints only the
        // screen it opens.
        assertEquals(List.of("[screen] BsodDesktopScreen"), Host.run("use 0 64 0"));
        String frame = drawn();
        assertTrue(frame.contains("text \"⚠ SYSTEM ERROR\""), frame);
        assertTrue(frame.contains("text \"AERO_KERNEL_EXCEPTION_NOT_HANDLED\""), frame);
        assertEquals(List.of("[screen] closed"), Host.run("key ESC"));
    }

    @Test
    void aeroDosLogFilesAndAboutFiresDaybreakAdvancement() {
        assertTrue(openAeroDos("Reader").contains("[screen] AeroDosScreen"));
        // Menu lines start at y 130 (x 134), 10 px apart.
        assertTrue(drawn("click 136 131").contains("'thought we'd have more time' —R."));
        // Menu entries sit in 10 px bands from y 130, so a click at y 131 hits the first entry,
        // 141 the second, and 211 the ninth.
        assertTrue(drawn("click 136 211", "click 136 141").contains("DAYBREAK.LOG         ????"));
        assertTrue(drawn("click 136 131").contains("you weren't supposed to find this drive."));
        assertTrue(drawn("click 136 161", "click 136 141", "click 136 151").contains("memo, undated, no recipient:"));
        // Reaching About through the entries at y 191 and then y 151 prints exactly one line, the
        // advancement for this player.
        List<String> about = Host.runAll("click 136 191", "click 136 151");
        assertEquals(List.of("[advancement] belrilor:read_daybreak_log Reader"), about);
        assertTrue(drawn().contains("PROJECT DAYBREAK — internal, unlisted."));
    }

    @Test
    void daybreakLogInFilesFiresTheAdvancementToo() {
        openAeroDos("Reader");
        // A fresh world shows that reaching DAYBREAK.LOG through FILES grants the same
        // advancement.
        assertEquals(List.of("[advancement] belrilor:read_daybreak_log Reader"),
                Host.runAll("click 136 141", "click 136 141")); // FILES, then DAYBREAK.LOG
    }

    @Test
    void aeroDosLanderAriaBsodAndPowerOff() {
        openAeroDos("Pilot");
        // Games, Lunar Lander, start, then freefall until it crashes.
        Host.runAll("click 136 161", "click 136 131", "click 136 133");
        // Sixteen clicks at y 143 are enough for the freefall to end in the crash checked next.
        for (int i = 0; i < 16; i++) Host.run("click 136 143");
        assertTrue(drawn().contains("IMPACT AT 54 M/S. CRASHED."));
        Host.runAll("click 136 161", "click 136 151");

        // Each typed line is sent with ENTER, and the frame shows both the player's line and
        // ARIA's reply to each.
        String aria = drawn("click 136 171", "type hello", "key ENTER", "type daybreak", "key ENTER");
        assertTrue(aria.contains("\"YOU: hello\""), aria);
        assertTrue(aria.contains("\"ARIA: Hello. State your query.\""), aria);
        assertTrue(aria.contains("\"ARIA: Daybreak... I remember warmth. Not much else.\""), aria);

        // The entry at y 181 brings the blue screen up from inside AeroDOS. Esc then returns to
        // AeroDOS instead of closing, and the entry at y 191 closes the screen.
        assertTrue(drawn("esc", "click 136 181").contains("AERO_KERNEL_EXCEPTION_NOT_HANDLED"));
        assertFalse(drawn("esc").contains("AERO_KERNEL_EXCEPTION_NOT_HANDLED"));
        assertEquals(List.of("[screen] closed"), Host.run("click 136 191"));
    }
}
