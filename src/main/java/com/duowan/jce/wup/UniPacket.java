package com.duowan.jce.wup;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Request/answer envelope of a WUP call. On the wire: a 4-byte big-endian size that counts itself,
 * then a JCE struct with version (1), packet type (2), message type (3), request id (4), servant
 * (5), function (6), the named attributes (7: a JCE map of name to the JCE bytes of the value,
 * written at tag 0), timeout (8), context (9) and status (10).
 */
public class UniPacket {
    private static final Map<String, byte[]> ATTRIBUTE_MAP = Collections.singletonMap("", new byte[0]);

    private short version = 3;
    private int requestId;
    private String servantName = "";
    private String funcName = "";
    private Map<String, byte[]> attributes = new HashMap<>();

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public String getServantName() {
        return servantName;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    /**
     * Stores a JCE-writable value (struct, number, string, bytes, list or map) under name.
     */
    public <T> void put(String name, T value) {
        JceOutputStream os = new JceOutputStream();
        os.write(value, 0);
        attributes.put(name, os.toByteArray());
    }

    /**
     * Reads the value stored under name as the proxy's type; null when the packet has no such
     * name.
     */
    public <T> T get(String name, T proxy) {
        byte[] bytes = attributes.get(name);
        if (bytes == null) {
            return null;
        }
        return new JceInputStream(bytes).read(proxy, 0, true);
    }

    public byte[] encode() {
        JceOutputStream attrs = new JceOutputStream();
        attrs.write(attributes, 0);
        JceOutputStream os = new JceOutputStream();
        os.write(version, 1);
        os.write((byte) 0, 2);
        os.write(0, 3);
        os.write(requestId, 4);
        os.write(servantName, 5);
        os.write(funcName, 6);
        os.write(attrs.toByteArray(), 7);
        os.write(0, 8);
        os.write(new HashMap<String, String>(), 9);
        os.write(new HashMap<String, String>(), 10);
        byte[] body = os.toByteArray();
        return ByteBuffer.allocate(body.length + 4).putInt(body.length + 4).put(body).array();
    }

    /**
     * Reads a packet that encode wrote; throws IllegalArgumentException on a short or broken one.
     */
    public void decode(byte[] buffer) {
        if (buffer == null || buffer.length < 4 || ByteBuffer.wrap(buffer).getInt() != buffer.length) {
            throw new IllegalArgumentException("uni packet size does not match its header");
        }
        try {
            JceInputStream is = new JceInputStream(Arrays.copyOfRange(buffer, 4, buffer.length));
            version = is.read(version, 1, true);
            is.read((byte) 0, 2, true);
            is.read(0, 3, true);
            requestId = is.read(0, 4, true);
            servantName = is.readString(5, true);
            funcName = is.readString(6, true);
            byte[] attrs = is.read(new byte[0], 7, true);
            attributes = new HashMap<>(new JceInputStream(attrs).read(ATTRIBUTE_MAP, 0, true));
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("broken uni packet: " + e.getMessage(), e);
        }
    }
}
