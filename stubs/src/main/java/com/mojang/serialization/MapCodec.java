// Stand-in for com.mojang.serialization (not the real library): decodes one named field of a JSON object.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    public MapCodec(String name, Codec<A> codec) { this.name = name; this.codec = codec; }

    /** Plain: the field's value decoded from the object; a missing or ill-typed field throws. */
    public A decode(JsonObject object) {
        if (!object.has(name)) throw new IllegalArgumentException("No key " + name + " in " + object);
        try {
            return codec.decodeJson(object.get(name));
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Field " + name + ": " + e.getMessage(), e);
        }
    }

    /** One field of a record codec, with the getter that reads it back from the record. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this::decode);
    }
}
