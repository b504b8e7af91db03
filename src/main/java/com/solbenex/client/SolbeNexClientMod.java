/*
 * Connects a key binding to server-side screen opening: each registered press sends a
 * SolbeNexRequestGuiPayload, and each SolbeNexOpenGuiPayload that arrives builds a SolbeNexScreen
 * from its configJson. The tick handler and the receiver share no state and run independently,
 * both registered once in onInitializeClient.
 */
package com.solbenex.client;

import com.solbenex.network.SolbeNexOpenGuiPayload;
import com.solbenex.network.SolbeNexRequestGuiPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public class SolbeNexClientMod implements ClientModInitializer {

    // Key code -1 leaves the binding unassigned until the player picks a key
    public static final class_304 OPEN_GUI_KEY = KeyBindingHelper.registerKeyBinding(
            new class_304("key.solbenex.open_gui", class_3675.class_307.field_1668, -1, "key.categories.solbenex"));

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(
                SolbeNexOpenGuiPayload.ID,
                (payload, context) -> {
                    // The screen is built and set inside execute, so it runs as a task on the
                    // client rather than inside the receiver callback.
                    context.client().execute(() -> context.client().method_1507(new SolbeNexScreen(payload.configJson())));
                });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // No request is sent while field_1724 is null.
            if (client.field_1724 == null) {
                return;
            }
            // Sends one request for each time method_1436 returns true.
            while (OPEN_GUI_KEY.method_1436()) {
                ClientPlayNetworking.send(new SolbeNexRequestGuiPayload());
            }
        });
    }
}
