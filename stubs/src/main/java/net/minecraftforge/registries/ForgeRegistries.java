// Stand-in for Forge (not the real Forge): Forge's registries, views of the game's built-in ones plus Forge's own.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public final class ForgeRegistries {
    private ForgeRegistries() {}

    private static final Map<ResourceKey<?>, ForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();

    /**
     * Only these five game registries and one Forge registry have fields here, whereas Forge's
     * class has many more; byKey still reaches the other built-in game registries by their key.
     */
    public static final IForgeRegistry<Block> BLOCKS = wrap(Registries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = wrap(Registries.ITEM);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = wrap(Registries.BLOCK_ENTITY_TYPE);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = wrap(Registries.SOUND_EVENT);
    public static final IForgeRegistry<Feature<?>> FEATURES = wrap(Registries.FEATURE);
    /** Forge's own registry of global loot modifier codecs. */
    public static final IForgeRegistry<Codec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
            own(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);

    public static final class Keys {
        private Keys() {}

        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.m_135788_(new ResourceLocation("forge", "global_loot_modifier_serializers"));
    }

    private static <V> ForgeRegistry<V> wrap(ResourceKey<Registry<V>> key) {
        Registry<V> reg = BuiltInRegistries.byKey(key);
        if (reg == null) throw new IllegalStateException("No built-in registry " + key.m_135782_());
        ForgeRegistry<V> f = new ForgeRegistry<>(key, reg);
        BY_KEY.put(key, f);
        return f;
    }

    private static <V> ForgeRegistry<V> own(ResourceKey<Registry<V>> key) {
        ForgeRegistry<V> f = new ForgeRegistry<>(key, new Registry<>(key));
        BY_KEY.put(key, f);
        return f;
    }

    /**
     * Plain: the registry a key names — Forge's own, or a view of the game's built-in one (made on
     * first use), or null when neither exists.
     */
    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) {
        ForgeRegistry<V> f = (ForgeRegistry<V>) BY_KEY.get(key);
        if (f == null) {
            Registry<V> reg = BuiltInRegistries.byKey(key);
            if (reg == null) return null;
            f = new ForgeRegistry<>((ResourceKey<Registry<V>>) key, reg);
            BY_KEY.put(key, f);
        }
        return f;
    }
}
