// Stand-in for Minecraft 1.20.1 (not the real game): the client's copy of the world (client side).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** Plain: the players this client knows (the local one included); the host adds them. */
    public final List<AbstractClientPlayer> players = new ArrayList<>();
    /** Plain: other entities in view (none unless the host adds some). */
    public final List<Entity> entities = new ArrayList<>();

    public ClientLevel() { super(true); }

    /** players */
    @Override
    public List<AbstractClientPlayer> m_6907_() { return players; }

    /** entitiesForRendering: the players, then the other entities. */
    public Iterable<Entity> m_104735_() {
        List<Entity> all = new ArrayList<>(players);
        all.addAll(entities);
        return all;
    }

    /** Plain: adds a player once; a newer entity of the same player (same UUID) takes the older one's place. */
    public void addPlayer(AbstractClientPlayer player) {
        for (int i = 0; i < players.size(); i++)
            if (players.get(i).m_20148_().equals(player.m_20148_())) { players.set(i, player); return; }
        players.add(player);
    }
}
