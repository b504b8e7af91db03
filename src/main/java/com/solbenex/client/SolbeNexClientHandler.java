/*
 * Client-only setup on the mod bus. It registers a key mapping and, at client setup, adds a
 * per-tick listener on the game bus. Each press of the key sends a request payload to the server
 * instead of opening the editor locally. The server's reply reaches handleOpenGui, which opens
 * SolbeNexScreen with the received JSON on the client thread.
 */
package com.solbenex.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.solbenex.network.SolbeNexOpenGuiPayload;
import com.solbenex.network.SolbeNexRequestGuiPayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler — registers keybind, receives packets, opens the Screen.
 * Never loaded on dedicated servers.
 */
@EventBusSubscriber(modid = "solbenex", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SolbeNexClientHandler {

    /**
     * Key code -1 leaves the mapping unbound until the player assigns a key in the controls menu.
     */
    public static final KeyMapping OPEN_GUI_KEY = new KeyMapping(
            "key.solbenex.open_gui",
            InputConstants.Type.KEYSYM,
            -1,
            "key.categories.solbenex"
    );

    // -------------------------------------------------------------------------
    // Keybind
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_GUI_KEY);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // ClientTickEvent is posted on the game bus, not the mod bus this class subscribes to, so
        // the listener is added here by hand.
        NeoForge.EVENT_BUS.addListener(SolbeNexClientHandler::onClientTick);
    }

    private static void onClientTick(ClientTickEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        // With no player there is no server to ask, so no request is sent.
        if (mc.player == null) return;

        // Drains every press counted since the last tick and sends one request for each.
        while (OPEN_GUI_KEY.consumeClick()) {
            // Ask the server for the current config — don't open blank
            PacketDistributor.sendToServer(new SolbeNexRequestGuiPayload());
        }
    }

    // -------------------------------------------------------------------------
    // Packet receivers
    // -------------------------------------------------------------------------

    /** Server responds to SolbeNexRequestGuiPayload with the current config JSON. */
    public static void handleOpenGui(SolbeNexOpenGuiPayload payload, IPayloadContext context) {
        // Opening a screen is deferred to the main client thread through enqueueWork, away from
        // the thread that handles the packet.
        context.enqueueWork(() ->
                Minecraft.getInstance().setScreen(new SolbeNexScreen(payload.configJson())));
    }
}
