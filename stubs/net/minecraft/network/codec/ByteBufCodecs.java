// Stand-in for Minecraft's ByteBufCodecs: a UTF-8 string as its byte length and its bytes.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        public String decode(ByteBuf buffer) {
            return buffer.readCharSequence(buffer.readInt(), StandardCharsets.UTF_8).toString();
        }

        public void encode(ByteBuf buffer, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            // The length is a plain int here; Minecraft writes it as a VarInt and caps the string
            // at 32767 characters.
            buffer.writeInt(bytes.length).writeBytes(bytes);
        }
    };
}
