/*
 * Fires the FIND_AERO_STRUCTURE trigger the first time a server player is found standing inside
 * any of four mod structures. Each player tick looks up the player's block position against every
 * listed structure until one matches. Matched UUIDs go into a static in-memory set that is never
 * cleared, so after a player has fired it the check skips them until the process restarts.
 */
package com.belrilor.mod.advancement;

import com.belrilor.mod.BelriLor;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = BelriLor.MOD_ID)
public class StructureExploreHandler {

    private static final Set<UUID> triggered = new HashSet<>();

    /** The structure IDs that trigger the advancement */
    private static final Set<ResourceLocation> AERO_STRUCTURES = Set.of(
            new ResourceLocation(BelriLor.MOD_ID, "aero_pavilion"),
            new ResourceLocation(BelriLor.MOD_ID, "aero_greenhouse"),
            new ResourceLocation(BelriLor.MOD_ID, "technozen_station"),
            new ResourceLocation(BelriLor.MOD_ID, "tech_shop")
    );

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player tick events fire for both tick phases, so an unmatched player is checked twice
        // per tick.
        if (!(event.player instanceof ServerPlayer sp)) return;
        if (triggered.contains(sp.m_20148_())) return;
        if (!(sp.m_9236_() instanceof ServerLevel sl)) return;

        BlockPos pos = sp.m_20183_();

        for (ResourceLocation structId : AERO_STRUCTURES) {
            ResourceKey<Structure> key = ResourceKey.m_135785_(Registries.f_256944_, structId);
            if (sl.m_215010_().m_220488_(pos, key).m_73603_()) {
                // The UUID is recorded before triggering, and break stops after the first matching
                // structure.
                triggered.add(sp.m_20148_());
                AeroTriggers.FIND_AERO_STRUCTURE.trigger(sp);
                break;
            }
        }
    }
}
