/*
 * A postcard gallery window with two modes chosen by viewingIdx: a scrollable four-column grid of
 * thumbnails with a collection counter, and a full view of one postcard with Back, Prev and Next
 * buttons. Which postcards are found comes from the computer block entity's unlocked set, matched
 * against the first entry of each ALL_POSTCARDS row, and only found ones can be opened or stepped
 * to. renderContent dispatches to the grid or the full view, and onContentClicked repeats the same
 * layout arithmetic to hit-test. getPrevIdx and getNextIdx are shared by drawing and clicking, so
 * a button that is not drawn also cannot be clicked.
 */
package com.belrilor.mod.client.widget;

import com.belrilor.mod.block.entity.AeroComputerBlockEntity;

import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Gallery.
 * Grid thumbnail (32×20 px) → klik → widok pełny (tekstura 128×80).
 * Collection tracker w grid view.
 */
public class GalleryWindow extends AeroWindow {

    /**
     * Each row holds an id, a display name and a subtitle. The id builds the texture path and is
     * looked up in the unlocked set, and the list order fixes both the grid position and the
     * Prev/Next order.
     */
    private static final List<String[]> ALL_POSTCARDS = List.of(
        new String[]{"postcard_glacier",   "Glacier",   "Crystal Cold"},
        new String[]{"postcard_dark",      "Dark",      "Deep Dark"},
        new String[]{"postcard_aurora",    "Aurora",    "Northern Sky"},
        new String[]{"postcard_aqua",      "Aqua",      "Deep Blue"},
        new String[]{"postcard_metro",     "Metro",     "Loud City"},
        new String[]{"postcard_dorfic",    "Dorfic",    "The Future"},
        new String[]{"postcard_eco",       "Eco",       "Go Green"},
        new String[]{"postcard_classic",   "Classic",   "Live Free"},
        new String[]{"postcard_technozen", "Technozen", "Stay Calm"},
        new String[]{"postcard_night",     "Night",     "Dream Big"}
    );

    private final AeroComputerBlockEntity computer;

    /**
     * Index into ALL_POSTCARDS of the postcard open in full view. It is set only from a click on
     * an unlocked thumbnail or from a Prev/Next result.
     */
    private Integer viewingIdx = null;         // null = grid view
    /**
     * Pixels the grid is shifted up; it is never negative and changes only in mouseScrolled.
     */
    private int gridScroll = 0;

    /**
     * Thumbnails sit on a 38 px horizontal pitch (32 + 6 gap), and rows use THUMB_H + 16 to leave
     * room for the name underneath.
     */
    private static final int THUMB_W = 32, THUMB_H = 20, THUMB_GAP = 6;
    private static final int COLS = 4;
    private static final int BTN_H = 14;
    /**
     * Button x ranges are relative to the content's left edge and are shared by the render and
     * click code, while the Next button is placed from the right edge instead.
     */
    private static final int BTN_BACK_X1 = 4, BTN_BACK_X2 = 44;
    private static final int BTN_PREV_X1 = 46, BTN_PREV_X2 = 86;

    public GalleryWindow(AeroComputerBlockEntity computer, int x, int y) {
        super("Gallery", x, y, 250, 190);
        this.computer = computer;
    }

    @Override
    protected void renderContent(GuiGraphics g, int cx, int cy, int cw, int ch,
                                  int mx, int my, float pt) {
        Font font = Minecraft.m_91087_().f_91062_;
        if (viewingIdx != null) {
            renderFullView(g, cx, cy, cw, ch, mx, my, font);
        } else {
            renderGrid(g, cx, cy, cw, ch, mx, my, font);
        }
    }

    private void renderGrid(GuiGraphics g, int cx, int cy, int cw, int ch,
                              int mx, int my, Font font) {
        Set<String> unlocked = computer.getUnlockedPostcards();
        g.m_280509_(cx, cy, cx + cw, cy + 14, 0xFF0E3A5C);
        // The total is written as 10, which is the size of ALL_POSTCARDS.
        g.m_280056_(font, "My Collection  —  " + unlocked.size() + "/10", cx + 4, cy + 3, 0xFF7ECFFF, false);

        int listTop = cy + 18;
        int row = 0, col = 0;
        for (int i = 0; i < ALL_POSTCARDS.size(); i++) {
            String[] pc = ALL_POSTCARDS.get(i);
            boolean found = unlocked.contains(pc[0]);
            int px = cx + 4 + col * (THUMB_W + THUMB_GAP);
            // For example, postcard i 5 lands in row 1, col 1, at x cx+42 and y
            // listTop+36-gridScroll.
            int py = listTop + row * (THUMB_H + 16) - gridScroll;
            // Cells lying wholly above the list top or below the content are skipped, but they
            // still advance col and row so that later cells keep their grid slots.
            if (py + THUMB_H + 10 < listTop || py > cy + ch) { col++; if (col >= COLS) { col=0; row++; } continue; }

            // Only found postcards react to hover, matching the rule that only they can be
            // clicked.
            boolean hov = found && mx >= px && mx < px+THUMB_W && my >= py && my < py+THUMB_H;
            // Border
            g.m_280509_(px-1, py-1, px+THUMB_W+1, py+THUMB_H+1, hov ? 0xFF3FA0E0 : 0xFF8BACC8);
            if (found) {
                ResourceLocation tex = new ResourceLocation("belrilor",
                    "textures/item/postcards/" + pc[0] + "_full.png");
                // Lewy górny fragment 32×20 tekstury 128×80
                g.m_280163_(tex, px, py, 0f, 0f, THUMB_W, THUMB_H, 128, 80);
            } else {
                // A postcard not yet found shows a dark box with a question mark in place of its
                // texture.
                g.m_280509_(px, py, px + THUMB_W, py + THUMB_H, 0xFF1A1A2A);
                g.m_280056_(font, "?", px + THUMB_W/2-2, py + THUMB_H/2-4, 0xFF444466, false);
            }
            // Nazwa
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(px + THUMB_W/2f, py + THUMB_H + 2, 0);
            g.m_280168_().m_85841_(0.7f, 0.7f, 1f);
            g.m_280056_(font, pc[1], -font.m_92895_(pc[1])/2, 0, found ? 0xFFCCCCCC : 0xFF555566, false);
            g.m_280168_().m_85849_();

            col++; if (col >= COLS) { col=0; row++; }
        }

        // Collection bar bottom
        int barY = cy + ch - 12;
        g.m_280509_(cx+2, barY, cx+cw-2, barY+8, 0xFF111122);
        // The fill is proportional to the count found: with cw 250 and 3 found, it is 246*3/10 =
        // 73 px.
        int filled = (cw-4)*unlocked.size()/10;
        g.m_280509_(cx+2, barY, cx+2+filled, barY+8, 0xFF3FA0E0);
        g.m_280056_(font, unlocked.size()+" / 10 collected", cx+4, barY+1, 0xFFFFFFFF, false);
    }

    private void renderFullView(GuiGraphics g, int cx, int cy, int cw, int ch,
                                  int mx, int my, Font font) {
        // renderContent calls this only when viewingIdx is not null.
        String[] pc = ALL_POSTCARDS.get(viewingIdx);

        g.m_280509_(cx, cy, cx+cw, cy+ch, 0xFF0A0E1A);

        // Obraz 128×80 (ratio 16:10), szerokość okna minus margines
        // Capped by the height too: the image, its two label rows and the button row (ch-56 px left)
        // must fit one above the other.
        int imgW = Math.min(cw - 20, (ch - 56) * 64 / 40);
        // 40/64 equals 80/128, so the image keeps the texture's 16:10 shape. With cw 250 and ch 190,
        // imgW 214 gives imgH 133.
        int imgH = (int)(imgW * 40.0 / 64.0); // 128:80 = 16:10
        int imgX = cx + 10, imgY = cy + 10;

        // Otoczka
        g.m_280509_(imgX-3, imgY-3, imgX+imgW+3, imgY+imgH+3, 0xFFEEEEDD);
        g.m_280509_(imgX-2, imgY-2, imgX+imgW+2, imgY+imgH+2, 0xFFF5F2EC);

        ResourceLocation tex = new ResourceLocation("belrilor",
            "textures/item/postcards/" + pc[0] + "_full.png");
        // The whole 128×80 texture is drawn stretched to imgW × imgH.
        g.m_280411_(tex, imgX, imgY, imgW, imgH, 0f, 0f, 128, 80, 128, 80);

        // Etykieta
        int labelY = imgY + imgH + 6;
        g.m_280056_(font, "• " + pc[1].toUpperCase(), cx+10, labelY, 0xFF3FA0E0, false);
        g.m_280056_(font, "\"" + pc[2] + "\"", cx+10, labelY+10, 0xFFAAAAAA, false);

        // Przyciski
        int btnY = cy + ch - 20;
        boolean hBack = mx >= cx+BTN_BACK_X1 && mx < cx+BTN_BACK_X2 && my >= btnY && my < btnY+BTN_H;
        g.m_280509_(cx+BTN_BACK_X1, btnY, cx+BTN_BACK_X2, btnY+BTN_H, hBack ? 0xFF3FA0E0 : 0xFF1B3A5C);
        g.m_280056_(font, "← Back", cx+BTN_BACK_X1+4, btnY+3, 0xFFFFFFFF, false);

        // Prev is drawn only when an earlier found postcard exists, and Next likewise only when a
        // later one exists.
        int prevIdx = getPrevIdx();
        if (prevIdx >= 0) {
            boolean hPrev = mx >= cx+BTN_PREV_X1 && mx < cx+BTN_PREV_X2 && my >= btnY && my < btnY+BTN_H;
            g.m_280509_(cx+BTN_PREV_X1, btnY, cx+BTN_PREV_X2, btnY+BTN_H, hPrev ? 0xFF3FA0E0 : 0xFF1B3A5C);
            g.m_280056_(font, "◄ Prev", cx+BTN_PREV_X1+4, btnY+3, 0xFFFFFFFF, false);
        }
        int nextIdx = getNextIdx();
        if (nextIdx >= 0) {
            // The Next button is 42 px wide and ends 8 px from the right edge, so it stays aligned
            // when the window width changes.
            int nx1 = cx+cw-50, nx2 = cx+cw-8;
            boolean hNext = mx >= nx1 && mx < nx2 && my >= btnY && my < btnY+BTN_H;
            g.m_280509_(nx1, btnY, nx2, btnY+BTN_H, hNext ? 0xFF3FA0E0 : 0xFF1B3A5C);
            g.m_280056_(font, "Next ►", nx1+4, btnY+3, 0xFFFFFFFF, false);
        }
    }

    /**
     * Walks backward from the open postcard and returns the nearest found one, skipping locked
     * ones. It returns -1 in grid view or when there is none. With postcards 1 and 3 found and 4
     * open it returns 3, and with 3 open it returns 1.
     */
    private int getPrevIdx() {
        if (viewingIdx==null) return -1;
        Set<String> u = computer.getUnlockedPostcards();
        for (int i=viewingIdx-1;i>=0;i--) if (u.contains(ALL_POSTCARDS.get(i)[0])) return i;
        return -1;
    }
    /**
     * Mirror of getPrevIdx that scans forward, returning -1 past the last found postcard.
     */
    private int getNextIdx() {
        if (viewingIdx==null) return -1;
        Set<String> u = computer.getUnlockedPostcards();
        for (int i=viewingIdx+1;i<ALL_POSTCARDS.size();i++) if (u.contains(ALL_POSTCARDS.get(i)[0])) return i;
        return -1;
    }

    @Override
    protected boolean onContentClicked(double lx, double ly, int btn, double mx, double my) {
        // Rebuilds the content origin and size from the window fields, so the same offsets as in
        // the render methods can be reused.
        int cx = x, cy = y + TITLEBAR_HEIGHT, cw = width, ch = height;
        if (viewingIdx != null) {
            // Przyciski
            int btnY = cy + ch - 20;
            if (mx >= cx+BTN_BACK_X1 && mx < cx+BTN_BACK_X2 && my >= btnY && my < btnY+BTN_H) {
                viewingIdx = null; return true;
            }
            int prev = getPrevIdx();
            if (prev >= 0 && mx >= cx+BTN_PREV_X1 && mx < cx+BTN_PREV_X2 && my >= btnY && my < btnY+BTN_H) {
                viewingIdx = prev; return true;
            }
            int next = getNextIdx();
            if (next >= 0 && mx >= cx+cw-50 && mx < cx+cw-8 && my >= btnY && my < btnY+BTN_H) {
                viewingIdx = next; return true;
            }
            // In full view every click is consumed, even one that misses the buttons.
            return true;
        }

        // Grid view — klik na thumbnail
        Set<String> unlocked = computer.getUnlockedPostcards();
        int listTop = cy+18;
        int col=0, row=0;
        // Walks the cells in the same order and on the same pitch as renderGrid; locked postcards
        // are never opened.
        for (int i=0;i<ALL_POSTCARDS.size();i++) {
            String[] pc = ALL_POSTCARDS.get(i);
            int px = cx+4+col*(THUMB_W+THUMB_GAP);
            int py = listTop + row*(THUMB_H+16) - gridScroll;
            if (unlocked.contains(pc[0]) && mx>=px && mx<px+THUMB_W && my>=py && my<py+THUMB_H) {
                viewingIdx = i; return true;
            }
            col++; if (col>=COLS){col=0;row++;}
        }
        // A grid click that misses every found thumbnail returns false, unlike in the full view.
        return false;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double delta) {
        // The wheel moves the grid 10 px per unit of delta, and a positive delta scrolls back
        // toward 0. Scrolling is ignored in full view but is still reported as handled.
        if (viewingIdx == null) gridScroll = Math.max(0, gridScroll - (int)(delta*10));
        return true;
    }
}
