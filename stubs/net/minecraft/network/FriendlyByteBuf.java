// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

/** Bytes written in order and read back in the same order; ints as varints. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] in;
    private int readIndex;

    public FriendlyByteBuf writeBoolean(boolean b) { out.write(b ? 1 : 0); return this; }
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
        return this;
    }
    private int readByte() {
        if (in == null) in = out.toByteArray();
        if (readIndex >= in.length) throw new IndexOutOfBoundsException("read past the end of the buffer");
        return in[readIndex++] & 0xFF;
    }
    public boolean readBoolean() { return readByte() != 0; }
    public int m_130242_() {
        int value = 0, shift = 0, b;
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }
}
