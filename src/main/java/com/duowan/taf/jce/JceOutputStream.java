package com.duowan.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/**
 * Writes tagged fields: each field is a head (tag and wire type) followed by its value. Integers
 * take the fewest bytes that hold them, and zero takes none.
 */
public class JceOutputStream {
    private ByteBuffer bs = ByteBuffer.allocate(128);

    public byte[] toByteArray() {
        byte[] out = new byte[bs.position()];
        System.arraycopy(bs.array(), 0, out, 0, out.length);
        return out;
    }

    private void reserve(int len) {
        if (bs.remaining() < len) {
            ByteBuffer grown = ByteBuffer.allocate((bs.capacity() + len) * 2);
            grown.put(bs.array(), 0, bs.position());
            bs = grown;
        }
    }

    void writeHead(int type, int tag) {
        reserve(2);
        if (tag < 15) {
            bs.put((byte) (tag << 4 | type));
        } else {
            bs.put((byte) (0xF0 | type));
            bs.put((byte) tag);
        }
    }

    public void write(boolean b, int tag) {
        write(b ? 1 : 0, tag);
    }

    public void write(byte b, int tag) {
        write((long) b, tag);
    }

    public void write(short s, int tag) {
        write((long) s, tag);
    }

    public void write(int i, int tag) {
        write((long) i, tag);
    }

    public void write(long l, int tag) {
        reserve(10);
        if (l == 0) {
            writeHead(JceStruct.ZERO, tag);
        } else if (l == (byte) l) {
            writeHead(JceStruct.BYTE, tag);
            bs.put((byte) l);
        } else if (l == (short) l) {
            writeHead(JceStruct.SHORT, tag);
            bs.putShort((short) l);
        } else if (l == (int) l) {
            writeHead(JceStruct.INT, tag);
            bs.putInt((int) l);
        } else {
            writeHead(JceStruct.LONG, tag);
            bs.putLong(l);
        }
    }

    public void write(float f, int tag) {
        reserve(6);
        writeHead(JceStruct.FLOAT, tag);
        bs.putFloat(f);
    }

    public void write(double d, int tag) {
        reserve(10);
        writeHead(JceStruct.DOUBLE, tag);
        bs.putDouble(d);
    }

    public void write(String s, int tag) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        reserve(b.length + 7);
        if (b.length <= 0xFF) {
            writeHead(JceStruct.STRING1, tag);
            bs.put((byte) b.length);
        } else {
            writeHead(JceStruct.STRING4, tag);
            bs.putInt(b.length);
        }
        bs.put(b);
    }

    public void write(byte[] b, int tag) {
        writeHead(JceStruct.SIMPLE_LIST, tag);
        writeHead(JceStruct.BYTE, 0);
        write(b.length, 0);
        reserve(b.length);
        bs.put(b);
    }

    public void write(JceStruct s, int tag) {
        writeHead(JceStruct.STRUCT_BEGIN, tag);
        s.writeTo(this);
        writeHead(JceStruct.STRUCT_END, 0);
    }

    public <T> void write(Collection<T> c, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(c.size(), 0);
        for (T e : c) {
            write(e, 0);
        }
    }

    public <K, V> void write(Map<K, V> m, int tag) {
        writeHead(JceStruct.MAP, tag);
        write(m.size(), 0);
        for (Map.Entry<K, V> e : m.entrySet()) {
            write(e.getKey(), 0);
            write(e.getValue(), 1);
        }
    }

    /** Writes a value whose type is known only at run time, as list elements and map entries are. */
    public void write(Object o, int tag) {
        if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else {
            throw new IllegalArgumentException("jce: cannot write " + (o == null ? "null" : o.getClass().getName()) + " at tag " + tag);
        }
    }
}
