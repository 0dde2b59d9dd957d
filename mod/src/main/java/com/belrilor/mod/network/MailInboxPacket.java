/*
 * Carries a whole mail inbox from server to client as a count followed by seven fields per
 * message. decode reads the fields in the same order and with the same string limits, so encode
 * and decode must change together. On arrival, the decoded list replaces MailClientState.inbox and
 * lastUpdated is stamped with the current time.
 */
package com.belrilor.mod.network;

import com.belrilor.mod.client.MailClientState;
import com.belrilor.mod.data.MailMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class MailInboxPacket {

    private final List<MailMessage> messages;

    public MailInboxPacket(List<MailMessage> messages) {
        this.messages = messages;
    }

    public static void encode(MailInboxPacket pkt, FriendlyByteBuf buf) {
        // An empty list writes only a count of 0. On arrival it decodes to an empty list that
        // still replaces the client inbox.
        buf.m_130130_(pkt.messages.size());
        for (MailMessage m : pkt.messages) {
            buf.writeLong(m.id);
            buf.m_130077_(m.fromUUID);
            // The limits of 64, 128 and 2048 are repeated in decode, and each pair must stay
            // equal.
            buf.m_130072_(m.fromName, 64);
            buf.m_130072_(m.subject,  128);
            buf.m_130072_(m.body,     2048);
            buf.writeLong(m.timestamp);
            buf.writeBoolean(m.read);
        }
    }

    public static MailInboxPacket decode(FriendlyByteBuf buf) {
        // The loop runs n times. Zero or a negative count yields an empty list.
        int n = buf.m_130242_();
        List<MailMessage> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            long    id        = buf.readLong();
            UUID    from      = buf.m_130259_();
            String  fromName  = buf.m_130136_(64);
            String  subject   = buf.m_130136_(128);
            String  body      = buf.m_130136_(2048);
            long    time      = buf.readLong();
            boolean read      = buf.readBoolean();
            list.add(new MailMessage(id, from, fromName, subject, body, time, read));
        }
        return new MailInboxPacket(list);
    }

    public static void handle(MailInboxPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Client side only
            if (Minecraft.m_91087_().f_91073_ != null) {
                // The decoded list object itself is stored, with no copy made here.
                MailClientState.inbox       = pkt.messages;
                MailClientState.lastUpdated = System.currentTimeMillis();
            }
        });
        // The packet is marked handled straight away, before the queued work runs.
        ctx.get().setPacketHandled(true);
    }
}
