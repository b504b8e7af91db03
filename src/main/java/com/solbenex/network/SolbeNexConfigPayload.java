package com.solbenex.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C→S: carries a full JSON config update from the client GUI.
 *
 * JSON format:
 * {
 *   "overworld": { "mode": "whitelist"|"blacklist", "entries": [{"id":"minecraft:stone","weight":3}, ...] },
 *   "nether":    { ... },
 *   "end":       { ... }
 * }
 */
public record SolbeNexConfigPayload(String configJson) implements CustomPacketPayload {

    /**
     * Registered under this id in SolbeNexNetworking; client and server must both use the same id
     * for the packet to be routed.
     */
    public static final Type<SolbeNexConfigPayload> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("solbenex", "config_update"));

    /**
     * The whole config is sent as one length-prefixed UTF-8 string, so its size is bound by this
     * codec's string length limit.
     */
    public static final StreamCodec<ByteBuf, SolbeNexConfigPayload> STREAM_CODEC =
        ByteBufCodecs.STRING_UTF8.map(SolbeNexConfigPayload::new, SolbeNexConfigPayload::configJson);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
