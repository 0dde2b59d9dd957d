// Stand-in for Minecraft 1.20.1 (not the real game): a status effect kind, known by its id once registered.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffect {
    /** Plain: the registered id, or null. */
    public ResourceLocation getId() { return BuiltInRegistries.MOB_EFFECT.getKey(this); }

    @Override public String toString() { return String.valueOf(getId()); }
}
