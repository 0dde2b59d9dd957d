// Stand-in for Minecraft 1.20.1 (not the real game): a level's saved data, by name. Saving writes the
// dirty entries to tags kept in memory; a name with a saved tag and no live object is loaded from it.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    /** Plain: what the last save wrote, by name. */
    public final Map<String, CompoundTag> saved = new LinkedHashMap<>();

    /** computeIfAbsent: the live data, else loaded from a saved tag, else created. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData d = cache.get(name);
        if (d == null) {
            CompoundTag tag = saved.get(name);
            d = tag != null ? load.apply(tag.m_6426_()) : create.get();
            cache.put(name, d);
        }
        return (T) d;
    }
}
