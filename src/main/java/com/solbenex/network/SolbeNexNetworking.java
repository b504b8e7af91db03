/*
 * Serves the config GUI's network traffic. A client asks for the GUI, the server replies with the
 * current config of all three dimensions as a JSON string, and an operator's edited JSON comes
 * back to be saved and applied. buildConfigJson and applyConfigJson read and write the same shape,
 * with one object per dimension holding "mode" and an "entries" array, so the server's output can
 * be edited and sent straight back.
 */
package com.solbenex.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbenex.SolbeNexConfig;
import com.solbenex.SolbeNexMod;
import com.solbenex.client.SolbeNexClientHandler;
import com.solbenex.world.SolbeNexChunkGenerator;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers all SolbeNex network packets and handles server-side logic.
 *
 * C→S  SolbeNexRequestGuiPayload — client asks the server to open the GUI
 * S→C  SolbeNexOpenGuiPayload   — opens the GUI with the current config
 * C→S  SolbeNexConfigPayload   — sent when player applies config from the GUI
 */
public final class SolbeNexNetworking {

    /**
     * Holds only static methods and is not meant to be instantiated.
     */
    private SolbeNexNetworking() {}

    // ── Registration ──────────────────────────────────────────────────────────

    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // This namespace matches the "solbenex" namespace used by each payload's type id.
        PayloadRegistrar registrar = event.registrar("solbenex");

        // C→S: config update from client GUI
        registrar.playToServer(
            SolbeNexConfigPayload.TYPE,
            SolbeNexConfigPayload.STREAM_CODEC,
            SolbeNexNetworking::handleConfigUpdate
        );

        // C→S: client requests to open the GUI (no args from client)
        registrar.playToServer(
            SolbeNexRequestGuiPayload.TYPE,
            SolbeNexRequestGuiPayload.STREAM_CODEC,
            SolbeNexNetworking::handleRequestGui
        );

        // S→C: open GUI → server sends current config to client screen
        registrar.playToClient(
            SolbeNexOpenGuiPayload.TYPE,
            SolbeNexOpenGuiPayload.STREAM_CODEC,
            SolbeNexNetworking::handleOpenGui
        );
    }

    // ── Server-side handlers ──────────────────────────────────────────────────

    private static void handleConfigUpdate(SolbeNexConfigPayload payload, IPayloadContext context) {
        // Only operators (permission level 2, as for /gamerule) may change world generation
        if (!context.player().hasPermissions(2)) return;
        // The permission check runs first, so a sender without level 2 gets no reply and nothing
        // changes. enqueueWork runs the apply on the main thread, where the config and generator
        // state are changed.
        context.enqueueWork(() -> applyConfigJson(payload.configJson()));
    }

    private static void handleRequestGui(SolbeNexRequestGuiPayload payload, IPayloadContext context) {
        // The cast holds because this handler is registered with playToServer, so the sender is a
        // server player.
        context.enqueueWork(() -> sendOpenGui((ServerPlayer) context.player()));
    }

    // ── Client-side handler ───────────────────────────────────────────────────

    private static void handleOpenGui(SolbeNexOpenGuiPayload payload, IPayloadContext context) {
        // Passes the payload to a separate client-side class.
        SolbeNexClientHandler.handleOpenGui(payload, context);
    }

    // ── Public send helpers ───────────────────────────────────────────────────

    public static void sendOpenGui(ServerPlayer player) {
        // The reply carries a snapshot of the config taken when the request is handled.
        String json = buildConfigJson();
        PacketDistributor.sendToPlayer(player, new SolbeNexOpenGuiPayload(json));
    }

    // ── Config JSON serialisation ─────────────────────────────────────────────

    public static String buildConfigJson() {
        JsonObject root = new JsonObject();
        // Dimensions are written in a fixed order, e.g.
        // {"overworld":{"mode":"whitelist","entries":[{"id":"minecraft:stone","weight":3}]},"nether":{...},"end":{...}}.
        for (String dim : new String[]{"overworld", "nether", "end"}) {
            SolbeNexConfig cfg = SolbeNexConfig.getForDimension(dim);
            JsonObject dimObj = new JsonObject();
            dimObj.addProperty("mode", cfg.getMode());

            JsonArray entries = new JsonArray();
            for (SolbeNexConfig.BlockEntry e : cfg.getBlockEntries()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", e.id());
                entry.addProperty("weight", e.weight());
                entries.add(entry);
            }
            dimObj.add("entries", entries);
            root.add(dim, dimObj);
        }
        return root.toString();
    }

    /**
     * Bad JSON or a wrong type anywhere is caught and logged rather than thrown to the caller.
     */
    public static void applyConfigJson(String jsonStr) {
        try {
            JsonObject root = JsonParser.parseString(jsonStr).getAsJsonObject();
            for (String dim : new String[]{"overworld", "nether", "end"}) {
                // A dimension missing from the JSON keeps its current config unchanged.
                if (!root.has(dim)) continue;
                JsonObject dimObj = root.getAsJsonObject(dim);

                String mode = dimObj.has("mode") ? dimObj.get("mode").getAsString() : "whitelist";
                List<SolbeNexConfig.BlockEntry> entries = new ArrayList<>();
                if (dimObj.has("entries")) {
                    for (JsonElement el : dimObj.getAsJsonArray("entries")) {
                        // Array items that are not objects are skipped without an error.
                        if (!el.isJsonObject()) continue;
                        JsonObject obj = el.getAsJsonObject();
                        // An entry without "id" makes get return null, so this line throws.
                        // Dimensions already saved earlier in the loop stay saved, but the rest
                        // are skipped, along with the reload and the pool clear.
                        String id     = obj.get("id").getAsString();
                        // Weights are clamped to at least 1: 0 or -5 becomes 1, and a missing
                        // weight also gives 1.
                        int weight    = obj.has("weight") ? Math.max(1, obj.get("weight").getAsInt()) : 1;
                        entries.add(new SolbeNexConfig.BlockEntry(id, weight));
                    }
                }

                // setEntries replaces the whole list, so an absent or empty "entries" array leaves
                // the dimension with no entries.
                SolbeNexConfig cfg = SolbeNexConfig.getForDimension(dim);
                cfg.setMode(mode);
                cfg.setEntries(entries);
                cfg.save();
                SolbeNexMod.LOGGER.info("[SolbeNex] GUI saved {} config: {} entries (mode={})", dim, entries.size(), mode);
            }
            // Reloading from disk comes before clearing the chunk generator's pools, so the pools
            // are cleared only once the saved config is back in memory.
            SolbeNexConfig.loadAll();
            SolbeNexChunkGenerator.clearPools();
            SolbeNexMod.LOGGER.info("[SolbeNex] Config applied from GUI — pools cleared.");
        } catch (Exception e) {
            SolbeNexMod.LOGGER.error("[SolbeNex] Failed to apply GUI config update: {}", e.getMessage(), e);
        }
    }
}
