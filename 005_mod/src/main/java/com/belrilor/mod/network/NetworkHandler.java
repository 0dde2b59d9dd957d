/*
 * Sets up the mod's single network channel and registers its three packet types on it. register()
 * must run before any of these packets is sent or received. Each registration takes the next value
 * of a shared counter as its id, so the order of the calls fixes the ids both sides must agree on.
 */
package com.belrilor.mod.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both sides compare the peer's version string with PROTOCOL_VERSION for equality, so changing
     * it makes the channel reject peers that still report "1".
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("belrilor", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private static int id = 0;

    private static int nextId() {
        return id++;
    }

    public static void register() {
        // Registered without a direction, unlike the next two, which are limited to
        // client-to-server play messages.
        CHANNEL.registerMessage(nextId(),
                UpdateComputerDataPacket.class,
                UpdateComputerDataPacket::encode,
                UpdateComputerDataPacket::decode,
                UpdateComputerDataPacket::handle
        );

        CHANNEL.registerMessage(nextId(),
                ArcadeAchievementPacket.class,
                ArcadeAchievementPacket::encode,
                ArcadeAchievementPacket::decode,
                ArcadeAchievementPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );

        CHANNEL.registerMessage(nextId(),
                VendingPurchasePacket.class,
                VendingPurchasePacket::encode,
                VendingPurchasePacket::decode,
                VendingPurchasePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
    }
}
