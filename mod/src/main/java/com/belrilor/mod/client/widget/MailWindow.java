/*
 * Renders a two-tab mail client for one computer block and turns clicks, keys and scrolls into
 * requests sent to the server. The inbox and the online-player list are read from MailClientState;
 * the window changes that state only by marking a message read. The inbox is requested on
 * construction and again every 60 ticks. renderContent and onContentClicked each work out the same
 * geometry on their own: drawing uses the passed content origin, while clicks rebuild it from the
 * window's x, y and TITLEBAR_HEIGHT. Any layout change must be made in both places. layoutCompose
 * positions the three compose boxes before both drawing and hit-testing.
 */
package com.belrilor.mod.client.widget;

import com.belrilor.mod.client.MailClientState;
import com.belrilor.mod.data.MailMessage;
import com.belrilor.mod.network.NetworkHandler;
import com.belrilor.mod.network.UpdateComputerDataPacket;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/**
 * Mail window with Inbox and Compose tabs.
 * The Compose tab lets the player type a recipient name directly or pick one of the online players.
 * Inbox shows read/unread state of each message.
 */
public class MailWindow extends AeroWindow {

    /**
     * Every packet this window sends carries this position, so the server knows which computer's
     * mail is meant.
     */
    private final BlockPos computerPos;
    private int tab               = 0;    // 0=Inbox  1=Compose
    /**
     * Holds the id of the message shown in the detail view, and null while the list is shown.
     * Keeping the id rather than the object lets a refreshed inbox still resolve it through find.
     * If the message is gone, the view falls back to the list.
     */
    private Long openMessageId    = null;
    /**
     * Pixel offset subtracted from each inbox row's y. mouseScrolled keeps it at or above 0.
     */
    private int  listScroll       = 0;
    /**
     * When true, the Compose tab shows the online-player list instead of the form. It is cleared
     * by switching tabs, picking a name or pressing Cancel.
     */
    private boolean pickingRecipient = false;

    // Compose tab widgets
    private EditBox toBox;
    private EditBox subjectBox;
    private EditBox bodyBox;
    /**
     * Wall-clock millisecond deadline until which "Sent!" is drawn. At 0 it is already past, so
     * nothing shows.
     */
    private long sentFlash = 0;

    /**
     * Uses the system default zone and is reached only for messages at least 24 hours old.
     */
    private static final DateTimeFormatter TIME_FMT =
        DateTimeFormatter.ofPattern("MMM d, HH:mm").withZone(ZoneId.systemDefault());

    public MailWindow(BlockPos computerPos, int x, int y) {
        super("Mail", x, y, 250, 210);
        this.computerPos = computerPos;
        // Asks for the inbox at once, so the list fills without waiting 60 ticks for the first
        // tick refresh.
        requestInbox();

        Font font = Minecraft.m_91087_().f_91062_;
        // The boxes start at 0,0; layoutCompose moves them to real positions before each compose
        // draw or click.
        toBox      = new EditBox(font, 0, 0, 150, 14, Component.m_237113_("To"));
        toBox.m_94199_(32);
        toBox.m_257771_(Component.m_237113_("Player name"));

        subjectBox = new EditBox(font, 0, 0, 150, 14, Component.m_237113_("Subject"));
        subjectBox.m_94199_(100);
        subjectBox.m_257771_(Component.m_237113_("Subject"));

        bodyBox    = new EditBox(font, 0, 0, 150, 14, Component.m_237113_("Body"));
        bodyBox.m_94199_(500);
        bodyBox.m_257771_(Component.m_237113_("Write your message..."));
    }

    private void requestInbox() {
        NetworkHandler.CHANNEL.sendToServer(
            new UpdateComputerDataPacket(computerPos,
                UpdateComputerDataPacket.Type.MAIL_REQUEST_INBOX, ""));
    }

    /**
     * Places the boxes relative to the content origin. The To box is 56 px narrower to leave room
     * for the "Choose..." button. With width 250, the To box is 140 px wide, the subject box 196
     * px and the body box 242 px.
     */
    private void layoutCompose(int cx, int cy) {
        toBox.m_252865_(cx + 46);      toBox.m_253211_(cy + 2);
        subjectBox.m_252865_(cx + 46); subjectBox.m_253211_(cy + 18);
        bodyBox.m_252865_(cx + 4);     bodyBox.m_253211_(cy + 40);
        toBox.m_93674_(width - 54 - 56);
        subjectBox.m_93674_(width - 54);
        bodyBox.m_93674_(width - 8);
    }

    @Override
    protected void renderContent(GuiGraphics g, int cx, int cy, int cw, int ch,
                                  int mx, int my, float pt) {
        Font font = Minecraft.m_91087_().f_91062_;

        // Tabs are 70 px wide on a 72 px step. onContentClicked repeats these numbers for its hit
        // test.
        String[] tabs = {"Inbox", "Compose"};
        for (int i = 0; i < tabs.length; i++) {
            int tx = cx + 4 + i * 72, ty = cy + 2;
            boolean active = tab == i;
            boolean hov    = mx >= tx && mx < tx + 70 && my >= ty && my < ty + 14;
            g.m_280509_(tx, ty, tx + 70, ty + 14,
                active ? 0xFF3FA0E0 : hov ? 0x553FA0E0 : 0xFFD0DDE8);
            g.m_280637_(tx, ty, 70, 14, 0xFF1B4C77);
            g.m_280137_(font, tabs[i], tx + 35, ty + 3,
                active ? 0xFFFFFFFF : 0xFF333333);
        }

        // Counts unread messages for a badge at the Inbox tab's right edge. Math.min caps the
        // digit, so 12 unread shows as "9".
        int unread = 0;
        for (MailMessage m : MailClientState.inbox) if (!m.read) unread++;
        if (unread > 0) {
            g.m_280509_(cx + 68, cy, cx + 78, cy + 8, 0xFFD1372B);
            g.m_280056_(font, String.valueOf(Math.min(unread, 9)), cx + 71, cy + 1, 0xFFFFFFFF, false);
        }

        // Tabs take the top 20 px, so the tab body starts lower and gets 20 px less height.
        int contentY = cy + 20;
        if (tab == 0) renderInbox(g, font, cx, contentY, cw, ch - 20, mx, my);
        else          renderCompose(g, font, cx, contentY, cw, ch - 20, mx, my);
    }

    private void renderInbox(GuiGraphics g, Font font, int cx, int cy,
                              int cw, int ch, int mx, int my) {
        List<MailMessage> inbox = MailClientState.inbox;

        // Detail view of the open message, with a back strip, header, wrapped body and two
        // buttons.
        if (openMessageId != null) {
            MailMessage msg = find(openMessageId);
            if (msg != null) {
                g.m_280509_(cx, cy, cx + cw, cy + 12, 0xFF0E3A5C);
                g.m_280056_(font, "\u2190 Back", cx + 4, cy + 2, 0xFF7ECFFF, false);
                g.m_280056_(font, "From: " + msg.fromName, cx + 4, cy + 16, 0xFF1B4C77, false);
                // The time text is right-aligned 4 px from the edge by measuring its width.
                g.m_280056_(font, timeAgo(msg.timestamp),
                    cx + cw - 4 - font.m_92895_(timeAgo(msg.timestamp)), cy + 16, 0xFF889AAA, false);
                g.m_280056_(font, msg.subject, cx + 4, cy + 27, 0xFF222222, false);
                g.m_280509_(cx + 4, cy + 38, cx + cw - 4, cy + 39, 0xFFD0DDE8);
                List<String> wrapped = wrapText(font, msg.body, cw - 12);
                // At most 8 wrapped lines are drawn; the detail view has no scrolling, so longer
                // bodies are cut off.
                for (int i = 0; i < wrapped.size() && i < 8; i++)
                    g.m_280056_(font, wrapped.get(i), cx + 6, cy + 43 + i * 10, 0xFF333333, false);
                // Both buttons sit 18 px above the bottom. onContentClicked matches them using
                // height - 20 as the content height.
                drawButton(g, font, cx + cw - 60, cy + ch - 18, 56, 15, "Delete", mx, my);
                drawButton(g, font, cx + 4,       cy + ch - 18, 56, 15, "Reply",  mx, my);
                return;
            }
            // The open id no longer resolves, for example after a delete and a refresh. It is
            // cleared, and the list is drawn in this same frame.
            openMessageId = null;
        }

        if (inbox.isEmpty()) {
            g.m_280056_(font, "No mail yet.", cx + 4, cy + 4, 0xFF556677, false);
            return;
        }

        // Rows are 26 px tall: 24 px drawn plus a 2 px gap. With listScroll 30, row 0 sits at
        // top-30 and ends at top-4, so it is skipped; row 1 starts at top-4 and is drawn.
        int rowH = 26, top = cy;
        for (int i = 0; i < inbox.size(); i++) {
            int ry = top + i * rowH - listScroll;
            if (ry + rowH < top || ry > cy + ch) continue;
            MailMessage m = inbox.get(i);
            boolean hov = mx >= cx + 2 && mx < cx + cw - 2 && my >= ry && my < ry + rowH - 2;
            g.m_280509_(cx + 2, ry, cx + cw - 2, ry + rowH - 2,
                hov ? 0xFFEAF6FF : m.read ? 0xFFF8FBFF : 0xFFEFF7FF);
            g.m_280637_(cx + 2, ry, cw - 4, rowH - 2,
                m.read ? 0xFFD0DDE8 : 0xFF3FA0E0);
            // A small square marks unread rows, next to the stronger border colour.
            if (!m.read) g.m_280509_(cx + 4, ry + 4, cx + 7, ry + 7, 0xFF3FA0E0);
            g.m_280056_(font, m.fromName, cx + 10, ry + 3,
                m.read ? 0xFF556677 : 0xFF1B4C77, false);
            g.m_280056_(font, m.subject, cx + 10, ry + 13, 0xFF333333, false);
            String t = timeAgo(m.timestamp);
            g.m_280056_(font, t, cx + cw - 8 - font.m_92895_(t), ry + 3, 0xFF889AAA, false);
        }
    }

    private void renderCompose(GuiGraphics g, Font font, int cx, int cy,
                                int cw, int ch, int mx, int my) {
        // The boxes are laid out before drawing, so they appear where the click code tests them.
        layoutCompose(cx, cy);

        if (pickingRecipient) {
            renderRecipientPicker(g, font, cx, cy, cw, ch, mx, my);
            return;
        }

        g.m_280056_(font, "To:",   cx + 4,  cy + 5,  0xFF1B4C77, false);
        g.m_280056_(font, "Subj:", cx + 4,  cy + 21, 0xFF1B4C77, false);

        toBox.m_88315_(g, mx, my, 0);
        subjectBox.m_88315_(g, mx, my, 0);
        bodyBox.m_88315_(g, mx, my, 0);

        // Sits in the 56 px that layoutCompose leaves to the right of the To box.
        drawButton(g, font, cx + cw - 56, cy + 1, 52, 14, "Choose...", mx, my);

        g.m_280056_(font, "Message:", cx + 4, cy + 30, 0xFF556677, false);
        drawButton(g, font, cx + cw - 62, cy + ch - 18, 58, 16, "Send", mx, my);

        // Compares against the deadline that sendMail set.
        if (System.currentTimeMillis() < sentFlash)
            g.m_280056_(font, "Sent!", cx + 4, cy + ch - 15, 0xFF3EC060, false);
    }

    /**
     * Player picker with 16 px rows starting 14 px below the heading. The bottom 20 px are kept
     * for Cancel.
     */
    private void renderRecipientPicker(GuiGraphics g, Font font, int cx, int cy,
                                       int cw, int ch, int mx, int my) {
        g.m_280056_(font, "Choose a player \u2014 online now:", cx + 4, cy + 2, 0xFF1B4C77, false);
        List<String> names = MailClientState.onlinePlayers;
        int rowH = 16, top = cy + 14;

        if (names.isEmpty()) {
            g.m_280056_(font, "Nobody else online right now.", cx + 4, top, 0xFF7A8B9A, false);
            g.m_280056_(font, "You can still type a name manually.", cx + 4, top + 10, 0xFF7A8B9A, false);
        } else {
            for (int i = 0; i < names.size(); i++) {
                int ry = top + i * rowH;
                // A row that would reach into the Cancel area stops the loop. With cy 0 and ch 170
                // the cutoff is 150, so rows 0 to 7 fit (the row at 126 ends at 142) and row 8 (at
                // 142, ending 158) stops it.
                if (ry + rowH > cy + ch - 20) break;
                boolean hov = mx >= cx + 4 && mx < cx + cw - 4 && my >= ry && my < ry + rowH - 2;
                g.m_280509_(cx + 4, ry, cx + cw - 4, ry + rowH - 2,
                    hov ? 0xFFEAF6FF : 0xFFF8FBFF);
                g.m_280637_(cx + 4, ry, cw - 8, rowH - 2, 0xFFD0DDE8);
                g.m_280056_(font, names.get(i), cx + 8, ry + 3, 0xFF1B4C77, false);
            }
        }

        drawButton(g, font, cx + cw - 60, cy + ch - 18, 56, 16, "Cancel", mx, my);
    }

    /**
     * The hover test uses the same half-open rectangle as the click handlers. The label is placed
     * at the horizontal middle, 4 px from the top.
     */
    private void drawButton(GuiGraphics g, Font font, int bx, int by, int bw, int bh,
                             String label, int mx, int my) {
        boolean hov = mx >= bx && mx < bx + bw && my >= by && my < by + bh;
        g.m_280509_(bx, by, bx + bw, by + bh, hov ? 0xFF3FA0E0 : 0xFFEAF2FA);
        g.m_280637_(bx, by, bw, bh, 0xFF1B4C77);
        g.m_280137_(font, label, bx + bw / 2, by + 4,
            hov ? 0xFFFFFFFF : 0xFF1B4C77);
    }

    /**
     * Linear search of the shared inbox by id. Returns null when no message matches.
     */
    private MailMessage find(long id) {
        for (MailMessage m : MailClientState.inbox) if (m.id == id) return m;
        return null;
    }

    /**
     * Picks a relative label by truncating integer division. 59,999 ms gives 0 min, so "just now".
     * 90 min gives 1 h, so "1h ago". A timestamp in the future gives a negative difference, which
     * also shows "just now".
     */
    private static String timeAgo(long timestamp) {
        long diffMs = System.currentTimeMillis() - timestamp;
        long mins   = diffMs / 60000;
        if (mins < 1)  return "just now";
        if (mins < 60) return mins + "m ago";
        long hours = mins / 60;
        if (hours < 24) return hours + "h ago";
        return TIME_FMT.format(Instant.ofEpochMilli(timestamp));
    }

    /**
     * Greedy word wrap. Splitting with -1 keeps trailing empty lines, so "a\n" yields "a" and "".
     * A single word wider than maxWidth is put on its own line and is not broken. Repeated spaces
     * give empty words, so the extra spaces are kept.
     */
    private static List<String> wrapText(Font font, String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        for (String rawLine : text.split("\n", -1)) {
            StringBuilder cur = new StringBuilder();
            for (String word : rawLine.split(" ")) {
                String candidate = cur.isEmpty() ? word : cur + " " + word;
                if (font.m_92895_(candidate) > maxWidth && !cur.isEmpty()) {
                    lines.add(cur.toString());
                    cur = new StringBuilder(word);
                } else {
                    cur = new StringBuilder(candidate);
                }
            }
            lines.add(cur.toString());
        }
        return lines;
    }

    @Override
    protected boolean onContentClicked(double lx, double ly, int btn,
                                        double mx, double my) {
        // The click coordinates mx and my are absolute, so the content top is rebuilt from the
        // window's y.
        int cy = y + TITLEBAR_HEIGHT;

        String[] tabs = {"Inbox", "Compose"};
        for (int i = 0; i < tabs.length; i++) {
            int tx = x + 4 + i * 72, ty = cy + 2;
            // Switching tabs also closes the player picker.
            if (mx >= tx && mx < tx + 70 && my >= ty && my < ty + 14) {
                tab = i; pickingRecipient = false; return true;
            }
        }

        int contentY = cy + 20;

        if (tab == 0) {
            List<MailMessage> inbox = MailClientState.inbox;

            if (openMessageId != null) {
                MailMessage msg = find(openMessageId);
                if (msg != null) {
                    // The back strip is the top 12 px of the content and the leftmost 40 px of the
                    // window.
                    if (my >= contentY && my < contentY + 12 && mx < x + 40) {
                        openMessageId = null; return true;
                    }
                    int ch = height - 20;
                    if (mx >= x + width - 60 && mx < x + width - 4
                            && my >= contentY + ch - 18 && my < contentY + ch - 3) {
                        // Only the server is told about the delete; the local inbox is left as is
                        // and the view returns to the list.
                        NetworkHandler.CHANNEL.sendToServer(new UpdateComputerDataPacket(
                            computerPos, UpdateComputerDataPacket.Type.MAIL_DELETE,
                            String.valueOf(msg.id)));
                        openMessageId = null; return true;
                    }
                    if (mx >= x + 4 && mx < x + 60
                            && my >= contentY + ch - 18 && my < contentY + ch - 3) {
                        // Reply copies the sender and adds "Re: " only once. "Hello" becomes "Re:
                        // Hello", and "Re: Hello" stays the same.
                        toBox.m_94144_(msg.fromName);
                        subjectBox.m_94144_(msg.subject.startsWith("Re: ")
                            ? msg.subject : "Re: " + msg.subject);
                        bodyBox.m_94144_("");
                        openMessageId = null; tab = 1; return true;
                    }
                }
                // Every other click in the detail view is consumed, so it never reaches the hidden
                // list.
                return true;
            }

            int rowH = 26, top = contentY;
            // Rows are matched by their vertical band only, with listScroll applied just as in
            // rendering.
            for (int i = 0; i < inbox.size(); i++) {
                int ry = top + i * rowH - listScroll;
                if (my >= ry && my < ry + rowH - 2) {
                    MailMessage m = inbox.get(i);
                    openMessageId = m.id;
                    // Read state is set locally at once so styling and the badge update before the
                    // next refresh. The packet goes only for unread messages, so reopening one
                    // sends nothing.
                    if (!m.read) {
                        NetworkHandler.CHANNEL.sendToServer(new UpdateComputerDataPacket(
                            computerPos, UpdateComputerDataPacket.Type.MAIL_MARK_READ,
                            String.valueOf(m.id)));
                        m.read = true;
                    }
                    return true;
                }
            }

        } else {
            // Lays out with the window x as the content origin, so box rectangles match where they
            // were drawn.
            layoutCompose(x, contentY);
            int ch = height - 20;

            if (pickingRecipient) {
                List<String> names = MailClientState.onlinePlayers;
                int rowH = 16, top = contentY + 14;
                for (int i = 0; i < names.size(); i++) {
                    int ry = top + i * rowH;
                    // Uses the same cutoff as renderRecipientPicker, so only drawn rows can be
                    // picked.
                    if (ry + rowH > contentY + ch - 20) break;
                    if (mx >= x + 4 && mx < x + width - 4 && my >= ry && my < ry + rowH - 2) {
                        toBox.m_94144_(names.get(i));
                        pickingRecipient = false;
                        return true;
                    }
                }
                // Cancel
                if (mx >= x + width - 60 && mx < x + width - 4
                        && my >= contentY + ch - 18 && my < contentY + ch) {
                    pickingRecipient = false; return true;
                }
                // While the picker is open, clicks never reach the compose boxes or buttons.
                return true;
            }

            // Each box gets the click, then setFocused sets focus by rectangle. The boxes do not
            // overlap, so at most one stays focused, and a click outside all of them focuses none.
            toBox.m_6375_(mx, my, btn);
            subjectBox.m_6375_(mx, my, btn);
            bodyBox.m_6375_(mx, my, btn);
            setFocused(toBox, mx, my);
            setFocused(subjectBox, mx, my);
            setFocused(bodyBox, mx, my);

            // "Choose..."
            if (mx >= x + width - 56 && mx < x + width - 4
                    && my >= contentY + 1 && my < contentY + 15) {
                // All boxes lose focus so typing goes nowhere while the picker shows, and the
                // server is asked for the player list.
                pickingRecipient = true;
                toBox.m_93692_(false);
                subjectBox.m_93692_(false);
                bodyBox.m_93692_(false);
                NetworkHandler.CHANNEL.sendToServer(new UpdateComputerDataPacket(
                    computerPos, UpdateComputerDataPacket.Type.MAIL_REQUEST_PLAYERLIST, ""));
                return true;
            }

            // Send
            if (mx >= x + width - 62 && mx < x + width - 4
                    && my >= contentY + ch - 18 && my < contentY + ch - 2) {
                sendMail(); return true;
            }
        }
        return true;
    }

    /**
     * Half-open hit test built from the box's own position and size getters.
     */
    private void setFocused(EditBox box, double mx, double my) {
        boolean inside = mx >= box.m_252754_() && mx < box.m_252754_() + box.m_5711_()
                      && my >= box.m_252907_() && my < box.m_252907_() + box.m_93694_();
        box.m_93692_(inside);
    }

    /**
     * Needs a non-empty trimmed recipient and a non-blank body; the subject may be empty. The
     * payload joins the fields with newlines, and the body may hold more, so "Alex", "Hi", "a\nb"
     * becomes "Alex\nHi\na\nb". The fields clear and "Sent!" shows for 1.5 s without waiting for a
     * server reply.
     */
    private void sendMail() {
        String to   = toBox.m_94155_().trim();
        String subj = subjectBox.m_94155_().trim();
        String body = bodyBox.m_94155_();
        if (to.isEmpty() || body.isBlank()) return;
        String value = to + "\n" + subj + "\n" + body;
        NetworkHandler.CHANNEL.sendToServer(new UpdateComputerDataPacket(
            computerPos, UpdateComputerDataPacket.Type.MAIL_SEND, value));
        sentFlash = System.currentTimeMillis() + 1500;
        toBox.m_94144_("");
        subjectBox.m_94144_("");
        bodyBox.m_94144_("");
    }

    /**
     * On the Compose tab a character goes to the first focused box, in To, Subject, Body order.
     * Otherwise it is consumed.
     */
    @Override
    public boolean charTyped(char chr, int modifiers) {
        if (tab == 1) {
            if (toBox.m_93696_())      return toBox.m_5534_(chr, modifiers);
            if (subjectBox.m_93696_()) return subjectBox.m_5534_(chr, modifiers);
            if (bodyBox.m_93696_())    return bodyBox.m_5534_(chr, modifiers);
        }
        return true;
    }

    /**
     * Key presses follow the same routing as charTyped.
     */
    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        if (tab == 1) {
            if (toBox.m_93696_())      return toBox.m_7933_(key, scan, mods);
            if (subjectBox.m_93696_()) return subjectBox.m_7933_(key, scan, mods);
            if (bodyBox.m_93696_())    return bodyBox.m_7933_(key, scan, mods);
        }
        return true;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double delta) {
        // Scrolling works only in the inbox list view. A delta of 1 moves the list up by 12 px,
        // and the offset never drops below 0.
        if (tab == 0 && openMessageId == null)
            listScroll = Math.max(0, listScroll - (int)(delta * 12));
        return true;
    }

    /**
     * Counts ticks. Every 60th tick it resets and asks the server for the inbox again, whichever
     * tab is shown.
     */
    private int refreshTimer = 0;

    @Override
    public void tick() {
        if (++refreshTimer >= 60) {
            refreshTimer = 0;
            requestInbox();
        }
    }
}
