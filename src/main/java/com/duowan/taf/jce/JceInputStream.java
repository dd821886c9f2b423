package com.duowan.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the tagged fields a JceOutputStream wrote. Each read names the tag it wants; fields with
 * lower tags are skipped, and a tag that is absent gives back the default passed in, or fails when
 * the caller marks it required. Lists, maps and structs are read after a template value whose
 * first element, first entry or class tells the element types; for them an absent tag gives null.
 */
public class JceInputStream {
    private ByteBuffer bs;
    private int headType;
    private int headTag;

    public JceInputStream() {
        this(new byte[0]);
    }

    public JceInputStream(byte[] bytes) {
        warp(bytes);
    }

    public void warp(byte[] bytes) {
        bs = ByteBuffer.wrap(bytes);
    }

    /** Reads the next head into headType and headTag and returns how many bytes it took. */
    private int peekHead() {
        int b = bs.get(bs.position()) & 0xFF;
        headType = b & 0x0F;
        headTag = b >> 4;
        if (headTag == 15) {
            headTag = bs.get(bs.position() + 1) & 0xFF;
            return 2;
        }
        return 1;
    }

    private void readHead() {
        bs.position(bs.position() + peekHead());
    }

    /** Moves to the field with the given tag and consumes its head; false if the struct has none. */
    private boolean skipToTag(int tag) {
        while (bs.hasRemaining()) {
            int len = peekHead();
            if (headType == JceStruct.STRUCT_END || headTag > tag) {
                return false;
            }
            bs.position(bs.position() + len);
            if (headTag == tag) {
                return true;
            }
            skipField(headType);
        }
        return false;
    }

    private void skipField(int type) {
        int skip;
        switch (type) {
            case JceStruct.BYTE: skip = 1; break;
            case JceStruct.SHORT: skip = 2; break;
            case JceStruct.INT: case JceStruct.FLOAT: skip = 4; break;
            case JceStruct.LONG: case JceStruct.DOUBLE: skip = 8; break;
            case JceStruct.STRING1: skip = bs.get() & 0xFF; break;
            case JceStruct.STRING4: skip = bs.getInt(); break;
            case JceStruct.MAP:
                for (int i = read(0, 0, true) * 2; i > 0; i--) {
                    readHead();
                    skipField(headType);
                }
                return;
            case JceStruct.LIST:
                for (int i = read(0, 0, true); i > 0; i--) {
                    readHead();
                    skipField(headType);
                }
                return;
            case JceStruct.SIMPLE_LIST:
                readHead();
                skip = read(0, 0, true);
                break;
            case JceStruct.STRUCT_BEGIN: skipToStructEnd(); return;
            case JceStruct.STRUCT_END: case JceStruct.ZERO: return;
            default: throw new IllegalStateException("jce: bad type " + type);
        }
        bs.position(bs.position() + skip);
    }

    private void skipToStructEnd() {
        int type;
        do {
            readHead();
            type = headType;
            skipField(type);
        } while (type != JceStruct.STRUCT_END);
    }

    private boolean found(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            return true;
        }
        if (isRequire) {
            throw new IllegalStateException("jce: required tag " + tag + " not found");
        }
        return false;
    }

    private IllegalStateException mismatch(int tag) {
        return new IllegalStateException("jce: type " + headType + " does not match the field at tag " + tag);
    }

    private long readNumber(long d, int tag, boolean isRequire, int widest) {
        if (!found(tag, isRequire)) {
            return d;
        }
        if (headType > widest && headType != JceStruct.ZERO) {
            throw mismatch(tag);
        }
        switch (headType) {
            case JceStruct.ZERO: return 0;
            case JceStruct.BYTE: return bs.get();
            case JceStruct.SHORT: return bs.getShort();
            case JceStruct.INT: return bs.getInt();
            default: return bs.getLong();
        }
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        return read((byte) (b ? 1 : 0), tag, isRequire) != 0;
    }

    public byte read(byte b, int tag, boolean isRequire) {
        return (byte) readNumber(b, tag, isRequire, JceStruct.BYTE);
    }

    public short read(short s, int tag, boolean isRequire) {
        return (short) readNumber(s, tag, isRequire, JceStruct.SHORT);
    }

    public int read(int i, int tag, boolean isRequire) {
        return (int) readNumber(i, tag, isRequire, JceStruct.INT);
    }

    public long read(long l, int tag, boolean isRequire) {
        return readNumber(l, tag, isRequire, JceStruct.LONG);
    }

    public float read(float f, int tag, boolean isRequire) {
        if (!found(tag, isRequire)) {
            return f;
        }
        switch (headType) {
            case JceStruct.ZERO: return 0;
            case JceStruct.FLOAT: return bs.getFloat();
            default: throw mismatch(tag);
        }
    }

    public double read(double d, int tag, boolean isRequire) {
        if (!found(tag, isRequire)) {
            return d;
        }
        switch (headType) {
            case JceStruct.ZERO: return 0;
            case JceStruct.FLOAT: return bs.getFloat();
            case JceStruct.DOUBLE: return bs.getDouble();
            default: throw mismatch(tag);
        }
    }

    /** Returns null for an absent optional tag. */
    public String readString(int tag, boolean isRequire) {
        return read((String) null, tag, isRequire);
    }

    public String read(String s, int tag, boolean isRequire) {
        if (!found(tag, isRequire)) {
            return s;
        }
        int len;
        if (headType == JceStruct.STRING1) {
            len = bs.get() & 0xFF;
        } else if (headType == JceStruct.STRING4) {
            len = bs.getInt();
        } else {
            throw mismatch(tag);
        }
        String out = new String(bs.array(), bs.arrayOffset() + bs.position(), len, StandardCharsets.UTF_8);
        bs.position(bs.position() + len);
        return out;
    }

    public byte[] read(byte[] b, int tag, boolean isRequire) {
        if (!found(tag, isRequire)) {
            return b;
        }
        if (headType != JceStruct.SIMPLE_LIST) {
            throw mismatch(tag);
        }
        readHead();
        byte[] out = new byte[read(0, 0, true)];
        bs.get(out);
        return out;
    }

    public JceStruct read(JceStruct s, int tag, boolean isRequire) {
        if (!found(tag, isRequire)) {
            return null;
        }
        if (headType != JceStruct.STRUCT_BEGIN) {
            throw mismatch(tag);
        }
        JceStruct out;
        try {
            out = s.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("jce: cannot create " + s.getClass().getName(), e);
        }
        out.readFrom(this);
        skipToStructEnd();
        return out;
    }

    /**
     * Reads a field whose type the template shows: a boxed number, a string, a byte array, a
     * struct, a list (element type from its first element, read into an ArrayList) or a map (key
     * and value types from its first entry, read into a HashMap).
     */
    @SuppressWarnings("unchecked")
    public <T> T read(T o, int tag, boolean isRequire) {
        Object out;
        if (o instanceof Byte) {
            out = read(((Byte) o).byteValue(), tag, isRequire);
        } else if (o instanceof Boolean) {
            out = read(((Boolean) o).booleanValue(), tag, isRequire);
        } else if (o instanceof Short) {
            out = read(((Short) o).shortValue(), tag, isRequire);
        } else if (o instanceof Integer) {
            out = read(((Integer) o).intValue(), tag, isRequire);
        } else if (o instanceof Long) {
            out = read(((Long) o).longValue(), tag, isRequire);
        } else if (o instanceof Float) {
            out = read(((Float) o).floatValue(), tag, isRequire);
        } else if (o instanceof Double) {
            out = read(((Double) o).doubleValue(), tag, isRequire);
        } else if (o instanceof String) {
            out = read((String) o, tag, isRequire);
        } else if (o instanceof byte[]) {
            out = read((byte[]) o, tag, isRequire);
        } else if (o instanceof JceStruct) {
            out = read((JceStruct) o, tag, isRequire);
        } else if (!found(tag, isRequire)) {
            out = null;
        } else if (o instanceof Map) {
            if (headType != JceStruct.MAP) {
                throw mismatch(tag);
            }
            Map.Entry<?, ?> first = ((Map<?, ?>) o).entrySet().iterator().next();
            Map<Object, Object> map = new HashMap<>();
            for (int n = read(0, 0, true); n > 0; n--) {
                Object k = read(first.getKey(), 0, true);
                map.put(k, read(first.getValue(), 1, true));
            }
            out = map;
        } else if (o instanceof List) {
            if (headType != JceStruct.LIST) {
                throw mismatch(tag);
            }
            Object element = ((List<?>) o).get(0);
            int n = read(0, 0, true);
            List<Object> list = new ArrayList<>(n);
            for (int i = 0; i < n; i++) {
                list.add(read(element, 0, true));
            }
            out = list;
        } else {
            throw new IllegalArgumentException("jce: cannot read " + (o == null ? "null" : o.getClass().getName()) + " at tag " + tag);
        }
        return (T) out;
    }
}
