// Stand-in for Minecraft 1.20.1 (not the real game): server-to-client packet carrying a block entity's update tag.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos;
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) { this.pos = pos; this.tag = tag; }

    /** create: the packet for a block entity, holding its update tag (getUpdateTag, m_5995_) */
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) {
        CompoundTag t = be.m_5995_();
        return new ClientboundBlockEntityDataPacket(be.m_58899_(), t == null ? null : t.m_6426_());
    }
}
