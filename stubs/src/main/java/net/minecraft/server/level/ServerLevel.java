// Stand-in for Minecraft 1.20.1 (not the real game): the server's world, with its data storage and structures.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.storage.DimensionDataStorage;

import java.util.List;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final StructureManager structureManager = new StructureManager();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    /** getServer */
    public MinecraftServer m_7654_() { return server; }
    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return dataStorage; }
    /** structureManager */
    public StructureManager m_215010_() { return structureManager; }

    /** players */
    @Override
    public List<ServerPlayer> m_6907_() { return server.m_6846_().m_11314_(); }
}
