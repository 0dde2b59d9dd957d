/*
 * Opens one Forge network channel, "belrilor:main", and registers the computer-data packet on it,
 * with a sequential id for each message type.
 */
package com.belrilor.mod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Client and server each accept the other side only when it reports the same version string
     * "1", so a peer with a different value is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("belrilor", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private static int id = 0;
    private static int nextId() { return id++; }

    public static void register() {
        CHANNEL.registerMessage(
                nextId(),
                UpdateComputerDataPacket.class,
                UpdateComputerDataPacket::encode,
                UpdateComputerDataPacket::decode,
                UpdateComputerDataPacket::handle
        );
    }
}
