/*
 * Checks that a switched-on router nearby puts the computer's desktop online, then walks through
 * the Internet window's tabs. desktop starts a world, runs the router commands it is given, then
 * powers and opens the computer at 0 64 2. open double-clicks a desktop icon and returns the drawn
 * frame, and screen renders one frame and dumps it. Online state shows as the small green fill
 * WIFI_ON, and an app that needs the network draws NO_NET instead.
 */
package com.belrilor.mod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.level.material.MapColor;
import standin.Host;

/** The router and the Internet window (window at 160,62; tabs at y 80, content from 111). */
class RouterInternetTest {

    /**
     * A 3x3 green fill in the lower-right of the screen; its presence marks a connection.
     */
    private static final String WIFI_ON = "[draw] fill 478,303 to 480,305 color 0xFF7CFF7C";
    private static final String NO_NET = "[draw] text \"No internet connection.\" at 251,170 color 0xFFFF9999";

    /** A fresh world with the given router lines, then the computer at 0 64 2 powered and its desktop open. */
    private static void desktop(String... routerLines) {
        Host.start("com.belrilor.mod.BelriLor");
        Host.runAll(routerLines);
        Host.runAll("place belrilor:aero_computer 0 64 2", "sneak on", "use 0 64 2", "sneak off", "use 0 64 2", "frame 2");
    }

    private static List<String> open(int ix, int iy) {
        // Two clicks on one spot make the double click, and one frame draws the opened window
        // before the dump.
        return Host.runAll("click " + ix + " " + iy, "click " + ix + " " + iy, "frame 1", "screen");
    }

    private static List<String> screen() { return Host.runAll("frame 1", "screen"); }

    @Test
    void routerTogglesSparksAndPutsTheDesktopOnline() {
        Host.start("com.belrilor.mod.BelriLor");
        Host.run("place belrilor:router 3 64 2");
        // Using the router switches it on; 30 frames give it time to spark.
        List<String> out = Host.runAll("use 3 64 2", "block 3 64 2", "frame 30");
        assertTrue(out.contains("[sound] minecraft:block.lever.click at 3 64 2"));
        assertTrue(out.contains("[block] 3 64 2: belrilor:router[facing=south,powered=true]"), out.toString());
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[particle] minecraft:electric_spark at 3.")), out.toString());

        // The same power-and-open steps as desktop, run by hand because the router here was placed
        // on its own first.
        Host.runAll("place belrilor:aero_computer 0 64 2", "sneak on", "use 0 64 2", "sneak off", "use 0 64 2", "frame 2");
        List<String> s = open(230, 160);
        assertTrue(s.contains(WIFI_ON), s.toString());
        assertTrue(s.contains("[draw] text \"Internet\" at 166,67 color 0xFFFFFFFF"), "Internet opens");

        // Closes the window and uses the router again, which switches it off; 60 frames show no
        // sparks.
        out = Host.runAll("esc", "use 3 64 2", "frame 60");
        assertTrue(out.contains("[sound] minecraft:block.lever.click at 3 64 2"));
        assertFalse(out.stream().anyMatch(l -> l.startsWith("[particle]")), "no sparks when off");
        Host.runAll("use 0 64 2", "frame 1");
        // Mail at 270,65 is refused without a connection, and the indicator is gone.
        s = open(270, 65);
        assertTrue(s.contains(NO_NET), "Mail refused when off: " + s);
        assertFalse(s.contains(WIFI_ON));
    }

    @Test
    void onlyAPoweredRouterWithin32BlocksAnd6UpOrDownCounts() {
        // A router at X 32, Y 70 is 32 blocks sideways and 6 up from the computer, on the edge of
        // both limits, and it still connects.
        desktop("place belrilor:router 32 70 2", "use 32 70 2");
        assertTrue(open(230, 160).contains("[draw] text \"Internet\" at 166,67 color 0xFFFFFFFF"));
        // One router 33 blocks away and another 7 up, each one past a limit, give no connection
        // even together.
        desktop("place belrilor:router 33 64 2", "use 33 64 2", "place belrilor:router 0 71 2", "use 0 71 2");
        assertTrue(open(230, 160).contains(NO_NET));
    }

    @Test
    void internetTabsShowHomeMapWikiAndNews() {
        // The stone at 0 64 5 gives the map something other than grass.
        desktop("place belrilor:router 3 64 2", "use 3 64 2", "place minecraft:stone 0 64 5");
        List<String> s = open(230, 160);
        assertTrue(s.contains("[draw] text \"Local forecast: Clear skies\" at 166,137 color 0xFFEAF6FF"), s.toString());
        assertTrue(s.contains("[draw] text \"BelriLor Wiki\" at 170,190 color 0xFF1B4C77"));

        // The Map tab.
        Host.runAll("click 300 165", "frame 1");
        s = screen();
        String blit = s.stream().filter(l -> l.contains("blit minecraft:dynamic/belrilor_internet_map_")).findFirst().orElseThrow();
        // The id runs from minecraft:dynamic/ to the " at " after it.
        String id = blit.substring(blit.indexOf("minecraft:dynamic/"), blit.indexOf(" at "));
        List<String> tex = Host.run("texture " + id);
        assertEquals("[texture] " + id + " 201x201", tex.get(0));
        // Index 1+103 skips the header to reach pixel row 103; substring(10) drops the row prefix
        // and leaves space-separated hex pixels.
        String[] row = tex.get(1 + 103).substring(10).split(" ");
        assertEquals("FF30996D", row[110], "grass");
        // The pixel equals MapColor's packed grass colour printed as it is, with no byte swap.
        assertEquals(String.format("%08X", MapColor.GRASS.m_284280_(MapColor.Brightness.NORMAL)), row[110], "MapColor's colour, unswapped");
        // Column 100 of the same row differs from the grass at column 110, showing the placed
        // stone.
        assertNotEquals(row[110], row[100], "the placed stone shows");

        // The Wiki tab, then the article at 250,148.
        Host.runAll("click 330 85", "click 250 148");
        s = screen();
        assertTrue(s.contains("[draw] text \"Mail lives behind the same Router connection\" at 166,147 color 0xFF333333"), s.toString());
        // Two scroll steps down bring a later line to the same y 147.
        Host.run("scroll 300 200 -2");
        assertTrue(screen().contains("[draw] text \"blocks, no Mail. Once connected, write to any\" at 166,147 color 0xFF333333"));
        // Back to the article list at 170,113, then three scroll steps down.
        Host.runAll("click 170 113", "scroll 300 200 -3");
        assertTrue(screen().contains("[draw] text \"Crafting: Computer Components\" at 182,147 color 0xFF1B4C77"), "list scrolled");

        Host.run("click 250 115"); // the header above the scrolled list opens nothing
        // The header still shows the article count, so that click opened nothing.
        assertTrue(screen().contains("[draw] text \"BelriLor Wiki  —  16 articles\" at 164,113 color 0xFF7ECFFF"));

        // The News tab.
        Host.run("click 400 85");
        s = screen();
        assertTrue(s.contains("[draw] text \"AeroDesk 3000 — now shipping!\" at 200,138 color 0xFF5A3D0B"), s.toString());
        assertTrue(s.contains("[draw] text \"BelriLor Corporation\" at 164,175 color 0xFF0B2A45"));
    }
}
