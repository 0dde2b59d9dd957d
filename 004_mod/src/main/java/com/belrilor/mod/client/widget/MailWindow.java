/*
 * Shows a mail client for one computer block, with an inbox tab and a compose tab in the same
 * window. The inbox list is read from MailClientState.inbox, which this window never fills itself:
 * it asks the server for it with a packet when it opens and again every 60 ticks. Mark-read,
 * delete and send actions go out as the same packet type with different payloads. Drawing and
 * click handling each work out the same geometry (tab bar at the top, content 20 px lower, 26 px
 * rows shifted by listScroll), so a layout change must be made in both. openMessageId switches the
 * inbox between the list and a single message, and Reply fills the compose fields before switching
 * tabs.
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

public class MailWindow extends AeroWindow {

    /**
     * Every outgoing packet carries this position, so the server can tell which computer the
     * request is for.
     */
    private final BlockPos computerPos;

    // Tab: 0=Inbox, 1=Compose
    private int tab = 0;

    // Inbox state
    private Long openMessageId = null;  // null = list view
    /**
     * Pixel offset taken off every row's y in both drawing and hit testing; mouseScrolled keeps it
     * from going below 0.
     */
    private int listScroll = 0;

    // Compose state
    private EditBox toBox;
    private EditBox subjectBox;
    private EditBox bodyBox;
    /**
     * Time in epoch milliseconds until which "Sent!" stays visible; the starting value 0 is always
     * in the past, so nothing shows before the first send.
     */
    private long sentFlash = 0;

    /**
     * Used only for messages a day old or more, shown in the system time zone.
     */
    private static final DateTimeFormatter TIME_FMT =
        DateTimeFormatter.ofPattern("MMM d, HH:mm").withZone(ZoneId.systemDefault());

    public MailWindow(BlockPos computerPos, int x, int y) {
        super("Mail", x, y, 250, 210);
        this.computerPos = computerPos;
        // Asked for at once so the first frames can already list mail once the server answers.
        requestInbox();

        Font font = Minecraft.m_91087_().f_91062_;
        // The boxes start at 0,0 because layoutCompose sets their real position before each
        // compose render and each compose click.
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

    /**
     * The payload is empty; the answer ends up in MailClientState.inbox, outside this class.
     */
    private void requestInbox() {
        NetworkHandler.CHANNEL.sendToServer(
            new UpdateComputerDataPacket(computerPos, UpdateComputerDataPacket.Type.MAIL_REQUEST_INBOX, ""));
    }

    // ---- Layout ----

    private void layoutCompose(int cx, int cy) {
        // Both fields start 46 px in, which leaves room for the "To:" and "Subj:" labels drawn at
        // cx + 4.
        toBox.m_252865_(cx + 46);     toBox.m_253211_(cy + 2);
        subjectBox.m_252865_(cx + 46); subjectBox.m_253211_(cy + 18);
        bodyBox.m_252865_(cx + 4);    bodyBox.m_253211_(cy + 40);
        // Widths follow the window width so every box ends 8 px short of it: with width 250, To
        // and Subject are 196 px wide from cx + 46, so they end at cx + 242.
        toBox.m_93674_(width - 54);
        subjectBox.m_93674_(width - 54);
        bodyBox.m_93674_(width - 8);
    }

    // ---- Render ----

    @Override
    protected void renderContent(GuiGraphics g, int cx, int cy, int cw, int ch, int mx, int my, float pt) {
        Font font = Minecraft.m_91087_().f_91062_;

        // Tab bar
        String[] tabs = {"Inbox", "Compose"};
        // Tabs are 70 px wide on a 72 px pitch, so Inbox covers cx+4..cx+74 and Compose
        // cx+76..cx+146; onContentClicked tests the same rectangles.
        for (int i = 0; i < tabs.length; i++) {
            int tx = cx + 4 + i * 72, ty = cy + 2;
            boolean active = tab == i;
            boolean hov = mx >= tx && mx < tx + 70 && my >= ty && my < ty + 14;
            g.m_280509_(tx, ty, tx + 70, ty + 14,
                active ? 0xFF3FA0E0 : hov ? 0x553FA0E0 : 0xFFD0DDE8);
            g.m_280637_(tx, ty, 70, 14, 0xFF1B4C77);
            g.m_280137_(font, tabs[i], tx + 35, ty + 3, active ? 0xFFFFFFFF : 0xFF333333);
        }

        // Unread badge on Inbox tab
        int unread = 0;
        // Counted again every frame from the shared list, so the badge follows refreshes and local
        // mark-read changes without extra state.
        for (MailMessage m : MailClientState.inbox) if (!m.read) unread++;
        if (unread > 0) {
            g.m_280509_(cx + 68, cy, cx + 78, cy + 8, 0xFFD1372B);
            // The badge holds one digit: 12 unread shows as 9.
            g.m_280056_(font, String.valueOf(Math.min(unread, 9)), cx + 71, cy + 1, 0xFFFFFFFF, false);
        }

        // Both sub-views get the area below the 20 px tab bar.
        int contentY = cy + 20;
        if (tab == 0) {
            renderInbox(g, font, cx, contentY, cw, ch - 20, mx, my);
        } else {
            renderCompose(g, font, cx, contentY, cw, ch - 20, mx, my);
        }
    }

    private void renderInbox(GuiGraphics g, Font font, int cx, int cy, int cw, int ch, int mx, int my) {
        List<MailMessage> inbox = MailClientState.inbox;

        // Open message view
        if (openMessageId != null) {
            // Looked up again every frame, so a message that drops out of a refreshed inbox sends
            // the view back to the list.
            MailMessage msg = find(openMessageId);
            if (msg != null) {
                g.m_280509_(cx, cy, cx + cw, cy + 12, 0xFF0E3A5C);
                g.m_280056_(font, "← Back", cx + 4, cy + 2, 0xFF7ECFFF, false);
                g.m_280056_(font, "From: " + msg.fromName, cx + 4, cy + 16, 0xFF1B4C77, false);
                // rel time
                String t = timeAgo(msg.timestamp);
                // Right-aligned by taking the text width off the right edge, 4 px in.
                g.m_280056_(font, t, cx + cw - 4 - font.m_92895_(t), cy + 16, 0xFF889AAA, false);
                g.m_280056_(font, msg.subject, cx + 4, cy + 27, 0xFF222222, false);
                g.m_280509_(cx + 4, cy + 38, cx + cw - 4, cy + 39, 0xFFD0DDE8);

                // Wrap body text
                List<String> wrapped = wrapText(font, msg.body, cw - 12);
                // No more than 8 wrapped lines at 10 px spacing; anything longer is cut off.
                for (int i = 0; i < wrapped.size() && i < 8; i++) {
                    g.m_280056_(font, wrapped.get(i), cx + 6, cy + 43 + i * 10, 0xFF333333, false);
                }

                // Delete + Reply buttons at bottom
                drawButton(g, font, cx + cw - 60, cy + ch - 18, 56, 15, "Delete", mx, my);
                drawButton(g, font, cx + 4, cy + ch - 18, 56, 15, "Reply", mx, my);
                return;
            }
            // Cleared while drawing, so from the next click on, the list handles input again.
            openMessageId = null; // message no longer in the inbox
        }

        if (inbox.isEmpty()) {
            g.m_280056_(font, "No mail yet.", cx + 4, cy + 4, 0xFF556677, false);
            return;
        }

        int rowH = 26;
        int top = cy;
        for (int i = 0; i < inbox.size(); i++) {
            // Row i starts at top + i*26 - listScroll; with listScroll 30, row 1 starts 4 px above
            // the list top.
            int ry = top + i * rowH - listScroll;
            // Only rows that are completely outside the area are skipped; rows that are partly
            // visible are still drawn.
            if (ry + rowH < top || ry > cy + ch) continue;
            MailMessage m = inbox.get(i);
            // The 2 px taken off the height leaves a gap between rows, and the click test in
            // onContentClicked uses the same gap.
            boolean hov = mx >= cx + 2 && mx < cx + cw - 2 && my >= ry && my < ry + rowH - 2;
            g.m_280509_(cx + 2, ry, cx + cw - 2, ry + rowH - 2,
                hov ? 0xFFEAF6FF : m.read ? 0xFFF8FBFF : 0xFFEFF7FF);
            g.m_280637_(cx + 2, ry, cw - 4, rowH - 2,
                m.read ? 0xFFD0DDE8 : 0xFF3FA0E0);
            // A small square marks unread rows, next to the darker border colour.
            if (!m.read) g.m_280509_(cx + 4, ry + 4, cx + 7, ry + 7, 0xFF3FA0E0);
            g.m_280056_(font, m.fromName, cx + 10, ry + 3,
                m.read ? 0xFF556677 : 0xFF1B4C77, false);
            g.m_280056_(font, m.subject, cx + 10, ry + 13, 0xFF333333, false);
            String t = timeAgo(m.timestamp);
            g.m_280056_(font, t, cx + cw - 8 - font.m_92895_(t), ry + 3, 0xFF889AAA, false);
        }
    }

    private void renderCompose(GuiGraphics g, Font font, int cx, int cy, int cw, int ch, int mx, int my) {
        // Laid out again every frame so the boxes follow the window when it moves.
        layoutCompose(cx, cy);
        g.m_280056_(font, "To:",   cx + 4, cy + 5,  0xFF1B4C77, false);
        g.m_280056_(font, "Subj:", cx + 4, cy + 21, 0xFF1B4C77, false);
        toBox.m_88315_(g, mx, my, 0f);
        subjectBox.m_88315_(g, mx, my, 0f);
        bodyBox.m_88315_(g, mx, my, 0f);
        g.m_280056_(font, "Message:", cx + 4, cy + 30, 0xFF556677, false);

        // Send button
        drawButton(g, font, cx + cw - 62, cy + ch - 18, 58, 16, "Send", mx, my);

        // Sent confirmation flash
        if (System.currentTimeMillis() < sentFlash) {
            g.m_280056_(font, "Sent!", cx + 4, cy + ch - 15, 0xFF3EC060, false);
        }
    }

    private void drawButton(GuiGraphics g, Font font, int bx, int by, int bw, int bh, String label, int mx, int my) {
        // Half-open bounds, so a pixel on the right or bottom edge does not count as hover.
        boolean hov = mx >= bx && mx < bx + bw && my >= by && my < by + bh;
        g.m_280509_(bx, by, bx + bw, by + bh, hov ? 0xFF3FA0E0 : 0xFFEAF2FA);
        g.m_280637_(bx, by, bw, bh, 0xFF1B4C77);
        g.m_280137_(font, label, bx + bw / 2, by + 4, hov ? 0xFFFFFFFF : 0xFF1B4C77);
    }

    // ---- Helpers ----

    private MailMessage find(long id) {
        // Linear search by id; it returns null when the id is missing, and callers take that to
        // mean the message is gone.
        for (MailMessage m : MailClientState.inbox) if (m.id == id) return m;
        return null;
    }

    private static String timeAgo(long timestamp) {
        // Integer division rounds toward zero: 90 000 ms gives 1 minute, so "1m ago", and 3 600
        // 000 ms gives 60 minutes, so "1h ago". A timestamp in the future makes mins zero or
        // negative, which shows "just now".
        long diffMs = System.currentTimeMillis() - timestamp;
        long mins = diffMs / 60000;
        if (mins < 1) return "just now";
        if (mins < 60) return mins + "m ago";
        long hours = mins / 60;
        if (hours < 24) return hours + "h ago";
        return TIME_FMT.format(Instant.ofEpochMilli(timestamp));
    }

    private static List<String> wrapText(Font font, String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        // The limit -1 keeps trailing empty pieces, so blank lines in the body, including a final
        // one, become empty output lines.
        for (String rawLine : text.split("\n", -1)) {
            StringBuilder cur = new StringBuilder();
            for (String word : rawLine.split(" ")) {
                String candidate = cur.isEmpty() ? word : cur + " " + word;
                // Breaks only when cur already holds text, so a single word wider than maxWidth
                // gets its own line and is not split. Runs of spaces give empty words, and each
                // one adds a space.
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

    // ---- Input ----

    @Override
    protected boolean onContentClicked(double lx, double ly, int btn, double mx, double my) {
        // Works in absolute screen coordinates from the window's x and y, because this callback
        // gets no content origin; the tab rectangles match the ones renderContent draws.
        int cy = y + TITLEBAR_HEIGHT;
        String[] tabs = {"Inbox", "Compose"};
        for (int i = 0; i < tabs.length; i++) {
            int tx = x + 4 + i * 72, ty = cy + 2;
            if (mx >= tx && mx < tx + 70 && my >= ty && my < ty + 14) {
                tab = i; return true;
            }
        }

        int contentY = cy + 20;
        if (tab == 0) {
            // Inbox
            List<MailMessage> inbox = MailClientState.inbox;
            // While a message is open every click is consumed, even where nothing was hit.
            if (openMessageId != null) {
                MailMessage msg = find(openMessageId);
                if (msg != null) {
                    // Back button
                    if (my >= contentY && my < contentY + 12 && mx < x + 40) {
                        openMessageId = null; return true;
                    }
                    // Delete
                    int ch = height - 20;
                    if (mx >= x + width - 60 && mx < x + width - 4 &&
                        my >= contentY + ch - 18 && my < contentY + ch - 3) {
                        // The id goes out as a decimal string; the local inbox list is not changed
                        // here.
                        NetworkHandler.CHANNEL.sendToServer(
                            new UpdateComputerDataPacket(computerPos,
                                UpdateComputerDataPacket.Type.MAIL_DELETE, String.valueOf(msg.id)));
                        openMessageId = null;
                        return true;
                    }
                    // Reply
                    if (mx >= x + 4 && mx < x + 60 &&
                        my >= contentY + ch - 18 && my < contentY + ch - 3) {
                        toBox.m_94144_(msg.fromName);
                        // "Re: " is added only once: "Hi" becomes "Re: Hi", and "Re: Hi" stays as
                        // it is.
                        subjectBox.m_94144_(msg.subject.startsWith("Re: ") ? msg.subject : "Re: " + msg.subject);
                        bodyBox.m_94144_("");
                        openMessageId = null;
                        // Switches straight to Compose with the recipient and subject filled in
                        // and the body empty.
                        tab = 1;
                        return true;
                    }
                }
                return true;
            }
            // List
            int rowH = 26, top = contentY;
            // The row is chosen by its y range alone, with the same 26 px pitch and listScroll as
            // renderInbox.
            for (int i = 0; i < inbox.size(); i++) {
                int ry = top + i * rowH - listScroll;
                if (my >= ry && my < ry + rowH - 2) {
                    MailMessage m = inbox.get(i);
                    openMessageId = m.id;
                    if (!m.read) {
                        NetworkHandler.CHANNEL.sendToServer(
                            new UpdateComputerDataPacket(computerPos,
                                UpdateComputerDataPacket.Type.MAIL_MARK_READ, String.valueOf(m.id)));
                        // Set locally at once, so the unread marker and badge go away without
                        // waiting for the server; the packet is sent only while the message is
                        // still unread.
                        m.read = true;
                    }
                    return true;
                }
            }
        } else {
            // Compose
            layoutCompose(x, contentY);
            // Every box gets the click. Focus is then set from the pointer position; the three
            // boxes sit at y offsets 2, 18 and 40 with height 14 and do not overlap, so no more
            // than one ends up focused.
            toBox.m_6375_(mx, my, btn);
            subjectBox.m_6375_(mx, my, btn);
            bodyBox.m_6375_(mx, my, btn);
            setFocused(toBox, mx, my);
            setFocused(subjectBox, mx, my);
            setFocused(bodyBox, mx, my);

            int ch = height - 20;
            // The Send hit box is 58 px wide and ends 4 px from the right, matching the drawn 58 x
            // 16 button.
            if (mx >= x + width - 62 && mx < x + width - 4 &&
                my >= contentY + ch - 18 && my < contentY + ch - 2) {
                sendMail();
                return true;
            }
        }
        return true;
    }

    private void setFocused(EditBox box, double mx, double my) {
        // Half-open test against the box's own position and size as they are now.
        boolean inside = mx >= box.m_252754_() && mx < box.m_252754_() + box.m_5711_()
            && my >= box.m_252907_() && my < box.m_252907_() + box.m_93694_();
        box.m_93692_(inside);
    }

    private void sendMail() {
        String to = toBox.m_94155_().trim();
        String subj = subjectBox.m_94155_().trim();
        String body = bodyBox.m_94155_();
        // Recipient and subject are trimmed but the body is not; nothing goes out without a
        // recipient and a non-blank body, while an empty subject is allowed.
        if (to.isEmpty() || body.isBlank()) return;
        // Encode: "to\nsubject\nbody"
        String value = to + "\n" + subj + "\n" + body;
        NetworkHandler.CHANNEL.sendToServer(
            new UpdateComputerDataPacket(computerPos, UpdateComputerDataPacket.Type.MAIL_SEND, value));
        // The fields are cleared right after sending, whatever the server answers.
        sentFlash = System.currentTimeMillis() + 1500;
        toBox.m_94144_("");
        subjectBox.m_94144_("");
        bodyBox.m_94144_("");
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        // Typed characters go only to the first focused box on the compose tab; otherwise they are
        // swallowed by returning true.
        if (tab == 1) {
            if (toBox.m_93696_())      return toBox.m_5534_(chr, modifiers);
            if (subjectBox.m_93696_()) return subjectBox.m_5534_(chr, modifiers);
            if (bodyBox.m_93696_())    return bodyBox.m_5534_(chr, modifiers);
        }
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        if (tab == 1) {
            // Same routing as charTyped: the first focused compose box gets the key, and otherwise
            // it is consumed.
            if (toBox.m_93696_())      return toBox.m_7933_(key, scan, mods);
            if (subjectBox.m_93696_()) return subjectBox.m_7933_(key, scan, mods);
            if (bodyBox.m_93696_())    return bodyBox.m_7933_(key, scan, mods);
        }
        return true;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double delta) {
        if (tab == 0 && openMessageId == null) {
            // Each scroll unit moves the list 12 px, and a positive delta scrolls toward the top;
            // it only applies while the list is showing.
            listScroll = Math.max(0, listScroll - (int)(delta * 12));
        }
        return true;
    }

    /**
     * Counts ticks since the last inbox request.
     */
    private int refreshTimer = 0;

    @Override
    public void tick() {
        refreshTimer++;
        // Every 60 ticks, which is three seconds at the usual 20 ticks per second, whether or not
        // the inbox tab is showing.
        if (refreshTimer >= 60) { // refresh inbox every 60 ticks
            refreshTimer = 0;
            requestInbox();
        }
    }
}
