/*
 * Covers buying in the Shop window, the server's own emerald check, the two-block vending machine
 * and drinking cans. openShop gives emeralds into slot 0, selects hotbar slot 8, powers the
 * computer at 0 64 0 and double-clicks the Shop icon. Tests then check actionbar, draw and
 * inventory lines. One test sends a SHOP_BUY packet directly, to show that the server checks the
 * price even when the window's own check is skipped.
 */
package com.belrilor.mod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.belrilor.mod.network.NetworkHandler;
import com.belrilor.mod.network.UpdateComputerDataPacket;

import net.minecraft.core.BlockPos;
import standin.Host;
import standin.Out;

/** The Shop window, the vending machine and the cans (issue 5). */
class ShopVendingTest {

    /** A powered computer at 0 64 0 with its desktop open and the Shop window (at 190,65) on it. */
    private static void openShop(int emeralds) {
        Host.start("com.belrilor.mod.BelriLor");
        // Emeralds go to slot 0 while slot 8 is selected, so bought items are placed in slot 1.
        Host.runAll("give minecraft:emerald " + emeralds, "hold 8", "place belrilor:aero_computer 0 64 0",
                "sneak on", "use 0 64 0", "sneak off", "use 0 64 0", "frame", "click 190 160", "click 190 160");
    }

    private static boolean has(List<String> out, String line) { return out.contains(line); }

    @Test
    void shopBuyTakesEmeraldsAndGivesItemFromTheWholeButton() {
        openShop(20);
        // Lower half of the first row's Buy button (drawn from y 117 to 134).
        List<String> out = Host.runAll("click 400 133", "inv");
        // A click at y 133, on the button's lower edge, still buys: 20 - 6 leaves 14 emeralds.
        assertTrue(has(out, "[actionbar] §aPurchased §fGlass Server Rack§a!"), out.toString());
        assertTrue(has(out, "[inv] slot 0: 14 minecraft:emerald"), out.toString());
        assertTrue(has(out, "[inv] slot 1: 1 belrilor:glass_server_rack"), out.toString());

        // Rare tab, Elytra (48): the window refuses and flashes, nothing is sent.
        out = Host.runAll("click 370 90", "click 400 200", "frame", "screen", "inv");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[draw] text \"Need 48 emeralds!\"")), out.toString());
        assertFalse(out.stream().anyMatch(l -> l.startsWith("[actionbar]")), out.toString());
        assertTrue(has(out, "[inv] slot 0: 14 minecraft:emerald"), out.toString());
    }

    @Test
    void randomCdDiscGivesDifferentDiscs() {
        openShop(60);
        Host.run("click 370 90");
        // Six buys of the random disc from the Rare tab; the disc ids are then read from the
        // inventory lines.
        for (int i = 0; i < 6; i++) Host.run("click 400 125");
        List<String> discs = Host.run("inv").stream().filter(l -> l.contains(" belrilor:cd_disc_"))
                .map(l -> l.substring(l.indexOf("belrilor:"))).toList();
        assertEquals(6, discs.size(), discs.toString());
        // More than one distinct id among the six discs.
        assertTrue(new HashSet<>(discs).size() > 1, discs.toString());
    }

    @Test
    void serverRefusesShopBuyWithTooFewEmeralds() {
        openShop(5);
        // Remembers the log length so that only lines printed after the direct send are checked.
        int from = Out.LINES.size();
        // Sends SHOP_BUY straight to the server, skipping the window's check; the refusal shows
        // this entry costs 80.
        NetworkHandler.CHANNEL.sendToServer(new UpdateComputerDataPacket(new BlockPos(0, 64, 0),
                UpdateComputerDataPacket.Type.SHOP_BUY, "3:6"));
        assertTrue(Out.LINES.subList(from, Out.LINES.size()).contains("[actionbar] §cNot enough emeralds! Need 80"));
        // The 5 emeralds stay untouched.
        assertEquals(List.of("[inv] slot 0: 5 minecraft:emerald", "[inv] selected slot 8"), Host.run("inv"));
    }

    @Test
    void vendingMachineStandsTwoTallAndSellsCansForTwoEmeralds() {
        Host.start("com.belrilor.mod.BelriLor");
        // Placing the machine fills the block above with its upper half; at 4 64 0 the stone at 4
        // 65 0 blocks that half, so placement fails.
        List<String> out = Host.runAll("give minecraft:emerald 3", "hold 8", "place belrilor:vending_machine 0 64 0",
                "block 0 65 0", "place minecraft:stone 4 65 0", "place belrilor:vending_machine 4 64 0");
        assertTrue(has(out, "[block] 0 65 0: belrilor:vending_machine[facing=north,half=upper]"), out.toString());
        assertTrue(has(out, "[block] cannot place belrilor:vending_machine at 4 64 0 (there: minecraft:air)"));

        out = Host.runAll("use 0 64 0", "frame", "screen");
        // Ten cans are drawn, one for each kind.
        assertEquals(10, out.stream().filter(l -> l.matches("\\[draw\\] item belrilor:can_\\w+ x1 .*")).count());
        // The can at column 2, row 1 (index 7): can_aurora; the second buy finds only 1 emerald.
        out = Host.runAll("click 320 200", "click 320 200", "inv");
        // Cans cost 2 emeralds: 3 - 2 leaves 1, the second buy fails, and only one can arrives.
        assertEquals(List.of("[inv] slot 0: 1 minecraft:emerald", "[inv] slot 1: 1 belrilor:can_aurora",
                "[inv] selected slot 8"), out.stream().filter(l -> l.startsWith("[inv]")).toList());

        Host.runAll("esc", "break 0 65 0");
        // Breaking the upper half also removes the lower half.
        assertEquals("[block] 0 64 0: minecraft:air", Host.run("block 0 64 0").get(0));
    }

    @Test
    void drinkingEveryCanGivesItsEffectAndAllTenFireTheAdvancement() {
        Host.start("com.belrilor.mod.BelriLor");
        Set<String> effects = new HashSet<>();
        // The ten kinds in order; only the tenth drink may fire the advancement.
        String[] cans = {"classic", "aqua", "eco", "technozen", "metro", "glacier", "dark", "aurora", "night", "dorfic"};
        for (int i = 0; i < cans.length; i++) {
            List<String> out = Host.runAll("give belrilor:can_" + cans[i], "useitem", "inv");
            String eff = out.stream().filter(l -> l.startsWith("[log] Steve got effect ")).findFirst().orElse("");
            // Each drink logs one effect lasting 1200 ticks.
            assertTrue(eff.endsWith("Duration: 1200"), out.toString());
            effects.add(eff);
            // Drinking leaves an empty can in the hand.
            assertTrue(has(out, "[inv] slot 0: 1 belrilor:empty_can (held)"), out.toString());
            assertEquals(i == 9, has(out, "[advancement] belrilor:all_cans_drunk Steve"), out.toString());
            // Dropping the empty can frees slot 0 for the next can.
            Host.run("drop");
        }
        // Ten distinct effect lines mean no two cans logged the same effect.
        assertEquals(10, effects.size(), effects.toString());
    }
}
