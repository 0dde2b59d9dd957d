// Stand-in for Minecraft 1.20.1 (not the real game): the players online.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** getPlayers */
    public List<ServerPlayer> m_11314_() { return players; }

    /** getPlayer(UUID) */
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    // Plain plumbing.
    public void add(ServerPlayer p) { if (!players.contains(p)) players.add(p); }
}
