/*
 * Declares the mod's sound events through a Forge DeferredRegister under the "belrilor" namespace:
 * three PC sounds and eleven music tracks, with the tracks also collected in ALL_TRACKS in order.
 * Each field is a RegistryObject handle whose SoundEvent exists only after registration has run,
 * not when the class loads.
 */
package com.belrilor.mod.sound;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    /**
     * This must stay above the reg calls: static fields initialise in textual order, so reg would
     * otherwise call register on a null SOUNDS.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "belrilor");

    public static final RegistryObject<SoundEvent> PC_STARTUP  = reg("pc_startup");
    public static final RegistryObject<SoundEvent> PC_SHUTDOWN = reg("pc_shutdown");
    public static final RegistryObject<SoundEvent> PC_AMBIENT  = reg("pc_ambient");

    // Music tracks
    public static final RegistryObject<SoundEvent> TRACK_1  = reg("music.track1");
    public static final RegistryObject<SoundEvent> TRACK_2  = reg("music.track2");
    public static final RegistryObject<SoundEvent> TRACK_3  = reg("music.track3");
    public static final RegistryObject<SoundEvent> TRACK_4  = reg("music.track4");
    public static final RegistryObject<SoundEvent> TRACK_5  = reg("music.track5");
    public static final RegistryObject<SoundEvent> TRACK_6  = reg("music.track6");
    public static final RegistryObject<SoundEvent> TRACK_7  = reg("music.track7");
    public static final RegistryObject<SoundEvent> TRACK_8  = reg("music.track8");
    public static final RegistryObject<SoundEvent> TRACK_9  = reg("music.track9");
    public static final RegistryObject<SoundEvent> TRACK_10 = reg("music.track10");
    public static final RegistryObject<SoundEvent> TRACK_11 = reg("music.track11");

    /**
     * Index i holds track i + 1, e.g. index 4 is TRACK_5; the list is immutable.
     */
    public static final List<RegistryObject<SoundEvent>> ALL_TRACKS = List.of(
        TRACK_1, TRACK_2, TRACK_3, TRACK_4, TRACK_5, TRACK_6,
        TRACK_7, TRACK_8, TRACK_9, TRACK_10, TRACK_11
    );

    /**
     * The same name is used as the registry path and the sound id, e.g. "music.track1" becomes
     * belrilor:music.track1.
     */
    private static RegistryObject<SoundEvent> reg(String name) {
        // Dots are allowed in a resource path, so names like "music.track10" are accepted.
        ResourceLocation id = new ResourceLocation("belrilor", name);
        // The supplier defers creating the SoundEvent until the register fires, so class loading
        // alone builds nothing.
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(id));
    }
}
