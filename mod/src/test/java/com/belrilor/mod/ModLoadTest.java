/*
 * Starts the mod and checks the registration lines the Host printed. It counts the belrilor blocks
 * and requires an item for each, requires four block entity types and one renderer, counts the
 * packets on the main channel and checks the triggers. Registration is printed only by the first
 * start in a process, so the test reads the whole shared Out.LINES buffer rather than only the
 * output of this start.
 */
package com.belrilor.mod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Host;
import standin.Out;

/** The game loads the mod: what it registers, as the host prints it. */
class ModLoadTest {

    @Test
    void registersBlocksItemsEntitiesPacketsAndTriggers() {
        Host.start("com.belrilor.mod.BelriLor");
        // Registration is printed once per process, by whichever test starts the host first.
        List<String> reg = Out.LINES.stream().filter(l -> l.startsWith("[registered] "))
                .map(l -> l.substring(13)).toList();

        // substring(6) strips "block ", so each entry reads belrilor:name and can be checked as
        // "item " + name.
        List<String> blocks = reg.stream().filter(l -> l.startsWith("block belrilor:"))
                .map(l -> l.substring(6)).toList();
        assertEquals(19, blocks.size(), blocks.toString());
        for (String b : blocks) assertTrue(reg.contains("item " + b), "no item for " + b);

        assertTrue(reg.containsAll(List.of(
                "block entity type belrilor:aero_computer_be", "block entity type belrilor:printer_be",
                "block entity type belrilor:photo_frame_be", "block entity type belrilor:broken_computer_be",
                "block entity renderer belrilor:photo_frame_be")));

        // Exactly eight registrations on the belrilor:main channel, each line carrying a # index.
        assertEquals(8, reg.stream().filter(l -> l.startsWith("packet belrilor:main #")).count());
        // Comparing lists also fixes the order in which the seven triggers were registered;
        // substring(17) removes the 17-character "trigger belrilor:" prefix.
        assertEquals(List.of("power_broken_computer", "all_tracks_unlocked", "all_postcards_collected",
                        "find_aero_structure", "arcade_high_score", "all_cans_drunk", "read_daybreak_log"),
                reg.stream().filter(l -> l.startsWith("trigger belrilor:")).map(l -> l.substring(17)).toList());
    }
}
