// Stand-in for Minecraft 1.20.1 (not the real game): data attached to a block in a level.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    /** level */
    protected Level f_58857_;
    /** worldPosition */
    protected final BlockPos f_58858_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        this.blockState = state;
    }

    /** getLevel */
    public Level m_58904_() { return f_58857_; }
    /** getBlockPos */
    public BlockPos m_58899_() { return f_58858_; }
    /** getBlockState */
    public BlockState m_58900_() { return blockState; }
    /** setChanged (nothing is saved here) */
    public void m_6596_() {}

    /** saveAdditional: write the block entity's data. */
    protected void m_183515_(CompoundTag tag) {}
    /** load: read the block entity's data. */
    public void m_142466_(CompoundTag tag) {}
    /** getUpdateTag: the data sent to clients. */
    public CompoundTag m_5995_() { return new CompoundTag(); }
    /** getUpdatePacket */
    public Packet<ClientGamePacketListener> m_58483_() { return null; }
    /** Forge: a client receives the update tag. */
    public void handleUpdateTag(CompoundTag tag) { m_142466_(tag); }

    // Plain plumbing.
    public BlockEntityType<?> getType() { return type; }
    public void setLevel(Level level) { this.f_58857_ = level; }
    public void setBlockState(BlockState state) { this.blockState = state; }
    /** The data as saveAdditional writes it. */
    public CompoundTag saveTag() { CompoundTag t = new CompoundTag(); m_183515_(t); return t; }
}
