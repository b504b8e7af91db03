package com.solbenex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;
import com.solbenex.world.SolbeNexChunkGenerator;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in game in a fresh folder and drives it with a player's commands. */
abstract class GameTest {
    // SolbeNexScreen on the stand-in's 480x320 window
    static final String OVERWORLD_TAB = "click 80 38", NETHER_TAB = "click 240 38", END_TAB = "click 400 38";
    static final String SEARCH = "click 100 60", ADD_BLOCK = "click 40 305", SAVE = "click 350 305", CANCEL = "click 430 305";
    // SolbeNexAddBlockScreen
    static final String PICKER_SEARCH = "click 100 36", DONE = "click 240 300";

    /**
     * Written with ' for quotes, which start and assertSaved swap for ".
     */
    static final String STONE_3 = "{'mode':'whitelist','entries':[{'id':'minecraft:stone','weight':3}]}";

    @TempDir Path dir;

    /**
     * Main-screen rows step 22 pixels; the picker's rows (addRow) step 18.
     */
    static String checkbox(int row) { return "click 15 " + (84 + 22 * row); }

    static String weight(int row) { return "click 430 " + (85 + 22 * row); }

    static String remove(int row) { return "click 465 " + (85 + 22 * row); }

    static String addRow(int row) { return "click 450 " + (60 + 18 * row); }

    /** Writes each given dimension's config file (JSON with ' for "), then starts the game. */
    Main start(String... dimensionsAndJson) throws IOException {
        // Arguments come in dimension, JSON pairs; an odd count runs past the end of the array.
        for (int i = 0; i < dimensionsAndJson.length; i += 2) {
            Path file = dir.resolve("config/solbenex/" + dimensionsAndJson[i] + ".json");
            Files.createDirectories(file.getParent());
            Files.writeString(file, dimensionsAndJson[i + 1].replace('\'', '"'));
        }
        // POOLS is static and outlives a test. Without this, a pool built in an earlier test would
        // fill this test's chunks.
        SolbeNexChunkGenerator.clearPools();
        return new Main(dir);
    }

    void assertSaved(String dimension, String json) throws IOException {
        Path file = dir.resolve("config/solbenex/" + dimension + ".json");
        // Compared as parsed JSON, so pretty printing and key order do not matter, but entry order
        // does.
        assertEquals(JsonParser.parseString(json.replace('\'', '"')), JsonParser.parseString(Files.readString(file)));
    }

    /** The block ids of the rows that the open screen draws. */
    static List<String> rows(String screen) {
        List<String> ids = new ArrayList<>();
        // The minecraft: prefix keeps the white title and the white tab names out of the rows.
        Matcher m = Pattern.compile("#FFFFFF (minecraft:\\S+)").matcher(screen);
        while (m.find()) ids.add(m.group(1));
        return ids;
    }

    /** The block counts that the chunk command prints. */
    static Map<String, Integer> counts(String output) {
        // Sorted, so tests can compare the key order directly.
        Map<String, Integer> counts = new TreeMap<>();
        Matcher m = Pattern.compile("(minecraft:\\w+)=(\\d+)").matcher(output);
        while (m.find()) counts.put(m.group(1), Integer.parseInt(m.group(2)));
        return counts;
    }
}
