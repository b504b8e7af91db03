// Stand-in for DataFixerUpper's MapCodec: reads a value from the fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import java.util.function.Function;

public interface MapCodec<A> {
    A decode(JsonObject json);

    default <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        // The from function is ignored here, unlike the real xmap, which encodes with it.
        return json -> to.apply(decode(json));
    }
}
