/*
 * Carries a hand choice plus best floor and total gold from client to server, which folds them
 * into the tag of the PortableConsoleItem held in that hand. The handler never lowers a stored
 * value, since each field becomes the max of its stored and sent values. Encode and decode both
 * use the order boolean, floor, gold.
 */
package com.belrilor.mod.network;

import com.belrilor.mod.item.PortableConsoleItem;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server packet carrying dungeon progress.
 * The server stores the best floor and total gold (keeping the higher values)
 * on the PortableConsole item stack held in the given hand.
 */
public class SaveDungeonProgressPacket {

    /**
     * True selects the main hand, false the off hand.
     */
    public final boolean mainHand;
    public final int     bestFloor;
    public final int     totalGold;

    public SaveDungeonProgressPacket(boolean mainHand, int bestFloor, int totalGold) {
        this.mainHand  = mainHand;
        this.bestFloor = bestFloor;
        this.totalGold = totalGold;
    }

    // ── Codec ─────────────────────────────────────────────────────────────────

    public static void encode(SaveDungeonProgressPacket pkt, FriendlyByteBuf buf) {
        buf.writeBoolean(pkt.mainHand);
        buf.m_130130_(pkt.bestFloor);
        buf.m_130130_(pkt.totalGold);
    }

    public static SaveDungeonProgressPacket decode(FriendlyByteBuf buf) {
        return new SaveDungeonProgressPacket(
                buf.readBoolean(),
                buf.m_130242_(),
                buf.m_130242_()
        );
    }

    // ── Handler (server side) ─────────────────────────────────────────────────

    public static void handle(SaveDungeonProgressPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Only persist progress on the actual held item
            ItemStack stack = pkt.mainHand
                    ? player.m_21120_(InteractionHand.MAIN_HAND)
                    : player.m_21120_(InteractionHand.OFF_HAND);

            // Nothing is written when the chosen hand holds anything other than a
            // PortableConsoleItem.
            if (!(stack.m_41720_() instanceof PortableConsoleItem)) return;

            CompoundTag tag = stack.m_41784_();
            int prevFloor = tag.m_128451_("DepthsBestFloor");
            int prevGold  = tag.m_128451_("DepthsTotalGold");
            // Example: stored floor 5 with packet floor 3 keeps 5, while packet floor 8 writes 8;
            // gold is compared separately, so one save can raise gold without raising floor.
            tag.m_128405_("DepthsBestFloor", Math.max(prevFloor, pkt.bestFloor));
            tag.m_128405_("DepthsTotalGold", Math.max(prevGold,  pkt.totalGold));
        });
        // Flagged handled immediately, before the queued work runs.
        ctx.get().setPacketHandled(true);
    }
}
