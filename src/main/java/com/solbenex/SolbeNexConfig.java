package com.solbenex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import net.neoforged.fml.loading.FMLPaths;

/**
 * One dimension's block pool: its mode ("whitelist" or "blacklist") and its weighted entries.
 *
 * Each dimension is saved in config/solbenex/<dim>.json, in the shape of one dimension of the
 * GUI's config JSON: { "mode": "whitelist", "entries": [{"id":"minecraft:stone","weight":3}, ...] }
 */
public final class SolbeNexConfig {

    /**
     * A weight read by load() is always at least 1; setEntries keeps whatever weights it is given.
     */
    public record BlockEntry(String id, int weight) {}

    /** The file's contents. */
    private record FileData(String mode, List<BlockEntry> entries) {}

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * One instance per dimension key. Every call returns the same object until loadAll replaces
     * it.
     */
    private static final Map<String, SolbeNexConfig> CONFIGS = new ConcurrentHashMap<>();

    private final String dimension;
    private String mode = "whitelist";
    private List<BlockEntry> entries = List.of();

    private SolbeNexConfig(String dimension) {
        this.dimension = dimension;
    }

    // ── Access ────────────────────────────────────────────────────────────────

    public static SolbeNexConfig getForDimension(String dimension) {
        return CONFIGS.computeIfAbsent(dimension, SolbeNexConfig::load);
    }

    public String getMode() { return mode; }

    /**
     * Not checked here. Any value but "blacklist" builds a whitelist pool.
     */
    public void setMode(String mode) { this.mode = mode; }

    /**
     * The list cannot be modified, since every assigned list comes from List.of or List.copyOf.
     */
    public List<BlockEntry> getBlockEntries() { return entries; }

    /**
     * The list is copied, so later changes to the caller's list do not reach the config. Weights
     * are not raised to 1 here, and a null list or element throws.
     */
    public void setEntries(List<BlockEntry> entries) { this.entries = List.copyOf(entries); }

    // ── Files ─────────────────────────────────────────────────────────────────

    /** (Re)reads the three dimensions' files. */
    public static void loadAll() {
        // Replaces instances already cached, so in-memory changes that were never saved are
        // dropped.
        for (String dim : new String[]{"overworld", "nether", "end"}) {
            CONFIGS.put(dim, load(dim));
        }
    }

    /**
     * A missing or unreadable file gives an empty whitelist; an entry without "id" or with a
     * non-numeric weight is skipped alone; weights below 1 read as 1.
     */
    private static SolbeNexConfig load(String dimension) {
        SolbeNexConfig cfg = new SolbeNexConfig(dimension);
        Path file = file(dimension);
        if (!Files.exists(file)) return cfg;
        try (Reader reader = Files.newBufferedReader(file)) {
            // An empty file gives null here, and the NullPointerException that follows falls to
            // the outer catch.
            JsonObject data = GSON.fromJson(reader, JsonObject.class);
            String mode = GSON.fromJson(data.get("mode"), String.class);
            if (mode != null) cfg.mode = mode;
            JsonElement[] entries = GSON.fromJson(data.get("entries"), JsonElement[].class);
            if (entries != null) {
                List<BlockEntry> read = new ArrayList<>();
                for (JsonElement el : entries) {
                    // A missing id fails requireNonNull and a non-numeric weight fails Gson's
                    // parse; either one drops only this entry. A missing weight reads as 0 and so
                    // becomes 1.
                    try {
                        BlockEntry e = GSON.fromJson(el, BlockEntry.class);
                        read.add(new BlockEntry(Objects.requireNonNull(e.id(), "entry without id"), Math.max(1, e.weight())));
                    } catch (RuntimeException badEntry) {
                        SolbeNexMod.LOGGER.warn("[SolbeNex] Skipping entry {} in {}: {}", el, file, badEntry.getMessage());
                    }
                }
                cfg.entries = List.copyOf(read);
            }
            return cfg;
        } catch (Exception e) {
            // Returns a new instance rather than cfg, so a mode read before the failure is not
            // kept.
            SolbeNexMod.LOGGER.warn("[SolbeNex] Could not read {}, using an empty whitelist: {}", file, e.getMessage());
            return new SolbeNexConfig(dimension);
        }
    }

    public void save() throws IOException {
        Path file = file(dimension);
        Files.createDirectories(file.getParent());
        // Replaces the whole file.
        try (Writer writer = Files.newBufferedWriter(file)) {
            GSON.toJson(new FileData(mode, entries), writer);
        }
    }

    private static Path file(String dimension) {
        return FMLPaths.CONFIGDIR.get().resolve(SolbeNexMod.MOD_ID).resolve(dimension + ".json");
    }
}
