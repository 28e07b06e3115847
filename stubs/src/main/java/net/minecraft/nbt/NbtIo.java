// Stand-in for Minecraft 1.20.1: net.minecraft.nbt.NbtIo.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** The binary NBT format: a root compound as type byte, empty name, payload. */
public class NbtIo {
    public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        writePayload(tag, out);
    }
    public static CompoundTag m_128928_(DataInput in) throws IOException {
        byte id = in.readByte();
        if (id != 10) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (CompoundTag) readPayload(id, in);
    }
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) { m_128941_(tag, out); }
    }
    public static CompoundTag m_128937_(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file)))) { return m_128928_(in); }
    }

    static void writePayload(Tag tag, DataOutput out) throws IOException {
        if (tag instanceof CompoundTag c) {
            for (String k : c.m_128431_()) {
                Tag t = c.m_128423_(k);
                out.writeByte(t.m_7060_());
                out.writeUTF(k);
                writePayload(t, out);
            }
            out.writeByte(0);
        } else if (tag instanceof ListTag l) {
            out.writeByte(l.m_7264_());
            out.writeInt(l.size());
            for (Tag t : l) writePayload(t, out);
        } else {
            ValueTag v = (ValueTag) tag;
            switch (v.id) {
                case 1 -> out.writeByte((Byte) v.value);
                case 2 -> out.writeShort((Short) v.value);
                case 3 -> out.writeInt((Integer) v.value);
                case 4 -> out.writeLong((Long) v.value);
                case 5 -> out.writeFloat((Float) v.value);
                case 6 -> out.writeDouble((Double) v.value);
                case 7 -> { byte[] a = (byte[]) v.value; out.writeInt(a.length); out.write(a); }
                case 8 -> out.writeUTF((String) v.value);
                case 11 -> { int[] a = (int[]) v.value; out.writeInt(a.length); for (int x : a) out.writeInt(x); }
                case 12 -> { long[] a = (long[]) v.value; out.writeInt(a.length); for (long x : a) out.writeLong(x); }
                default -> throw new IOException("Unknown tag type " + v.id);
            }
        }
    }

    /**
     * Has no depth or size accounting, whereas Minecraft's reader rejects nesting deeper than 512.
     */
    static Tag readPayload(byte id, DataInput in) throws IOException {
        switch (id) {
            case 10 -> {
                CompoundTag c = new CompoundTag();
                for (byte t = in.readByte(); t != 0; t = in.readByte()) {
                    String k = in.readUTF();
                    c.m_128365_(k, readPayload(t, in));
                }
                return c;
            }
            case 9 -> {
                byte type = in.readByte();
                int n = in.readInt();
                ListTag l = new ListTag();
                for (int i = 0; i < n; i++) l.add(readPayload(type, in));
                return l;
            }
            case 1 -> { return new ValueTag(id, in.readByte()); }
            case 2 -> { return new ValueTag(id, in.readShort()); }
            case 3 -> { return new ValueTag(id, in.readInt()); }
            case 4 -> { return new ValueTag(id, in.readLong()); }
            case 5 -> { return new ValueTag(id, in.readFloat()); }
            case 6 -> { return new ValueTag(id, in.readDouble()); }
            case 7 -> { byte[] a = new byte[in.readInt()]; in.readFully(a); return new ValueTag(id, a); }
            case 8 -> { return new ValueTag(id, in.readUTF()); }
            case 11 -> { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new ValueTag(id, a); }
            case 12 -> { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new ValueTag(id, a); }
            default -> throw new IOException("Unknown tag type " + id);
        }
    }
}
