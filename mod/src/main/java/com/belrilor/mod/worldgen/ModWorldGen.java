package com.belrilor.mod.worldgen;

import com.belrilor.mod.BelriLor;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * World generation features of the mod. BelriLor attaches FEATURES to the mod bus; no feature is
 * registered in it yet, so it adds nothing to the registry.
 */
public class ModWorldGen {

    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(ForgeRegistries.FEATURES, BelriLor.MOD_ID);
}
