// Stand-in for Minecraft 1.20.1 (not the real game): server-to-client packet carrying a block entity's update tag.
// Nothing sends it: the stand-in hands the update tag to the client level itself.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private ClientboundBlockEntityDataPacket() {}

    /** create: the packet for a block entity */
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) { return new ClientboundBlockEntityDataPacket(); }
}
