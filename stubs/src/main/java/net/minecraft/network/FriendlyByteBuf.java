// Stand-in for Minecraft's FriendlyByteBuf, not Minecraft's code: a growable byte buffer with a read and a write index.
package net.minecraft.network;

import java.nio.ByteBuffer;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private ByteBuffer out = ByteBuffer.allocate(64);
    private int readerIndex;

    private ByteBuffer reserve(int n) {
        if (out.remaining() < n) out = ByteBuffer.allocate((out.capacity() + n) * 2).put(out.flip());
        return out;
    }

    private ByteBuffer read(int n) {
        ByteBuffer in = ByteBuffer.wrap(out.array(), readerIndex, n);
        readerIndex += n;
        return in;
    }

    public FriendlyByteBuf writeInt(int v) { reserve(4).putInt(v); return this; }
    public int readInt() { return read(4).getInt(); }

    /**
     * Three ints; Minecraft packs the position into one long.
     */
    public FriendlyByteBuf writeBlockPos(BlockPos p) { return writeInt(p.getX()).writeInt(p.getY()).writeInt(p.getZ()); }
    public BlockPos readBlockPos() { return new BlockPos(readInt(), readInt(), readInt()); }

    public FriendlyByteBuf writeUtf(String v) {
        byte[] bytes = v.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // A plain 4-byte length and no size limit; Minecraft writes a VarInt and caps the length.
        writeInt(bytes.length);
        reserve(bytes.length).put(bytes);
        return this;
    }

    public String readUtf() {
        int n = readInt();
        return new String(out.array(), read(n).position(), n, java.nio.charset.StandardCharsets.UTF_8);
    }

}
