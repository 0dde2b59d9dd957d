package com.belrilor.mod.advancement;

import com.belrilor.mod.BelriLor;
import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.common.Mod;

/**
 * Static trigger singletons, each created once when the class loads and passed in
 * BelriLor.commonSetup.
 */
public class AeroTriggers {

    public static final SimpleTrigger POWER_BROKEN_COMPUTER = new SimpleTrigger("power_broken_computer");
    public static final SimpleTrigger ALL_TRACKS_UNLOCKED = new SimpleTrigger("all_tracks_unlocked");
    public static final SimpleTrigger ALL_POSTCARDS_COLLECTED = new SimpleTrigger("all_postcards_collected");
    public static final SimpleTrigger FIND_AERO_STRUCTURE = new SimpleTrigger("find_aero_structure");
    public static final SimpleTrigger ARCADE_HIGH_SCORE = new SimpleTrigger("arcade_high_score");

    public static void register() {
        // Triggers are registered via CriteriaTriggers.m_10595_() in BelriLor.commonSetup
        // This method forces class loading so the static fields initialize
        Mod.EventBusSubscriber.class.getSimpleName();
    }

    public static class SimpleTrigger extends SimpleCriterionTrigger<SimpleTrigger.Instance> {

        private final ResourceLocation id;

        public SimpleTrigger(String name) {
            // The id is the mod id plus the name. For example, "arcade_high_score" becomes
            // belrilor:arcade_high_score, and criteria refer to the trigger by that id.
            this.id = new ResourceLocation(BelriLor.MOD_ID, name);
        }

        public ResourceLocation m_7295_() { return id; }

        @Override
        public Instance m_7214_(JsonObject json, ContextAwarePredicate ctx,
                                DeserializationContext deserializationContext) {
            // The JSON body is not read, so every instance carries only this trigger's id and the
            // context predicate.
            return new Instance(id, ctx);
        }

        public void trigger(ServerPlayer player) {
            // The instance test always returns true, and Instance holds no fields to check.
            m_66234_(player, inst -> true);
        }

        public static class Instance extends AbstractCriterionTriggerInstance {
            public Instance(ResourceLocation id, ContextAwarePredicate ctx) {
                super(id, ctx);
            }
        }
    }
}
