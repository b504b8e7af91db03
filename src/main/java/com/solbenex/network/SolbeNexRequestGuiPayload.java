package com.solbenex.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C→S: asks the server to open the config GUI.
 * The server replies with SolbeNexOpenGuiPayload carrying the current config.
 */
public record SolbeNexRequestGuiPayload() implements CustomPacketPayload {

    public static final Type<SolbeNexRequestGuiPayload> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath("solbenex", "request_gui"));

    /**
     * Nothing goes on the wire. Decoding returns this one shared instance, which is fine because
     * the record has no fields.
     */
    public static final StreamCodec<ByteBuf, SolbeNexRequestGuiPayload> STREAM_CODEC =
        StreamCodec.unit(new SolbeNexRequestGuiPayload());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
