/*
 * Builds the one "belrilor:main" channel and registers each packet class on it with sequential
 * ids. Each registration binds a class to its encode, decode and handle methods, and all but one
 * also fix the direction it may travel. The ids come from a shared counter, so register must run
 * once and in the same order on client and server.
 */
package com.belrilor.mod.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    /**
     * Both the client and server checks accept the other side only when its version string equals
     * "1", so changing this value makes sides with different values refuse the channel.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("belrilor", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );
    /**
     * nextId returns the current value and then increments it, so the eight messages get ids 0
     * through 7 in registration order; a second call to register would continue from 8.
     */
    private static int id = 0;
    private static int nextId() { return id++; }

    public static void register() {
        // Unlike the others, no direction is passed here, so this registration does not limit
        // which side may send it.
        CHANNEL.registerMessage(nextId(), UpdateComputerDataPacket.class,
                UpdateComputerDataPacket::encode, UpdateComputerDataPacket::decode,
                UpdateComputerDataPacket::handle);
        CHANNEL.registerMessage(nextId(), ArcadeAchievementPacket.class,
                ArcadeAchievementPacket::encode, ArcadeAchievementPacket::decode,
                ArcadeAchievementPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(nextId(), VendingPurchasePacket.class,
                VendingPurchasePacket::encode, VendingPurchasePacket::decode,
                VendingPurchasePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(nextId(), MailInboxPacket.class,
                MailInboxPacket::encode, MailInboxPacket::decode,
                MailInboxPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(nextId(), ReadDaybreakLogPacket.class,
                ReadDaybreakLogPacket::encode, ReadDaybreakLogPacket::decode,
                ReadDaybreakLogPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(nextId(), GiveConsoleRewardPacket.class,
                GiveConsoleRewardPacket::encode, GiveConsoleRewardPacket::decode,
                GiveConsoleRewardPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(nextId(), SaveDungeonProgressPacket.class,
                SaveDungeonProgressPacket::encode, SaveDungeonProgressPacket::decode,
                SaveDungeonProgressPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        // Appending new packets at the end keeps ids 0 to 7 unchanged; inserting one earlier
        // shifts every later id.
        CHANNEL.registerMessage(nextId(), MailPlayerListPacket.class,
                MailPlayerListPacket::encode, MailPlayerListPacket::decode,
                MailPlayerListPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }
}
