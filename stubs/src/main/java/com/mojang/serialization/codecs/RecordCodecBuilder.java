// Stand-in for com.mojang.serialization (not the real library): builds a codec for a record from its fields.
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

/** One field of record type O with value type F (its decoder and its getter). */
public final class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, F> decoder;

    public RecordCodecBuilder(Function<JsonObject, F> decoder) { this.decoder = decoder; }

    /** Plain: decodes this field from a JSON object. */
    public F decode(JsonObject object) { return decoder.apply(object); }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> whole = builder.apply(new Instance<>());
        // A non-object input throws IllegalArgumentException here; the library's codecs report
        // such failures in a DataResult instead of throwing.
        return (JsonElement json) -> {
            if (!(json instanceof JsonObject obj)) throw new IllegalArgumentException("Not a JSON object: " + json);
            return whole.decode(obj);
        };
    }

    public static final class Instance<O> {
        Instance() {}

        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) { return new P1<>(a); }
    }

    public interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }

    public static final class P1<O, A> {
        private final RecordCodecBuilder<O, A> a;
        P1(RecordCodecBuilder<O, A> a) { this.a = a; }

        public <B> P2<O, A, B> and(RecordCodecBuilder<O, B> b) { return new P2<>(a, b); }
    }

    public static final class P2<O, A, B> {
        private final RecordCodecBuilder<O, A> a; private final RecordCodecBuilder<O, B> b;
        P2(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { this.a = a; this.b = b; }

        public <C> P3<O, A, B, C> and(RecordCodecBuilder<O, C> c) { return new P3<>(a, b, c); }
    }

    public static final class P3<O, A, B, C> {
        private final RecordCodecBuilder<O, A> a; private final RecordCodecBuilder<O, B> b; private final RecordCodecBuilder<O, C> c;
        P3(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) { this.a = a; this.b = b; this.c = c; }

        public <D> P4<O, A, B, C, D> and(RecordCodecBuilder<O, D> d) { return new P4<>(a, b, c, d); }
    }

    public static final class P4<O, A, B, C, D> {
        private final RecordCodecBuilder<O, A> a; private final RecordCodecBuilder<O, B> b;
        private final RecordCodecBuilder<O, C> c; private final RecordCodecBuilder<O, D> d;
        P4(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            this.a = a; this.b = b; this.c = c; this.d = d;
        }

        /**
         * The inst argument is ignored here. Fields are read in order a to d, and the first
         * failing field throws, unlike the library, which gathers decoding errors into a
         * DataResult.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> inst, Function4<A, B, C, D, O> f) {
            return new RecordCodecBuilder<>(json -> f.apply(a.decode(json), b.decode(json), c.decode(json), d.decode(json)));
        }
    }
}
