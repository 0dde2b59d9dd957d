// Stand-in for Minecraft 1.20.1 (not the real game): an advancement trigger, known by its id.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    /** getId */
    ResourceLocation m_7295_();
}
