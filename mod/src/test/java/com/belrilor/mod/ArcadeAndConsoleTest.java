package com.belrilor.mod;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.belrilor.mod.network.NetworkHandler;
import com.belrilor.mod.network.SaveDungeonProgressPacket;

import net.minecraft.client.Minecraft;
import standin.Host;

/** Issue 9: the Arcade window on the desktop and the portable console, played through the host. */
class ArcadeAndConsoleTest {

    private static final Pattern FILL = Pattern.compile("fill (\\d+),(\\d+) to \\d+,\\d+ color (0x\\w+)");

    /** A fresh world, the player, a powered computer with its desktop open and the Arcade window on it. */
    private static void openArcade(String player) {
        Host.start("com.belrilor.mod.BelriLor");
        Host.runAll("player " + player, "place belrilor:aero_computer 0 64 0", "sneak on", "use 0 64 0",
                "sneak off", "use 0 64 0", "frame", "click 234 70", "click 234 70", "frame");
    }

    /** Seeds the random source of the open console screen, so that a run is the same every time. */
    private static void seedScreen(long seed) throws Exception {
        Object screen = Minecraft.m_91087_().screen;
        Field f = screen.getClass().getDeclaredField("rng");
        f.setAccessible(true);
        ((Random) f.get(screen)).setSeed(seed);
    }

    private static boolean shows(String text) {
        Host.run("frame");
        return Host.run("screen").stream().anyMatch(l -> l.contains(text));
    }

    @Test
    void arcadeSnakeRewardArrivesFromTheServer() {
        openArcade("SnakeFan");
        // The top row of the drawn Snake button (117 to 135) starts the game.
        Host.runAll("click 230 117", "frame");
        assertTrue(Host.run("screen").stream().anyMatch(l -> l.contains("5=Fe 15=Au 30=")), "Snake is open");
        int[][] dirs = { {8, 0}, {-8, 0}, {0, 8}, {0, -8} };
        String[] keys = { "right", "left", "down", "up" };
        int cur = 0;
        List<String> seen = new ArrayList<>();
        for (int step = 0; step < 400 && !seen.contains("[actionbar] ★ Snake reward: Iron Ingot!"); step++) {
            int[] head = null, food = null;
            List<String> body = new ArrayList<>();
            for (String l : Host.run("screen")) {
                Matcher m = FILL.matcher(l);
                if (!m.find()) continue;
                int[] p = { Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) };
                switch (m.group(3)) {
                    case "0xFF44FF88" -> head = p;
                    case "0xFFFF4444" -> food = p;
                    case "0xFF228844" -> body.add(p[0] + "," + p[1]);
                }
            }
            // Steer toward the food, never back, into a wall or into the body.
            int best = -1, bestDist = Integer.MAX_VALUE;
            for (int d = 0; d < 4; d++) {
                int nx = head[0] + dirs[d][0], ny = head[1] + dirs[d][1];
                if (d == (cur ^ 1) || nx < 191 || nx > 191 + 19 * 8 || ny < 88 || ny > 88 + 16 * 8
                        || body.contains(nx + "," + ny)) continue;
                int dist = Math.abs(nx - food[0]) + Math.abs(ny - food[1]);
                if (dist < bestDist) { best = d; bestDist = dist; }
            }
            // Each turn is followed at once by a press back against the last step, which is refused.
            if (best != cur) Host.runAll("key " + keys[best], "key " + keys[cur ^ 1]);
            cur = best;
            seen = Host.run("frame 5"); // the snake moves once every 5 ticks until score 5
        }
        assertTrue(seen.contains("[actionbar] ★ Snake reward: Iron Ingot!"), seen.toString());
        Host.run("frame");
        assertTrue(Host.run("inv").contains("[inv] slot 0: 1 minecraft:iron_ingot (held)"));
    }

    /** What the Arcade window's game area drew in the last frame. */
    private static List<String> board() {
        List<String> drawn = Host.run("screen");
        return drawn.subList(drawn.indexOf("[draw] text \"Arcade\" at 186,70 color 0xFFFFFFFF"),
                drawn.indexOf("[draw] text \"< Back\" at 183,231 color 0xFFFFFFFF"));
    }

    @Test
    void tetrisKeysDoNothingOnceTheGameIsOver() {
        openArcade("TetrisFan");
        Host.run("click 230 203");
        for (int i = 0; i < 20 && !shows("GAME OVER"); i++) Host.run("key space");
        assertTrue(shows("GAME OVER"));
        List<String> before = board();
        Host.runAll("key space", "key left", "key right", "key up", "key down", "key space", "frame");
        assertEquals(before, board());
    }

    @Test
    void consoleSplatTiersGiveItemsAndTheTopTierTheAdvancement() {
        Host.start("com.belrilor.mod.BelriLor");
        Host.runAll("player SplatFan", "give belrilor:portable_console", "useitem", "frame",
                "key right", "key enter", "key down", "key enter", "frame",
                "key up", "key up", "key up", "key left", "key left", "key left", "key left");
        List<String> out = new ArrayList<>();
        // Covers all 48 tiles, row by row, with the cursor keys and Space.
        for (int r = 0; r < 6; r++) {
            out.addAll(Host.run("key space"));
            for (int c = 0; c < 7; c++) out.addAll(Host.runAll(r % 2 == 0 ? "key right" : "key left", "key space"));
            Host.run("key down");
        }
        assertEquals(List.of("[actionbar] ★ Splat Attack reward: Iron Ingot!", "[actionbar] ★ Splat Attack reward: Gold Ingot!",
                "[actionbar] ★ Splat Attack reward: Diamond!", "[advancement] belrilor:arcade_high_score SplatFan"), out);
        assertTrue(Host.run("inv").containsAll(List.of("[inv] slot 1: 1 minecraft:iron_ingot",
                "[inv] slot 2: 1 minecraft:gold_ingot", "[inv] slot 3: 1 minecraft:diamond")));
    }

    /** Walks round until the run ends (seed 36: floor 2 with 2 gold; seed 14: floor 1 with 3 gold). */
    private static void depthsRun(long seed) throws Exception {
        Host.runAll("useitem", "frame");
        seedScreen(seed);
        Host.run("key enter");
        String[] cycle = { "left", "right", "up", "down" };
        for (int i = 0; i < 200 && !shows("SIGNAL LOST"); i++) Host.run("key " + cycle[i % 4]);
    }

    @Test
    void depthsRunSavesBestFloorAndGoldOnTheHeldConsole() throws Exception {
        Host.start("com.belrilor.mod.BelriLor");
        Host.runAll("player Delver", "give belrilor:portable_console");
        depthsRun(36);
        assertTrue(shows("Floor reached: 2 · Gold: 2"));
        assertTrue(Host.run("inv").contains(
                "[inv] slot 0: 1 belrilor:portable_console {DepthsBestFloor:2,DepthsTotalGold:2} (held)"));
        Host.runAll("esc", "esc");
        // The next opening starts from what the console keeps: a lower run adds its gold, the best floor stays.
        depthsRun(14);
        assertTrue(shows("Best floor: 2 · Lifetime gold: 5"));
        String saved = "[inv] slot 0: 1 belrilor:portable_console {DepthsBestFloor:2,DepthsTotalGold:5} (held)";
        assertTrue(Host.run("inv").contains(saved));
        // The server keeps the higher values whatever a client sends.
        NetworkHandler.CHANNEL.sendToServer(new SaveDungeonProgressPacket(true, 1, 0));
        assertTrue(Host.run("inv").contains(saved));
    }

    @Test
    void consolePagesShowProfileFriendsWeatherNoticeSettingsNewsAbout() {
        Host.start("com.belrilor.mod.BelriLor");
        // Pager comes back after Alex joined: the client knows each player once.
        Host.runAll("player Pager", "player Alex", "player Pager", "give belrilor:portable_console", "useitem", "frame");
        // Tiles 2 to 8 of the 3x3 home grid, clicked, each page shown, then Esc back home.
        String[][] pages = { {"PROFILE", "\"Pager\""}, {"FRIENDS NEARBY", "\"Alex\""}, {"DAYBREAK CAST", "\"Clear skies\""},
                {"NOTICE BOARD", "ARIA: still here."}, {"SETTINGS", "\"Accent color:\""},
                {"BELRILOR NEWS", "\"1/5\""}, {"ABOUT", "\"Wii U (fan build)\""} };
        for (int i = 2; i < 9; i++) {
            Host.runAll("click " + (254 + i % 3 * 65) + " " + (132 + i / 3 * 43), "frame");
            List<String> drawn = Host.run("screen");
            String[] page = pages[i - 2];
            assertTrue(drawn.stream().anyMatch(l -> l.contains("\"" + page[0] + "\"")), drawn.toString());
            assertTrue(drawn.stream().anyMatch(l -> l.contains(page[1])), drawn.toString());
            if (i == 3) assertFalse(drawn.stream().anyMatch(l -> l.contains("\"Pager\"")), "the player is no friend of himself");
            Host.runAll("esc", "frame");
        }
    }
}
