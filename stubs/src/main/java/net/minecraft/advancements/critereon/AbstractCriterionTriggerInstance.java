// Stand-in for Minecraft 1.20.1 (not the real game): base of a criterion instance (trigger id + player condition).
package net.minecraft.advancements.critereon;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractCriterionTriggerInstance implements CriterionTriggerInstance {
    private final ResourceLocation criterion;
    private final ContextAwarePredicate player;

    public AbstractCriterionTriggerInstance(ResourceLocation criterion, ContextAwarePredicate player) {
        this.criterion = criterion; this.player = player;
    }

    /** Plain: the player condition. */
    public ContextAwarePredicate getPlayerPredicate() { return player; }

    @Override public String toString() { return "AbstractCriterionTriggerInstance{" + criterion + "}"; }
}
