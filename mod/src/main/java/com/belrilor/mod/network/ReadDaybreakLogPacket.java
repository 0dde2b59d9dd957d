package com.belrilor.mod.network;

import com.belrilor.mod.advancement.AeroTriggers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server: the player opened DAYBREAK.LOG in AERO DOS.
 * The server fires the read_daybreak_log advancement trigger for the sender.
 * The packet carries no data.
 */
public class ReadDaybreakLogPacket {

    public ReadDaybreakLogPacket() {}

    public static void encode(ReadDaybreakLogPacket pkt, FriendlyByteBuf buf) {
        // nothing to write
    }

    public static ReadDaybreakLogPacket decode(FriendlyByteBuf buf) {
        return new ReadDaybreakLogPacket();
    }

    public static void handle(ReadDaybreakLogPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            AeroTriggers.READ_DAYBREAK_LOG.trigger(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
