// Stand-in for Minecraft 1.20.1 (not the real game): a set of door/trapdoor/button sounds for a material.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.SoundType;

import java.util.ArrayList;
import java.util.List;

public class BlockSetType {
    /** Plain: every registered set. */
    public static final List<BlockSetType> VALUES = new ArrayList<>();

    public final String name;
    public final boolean canOpenByHand;
    public final SoundEvent doorClose, doorOpen;

    public BlockSetType(String name, boolean canOpenByHand, SoundType soundType,
                        SoundEvent doorClose, SoundEvent doorOpen, SoundEvent trapdoorClose, SoundEvent trapdoorOpen,
                        SoundEvent pressurePlateOff, SoundEvent pressurePlateOn, SoundEvent buttonOff, SoundEvent buttonOn) {
        // Keeps only the name, hand flag and door sounds, while Minecraft's record keeps every
        // argument.
        this.name = name; this.canOpenByHand = canOpenByHand;
        this.doorClose = doorClose; this.doorOpen = doorOpen;
    }

    /** register */
    public static BlockSetType m_272115_(BlockSetType type) { VALUES.add(type); return type; }

    @Override public String toString() { return "BlockSetType[" + name + "]"; }
}
