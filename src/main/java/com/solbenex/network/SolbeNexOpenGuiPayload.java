package com.solbenex.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S→C: opens the GUI on the client and populates it with the current config JSON.
 *
 * Config JSON uses the same format as SolbeNexConfigPayload so the client can
 * reconstruct the full state from a single packet.
 */
public record SolbeNexOpenGuiPayload(String configJson) implements CustomPacketPayload {

    /**
     * The id must match on both sides; this payload is registered playToClient.
     */
    public static final Type<SolbeNexOpenGuiPayload> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("solbenex", "open_gui"));

    /**
     * Same single-string encoding as config_update. The string comes from buildConfigJson.
     */
    public static final StreamCodec<ByteBuf, SolbeNexOpenGuiPayload> STREAM_CODEC =
        ByteBufCodecs.STRING_UTF8.map(SolbeNexOpenGuiPayload::new, SolbeNexOpenGuiPayload::configJson);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
