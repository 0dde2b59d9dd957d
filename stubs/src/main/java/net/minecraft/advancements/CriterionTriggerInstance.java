// Stand-in for Minecraft 1.20.1 (not the real game): one criterion's condition, as read from an advancement file.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public interface CriterionTriggerInstance {
    /** Plain: the id of the trigger this condition belongs to. */
    ResourceLocation getCriterion();
}
