/*
 * Tests the Paint app, the printer block, printed photos and the photo frame through Host
 * commands. Results are read from the computer's AeroComputerBlockEntity, from block states,
 * inventory lines and texture dumps. openPaint builds a world with a computer and a printer three
 * blocks away, can load paper, powers the computer and calls reopenPaint, which opens the desktop
 * and double-clicks the Paint icon. printRedPhotos builds on openPaint to paint one red cell and
 * print it. texturePixel0 finds a dynamic texture in the drawn output and returns its first pixel.
 */
package com.belrilor.mod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.belrilor.mod.block.entity.AeroComputerBlockEntity;

import net.minecraft.core.BlockPos;
import standin.Host;

/**
 * Issue 11: Paint on the computer at 0 64 0 (window at 150,58: canvas cell r,c at 160+5c,102+5r;
 * swatch 14 at 329,154; tools at y 235: Pencil 176, Fill 218, Drop 260, Undo 302, Redo 344;
 * Clear 186,256; Print 250,256; History tab 260,85), the printer at 3 64 0, photos and the frame.
 */
class PaintPrintPhotoTest {
    /**
     * The RGB bytes B0,2E,26 in reverse, behind an opaque FF, give FF,26,2E,B0, which is how the
     * texture dumps list the red pixel.
     */
    private static final String RED = "FF262EB0"; // palette 14 (0xB02E26) as the image's ABGR

    /** A fresh world, the player, a computer with a printer (loaded with PAPER sheets) and Paint open. */
    private static AeroComputerBlockEntity openPaint(String player, int paper) {
        Host.start("com.belrilor.mod.BelriLor");
        Host.runAll("player " + player, "place belrilor:aero_computer 0 64 0", "place belrilor:printer 3 64 0");
        // Using the printer with paper in hand loads the tray; with 0 sheets the tray stays empty,
        // which the out-of-paper check relies on.
        if (paper > 0) Host.runAll("give minecraft:paper " + paper, "use 3 64 0");
        Host.runAll("sneak on", "use 0 64 0", "sneak off");
        reopenPaint();
        // Returned so that tests can read the canvas and print history held by the server-side
        // block entity.
        return (AeroComputerBlockEntity) Host.serverLevel().m_7702_(new BlockPos(0, 64, 0));
    }

    private static void reopenPaint() {
        // One use opens the desktop, and two click-release pairs on the Paint icon at 234,214 make
        // the double click.
        Host.runAll("use 0 64 0", "click 234 214", "release 234 214", "click 234 214", "release 234 214");
    }

    /** Paints cell 0 red and prints it COPIES times; the photos land in the held slot. */
    private static List<String> printRedPhotos(String player, int copies) {
        // One sheet per copy, so the tray holds exactly what the prints will use.
        openPaint(player, copies);
        // Picks swatch 14 (red), then the pencil paints cell 0 at 160,102.
        Host.runAll("click 329 154", "click 160 102", "release 160 102");
        // One Print click per copy; the combined output of all the clicks is returned.
        return Host.runAll(java.util.Collections.nCopies(copies, "click 250 256").toArray(String[]::new));
    }

    private static String texturePixel0(List<String> drawn, String prefix) {
        String line = drawn.stream().filter(l -> l.contains(prefix)).findFirst().orElseThrow();
        // Cuts from the prefix up to the first space or ")" to get the texture id.
        String id = line.substring(line.indexOf(prefix)).split("[ )]")[0];
        return Host.run("texture " + id).get(1).substring(10, 18);
    }

    @Test
    void paintToolsChangeTheCanvasInTheComputer() {
        AeroComputerBlockEntity c = openPaint("Painter11", 0);
        // Cell r,c is at 160+5c,102+5r, so the drag through 165, 170 and 175 at y 107 paints row
        // 1, columns 1 to 3.
        Host.runAll("click 329 154", "click 160 102", "release 160 102",                  // pencil, red
                "click 165 107", "drag 170 107", "drag 175 107", "release 175 107");       // drag
        // Picks the swatch at 346,103, then Fill, and fills at 212,152, which is cell 10,10. The
        // fill spreads through the connected blank cells and reaches cell 1, but not the red
        // cells.
        Host.runAll("click 346 103", "click 218 235", "click 212 152");                   // fill blue
        int[] canvas = c.getPaintCanvas();
        // Index is row*24+column, so 25, 26 and 27 are the dragged cells in row 1, cell 0 is still
        // red and cell 1 has fill colour 3.
        assertArrayEquals(new int[] { 14, 3, 14, 14, 14 }, new int[] { canvas[0], canvas[1], canvas[25], canvas[26], canvas[27] });
        // The eyedropper takes red from cell 0 and the pencil returns; 275,217 is cell 23,23,
        // index 23*24+23 = 575.
        Host.runAll("click 260 235", "click 160 102", "release 160 102", "click 275 217", "release 275 217"); // eyedropper, pencil
        assertEquals(14, c.getPaintCanvas()[575]);
        Host.run("click 302 235");
        // Undo puts back the fill colour under the last stroke, and Redo paints the stroke again.
        assertEquals(3, c.getPaintCanvas()[575]);
        Host.run("click 344 235");
        assertEquals(14, c.getPaintCanvas()[575]);
        Host.run("click 186 256");
        // Clear sets every cell to 0, and the next Undo restores the picture, so Clear is an
        // undoable step.
        assertTrue(java.util.Arrays.stream(c.getPaintCanvas()).allMatch(v -> v == 0));
        Host.run("click 302 235");
        assertEquals(14, c.getPaintCanvas()[0]);
        Host.runAll("esc");
        reopenPaint();
        // After leaving and reopening, the window draws cell 0 red from the stored canvas; the
        // cell spans 158 to 163, so the clicks land 2 pixels inside it.
        assertTrue(Host.runAll("frame", "screen").contains("[draw] fill 158,100 to 163,105 color 0xFFB02E26"));
    }

    @Test
    void paintOpensOnlyWithAPrinterWithinTenBlocks() {
        openPaint("Lonely11", 0);
        // The printer moves to X 11, one block past the ten-block limit, so Paint shows a warning
        // and no Print button.
        Host.runAll("esc", "break 3 64 0", "place belrilor:printer 11 64 0");
        reopenPaint();
        List<String> drawn = Host.runAll("frame", "screen");
        assertTrue(drawn.contains("[draw] text \"No Printer nearby.\" at 266,170 color 0xFFFF9999"));
        assertTrue(drawn.stream().noneMatch(l -> l.startsWith("[draw] text \"Print\"")));
    }

    @Test
    void printerTakesPaperShowsItsCountAndDropsItWhenBroken() {
        Host.start("com.belrilor.mod.BelriLor");
        Host.runAll("place belrilor:printer 0 64 0", "give minecraft:paper 40");
        // The first load takes all 40 sheets and sets has_paper on the block state.
        assertTrue(Host.run("use 0 64 0").contains("[actionbar] §7Loaded paper — 40/64"));
        assertEquals("belrilor:printer[facing=south,has_paper=true]", Host.serverLevel().m_8055_(new BlockPos(0, 64, 0)).toString());
        Host.run("give minecraft:paper 40");
        assertTrue(Host.run("use 0 64 0").contains("[actionbar] §7Loaded paper — 64/64"));
        // The tray holds 64, so the second 40 adds only 24 and leaves 40+40-64 = 16 in hand.
        assertTrue(Host.run("inv").contains("[inv] slot 0: 16 minecraft:paper (held)"));
        assertTrue(Host.run("use 0 64 0").contains("[actionbar] §7Printer paper tray is full."));
        Host.run("hold 1");
        // With an empty hand, using the printer only reports the count.
        assertTrue(Host.run("use 0 64 0").contains("[actionbar] §7Paper: 64/64 — right-click with paper in hand to refill."));
        // Breaking the printer drops the whole tray.
        assertTrue(Host.run("break 0 64 0").contains("[drop] 64x minecraft:paper at 0 64 0"));
    }

    @Test
    void printUsesASheetAndGivesThePhotoOrSaysWhyNot() {
        openPaint("Printer11", 0);
        // This world has no paper, so Print is refused.
        assertTrue(Host.run("click 250 256").contains(
                "[actionbar] §cPrinter is out of paper — load some paper first (right-click it with paper)."));
        // A new world and player with one sheet, so the print succeeds.
        List<String> out = printRedPhotos("Printer11b", 1);
        assertTrue(out.contains("[actionbar] §aPhoto printed!"), out.toString());
        String photo = Host.run("inv").get(0);
        // The photo stores the canvas as palette indices, with cell 0 as 14, together with the
        // printer's name.
        assertTrue(photo.startsWith("[inv] slot 0: 1 belrilor:printed_photo {Pixels:[I;14,0,0,"), photo);
        assertTrue(photo.endsWith(",PrintedBy:\"Printer11b\"} (held)"), photo);
        // The one sheet is used up, so has_paper turns false.
        assertEquals("belrilor:printer[facing=south,has_paper=false]", Host.serverLevel().m_8055_(new BlockPos(3, 64, 0)).toString());
        Host.run("break 3 64 0");
        // With the printer broken while Paint stays open, Print is refused for range; the distance
        // is checked when printing, not only when Paint opens.
        assertTrue(Host.run("click 250 256").contains("[actionbar] §cNo Printer within range — nothing was printed."));
    }

    @Test
    void historyKeepsTwelvePrintsAndLoadsOneBack() {
        AeroComputerBlockEntity c = openPaint("History11", 13);
        Host.runAll("click 329 154", "click 160 102", "release 160 102");
        for (int i = 0; i < 13; i++) Host.run("click 250 256");
        // Thirteen prints, but the history keeps only twelve.
        assertEquals(12, c.getPaintHistory().size());
        // Clears the canvas so that a load can be seen, then opens the History tab.
        Host.runAll("click 186 256", "click 260 85");
        List<String> drawn = Host.runAll("frame", "screen");
        assertTrue(drawn.stream().anyMatch(l -> l.startsWith("[draw] text \"Photo 12\"")));
        assertTrue(drawn.stream().noneMatch(l -> l.startsWith("[draw] text \"Photo 13\"")));
        Host.runAll("scroll 300 150 -2", "click 340 85", "scroll 300 150 2");   // beside the tabs, list scrolled
        // The click beside the tabs while the list was scrolled loaded nothing, so the canvas is
        // still blank.
        assertEquals(0, c.getPaintCanvas()[0]);
        Host.run("click 250 110");
        // Clicking the first row loads that print back into the canvas, so cell 0 is red again.
        assertEquals(14, c.getPaintCanvas()[0]);
    }

    @Test
    void printedPhotoOpensItsViewerAndTooltipShowsWhoPrintedIt() {
        printRedPhotos("Viewer11", 1);
        // Leaves Paint and uses the held photo, which opens PhotoViewScreen.
        Host.runAll("esc", "useitem", "frame");
        List<String> drawn = Host.run("screen");
        assertEquals("[screen] com.belrilor.mod.client.screen.PhotoViewScreen", drawn.get(0));
        assertTrue(drawn.stream().anyMatch(l -> l.startsWith("[draw] text \"printed by Viewer11\"")));
        assertEquals(RED, texturePixel0(drawn, "minecraft:dynamic/belrilor_photo_view_"));
        Host.run("esc");
        // The photo's tooltip shows the same name, in dark grey.
        assertTrue(Host.run("tooltip").contains("[tooltip] §8printed by Viewer11"));
    }

    @Test
    void photoFrameHangsGivesBackDropsAndDrawsThePhoto() {
        printRedPhotos("Framer11", 2);
        // With two photos in hand, using the north-facing frame hangs one and leaves one.
        Host.runAll("esc", "place belrilor:photo_frame 0 64 3 north", "use 0 64 3");
        assertTrue(Host.run("inv").get(0).startsWith("[inv] slot 0: 1 belrilor:printed_photo"));
        Host.run("frame");
        assertEquals(RED, texturePixel0(Host.run("screen"), "minecraft:dynamic/belrilor_photo_frame_"));
        // Using the filled frame gives its photo back, so the hand holds two again.
        Host.run("use 0 64 3");
        assertTrue(Host.run("inv").get(0).startsWith("[inv] slot 0: 2 belrilor:printed_photo"));
        Host.run("use 0 64 3");
        // Hangs one again; breaking the frame drops it.
        assertTrue(Host.run("break 0 64 3").stream().anyMatch(l -> l.startsWith("[drop] 1x belrilor:printed_photo")));
        Host.runAll("place belrilor:photo_frame 0 64 3 north", "use 0 64 3");
        // Thirty-six stacks of 64 emeralds fill every inventory slot, so the photo taken from the
        // frame is dropped instead.
        for (int i = 0; i < 36; i++) Host.run("give minecraft:emerald 64");
        assertTrue(Host.run("use 0 64 3").stream().anyMatch(l -> l.startsWith("[drop] 1x belrilor:printed_photo")));
    }
}
