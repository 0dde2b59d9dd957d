// Stand-in for Minecraft 1.20.1 (not the real game): what is known while reading an advancement file.
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;

public class DeserializationContext {
    private final ResourceLocation id;

    public DeserializationContext(ResourceLocation advancementId) { this.id = advancementId; }

    /** Plain: the advancement being read. */
    public ResourceLocation getAdvancementId() { return id; }
}
