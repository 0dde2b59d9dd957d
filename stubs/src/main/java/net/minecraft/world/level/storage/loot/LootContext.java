// Stand-in for Minecraft 1.20.1 (not the real game): what a loot roll knows: its table and a random source.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class LootContext {
    private final ResourceLocation tableId;
    private final RandomSource random;

    public LootContext(ResourceLocation tableId, RandomSource random) { this.tableId = tableId; this.random = random; }

    /** Plain: a roll of table tableId in level. */
    public LootContext(net.minecraft.server.level.ServerLevel level, ResourceLocation tableId, RandomSource random) { this(tableId, random); }

    /** getRandom */
    public RandomSource m_230907_() { return random; }
    /** Forge: the id of the table being rolled. */
    public ResourceLocation getQueriedLootTableId() { return tableId; }
}
