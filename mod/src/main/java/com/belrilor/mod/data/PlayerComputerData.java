/*
 * Keeps one CompoundTag per player UUID in a single SavedData instance, named by DATA_NAME and
 * fetched through get. load fills the map from the "players" tag, and m_7176_ writes it back under
 * the same key. Callers read through getOrCreate or has and write through savePlayer, which also
 * calls m_77762_.
 */
package com.belrilor.mod.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Stores player computer data persistently in the level save.
 * One shared data block for all players — keyed by UUID.
 */
public class PlayerComputerData extends SavedData {

    private static final String DATA_NAME = "belrilor_player_data";
    private final Map<UUID, CompoundTag> playerData = new HashMap<>();

    /**
     * The first lambda builds an instance and fills it from a stored tag through load; the second
     * argument builds an empty instance.
     */
    public static PlayerComputerData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
            tag -> { PlayerComputerData d = new PlayerComputerData(); d.load(tag); return d; },
            PlayerComputerData::new,
            DATA_NAME
        );
    }

    public void load(CompoundTag tag) {
        CompoundTag all = tag.m_128469_("players");
        for (String key : all.m_128431_()) {
            // A key that is not a valid UUID string makes UUID.fromString throw; that entry is
            // skipped and the remaining entries still load.
            try {
                playerData.put(UUID.fromString(key), all.m_128469_(key));
            } catch (Exception ignored) {}
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag all = new CompoundTag();
        playerData.forEach((uuid, data) -> all.m_128365_(uuid.toString(), data));
        tag.m_128365_("players", all);
        return tag;
    }

    /**
     * Returns the map's own tag and adds an empty one for a new UUID; unlike savePlayer, this path
     * does not call m_77762_.
     */
    public CompoundTag getOrCreate(UUID uuid) {
        return playerData.computeIfAbsent(uuid, k -> new CompoundTag());
    }

    public void savePlayer(UUID uuid, CompoundTag data) {
        playerData.put(uuid, data.m_6426_());
        m_77762_();
    }

    public boolean has(UUID uuid) {
        // Returns false when the UUID has no entry, and also when m_128456_ is true for its stored
        // tag.
        return playerData.containsKey(uuid) && !playerData.get(uuid).m_128456_();
    }
}
