/*
 * Declares seven advancement triggers that take no conditions and registers them with the vanilla
 * CriteriaTriggers list. Each SimpleTrigger builds its id from the mod id and its name. When an
 * advancement file is read, it produces an Instance that keeps only the player predicate. Firing
 * it for a player tests every listening instance with a check that always passes, so any
 * advancement using that id for that player is met. register has to run once, which BelriLor does
 * from common setup.
 */
package com.belrilor.mod.advancement;

import com.belrilor.mod.BelriLor;
import com.google.gson.JsonObject;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Advancement triggers for the mod. Each id is the mod id plus the name, e.g.
 * "belrilor:read_daybreak_log", and advancements refer to the criterion by that id.
 */
public class AeroTriggers {

    public static final SimpleTrigger POWER_BROKEN_COMPUTER   = new SimpleTrigger("power_broken_computer");
    public static final SimpleTrigger ALL_TRACKS_UNLOCKED     = new SimpleTrigger("all_tracks_unlocked");
    public static final SimpleTrigger ALL_POSTCARDS_COLLECTED = new SimpleTrigger("all_postcards_collected");
    public static final SimpleTrigger FIND_AERO_STRUCTURE     = new SimpleTrigger("find_aero_structure");
    public static final SimpleTrigger ARCADE_HIGH_SCORE       = new SimpleTrigger("arcade_high_score");
    public static final SimpleTrigger ALL_CANS_DRUNK          = new SimpleTrigger("all_cans_drunk");
    public static final SimpleTrigger READ_DAYBREAK_LOG       = new SimpleTrigger("read_daybreak_log");

    /**
     * Every trigger declared above needs its own line here; one left out still has an id but is
     * never added to CriteriaTriggers.
     */
    public static void register() {
        CriteriaTriggers.m_10595_(POWER_BROKEN_COMPUTER);
        CriteriaTriggers.m_10595_(ALL_TRACKS_UNLOCKED);
        CriteriaTriggers.m_10595_(ALL_POSTCARDS_COLLECTED);
        CriteriaTriggers.m_10595_(FIND_AERO_STRUCTURE);
        CriteriaTriggers.m_10595_(ARCADE_HIGH_SCORE);
        CriteriaTriggers.m_10595_(ALL_CANS_DRUNK);
        CriteriaTriggers.m_10595_(READ_DAYBREAK_LOG);
    }

    public static class SimpleTrigger extends SimpleCriterionTrigger<SimpleTrigger.Instance> {

        private final ResourceLocation id;

        public SimpleTrigger(String name) {
            // For example, the name "arcade_high_score" gives the id belrilor:arcade_high_score,
            // which is what advancement files must name.
            this.id = new ResourceLocation(BelriLor.MOD_ID, name);
        }

        @Override
        public ResourceLocation m_7295_() { return id; }

        @Override
        public Instance m_7214_(JsonObject json, ContextAwarePredicate ctx, DeserializationContext dc) {
            // The json argument is ignored, so any extra conditions written in an advancement file
            // for these triggers have no effect; only ctx is kept.
            return new Instance(id, ctx);
        }

        public void trigger(ServerPlayer player) {
            // The always-true test gives no per-instance filtering, so callers decide when the
            // event happened and this only needs the ServerPlayer it concerns.
            m_66234_(player, instance -> true);
        }

        public static class Instance extends AbstractCriterionTriggerInstance {
            public Instance(ResourceLocation id, ContextAwarePredicate ctx) {
                super(id, ctx);
            }
        }
    }
}
