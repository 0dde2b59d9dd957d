/*
 * A handheld-console menu drawn as a Minecraft client screen, with four arcade minigames, a grid
 * dungeon crawler and several read-only info pages. One mode field picks what each frame shows.
 * The render method works out the console window from the screen size, hands off to that mode's
 * render method, then draws the frame texture on top. The minigames step their own simulations
 * inside their render methods using wall-clock time deltas. The key and mouse handlers change the
 * same fields and call start methods that reset them. Reaching a score tier sends a reward packet
 * once per tier per run, and a dungeon death sends updated saved progress.
 */
package com.belrilor.mod.client.screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class PortableConsoleScreen extends Screen {

    /**
     * Drawn last in render, at the computed device size and position, so it lies over whatever the
     * active mode drew inside the window.
     */
    private static final ResourceLocation FRAME =
        new ResourceLocation("belrilor", "textures/gui/console/wiiu_frame.png");
    // screen window in fractions of the drawn frame
    private static final float SCREEN_L = 0.14f, SCREEN_T = 0.10f, SCREEN_R = 0.86f, SCREEN_B = 0.86f;

    /**
     * Each value selects one render method in render. ESC from KART, SPLAT, BALLOON or RING
     * returns to GAMES, and from any other non-HOME mode returns to HOME. DUNGEON is entered
     * through startDepths, never by a bare mode assignment.
     */
    private enum Mode { HOME, GAMES, KART, SPLAT, BALLOON, RING, DUNGEON, PROFILE, FRIENDS, WEATHER, NOTICE, SETTINGS, NEWS, ABOUT }
    /**
     * Read by render and by both input handlers. The screen starts on the tile grid.
     */
    private Mode mode = Mode.HOME;

    /**
     * Recomputed at the start of every render call. The mouse handler reuses the last values, so
     * click hit-testing matches the most recently drawn frame.
     */
    private int sx, sy, sw, sh; // screen window in absolute coords
    /**
     * One generator shared by the obstacle spawners, ring targets, dungeon generation, loot rolls
     * and the notice shuffle.
     */
    private final Random rng = new Random();

    // ---------------- Home menu tiles ----------------
    private static final String[] TILE_LABEL = {"SIGNAL DEPTHS", "GAMES", "PROFILE", "FRIENDS", "WEATHER", "NOTICE", "SETTINGS", "NEWS", "ABOUT"};
    /**
     * Parallel to TILE_LABEL: index i gives both the label and the mode it opens, so the two
     * arrays must stay the same length and order. Nine tiles in three columns give three rows.
     */
    private static final Mode[]   TILE_MODE  = {Mode.DUNGEON, Mode.GAMES, Mode.PROFILE, Mode.FRIENDS, Mode.WEATHER, Mode.NOTICE, Mode.SETTINGS, Mode.NEWS, Mode.ABOUT};
    /**
     * Used by the home layout, the click hit-test and arrow-key navigation, so changing it reflows
     * all three together.
     */
    private static final int TILE_COLS = 3;
    /**
     * Index into TILE_LABEL and TILE_MODE, moved by arrow keys and set by a click before openTile.
     */
    private int homeSel = 0;

    /**
     * Parallel to ACCENT_NAMES. accentIdx selects the entry, and it is not saved, so each new
     * screen instance starts on the first color.
     */
    private static final int[] ACCENTS = {0xFF3FA0E0, 0xFF3EC060, 0xFFE05590, 0xFFE0A030};
    private static final String[] ACCENT_NAMES = {"Aqua", "Nature", "Splat Pink", "Amber"};
    private int accentIdx = 0;
    /**
     * Read by most render methods every frame, so a settings change recolors headers, selections
     * and sprites on the next frame.
     */
    private int accent() { return ACCENTS[accentIdx]; }

    // ---------------- Games ----------------
    private int gameSel = 0;
    /**
     * The order must match the Enter switch in the key handler: 0 starts Kart, 1 Splat, 2 Balloon,
     * and any other index Ring.
     */
    private static final String[] GAME_ITEMS = {"KART DASH", "SPLAT ATTACK", "BALLOON RISE", "RING TOSS"};

    // Kart Dash
    private int kartLane; // 0-2
    /**
     * Fixed pool of eight obstacle slots reused through obstacleActive. Lane is 0 to 2, and
     * obstacleY is a fraction of track height, 0 at the top.
     */
    private int[] obstacleLane;
    private float[] obstacleY;
    private boolean[] obstacleActive;
    /**
     * Speed is in track heights per second. The score is kept as a float so fractional per-frame
     * gains add up.
     */
    private float kartSpeed, kartScore;
    private boolean kartOver;
    /**
     * Millisecond timestamps, used for frame deltas and for the spawn interval.
     */
    private long kartLastTick, kartLastSpawn;

    // Splat Attack
    private static final int SPLAT_COLS = 8, SPLAT_ROWS = 6;
    /**
     * Row-major, with the cell at row r and column c stored at r * SPLAT_COLS + c, 48 cells in
     * total.
     */
    private boolean[] splatCovered;
    private int splatCurRow, splatCurCol, splatScore;
    /**
     * Absolute millisecond deadline, 20 seconds after startSplat.
     */
    private long splatEndTime;
    private boolean splatOver;

    // Balloon Rise
    private float balloonY, balloonVel;
    /**
     * Obstacle x and y as fractions of the window. x falls from 1.05 and entries are removed below
     * -0.06.
     */
    private final List<float[]> balloonObstacles = new ArrayList<>(); // {x, y}
    private float balloonSpeed;
    private int balloonScore;
    /**
     * Fractional score accumulator. balloonScore is its truncated value, used for display and
     * rewards.
     */
    private float balloonScoreF;
    private boolean balloonOver;
    private long balloonLastTick, balloonLastSpawn;

    // Ring Toss
    private float ringMarker; // 0..1 position
    /**
     * +1 moves the marker right, -1 moves it left. It flips at each end of the bar.
     */
    private float ringDir = 1f;
    private float ringSpeed;
    /**
     * Bounds of the hit window as fractions of the bar. A press scores when ringMarker is inside
     * them, inclusive.
     */
    private float ringTargetStart, ringTargetEnd;
    /**
     * The run ends on the third miss. Hits never reduce ringMisses.
     */
    private int ringScore, ringMisses;
    private boolean ringOver;
    private long ringLastTick;

    // ---------------- Signal Depths ----------------
    private static final int DW = 20, DH = 10, DCELL = 9;
    /**
     * T_WALL is 0, so a freshly allocated dTile array is solid wall until generateFloor carves
     * into it.
     */
    private static final int T_WALL = 0, T_FLOOR = 1, T_STAIRS = 2;
    /**
     * DW by DH tiles, row-major through dIdx, rebuilt on every new floor.
     */
    private int[] dTile;
    /**
     * dPlayerDmg starts at 2 and grows with the floor number. dGoldRun is gold collected in the
     * current run only.
     */
    private int dPX, dPY, dHp, dMaxHp, dPlayerDmg, dFloor, dGoldRun;
    private boolean dOver;
    private String dMessage = "";
    /**
     * Absolute time after which dMessage stops being drawn.
     */
    private long dMessageUntil;

    /**
     * type 1 is named "Corrupt Node" and type 0 "Glitch" in kill messages. Type 1 is tougher and
     * hits harder.
     */
    private static final class Monster { int x, y, hp, maxHp, dmg, type; }
    private final List<Monster> dMonsters = new ArrayList<>();
    /**
     * Each entry is {x, y, amount}. dPotions and dFragments hold just {x, y}.
     */
    private final List<int[]> dGoldPiles = new ArrayList<>();
    private final List<int[]> dPotions = new ArrayList<>();
    private final List<int[]> dFragments = new ArrayList<>();

    /**
     * Seeded from the constructor, updated only in endDepthsRun, and shown on the game-over
     * overlay.
     */
    private int dBestFloorSaved, dTotalGoldSaved;
    /**
     * Passed back unchanged in the save packet. This screen never reads it otherwise.
     */
    private final boolean savedMainHand;

    private static final String[] DEPTHS_FRAGMENTS = {
        "fragment: \"...backup wasn't finished when the lights went...\"",
        "fragment: \"tell R. the drive on B3 is still spinning\"",
        "fragment: \"ARIA, if you read this floor, I'm sorry\"",
        "fragment: \"door codes reset every reboot, don't rely on memory\"",
        "fragment: \"we should never have gone below floor 10\""
    };

    /**
     * The three values come from the caller and round-trip to the server through
     * SaveDungeonProgressPacket.
     */
    public PortableConsoleScreen(int savedBestFloor, int savedTotalGold, boolean savedMainHand) {
        super(Component.m_237113_("Wii U"));
        this.dBestFloorSaved = savedBestFloor;
        this.dTotalGoldSaved = savedTotalGold;
        this.savedMainHand = savedMainHand;
    }

    /**
     * Three tiers per game. The index of a tier, not its score, is what goes into the reward
     * packet.
     */
    private static final int[] KART_THRESH   = {80, 200, 400};   // score
    private static final int[] SPLAT_THRESH  = {15, 30, 48};     // tiles covered
    private static final int[] BALLOON_THRESH= {80, 200, 400};   // score
    private static final int[] RING_THRESH   = {5, 12, 20};      // score
    /**
     * Tier indices already sent during the current run. Each start method clears its set, so a
     * retry can earn the same tiers again.
     */
    private final java.util.Set<Integer> kartRewardsGiven = new java.util.HashSet<>();
    private final java.util.Set<Integer> splatRewardsGiven = new java.util.HashSet<>();
    private final java.util.Set<Integer> balloonRewardsGiven = new java.util.HashSet<>();
    private final java.util.Set<Integer> ringRewardsGiven = new java.util.HashSet<>();
    /**
     * Not reset by any start method, so the achievement packet goes out at most once per screen
     * instance.
     */
    private boolean consoleAchievementSent = false;
    /**
     * Sends every tier whose threshold the score has reached but that is not yet in given. If one
     * score jumps past several tiers, each is sent in the same call. For example, a ring score of
     * 12 with given {0} sends tier 1 only. Reaching the last index also triggers the achievement.
     */
    private void giveReward(int[] thresholds, java.util.Set<Integer> given, int score, String game) {
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i] && !given.contains(i)) {
                given.add(i);
                com.belrilor.mod.network.NetworkHandler.CHANNEL.sendToServer(
                    new com.belrilor.mod.network.GiveConsoleRewardPacket(game, i));
                // achievement: reached the highest reward tier in any console game
                if (i == thresholds.length - 1) sendConsoleAchievement();
            }
        }
    }
    /**
     * Guarded by the flag, so repeated top-tier hits across games send one packet.
     */
    private void sendConsoleAchievement() {
        if (!consoleAchievementSent) {
            consoleAchievementSent = true;
            com.belrilor.mod.network.NetworkHandler.CHANNEL.sendToServer(
                new com.belrilor.mod.network.ArcadeAchievementPacket());
        }
    }

    @Override
    public boolean m_7043_() { return false; }

    /**
     * Runs every frame. It sizes the console, fills the window background, draws the active mode
     * (which also steps any running game), then overlays the frame.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);

        // Scale the whole console to fit the window, centered as a unit
        int dw = Math.min(280, this.f_96543_ - 16);
        // Each dimension is capped at 280 by 180, or the available size minus 16 if smaller. An
        // available width of 250 gives dw 234 and leaves 8 pixels on each side.
        int dh = Math.min(180, this.f_96544_ - 16);
        // Integer halves of the leftover space center the device as a unit.
        int devicePx = (this.f_96543_ - dw) / 2;
        int devicePy = (this.f_96544_ - dh) / 2;

        // Screen window in absolute coords, scaled with the frame
        sx = devicePx + Math.round(dw * SCREEN_L);
        // With a 280 by 180 device, the window sits 39 pixels in and 18 pixels down, and measures
        // 202 by 137 (201.6 and 136.8 rounded).
        sy = devicePy + Math.round(dh * SCREEN_T);
        sw = Math.round(dw * (SCREEN_R - SCREEN_L));
        sh = Math.round(dh * (SCREEN_B - SCREEN_T));
        // Filled before the mode content so every page starts from the same background.
        g.m_280509_(sx, sy, sx + sw, sy + sh, 0xFFEFF3F6);

        // The minigames advance only inside their render methods, so they pause whenever this
        // screen is not drawing.
        switch (mode) {
            case HOME: renderHome(g, mouseX, mouseY); break;
            case GAMES: renderGames(g, mouseX, mouseY); break;
            case KART: renderKart(g); break;
            case SPLAT: renderSplat(g); break;
            case BALLOON: renderBalloon(g); break;
            case RING: renderRing(g); break;
            case DUNGEON: renderDungeon(g); break;
            case PROFILE: renderProfile(g); break;
            case FRIENDS: renderFriends(g); break;
            case WEATHER: renderWeather(g); break;
            case NOTICE: renderNotice(g); break;
            case SETTINGS: renderSettings(g, mouseX, mouseY); break;
            case NEWS: renderNews(g); break;
            case ABOUT: renderAbout(g); break;
        }

        // Drawn after the content so the frame covers the window edges.
        g.m_280163_(FRAME, devicePx, devicePy, 0, 0, dw, dh, dw, dh);
    }

    /**
     * Placed 10 pixels above the window bottom, where the list pages stop their content.
     */
    private void backHint(GuiGraphics g) {
        g.m_280056_(this.f_96547_, "ESC \u2014 back", sx + 4, sy + sh - 10, 0xFF7A8B9A, false);
    }

    /**
     * A 12-pixel band in the accent color. Pages start their content around sy + 16 so it stays
     * below this band.
     */
    private void header(GuiGraphics g, String title) {
        g.m_280509_(sx, sy, sx + sw, sy + 12, accent());
        g.m_280056_(this.f_96547_, title, sx + 4, sy + 3, 0xFFFFFFFF, false);
    }

    // ---------------- Home ----------------
    private void renderHome(GuiGraphics g, int mx, int my) {
        // The same layout is recomputed in the mouse handler, so both copies must change together
        // or clicks will miss the drawn tiles.
        int pad = 5, gap = 4;
        // Ceiling division: 9 tiles over 3 columns gives 3 rows, and a tenth tile would add a
        // fourth.
        int rows = (TILE_LABEL.length + TILE_COLS - 1) / TILE_COLS;
        // For a 202 by 137 window, tiles come out 61 pixels wide ((202 - 10 - 8) / 3) and 39
        // pixels tall ((137 - 10 - 8) / 3).
        int tileW = (sw - pad * 2 - gap * (TILE_COLS - 1)) / TILE_COLS;
        int tileH = (sh - pad * 2 - gap * (rows - 1)) / rows;
        for (int i = 0; i < TILE_LABEL.length; i++) {
            int c = i % TILE_COLS, r = i / TILE_COLS;
            int tx = sx + pad + c * (tileW + gap);
            int ty = sy + pad + r * (tileH + gap);
            boolean sel = i == homeSel;
            // Hover only changes the border color. The selection moves by keys or by a click.
            boolean hov = mx >= tx && mx < tx + tileW && my >= ty && my < ty + tileH;
            // soft shadow + tile with gloss
            g.m_280509_(tx + 2, ty + 3, tx + tileW + 2, ty + tileH + 3, 0x33000000);
            g.m_280509_(tx, ty, tx + tileW, ty + tileH / 2, 0xFFFDFEFF);
            g.m_280509_(tx, ty + tileH / 2, tx + tileW, ty + tileH, 0xFFE4E9EE);
            int border = sel ? accent() : (hov ? 0xFFAAB6C0 : 0xFFD0D8E0);
            g.m_280637_(tx, ty, tileW, tileH, border);
            // The selected tile gets a second outline one pixel outside the first, which thickens
            // its border.
            if (sel) g.m_280637_(tx - 1, ty - 1, tileW + 2, tileH + 2, accent());
            // icon
            drawTileGlyph(g, i, tx + tileW / 2, ty + tileH / 2 - 4);
            // The label sits 9 pixels above the tile bottom, while the glyph above is centered 4
            // pixels above the middle so the two do not overlap.
            g.m_280137_(this.f_96547_, TILE_LABEL[i], tx + tileW / 2, ty + tileH - 9, 0xFF33404A);
        }
        g.m_280056_(this.f_96547_, "\u2191\u2193\u2190\u2192 move \u00b7 Enter open", sx + pad, sy + sh - 9, 0xFF8896A0, false);
    }

    /**
     * Chooses the icon from TILE_MODE, so reordering tiles moves icons with them. Any mode without
     * a case, currently only ABOUT, gets the default glyph.
     */
    private void drawTileGlyph(GuiGraphics g, int i, int cx, int cy) {
        int col = accent();
        switch (TILE_MODE[i]) {
            case GAMES:   // d-pad
                g.m_280509_(cx - 6, cy - 2, cx + 6, cy + 2, col);
                g.m_280509_(cx - 2, cy - 6, cx + 2, cy + 6, col);
                break;
            case DUNGEON: // stairs down
                g.m_280509_(cx - 7, cy + 3, cx + 7, cy + 6, 0xFF556677);
                g.m_280509_(cx - 5, cy - 1, cx + 5, cy + 2, 0xFF6B7C8D);
                g.m_280509_(cx - 3, cy - 5, cx + 3, cy - 2, 0xFF7A8B9A);
                break;
            case PROFILE: // person
                g.m_280509_(cx - 3, cy - 6, cx + 3, cy, 0xFF7A8B9A);
                g.m_280509_(cx - 6, cy + 1, cx + 6, cy + 6, 0xFF7A8B9A);
                break;
            case FRIENDS: // two figures
                g.m_280509_(cx - 7, cy - 2, cx - 1, cy + 4, 0xFF7A8B9A);
                g.m_280509_(cx + 1, cy - 2, cx + 7, cy + 4, col);
                break;
            case WEATHER: // sun-ish
                g.m_280509_(cx - 4, cy - 4, cx + 4, cy + 4, 0xFFE0A030);
                g.m_280509_(cx - 7, cy - 1, cx - 5, cy + 1, 0xFFE0A030);
                g.m_280509_(cx + 5, cy - 1, cx + 7, cy + 1, 0xFFE0A030);
                break;
            case NOTICE: // speech bubble
                g.m_280509_(cx - 7, cy - 5, cx + 7, cy + 3, col);
                g.m_280509_(cx - 3, cy + 3, cx + 1, cy + 7, col);
                break;
            case SETTINGS: // gear-ish
                g.m_280509_(cx - 6, cy - 2, cx + 6, cy + 2, 0xFF7A8B9A);
                g.m_280509_(cx - 2, cy - 6, cx + 2, cy + 6, 0xFF7A8B9A);
                // Refills the center with the window background color, which leaves a hollow
                // cross.
                g.m_280509_(cx - 3, cy - 3, cx + 3, cy + 3, 0xFFEFF3F6);
                break;
            case NEWS: // newspaper
                g.m_280637_(cx - 6, cy - 6, 12, 12, col);
                g.m_280509_(cx - 6, cy - 1, cx + 6, cy + 1, col);
                break;
            default:      // ABOUT i
                g.m_280509_(cx - 1, cy - 6, cx + 1, cy - 4, 0xFF7A8B9A);
                g.m_280509_(cx - 1, cy - 3, cx + 1, cy + 6, 0xFF7A8B9A);
                break;
        }
    }

    // ---------------- Games menu ----------------
    private void renderGames(GuiGraphics g, int mx, int my) {
        header(g, "GAMES");
        // Rows are 16 pixels apart, with 3-pixel gaps, starting just below the header band.
        int rowH = 16, top = sy + 16;
        for (int i = 0; i < GAME_ITEMS.length; i++) {
            boolean sel = i == gameSel;
            int ry = top + i * rowH;
            g.m_280509_(sx + 6, ry, sx + sw - 6, ry + rowH - 3, sel ? accent() : 0xFFE4E9EE);
            g.m_280137_(this.f_96547_, GAME_ITEMS[i], sx + sw / 2, ry + 5, sel ? 0xFFFFFFFF : 0xFF33404A);
        }
        backHint(g);
    }

    // ---------------- Kart Dash ----------------
    private void startKart() {
        // The kart starts in the middle lane of three.
        mode = Mode.KART; kartLane = 1;
        obstacleLane = new int[8]; obstacleY = new float[8]; obstacleActive = new boolean[8];
        kartSpeed = 0.55f; kartScore = 0; kartOver = false;
        // Both timestamps start at now, so the first frame's dt is near zero and the first spawn
        // waits one full interval.
        kartLastTick = System.currentTimeMillis(); kartLastSpawn = kartLastTick;
        kartRewardsGiven.clear();
    }

    private void renderKart(GuiGraphics g) {
        // Three equal lanes of sw / 3. Obstacles and the kart are centered in their lane.
        int laneW = sw / 3;
        for (int i = 1; i < 3; i++) // lane dividers
            g.m_280509_(sx + laneW * i, sy, sx + laneW * i + 1, sy + sh, 0x33334455);
        long now = System.currentTimeMillis();
        if (!kartOver) {
            // Seconds since the previous frame. A long gap between frames moves everything by that
            // whole gap at once.
            float dt = (now - kartLastTick) / 1000f;
            kartLastTick = now;
            // 10 points per second, so the first tier of 80 arrives after about 8 seconds.
            kartScore += dt * 10f;
            giveReward(KART_THRESH, kartRewardsGiven, (int) kartScore, "Kart Dash");
            // Speed rises 0.02 per second from 0.55 and reaches the 1.6 cap after about 52
            // seconds.
            kartSpeed = Math.min(1.6f, kartSpeed + dt * 0.02f);
            for (int i = 0; i < obstacleActive.length; i++) {
                if (!obstacleActive[i]) continue;
                obstacleY[i] += dt * kartSpeed;
                // Collision happens only while the obstacle's y is between 0.92 and 1.0, which is
                // the kart's row, and only in the kart's lane.
                if (obstacleY[i] >= 0.92f && obstacleY[i] <= 1.0f && obstacleLane[i] == kartLane) kartOver = true;
                // Frees the slot once the obstacle is past the bottom so it can be reused.
                if (obstacleY[i] > 1.05f) obstacleActive[i] = false;
            }
            // The interval is 900 - 300 * speed milliseconds: 735 at the start speed, and exactly
            // the 420 floor at the 1.6 cap.
            if (now - kartLastSpawn > Math.max(420, (long)(900 - kartSpeed * 300))) {
                kartLastSpawn = now;
                // Takes the first free slot. If all eight are active, that spawn is skipped, but
                // the timer still resets.
                for (int i = 0; i < obstacleActive.length; i++) if (!obstacleActive[i]) {
                    obstacleActive[i] = true; obstacleLane[i] = rng.nextInt(3); obstacleY[i] = 0f; break;
                }
            }
        }
        // draw obstacles
        for (int i = 0; i < obstacleActive.length; i++) {
            if (!obstacleActive[i]) continue;
            // Obstacle y maps over sh - 10 pixels so an 8-pixel box at y = 1.0 still fits inside
            // the window.
            int oy = sy + (int)(obstacleY[i] * (sh - 10));
            int ox = sx + obstacleLane[i] * laneW + laneW / 2;
            g.m_280509_(ox - 6, oy, ox + 6, oy + 8, 0xFFE05555);
        }
        // player
        int kx = sx + kartLane * laneW + laneW / 2, ky = sy + sh - 14;
        // The kart box sits 14 pixels above the window bottom, drawn after obstacles so it stays
        // visible on overlap.
        g.m_280509_(kx - 6, ky, kx + 6, ky + 10, accent());
        g.m_280056_(this.f_96547_, "Score: " + (int) kartScore, sx + 2, sy + 2, 0xFF33404A, false);
        if (kartOver) {
            g.m_280137_(this.f_96547_, "CRASH!", sx + sw / 2, sy + sh / 2 - 10, 0xFFE05555);
            g.m_280137_(this.f_96547_, "Score: " + (int) kartScore + " \u2014 R retry, ESC menu", sx + sw / 2, sy + sh / 2 + 2, 0xFF33404A);
        }
    }

    // ---------------- Splat Attack ----------------
    private void startSplat() {
        mode = Mode.SPLAT;
        splatCovered = new boolean[SPLAT_COLS * SPLAT_ROWS];
        // The cursor starts at row 3, column 4, near the center of the 8 by 6 grid.
        splatCurRow = SPLAT_ROWS / 2; splatCurCol = SPLAT_COLS / 2;
        splatScore = 0; splatOver = false;
        // A 20-second round. Its end is detected in renderSplat, not by a timer.
        splatEndTime = System.currentTimeMillis() + 20000;
        splatRewardsGiven.clear();
    }

    private void renderSplat(GuiGraphics g) {
        // The largest square cell that fits both ways, with 20 pixels reserved for the top text. A
        // 202 by 137 window gives min(25, 19) = 19.
        int cell = Math.min(sw / SPLAT_COLS, (sh - 20) / SPLAT_ROWS);
        // The grid is centered horizontally and starts 14 pixels down, below the score line.
        int gx = sx + (sw - cell * SPLAT_COLS) / 2, gy = sy + 14;
        long now = System.currentTimeMillis();
        // Time-out is only noticed when a frame runs. After that, splatPress ignores input.
        if (!splatOver && now >= splatEndTime) splatOver = true;
        for (int r = 0; r < SPLAT_ROWS; r++) for (int c = 0; c < SPLAT_COLS; c++) {
            boolean cov = splatCovered[r * SPLAT_COLS + c];
            int cx = gx + c * cell, cy = gy + r * cell;
            g.m_280509_(cx + 1, cy + 1, cx + cell - 1, cy + cell - 1, cov ? accent() : 0xFFE4E9EE);
        }
        // cursor
        int px = gx + splatCurCol * cell, py = gy + splatCurRow * cell;
        g.m_280637_(px, py, cell, cell, 0xFF33404A);
        g.m_280056_(this.f_96547_, "Score: " + splatScore, sx + 2, sy + 2, 0xFF33404A, false);
        // Whole seconds left, truncated and clamped at 0 after the deadline passes.
        int secsLeft = Math.max(0, (int)((splatEndTime - now) / 1000));
        g.m_280056_(this.f_96547_, secsLeft + "s", sx + sw - 20, sy + 2, 0xFF33404A, false);
        if (splatOver) {
            g.m_280137_(this.f_96547_, "TIME! Score: " + splatScore, sx + sw / 2, sy + sh - 20, 0xFF33404A);
            g.m_280137_(this.f_96547_, "R retry, ESC menu", sx + sw / 2, sy + sh - 10, 0xFF7A8B9A);
        }
    }

    /**
     * Only an uncovered cell scores, so the score equals the covered-cell count. Covering all 48
     * reaches the top tier of 48.
     */
    private void splatPress() {
        if (splatOver) return;
        int idx = splatCurRow * SPLAT_COLS + splatCurCol;
        if (!splatCovered[idx]) {
            splatCovered[idx] = true; splatScore++;
            giveReward(SPLAT_THRESH, splatRewardsGiven, splatScore, "Splat Attack");
        }
    }

    // ---------------- Balloon Rise ----------------
    private void startBalloon() {
        mode = Mode.BALLOON;
        // The balloon starts mid-height, not moving. balloonVel is set only by key press and
        // release.
        balloonY = 0.5f; balloonVel = 0;
        balloonObstacles.clear(); balloonSpeed = 0.35f;
        balloonScore = 0; balloonScoreF = 0; balloonOver = false;
        balloonLastTick = System.currentTimeMillis(); balloonLastSpawn = balloonLastTick;
        balloonRewardsGiven.clear();
    }

    /**
     * y grows downward as a fraction of the window height. Obstacles scroll left toward the
     * balloon's fixed column.
     */
    private void renderBalloon(GuiGraphics g) {
        long now = System.currentTimeMillis();
        if (!balloonOver) {
            float dt = (now - balloonLastTick) / 1000f;
            balloonLastTick = now;
            balloonY += balloonVel * dt;
            // Clamped between 0.04 and 0.94 so the balloon stays inside the window instead of
            // ending the game at an edge.
            balloonY = Math.max(0.04f, Math.min(0.94f, balloonY));
            // 12 points per second. The first tier of 80 comes after about 6.7 seconds.
            balloonScoreF += dt * 12f;
            balloonScore = (int) balloonScoreF;
            giveReward(BALLOON_THRESH, balloonRewardsGiven, balloonScore, "Balloon Rise");
            // Speed rises 0.01 per second from 0.35 and reaches 0.9 after 55 seconds.
            balloonSpeed = Math.min(0.9f, balloonSpeed + dt * 0.01f);
            // move obstacles left, collide
            for (float[] o : balloonObstacles) {
                // Hit test: the obstacle's x is between 0.04 and 0.22, around the balloon at 0.13,
                // and the vertical gap is under 0.13 of the window height.
                o[0] -= dt * balloonSpeed;
                float dy = o[1] - balloonY;
                if (o[0] > 0.04f && o[0] < 0.22f && Math.abs(dy) < 0.13f) balloonOver = true;
            }
            // Removed after moving off the left edge. Spawning at 1.05 starts them just off the
            // right edge.
            balloonObstacles.removeIf(o -> o[0] < -0.06f);
            // The interval is 1000 - 500 * speed milliseconds: 825 at the start and 550 at the
            // cap, so the 500 floor is never reached.
            if (now - balloonLastSpawn > Math.max(500, (long)(1000 - balloonSpeed * 500))) {
                balloonLastSpawn = now;
                // Spawn height is uniform between 0.1 and 0.9.
                balloonObstacles.add(new float[]{1.05f, 0.1f + rng.nextFloat() * 0.8f});
            }
        }
        // balloon
        int bx = sx + (int)(0.13f * sw), by = sy + (int)(balloonY * sh);
        g.m_280509_(bx - 5, by - 6, bx + 5, by + 6, accent());
        g.m_280509_(bx - 1, by + 6, bx + 1, by + 11, 0xFF7A8B9A);
        // obstacles
        for (float[] o : balloonObstacles) {
            int ox = sx + (int)(o[0] * sw), oy = sy + (int)(o[1] * sh);
            g.m_280509_(ox - 8, oy - 8, ox + 8, oy + 8, 0xFFE05555);
        }
        g.m_280056_(this.f_96547_, "Score: " + balloonScore, sx + 2, sy + 2, 0xFF33404A, false);
        if (balloonOver) {
            g.m_280137_(this.f_96547_, "POPPED!", sx + sw / 2, sy + sh / 2 - 10, 0xFFE05555);
            g.m_280137_(this.f_96547_, "Score: " + balloonScore + " \u2014 R retry, ESC menu", sx + sw / 2, sy + sh / 2 + 2, 0xFF33404A);
        }
    }

    // ---------------- Ring Toss ----------------
    private void startRing() {
        mode = Mode.RING;
        // The marker starts at the left end and moves at 0.6 bar widths per second, taking about
        // 1.7 seconds per crossing.
        ringMarker = 0; ringDir = 1; ringSpeed = 0.6f;
        ringTargetStart = 0.4f; ringTargetEnd = 0.6f;
        ringScore = 0; ringMisses = 0; ringOver = false;
        ringLastTick = System.currentTimeMillis();
        ringRewardsGiven.clear();
    }

    private void renderRing(GuiGraphics g) {
        long now = System.currentTimeMillis();
        if (!ringOver) {
            float dt = (now - ringLastTick) / 1000f;
            ringLastTick = now;
            ringMarker += ringDir * ringSpeed * dt;
            // Clamping to the end before reversing keeps the marker in 0..1 however large dt is.
            if (ringMarker > 1f) { ringMarker = 1f; ringDir = -1f; }
            if (ringMarker < 0f) { ringMarker = 0f; ringDir = 1f; }
        }
        int barY = sy + sh / 2, barX0 = sx + 10, barX1 = sx + sw - 10, barW = barX1 - barX0;
        g.m_280509_(barX0, barY - 4, barX1, barY + 4, 0xFFE4E9EE);
        // target window
        int tx0 = barX0 + (int)(ringTargetStart * barW), tx1 = barX0 + (int)(ringTargetEnd * barW);
        // The green block shows the current hit window mapped onto the bar's pixel width.
        g.m_280509_(tx0, barY - 4, tx1, barY + 4, 0xFF3EC060);
        // marker
        int mx = barX0 + (int)(ringMarker * barW);
        // The marker is a 2-pixel line, taller than the bar so it stays visible over the window.
        g.m_280509_(mx - 1, barY - 8, mx + 1, barY + 8, 0xFF33404A);
        g.m_280056_(this.f_96547_, "Score: " + ringScore, sx + 2, sy + 2, 0xFF33404A, false);
        g.m_280056_(this.f_96547_, "Miss: " + ringMisses + "/3", sx + sw - 46, sy + 2, 0xFF33404A, false);
        if (ringOver) {
            g.m_280137_(this.f_96547_, "OUT OF TRIES", sx + sw / 2, barY - 24, 0xFFE05555);
            g.m_280137_(this.f_96547_, "Score: " + ringScore + " \u2014 R retry, ESC menu", sx + sw / 2, barY + 20, 0xFF33404A);
        } else {
            g.m_280137_(this.f_96547_, "SPACE to toss", sx + sw / 2, barY + 16, 0xFF7A8B9A);
        }
    }

    private void ringPress() {
        if (ringOver) return;
        // The bounds are inclusive, so landing exactly on an edge counts as a hit.
        if (ringMarker >= ringTargetStart && ringMarker <= ringTargetEnd) {
            ringScore++;
            giveReward(RING_THRESH, ringRewardsGiven, ringScore, "Ring Toss");
            // shrink window + speed up
            float width = Math.max(0.10f, (ringTargetEnd - ringTargetStart) * 0.92f);
            // The width above shrinks by 8% per hit, with a 0.10 floor: 0.2, 0.184, 0.169, and so
            // on, reaching the floor on the ninth hit. The new center falls between 0.2 and 0.8,
            // so with widths of at most 0.184 the clamps below never change the bounds.
            float center = 0.2f + rng.nextFloat() * 0.6f;
            ringTargetStart = Math.max(0f, center - width / 2);
            ringTargetEnd = Math.min(1f, center + width / 2);
            // +0.05 per hit, so the speed caps at 1.6 after 20 hits.
            ringSpeed = Math.min(1.6f, ringSpeed + 0.05f);
        } else {
            ringMisses++;
            // The run ends on the third miss. Later presses return early.
            if (ringMisses >= 3) ringOver = true;
        }
    }

    // ---------------- Signal Depths (dungeon) ----------------
    private void startDepths() {
        // Resets run stats and sends tiers for the new run. Saved best floor and lifetime gold
        // carry over.
        mode = Mode.DUNGEON;
        // Floor 1, 10 HP, 2 damage per hit.
        dFloor = 1; dMaxHp = 10; dHp = dMaxHp; dPlayerDmg = 2; dGoldRun = 0; dOver = false;
        dMessage = "";
        depthsRewardsGiven.clear();
        generateFloor();
    }
    /**
     * Row-major index with no bounds check. Callers keep x in 0..DW-1 and y in 0..DH-1.
     */
    private int dIdx(int x, int y) { return y * DW + x; }

    /**
     * Carves a random walk from the center until 90 distinct floor tiles exist or 8000 steps are
     * used. Then it places stairs where the walker stopped, and scatters monsters and loot.
     */
    private void generateFloor() {
        dTile = new int[DW * DH];
        dMonsters.clear(); dGoldPiles.clear(); dPotions.clear(); dFragments.clear();
        int cx = DW / 2, cy = DH / 2;
        dTile[dIdx(cx, cy)] = T_FLOOR;
        int carved = 1, target = 90, guard = 8000;
        int lastCx = cx, lastCy = cy;
        while (carved < target && guard-- > 0) {
            int dir = rng.nextInt(4);
            int nx = cx + (dir==0?1: dir==1?-1:0), ny = cy + (dir==2?1: dir==3?-1:0);
            // Steps into the outer ring are rejected but still use up guard, so the border stays
            // wall. This keeps one-step neighbor lookups from interior tiles inside the array.
            if (nx < 1 || nx >= DW - 1 || ny < 1 || ny >= DH - 1) continue;
            cx = nx; cy = ny;
            // Only newly opened tiles count toward 90 out of the 144 interior cells. Revisiting a
            // tile just moves the walker.
            if (dTile[dIdx(cx, cy)] == T_WALL) { dTile[dIdx(cx, cy)] = T_FLOOR; carved++; }
            lastCx = cx; lastCy = cy;
        }
        // The player goes back to the center, the walk's first carved tile, before spawns are
        // placed so randomOpenTile can skip that tile.
        dPX = DW / 2; dPY = DH / 2;
        dTile[dIdx(lastCx, lastCy)] = T_STAIRS;

        // 2 + floor / 2 monsters, capped at 10: two on floor 1, four on floor 4, and ten from
        // floor 16.
        int monsterCount = Math.min(10, 2 + dFloor / 2);
        for (int i = 0; i < monsterCount; i++) {
            int[] p = randomOpenTile(); if (p == null) break;
            Monster m = new Monster(); m.x = p[0]; m.y = p[1];
            // A one-in-three chance of the tougher type 1.
            m.type = rng.nextInt(3) == 0 ? 1 : 0; // 1 corrupt node
            // Type 0 has 3 + floor / 3 HP and deals 1 damage. Type 1 has 6 + floor / 2 HP and
            // deals 2 damage. On floor 10 that gives 6 HP and 11 HP.
            if (m.type == 0) { m.maxHp = 3 + dFloor / 3; m.dmg = 1; }
            else { m.maxHp = 6 + dFloor / 2; m.dmg = 2; }
            m.hp = m.maxHp; dMonsters.add(m);
        }
        // Three to five piles of 2 to 6 gold each. A pile is skipped if no open tile is found.
        int goldCount = 3 + rng.nextInt(3);
        for (int i = 0; i < goldCount; i++) {
            int[] p = randomOpenTile(); if (p == null) break;
            // randomOpenTile only avoids walls, the player and monsters, so piles, potions,
            // fragments and stairs can share tiles.
            dGoldPiles.add(new int[]{p[0], p[1], 2 + rng.nextInt(5)});
        }
        // A potion on one floor in three, and a fragment on one in four.
        if (rng.nextInt(3) == 0) { int[] p = randomOpenTile(); if (p != null) dPotions.add(p); }
        if (rng.nextInt(4) == 0) { int[] p = randomOpenTile(); if (p != null) dFragments.add(p); }
    }

    /**
     * Tries 60 random interior cells and returns null if none is open floor or stairs that is free
     * of the player and monsters.
     */
    private int[] randomOpenTile() {
        for (int attempt = 0; attempt < 60; attempt++) {
            int x = 1 + rng.nextInt(DW - 2), y = 1 + rng.nextInt(DH - 2);
            if (dTile[dIdx(x, y)] == T_WALL) continue;
            if (x == dPX && y == dPY) continue;
            boolean occupied = false;
            for (Monster m : dMonsters) if (m.x == x && m.y == y) { occupied = true; break; }
            if (occupied) continue;
            return new int[]{x, y};
        }
        return null;
    }

    /**
     * Replaces any current message and shows it for 2.5 seconds.
     */
    private void depthsMessage(String msg) { dMessage = msg; dMessageUntil = System.currentTimeMillis() + 2500; }

    /**
     * One player turn. Bumping a monster attacks without moving, while stepping onto floor picks
     * up items. Either then lets the monsters act, unless the step reached the stairs.
     */
    private void movePlayer(int dx, int dy) {
        if (dOver) return;
        int nx = dPX + dx, ny = dPY + dy;
        // Moves off the grid are ignored and use no turn.
        if (nx < 0 || nx >= DW || ny < 0 || ny >= DH) return;
        Monster target = null;
        for (Monster m : dMonsters) if (m.x == nx && m.y == ny) { target = m; break; }
        if (target != null) {
            target.hp -= dPlayerDmg;
            if (target.hp <= 0) {
                // A kill pays 3 to 6 gold. The monsters then act even though the player did not
                // move.
                dMonsters.remove(target);
                int bonus = 3 + rng.nextInt(4);
                dGoldRun += bonus;
                depthsMessage((target.type == 1 ? "Corrupt Node" : "Glitch") + " destroyed \u2014 +" + bonus + "g");
            }
            monstersAct();
            return;
        }
        // Walking into a wall returns before monstersAct, so bumping a wall costs no turn.
        if (dTile[dIdx(nx, ny)] == T_WALL) return;
        dPX = nx; dPY = ny;

        Iterator<int[]> it = dGoldPiles.iterator();
        // Each pickup loop stops at its first match, so one step collects at most one item of each
        // kind.
        while (it.hasNext()) { int[] p = it.next(); if (p[0] == nx && p[1] == ny) { dGoldRun += p[2]; depthsMessage("Found " + p[2] + " gold"); it.remove(); break; } }
        it = dPotions.iterator();
        // Heals 4, capped at max HP: 8 of 10 becomes 10, not 12.
        while (it.hasNext()) { int[] p = it.next(); if (p[0] == nx && p[1] == ny) { dHp = Math.min(dMaxHp, dHp + 4); depthsMessage("Repair kit \u2014 +4 HP"); it.remove(); break; } }
        it = dFragments.iterator();
        while (it.hasNext()) { int[] p = it.next(); if (p[0] == nx && p[1] == ny) { depthsMessage(DEPTHS_FRAGMENTS[rng.nextInt(DEPTHS_FRAGMENTS.length)]); it.remove(); break; } }

        // Stairs raise the floor and set damage to 2 + floor / 10 (3 from floor 10, 4 from floor
        // 20). Floors 5, 10 and 20 pay reward tiers. A new floor is generated and monsters skip
        // this turn.
        if (dTile[dIdx(nx, ny)] == T_STAIRS) {
            dFloor++; dPlayerDmg = 2 + dFloor / 10;
            giveReward(DEPTHS_THRESH, depthsRewardsGiven, dFloor, "Signal Depths");
            generateFloor();
            // Set after generateFloor so the new floor opens with this message.
            depthsMessage("Descending to floor " + dFloor);
            return;
        }
        monstersAct();
    }

    private static final int[] DEPTHS_THRESH = {5, 10, 20};
    private final java.util.Set<Integer> depthsRewardsGiven = new java.util.HashSet<>();

    /**
     * Monsters act in list order. One orthogonally adjacent to the player attacks. Any other steps
     * one tile toward the player, trying the horizontal axis first when it is at least as far as
     * the vertical. Reaching 0 HP ends the run at once and skips the remaining monsters.
     */
    private void monstersAct() {
        for (Monster m : dMonsters) {
            int adx = Math.abs(m.x - dPX), ady = Math.abs(m.y - dPY);
            if (adx + ady == 1) {
                dHp -= m.dmg;
                if (dHp <= 0) { dHp = 0; endDepthsRun(); return; }
                continue;
            }
            int sgnX = Integer.compare(dPX, m.x), sgnY = Integer.compare(dPY, m.y);
            int tx = m.x, ty = m.y;
            // For a monster at (5, 3) and the player at (8, 4): adx 3 is at least ady 1, so it
            // tries (6, 3). If that is a wall it tries (5, 4). If both are walls it stays put.
            if (adx >= ady && sgnX != 0 && dTile[dIdx(m.x + sgnX, m.y)] != T_WALL) tx = m.x + sgnX;
            else if (sgnY != 0 && dTile[dIdx(m.x, m.y + sgnY)] != T_WALL) ty = m.y + sgnY;
            else continue;
            // Never moves onto the player's tile. An adjacent monster attacks instead of moving.
            if (tx == dPX && ty == dPY) continue;
            boolean blocked = false;
            // Monsters do not stack. A blocked monster waits this turn rather than trying the
            // other axis.
            for (Monster other : dMonsters) if (other != m && other.x == tx && other.y == ty) { blocked = true; break; }
            if (blocked) continue;
            m.x = tx; m.y = ty;
        }
    }

    /**
     * Records the higher of saved and reached floor, adds this run's gold to the lifetime total,
     * and sends both to the server once per death.
     */
    private void endDepthsRun() {
        dOver = true;
        dBestFloorSaved = Math.max(dBestFloorSaved, dFloor);
        dTotalGoldSaved += dGoldRun;
        com.belrilor.mod.network.NetworkHandler.CHANNEL.sendToServer(
            new com.belrilor.mod.network.SaveDungeonProgressPacket(savedMainHand, dBestFloorSaved, dTotalGoldSaved));
    }

    private void renderDungeon(GuiGraphics g) {
        // The grid is 180 by 90 pixels (20 by 9, and 10 by 9), centered horizontally under the top
        // text row.
        int gx = sx + (sw - DW * DCELL) / 2, gy = sy + 12;
        for (int y = 0; y < DH; y++) for (int x = 0; x < DW; x++) {
            int t = dTile[dIdx(x, y)];
            int col = t == T_WALL ? 0xFF1A222A : (t == T_STAIRS ? accent() : 0xFF33404A);
            // Each tile is drawn one pixel smaller than DCELL, which leaves grid lines between
            // cells.
            g.m_280509_(gx + x * DCELL, gy + y * DCELL, gx + x * DCELL + DCELL - 1, gy + y * DCELL + DCELL - 1, col);
        }
        // Items are drawn before monsters and the player, so a monster or the player hides an item
        // on the same tile.
        for (int[] p : dGoldPiles) drawDot(g, gx, gy, p[0], p[1], 0xFFE0A030);
        for (int[] p : dPotions) drawDot(g, gx, gy, p[0], p[1], 0xFF3EC060);
        for (int[] p : dFragments) drawDot(g, gx, gy, p[0], p[1], 0xFF7ECFFF);
        for (Monster m : dMonsters) {
            int mx = gx + m.x * DCELL, my = gy + m.y * DCELL;
            g.m_280509_(mx + 1, my + 1, mx + DCELL - 2, my + DCELL - 2, m.type == 1 ? 0xFF8B2E2E : 0xFF6B7C4A);
        }
        int px = gx + dPX * DCELL, py = gy + dPY * DCELL;
        g.m_280509_(px + 1, py + 1, px + DCELL - 2, py + DCELL - 2, accent());
        g.m_280637_(px, py, DCELL, DCELL, 0xFFFFFFFF);

        g.m_280056_(this.f_96547_, "Floor " + dFloor, sx + 2, sy + 2, 0xFF33404A, false);
        // With 10 max HP the threshold is 10 / 3 = 3, so the alternate color shows at 3 HP or
        // below.
        g.m_280056_(this.f_96547_, "HP " + dHp + "/" + dMaxHp, sx + 60, sy + 2, dHp <= dMaxHp / 3 ? 0xFFE05555 : 0xFF33404A, false);
        g.m_280056_(this.f_96547_, "Gold " + dGoldRun, sx + sw - 46, sy + 2, 0xFF33404A, false);
        // The message expires by time only, and keeps showing while the game-over overlay is up.
        if (!dMessage.isEmpty() && System.currentTimeMillis() < dMessageUntil)
            g.m_280137_(this.f_96547_, dMessage, sx + sw / 2, gy + DH * DCELL + 2, 0xFF33404A);

        if (dOver) {
            // A translucent overlay on top of the grid. Only the retry key starts a new run.
            g.m_280509_(sx, sy, sx + sw, sy + sh, 0xCC0B1622);
            g.m_280137_(this.f_96547_, "SIGNAL LOST", sx + sw / 2, sy + sh / 2 - 16, 0xFFE05555);
            g.m_280137_(this.f_96547_, "Floor reached: " + dFloor + " \u00b7 Gold: " + dGoldRun, sx + sw / 2, sy + sh / 2 - 4, 0xFFFFFFFF);
            g.m_280137_(this.f_96547_, "Best floor: " + dBestFloorSaved + " \u00b7 Lifetime gold: " + dTotalGoldSaved, sx + sw / 2, sy + sh / 2 + 8, 0xFFAAB6C0);
            g.m_280137_(this.f_96547_, "R \u2014 new run \u00b7 ESC \u2014 menu", sx + sw / 2, sy + sh / 2 + 22, 0xFF7ECFFF);
        }
    }

    /**
     * A 4 by 4 marker centered in tile (x, y) of the grid that starts at gx, gy.
     */
    private void drawDot(GuiGraphics g, int gx, int gy, int x, int y, int col) {
        int cx = gx + x * DCELL + DCELL / 2, cy = gy + y * DCELL + DCELL / 2;
        g.m_280509_(cx - 2, cy - 2, cx + 2, cy + 2, col);
    }

    // ---------------- Profile ----------------
    private void renderProfile(GuiGraphics g) {
        header(g, "PROFILE");
        net.minecraft.world.entity.player.Player p = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        // Falls back to "???" when no local player exists, and the level line is then skipped.
        String name = p != null ? p.m_7755_().getString() : "???";
        int cx = sx + sw / 2, cy = sy + 34;
        g.m_280509_(cx - 12, cy - 12, cx + 12, cy + 12, accent());
        g.m_280637_(cx - 12, cy - 12, 24, 24, 0xFF33404A);
        g.m_280137_(this.f_96547_, name, cx, sy + 50, 0xFF33404A);
        // level readout
        if (p != null) g.m_280137_(this.f_96547_, "Level " + p.f_36078_, cx, sy + 62, 0xFF7A8B9A);
        backHint(g);
    }

    // ---------------- Friends ----------------
    private void renderFriends(GuiGraphics g) {
        header(g, "FRIENDS NEARBY");
        // Lists every loaded player except the local one, one 11-pixel row each.
        net.minecraft.client.multiplayer.ClientLevel level = net.minecraft.client.Minecraft.m_91087_().f_91073_;
        net.minecraft.client.player.LocalPlayer self = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        int ty = sy + 16;
        if (level == null || self == null) {
            g.m_280056_(this.f_96547_, "No data.", sx + 6, ty, 0xFF7A8B9A, false);
            backHint(g);
            return;
        }
        List<String> names = new ArrayList<>();
        for (net.minecraft.client.player.AbstractClientPlayer p : level.m_6907_()) {
            if (p == self) continue;
            names.add(p.m_7755_().getString());
        }
        if (names.isEmpty()) {
            g.m_280056_(this.f_96547_, "Nobody else around right now.", sx + 6, ty, 0xFF7A8B9A, false);
        } else {
            for (String n : names) {
                g.m_280509_(sx + 6, ty, sx + 14, ty + 8, accent());
                g.m_280056_(this.f_96547_, n, sx + 18, ty, 0xFF33404A, false);
                ty += 11;
            }
        }
        backHint(g);
    }

    // ---------------- Weather ----------------
    private void renderWeather(GuiGraphics g) {
        header(g, "DAYBREAK CAST");
        net.minecraft.client.multiplayer.ClientLevel level = net.minecraft.client.Minecraft.m_91087_().f_91073_;
        int cy = sy + 24;
        if (level == null) {
            g.m_280056_(this.f_96547_, "No data.", sx + 6, cy, 0xFF7A8B9A, false);
            backHint(g);
            return;
        }
        // The day time modulo 24000 ticks, the length of a Minecraft day, split into six named
        // phases, with 0 to 999 as Dawn.
        long t = level.m_46468_() % 24000L;
        String phase = t < 1000 ? "Dawn" : t < 6000 ? "Morning" : t < 12000 ? "Afternoon" : t < 13000 ? "Dusk" : t < 22000 ? "Night" : "Late Night";
        boolean rain = level.m_46471_();
        boolean thunder = level.m_46470_();
        // Thunder is checked first, so a storm shows as Thunderstorm rather than Rain.
        String sky = thunder ? "Thunderstorm" : rain ? "Rain" : "Clear skies";
        int col = thunder ? 0xFF556677 : rain ? 0xFF7A8B9A : 0xFFE0A030;
        int cx = sx + sw / 2;
        g.m_280509_(cx - 10, cy, cx + 10, cy + 20, col);
        g.m_280137_(this.f_96547_, sky, cx, cy + 24, 0xFF33404A);
        g.m_280137_(this.f_96547_, phase, cx, cy + 36, 0xFF7A8B9A);
        backHint(g);
    }

    // ---------------- Notice board ----------------
    private static final String[] NOTICE_POSTS = {
        "belrilor_corp: reminder \u2014 badge access ends Friday.",
        "unknown: does anyone else hear the fans at night?",
        "R.: left the light on for whoever finds this.",
        "belrilor_corp: thanks for a great first quarter, team!",
        "unknown: printer on 2F keeps jamming, don't force it.",
        "ARIA: still here. still keeping the log."
    };
    /**
     * Built in the override below, and reshuffled by openTile on every visit to the notice page.
     */
    private List<String> noticeShown;

    /**
     * Runs the parent's version, then copies the posts into a mutable list before shuffling, and
     * starts the news timer. openTile shuffles this list, so it must already exist before a notice
     * tile opens.
     */
    @Override protected void m_7856_() { super.m_7856_(); noticeShown = new ArrayList<>(List.of(NOTICE_POSTS)); Collections.shuffle(noticeShown, rng); newsLastTick = System.currentTimeMillis(); }

    /**
     * Wraps each post to the window width minus 12, at 9 pixels per line with 3 pixels between
     * posts. It stops after the first post that passes 14 pixels above the bottom, so later posts
     * in the shuffle may not show.
     */
    private void renderNotice(GuiGraphics g) {
        header(g, "NOTICE BOARD");
        int ty = sy + 16;
        for (String post : noticeShown) {
            for (String line : wrap(post, sw - 12)) {
                g.m_280056_(this.f_96547_, line, sx + 6, ty, 0xFF33404A, false);
                ty += 9;
            }
            ty += 3;
            if (ty > sy + sh - 14) break;
        }
        backHint(g);
    }

    // ---------------- Settings ----------------
    private void renderSettings(GuiGraphics g, int mx, int my) {
        // Up and down in the key handler change accentIdx directly. The check mark follows the
        // current index.
        header(g, "SETTINGS");
        g.m_280056_(this.f_96547_, "Accent color:", sx + 6, sy + 16, 0xFF33404A, false);
        int ty = sy + 28;
        for (int i = 0; i < ACCENTS.length; i++) {
            boolean sel = i == accentIdx;
            int ry = ty + i * 13;
            g.m_280509_(sx + 8, ry, sx + 18, ry + 9, ACCENTS[i]);
            g.m_280056_(this.f_96547_, ACCENT_NAMES[i], sx + 22, ry, sel ? 0xFF33404A : 0xFF7A8B9A, false);
            if (sel) g.m_280056_(this.f_96547_, "\u2713", sx + sw - 14, ry, 0xFF33404A, false);
        }
        g.m_280056_(this.f_96547_, "\u2191\u2193 select \u00b7 Enter apply", sx + 6, sy + sh - 18, 0xFF8896A0, false);
        backHint(g);
    }

    // ---------------- News ----------------
    private static final String[] NEWS_ITEMS = {
        "BelriLor Corp ships Router v2 \u2014 \"faster, glossier, bluer\"",
        "Employee of the month: still unclaimed",
        "Weather desk: skies clearing over the campus by evening",
        "Reminder: Daybreak wing closed for maintenance",
        "New vending flavor spotted near the arcade"
    };
    private int newsIdx = 0;
    private long newsLastTick;

    private void renderNews(GuiGraphics g) {
        header(g, "BELRILOR NEWS");
        // auto-advance every ~3.5s
        long now = System.currentTimeMillis();
        // Advances one item when more than 3.5 seconds have passed. The timer only updates while
        // this page renders, so coming back after a while advances on the first frame.
        if (now - newsLastTick > 3500) { newsLastTick = now; newsIdx = (newsIdx + 1) % NEWS_ITEMS.length; }
        int ty = sy + 22;
        for (String line : wrap(NEWS_ITEMS[newsIdx], sw - 12)) {
            g.m_280137_(this.f_96547_, line, sx + sw / 2, ty, 0xFF33404A);
            ty += 10;
        }
        // Shows a one-based position, such as 3/5 for newsIdx 2.
        g.m_280137_(this.f_96547_, (newsIdx + 1) + "/" + NEWS_ITEMS.length, sx + sw / 2, sy + sh - 18, 0xFF8896A0);
        backHint(g);
    }

    // ---------------- About ----------------
    private void renderAbout(GuiGraphics g) {
        header(g, "ABOUT");
        int ty = sy + 18;
        g.m_280137_(this.f_96547_, "Wii U (fan build)", sx + sw / 2, ty, 0xFF33404A); ty += 12;
        g.m_280137_(this.f_96547_, "BelriLor mod", sx + sw / 2, ty, 0xFF7A8B9A); ty += 10;
        g.m_280137_(this.f_96547_, "Made with love, no logos borrowed.", sx + sw / 2, ty, 0xFF8896A0);
        backHint(g);
    }

    /**
     * Greedy wrap by rendered width: words are added while the line fits, and the overflowing word
     * starts a new line. A single word wider than maxWidth stays whole on its own line. Splitting
     * is on single spaces only.
     */
    private List<String> wrap(String text, int maxWidth) {
        List<String> out = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            String candidate = line.isEmpty() ? word : line + " " + word;
            // The empty-line check keeps the first word on a line even if it alone is too wide.
            if (this.f_96547_.m_92895_(candidate) > maxWidth && !line.isEmpty()) {
                out.add(line.toString());
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(candidate);
            }
        }
        if (!line.isEmpty()) out.add(line.toString());
        return out;
    }

    // ---------------- Input ----------------
    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Only the home grid takes clicks. It repeats renderHome's layout using the window values
        // from the last render.
        if (mode == Mode.HOME) {
            int pad = 5, gap = 4;
            int rows = (TILE_LABEL.length + TILE_COLS - 1) / TILE_COLS;
            int tileW = (sw - pad * 2 - gap * (TILE_COLS - 1)) / TILE_COLS;
            int tileH = (sh - pad * 2 - gap * (rows - 1)) / rows;
            for (int i = 0; i < TILE_LABEL.length; i++) {
                int c = i % TILE_COLS, r = i / TILE_COLS;
                int tx = sx + pad + c * (tileW + gap);
                int ty = sy + pad + r * (tileH + gap);
                if (mx >= tx && mx < tx + tileW && my >= ty && my < ty + tileH) {
                    // A click both selects and opens the tile.
                    homeSel = i; openTile(); return true;
                }
            }
        }
        return super.m_6375_(mx, my, button);
    }

    /**
     * DUNGEON always starts a fresh run through startDepths. Other tiles just switch mode, and
     * NOTICE reshuffles its posts on each visit.
     */
    private void openTile() {
        Mode target = TILE_MODE[homeSel];
        if (target == Mode.DUNGEON) { startDepths(); return; }
        mode = target;
        if (target == Mode.NOTICE) Collections.shuffle(noticeShown, rng);
    }

    /**
     * HOME is handled first, so ESC there goes to the default branch and the parent screen. In
     * other modes ESC is caught next, then keys are routed per mode. Keys a mode does not use also
     * go to the parent.
     */
    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        if (mode == Mode.HOME) {
            int cols = TILE_COLS;
            switch (key) {
                // Up and down move a full row and right stops at the last tile, so nine tiles
                // never lead to an empty slot.
                case 265, 87 -> { if (homeSel - cols >= 0) homeSel -= cols; }    // up
                case 264, 83 -> { if (homeSel + cols < TILE_LABEL.length) homeSel += cols; } // down
                case 263, 65 -> { if (homeSel % cols > 0) homeSel--; }           // left
                case 262, 68 -> { if (homeSel % cols < cols - 1 && homeSel + 1 < TILE_LABEL.length) homeSel++; } // right
                case 257, 335 -> openTile(); // enter
                default -> { return super.m_7933_(key, scan, mods); }
            }
            return true;
        }
        if (key == 256) { // esc
            // Leaving a minigame keeps its fields, but re-entering through the games menu calls
            // the start method, which resets them.
            mode = (mode == Mode.KART || mode == Mode.SPLAT || mode == Mode.BALLOON || mode == Mode.RING) ? Mode.GAMES : Mode.HOME;
            return true;
        }
        if (mode == Mode.GAMES) {
            switch (key) {
                // Both directions wrap, so going up from the first item selects the last.
                case 265, 87 -> gameSel = (gameSel - 1 + GAME_ITEMS.length) % GAME_ITEMS.length;
                case 264, 83 -> gameSel = (gameSel + 1) % GAME_ITEMS.length;
                case 257, 335 -> { switch (gameSel) { case 0 -> startKart(); case 1 -> startSplat(); case 2 -> startBalloon(); default -> startRing(); } }
                default -> { return super.m_7933_(key, scan, mods); }
            }
            return true;
        }
        if (mode == Mode.KART) {
            // Key 82 restarts only after a crash. While running, that key falls through to the
            // default branch.
            if (kartOver && key == 82) { startKart(); return true; }
            switch (key) {
                case 263, 65 -> kartLane = Math.max(0, kartLane - 1);
                case 262, 68 -> kartLane = Math.min(2, kartLane + 1);
                default -> { return super.m_7933_(key, scan, mods); }
            }
            return true;
        }
        if (mode == Mode.SPLAT) {
            if (splatOver && key == 82) { startSplat(); return true; }
            switch (key) {
                // The cursor is clamped to the grid edges and does not wrap.
                case 262, 68 -> splatCurCol = Math.min(SPLAT_COLS - 1, splatCurCol + 1);
                case 263, 65 -> splatCurCol = Math.max(0, splatCurCol - 1);
                case 264, 83 -> splatCurRow = Math.min(SPLAT_ROWS - 1, splatCurRow + 1);
                case 265, 87 -> splatCurRow = Math.max(0, splatCurRow - 1);
                case 32 -> splatPress();
                default -> { return super.m_7933_(key, scan, mods); }
            }
            return true;
        }
        if (mode == Mode.BALLOON) {
            if (balloonOver && key == 82) { startBalloon(); return true; }
            switch (key) {
                // Pressing sets a constant vertical speed of 0.9 window heights per second.
                // Negative is up because y grows downward. The key-release override sets it back
                // to 0.
                case 265, 87 -> balloonVel = -0.9f;
                case 264, 83 -> balloonVel = 0.9f;
                default -> { return super.m_7933_(key, scan, mods); }
            }
            return true;
        }
        if (mode == Mode.RING) {
            if (ringOver && key == 82) { startRing(); return true; }
            // Ring uses only the toss key while running. Other keys go to the parent screen.
            if (key == 32) { ringPress(); return true; }
            return super.m_7933_(key, scan, mods);
        }
        if (mode == Mode.DUNGEON) {
            // Key 82 starts a new run only on the game-over overlay.
            if (dOver && key == 82) { startDepths(); return true; }
            switch (key) {
                case 265, 87 -> movePlayer(0, -1);
                case 264, 83 -> movePlayer(0, 1);
                case 263, 65 -> movePlayer(-1, 0);
                case 262, 68 -> movePlayer(1, 0);
                default -> { return super.m_7933_(key, scan, mods); }
            }
            return true;
        }
        if (mode == Mode.SETTINGS) {
            switch (key) {
                // Wraps through the four accents in both directions.
                case 265, 87 -> accentIdx = (accentIdx - 1 + ACCENTS.length) % ACCENTS.length;
                case 264, 83 -> accentIdx = (accentIdx + 1) % ACCENTS.length;
                default -> { return super.m_7933_(key, scan, mods); }
            }
            return true;
        }
        return super.m_7933_(key, scan, mods);
    }

    /**
     * Releasing any vertical key stops the balloon, even if the opposite key is still held.
     */
    @Override
    public boolean m_7920_(int key, int scan, int mods) {
        if (mode == Mode.BALLOON && (key == 265 || key == 87 || key == 264 || key == 83)) { balloonVel = 0; return true; }
        return super.m_7920_(key, scan, mods);
    }

}
