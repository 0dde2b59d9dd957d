// Stand-in for Minecraft 1.20.1 (not the real game): packet buffer over a netty ByteBuf with the game's encodings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    // ---- var ints ----
    /** writeVarInt: 7 bits a byte, low bits first, top bit set while more follow */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }
    /** readVarInt */
    public int m_130242_() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = source.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new IllegalStateException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    // ---- strings ----
    /** writeUtf: length-prefixed UTF-8; more than maxLength characters is an error */
    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        if (s.length() > maxLength)
            throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        int maxBytes = maxLength * 3;
        if (bytes.length > maxBytes)
            throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + maxBytes + ")");
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }
    /** readUtf: a string of at most maxLength characters, else an error */
    public String m_130136_(int maxLength) {
        int maxBytes = maxLength * 3;
        int len = m_130242_();
        if (len > maxBytes)
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + len + " > " + maxBytes + ")");
        if (len < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        if (len > source.readableBytes()) throw new IndexOutOfBoundsException("String length " + len + " beyond the buffer end");
        String s = source.toString(source.readerIndex(), len, StandardCharsets.UTF_8);
        source.readerIndex(source.readerIndex() + len);
        if (s.length() > maxLength)
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    // ---- positions, enums, ids ----
    /** writeBlockPos (packed into one long) */
    public FriendlyByteBuf m_130064_(BlockPos pos) { source.writeLong(pos.m_121878_()); return this; }
    /** readBlockPos */
    public BlockPos m_130135_() { return BlockPos.of(source.readLong()); }
    /** writeEnum (its ordinal as a var int) */
    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }
    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }
    /** writeUUID (two longs) */
    public FriendlyByteBuf m_130077_(UUID id) {
        source.writeLong(id.getMostSignificantBits());
        source.writeLong(id.getLeastSignificantBits());
        return this;
    }
    /** readUUID */
    public UUID m_130259_() { return new UUID(source.readLong(), source.readLong()); }

    // ---- plain ByteBuf methods the mod and the stand-in use ----
    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
    public boolean readBoolean() { return source.readBoolean(); }
    public FriendlyByteBuf writeLong(long v) { source.writeLong(v); return this; }
    public long readLong() { return source.readLong(); }

    @Override public String toString() { return "FriendlyByteBuf[" + source + "]"; }
}
