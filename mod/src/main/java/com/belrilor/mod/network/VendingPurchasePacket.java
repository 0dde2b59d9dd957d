/*
 * Carries a chosen drink index from client to server, where the sender pays PRICE emeralds for one
 * can from ModItems.ALL_CANS. The handler queues its work, then marks the packet handled. The
 * queued work checks the sender and the index, totals the emeralds, and takes the price from the
 * stacks in inventory order. Last, it adds the can to the inventory or drops it.
 */
package com.belrilor.mod.network;

import com.belrilor.mod.item.ModItems;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.RegistryObject;

public class VendingPurchasePacket {

    private static final int PRICE = 2;

    private final int drinkIndex;

    public VendingPurchasePacket(int drinkIndex) {
        this.drinkIndex = drinkIndex;
    }

    public static void encode(VendingPurchasePacket pkt, FriendlyByteBuf buf) {
        buf.m_130130_(pkt.drinkIndex);
    }

    public static VendingPurchasePacket decode(FriendlyByteBuf buf) {
        return new VendingPurchasePacket(buf.m_130242_());
    }

    public static void handle(VendingPurchasePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            List<RegistryObject<Item>> cans = ModItems.ALL_CANS;
            // The index comes from the client, so anything outside 0..size-1 is ignored before any
            // emeralds are taken.
            if (pkt.drinkIndex < 0 || pkt.drinkIndex >= cans.size()) return;

            // Count emeralds in the player's main inventory
            int emeralds = 0;
            for (ItemStack s : player.m_150109_().f_35974_) {
                if (s.m_150930_(Items.f_42616_)) {
                    emeralds += s.m_41613_();
                }
            }
            // The total is checked before anything is removed, so a player who cannot pay loses
            // nothing; with one emerald in total, the handler stops here.
            if (emeralds < PRICE) return;

            // Take the price out of the emerald stacks
            int toRemove = PRICE;
            for (ItemStack s : player.m_150109_().f_35974_) {
                if (toRemove <= 0) break;
                if (s.m_150930_(Items.f_42616_)) {
                    // With PRICE 2 and emerald stacks of 1 and then 5, the first stack gives 1 and
                    // the second gives 1, leaving it at 4.
                    int take = Math.min(toRemove, s.m_41613_());
                    s.m_41774_(take);
                    toRemove -= take;
                }
            }

            // Give the can, dropping it if the inventory is full
            ItemStack can = new ItemStack(cans.get(pkt.drinkIndex).get());
            if (!player.m_150109_().m_36054_(can)) {
                player.m_36176_(can, false);
            }
        });
        // Runs right after queueing, so the packet is marked handled before the purchase work
        // itself has run.
        ctx.get().setPacketHandled(true);
    }
}
