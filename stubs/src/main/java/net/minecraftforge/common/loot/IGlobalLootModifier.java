// Stand-in for Forge (not the real Forge): a modifier applied to every loot table roll, loaded from data/forge/loot_modifiers.
package net.minecraftforge.common.loot;

import com.google.gson.JsonArray;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public interface IGlobalLootModifier {
    /** Reads the "conditions" array of a modifier file (the stand-in knows no condition kinds: it must be empty). */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = json -> {
        if (!(json instanceof JsonArray arr)) throw new IllegalArgumentException("Not an array: " + json);
        if (!arr.isEmpty()) throw new IllegalArgumentException("Unknown loot conditions " + arr + " (the stand-in knows none)");
        return new LootItemCondition[0];
    };

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    Codec<? extends IGlobalLootModifier> codec();
}
