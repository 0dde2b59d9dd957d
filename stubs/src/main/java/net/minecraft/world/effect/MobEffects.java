// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla effects the mod's drinks give, registered by id.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    private MobEffects() {}

    private static MobEffect register(String name) {
        return BuiltInRegistries.MOB_EFFECT.register(new ResourceLocation("minecraft", name), new MobEffect());
    }

    /** MOVEMENT_SPEED */
    public static final MobEffect f_19596_ = register("speed");
    /** DIG_SPEED (haste) */
    public static final MobEffect f_19598_ = register("haste");
    /** DAMAGE_BOOST (strength) */
    public static final MobEffect f_19600_ = register("strength");
    /** REGENERATION */
    public static final MobEffect f_19605_ = register("regeneration");
    /** WATER_BREATHING */
    public static final MobEffect f_19608_ = register("water_breathing");
    /** NIGHT_VISION */
    public static final MobEffect f_19611_ = register("night_vision");
    /** SATURATION */
    public static final MobEffect f_19618_ = register("saturation");
    /** LUCK */
    public static final MobEffect f_19621_ = register("luck");
    /** SLOW_FALLING */
    public static final MobEffect f_19591_ = register("slow_falling");
    /** DOLPHINS_GRACE */
    public static final MobEffect f_19593_ = register("dolphins_grace");
}
