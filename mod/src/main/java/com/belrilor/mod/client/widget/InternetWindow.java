/*
 * Renders a small in-window web browser with four pages chosen by the site index: a welcome page
 * with shortcut cards, a top-down map of the area around the computer, a scrollable wiki, and a
 * scrollable company page. renderContent draws the shared tab strip and address bar, then hands
 * the remaining area to one page renderer. onContentClicked and mouseScrolled change site,
 * wikiArticle and the scroll offsets, and the renderers read these on the next frame. The map is
 * built outside drawing: tick counts only while the map page is shown and periodically calls
 * refreshMap, which lazily creates a dynamic texture and repaints it from the level's height map.
 * onClose releases that texture.
 */
package com.belrilor.mod.client.widget;

import com.belrilor.mod.block.ModBlocks;
import com.belrilor.mod.block.entity.AeroComputerBlockEntity;
import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * A browser with four "sites" (tabs) inside one window: Home, Map, Wiki
 * and BelriLor. The Home tab shows three shortcut cards, the Wiki tab an
 * article list with a per-row icon and a header banner per article.
 */
public class InternetWindow extends AeroWindow {

    /**
     * Parallel to SITE_URLS: tab i shows SITE_NAMES[i] and the address bar shows SITE_URLS[site],
     * so both arrays must keep the same length and order as the four cases in renderContent's
     * switch.
     */
    private static final String[] SITE_NAMES = { "Home", "Map", "Wiki", "BelriLor" };
    private static final String[] SITE_URLS =  { "aero://home", "aero://map", "aero://wiki.belrilor", "aero://belrilor.co" };

    /**
     * Source of the level used by the Home forecast and by refreshMap; when it has no level, the
     * map turns unavailable.
     */
    private final AeroComputerBlockEntity computer;
    /**
     * Center of the map. Every scanned column is an offset from this position, and its y is the
     * fallback height for columns that are not loaded.
     */
    private final BlockPos computerPos;

    /**
     * Home cards rely on this order: card i opens site i + 1, so the cards must list Map, Wiki and
     * BelriLor in that order.
     */
    private int site = 0; // 0 = Home, 1 = Map, 2 = Wiki, 3 = BelriLor

    // --- Home ---
    private static final String[][] HOME_CARDS = {
        { "World Map",     "See what's around your desk." },
        { "BelriLor Wiki",   "Recipes, tips & flavor guides." },
        { "BelriLor.co",     "News from the company we love." },
    };

    // --- Wiki ---
    /** null = showing the article list, otherwise the index of the open article */
    private Integer wikiArticle = null;
    /**
     * These are pixel offsets, not row counts. Rows and wrapped lines are shifted up by these
     * values, and mouseScrolled moves them 10 pixels per unit of wheel delta, never below zero.
     */
    private int wikiListScroll = 0;
    /**
     * Reset to zero by the Back click, so the next article opens at its top. The list offset is
     * kept, so the list comes back where it was.
     */
    private int wikiArticleScroll = 0;

    /**
     * Per-article header banner, resolved as
     * textures/gui/wiki/banner_&lt;name&gt;.png.
     */
    private static final String[] WIKI_BANNERS = {
        "aqua", "aqua", "chrome", "chrome", "chrome", "aqua",
        "chrome", "chrome", "nature", "nature", "aqua", "nature",
        "aqua", "chrome", "aqua", "nature",
    };

    /**
     * Per-article list-row icon, resolved as
     * textures/gui/icons/&lt;name&gt;.png (24x24).
     */
    private static final String[] WIKI_ROW_ICONS = {
        "icon_about", "icon_mail", "icon_about", "icon_about", "icon_about", "icon_internet",
        "icon_paint", "icon_about", "icon_about", "icon_about", "icon_shop", "icon_gallery",
        "icon_music", "icon_shop", "icon_arcade", "icon_settings",
    };

    // {title, body}
    private static final String[][] WIKI_ARTICLES = {
        { "Getting Started",
          "Place the AeroDesk, right-click to power it on. The desktop remembers your wallpaper, color scheme and icon layout between sessions. Drag icons anywhere — double-click to launch. "
          + " First person to power on a computer claims it — after that, it's theirs. Everyone else gets a polite 'this computer belongs to...' message instead of a desktop, so your notepad, wallpaper and drawings stay yours even on a shared server." },
        { "Mail",
          "Mail lives behind the same Router connection as Internet — no powered Router within 32 blocks, no Mail. Once connected, write to any player who's ever joined the server by their exact username, even if they're offline right now — it'll be waiting in their inbox next time they power on their own computer. Unread mail shows a little red badge on the Mail icon." },
        { "Broken Computer",
          "Shift-right-click powers it on — right-click it powered and empty-handed just gets you a BSOD, same as always. But if you right-click it while holding one of the five computer components (Circuit Board, CPU Chip, Memory Module, Power Cell, Display Module), it gets installed inside. Once all five are in, plain right-clicks stop showing BSOD and start booting into something much older instead. The usual crafting repair (straight into a working BelriLor Computer) still works too, if you'd rather skip straight to a modern desktop." },
        { "Crafting: Computer Components",
          "Circuit Board (shaped 3x3): Gold Ingot, Iron Ingot, Gold Ingot / Iron Ingot, Redstone, Iron Ingot / Gold Ingot, Iron Ingot, Gold Ingot -> 1 Circuit Board. "
          + " CPU Chip (3x3): Gold Ingot, Quartz, Gold Ingot / Quartz, Diamond, Quartz / Gold Ingot, Quartz, Gold Ingot -> 1 CPU Chip. "
          + " Memory Module (3x2): Iron, Iron, Iron / Quartz, Gold Ingot, Quartz -> 1 Memory Module. "
          + " Power Cell (3x3): Iron, Lapis Lazuli, Iron / Lapis Lazuli, Redstone, Lapis Lazuli / Iron, Lapis Lazuli, Iron -> 1 Power Cell. "
          + " Display Module (3x3): Glass, Glass, Glass / Iron, Quartz, Iron / Iron, Quartz, Iron -> 1 Display Module." },
        { "Crafting: AeroDesk & Computer",
          "AeroDesk (the desk/table block, 3x3): Quartz Slab x3 on top row / Iron Ingot, Water Bucket, Iron Ingot / Iron Ingot, empty, Iron Ingot -> 1 AeroDesk (the water bucket is consumed). "
          + " BelriLor Computer (3x2): Circuit Board, Display Module, Memory Module / Power Cell, any Glass block, CPU Chip -> 1 BelriLor Computer. Place it on top of an AeroDesk and right-click to power on. "
          + " Got a Broken Computer instead? Repair it (3x3): Iron Ingot x3 top row / Iron Ingot, Broken Computer, Iron Ingot / Redstone x3 bottom row -> 1 working BelriLor Computer." },
        { "Crafting: Router",
          "Router (3x3): Iron Ingot, Circuit Board, Iron Ingot / Memory Module, Circuit Board, Redstone Torch / Iron Ingot x3 bottom row -> 1 Router. "
          + " Place it, right-click to switch it on — the front panel lights up and it starts sparking gently. Any BelriLor Computer within 32 blocks (and roughly 6 blocks up/down) of a powered Router shows a lit wifi icon next to its clock and can open the Internet AND Mail apps. No powered Router nearby means neither app will open — both will refuse and tell you why." },
        { "Crafting: Printer & Paint",
          "Printer (3x3): Iron Ingot, Circuit Board, Iron Ingot / Paper, Display Module, Paper / Iron Ingot x3 bottom row -> 1 Printer. "
          + " Place a Printer within 10 blocks of your BelriLor Computer (and roughly 6 blocks up/down) to unlock the Paint app on the desktop — no Printer nearby and Paint refuses to open. "
          + " Paint gives you a 16x16 canvas and a 16-color palette. Hit Print and — as long as that Printer is still in range — you'll get a Printed Photo item with your drawing baked in. Right-click it in hand to view it full-size, or place it in any item frame to display it. Every print is also saved to Paint's History tab so you can reload and keep editing an old drawing." },
        { "Crafting: Doors & Panels",
          "Aluminum Panel (shapeless): 1 Iron Ingot -> 2 Aluminum Panel. "
          + " Aero Door (3x2, uses Aluminum Panel): Aluminum Panel x2 in each of 3 rows -> 3 Aero Door. Behaves like a normal door, no redstone required." },
        { "Crafting: Decorative & Glow Blocks",
          "Glossy Plastic (shapeless, 4 colors): 4x Quartz + 1 Dye (Blue / Green / White) -> 4 Glossy Plastic, or 4x Quartz + 1 Iron Ingot -> 4 Glossy Plastic (Silver). "
          + " Glossy Tile (shapeless, 2 colors): 2x Quartz Slab + 1 Dye (Blue or White) -> 4 Glossy Tile. "
          + " Neon Sign (3x3): Glass Pane border with Glowstone Dust in the center -> 2 Neon Sign. "
          + " Bubble Tube (3x3): Glass border, Blue Dye in the middle row center, Water Bucket bottom-center -> 1 Bubble Tube. "
          + " Bubble Panel (3x3): Glass Pane border with Light Blue Dye in the center -> 4 Bubble Panel. "
          + " Glass Server Rack (3x3): Iron Ingot corners and edges, Glass top/bottom-center, Redstone dead-center -> 1 Glass Server Rack." },
        { "World Structures",
          "Four BelriLor buildings can generate naturally across most overworld biomes (plains, forests, taiga, jungle, savanna, mountains, snowy areas — pretty much anywhere that isn't ocean or desert): the Aero Greenhouse, Aero Pavilion, Tech Shop and Technozen Station. They're spaced out (roughly one every 96 blocks, never closer than 32) so you won't stumble into two at once. Bring a pickaxe — some rooms are worth exploring for the furniture alone." },
        { "BelriLor Soda Cans",
          "Ten flavors, ten moods: Night, Technozen, Classic, Eco, Dorfic, Metro, Aqua, Aurora, Dark and Cyber Glacier. Drink one to unlock its postcard in the Gallery app — collect all ten for the 'Soda Connoisseur' achievement. Empty cans can be recycled at the Recycle Bin, or just kept as clutter — your call." },
        { "Postcards & Gallery",
          "Every soda flavor has a matching postcard. Open the Gallery app to flip through your collection — locked postcards show up as a silhouette with a '?' until you've unlocked them." },
        { "Music Discs",
          "Ten BelriLor Discs play through the desktop Music Player or a jukebox. Each disc has its own label color and little icon so you can tell them apart in your inventory at a glance." },
        { "The Shop",
          "Buy discs, cans and decorative blocks without leaving your chair. Prices restock over time — check back if something's sold out." },
        { "Arcade",
          "Four tiny games live inside your computer: Snake, Flappy, Doodle Jump and Tetris. High scores are bragging rights only — no in-game rewards, just the glow of victory." },
        { "Personalization",
          "Open Personalization to swap your wallpaper, window color scheme and icon style (Glass, Dark, Nature or Warm). Everything syncs back to the AeroDesk block, so it's there next time you log in." },
    };

    // --- BelriLor.co ---
    private int aeroScroll = 0;
    /**
     * Lines that start with ">>", "—", a quote mark or two spaces get their own colors in
     * renderBelriLor. Blank entries take up a line but draw nothing.
     */
    private static final String[] BELRILOR_LINES = {
        "BelriLor Corporation",
        "\"Computing, with a smile.\"",
        "",
        "Founded in a sunlit office with too many potted plants and not",
        "quite enough desk space, BelriLor Corporation believes a computer",
        "should feel like a walk through a clean, breezy park — not a",
        "beige box humming in the corner.",
        "",
        "We build glossy interfaces, bubbly icons and just enough chrome",
        "to catch the light. If it doesn't feel a little bit like a",
        "wallpaper from 2007, we're not done yet.",
        "",
        ">> Announcements",
        "",
        "  Bubble Update 3.2",
        "  New droplet cursors and a calmer startup chime. Also fixed a",
        "  bug where clouds occasionally rendered upside down.",
        "",
        "  BelriLor Soda, Ten Flavors Strong",
        "  Our vending partners now stock all ten BelriLor flavors, from",
        "  the quiet fizz of Night to the glacial snap of Cyber Glacier.",
        "  Collect the cans, keep the postcards.",
        "",
        "  A Word From The Team",
        "  Thanks for booting us up today. Remember to stretch, drink",
        "  some water, and maybe water an actual plant too.",
        "",
        "  Office Hours",
        "  Our support turbines are always spinning, even when the sun",
        "  isn't. Come back any time — we never really close.",
        "",
        "— The BelriLor Team",
    };

    // --- Map ---
    private static final int MAP_RADIUS = 100;
    /**
     * Side of the square map in pixels, one pixel per block from -MAP_RADIUS to +MAP_RADIUS, which
     * is 201 for a radius of 100.
     */
    private static final int MAP_SIZE = MAP_RADIUS * 2 + 1;
    /**
     * The counter advances once per tick call, so a repaint happens every 60 calls while site is
     * 1.
     */
    private static final int MAP_REFRESH_TICKS = 60;
    /**
     * Created by ensureMapTexture on the first refresh. mapTexId is its registered name and stays
     * null until then, which renderMap shows as Loading.
     */
    private DynamicTexture mapTexture;
    private ResourceLocation mapTexId;
    /**
     * Starts above MAP_REFRESH_TICKS, so the first tick spent on the Map tab triggers a repaint.
     * Clicks that open the Map set it to MAP_REFRESH_TICKS for the same effect.
     */
    private int mapTickCounter = 9999;
    /**
     * Cleared when the level is null or a refresh throws, and set again after a successful
     * repaint. renderMap checks it before mapTexId, so the failure message takes priority over
     * Loading.
     */
    private boolean mapAvailable = true;

    /**
     * Passes a fixed 290 by 200 size to the parent and keeps the computer and its position for the
     * forecast and the map scan.
     */
    public InternetWindow(AeroComputerBlockEntity computer, BlockPos computerPos, int x, int y) {
        super("Internet", x, y, 290, 200);
        this.computer = computer;
        this.computerPos = computerPos;
    }

    @Override
    public void tick() {
        // Only the Map tab counts. Leaving the tab freezes the counter, and returning by a click
        // sets it to the threshold, so the map repaints on the first tick back.
        if (site == 1) {
            mapTickCounter++;
            if (mapTickCounter >= MAP_REFRESH_TICKS) {
                refreshMap();
                // Reset after the refresh. Because refreshMap catches its own errors, a failed
                // refresh still waits a full interval before the next try.
                mapTickCounter = 0;
            }
        }
    }

    @Override
    protected void onClose() {
        // The texture is created lazily, so a window that never opened the Map has nothing to
        // close. Its unique name is released from the texture manager too. Errors are ignored so
        // closing always finishes.
        if (mapTexture != null) {
            try {
                mapTexture.close();
                if (mapTexId != null) Minecraft.m_91087_().m_91097_().m_118513_(mapTexId);
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Called with the content rectangle and mouse position. The tab strip and address bar are the
     * same on every site; everything below them depends on site.
     */
    @Override
    protected void renderContent(GuiGraphics g, int cx, int cy, int cw, int ch, int mx, int my, float pt) {
        Font font = Minecraft.m_91087_().f_91062_;

        // URL bar + site tabs are shared across all four sites
        int tabH = 14;
        // Tabs are 68 wide on a 70-pixel step from cx + 2, covering cx + 2 to cx + 280.
        // onContentClicked repeats this geometry to hit-test them.
        for (int i = 0; i < SITE_NAMES.length; i++) {
            int tx = cx + 2 + i * 70;
            boolean active = site == i;
            // Hover only tints inactive tabs with a translucent blue (alpha 0x55); the active tab
            // keeps its solid fill.
            boolean hov = mx >= tx && mx < tx + 68 && my >= cy && my < cy + tabH;
            g.m_280509_(tx, cy, tx + 68, cy + tabH, active ? 0xFF3FA0E0 : (hov ? 0x553FA0E0 : 0xFFD0DDE8));
            g.m_280637_(tx, cy, 68, tabH, 0xFF1B4C77);
            g.m_280137_(font, SITE_NAMES[i], tx + 34, cy + 3, active ? 0xFFFFFFFF : 0xFF333333);
        }
        // The address bar sits 2 below the 14-high tabs and is 12 high.
        int addrY = cy + tabH + 2;
        g.m_280509_(cx, addrY, cx + cw, addrY + 12, 0xFFEFF5FA);
        g.m_280637_(cx + 2, addrY + 1, cw - 4, 10, 0xFF8BACC8);
        g.m_280056_(font, SITE_URLS[site], cx + 6, addrY + 2, 0xFF3FA0E0, false);

        // Content starts at cy + 31 (14 + 2 + 15). onContentClicked rebuilds the same sum as cy +
        // tabH + 2 + 15, so changing these offsets means changing both.
        int contentY = addrY + 15;
        // Height left for the page, which is the content height minus those 31 pixels.
        int contentH = ch - (contentY - cy);

        switch (site) {
            case 0 -> renderHome(g, font, cx, contentY, cw, contentH, mx, my);
            case 1 -> renderMap(g, font, cx, contentY, cw, contentH, mx, my);
            case 2 -> renderWiki(g, font, cx, contentY, cw, contentH, mx, my);
            case 3 -> renderBelriLor(g, font, cx, contentY, cw, contentH, mx, my);
        }
    }

    // --- Home ---

    private void renderHome(GuiGraphics g, Font font, int cx, int cy, int cw, int ch, int mx, int my) {
        // Hero banner
        g.m_280024_(cx, cy, cx + cw, cy + 34, 0xFF3FA0E0, 0xFF7ECFFF);
        g.m_280056_(font, "Welcome to BelriLor Internet", cx + 6, cy + 5, 0xFFFFFFFF, false);
        g.m_280056_(font, "Your window to everything BelriLor.", cx + 6, cy + 17, 0xFFEAF6FF, false);
        // Stays "Clear skies" unless the level is non-null and its weather check passes. Anything
        // thrown while asking leaves the default in place.
        String forecast = "Clear skies";
        try {
            net.minecraft.world.level.Level lvl = computer.m_58904_();
            if (lvl != null && lvl.m_46471_()) forecast = "Light rain nearby";
        } catch (Throwable ignored) {}
        g.m_280056_(font, "Local forecast: " + forecast, cx + 6, cy + 26, 0xFFEAF6FF, false);

        // Portal cards - clickable
        int cardY = cy + 40;
        int cardH = 30;
        for (int i = 0; i < HOME_CARDS.length; i++) {
            // Cards are 30 high on a 34-pixel step, starting 40 below the page top. For example,
            // card 2 starts at cy + 40 + 68 = cy + 108. onContentClicked uses the same numbers.
            int cyy = cardY + i * (cardH + 4);
            boolean hov = mx >= cx + 4 && mx < cx + cw - 4 && my >= cyy && my < cyy + cardH;
            g.m_280509_(cx + 4, cyy, cx + cw - 4, cyy + cardH, hov ? 0xFFEAF6FF : 0xFFF5FAFF);
            g.m_280637_(cx + 4, cyy, cw - 8, cardH, 0xFF8BACC8);
            g.m_280056_(font, HOME_CARDS[i][0], cx + 10, cyy + 5, 0xFF1B4C77, false);
            g.m_280056_(font, HOME_CARDS[i][1], cx + 10, cyy + 16, 0xFF556677, false);
            g.m_280056_(font, "→", cx + cw - 16, cyy + 10, 0xFF3FA0E0, false);
        }
    }

    // --- Map ---

    private void renderMap(GuiGraphics g, Font font, int cx, int cy, int cw, int ch, int mx, int my) {
        // A failed refresh shows this message even when an older texture exists.
        if (!mapAvailable) {
            g.m_280056_(font, "Map data unavailable right now.", cx + 6, cy + 6, 0xFF884444, false);
            g.m_280056_(font, "Try reopening the Internet app.", cx + 6, cy + 16, 0xFF884444, false);
            return;
        }
        // No texture has been registered yet, which stays true until the first refreshMap call.
        if (mapTexId == null) {
            g.m_280056_(font, "Loading map...", cx + 6, cy + 6, 0xFF556677, false);
            return;
        }

        // The map is drawn as the largest square that fits, leaving 8 pixels horizontally and 10
        // vertically. For example, cw 280 and ch 150 give display 140 and scale 140 / 201, about
        // 0.70, so each block becomes smaller than a pixel.
        int display = Math.min(cw - 8, ch - 10);
        float scale = display / (float) MAP_SIZE;
        // Centered horizontally, 2 below the page top, which leaves room for the 2-pixel frame
        // drawn next.
        int drawX = cx + (cw - display) / 2;
        int drawY = cy + 2;

        // Frame
        g.m_280509_(drawX - 2, drawY - 2, drawX + display + 2, drawY + display + 2, 0xFF102030);

        // The 201x201 texture is drawn at full source size inside a pushed pose that translates to
        // the draw corner and scales by display / MAP_SIZE. The pose is popped afterwards so later
        // drawing is unaffected.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(drawX, drawY, 0);
        g.m_280168_().m_85841_(scale, scale, 1f);
        g.m_280163_(mapTexId, 0, 0, 0f, 0f, MAP_SIZE, MAP_SIZE, MAP_SIZE, MAP_SIZE);
        g.m_280168_().m_85849_();

        // Center marker (computer position)
        int centerX = drawX + display / 2;
        int centerY = drawY + display / 2;
        // A 2x2 red square at the middle of the drawn map. The texture's center pixel, the
        // computer's own column, lands there after scaling.
        g.m_280509_(centerX - 1, centerY - 1, centerX + 1, centerY + 1, 0xFFFF3B3B);

        // Caption placed 4 pixels below the map's bottom edge.
        g.m_280056_(font, "radius " + MAP_RADIUS + " blocks", cx + 4, drawY + display + 4, 0xFF556677, false);
    }

    // --- Wiki ---

    private void renderWiki(GuiGraphics g, Font font, int cx, int cy, int cw, int ch, int mx, int my) {
        // An open article replaces the whole list. onContentClicked and mouseScrolled branch on
        // the same field, so clicks and scrolling follow what is drawn.
        if (wikiArticle != null) {
            renderWikiArticle(g, font, cx, cy, cw, ch);
            return;
        }

        // Article list
        g.m_280509_(cx, cy, cx + cw, cy + 12, 0xFF0E3A5C);
        // The count is read from WIKI_ARTICLES, so it follows the array.
        g.m_280056_(font, "BelriLor Wiki  —  " + WIKI_ARTICLES.length + " articles", cx + 4, cy + 2, 0xFF7ECFFF, false);

        int rowH = 16;
        // Rows are 16 apart, starting 14 below the page top, just under the 12-high header bar.
        int listTop = cy + 14;
        for (int i = 0; i < WIKI_ARTICLES.length; i++) {
            // Row position moves up by the list scroll. For example, with scroll 40, row 3 is
            // drawn at listTop + 48 - 40 = listTop + 8.
            int ry = listTop + i * rowH - wikiListScroll;
            // Skips rows that end above the list top or start below the page bottom. A row that
            // only partly crosses either edge is still drawn.
            if (ry + rowH < listTop || ry > cy + ch) continue;
            // Hover uses rowH - 1, so the 1-pixel gap between rows belongs to no row. This matches
            // the fill below and the click test.
            boolean hov = mx >= cx + 2 && mx < cx + cw - 2 && my >= ry && my < ry + rowH - 1;
            g.m_280509_(cx + 2, ry, cx + cw - 2, ry + rowH - 1, hov ? 0xFFEAF6FF : 0xFFF8FBFF);
            g.m_280637_(cx + 2, ry, cw - 4, rowH - 1, 0xFFD0DDE8);
            // 24x24 row icon drawn at 14x14
            ResourceLocation rowIcon =
                new ResourceLocation("belrilor", "textures/gui/icons/" + WIKI_ROW_ICONS[i] + ".png");
            // The icon lookup just above indexes WIKI_ROW_ICONS by i with no wrap, so that array
            // must be at least as long as WIKI_ARTICLES (both hold sixteen). The pose push and pop
            // limit this scale to the icon.
            float iconScale = 14f / 24f;
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(cx + 4, ry + 1, 0);
            g.m_280168_().m_85841_(iconScale, iconScale, 1f);
            g.m_280163_(rowIcon, 0, 0, 0f, 0f, 24, 24, 24, 24);
            g.m_280168_().m_85849_();
            // The title starts at cx + 22, clear of the 14-pixel icon drawn from cx + 4.
            g.m_280056_(font, WIKI_ARTICLES[i][0], cx + 22, ry + 4, 0xFF1B4C77, false);
        }
    }

    private void renderWikiArticle(GuiGraphics g, Font font, int cx, int cy, int cw, int ch) {
        // renderWiki calls this only when wikiArticle is set. The value must be a valid index, and
        // onContentClicked only sets it from within the list loop's bounds.
        String[] art = WIKI_ARTICLES[wikiArticle];
        // Back bar
        g.m_280509_(cx, cy, cx + cw, cy + 12, 0xFF0E3A5C);
        g.m_280056_(font, "← Back", cx + 4, cy + 2, 0xFF7ECFFF, false);
        // Right-aligned by subtracting the title's measured width from the right edge, 4 pixels
        // in.
        g.m_280056_(font, art[0], cx + cw - 4 - font.m_92895_(art[0]), cy + 2, 0xFFFFFFFF, false);
        // Banner image - the 200x26 source scaled to the window width and a
        // fixed height
        int bannerH = 20;
        // Unlike the row icons, the banner lookup wraps with modulo, so a shorter banner list
        // would repeat. With sixteen banners the mapping is one to one.
        String bannerName = WIKI_BANNERS[wikiArticle % WIKI_BANNERS.length];
        ResourceLocation banner =
            new ResourceLocation("belrilor", "textures/gui/wiki/banner_" + bannerName + ".png");
        // Scale factors stretch the 200 by 26 source to cw by 20. For example, cw 280 gives 1.4
        // horizontally and 20 / 26, about 0.77, vertically.
        float bsx = cw / 200f;
        float bsy = bannerH / 26f;
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(cx, cy + 12, 0);
        g.m_280168_().m_85841_(bsx, bsy, 1f);
        g.m_280163_(banner, 0, 0, 0f, 0f, 200, 26, 200, 26);
        g.m_280168_().m_85849_();
        // Body - word-wrapped
        java.util.List<String> wrapped = wrapText(font, art[1], cw - 12);
        int lineH = 10;
        // The body starts 4 below the banner, whose bottom is at cy + 32.
        int top = cy + 12 + bannerH + 4;
        for (int i = 0; i < wrapped.size(); i++) {
            // Uses the same culling as the list: a line is skipped if it ends above the body top
            // or starts below the page bottom.
            int ly = top + i * lineH - wikiArticleScroll;
            if (ly + lineH < top || ly > cy + ch) continue;
            g.m_280056_(font, wrapped.get(i), cx + 6, ly, 0xFF333333, false);
        }
    }

    /**
     * Greedy wrap on single spaces. Each word is tried on the current line; if that pushes the
     * measured width past maxWidth, the current line is emitted and the word starts a new one. A
     * word wider than maxWidth on its own still becomes its own line, because the break needs a
     * non-empty current line. For example, with maxWidth 50, if "ab cd" measures 40 and "ab cd ef"
     * measures 60, "ab cd" is emitted and "ef" starts the next line.
     */
    private static java.util.List<String> wrapText(Font font, String text, int maxWidth) {
        java.util.List<String> lines = new java.util.ArrayList<>();
        StringBuilder cur = new StringBuilder();
        // Consecutive spaces split into empty words, and these keep the extra space inside the
        // line.
        for (String word : text.split(" ")) {
            String candidate = cur.isEmpty() ? word : cur + " " + word;
            if (font.m_92895_(candidate) > maxWidth && !cur.isEmpty()) {
                lines.add(cur.toString());
                cur = new StringBuilder(word);
            } else {
                cur = new StringBuilder(candidate);
            }
        }
        // Emits the last partial line. Empty text yields an empty list.
        if (!cur.isEmpty()) lines.add(cur.toString());
        return lines;
    }

    // --- BelriLor.co ---

    private void renderBelriLor(GuiGraphics g, Font font, int cx, int cy, int cw, int ch, int mx, int my) {
        // Brand bar
        g.m_280024_(cx, cy, cx + cw, cy + ch, 0xFFEFF5FA, 0xFFDCEFFB);
        g.m_280509_(cx, cy, cx + cw, cy + 20, 0xFF0B2A45);
        // The title is centered by moving left half its measured width from the middle of the
        // 20-high brand bar.
        g.m_280056_(font, "belrilor.co", cx + cw / 2 - font.m_92895_("belrilor.co") / 2, cy + 6, 0xFF7ECFFF, false);

        // Ad card
        int adY = cy + 22;
        int adH = 38;
        g.m_280024_(cx + 3, adY, cx + cw - 3, adY + adH, 0xFFFFE9A8, 0xFFFFD35C);
        g.m_280637_(cx + 3, adY, cw - 6, adH, 0xFFB8860B);
        // A fresh stack is built each frame, only to draw the computer block's item as the ad
        // picture.
        ItemStack adStack = new ItemStack(ModBlocks.AERO_COMPUTER.get());
        g.m_280168_().m_85836_();
        // The pose is moved to the card's left middle and scaled by 1.7. The item is drawn at -8,
        // -8 so its 16-pixel icon is centered on that point, about 27 pixels across after scaling.
        g.m_280168_().m_252880_(cx + 14, adY + adH / 2f - 2, 0);
        g.m_280168_().m_85841_(1.7f, 1.7f, 1.7f);
        g.m_280480_(adStack, -8, -8);
        g.m_280168_().m_85849_();
        int textX = cx + 40;
        g.m_280056_(font, "AeroDesk 3000 — now shipping!", textX, adY + 5, 0xFF5A3D0B, false);
        g.m_280056_(font, "The computer that started it all.", textX, adY + 15, 0xFF7A5A20, false);
        String price = "Just 4 Diamonds + 2 Iron Ingots";
        g.m_280056_(font, price, textX, adY + 26, 0xFF0B2A45, false);
        String badge = "NEW";
        // The badge width is the text width plus 3 pixels of padding on each side, and the badge
        // sits 6 from the right edge.
        int bw = font.m_92895_(badge) + 6;
        g.m_280509_(cx + cw - bw - 6, adY + 3, cx + cw - 6, adY + 13, 0xFFD1372B);
        g.m_280056_(font, badge, cx + cw - bw - 3, adY + 5, 0xFFFFFFFF, false);

        // Body text
        int lineH = 9;
        int top = adY + adH + 4;
        // Lines are 9 apart, starting 4 below the ad card. maxVisible counts the whole lines that
        // fit before the page bottom; for example, 104 pixels left gives 11.
        int maxVisible = (cy + ch - top) / lineH;
        // Largest offset that still fills the view. The list holds 32 lines, so with 11 visible
        // the limit is 21.
        int maxScroll = Math.max(0, BELRILOR_LINES.length - maxVisible);
        // Clamped here at draw time because mouseScrolled only stops at zero. Scrolling past the
        // end is undone on the next frame.
        if (aeroScroll > maxScroll) aeroScroll = maxScroll;

        for (int i = 0; i < maxVisible; i++) {
            // Scrolls by whole lines: the view shows entries from aeroScroll onward.
            int idx = i + aeroScroll;
            if (idx >= BELRILOR_LINES.length) break;
            String line = BELRILOR_LINES[idx];
            int drawY = top + i * lineH;
            int color;
            // Tests run in order, so a line gets the color of the first rule it matches. ">>"
            // lines also get a faint full-width band (alpha 0x12).
            if (line.startsWith(">>")) {
                color = 0xFF1060A0;
                g.m_280509_(cx, drawY, cx + cw, drawY + lineH, 0x12000000);
            } else if (line.startsWith("—")) {
                color = 0xFF336699;
            } else if (line.equals("BelriLor Corporation")) {
                color = 0xFF0B2A45;
            } else if (line.startsWith("\"")) {
                color = 0xFF3FA0E0;
            } else if (line.startsWith("  ") && !line.isBlank()) {
                color = 0xFF222222;
            } else {
                color = 0xFF444444;
            }
            // Blank lines still use their 9-pixel slot through i, which is what leaves the gaps.
            if (!line.isBlank()) g.m_280056_(font, line, cx + 4, drawY, color, false);
        }
    }

    // --- Input ---

    @Override
    protected boolean onContentClicked(double lx, double ly, int btn, double mx, double my) {
        int tabH = 14;
        // Hit tests compare the screen position mx, my against geometry rebuilt from x, y and
        // TITLEBAR_HEIGHT. This must match the cx, cy that renderContent receives.
        int cy = y + TITLEBAR_HEIGHT;
        for (int i = 0; i < SITE_NAMES.length; i++) {
            // Same 70-pixel step and 68-pixel tab width as renderContent.
            int tx = x + 2 + i * 70;
            if (mx >= tx && mx < tx + 68 && my >= cy && my < cy + tabH) {
                site = i;
                // Choosing the Map primes the counter so the very next tick repaints it. The Home
                // card path below does the same.
                if (i == 1) mapTickCounter = MAP_REFRESH_TICKS;
                return true;
            }
        }

        // Equals renderContent's contentY: the tab height, the 2-pixel gap and the 15 pixels of
        // the address bar.
        int contentY = cy + tabH + 2 + 15;
        if (site == 0) {
            int cardY = contentY + 40;
            int cardH = 30;
            for (int i = 0; i < HOME_CARDS.length; i++) {
                int cyy = cardY + i * (cardH + 4);
                // Matches renderHome's 30-high cards on a 34-pixel step, inset 4 from each side of
                // the window width.
                if (mx >= x + 4 && mx < x + width - 4 && my >= cyy && my < cyy + cardH) {
                    // Map to site index (Map=1, Wiki=2, BelriLor=3)
                    site = i + 1;
                    if (site == 1) mapTickCounter = MAP_REFRESH_TICKS;
                    return true;
                }
            }
        } else if (site == 2) {
            if (wikiArticle != null) {
                // Back button
                if (my >= contentY && my < contentY + 12 && mx < x + 40) {
                    // Only the header strip's left 40 pixels act as Back. Other clicks on an open
                    // article do nothing but are still reported as handled.
                    wikiArticle = null;
                    wikiArticleScroll = 0;
                    return true;
                }
            } else {
                int rowH = 16;
                int listTop = contentY + 14;
                for (int i = 0; i < WIKI_ARTICLES.length; i++) {
                    // Uses the same row formula as renderWiki, including the scroll offset, so a
                    // click hits the row drawn under the cursor. The header above the list opens none.
                    int ry = listTop + i * rowH - wikiListScroll;
                    // Rows are tested in order and the first hit opens its article. The 1-pixel
                    // gaps between rows open nothing.
                    if (mx >= x + 2 && mx < x + width - 2 && my >= listTop && my >= ry && my < ry + rowH - 1) {
                        wikiArticle = i;
                        return true;
                    }
                }
            }
        }
        // Every click in the content is reported as handled, whether or not it hit anything.
        return true;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double delta) {
        // On the wiki, each wheel unit moves the visible text by 10 pixels. Positive delta lowers
        // the offset toward the top, and the offset never goes below zero.
        if (site == 2) {
            if (wikiArticle != null) wikiArticleScroll = Math.max(0, wikiArticleScroll - (int)(delta * 10));
            else wikiListScroll = Math.max(0, wikiListScroll - (int)(delta * 10));
            return true;
        }
        if (site == 3) {
            // The BelriLor page scrolls one whole line per wheel step, whatever the size of delta.
            aeroScroll = Math.max(0, aeroScroll - (int)Math.signum(delta));
            return true;
        }
        // Scrolling is claimed on every site, including Home and Map, where it changes nothing.
        return true;
    }

    // --- Map texture ---

    private void ensureMapTexture() {
        // Created once per window. Later refreshes reuse and repaint the same texture.
        if (mapTexture != null) return;
        NativeImage img = new NativeImage(NativeImage.Format.RGBA, MAP_SIZE, MAP_SIZE, false);
        // Dark background while we wait for the first scan
        int placeholder = 0xFF1A1410;
        for (int yy = 0; yy < MAP_SIZE; yy++) {
            for (int xx = 0; xx < MAP_SIZE; xx++) {
                img.m_84988_(xx, yy, placeholder);
            }
        }
        mapTexture = new DynamicTexture(img);
        // The name includes this window's identity hash so that each open window registers its own
        // texture name.
        mapTexId = Minecraft.m_91087_().m_91097_().m_118490_(
            "belrilor_internet_map_" + System.identityHashCode(this), mapTexture);
    }

    private void refreshMap() {
        try {
            // The whole refresh runs under one catch, so any failure, including creating the
            // texture, marks the map unavailable instead of escaping from tick.
            ensureMapTexture();
            net.minecraft.world.level.Level level = computer.m_58904_();
            if (level == null) {
                mapAvailable = false;
                return;
            }
            // Paints into the image held by the texture. The call after the loops makes the new
            // pixels visible.
            NativeImage img = mapTexture.m_117991_();
            // Heights of one row, with an extra column on each side for slope shading
            int[] heights = new int[MAP_SIZE + 2];
            // loaded[i] records whether column i's height is real or carried over from the nearest
            // loaded column to its west.
            boolean[] loaded = new boolean[MAP_SIZE + 2];
            BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos();

            // One texture row per z. Row dz + MAP_RADIUS puts lower z at the top.
            for (int dz = -MAP_RADIUS; dz <= MAP_RADIUS; dz++) {
                int wz = computerPos.m_123343_() + dz;
                // Reset for each row, so unloaded columns at a row's west end fall back to the
                // computer's own y.
                int lastKnownHeight = computerPos.m_123342_();
                // i runs from 0 to MAP_SIZE + 1, covering dx from -101 to +101, one column past
                // each edge for shading.
                for (int i = 0; i <= MAP_SIZE + 1; i++) {
                    int dx = i - MAP_RADIUS - 1;
                    int wx = computerPos.m_123341_() + dx;
                    mp.m_122178_(wx, computerPos.m_123342_(), wz);
                    // Only loaded columns are asked for a height. The MOTION_BLOCKING height is
                    // the first free y above the surface, hence the -1 further down.
                    if (level.m_46805_(mp)) {
                        loaded[i] = true;
                        heights[i] = level.m_6924_(
                            net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, wx, wz);
                        lastKnownHeight = heights[i];
                    } else {
                        loaded[i] = false;
                        heights[i] = lastKnownHeight;
                    }
                }

                for (int dx = -MAP_RADIUS; dx <= MAP_RADIUS; dx++) {
                    // i = dx + 101 shifts into the padded arrays, so i - 1 is valid even at dx =
                    // -100.
                    int i = dx + MAP_RADIUS + 1;
                    int wx = computerPos.m_123341_() + dx;
                    int argb;
                    // The MapColor colour is already ABGR, so it skips the repack below.
                    boolean isAbgr = false;
                    if (!loaded[i]) {
                        argb = 0xFF5A6B7A; // gray = unloaded chunk
                    } else {
                        // The surface block is one below the heightmap value. A column below the
                        // level's minimum height has nothing to show and is drawn near-black.
                        int topY = heights[i] - 1;
                        if (topY < level.m_141937_()) {
                            argb = 0xFF10141A;
                        } else {
                            mp.m_122178_(wx, topY, wz);
                            BlockState st = level.m_8055_(mp);
                            // Slope shading: compare with the column to the west
                            int westHeight = heights[i - 1];
                            MapColor.Brightness brightness;
                            // A column is brighter when it is higher than its west neighbor and
                            // darker when it is lower. For example, heights 64 to the west and 66
                            // here give HIGH.
                            if (westHeight < heights[i]) brightness = MapColor.Brightness.HIGH;
                            else if (westHeight > heights[i]) brightness = MapColor.Brightness.LOW;
                            else brightness = MapColor.Brightness.NORMAL;

                            // Fixed tints for water/lava so they stand out
                            // against terrain.
                            if (!st.m_60819_().m_76178_() && st.m_60819_().m_205070_(net.minecraft.tags.FluidTags.f_13131_)) {
                                // Water gets three fixed blues that follow the same slope
                                // brightness. Lava gets a single orange regardless of slope.
                                argb = switch (brightness) {
                                    case HIGH -> 0xFF4A7FCC;
                                    case LOW -> 0xFF2A4F8C;
                                    default -> 0xFF3A66B0;
                                };
                            } else if (!st.m_60819_().m_76178_() && st.m_60819_().m_205070_(net.minecraft.tags.FluidTags.f_13132_)) {
                                argb = 0xFFD9772E;
                            } else {
                                MapColor mc = st.m_284242_(level, mp);
                                // A null color, or the one MapColor constant compared against
                                // here, is drawn in the same near-black as an empty column.
                                if (mc == null || mc == MapColor.f_283808_) {
                                    argb = 0xFF10141A;
                                } else {
                                    argb = mc.m_284280_(brightness);
                                    isAbgr = true;
                                }
                            }
                        }
                    }
                    // Repack the fixed ARGB colors as ABGR for the native image
                    int alpha = 0xFF;
                    int red = (argb >> 16) & 0xFF;
                    int green = (argb >> 8) & 0xFF;
                    int blue = argb & 0xFF;
                    // Swaps red and blue and forces full alpha. For example, the lava orange
                    // 0xFFD9772E becomes 0xFF2E77D9.
                    int abgr = isAbgr ? argb : (alpha << 24) | (blue << 16) | (green << 8) | red;
                    // Texture x is dx + 100 and y is dz + 100, so the computer's own column is
                    // pixel (100, 100).
                    img.m_84988_(dx + MAP_RADIUS, dz + MAP_RADIUS, abgr);
                }
            }

            // Called once after the whole image is painted. A throw before this point skips it, so
            // the picture last made visible stays on screen.
            mapTexture.m_117985_();
            mapAvailable = true;
        } catch (Throwable t) {
            // Throwable is caught, so even errors stop here. renderMap then shows the unavailable
            // message until a later refresh succeeds.
            mapAvailable = false;
        }
    }
}
