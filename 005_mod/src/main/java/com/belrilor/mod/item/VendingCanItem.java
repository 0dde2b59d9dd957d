/*
 * Models a one-per-stack drink that applies a fixed one-minute effect when consumed. Using the
 * item starts the drink, and m_5922_ then applies the effect and hands the player an EMPTY_CAN
 * from ModItems.
 */
package com.belrilor.mod.item;

import java.util.function.Supplier;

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

/**
 * Canette de Vending Machine : donne un effet potion au joueur.
 * Consommee en buvant (UseAnim.DRINK).
 */
public class VendingCanItem extends Item {

    private final Supplier<MobEffect> effect;
    private final int amplifier;
    /**
     * 20 ticks per second times 60 seconds gives 1200 ticks.
     */
    private static final int DURATION_TICKS = 20 * 60; // 1 minute (20 ticks/s)

    public VendingCanItem(Supplier<MobEffect> effect, int amplifier) {
        // The constructor always builds its own properties, so every can gets the same properties
        // regardless of how it was registered.
        super(new Item.Properties().m_41487_(1));
        this.effect    = effect;
        this.amplifier = amplifier;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 24;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The effect and the empty can are applied only when level.f_46443_ is false and the user
        // is a Player; for any other entity the stack comes back untouched.
        if (!level.f_46443_ && entity instanceof Player player) {
            player.m_7292_(new MobEffectInstance(effect.get(), DURATION_TICKS, amplifier));
            ItemStack empty = new ItemStack(ModItems.EMPTY_CAN.get());
            stack.m_41774_(1);
            // If the decrement emptied the stack, the empty can replaces it as the result.
            // Otherwise it is offered to the inventory, and if m_36054_ refuses it, m_36176_
            // receives it instead.
            if (stack.m_41619_()) return empty;
            if (!player.m_150109_().m_36054_(empty)) player.m_36176_(empty, false);
        }
        return stack;
    }
}
