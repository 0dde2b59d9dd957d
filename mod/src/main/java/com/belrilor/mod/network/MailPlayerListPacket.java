/*
 * Sends a list of player names from server to client, where the handler replaces
 * MailClientState.onlinePlayers with the decoded list. The wire format is a count followed by that
 * many strings, each bounded by 64 on both sides.
 */
package com.belrilor.mod.network;

import com.belrilor.mod.client.MailClientState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: sends a list of player names, stored in
 * MailClientState.onlinePlayers on the client.
 */
public class MailPlayerListPacket {

    private final List<String> names;

    public MailPlayerListPacket(List<String> names) {
        this.names = names;
    }

    public static void encode(MailPlayerListPacket pkt, FriendlyByteBuf buf) {
        buf.m_130130_(pkt.names.size());
        for (String n : pkt.names) buf.m_130072_(n, 64);
    }

    public static MailPlayerListPacket decode(FriendlyByteBuf buf) {
        int count = buf.m_130242_();
        List<String> list = new ArrayList<>();
        // Reads exactly as many strings as the count says; a count of 0 gives an empty list.
        for (int i = 0; i < count; i++) list.add(buf.m_130136_(64));
        return new MailPlayerListPacket(list);
    }

    public static void handle(MailPlayerListPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // The list is stored only while m_91087_().f_91073_ is non-null; otherwise the
            // received names are dropped.
            if (Minecraft.m_91087_().f_91073_ != null) {
                MailClientState.onlinePlayers = pkt.names;
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
