// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla effects the mod's drinks give, registered by id.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    private MobEffects() {}

    private static MobEffect register(String name, MobEffectCategory category, int color) {
        return BuiltInRegistries.MOB_EFFECT.register(new ResourceLocation("minecraft", name), new MobEffect(category, color));
    }

    /** MOVEMENT_SPEED */
    public static final MobEffect f_19596_ = register("speed", MobEffectCategory.BENEFICIAL, 0x7CAFC6);
    /** DIG_SPEED (haste) */
    public static final MobEffect f_19598_ = register("haste", MobEffectCategory.BENEFICIAL, 0xD9C043);
    /** DAMAGE_BOOST (strength) */
    public static final MobEffect f_19600_ = register("strength", MobEffectCategory.BENEFICIAL, 0x932423);
    /** REGENERATION */
    public static final MobEffect f_19605_ = register("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    /** WATER_BREATHING */
    public static final MobEffect f_19608_ = register("water_breathing", MobEffectCategory.BENEFICIAL, 0x2E5299);
    /** NIGHT_VISION */
    public static final MobEffect f_19611_ = register("night_vision", MobEffectCategory.BENEFICIAL, 0x1F1FA1);
    /** SATURATION */
    public static final MobEffect f_19618_ = register("saturation", MobEffectCategory.BENEFICIAL, 0xF82423);
    /** LUCK */
    public static final MobEffect f_19621_ = register("luck", MobEffectCategory.BENEFICIAL, 0x339900);
    /** SLOW_FALLING */
    public static final MobEffect f_19591_ = register("slow_falling", MobEffectCategory.BENEFICIAL, 0xFFEFD1);
    /** DOLPHINS_GRACE */
    public static final MobEffect f_19593_ = register("dolphins_grace", MobEffectCategory.BENEFICIAL, 0x88A3BE);
}
