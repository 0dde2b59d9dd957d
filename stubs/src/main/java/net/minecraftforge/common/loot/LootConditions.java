// Stand-in for Forge (not the real Forge): reads loot conditions from JSON (the kinds the stand-in knows).
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

final class LootConditions {
    private LootConditions() {}

    static LootItemCondition decode(JsonElement json) {
        if (!(json instanceof JsonObject obj) || !obj.has("condition"))
            throw new IllegalArgumentException("Not a loot condition: " + json);
        String kind = new ResourceLocation(obj.get("condition").getAsString()).toString();
        switch (kind) {
            case "forge:loot_table_id":
                return new LootTableIdCondition(new ResourceLocation(obj.get("loot_table_id").getAsString()));
            default:
                throw new IllegalArgumentException("Unknown loot condition " + kind + " (the stand-in knows forge:loot_table_id)");
        }
    }
}
