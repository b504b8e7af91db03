// Stand-in for DataFixerUpper's Codec: reads a value from JSON (encoding is not rebuilt).
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    Codec<String> STRING = JsonElement::getAsString;

    A decode(JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return json -> decode(json.get(name));
    }
}
