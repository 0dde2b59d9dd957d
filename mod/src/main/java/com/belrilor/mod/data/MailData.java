package com.belrilor.mod.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persistent world-level store for AeroMail inboxes.
 *
 * Stored in the OVERWORLD SavedData so that all dimensions see the
 * same mail.
 *
 * Structure:  inboxes -> Map<UUID, List<MailMessage>>
 * Newest messages are at index 0.
 */
public class MailData extends SavedData {

    private static final String DATA_NAME  = "belrilor_mail_data";
    /**
     * Once an inbox grows past this, send() drops the oldest messages from the tail.
     */
    private static final int    MAX_PER_INBOX = 60;  // cap per user

    // owner UUID -> list of messages (newest first)
    private final Map<UUID, List<MailMessage>> inboxes = new HashMap<>();

    /**
     * One counter shared by all inboxes and saved with them, so ids stay unique across owners and
     * restarts. The first message sent gets id 1.
     */
    private long nextId = 1L;

    // ── Factory helpers ───────────────────────────────────────
    public static MailData get(ServerLevel anyLevel) {
        // Always store in overworld
        ServerLevel level = anyLevel.m_7654_().m_129783_();
        // The first lambda rebuilds the store from a saved tag. MailData::new gives an empty store
        // when nothing is saved under DATA_NAME.
        return level.m_8895_().m_164861_(
            tag -> { MailData d = new MailData(); d.load(tag); return d; },
            MailData::new,
            DATA_NAME);
    }

    // ── NBT load ──────────────────────────────────────────────
    public void load(CompoundTag tag) {
        // A save without NextId restarts numbering at 1.
        nextId = tag.m_128441_("NextId") ? tag.m_128454_("NextId") : 1L;
        CompoundTag all = tag.m_128469_("Inboxes");
        // Keys are owner UUIDs in string form. A key that does not parse, or an inbox whose
        // entries fail to load, is skipped as a whole and the rest still load. Entries are added
        // to the map without clearing it, which is fine because get() only calls this on a new
        // instance.
        for (String key : all.m_128431_()) {
            try {
                UUID   owner = UUID.fromString(key);
                // 10 is the NBT compound tag type, the form that MailMessage.save() writes.
                ListTag list = all.m_128437_(key, 10);
                List<MailMessage> msgs = new ArrayList<>();
                for (int i = 0; i < list.size(); i++)
                    msgs.add(MailMessage.load(list.m_128728_(i)));
                inboxes.put(owner, msgs);
            } catch (Exception ignored) {}
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128356_("NextId", nextId);
        CompoundTag all = new CompoundTag();
        // Empty inboxes left behind by getInbox() are written too, as empty lists.
        inboxes.forEach((owner, msgs) -> {
            ListTag list = new ListTag();
            for (MailMessage m : msgs) list.add(m.save());
            all.m_128365_(owner.toString(), list);
        });
        tag.m_128365_("Inboxes", all);
        return tag;
    }

    // ── Public API ────────────────────────────────────────────

    /** Get (or create) the inbox for a player. */
    public List<MailMessage> getInbox(UUID owner) {
        // Reads create the inbox as well, so countUnread or markRead on an unknown owner stores an
        // empty list. The returned list is the stored one, so a caller's edits change saved state
        // directly.
        return inboxes.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    /**
     * Send a message FROM fromUUID TO toUUID.
     * @return the new message
     */
    public MailMessage send(UUID toUUID, UUID fromUUID, String fromName,
                            String subject, String body) {
        MailMessage msg = new MailMessage(
            nextId++, fromUUID, fromName, subject, body,
            System.currentTimeMillis(), false);

        List<MailMessage> inbox = getInbox(toUUID);
        // With a full inbox of 60, this makes 61 entries. The loop then removes index 60, the
        // oldest message.
        inbox.add(0, msg); // newest first
        // Enforce cap
        while (inbox.size() > MAX_PER_INBOX) inbox.remove(inbox.size() - 1);
        // Every mutation ends by marking the data dirty. Without it the change may not reach disk.
        m_77762_();
        return msg;
    }

    /** Mark a message as read. No-op if not found. */
    public void markRead(UUID owner, long messageId) {
        for (MailMessage m : getInbox(owner)) {
            // Ids are unique, so the first match is the only one.
            if (m.id == messageId) {
                m.read = true;
                m_77762_();
                return;
            }
        }
    }

    /** Delete a message from the inbox. No-op if not found. */
    public void delete(UUID owner, long messageId) {
        List<MailMessage> inbox = getInbox(owner);
        boolean removed = inbox.removeIf(m -> m.id == messageId);
        // Only mark dirty when something was actually removed.
        if (removed) m_77762_();
    }

    /** Count unread messages for a player. */
    public int countUnread(UUID owner) {
        int n = 0;
        for (MailMessage m : getInbox(owner)) if (!m.read) n++;
        return n;
    }
}
