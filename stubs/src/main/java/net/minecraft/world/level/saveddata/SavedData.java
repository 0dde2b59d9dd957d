// Stand-in for Minecraft 1.20.1 (not the real game): data saved with a level (kept in its data storage).
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    /** save: write the data into tag and return it. */
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** setDirty (nothing is saved here) */
    public void m_77762_() {}
}
