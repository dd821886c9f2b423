/*
 * Helpers for building and reading UniPacket messages. createRequestPacket addresses a packet and
 * fills it with the request and any extra parameters. getResponse and getReturnCode read values
 * back out by key, and invokeWithParam adds one parameter to a map before handing that map to
 * invoke.
 */
package com.duowan.ark.http.v2.wup;

import com.duowan.jce.wup.UniPacket;

import java.util.HashMap;
import java.util.Map;

public class WupUtil {

    /**
     * A request packet for servant.funcName holding request under requestKey and each of
     * otherParams under its own name.
     */
    public static UniPacket createRequestPacket(String servantName, String funcName, String requestKey, Object request, Map otherParams) {
        UniPacket packet = new UniPacket();
        packet.setServantName(servantName);
        packet.setFuncName(funcName);
        if (request != null) {
            // A null request is not stored, so the packet then holds only the entries from
            // otherParams.
            packet.put(requestKey, request);
        }
        if (otherParams != null) {
            for (Object entry : otherParams.entrySet()) {
                Map.Entry param = (Map.Entry) entry;
                // Entries with a null key or a null value are skipped; every other key is stored
                // under String.valueOf, so an Integer key 5 becomes "5".
                if (param.getKey() != null && param.getValue() != null) {
                    packet.put(String.valueOf(param.getKey()), param.getValue());
                }
            }
        }
        return packet;
    }

    public static Object getResponse(UniPacket packet, String responseKey, Object proxy) {
        // A null proxy returns null without reading the packet.
        return proxy == null ? null : packet.get(responseKey, proxy);
    }

    /**
     * The server's return code, stored as an int under codeKey ("" when null); 0 when absent.
     */
    public static int getReturnCode(UniPacket packet, String codeKey) {
        Integer code = packet.get(codeKey == null ? "" : codeKey, 0);
        return code == null ? 0 : code;
    }
    
    public static Object invokeWithParam(String servantName, String funcName, String key, Object value, Map currParams) {
        Map newParams = currParams;
        // A null map is replaced by a new HashMap; a non-null map is modified in place, so the
        // caller sees the added entry.
        if(currParams == null) {
            newParams = new HashMap<>();
        }
        newParams.put(key, value);

        return invoke(servantName, funcName, newParams);
    }

    public static Object invoke(String servantName, String funcName, Map currParams) {
        return new Object();
    }

    public static Object getField(Object obj, String fieldName, Object defaultValue) {
        return null;
    }

    public static int getIndex(Object enumObj, String val) {
        return -1;
    }
}
