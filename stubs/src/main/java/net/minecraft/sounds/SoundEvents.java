// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla sounds the mod plays, registered by id.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        return BuiltInRegistries.SOUND_EVENT.register(id, SoundEvent.m_262824_(id));
    }

    private static Holder.Reference<SoundEvent> registerForHolder(String name) {
        SoundEvent ev = register(name);
        // This stub builds a new Holder.Reference from the key and the event, next to the registry
        // entry. The game's registerForHolder instead returns the reference that the sound event
        // registry itself creates for the entry.
        return new Holder.Reference<>(ResourceKey.m_135785_(Registries.SOUND_EVENT, ev.getLocation()), ev);
    }

    /** BEACON_ACTIVATE: a machine powering up */
    public static final SoundEvent f_11736_ = register("block.beacon.activate");
    /** BUBBLE_COLUMN_UPWARDS_AMBIENT: bubbles rising */
    public static final SoundEvent f_11773_ = register("block.bubble_column.upwards_ambient");
    /** IRON_TRAPDOOR_CLOSE */
    public static final SoundEvent f_12011_ = register("block.iron_trapdoor.close");
    /** IRON_TRAPDOOR_OPEN */
    public static final SoundEvent f_12012_ = register("block.iron_trapdoor.open");
    /** ITEM_FRAME_ADD_ITEM */
    public static final SoundEvent f_12013_ = register("entity.item_frame.add_item");
    /** ITEM_FRAME_REMOVE_ITEM */
    public static final SoundEvent f_12016_ = register("entity.item_frame.remove_item");
    /** ITEM_PICKUP */
    public static final SoundEvent f_12019_ = register("entity.item.pickup");
    /** IRON_DOOR_CLOSE */
    public static final SoundEvent f_12055_ = register("block.iron_door.close");
    /** IRON_DOOR_OPEN */
    public static final SoundEvent f_12056_ = register("block.iron_door.open");
    /** LEVER_CLICK */
    public static final SoundEvent f_12088_ = register("block.lever.click");
    /** STONE_BUTTON_CLICK_OFF */
    public static final SoundEvent f_12443_ = register("block.stone_button.click_off");
    /** STONE_BUTTON_CLICK_ON */
    public static final SoundEvent f_12444_ = register("block.stone_button.click_on");
    /** METAL_PRESSURE_PLATE_CLICK_OFF */
    public static final SoundEvent f_12448_ = register("block.metal_pressure_plate.click_off");
    /** METAL_PRESSURE_PLATE_CLICK_ON */
    public static final SoundEvent f_12449_ = register("block.metal_pressure_plate.click_on");
    /** UI_BUTTON_CLICK (held as a registry reference) */
    public static final Holder.Reference<SoundEvent> f_12490_ = registerForHolder("ui.button.click");
}
