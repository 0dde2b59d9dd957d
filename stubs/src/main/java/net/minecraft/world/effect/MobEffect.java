// Stand-in for Minecraft 1.20.1 (not the real game): a status effect kind, known by its id once registered.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    public MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }

    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }

    /** Plain: the registered id, or null. */
    public ResourceLocation getId() { return BuiltInRegistries.MOB_EFFECT.getKey(this); }
    /** Plain: the translation key, e.g. effect.minecraft.speed. */
    public String getDescriptionId() {
        ResourceLocation id = getId();
        return id == null ? "effect.unregistered" : "effect." + id.getNamespace() + "." + id.getPath();
    }

    @Override public String toString() { return String.valueOf(getId()); }
}
