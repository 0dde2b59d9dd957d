// Stand-in for Minecraft 1.20.1 (not the real game): the server: one overworld, its players and the
// names it has seen.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final GameProfileCache profileCache = new GameProfileCache();

    public MinecraftServer() { overworld = new ServerLevel(this); }

    /** overworld */
    public ServerLevel m_129783_() { return overworld; }
    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }
    /** getProfileCache */
    public GameProfileCache m_129927_() { return profileCache; }

    /** Plain: the offline-mode UUID of a name. */
    public static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Plain: a player joins (or the one already online with that name is returned). */
    public ServerPlayer addPlayer(String name) {
        for (ServerPlayer p : playerList.m_11314_()) if (p.m_36316_().getName().equals(name)) return p;
        GameProfile profile = new GameProfile(offlineUUID(name), name);
        ServerPlayer sp = new ServerPlayer(this, overworld, profile);
        profileCache.add(profile);
        playerList.add(sp);
        return sp;
    }
}
