// Stand-in for Minecraft 1.20.1 (not the real game): the game's built-in registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    private static final Map<ResourceKey<?>, Registry<?>> ALL = new LinkedHashMap<>();

    private static <T> Registry<T> make(ResourceKey<Registry<T>> key) {
        Registry<T> r = new Registry<>(key);
        ALL.put(key, r);
        return r;
    }

    /** ITEM (unknown ids give minecraft:air) */
    public static final Registry<Item> f_257033_ = make(Registries.ITEM).setDefaultKey(new ResourceLocation("minecraft", "air"));
    public static final Registry<Item> ITEM = f_257033_;
    public static final Registry<Block> BLOCK = make(Registries.BLOCK).setDefaultKey(new ResourceLocation("minecraft", "air"));
    public static final Registry<SoundEvent> SOUND_EVENT = make(Registries.SOUND_EVENT);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = make(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = make(Registries.CREATIVE_MODE_TAB);
    public static final Registry<MobEffect> MOB_EFFECT = make(Registries.MOB_EFFECT);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = make(Registries.PARTICLE_TYPE);
    /**
     * Only these eight registries exist here, while the game's built-in registries include more,
     * such as fluids, so byKey gives null for keys like Registries.FLUID.
     */
    public static final Registry<Feature<?>> FEATURE = make(Registries.FEATURE);

    /** Plain: the registry a registry key names, or null when the stand-in keeps no such registry. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ALL.get(key);
    }
}
