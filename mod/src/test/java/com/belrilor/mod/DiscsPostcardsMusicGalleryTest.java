/*
 * Exercises the computer's media features through the host: CD discs and postcards inserted by a
 * sneaking use on a powered computer, the owner's advancements, the Music Player window's controls
 * and the Gallery window. poweredComputer leaves sneaking on, so insert loads the item it gives.
 * Turning sneak off and using the computer opens the desktop, where a window opens on a
 * double-click of its icon. Playback lives in PersistentMusicPlayer outside any world, so the
 * music tests reset it first. Unlocks are kept per owner and loaded again when a computer is
 * powered.
 */
package com.belrilor.mod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.belrilor.mod.client.PersistentMusicPlayer;

import standin.Host;

/** Issue 4: CD discs, postcards, the Music Player and the Gallery, played through the host. */
class DiscsPostcardsMusicGalleryTest {

    /** A fresh world with a computer at 0 64 0 that Steve has powered on (sneaking stays on). */
    private static void poweredComputer() {
        Host.start("com.belrilor.mod.BelriLor");
        Host.runAll("place belrilor:aero_computer 0 64 0", "sneak on", "use 0 64 0");
    }

    /** Gives the item (into the empty held slot 0) and shift-right-clicks the computer with it. */
    private static List<String> insert(String item) {
        // The give line comes first in the returned list, which is why callers read index 1 for
        // the use's own message.
        return Host.runAll("give belrilor:" + item, "use 0 64 0");
    }

    /**
     * Runs one frame and returns its draw lines joined for contains checks.
     */
    private static String frame() {
        Host.run("frame");
        return String.join("\n", Host.run("screen"));
    }

    @Test
    void cdDiscLoadsItsTrackOnceOnAPoweredComputerWhenSneaking() {
        Host.start("com.belrilor.mod.BelriLor");
        Host.runAll("place belrilor:aero_computer 0 64 0", "give belrilor:cd_disc_3", "sneak on");
        assertEquals(List.of("[tooltip] CD Disc 3", "[tooltip] Wii Party Main Menu", "[tooltip] Nintendo",
                "[tooltip] Shift+Right Click on powered Aero Computer"), Host.run("tooltip"));
        assertEquals(List.of("[log] nothing happened"), Host.run("use 0 64 0")); // unpowered
        // Slot 8 is empty, so this sneaking use powers the computer. The disc is then held again
        // and sneaking ends.
        Host.runAll("hold 8", "use 0 64 0", "hold 0", "sneak off");
        assertFalse(String.join("\n", Host.run("use 0 64 0")).contains("Loaded")); // opens the desktop
        Host.runAll("esc", "sneak on");

        // Sneaking with the disc on the powered computer loads its track and takes the disc from
        // the hand.
        assertEquals(List.of("[actionbar] ♫ Loaded: Wii Party Main Menu - Nintendo"), Host.run("use 0 64 0"));
        assertEquals("[inv] empty", Host.run("inv").get(0));
        // A second copy is refused, and the inventory check shows it stays in hand.
        assertEquals("[actionbar] Already loaded: Wii Party Main Menu", insert("cd_disc_3").get(1));
        assertTrue(Host.run("inv").contains("[inv] slot 0: 1 belrilor:cd_disc_3 (held)"));

        // In creative mode the track loads the same way, but the disc is not used up and stays in
        // slot 1.
        Host.runAll("gamemode creative", "give belrilor:cd_disc_4", "hold 1");
        assertEquals(List.of("[actionbar] ♫ Loaded: Lease - Takeshi Abo"), Host.run("use 0 64 0"));
        assertTrue(Host.run("inv").contains("[inv] slot 1: 1 belrilor:cd_disc_4 (held)"));
    }

    @Test
    void postcardUploadsOnceAndADuplicateIsKept() {
        poweredComputer();
        assertEquals(List.of("[inv] gave 1 belrilor:postcard_eco to Steve", "[actionbar] 📷 Uploaded: Eco — \"Go Green\""),
                insert("postcard_eco"));
        assertEquals("[inv] empty", Host.run("inv").get(0));
        assertEquals("[actionbar] Already uploaded: Eco", insert("postcard_eco").get(1));
        assertTrue(Host.run("inv").contains("[inv] slot 0: 1 belrilor:postcard_eco (held)"));
    }

    @Test
    void eleventhTrackAndTenthPostcardFireTheOwnersAdvancements() {
        poweredComputer();
        StringBuilder before = new StringBuilder();
        for (int i = 1; i <= 10; i++) before.append(insert("cd_disc_" + i));
        String[] cards = {"night", "technozen", "classic", "eco", "dorfic", "metro", "aqua", "aurora", "dark"};
        for (String c : cards) before.append(insert("postcard_" + c));
        // Ten discs and nine of the ten postcards grant nothing: each advancement waits for the
        // last item of its kind.
        assertFalse(before.toString().contains("[advancement]"), before.toString());

        // Another player loads the last ones: the owner Steve gets the advancements.
        Host.runAll("player Alex", "sneak on");
        // Alex becomes the current player and inserts the last disc and postcard, yet the grants
        // name Steve, who powered the computer.
        assertTrue(insert("cd_disc_11").contains("[advancement] belrilor:all_tracks_unlocked Steve"));
        assertTrue(insert("postcard_glacier").contains("[advancement] belrilor:all_postcards_collected Steve"));
    }

    @Test
    void musicPlayerPlaysPausesStopsRestartsSkipsAndScrolls() {
        PersistentMusicPlayer.stopAll(); // playback is static and outlives the worlds of other tests
        // A fixed starting volume keeps the sound lines the same whatever an earlier test left
        // behind.
        PersistentMusicPlayer.setVolume(0.7f);
        poweredComputer();
        insert("cd_disc_2");
        insert("cd_disc_3");
        Host.runAll("sneak off", "use 0 64 0", "frame", "click 190 70", "click 190 70"); // double-click Music
        String track2 = "[sound] belrilor:music.track2 volume ", stop2 = "[sound] stop belrilor:music.track2";

        // Track rows sit 12 px apart from y 96: 96 is track 1, 108 track 2 and 120 track 3. A
        // locked row gives no output.
        assertTrue(Host.run("click 250 96").isEmpty()); // track 1 is locked
        assertTrue(Host.run("click 250 108").get(0).startsWith(track2));
        assertEquals(List.of(stop2), Host.run("click 250 108")); // pause
        assertTrue(Host.run("click 250 108").get(0).startsWith(track2)); // resume
        assertEquals(List.of(stop2), Host.run("click 330 230")); // Stop
        assertTrue(Host.run("click 260 230").get(0).startsWith(track2)); // Play after Stop
        Host.run("click 330 230");
        assertTrue(Host.run("click 250 108").get(0).startsWith(track2)); // the stopped track, clicked
        // Next stops the current track first, then starts track 3, the next unlocked one.
        List<String> next = Host.run("click 300 230");
        assertEquals(stop2, next.get(0));
        assertTrue(next.get(1).startsWith("[sound] belrilor:music.track3 volume "));
        // Prev also stops first, then plays track 2 again.
        assertTrue(Host.run("click 225 230").get(1).startsWith(track2)); // Prev
        // Moving the slider stops track 2 and replays it at volume 0.5.
        assertEquals(List.of(stop2, track2 + "0.5"), Host.run("click 325 248")); // volume slider, half way

        // One notch of scroll over the list shifts it, so a later track's name is drawn at the top
        // row, y 94.
        Host.run("scroll 300 120 -1");
        assertTrue(frame().contains("[draw] text \"♫ Aquatic Ambience\" at 214,94"));
    }

    @Test
    void prevAndNextStepOverLockedTracks() {
        PersistentMusicPlayer.stopAll();
        poweredComputer();
        insert("cd_disc_3");
        insert("cd_disc_5");
        Host.runAll("sneak off", "use 0 64 0", "frame", "click 190 70", "click 190 70", "click 250 120"); // track 3
        // Only tracks 3 and 5 are unlocked, so Next and Prev skip every other track and wrap at
        // both ends.
        assertTrue(Host.run("click 300 230").get(1).startsWith("[sound] belrilor:music.track5 volume ")); // Next
        assertTrue(Host.run("click 300 230").get(1).startsWith("[sound] belrilor:music.track3 volume ")); // wraps
        assertTrue(Host.run("click 225 230").get(1).startsWith("[sound] belrilor:music.track5 volume ")); // Prev
    }

    @Test
    void galleryGridCountsUploadsAndFullViewSkipsLockedCards() {
        poweredComputer();
        for (String c : new String[] {"glacier", "aqua", "night"}) insert("postcard_" + c);
        Host.runAll("sneak off", "use 0 64 0", "frame", "click 190 210", "click 190 210"); // double-click Gallery
        String grid = frame();
        assertTrue(grid.contains("\"My Collection  —  3/10\""), grid);
        // An unlocked card draws its full picture, and aqua sits at 268,96 in the grid.
        assertTrue(grid.contains("blit belrilor:textures/item/postcards/postcard_aqua_full.png at 268,96"));
        // Splitting on each drawn "?" text and subtracting one counts how often it appears.
        assertEquals(7, grid.split("\\[draw\\] text \"\\?\"", -1).length - 1); // 7 locked cards

        // The click lands on the aqua card and opens its full view.
        Host.run("click 270 100");
        String view = frame();
        assertTrue(view.contains("\"• AQUA\""));
        // The tagline (a 9 px line) ends above the button row, which starts at y 248.
        Matcher tagline = Pattern.compile("text \"\"Deep Blue\"\" at 160,(\\d+)").matcher(view);
        assertTrue(tagline.find() && Integer.parseInt(tagline.group(1)) + 9 <= 248, view);
        Host.run("click 210 250"); // Prev: over Dark and Aurora
        assertTrue(frame().contains("\"• GLACIER\""));
        Host.runAll("click 360 250", "click 360 250"); // Next twice: Aqua, then over four locked ones
        assertTrue(frame().contains("\"• NIGHT\""));
        Host.run("click 170 250"); // Back
        assertTrue(frame().contains("\"My Collection  —  3/10\""));
    }

    @Test
    void unlocksComeBackWithTheOwnersSavedDesktop() {
        poweredComputer();
        insert("cd_disc_5");
        insert("postcard_aqua");
        // Breaking the computer and placing a new one starts the new block with empty unlock lists
        // in its saved data.
        Host.runAll("break 0 64 0", "place belrilor:aero_computer 2 64 0");
        assertTrue(Host.run("block 2 64 0").get(1).contains("UnlockedTracks:[I;],UnlockedPostcards:[]"));
        Host.run("use 2 64 0"); // power on: the owner's desktop is loaded
        assertTrue(Host.run("block 2 64 0").get(1).contains("UnlockedTracks:[I;5],UnlockedPostcards:[\"postcard_aqua\"]"));
        // What is loaded later is saved too, so powering off and on again keeps it.
        Host.runAll("give belrilor:cd_disc_9", "use 2 64 0", "give belrilor:postcard_night", "use 2 64 0",
                "use 2 64 0", "use 2 64 0");
        // Sneaking is still on, so the two inserts load and the two plain uses power the computer
        // off and on again; the saved lists keep track 9 and postcard_night.
        String b = Host.run("block 2 64 0").get(1);
        assertTrue(b.contains("UnlockedTracks:[I;5,9]") && b.contains("\"postcard_night\""), b);
    }
}
