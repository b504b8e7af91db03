/*
 * Runs each job of the mod end to end, as a player would, through the GameTest helpers. start
 * writes the config files, clears the cached pools and boots the game. run sends one command (key,
 * click, type, press or chunk) and returns what is then on screen or printed. rows, counts and
 * assertSaved read that text, or the saved files, back for the assertions.
 */
package com.solbenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** One test a job, each from the start as a player would. */
class SolbeNexJobsTest extends GameTest {

    @Test
    void keyOpensTheScreenWithTheSavedConfig() throws IOException {
        // STONE_3 is a one-row whitelist of stone at weight 3, and nothing is open until the key
        // is pressed.
        Main game = start("overworld", STONE_3);
        assertEquals("no screen open\n", game.screenText());

        String screen = game.run("key");
        // The title is white but is no row, because rows only picks white text that starts with
        // minecraft:.
        assertTrue(screen.startsWith("screen SolbeNexScreen"));
        assertTrue(screen.contains("#FFFFFF SolbeNex Block Pools"));
        // The active tab shows in the grey that Button uses when inactive, so the tab you are on
        // is drawn as a disabled button.
        assertTrue(screen.contains("#A0A0A0 Overworld"));
        assertEquals(List.of("minecraft:stone"), rows(screen));
        // The weight text uses EditBox's colour and has no trailing underscore, because the box is
        // not focused.
        assertTrue(screen.contains("#E0E0E0 3\n"));
    }

    @Test
    void tabsSwitchTheListAndGreyTheActiveOne() throws IOException {
        // The nether entry gives neither a mode nor a weight, and the End has no file at all, so
        // its tab lists nothing.
        Main game = start("overworld", STONE_3, "nether", "{'entries':[{'id':'minecraft:netherrack'}]}");
        game.run("key");

        String nether = game.run(NETHER_TAB);
        assertEquals(List.of("minecraft:netherrack"), rows(nether));
        assertTrue(nether.contains("#A0A0A0 Nether") && nether.contains("#FFFFFF Overworld"));
        assertEquals(List.of(), rows(game.run(END_TAB)));
        assertEquals(List.of("minecraft:stone"), rows(game.run(OVERWORLD_TAB)));
    }

    @Test
    void searchFiltersTheRows() throws IOException {
        Main game = start("overworld", "{'entries':[{'id':'minecraft:stone'},{'id':'minecraft:dirt'}]}");
        game.run("key");
        game.run(SEARCH);

        // The uppercase "DI" still finds minecraft:dirt, so the search ignores case; stone has no
        // "di" in it.
        assertEquals(List.of("minecraft:dirt"), rows(game.run("type DI")));
        game.run("press 259");
        // Key code 259 is EditBox's backspace, so two presses empty the search and bring both rows
        // back in their config order.
        assertEquals(List.of("minecraft:stone", "minecraft:dirt"), rows(game.run("press 259")));
    }

    @Test
    void editedRowsAreWhatIsSaved() throws IOException {
        Main game = start("overworld",
            "{'entries':[{'id':'minecraft:stone','weight':3},{'id':'minecraft:dirt'},{'id':'minecraft:sand'}]}");
        game.run("key");

        // Row 0's checkbox sits at y 84, and rows are 22 pixels apart; the grey ✗ marks stone as
        // unticked.
        assertTrue(game.run(checkbox(0)).contains("#888888 ✗"));
        game.run(weight(1));
        game.run("press 259");
        // One backspace clears dirt's "1". Typing then gives "12_", and the underscore shows that
        // the box has the focus.
        assertTrue(game.run("type 12").contains("#E0E0E0 12_"));
        // Stone is unticked but still listed; only the removed sand disappears.
        assertEquals(List.of("minecraft:stone", "minecraft:dirt"), rows(game.run(remove(2))));

        game.run(SAVE);
        // Only dirt is saved, at weight 12. Stone was unticked, sand was removed, and the mode is
        // written as whitelist.
        assertSaved("overworld", "{'mode':'whitelist','entries':[{'id':'minecraft:dirt','weight':12}]}");
    }

    @Test
    void addBlockListsTheBlocksNotInThePoolAndAddsThePickedOne() throws IOException {
        Main game = start("overworld", STONE_3);
        game.run("key");

        String picker = game.run(ADD_BLOCK);
        assertTrue(picker.contains("#FFFFFF Add Block"));
        List<String> candidates = rows(picker);
        // The eight candidates are the nine non-air blocks that the blacklist rule test finds
        // registered, minus stone, which is already in the pool.
        assertEquals(8, candidates.size());
        assertFalse(candidates.contains("minecraft:stone") || candidates.contains("minecraft:air"));
        // Done with nothing picked goes back to the main screen with the pool unchanged.
        assertEquals(List.of("minecraft:stone"), rows(game.run(DONE)));

        game.run(ADD_BLOCK);
        game.run(PICKER_SEARCH);
        assertEquals(List.of("minecraft:sand"), rows(game.run("type SAN")));
        // addRow(0) clicks the first picker row, at y 60, and that pick returns straight to the
        // main screen.
        String screen = game.run(addRow(0));
        assertTrue(screen.startsWith("screen SolbeNexScreen"));
        assertEquals(List.of("minecraft:stone", "minecraft:sand"), rows(screen));
        // A picked block joins the pool at weight 1.
        assertTrue(screen.contains("#E0E0E0 1\n"));
    }

    @Test
    void saveSendsEveryTabAsAWhitelistAndCancelSendsNothing() throws IOException {
        Main game = start("overworld", STONE_3, "end", "{'mode':'blacklist','entries':[{'id':'minecraft:dirt'}]}");
        game.run("key");
        game.run(NETHER_TAB);
        game.run(ADD_BLOCK);
        game.run(PICKER_SEARCH);
        game.run("type netherrack");
        game.run(addRow(0));

        // Saving closes the screen.
        assertEquals("no screen open\n", game.run(SAVE));
        assertSaved("overworld", STONE_3);
        assertSaved("nether", "{'mode':'whitelist','entries':[{'id':'minecraft:netherrack','weight':1}]}");
        assertSaved("end", "{'mode':'whitelist','entries':[{'id':'minecraft:dirt','weight':1}]}");
        // The End's blacklist of dirt comes back as a whitelist of dirt at weight 1, both on disk
        // and in the loaded config.
        assertEquals("whitelist", SolbeNexConfig.getForDimension("end").getMode());

        game.run("key");
        game.run(remove(0));
        assertEquals("no screen open\n", game.run(CANCEL));
        // After a cancel the removal of stone never reaches the file.
        assertSaved("overworld", STONE_3);

        Minecraft.getInstance().player = new LocalPlayer(new ServerPlayer(0)); // a player who is no operator
        game.run("key");
        game.run(remove(0));
        game.run(SAVE);
        // The non-operator's save leaves the file as it was.
        assertSaved("overworld", STONE_3);
    }

    @Test
    void newChunksAreFilledFromTheSavedPool() throws IOException {
        Main game = start("overworld", "{'entries':[{'id':'minecraft:stone','weight':3},{'id':'minecraft:dirt'}]}");

        Map<String, Integer> counts = counts(game.run("chunk overworld 0 0"));
        assertEquals(List.of("minecraft:dirt", "minecraft:stone"), List.copyOf(counts.keySet()));
        // The chunk is filled from y -64 up to sea level 63 inclusive, which is 128 layers; 128 ×
        // 256 columns gives 32768 blocks.
        int blocks = 16 * 16 * (63 + 64 + 1);
        assertEquals(blocks, counts.get("minecraft:dirt") + counts.get("minecraft:stone"));
        // Stone holds 3 of the total weight 4, so it should take about 75 percent of the blocks,
        // within 2 points.
        assertEquals(0.75, counts.get("minecraft:stone") / (double) blocks, 0.02);

        game.run("key");
        game.run(remove(0));
        game.run(SAVE);
        // The save rebuilds the pool from the stone-free config, so the same chunk now comes out
        // as all dirt.
        assertEquals(Map.of("minecraft:dirt", blocks), counts(game.run("chunk overworld 0 0")));
    }
}
