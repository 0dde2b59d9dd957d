/*
 * Adds one chosen music disc, with a percentage chance, to loot generated from one named loot
 * table. The codec builds instances from data: the usual conditions plus the target table id, an
 * index into ModItems.ALL_DISCS and the chance. codec() hands back the codec registered in
 * ModLootModifiers.
 */
package com.belrilor.mod.loot;

import com.belrilor.mod.item.ModItems;
import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

/**
 * Інжектить диск в лут при відкритті конкретної таблиці.
 *
 * Поля лутмодифікатора: "loot_table" (id таблиці), "disc_index" (індекс у ModItems.ALL_DISCS),
 * "chance_percent" (шанс у відсотках).
 */
public class DiscLootModifier extends LootModifier {

    /**
     * memoize builds the codec once on the first get() and reuses it, so the registration in
     * ModLootModifiers and later callers share one instance.
     */
    public static final Supplier<Codec<DiscLootModifier>> CODEC = Suppliers.memoize(() ->
            RecordCodecBuilder.create(inst -> codecStart(inst)
                    .and(Codec.STRING.fieldOf("loot_table").forGetter(m -> m.targetTable))
                    .and(Codec.INT.fieldOf("disc_index").forGetter(m -> m.discIndex))
                    .and(Codec.INT.fieldOf("chance_percent").forGetter(m -> m.chancePercent))
                    .apply(inst, DiscLootModifier::new))
    );

    private final String targetTable;
    private final int discIndex;
    private final int chancePercent;

    public DiscLootModifier(LootItemCondition[] conditions, String targetTable,
                             int discIndex, int chancePercent) {
        super(conditions);
        this.targetTable = targetTable;
        this.discIndex = discIndex;
        this.chancePercent = chancePercent;
    }

    @NotNull
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot,
                                                  LootContext ctx) {
        var tableId = ctx.getQueriedLootTableId();
        // Compares the full id string, for example "minecraft:chests/simple_dungeon"; loot from
        // any other table passes through unchanged.
        if (!tableId.toString().equals(targetTable)) return generatedLoot;

        // Шанс
        if (ctx.m_230907_().m_188501_() * 100f < chancePercent) {
            // An index outside ALL_DISCS adds nothing instead of failing, so a bad data entry only
            // makes the modifier do nothing.
            if (discIndex >= 0 && discIndex < ModItems.ALL_DISCS.size()) {
                var disc = ModItems.ALL_DISCS.get(discIndex);
                generatedLoot.add(new ItemStack(disc.get()));
            }
        }
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return ModLootModifiers.DISC_LOOT_MODIFIER.get();
    }
}
