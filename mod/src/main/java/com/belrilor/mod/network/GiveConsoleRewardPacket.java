/*
 * Carries a console game name and tier index from client to server, where the handler looks up a
 * reward item by that index, gives it to the sending player and shows a gold message. The
 * handler's work is queued on the network context rather than run at once, and encode and decode
 * must keep the same field order.
 */
package com.belrilor.mod.network;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server: player reached a tier in a console game.
 * The server checks the tier index and gives the corresponding item,
 * then shows a reward message to the player.
 */
public class GiveConsoleRewardPacket {

    /**
     * REWARD_ITEMS and REWARD_NAMES are parallel by index, so tier 0 pairs "minecraft:iron_ingot"
     * with "Iron Ingot"; a new tier must be appended to both arrays at the same position.
     */
    private static final String[] REWARD_ITEMS = {
        "minecraft:iron_ingot",
        "minecraft:gold_ingot",
        "minecraft:diamond"
    };
    private static final String[] REWARD_NAMES = {
        "Iron Ingot", "Gold Ingot", "Diamond"
    };

    public final String game;
    public final int    tier;   // index into REWARD_ITEMS

    public GiveConsoleRewardPacket(String game, int tier) {
        this.game = game;
        this.tier = tier;
    }

    /**
     * Writes game then tier, the order decode reads them back in, with the same bound 32 on both
     * sides.
     */
    public static void encode(GiveConsoleRewardPacket pkt, FriendlyByteBuf buf) {
        buf.m_130072_(pkt.game, 32);
        buf.m_130130_(pkt.tier);
    }

    public static GiveConsoleRewardPacket decode(FriendlyByteBuf buf) {
        return new GiveConsoleRewardPacket(buf.m_130136_(32), buf.m_130242_());
    }

    public static void handle(GiveConsoleRewardPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // Both arrays hold three entries, so tier -1 or 3 returns here with no item and no
            // message.
            if (pkt.tier < 0 || pkt.tier >= REWARD_ITEMS.length) return;

            ItemStack reward = new ItemStack(
                    BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(REWARD_ITEMS[pkt.tier])));
            // When the stack is non-empty and the inventory call returns false, the stack is
            // passed to m_36176_ instead.
            if (!reward.m_41619_() && !player.m_150109_().m_36054_(reward)) {
                player.m_36176_(reward, false);
            }
            player.m_5661_(
                Component.m_237113_("★ " + pkt.game + " reward: " +
                        REWARD_NAMES[pkt.tier] + "!").m_130940_(ChatFormatting.GOLD),
                true);
        });
        // Marked handled at once, outside the queued lambda.
        ctx.get().setPacketHandled(true);
    }
}
