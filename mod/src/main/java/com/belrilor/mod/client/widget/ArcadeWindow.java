/*
 * Runs four small games (Snake, Flappy Bird, Doodle Jump and Tetris) inside a window, with a menu
 * to choose between them. renderContent draws the current screen each frame, tick advances the
 * active game, and keyPressed and mouseClicked steer, restart or switch screens. Each game keeps
 * its own fields, which its init method builds when the game is picked from the menu, or lazily on
 * first draw. tickCounter is shared, and each game paces itself by a modulus of it. Passing a
 * score threshold sends a reward packet to the server once per tier per run, and the top tier of
 * any game sends a single achievement packet.
 */
package com.belrilor.mod.client.widget;

import com.belrilor.mod.network.ArcadeAchievementPacket;
import com.belrilor.mod.network.GiveConsoleRewardPacket;
import com.belrilor.mod.network.NetworkHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import org.lwjgl.glfw.GLFW;

public class ArcadeWindow extends AeroWindow {

    /**
     * MENU shows the game buttons; the other values pick which render, tick and key branch runs.
     */
    private enum Screen { MENU, SNAKE, FLAPPY, DOODLE, TETRIS }
    private Screen screen = Screen.MENU;

    /**
     * Every game draws into this 160x140 area. renderContent centers it horizontally, and
     * mouseClicked repeats the same layout math.
     */
    private static final int GW = 160; // game width
    private static final int GH = 140; // game height

    /**
     * Incremented once per tick on any screen. Snake steps when it divides by snTickRate, Flappy
     * pipes move on even values, and Tetris falls when it divides by tetTickRate.
     */
    private int tickCounter = 0;

    // ========== SNAKE ==========
    private static final int SN_COLS = 20, SN_ROWS = 17, SN_CELL = 8; // 160x136
    /**
     * Cells as {col, row} with the head at index 0; stays null until initSnake runs.
     */
    private List<int[]> snBody;
    /**
     * snDir is the direction of the next step and snLastDir the direction the last step used. The
     * key handler tests snLastDir, so two quick presses between steps cannot turn the snake back
     * on itself.
     */
    private int[] snDir, snFood, snLastDir;
    private boolean snOver;
    private int snScore;
    /**
     * Ticks between steps. initSnake sets it to 5, and eating lowers it to no less than 2.
     */
    private int snTickRate = 30;
    private final Random rng = new Random();

    /**
     * No init method resets this, so the achievement packet goes out at most once per window
     * instance.
     */
    private boolean arcadeAchievementSent = false;

    // Reward tracking per game
    private final Set<Integer> snRewardsGiven = new HashSet<>();
    private final Set<Integer> flRewardsGiven = new HashSet<>();
    private final Set<Integer> djRewardsGiven = new HashSet<>();
    private final Set<Integer> tetRewardsGiven = new HashSet<>();

    /**
     * Entry i is reward tier i. Snake and Flappy compare their score, Doodle its height score, and
     * Tetris its cleared line count rather than tetScore. The last entry of each array is also the
     * value that triggers the achievement.
     */
    private static final int[] SN_SCORES = {5, 15, 30};
    private static final int[] FL_SCORES = {5, 15, 30};
    private static final int[] DJ_SCORES = {100, 300, 600};
    private static final int[] TET_SCORES = {3, 10, 20};

    // ========== FLAPPY ==========
    private float flBirdY, flVelY;
    /**
     * Each pipe is {x, gap top} in game pixels, oldest first.
     */
    private List<int[]> flPipes;
    private boolean flOver, flStarted;
    private int flScore;
    private static final int FL_GAP = 48, FL_PIPE_W = 12;
    private static final int FL_BIRD_X = 30;
    private static final float FL_GRAV = 0.07f, FL_JUMP = -1.8f;

    // ========== DOODLE JUMP ==========
    private float djPlayerX, djPlayerY, djVelY;
    private List<float[]> djPlatforms; // {x, y, w}
    private float djCameraY;
    private int djScore;
    private boolean djOver;
    private static final float DJ_GRAV = 0.12f, DJ_JUMP = -5.5f;
    private static final int DJ_PW = 24, DJ_PH = 4;

    // ========== TETRIS ==========
    private static final int TET_COLS = 10, TET_ROWS = 14, TET_CELL = 10;
    /**
     * Indexed [row][col]; 0 is empty, and any other value is the ARGB color of a locked block.
     */
    private int[][] tetBoard;
    /**
     * Shape of the falling piece with 1 for a filled cell; tetPX and tetPY are the board column
     * and row of its top-left corner.
     */
    private int[][] tetPiece;
    private int tetPieceColor;
    private int tetPX, tetPY;
    private boolean tetOver;
    private int tetScore, tetLines;
    /**
     * Ticks between gravity steps, lowered by clearLines as lines add up.
     */
    private int tetTickRate = 20;

    /**
     * Piece templates; spawnPiece copies one, and the same index picks its color from TET_COLORS.
     */
    private static final int[][][] TET_PIECES = {
        {{1,1,1,1}},
        {{1,1},{1,1}},
        {{0,1,0},{1,1,1}},
        {{1,0},{1,0},{1,1}},
        {{0,1},{0,1},{1,1}},
        {{1,1,0},{0,1,1}},
        {{0,1,1},{1,1,0}},
    };
    private static final int[] TET_COLORS = {
        0xFF00BFFF, 0xFFFFD700, 0xFFAA44FF, 0xFFFF8800, 0xFF4488FF, 0xFF44FF88, 0xFFFF4444
    };

    public ArcadeWindow(int x, int y) {
        super("Arcade", x, y, 180, 170);
    }

    @Override
    protected void renderContent(GuiGraphics g, int cx, int cy, int cw, int ch, int mx, int my, float pt) {
        Font font = Minecraft.m_91087_().f_91062_;
        // Centers the 160-px game area in the content width; a content width of 170, for example,
        // gives gx = cx + 5.
        int gx = cx + (cw - GW) / 2, gy = cy + 4;

        // Game area background
        g.m_280509_(gx, gy, gx + GW, gy + GH, 0xFF0A0A1A);

        switch (screen) {
            case MENU -> renderMenu(g, font, gx, gy, mx, my);
            case SNAKE -> renderSnake(g, font, gx, gy);
            case FLAPPY -> renderFlappy(g, font, gx, gy);
            case DOODLE -> renderDoodle(g, font, gx, gy);
            case TETRIS -> renderTetris(g, font, gx, gy);
        }

        // The Back button is a 36x10 strip under the game area; mouseClicked tests the same
        // rectangle.
        if (screen != Screen.MENU) {
            g.m_280509_(cx, cy + GH + 6, cx + 36, cy + GH + 16, 0xFF1B4C77);
            g.m_280056_(font, "< Back", cx + 3, cy + GH + 8, 0xFFFFFFFF, false);
        }
    }

    // ========== MENU ==========
    private void renderMenu(GuiGraphics g, Font font, int gx, int gy, int mx, int my) {
        String title = "ARCADE";
        g.m_280056_(font, title, gx + 80 - font.m_92895_(title) / 2, gy + 10, 0xFF7ECFFF, false);

        String[] names = { "Snake", "Flappy Bird", "Doodle Jump", "Tetris" };
        int[] colors = { 0xFF44FF88, 0xFF88DDFF, 0xFFFFDD44, 0xFFFF8844 };
        for (int i = 0; i < names.length; i++) {
            // Buttons are 90x18, centered on gx + 80 (half of GW), and spaced 26 px apart.
            // mouseClicked uses the same numbers and order.
            int bx = gx + 80 - 45, by = gy + 30 + i * 26;
            boolean hover = mx >= bx && mx < bx + 90 && my >= by && my < by + 18;
            g.m_280509_(bx, by, bx + 90, by + 18, hover ? 0xFF1B4C77 : 0xFF0D2B44);
            g.m_280509_(bx, by, bx + 90, by + 1, colors[i]);
            g.m_280056_(font, names[i], bx + 45 - font.m_92895_(names[i]) / 2, by + 5, 0xFFFFFFFF, false);
        }
    }

    // ========== SNAKE RENDER ==========
    private void renderSnake(GuiGraphics g, Font font, int gx, int gy) {
        // Builds the game on first draw if its list has not been created yet.
        if (snBody == null) initSnake();

        // The loops run from 0 to 20 and 0 to 17 inclusive to draw both outer edges. The grid is
        // 20 × 8 = 160 px wide and 17 × 8 = 136 px tall, and the score line sits just below it.
        for (int c = 0; c <= SN_COLS; c++)
            g.m_280509_(gx + c * SN_CELL, gy, gx + c * SN_CELL + 1, gy + SN_ROWS * SN_CELL, 0x22FFFFFF);
        for (int r = 0; r <= SN_ROWS; r++)
            g.m_280509_(gx, gy + r * SN_CELL, gx + SN_COLS * SN_CELL, gy + r * SN_CELL + 1, 0x22FFFFFF);

        g.m_280509_(gx + snFood[0] * SN_CELL + 1, gy + snFood[1] * SN_CELL + 1,
               gx + snFood[0] * SN_CELL + SN_CELL - 1, gy + snFood[1] * SN_CELL + SN_CELL - 1, 0xFFFF4444);

        // The head at index 0 gets the brighter color.
        for (int i = 0; i < snBody.size(); i++) {
            int[] s = snBody.get(i);
            int color = i == 0 ? 0xFF44FF88 : 0xFF228844;
            g.m_280509_(gx + s[0] * SN_CELL + 1, gy + s[1] * SN_CELL + 1,
                   gx + s[0] * SN_CELL + SN_CELL - 1, gy + s[1] * SN_CELL + SN_CELL - 1, color);
        }

        g.m_280056_(font, "Score: " + snScore, gx + 2, gy + SN_ROWS * SN_CELL + 2, 0xFF44FF88, false);
        // This hint lists the same thresholds as SN_SCORES.
        g.m_280056_(font, "★ 5=Fe 15=Au 30=◆", gx + GW - 80, gy + SN_ROWS * SN_CELL + 2, 0xFF888888, false);

        if (snOver) {
            g.m_280509_(gx + 20, gy + 50, gx + GW - 20, gy + 80, 0xDD000000);
            String go = "GAME OVER";
            g.m_280056_(font, go, gx + 80 - font.m_92895_(go) / 2, gy + 56, 0xFFFF4444, false);
            String sc = "Score: " + snScore;
            g.m_280056_(font, sc, gx + 80 - font.m_92895_(sc) / 2, gy + 66, 0xFFFFFFFF, false);
            String re = "Press R to restart";
            g.m_280056_(font, re, gx + 80 - font.m_92895_(re) / 2, gy + 76, 0xFF888888, false);
        }
    }

    // ========== FLAPPY RENDER ==========
    private void renderFlappy(GuiGraphics g, Font font, int gx, int gy) {
        if (flPipes == null) initFlappy();

        // The top column runs from the area top to gapY and the bottom one from gapY + FL_GAP to
        // GH. Each gets a cap 2 px wider on both sides and 6 px tall at the gap.
        for (int[] pipe : flPipes) {
            int px = gx + pipe[0], gapY = pipe[1];
            g.m_280509_(px, gy, px + FL_PIPE_W, gy + gapY, 0xFF228822);
            g.m_280509_(px - 2, gy + gapY - 6, px + FL_PIPE_W + 2, gy + gapY, 0xFF44AA44);
            g.m_280509_(px, gy + gapY + FL_GAP, px + FL_PIPE_W, gy + GH, 0xFF228822);
            g.m_280509_(px - 2, gy + gapY + FL_GAP, px + FL_PIPE_W + 2, gy + gapY + FL_GAP + 6, 0xFF44AA44);
        }

        // The bird stays at a fixed x; only its y changes.
        int birdPx = gx + FL_BIRD_X, birdPy = gy + (int) flBirdY;
        g.m_280509_(birdPx, birdPy, birdPx + 12, birdPy + 10, 0xFFFFDD00);
        g.m_280509_(birdPx + 8, birdPy + 3, birdPx + 13, birdPy + 7, 0xFFFF8800);
        g.m_280509_(birdPx + 2, birdPy + 2, birdPx + 6, birdPy + 6, 0xFFFFFFFF);
        g.m_280509_(birdPx + 3, birdPy + 3, birdPx + 5, birdPy + 5, 0xFF000000);

        g.m_280056_(font, flScore + "", gx + 80 - 4, gy + 5, 0xFFFFFFFF, false);
        g.m_280056_(font, "★ 5=Fe 15=Au 30=◆", gx + 2, gy + GH - 9, 0xFF888888, false);

        // Until the first flap, tickFlappy returns early, so the bird hangs at its start height.
        if (!flStarted && !flOver) {
            String s = "Press SPACE to start";
            g.m_280056_(font, s, gx + 80 - font.m_92895_(s) / 2, gy + 70, 0xFFFFFFFF, false);
        }
        if (flOver) {
            g.m_280509_(gx + 20, gy + 50, gx + GW - 20, gy + 80, 0xDD000000);
            String go = "GAME OVER";
            g.m_280056_(font, go, gx + 80 - font.m_92895_(go) / 2, gy + 56, 0xFFFF4444, false);
            String sc = "Score: " + flScore;
            g.m_280056_(font, sc, gx + 80 - font.m_92895_(sc) / 2, gy + 66, 0xFFFFFFFF, false);
            String re = "Press R to restart";
            g.m_280056_(font, re, gx + 80 - font.m_92895_(re) / 2, gy + 76, 0xFF888888, false);
        }
    }

    // ========== DOODLE JUMP RENDER ==========
    private void renderDoodle(GuiGraphics g, Font font, int gx, int gy) {
        if (djPlatforms == null) initDoodle();

        for (float[] p : djPlatforms) {
            // Converts world y to screen y with the camera and skips platforms outside the view,
            // letting one poke up to 4 px past the top.
            int px = gx + (int) p[0], py = gy + (int) (p[1] - djCameraY);
            if (py > gy - 4 && py < gy + GH) {
                g.m_280509_(px, py, px + (int) p[2], py + DJ_PH, 0xFF44CC44);
            }
        }

        int px = gx + (int) djPlayerX, py = gy + (int) (djPlayerY - djCameraY);
        g.m_280509_(px, py, px + 14, py + 14, 0xFF88DDFF);
        g.m_280509_(px + 3, py + 2, px + 7, py + 7, 0xFF000000);
        g.m_280509_(px + 8, py + 2, px + 12, py + 7, 0xFF000000);

        g.m_280056_(font, "Score: " + djScore, gx + 2, gy + 2, 0xFFFFDD44, false);
        g.m_280056_(font, "★ 100=Fe 300=Au 600=◆", gx + 2, gy + GH - 9, 0xFF888888, false);

        if (djOver) {
            g.m_280509_(gx + 20, gy + 50, gx + GW - 20, gy + 80, 0xDD000000);
            String go = "GAME OVER";
            g.m_280056_(font, go, gx + 80 - font.m_92895_(go) / 2, gy + 56, 0xFFFF4444, false);
            String sc = "Score: " + djScore;
            g.m_280056_(font, sc, gx + 80 - font.m_92895_(sc) / 2, gy + 66, 0xFFFFFFFF, false);
            String re = "Press R to restart";
            g.m_280056_(font, re, gx + 80 - font.m_92895_(re) / 2, gy + 76, 0xFF888888, false);
        }
    }

    // ========== TETRIS RENDER ==========
    private void renderTetris(GuiGraphics g, Font font, int gx, int gy) {
        if (tetBoard == null) initTetris();

        int boardX = gx + 30;
        for (int r = 0; r < TET_ROWS; r++) {
            for (int c = 0; c < TET_COLS; c++) {
                int color = tetBoard[r][c];
                if (color != 0) {
                    g.m_280509_(boardX + c * TET_CELL + 1, gy + r * TET_CELL + 1,
                           boardX + c * TET_CELL + TET_CELL - 1, gy + r * TET_CELL + TET_CELL - 1, color);
                } else {
                    g.m_280509_(boardX + c * TET_CELL, gy + r * TET_CELL,
                           boardX + c * TET_CELL + TET_CELL, gy + r * TET_CELL + TET_CELL, 0x22FFFFFF);
                }
            }
        }

        if (tetPiece != null) {
            for (int r = 0; r < tetPiece.length; r++) {
                for (int c = 0; c < tetPiece[r].length; c++) {
                    if (tetPiece[r][c] == 1) {
                        int pr = tetPY + r, pc = tetPX + c;
                        if (pr >= 0 && pr < TET_ROWS && pc >= 0 && pc < TET_COLS) {
                            g.m_280509_(boardX + pc * TET_CELL + 1, gy + pr * TET_CELL + 1,
                                   boardX + pc * TET_CELL + TET_CELL - 1, gy + pr * TET_CELL + TET_CELL - 1, tetPieceColor);
                        }
                    }
                }
            }
        }

        // Score is drawn at gy + 12 and the hint below it at gy + 21.
        g.m_280056_(font, "Lines: " + tetLines, gx + 2, gy + 2, 0xFFFFFFFF, false);
        g.m_280056_(font, "★ 3=Fe 10=Au 20=◆", gx + 2, gy + 12 + 9, 0xFF888888, false);
        g.m_280056_(font, "Score: " + tetScore, gx + 2, gy + 12, 0xFFFFFFFF, false);
        g.m_280056_(font, "←→ Move  ↑ Rotate", gx + 2, gy + GH - 18, 0xFF888888, false);
        g.m_280056_(font, "↓ Drop", gx + 2, gy + GH - 9, 0xFF888888, false);

        if (tetOver) {
            g.m_280509_(gx + 20, gy + 50, gx + GW - 20, gy + 80, 0xDD000000);
            String go = "GAME OVER";
            g.m_280056_(font, go, gx + 80 - font.m_92895_(go) / 2, gy + 56, 0xFFFF4444, false);
            String sc = "Score: " + tetScore;
            g.m_280056_(font, sc, gx + 80 - font.m_92895_(sc) / 2, gy + 66, 0xFFFFFFFF, false);
            String re = "Press R to restart";
            g.m_280056_(font, re, gx + 80 - font.m_92895_(re) / 2, gy + 76, 0xFF888888, false);
        }
    }

    // ===================== TICK =====================
    @Override
    public void tick() {
        tickCounter++;
        switch (screen) {
            case SNAKE -> tickSnake();
            case FLAPPY -> tickFlappy();
            case DOODLE -> tickDoodle();
            case TETRIS -> tickTetris();
        }
    }

    private void tickSnake() {
        // The null check covers ticks that arrive before the game has been built.
        if (snOver || snBody == null) return;
        // At rate 5 the snake steps on tickCounter values 5, 10, 15 and so on.
        if (tickCounter % snTickRate != 0) return;

        int[] head = snBody.get(0);
        int nc = head[0] + snDir[0], nr = head[1] + snDir[1];

        // Leaving the 20x17 grid ends the game before the body is changed.
        if (nc < 0 || nc >= SN_COLS || nr < 0 || nr >= SN_ROWS) { snOver = true; return; }
        // The whole current body is checked, tail cell included.
        for (int[] s : snBody) { if (s[0] == nc && s[1] == nr) { snOver = true; return; } }

        // The new head is always added, and the tail is removed only when no food was eaten, so
        // eating grows the snake by one cell.
        snBody.add(0, new int[]{nc, nr});
        snLastDir = snDir;

        if (nc == snFood[0] && nr == snFood[1]) {
            snScore++;
            giveReward(SN_SCORES, snRewardsGiven, snScore, "Snake");
            if (snScore >= 30) sendArcadeAchievement();
            spawnSnakeFood();
            // Every fifth food takes 2 off the rate, down to 2. Starting at 5, a score of 5 gives
            // 3, and a score of 10 gives max(2, 1) = 2.
            if (snTickRate > 2) snTickRate = Math.max(2, snTickRate - (snScore % 5 == 0 ? 2 : 0));
        } else {
            snBody.remove(snBody.size() - 1);
        }
    }

    private void spawnSnakeFood() {
        // Draws random cells until one is not under the body.
        while (true) {
            int fc = rng.nextInt(SN_COLS), fr = rng.nextInt(SN_ROWS);
            boolean ok = true;
            for (int[] s : snBody) { if (s[0] == fc && s[1] == fr) { ok = false; break; } }
            if (ok) { snFood = new int[]{fc, fr}; break; }
        }
    }

    private void tickFlappy() {
        // Nothing moves before the first flap, after game over, or before initFlappy.
        if (!flStarted || flOver || flPipes == null) return;

        // A flap sets velocity to -1.8, and gravity of 0.07 cancels it after about 26 ticks, so
        // the bird rises roughly 22 px.
        flVelY += FL_GRAV;
        flBirdY += flVelY;
        // The ceiling stops the bird without ending the game.
        if (flBirdY < 0) { flBirdY = 0; flVelY = 0; }
        // The bird is 10 px tall, so reaching y 130 means it touched the floor.
        if (flBirdY > GH - 10) { flOver = true; return; }

        // Pipes move 1 px every second tick, which is half a pixel per tick.
        if (tickCounter % 2 == 0) for (int[] p : flPipes) p[0]--;

        // Pipes move together and are added in order, so only the first can be off screen. A pipe
        // scores once its right edge passes the left border (x < -12).
        if (!flPipes.isEmpty() && flPipes.get(0)[0] < -FL_PIPE_W) {
            flPipes.remove(0);
            flScore++;
            giveReward(FL_SCORES, flRewardsGiven, flScore, "Flappy Bird");
            if (flScore >= 30) sendArcadeAchievement();
        }

        // A new pipe appears once the last one is left of x 90, keeping pipes about 70 px apart.
        // The gap top ranges from 20 to 81, so the gap ends no lower than 129.
        if (flPipes.isEmpty() || flPipes.get(flPipes.size() - 1)[0] < GW - 70)
            flPipes.add(new int[]{GW, 20 + rng.nextInt(GH - FL_GAP - 30)});

        // The bird's hit box is 10x10 at FL_BIRD_X. A hit is any horizontal overlap with a pipe
        // while the box is not fully inside its gap.
        int bx = FL_BIRD_X, by = (int) flBirdY;
        for (int[] pipe : flPipes) {
            int px = pipe[0], gapY = pipe[1];
            if (bx + 10 > px && bx < px + FL_PIPE_W)
                if (by < gapY || by + 10 > gapY + FL_GAP) { flOver = true; return; }
        }
    }

    private void tickDoodle() {
        if (djOver || djPlatforms == null) return;

        djVelY += DJ_GRAV;
        djPlayerY += djVelY;
        // Clamps the 14-px player inside the area after the key handler moves it by 6 px.
        djPlayerX = Math.max(0, Math.min(GW - 14, djPlayerX));

        // Landing is tested only while falling, so the player passes upward through platforms.
        if (djVelY > 0) {
            for (float[] p : djPlatforms) {
                float py = p[1], px = p[0], pw = p[2];
                // The vertical window runs from the platform top to that top plus its height, the
                // current speed and 1. At a speed of 3 the feet must lie between py and py + 8,
                // which covers the distance fallen this tick.
                if (djPlayerX + 14 > px && djPlayerX < px + pw
                    && djPlayerY + 14 >= py && djPlayerY + 14 <= py + DJ_PH + djVelY + 1) {
                    // Snaps the feet onto the platform and starts a new jump.
                    djPlayerY = py - 14;
                    djVelY = DJ_JUMP;
                }
            }
        }

        // GH / 2 is integer division, giving 70.
        float screenMid = djCameraY + GH / 2;
        if (djPlayerY < screenMid) {
            // Moves the camera up by the overshoot so the player stays at the view's middle.
            djCameraY -= screenMid - djPlayerY;
            int prevDj = djScore;
            // Height score is one point per 10 px the camera has risen; a camera at -1000 gives
            // 100. max() keeps it from dropping.
            djScore = Math.max(djScore, (int) (-djCameraY / 10));
            if (djScore > prevDj) {
                giveReward(DJ_SCORES, djRewardsGiven, djScore, "Doodle Jump");
                if (djScore >= 600) sendArcadeAchievement();
            }
        }

        float top = djCameraY;
        // The highest platform has the smallest y. If the list is empty, generation starts from
        // the bottom of the view.
        float highest = djPlatforms.stream().map(p -> p[1]).min(Float::compare).orElse(top + GH);
        // Adds platforms 40 to 69 px apart until they reach one full view above the top of the
        // view.
        while (highest > top - GH) {
            highest -= 40 + rng.nextInt(30);
            float px = rng.nextFloat() * (GW - DJ_PW);
            djPlatforms.add(new float[]{px, highest, DJ_PW});
        }

        // Platforms more than 20 px below the view are dropped.
        djPlatforms.removeIf(p -> p[1] > djCameraY + GH + 20);

        // Falling below the view ends the game.
        if (djPlayerY > djCameraY + GH) djOver = true;
    }

    private void tickTetris() {
        if (tetOver || tetBoard == null) return;
        if (tickCounter % tetTickRate != 0) return;

        // When the piece cannot fall, it is locked, then full rows are cleared, then a new piece
        // spawns. Locking first lets the landed piece complete rows, and spawning last tests the
        // new piece against the cleared board.
        if (!movePiece(0, 1)) {
            placePiece();
            clearLines();
            spawnPiece();
        }
    }

    private boolean movePiece(int dc, int dr) {
        // Returns whether the piece moved; a blocked move leaves tetPX and tetPY unchanged.
        if (tetPiece == null) return false;
        if (canPlace(tetPiece, tetPX + dc, tetPY + dr)) {
            tetPX += dc; tetPY += dr; return true;
        }
        return false;
    }

    /**
     * Side walls and the floor block a cell, and so does any filled board cell. Rows above the top
     * (negative) are allowed and are not checked against the board.
     */
    private boolean canPlace(int[][] piece, int px, int py) {
        for (int r = 0; r < piece.length; r++) {
            for (int c = 0; c < piece[r].length; c++) {
                if (piece[r][c] != 1) continue;
                int nr = py + r, nc = px + c;
                if (nc < 0 || nc >= TET_COLS || nr >= TET_ROWS) return false;
                if (nr >= 0 && tetBoard[nr][nc] != 0) return false;
            }
        }
        return true;
    }

    private void placePiece() {
        // Copies the piece's color into its board cells, skipping any cell that lies off the
        // board.
        for (int r = 0; r < tetPiece.length; r++) {
            for (int c = 0; c < tetPiece[r].length; c++) {
                if (tetPiece[r][c] != 1) continue;
                int nr = tetPY + r, nc = tetPX + c;
                if (nr >= 0 && nr < TET_ROWS && nc >= 0 && nc < TET_COLS) {
                    tetBoard[nr][nc] = tetPieceColor;
                }
            }
        }
    }

    private void clearLines() {
        int cleared = 0;
        // r is not decremented after a full row: the rows above shift down one into r, so the row
        // now at r is checked next. Cloning keeps rows from sharing arrays, and row 0 becomes a
        // new empty row.
        for (int r = TET_ROWS - 1; r >= 0; ) {
            boolean full = true;
            for (int c = 0; c < TET_COLS; c++) { if (tetBoard[r][c] == 0) { full = false; break; } }
            if (full) {
                for (int rr = r; rr > 0; rr--) tetBoard[rr] = tetBoard[rr - 1].clone();
                tetBoard[0] = new int[TET_COLS];
                cleared++;
            } else { r--; }
        }
        if (cleared > 0) {
            tetLines += cleared;
            // One line scores 100, two 2 × 100 × 2 = 400, three 900 and four 1600.
            tetScore += cleared * 100 * (cleared > 1 ? cleared : 1);
            // Reward tiers follow total lines cleared, not tetScore.
            giveReward(TET_SCORES, tetRewardsGiven, tetLines, "Tetris");
            if (tetLines >= 20) sendArcadeAchievement();
            // The rate drops one tick per two lines, down to 5. For example, 10 lines gives 15 and
            // 30 lines gives 5.
            tetTickRate = Math.max(5, 20 - tetLines / 2);
        }
    }

    private void spawnPiece() {
        int idx = rng.nextInt(TET_PIECES.length);
        int[][] p = TET_PIECES[idx];
        tetPiece = new int[p.length][];
        // Copies each row so the falling piece never shares arrays with the template.
        for (int r = 0; r < p.length; r++) tetPiece[r] = p[r].clone();
        tetPieceColor = TET_COLORS[idx];
        // Centers by width: the 4-wide bar starts at column 3, the 2-wide pieces at 4, and the
        // 3-wide pieces at 4.
        tetPX = TET_COLS / 2 - tetPiece[0].length / 2;
        tetPY = 0;
        // A new piece that overlaps the board at spawn ends the game.
        if (!canPlace(tetPiece, tetPX, tetPY)) tetOver = true;
    }

    private int[][] rotatePiece(int[][] p) {
        // Rotates clockwise: cell (r, c) moves to (c, rows - 1 - r). For example,
        // {{0,1,0},{1,1,1}} becomes {{1,0},{1,1},{1,0}}.
        int rows = p.length, cols = p[0].length;
        int[][] rot = new int[cols][rows];
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < cols; c++)
                rot[c][rows - 1 - r] = p[r][c];
        return rot;
    }

    // ===================== REWARDS =====================
    private void giveReward(int[] thresholds, Set<Integer> given, int score, String game) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no player, nothing is sent and no tier is marked, so the tier can still be paid
        // later.
        if (player == null) return;
        // Threshold i is reward tier i of GiveConsoleRewardPacket, which pays it on the server.
        for (int i = 0; i < thresholds.length; i++) {
            // Several tiers passed at once are each sent, lowest first.
            if (score >= thresholds[i] && !given.contains(i)) {
                given.add(i);
                // The server gives the item and shows the message.
                NetworkHandler.CHANNEL.sendToServer(new GiveConsoleRewardPacket(game, i));
            }
        }
    }

    // ===================== ACHIEVEMENT =====================
    private void sendArcadeAchievement() {
        if (!arcadeAchievementSent) {
            arcadeAchievementSent = true;
            NetworkHandler.CHANNEL.sendToServer(new ArcadeAchievementPacket());
        }
    }

    // ===================== INIT =====================
    private void initSnake() {
        // Clearing the tier set lets a new run send the same tiers again.
        snRewardsGiven.clear();
        snBody = new ArrayList<>();
        snBody.add(new int[]{SN_COLS / 2, SN_ROWS / 2});
        // The snake starts as one cell at {10, 8} moving right, stepping every 5 ticks.
        snDir = new int[]{1, 0}; snLastDir = snDir; snOver = false; snScore = 0; snTickRate = 5;
        spawnSnakeFood();
    }

    private void initFlappy() {
        flRewardsGiven.clear();
        // The bird starts at mid-height with no velocity, and the first pipe waits at the right
        // edge.
        flBirdY = GH / 2f; flVelY = 0; flPipes = new ArrayList<>();
        flPipes.add(new int[]{GW, 20 + rng.nextInt(GH - FL_GAP - 30)});
        flOver = false; flStarted = false; flScore = 0;
    }

    private void initDoodle() {
        djRewardsGiven.clear();
        // The 14-px player is centered at x 73 and starts with jump velocity, so it rises at once.
        djPlayerX = GW / 2f - 7; djPlayerY = GH - 50; djVelY = DJ_JUMP; djCameraY = 0;
        djScore = 0; djOver = false; djPlatforms = new ArrayList<>();
        // The first platform lies under the player at x 68 and y 120. The other nine follow 45 px
        // apart, up to y -285.
        djPlatforms.add(new float[]{GW / 2f - DJ_PW / 2f, GH - 20, DJ_PW});
        for (int i = 1; i < 10; i++) {
            float py = GH - 20 - i * 45f;
            djPlatforms.add(new float[]{rng.nextFloat() * (GW - DJ_PW), py, DJ_PW});
        }
    }

    private void initTetris() {
        tetRewardsGiven.clear();
        tetBoard = new int[TET_ROWS][TET_COLS];
        // tetPiece is cleared before spawnPiece builds the first piece.
        tetOver = false; tetScore = 0; tetLines = 0; tetTickRate = 20; tetPiece = null;
        spawnPiece();
    }

    // ===================== INPUT =====================
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape returns to the menu without resetting the game; choosing a game from the menu
        // then starts it fresh.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && screen != Screen.MENU) {
            screen = Screen.MENU; return true;
        }

        switch (screen) {
            case SNAKE -> {
                return switch (keyCode) {
                    // A turn straight back against the last step taken is ignored.
                    case GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_UP -> { if (snLastDir[1] != 1) snDir = new int[]{0, -1}; yield true; }
                    case GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_DOWN -> { if (snLastDir[1] != -1) snDir = new int[]{0, 1}; yield true; }
                    case GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_LEFT -> { if (snLastDir[0] != 1) snDir = new int[]{-1, 0}; yield true; }
                    case GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_RIGHT -> { if (snLastDir[0] != -1) snDir = new int[]{1, 0}; yield true; }
                    // R restarts only after game over.
                    case GLFW.GLFW_KEY_R -> { if (snOver) initSnake(); yield true; }
                    default -> false;
                };
            }
            case FLAPPY -> {
                return switch (keyCode) {
                    // Space flaps, or restarts after game over.
                    case GLFW.GLFW_KEY_SPACE -> { if (flOver) initFlappy(); else { flStarted = true; flVelY = FL_JUMP; } yield true; }
                    case GLFW.GLFW_KEY_R -> { if (flOver) initFlappy(); yield true; }
                    default -> false;
                };
            }
            case DOODLE -> {
                return switch (keyCode) {
                    // Each press moves the player 6 px; tickDoodle clamps the result to the area.
                    case GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_LEFT -> { if (!djOver) djPlayerX -= 6; yield true; }
                    case GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_RIGHT -> { if (!djOver) djPlayerX += 6; yield true; }
                    case GLFW.GLFW_KEY_R -> { if (djOver) initDoodle(); yield true; }
                    default -> false;
                };
            }
            case TETRIS -> {
                return switch (keyCode) {
                    case GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_LEFT -> { if (!tetOver) movePiece(-1, 0); yield true; }
                    case GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_RIGHT -> { if (!tetOver) movePiece(1, 0); yield true; }
                    case GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_DOWN -> { if (!tetOver) movePiece(0, 1); yield true; }
                    case GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_UP -> {
                        // Rotation keeps the same top-left corner and tries no other position. A
                        // shape that does not fit leaves the piece unchanged.
                        int[][] rot = rotatePiece(tetPiece);
                        if (!tetOver && canPlace(rot, tetPX, tetPY)) tetPiece = rot;
                        yield true;
                    }
                    case GLFW.GLFW_KEY_SPACE -> {
                        if (!tetOver) {
                            // Hard drop: falls until blocked, then locks, clears rows and spawns
                            // in the same order as tickTetris.
                            while (movePiece(0, 1)) {}
                            placePiece(); clearLines(); spawnPiece();
                        }
                        yield true;
                    }
                    case GLFW.GLFW_KEY_R -> { if (tetOver) initTetris(); yield true; }
                    default -> false;
                };
            }
            default -> { return false; }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Rebuilds the content origin and game-area position from the window fields. These must
        // stay in step with the layout used by renderContent and renderMenu.
        int cx = x, cy = y + TITLEBAR_HEIGHT, cw = width;
        int gx = cx + (cw - GW) / 2, gy = cy + 4;

        // Same rectangle as the Back button drawn in renderContent.
        if (screen != Screen.MENU && mouseX >= cx && mouseX < cx + 36
                && mouseY >= cy + GH + 6 && mouseY < cy + GH + 16) {
            screen = Screen.MENU;
            return true;
        }

        if (screen == Screen.MENU) {
            // Same order as the names in renderMenu.
            Screen[] targets = { Screen.SNAKE, Screen.FLAPPY, Screen.DOODLE, Screen.TETRIS };
            for (int i = 0; i < 4; i++) {
                int bx = gx + 80 - 45, by = gy + 30 + i * 26;
                if (mouseX >= bx && mouseX < bx + 90 && mouseY >= by && mouseY < by + 18) {
                    screen = targets[i];
                    // Picking a game always builds it fresh.
                    switch (screen) {
                        case SNAKE -> initSnake();
                        case FLAPPY -> initFlappy();
                        case DOODLE -> initDoodle();
                        case TETRIS -> initTetris();
                    }
                    return true;
                }
            }
        }

        // Any other click on the Flappy screen flaps or restarts and is consumed, so
        // super.mouseClicked is not reached.
        if (screen == Screen.FLAPPY) {
            if (flOver) initFlappy();
            else { flStarted = true; flVelY = FL_JUMP; }
            return true;
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Reports no content click as handled, since mouseClicked above handles them all.
     */
    @Override
    protected boolean onContentClicked(double lx, double ly, int button, double mouseX, double mouseY) {
        return false;
    }
}
