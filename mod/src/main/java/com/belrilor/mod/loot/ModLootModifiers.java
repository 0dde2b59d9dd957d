/*
 * Registers the DiscLootModifier codec as the global loot modifier serializer
 * "belrilor:disc_loot", so data files can name that modifier type.
 */
package com.belrilor.mod.loot;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModLootModifiers {

    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "belrilor");

    /**
     * The supplier defers to the memoized DiscLootModifier.CODEC, so this entry and codec() return
     * the same instance.
     */
    public static final RegistryObject<Codec<DiscLootModifier>> DISC_LOOT_MODIFIER =
            LOOT_MODIFIERS.register("disc_loot", () -> DiscLootModifier.CODEC.get());
}
