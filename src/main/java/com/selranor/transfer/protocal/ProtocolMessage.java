package com.selranor.transfer.protocal;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Binary message exchanged with the transfer. Subclasses push their fields in wire order and end
 * with super.marshall(), or call super.unmarshall first and pop them in the same order. Numbers are
 * little-endian; strings and byte arrays carry a 16- or 32-bit length; a collection or map carries
 * a 32-bit count.
 */
public class ProtocolMessage {
    private MarshallBuffer mBuffer;

    private MarshallBuffer buffer() {
        if (mBuffer == null) {
            mBuffer = new MarshallBuffer(256);
        }
        return mBuffer;
    }

    private ByteBuffer reserve(int size) {
        return buffer().reserve(size);
    }

    /**
     * Returns what was pushed and starts the next marshall on an empty buffer.
     */
    public byte[] marshall() {
        byte[] out = buffer().toBytes();
        mBuffer = null;
        return out;
    }

    /**
     * Pushes that follow go on at the buffer's position, after what a caller wrote there.
     */
    public void marshall(ByteBuffer buffer) {
        mBuffer = new MarshallBuffer(buffer);
    }

    public byte[] HPmarshall(MarshallBuffer buffer) {
        mBuffer = buffer;
        return marshall();
    }

    public void unmarshall(byte[] data) {
        mBuffer = new MarshallBuffer(ByteBuffer.wrap(data));
    }

    public void unmarshall(ByteBuffer buffer) {
        mBuffer = new MarshallBuffer(buffer);
    }

    public void clear() {
        mBuffer = null;
    }

    public void pushBool(boolean value) {
        reserve(1).put((byte) (value ? 1 : 0));
    }

    public void pushInt(int value) {
        reserve(4).putInt(value);
    }

    public void pushInt64(long value) {
        reserve(8).putLong(value);
    }

    public void pushBytes32(byte[] value) {
        int len = value == null ? 0 : value.length;
        reserve(4 + len).putInt(len);
        if (len > 0) {
            mBuffer.buffer().put(value);
        }
    }

    public void pushString16(String value) {
        byte[] bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        reserve(2 + bytes.length).putShort((short) bytes.length);
        mBuffer.buffer().put(bytes);
    }

    public void pushString32(String value) {
        pushBytes32(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes the message's fields in place, as its marshall(ByteBuffer) pushes them.
     */
    public void pushMarshallable(ProtocolMessage message) {
        message.marshall(reserve(0));
        // the message may have grown the buffer while writing
        mBuffer = message.mBuffer;
        message.mBuffer = null;
    }

    public <T> void pushCollection(Collection<T> values, Class<T> type) {
        pushInt(values == null ? 0 : values.size());
        if (values != null) {
            for (T value : values) {
                push(value, type);
            }
        }
    }

    public <K, V> void pushMap(Map<K, V> values, Class<V> type) {
        pushInt(values == null ? 0 : values.size());
        if (values != null) {
            for (Map.Entry<K, V> entry : values.entrySet()) {
                push(entry.getKey(), entry.getKey().getClass());
                push(entry.getValue(), type);
            }
        }
    }

    private void push(Object value, Class<?> type) {
        if (type == Integer.class) {
            pushInt((Integer) value);
        } else if (type == Long.class) {
            pushInt64((Long) value);
        } else if (type == Short.class) {
            reserve(2).putShort((Short) value);
        } else if (type == Byte.class) {
            reserve(1).put((Byte) value);
        } else if (type == Boolean.class) {
            pushBool((Boolean) value);
        } else if (type == String.class) {
            pushString16((String) value);
        } else if (ProtocolMessage.class.isAssignableFrom(type)) {
            pushMarshallable((ProtocolMessage) value);
        } else {
            throw new IllegalArgumentException("can't marshall " + type);
        }
    }

    public boolean popBool() {
        return mBuffer.buffer().get() != 0;
    }

    public byte popByte() {
        return mBuffer.buffer().get();
    }

    public int popInt() {
        return mBuffer.buffer().getInt();
    }

    public long popInt64() {
        return mBuffer.buffer().getLong();
    }

    public byte[] popBytes32() {
        byte[] out = new byte[mBuffer.buffer().getInt()];
        mBuffer.buffer().get(out);
        return out;
    }

    public String popString16() {
        byte[] out = new byte[mBuffer.buffer().getShort() & 0xffff];
        mBuffer.buffer().get(out);
        return new String(out, StandardCharsets.UTF_8);
    }

    public <K, V> Map<K, V> popMap(Class<K> keyType, Class<V> valueType) {
        int count = popInt();
        Map<K, V> out = new HashMap<>(count);
        for (int i = 0; i < count; i++) {
            K key = pop(keyType);
            out.put(key, pop(valueType));
        }
        return out;
    }

    private <T> T pop(Class<T> type) {
        Object value;
        if (type == Integer.class) {
            value = popInt();
        } else if (type == Long.class) {
            value = popInt64();
        } else if (type == Short.class) {
            value = mBuffer.buffer().getShort();
        } else if (type == Byte.class) {
            value = popByte();
        } else if (type == Boolean.class) {
            value = popBool();
        } else if (type == String.class) {
            value = popString16();
        } else {
            throw new IllegalArgumentException("can't unmarshall " + type);
        }
        return type.cast(value);
    }
}
