package com.belrilor.mod.network;

import com.belrilor.mod.advancement.AeroTriggers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server: the player reached a high score in an arcade game.
 * The server fires the arcade_high_score advancement trigger for the sender.
 * The packet carries no data.
 */
public class ArcadeAchievementPacket {

    public ArcadeAchievementPacket() {}

    public static void encode(ArcadeAchievementPacket pkt, FriendlyByteBuf buf) {
        // nothing to write
    }

    public static ArcadeAchievementPacket decode(FriendlyByteBuf buf) {
        return new ArcadeAchievementPacket();
    }

    public static void handle(ArcadeAchievementPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            AeroTriggers.ARCADE_HIGH_SCORE.trigger(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
