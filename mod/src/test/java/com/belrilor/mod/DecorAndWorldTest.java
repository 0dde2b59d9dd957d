/*
 * Checks decorative blocks and world content through the host: placing, using and breaking
 * two-block pieces, light levels, the creative tab's order, structure-based advancements, disc
 * loot odds, and the advancement-screen mixin. Most tests start a fresh world. They read results
 * either from host command output or straight from the server level through state and shapeHas.
 * The mixin test instead reads the mod's resource files and calls the mixin method by reflection
 * on a GuiGraphics that records its draws.
 */
package com.belrilor.mod;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.belrilor.mod.mixin.AdvancementsScreenMixin;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import standin.Host;
import standin.Out;

/** Issue 10: decorative blocks, the creative tab, structures, disc loot and the advancement-screen mixin. */
class DecorAndWorldTest {

    /**
     * Returns the block state at the position as a string. Tests compare the whole string,
     * properties such as facing, half and powered included.
     */
    private static String state(int x, int y, int z) { return Host.serverLevel().m_8055_(new BlockPos(x, y, z)).toString(); }

    /**
     * True when the point px,py,pz, in block-local units, lies inside the object the block reports
     * for its current state at that position. The last argument of that call is passed as null.
     */
    private static boolean shapeHas(int x, int y, int z, double px, double py, double pz) {
        BlockPos pos = new BlockPos(x, y, z);
        BlockState s = Host.serverLevel().m_8055_(pos);
        return s.m_60734_().m_5940_(s, Host.serverLevel(), pos, null).contains(px, py, pz);
    }

    @Test
    void bubbleTubeTogglesBothHalvesGlowsBubblesAndBreaksWhole() {
        Host.start("com.belrilor.mod.BelriLor");
        Host.runAll("place belrilor:aero_computer 4 65 0", "place belrilor:bubble_tube 4 64 0");
        assertEquals("minecraft:air", state(4, 64, 0)); // no room for the upper half
        Host.run("place belrilor:bubble_tube 0 64 0");
        // Placing at y 64 also fills y 65 with the upper half, unpowered.
        assertEquals("belrilor:bubble_tube[powered=false,half=upper]", state(0, 65, 0));
        Host.run("use 0 65 0");
        // Using the upper half powers the tube, and the lower half then reports light 14, so the
        // switch reaches both halves.
        assertTrue(Host.run("block 0 64 0").contains("[block] 0 64 0 light: 14"));
        assertEquals("belrilor:bubble_tube[powered=true,half=upper]", state(0, 65, 0));
        // Thirty frames while powered are enough to produce both bubble particles and a sound.
        List<String> on = Host.run("frame 30");
        assertTrue(on.stream().anyMatch(l -> l.startsWith("[particle] minecraft:bubble")), on.toString());
        assertTrue(on.stream().anyMatch(l -> l.startsWith("[sound] ")), on.toString());
        // Using the lower half turns it off again, and thirty more frames then show no particles
        // and no sounds.
        Host.run("use 0 64 0");
        assertEquals("belrilor:bubble_tube[powered=false,half=upper]", state(0, 65, 0));
        assertTrue(Host.run("frame 30").stream().noneMatch(l -> l.startsWith("[particle]") || l.startsWith("[sound]")));
        // Breaking the upper half removes the lower half too.
        Host.run("break 0 65 0");
        assertEquals("minecraft:air", state(0, 64, 0));
    }

    @Test
    void aeroDeskPlacesItsHeadAheadTurnsItsShapeAndBreaksWhole() {
        Host.start("com.belrilor.mod.BelriLor");
        Host.run("place belrilor:aero_desk 0 64 5 east");
        // The foot goes at 0 64 5 facing east, and the head takes the next block east, at x 1.
        assertEquals("belrilor:aero_desk[facing=east,part=head]", state(1, 64, 5));
        // The head's lip sits on the outer edge: east for an east desk, west for a west desk.
        assertTrue(shapeHas(1, 64, 5, 0.95, 0.9, 0.5));
        assertFalse(shapeHas(1, 64, 5, 0.05, 0.9, 0.5));
        // Facing west, the head goes one block west, at x -1, and its lip moves to the low-x edge.
        Host.run("place belrilor:aero_desk 0 64 8 west");
        assertEquals("belrilor:aero_desk[facing=west,part=head]", state(-1, 64, 8));
        assertTrue(shapeHas(-1, 64, 8, 0.05, 0.9, 0.5));
        assertFalse(shapeHas(-1, 64, 8, 0.95, 0.9, 0.5));
        // Breaking the head of one desk and the foot of the other clears both parts of each.
        Host.runAll("break 1 64 5", "break 0 64 8");
        assertEquals("minecraft:air", state(0, 64, 5));
        assertEquals("minecraft:air", state(-1, 64, 8));
        // The tile goes in first at x 11, the cell an east-facing desk at x 10 would need for its
        // head.
        Host.runAll("place belrilor:glossy_tile_blue 11 64 0", "place belrilor:aero_desk 10 64 0 east");
        assertEquals("minecraft:air", state(10, 64, 0)); // no room for the head
    }

    @Test
    void neonSignFacesThePlayerAndGlowBlocksGiveLight() {
        Host.start("com.belrilor.mod.BelriLor");
        Host.runAll("place belrilor:neon_sign 0 64 0 north", "place belrilor:glass_server_rack 2 64 0",
                "place belrilor:bubble_panel 4 64 0");
        // The facing stored is the opposite of the direction given at placement. Each glow block
        // then reports its own light level.
        assertEquals("belrilor:neon_sign[facing=south]", state(0, 64, 0));
        assertTrue(Host.run("block 0 64 0").contains("[block] 0 64 0 light: 12"));
        assertTrue(Host.run("block 2 64 0").contains("[block] 2 64 0 light: 8"));
        assertTrue(Host.run("block 4 64 0").contains("[block] 4 64 0 light: 7"));
    }

    @Test
    void creativeTabHasItsTitleAndEntriesInWrittenOrder() {
        Host.start("com.belrilor.mod.BelriLor");
        // The tab's registration lines share this prefix. The header line carries the title, icon
        // and entry count, and each entry line starts with '#'.
        String p = "[registered] tab belrilor:belrilor_tab ";
        assertTrue(Out.LINES.contains(p + "\"BelriLor\" icon 1 belrilor:aero_computer, 58 entries"));
        // The 12 characters of " 1 belrilor:" are skipped, leaving the bare item path.
        List<String> ids = Out.LINES.stream().filter(l -> l.startsWith(p + "#"))
                .map(l -> l.substring(l.indexOf(" 1 belrilor:") + 12)).toList();
        String written = "aero_computer broken_computer glass_server_rack aero_desk neon_sign bubble_panel bubble_tube"
                + " vending_machine aero_door router printer printed_photo portable_console photo_frame"
                + " glossy_plastic_white glossy_plastic_blue glossy_plastic_green glossy_plastic_silver aluminum_panel"
                + " glossy_tile_white glossy_tile_blue circuit_board cpu_chip memory_module power_cell display_module"
                + " cd_disc_1 cd_disc_2 cd_disc_3 cd_disc_4 cd_disc_5 cd_disc_6 cd_disc_7 cd_disc_8 cd_disc_9 cd_disc_10"
                + " cd_disc_11 postcard_night postcard_technozen postcard_classic postcard_eco postcard_dorfic"
                + " postcard_metro postcard_aqua postcard_aurora postcard_dark postcard_glacier can_classic can_aqua"
                + " can_eco can_technozen can_metro can_glacier can_dark can_aurora can_night can_dorfic empty_can";
        // Comparing whole lists checks both membership and order. The written string holds 58 ids,
        // matching the count in the header.
        assertEquals(List.of(written.split(" ")), ids);
    }

    @Test
    void standingInAStructurePieceGrantsFindAeroStructureOnce() {
        Host.start("com.belrilor.mod.BelriLor");
        Host.run("player Explorer10");
        // This piece spans 100 to 110, and two frames pass with no grant at all.
        Host.run("structure belrilor:tech_shop 100 60 100 110 70 110");
        assertTrue(Host.run("frame 2").stream().noneMatch(l -> l.startsWith("[advancement]")));
        // Steve stands there too; only Explorer10's grants are counted (the handler keeps who had it).
        Host.run("structure belrilor:technozen_station -5 60 -5 5 70 5");
        // Five frames pass while Explorer10 stands in the piece around the origin, yet only one
        // grant names him, so later ticks there add nothing.
        List<String> out = Host.run("frame 5");
        assertEquals(List.of("[advancement] belrilor:find_aero_structure Explorer10"),
                out.stream().filter(l -> l.endsWith(" Explorer10")).toList());
    }

    @Test
    void discLootAddsTheDiscToItsTableByChanceAndNothingElsewhere() {
        Host.start("com.belrilor.mod.BelriLor"); // a fresh level: its random is seeded the same every time
        int discs = 0;
        for (int i = 0; i < 200; i++) {
            String l = Host.run("loot minecraft:chests/simple_dungeon").get(0);
            // Each roll prints exactly one line: either one disc from that table or nothing.
            if (l.equals("[drop] 1 belrilor:cd_disc_1 from minecraft:chests/simple_dungeon")) discs++;
            else assertEquals("[drop] nothing from minecraft:chests/simple_dungeon", l);
        }
        // At the 25% the message names, 200 rolls expect 50 discs. Any count from 31 to 69 passes.
        assertTrue(discs > 30 && discs < 70, "25% of 200 rolls, got " + discs);
        // A different chest table yields nothing in all 50 rolls, neither the disc nor anything
        // else.
        for (int i = 0; i < 50; i++)
            assertEquals(List.of("[drop] nothing from minecraft:chests/abandoned_mineshaft"),
                    Host.run("loot minecraft:chests/abandoned_mineshaft"));
    }

    @Test
    void advancementMixinIsConfiguredAndDrawsTheModBackground() throws Exception {
        JsonObject cfg;
        // The mixin config is read from the class path as JSON, and mods.toml must name that same
        // file.
        try (InputStream in = BelriLor.class.getClassLoader().getResourceAsStream("belrilor.mixins.json")) {
            cfg = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        try (InputStream in = BelriLor.class.getClassLoader().getResourceAsStream("META-INF/mods.toml")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("config=\"belrilor.mixins.json\""));
        }
        // The config's package joined with its first client entry must give the mixin's own class
        // name.
        String name = cfg.get("package").getAsString() + "." + cfg.getAsJsonArray("client").get(0).getAsString();
        assertEquals(AdvancementsScreenMixin.class.getName(), name);

        // The handler is found by its exact parameter list and made callable, so the test can
        // invoke it without a screen.
        Method m = AdvancementsScreenMixin.class.getDeclaredMethod("belrilor$replaceTiledBackground", GuiGraphics.class,
                ResourceLocation.class, int.class, int.class, float.class, float.class, int.class, int.class, int.class, int.class);
        m.setAccessible(true);
        GuiGraphics g = new GuiGraphics();
        // The call passes stone at 48,32 with 16-pixel sizes. The only recorded draw is the mod's
        // background at 0,0, 234x113 on screen, taken from the whole 2560x1600 texture.
        m.invoke(new AdvancementsScreenMixin(), g, new ResourceLocation("minecraft", "textures/block/stone.png"),
                48, 32, 0f, 0f, 16, 16, 16, 16);
        assertEquals(List.of("blit belrilor:textures/gui/advancements_bg.png at 0,0 size 234x113 uv 0,0 region 2560x1600"
                + " tex 2560x1600"), g.recorded);
    }
}
