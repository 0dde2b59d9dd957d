// Stand-in for Minecraft 1.20.1 (not the real game): the name of a tag (a named group) in one registry.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    @Override public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}
