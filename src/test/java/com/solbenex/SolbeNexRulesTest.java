/*
 * Checks the smaller rules that the jobs rest on, in three groups. Screen input: the weight box
 * filter, and entries that are bad or duplicated. Config reading: missing or broken files, bad
 * entries and weights. Pool building and caching in SolbeNexChunkGenerator. Several screen tests
 * build SolbeNexScreen directly from one JSON string keyed by dimension, so no key press or saved
 * file is needed.
 */
package com.solbenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solbenex.client.SolbeNexClientHandler;
import com.solbenex.client.SolbeNexScreen;
import com.solbenex.world.SolbeNexChunkGenerator;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class SolbeNexRulesTest extends GameTest {

    // ── Screens ───────────────────────────────────────────────────────────────

    @Test
    void weightBoxTakesDigitsOnlyStoresAtLeastOneAndKeepsTheWeightWhenEmptied() throws IOException {
        Main game = start("overworld", "{'entries':[{'id':'minecraft:stone','weight':3},{'id':'minecraft:dirt','weight':4}]}");
        game.run("key");
        game.run(weight(0));
        // The filter refuses the non-digit, so the box still reads 3 and keeps the focus.
        assertTrue(game.run("type x").contains("#E0E0E0 3_"));
        game.run("press 259");
        game.run(weight(1));
        // This backspace empties stone's box, and the click on row 1 then moves the focus to
        // dirt's box.
        game.run("press 259");
        // The box accepts and shows 0 as typed.
        assertTrue(game.run("type 0").contains("#E0E0E0 0_"));

        game.run(SAVE);
        // The emptied stone box keeps its old weight 3, and the typed 0 is raised to 1.
        assertSaved("overworld", "{'mode':'whitelist','entries':[{'id':'minecraft:stone','weight':3},{'id':'minecraft:dirt','weight':1}]}");
    }

    @Test
    void entryWithoutIdOrNumericWeightIsSkippedAlone() throws IOException {
        Main game = start();
        Minecraft.getInstance().setScreen(new SolbeNexScreen(("{'overworld':{'entries':[{'id':'minecraft:stone'},"
            + "{'id':'minecraft:dirt','weight':'heavy'}]},'nether':{'entries':[{'weight':2}]}}").replace('\'', '"')));
        // A non-numeric weight drops only dirt, and the nether entry with no id drops only itself;
        // stone survives.
        assertEquals(List.of("minecraft:stone"), rows(game.screenText()));
    }

    @Test
    void addingAnIdAlreadyInThePoolAddsNothing() throws IOException {
        Main game = start();
        SolbeNexScreen screen = new SolbeNexScreen("{'overworld':{'entries':[{'id':'minecraft:stone'}]}}".replace('\'', '"'));
        Minecraft.getInstance().setScreen(screen);
        // A duplicate id, given straight to addBlockEntry.
        screen.addBlockEntry("minecraft:stone");
        assertEquals(List.of("minecraft:stone"), rows(game.screenText()));
    }

    @Test
    void keyWithNoPlayerSendsNothing() throws IOException {
        Main game = start("overworld", STONE_3);
        Minecraft.getInstance().player = null;
        // With no player the key press opens nothing.
        assertEquals("no screen open\n", game.run("key"));
        SolbeNexClientHandler.OPEN_GUI_KEY.consumeClick(); // the press stays queued; drop it for the next test
    }

    // ── Config files ──────────────────────────────────────────────────────────

    @Test
    void missingOrUnreadableFilesReadAsAnEmptyWhitelistBadEntriesAreSkippedAndWeightsAreAtLeastOne() throws IOException {
        // The nether file is cut-off JSON and overworld has no file. In the End, weight 0 becomes
        // 1, while the entry with no id and the one weighted "heavy" are dropped.
        start("nether", "{'entries':", "end", "{'mode':'blacklist','entries':[{'id':'minecraft:stone','weight':0},"
            + "{'weight':2},{'id':'minecraft:dirt','weight':'heavy'}]}");

        for (String dim : new String[]{"overworld", "nether"}) {
            assertEquals("whitelist", SolbeNexConfig.getForDimension(dim).getMode());
            assertEquals(List.of(), SolbeNexConfig.getForDimension(dim).getBlockEntries());
        }
        assertEquals("blacklist", SolbeNexConfig.getForDimension("end").getMode());
        assertEquals(List.of(new SolbeNexConfig.BlockEntry("minecraft:stone", 1)),
            SolbeNexConfig.getForDimension("end").getBlockEntries());
    }

    // ── Pools ─────────────────────────────────────────────────────────────────

    @Test
    void whitelistLeavesOutIdsTheRegistryDoesNotHold() throws IOException {
        Main game = start("overworld",
            "{'entries':[{'id':'minecraft:stone'},{'id':'minecraft:nothing','weight':5},{'id':'Not An Id','weight':5}]}");
        // buildPool drops "minecraft:nothing", which is not registered, and "Not An Id", which
        // tryParse rejects. Their weight of 5 never enters the pool.
        assertEquals(Set.of("minecraft:stone"), counts(game.run("chunk overworld 0 0")).keySet());
    }

    @Test
    void blacklistTakesEveryOtherNonAirBlock() throws IOException {
        Main game = start("nether", "{'mode':'blacklist','entries':[{'id':'minecraft:stone'},{'id':'minecraft:dirt'}]}");
        // These are the nine registered non-air blocks minus the two listed. Each joins at weight
        // 1.
        assertEquals(Set.of("minecraft:granite", "minecraft:grass_block", "minecraft:cobblestone", "minecraft:sand",
                "minecraft:gravel", "minecraft:netherrack", "minecraft:end_stone"),
            counts(game.run("chunk nether 0 0")).keySet());
    }

    @Test
    void emptyPoolLeavesTheChunkEmpty() throws IOException {
        // With no files the End pool is an empty whitelist with total 0. fillFromNoise then
        // returns the chunk untouched, and the chunk command reports "empty".
        assertTrue(start().run("chunk end 0 0").startsWith("chunk end 0 0: empty"));
    }

    @Test
    void poolIsKeptUntilClearedAndAChunkRegeneratesTheSame() throws IOException {
        Main game = start("overworld", "{'entries':[{'id':'minecraft:stone'},{'id':'minecraft:sand'}]}");
        String chunk = game.run("chunk overworld 5 -3");
        // The Random is seeded from ChunkPos.toLong, so chunk 5,-3 draws the same blocks both
        // times.
        assertEquals(chunk, game.run("chunk overworld 5 -3"));

        SolbeNexConfig.getForDimension("overworld").setEntries(List.of(new SolbeNexConfig.BlockEntry("minecraft:dirt", 1)));
        // Changing the config in memory does not reach the pool that is already cached.
        assertEquals(chunk, game.run("chunk overworld 5 -3"));
        SolbeNexChunkGenerator.clearPools();
        // After clearPools the pool is rebuilt from the edited config, so all 16 × 16 × 128 blocks
        // are dirt.
        assertEquals(Map.of("minecraft:dirt", 16 * 16 * 128), counts(game.run("chunk overworld 5 -3")));
    }
}
