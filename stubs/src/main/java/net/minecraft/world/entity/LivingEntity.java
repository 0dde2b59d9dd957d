// Stand-in for Minecraft 1.20.1 (not the real game): an entity with health, effects and items in hand.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.Out;

import java.util.ArrayList;
import java.util.List;

public class LivingEntity extends Entity {
    public float health = 20f, maxHealth = 20f;
    /** Plain: effects given with addEffect. */
    public final List<MobEffectInstance> effects = new ArrayList<>();
    /** Plain: the hand being used (startUsingItem), or null. */
    public InteractionHand usingHand;

    public LivingEntity(Level level) { super(level); }

    /** getHealth */
    public float m_21223_() { return health; }
    /** getMaxHealth */
    public float m_21233_() { return maxHealth; }

    /** addEffect */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.add(effect);
        if (!m_9236_().f_46443_) Out.print("log", m_7755_().getString() + " got effect " + effect);
        return true;
    }

    /** getItemInHand (none by default) */
    public ItemStack m_21120_(InteractionHand hand) { return ItemStack.f_41583_; }
    /** Plain: put a stack into a hand. */
    public void setItemInHand(InteractionHand hand, ItemStack stack) {}

    /** startUsingItem */
    public void m_6672_(InteractionHand hand) {
        ItemStack s = m_21120_(hand);
        if (s.m_41619_()) return;
        usingHand = hand;
    }

    /** Plain: is an item being used. */
    public boolean isUsingItem() { return usingHand != null; }

    /** Plain: use time is over: finishUsingItem, and its result goes into the hand. */
    public void completeUsingItem() {
        if (usingHand == null) return;
        InteractionHand hand = usingHand;
        ItemStack s = m_21120_(hand);
        usingHand = null;
        if (s.m_41619_()) return;
        ItemStack result = s.m_41720_().m_5922_(s, m_9236_(), this);
        if (result != s) setItemInHand(hand, result);
    }
}
