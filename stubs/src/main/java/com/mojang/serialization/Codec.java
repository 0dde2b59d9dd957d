// Stand-in for com.mojang.serialization (not the real library): a codec that decodes a value from JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

@FunctionalInterface
public interface Codec<A> {
    /** Plain: reads a value from a JSON element; throws IllegalArgumentException when it does not fit. */
    A decodeJson(JsonElement json);

    Codec<String> STRING = json -> {
        if (json instanceof JsonPrimitive p && p.isString()) return p.getAsString();
        throw new IllegalArgumentException("Not a string: " + json);
    };

    Codec<Integer> INT = json -> {
        if (json instanceof JsonPrimitive p && p.isNumber()) {
            double d = p.getAsDouble();
            if (d != Math.rint(d) || d < Integer.MIN_VALUE || d > Integer.MAX_VALUE) throw new IllegalArgumentException("Not an int: " + json);
            return (int) d;
        }
        throw new IllegalArgumentException("Not a number: " + json);
    };

    /** This codec as the value of one named field of a JSON object. */
    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }
}
