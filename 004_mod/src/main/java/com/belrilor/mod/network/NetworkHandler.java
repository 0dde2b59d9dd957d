/*
 * Creates the mod's one SimpleChannel, belrilor:main, and register() binds five packet classes to
 * it, each through its encode, decode and handle methods. Both the client and server accept checks
 * compare against PROTOCOL_VERSION, so peers must report exactly "1".
 */
package com.belrilor.mod.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {

    /**
     * Changing this string makes the channel refuse any peer still reporting "1".
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("belrilor", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Ids are handed out in call order: UpdateComputerDataPacket 0, ArcadeAchievementPacket 1,
     * VendingPurchasePacket 2, MailInboxPacket 3 and ReadDaybreakLogPacket 4. Both sides must
     * register in the same order. A second call to register would keep counting from 5.
     */
    private static int id = 0;
    private static int nextId() { return id++; }

    public static void register() {
        // This is the only registration without a direction argument, so no direction is pinned
        // for it. The other four are fixed to PLAY_TO_SERVER or PLAY_TO_CLIENT.
        CHANNEL.registerMessage(nextId(),
                UpdateComputerDataPacket.class,
                UpdateComputerDataPacket::encode,
                UpdateComputerDataPacket::decode,
                UpdateComputerDataPacket::handle);

        CHANNEL.registerMessage(nextId(),
                ArcadeAchievementPacket.class,
                ArcadeAchievementPacket::encode,
                ArcadeAchievementPacket::decode,
                ArcadeAchievementPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));

        CHANNEL.registerMessage(nextId(),
                VendingPurchasePacket.class,
                VendingPurchasePacket::encode,
                VendingPurchasePacket::decode,
                VendingPurchasePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));

        // This is the one packet fixed to travel toward the client, and its handler writes
        // client-side mail state.
        CHANNEL.registerMessage(nextId(),
                MailInboxPacket.class,
                MailInboxPacket::encode,
                MailInboxPacket::decode,
                MailInboxPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(nextId(),
                ReadDaybreakLogPacket.class,
                ReadDaybreakLogPacket::encode,
                ReadDaybreakLogPacket::decode,
                ReadDaybreakLogPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }
}
