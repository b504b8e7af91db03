// Stand-in for Minecraft's StreamCodec: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    static <B, V> StreamCodec<B, V> unit(V value) {
        return new StreamCodec<>() {
            public V decode(B buffer) { return value; }
            // The value is ignored, while Minecraft's unit throws when it differs from the fixed
            // one.
            public void encode(B buffer, V ignored) {}
        };
    }

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        StreamCodec<B, V> inner = this;
        return new StreamCodec<>() {
            public O decode(B buffer) { return to.apply(inner.decode(buffer)); }
            public void encode(B buffer, O value) { inner.encode(buffer, from.apply(value)); }
        };
    }
}
