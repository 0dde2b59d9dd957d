// Stand-in for Minecraft 1.20.1 (not the real game): the table of advancement triggers by id.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CriteriaTriggers {
    private CriteriaTriggers() {}

    private static final Map<ResourceLocation, CriterionTrigger<?>> CRITERIA = new LinkedHashMap<>();

    /** register: add a trigger under its id (an id may be used only once) */
    public static synchronized <T extends CriterionTrigger<?>> T m_10595_(T trigger) {
        ResourceLocation id = trigger.m_7295_();
        if (CRITERIA.containsKey(id)) throw new IllegalArgumentException("Duplicate criterion id " + id);
        CRITERIA.put(id, trigger);
        return trigger;
    }

    /** Plain: every registered trigger id, in registration order. */
    public static synchronized List<ResourceLocation> ids() { return new ArrayList<>(CRITERIA.keySet()); }
}
