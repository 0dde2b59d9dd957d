// Stand-in for Minecraft 1.20.1 (not the real game): a trigger whose firing for a player is printed as [advancement].
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.level.ServerPlayer;
import standin.Out;

import java.util.function.Predicate;

public abstract class SimpleCriterionTrigger<T extends AbstractCriterionTriggerInstance> implements CriterionTrigger<T> {

    /** createInstance: make the instance from its conditions and player condition */
    protected abstract T m_7214_(JsonObject conditions, ContextAwarePredicate player, DeserializationContext context);

    public final T createInstance(JsonObject conditions, DeserializationContext context) {
        ContextAwarePredicate player = ContextAwarePredicate.fromJson(conditions == null ? null : conditions.get("player"));
        return m_7214_(conditions == null ? new JsonObject() : conditions, player, context);
    }

    /**
     * trigger: fires for the player when the test accepts this trigger's instance (the stand-in keeps no
     * per-player advancement progress, so each accepted firing is printed: [advancement] id player-name).
     */
    protected void m_66234_(ServerPlayer player, Predicate<T> test) {
        if (player == null) return;
        T instance = createInstance(new JsonObject(), new DeserializationContext());
        if (instance != null && !instance.getPlayerPredicate().matches(player)) return;
        if (!test.test(instance)) return;
        String name = player.m_36316_() != null ? player.m_36316_().getName() : "?";
        Out.print("advancement", m_7295_() + " " + name);
    }
}
