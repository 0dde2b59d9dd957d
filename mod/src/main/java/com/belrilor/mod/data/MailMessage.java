/*
 * Holds one inbox entry and converts it to and from an NBT CompoundTag. MailData creates messages
 * in send, writes them through save, rebuilds them with load, and sets read through markRead.
 */
package com.belrilor.mod.data;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/**
 * A single mail message stored in a player's inbox.
 */
public class MailMessage {
    public final long   id;
    public final UUID   fromUUID;
    public final String fromName;
    public final String subject;
    public final String body;
    public final long   timestamp;     // System.currentTimeMillis at creation
    /**
     * This is the only mutable field, so a message can be marked read in place without building a
     * new one.
     */
    public boolean      read;

    public MailMessage(long id, UUID fromUUID, String fromName,
                       String subject, String body, long timestamp, boolean read) {
        this.id = id; this.fromUUID = fromUUID; this.fromName = fromName;
        this.subject = subject; this.body = body; this.timestamp = timestamp;
        this.read = read;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("Id",      id);
        tag.m_128362_("From",    fromUUID);
        tag.m_128359_("FromName", fromName);
        tag.m_128359_("Subject",  subject);
        tag.m_128359_("Body",     body);
        tag.m_128356_("Time",    timestamp);
        tag.m_128379_("Read", read);
        return tag;
    }

    /**
     * Reads the same keys that save writes. A tag without From still loads, with new UUID(0,0) as
     * the sender.
     */
    public static MailMessage load(CompoundTag tag) {
        return new MailMessage(
            tag.m_128454_("Id"),
            tag.m_128403_("From") ? tag.m_128342_("From") : new UUID(0,0),
            tag.m_128461_("FromName"),
            tag.m_128461_("Subject"),
            tag.m_128461_("Body"),
            tag.m_128454_("Time"),
            tag.m_128471_("Read")
        );
    }
}
