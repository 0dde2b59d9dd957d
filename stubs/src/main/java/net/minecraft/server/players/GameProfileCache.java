// Stand-in for Minecraft 1.20.1 (not the real game): the profiles of every name the server has seen.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public class GameProfileCache {
    private final Map<String, GameProfile> byName = new LinkedHashMap<>();

    /** get(name): the profile seen under that name (any case). */
    public Optional<GameProfile> m_10996_(String name) {
        return Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT)));
    }

    /** Plain: remember a profile. */
    public void add(GameProfile profile) { byName.put(profile.getName().toLowerCase(Locale.ROOT), profile); }
}
