package com.belrilor.mod.item;

import com.belrilor.mod.advancement.AeroTriggers;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A consumable drink granting one 60-second (1200 tick) status effect.
 * Right-click to drink; on finishing, an Empty Can is given to the player.
 */
public class VendingCanItem extends Item {

    private final Supplier<MobEffect> effect;
    private final int amplifier;
    private static final int DURATION_TICKS = 1200; // 60 seconds

    public VendingCanItem(Supplier<MobEffect> effect, int amplifier) {
        super(new Properties().m_41487_(1));
        this.effect = effect;
        this.amplifier = amplifier;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // 24 ticks is 1.2 seconds at 20 ticks per second.
        return 24; // drink animation duration
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_ && entity instanceof Player player) {
            // The effect supplier is read only here, when the drink finishes, not in the
            // constructor.
            player.m_7292_(new MobEffectInstance(effect.get(), DURATION_TICKS, amplifier));
            if (player instanceof ServerPlayer sp) {
                trackDrunkCan(sp, stack.m_41720_());
            }
            // Swap the consumed can for an empty one.
            ItemStack empty = new ItemStack(ModItems.EMPTY_CAN.get());
            stack.m_41774_(1);
            // A used-up stack is replaced in the hand by the empty can. Otherwise the can goes to
            // the inventory, with the second call as the fallback when that add reports failure.
            if (stack.m_41619_()) return empty;
            if (!player.m_150109_().m_36054_(empty)) {
                player.m_36176_(empty, false);
            }
        }
        return stack;
    }

    /** Record this can as drunk and fire the all-cans advancement when the set is complete. */
    private static void trackDrunkCan(ServerPlayer player,
                                      Item item) {
        ResourceLocation id =
                ForgeRegistries.ITEMS.getKey(item);
        // Items without a registry key are not tracked.
        if (id == null) return;
        String idStr = id.toString();

        CompoundTag data = player.getPersistentData();
        // 8 = string tag type
        ListTag drunk =
                data.m_128437_("belrilor_drunk_cans", 8);
        // Linear scan keeps each can id in the list at most once.
        boolean already = false;
        for (int i = 0; i < drunk.size(); i++) {
            if (drunk.m_128778_(i).equals(idStr)) { already = true; break; }
        }
        if (!already) {
            drunk.add(StringTag.m_129297_(idStr));
            // Written back after adding, so a newly created list ends up stored in the player
            // data.
            data.m_128365_("belrilor_drunk_cans", drunk);
        }

        // Only the count is compared, not which ids are present. With 10 entries in ALL_CANS, the
        // tenth distinct can fires the trigger, and so does every later drink.
        if (drunk.size() >= ModItems.ALL_CANS.size()) {
            AeroTriggers.ALL_CANS_DRUNK.trigger(player);
        }
    }
}
