/*
 * Drives the Mail app through Host commands and checks both what the window draws and what
 * MailData stores on the server. openMail adds the players, places and switches on a router, then
 * calls mailOn, which powers a computer and opens its Mail window. send fills the Compose form by
 * clicking each field and typing into it. inboxOf reads a player's stored inbox directly, and
 * screen renders one frame and dumps its draw calls. The player added last is the one who acts, so
 * a test changes sender by adding that player again.
 */
package com.belrilor.mod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.belrilor.mod.data.MailData;
import com.belrilor.mod.data.MailMessage;

import standin.Host;

/** Mail between players: a computer with a powered router beside it; the Mail window at 170,60 (content from 98). */
class MailTest {

    /** Starts a world where the given players have joined, then the current player opens Mail on a computer at X 64 Z. */
    private static void openMail(int x, int z, String... others) {
        Host.start("com.belrilor.mod.BelriLor");
        // Others join before Steve, so Steve, added last, is the acting player until a test adds
        // someone else.
        for (String o : others) Host.run("player " + o);
        Host.run("player Steve");
        // The router stands three blocks from a computer at X 0, and using it switches it on;
        // RouterInternetTest shows Mail refused while the router is off.
        Host.run("place belrilor:router 3 64 2");
        Host.run("use 3 64 2");
        mailOn(x, z);
    }

    private static void mailOn(int x, int z) {
        // Sneak-use powers the computer and a plain use opens its desktop. Two frames let it
        // settle, the two clicks on the Mail icon at 270,65 act as a double click, and the last
        // frame draws the window so later clicks land on it.
        Host.runAll("place belrilor:aero_computer " + x + " 64 " + z, "sneak on", "use " + x + " 64 " + z, "sneak off",
                "use " + x + " 64 " + z, "frame 2", "click 270 65", "click 270 65", "frame 1");
    }

    /** Compose tab: To, Subject, Body, then Send (clicked at its lowest drawn row). */
    private static List<String> send(String to, String subject, String body) {
        // Clicks the Compose tab, focuses each field before typing into it, then clicks Send. It
        // returns all the printed output, so callers look for the actionbar and chat lines the
        // send produced.
        return Host.runAll("click 270 85", "click 250 105", "type " + to, "click 250 121", "type " + subject,
                "click 200 143", "type " + body, "click 380 285");
    }

    private static List<MailMessage> inboxOf(String name) {
        var sl = Host.serverLevel();
        // Reads the inbox from server data by the named player's id, so it checks what was stored,
        // whatever the window shows.
        return MailData.get(sl).getInbox(sl.m_7654_().m_129927_().m_10996_(name).get().getId());
    }

    /**
     * Renders one frame before the dump, so the draw calls show the latest state.
     */
    private static List<String> screen() { return Host.runAll("frame 1", "screen"); }

    @Test
    void sendStoresTheMailAndTellsTheRecipient() {
        openMail(0, 2, "Alex");
        List<String> out = send("Alex", "Hello there", "How are you?");
        assertTrue(out.contains("[actionbar] §aMail sent to Alex!"), out.toString());
        // The recipient is told in chat; the line is tagged with the player who received it.
        assertTrue(out.contains("[chat] (to Alex) §b✉ New mail from Steve!"), out.toString());
        MailMessage m = inboxOf("Alex").get(0);
        // Joining the fields into one string lets a single assertion show every mismatch; the new
        // message is unread.
        assertEquals("Steve|Hello there|How are you?|false", m.fromName + "|" + m.subject + "|" + m.body + "|" + m.read);
        send("Alex", "Again", "Second");
        // The second send sits at index 0, so the inbox lists the newest message first.
        assertEquals("Again", inboxOf("Alex").get(0).subject, "newest first");
    }

    @Test
    void sendRefusesEmptyUnknownAndSelfAndNamesAnEmptySubject() {
        openMail(0, 2, "Alex");
        // An unseen name and the sender's own name are both refused with a red actionbar, and
        // nothing reaches Alex's inbox.
        assertTrue(send("Zed", "Hi", "x").contains("[actionbar] §cPlayer \"Zed\" hasn't been seen on this server."));
        assertTrue(send("Steve", "Hi", "x").contains("[actionbar] §cYou can't mail yourself."));
        assertTrue(inboxOf("Alex").isEmpty());
        send("Alex", "", "no subject here");
        // An empty subject is stored as "(no subject)" rather than refused.
        assertEquals("(no subject)", inboxOf("Alex").get(0).subject);
        // An empty body gives no actionbar line at all, and the count staying at 1 shows nothing
        // was stored.
        assertFalse(String.join("\n", send("Alex", "Hi", "")).contains("[actionbar]"), "an empty body sends nothing");
        assertEquals(1, inboxOf("Alex").size());
    }

    @Test
    void inboxShowsUnreadOpensMarksReadRepliesAndDeletes() {
        openMail(0, 2, "Alex");
        send("Alex", "Hello there", "How are you?");
        Host.run("player Alex");
        // Alex, added last, now acts and opens Mail on a second computer at 0 64 -2, which the
        // same router also reaches.
        mailOn(0, -2);
        List<String> s = screen();
        assertTrue(s.contains("[draw] text \"1\" at 241,79 color 0xFFFFFFFF"), "unread badge: " + s);
        assertTrue(s.contains("[draw] text \"Hello there\" at 180,111 color 0xFF333333"), s.toString());

        // Clicking the first inbox row opens the message; this marks it read on the server and
        // removes the badge.
        Host.run("click 250 105");
        s = screen();
        assertTrue(s.contains("[draw] text \"From: Steve\" at 174,114 color 0xFF1B4C77"), s.toString());
        assertTrue(s.contains("[draw] text \"How are you?\" at 176,141 color 0xFF333333"), s.toString());
        assertFalse(s.toString().contains("text \"1\" at 241,79"), "badge gone");
        assertTrue(inboxOf("Alex").get(0).read);

        // Reply switches to Compose with To set to the sender and "Re: " put before the subject.
        Host.run("click 200 284");
        s = screen();
        assertTrue(s.contains("[draw] text \"Steve\" at 220,103 color 0xFFE0E0E0 shadow"), "Reply fills To: " + s);
        assertTrue(s.contains("[draw] text \"Re: Hello there\" at 220,119 color 0xFFE0E0E0 shadow"), s.toString());

        // Back to the inbox, open the message again and click at 286, one row below Delete; only
        // the click at 284 deletes.
        Host.runAll("click 200 85", "click 250 105", "click 380 286");
        assertFalse(inboxOf("Alex").isEmpty(), "a click below Delete deletes nothing");
        Host.run("click 380 284");
        assertTrue(inboxOf("Alex").isEmpty());
        assertTrue(screen().contains("[draw] text \"No mail yet.\" at 174,102 color 0xFF556677"));

        var steve = Host.serverLevel().m_7654_().m_129927_().m_10996_("Steve").get().getId();
        // Adds a message through MailData without touching the window; after 60 frames the open
        // window lists it, so the window reloads its inbox by itself.
        MailData.get(Host.serverLevel()).send(Host.serverPlayer().m_20148_(), steve, "Steve", "Later", "b");
        Host.run("frame 60");
        assertTrue(screen().contains("[draw] text \"Later\" at 180,111 color 0xFF333333"), "the window refreshes its inbox");
    }

    @Test
    void chooseListsTheOtherOnlinePlayersAndFillsTo() {
        // Nine other players fill the picker: Alex is drawn at y 115 and P9 at 243, 16 pixels a
        // row, so the nine names take rows 0 to 8.
        openMail(0, 2, "Alex", "Bob", "P3", "P4", "P5", "P6", "P7", "P8", "P9");
        // The Compose tab, then the picker button at 390,105 beside To.
        Host.runAll("click 270 85", "click 390 105");
        List<String> s = screen();
        assertTrue(s.contains("[draw] text \"Alex\" at 178,115 color 0xFF1B4C77"), s.toString());
        assertTrue(s.contains("[draw] text \"P9\" at 178,243 color 0xFF1B4C77"), s.toString());
        assertFalse(s.toString().contains("text \"Steve\""), "not the sender");
        Host.run("click 250 252"); // the last row, where it is drawn
        // Picking a row copies the name into To, drawn at 220,103 like a typed entry.
        assertTrue(screen().contains("[draw] text \"P9\" at 220,103 color 0xFFE0E0E0 shadow"));
        // Reopens the picker and clicks Cancel at 380,285, where Send sits once the picker is
        // closed; Send being drawn again shows the picker has closed.
        Host.runAll("click 390 105", "click 380 285");
        assertTrue(screen().stream().anyMatch(l -> l.startsWith("[draw] text \"Send\" at 375,274")), "Cancel closes the picker");
    }
}
