// Stand-in for Minecraft 1.20.1 (not the real game): an advancement trigger, known by its id.
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.resources.ResourceLocation;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    /** getId */
    ResourceLocation m_7295_();

    /** Plain: read a criterion's "conditions" object into an instance of this trigger. */
    T createInstance(JsonObject conditions, DeserializationContext context);
}
