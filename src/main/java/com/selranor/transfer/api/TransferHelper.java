/*
 * Serializes protocol messages to bytes and turns a marshalled web-socket message into a JSON
 * string. The four push builders differ only in the capacity they pass to MarshallBuffer before
 * HPmarshall: 1 KiB, 2 KiB, 4 KiB or 16 KiB. Each builder is a static synchronized method, so only
 * one runs at a time across the class.
 */
package com.selranor.transfer.api;

import com.google.gson.Gson;
import com.selranor.transfer.api.bean.JNIWebSocketMessage;
import com.selranor.transfer.api.bean.SendMsgObj;
import com.selranor.transfer.protocal.MarshallBuffer;
import com.selranor.transfer.protocal.ProtocolMessage;
import com.selranor.transfer.protocal.ThreadGuard;

public class TransferHelper {

    /**
     * One Gson instance is shared by all calls. Gson instances are thread-safe, so
     * getSendMsgObjStr needs no lock.
     */
    private static Gson mGson = new Gson();

    public synchronized static byte[] createPushMinEventData(ProtocolMessage protocolMessage) {
        // A non-null guard value aborts with ClassCastException before any marshalling starts.
        if (ThreadGuard.guard.get() != null) {
            throw new ClassCastException();
        }
        return protocolMessage.HPmarshall(new MarshallBuffer(1024));
    }

    public synchronized static byte[] createPushBigEventData(ProtocolMessage protocolMessage) {
        if (ThreadGuard.guard.get() != null) {
            throw new ClassCastException();
        }
        return protocolMessage.HPmarshall(new MarshallBuffer(1024 * 16));
    }

    public synchronized static byte[] createPushMidEventData(ProtocolMessage protocolMessage) {
        if (ThreadGuard.guard.get() != null) {
            throw new ClassCastException();
        }
        return protocolMessage.HPmarshall(new MarshallBuffer(1024 * 2));
    }

    public synchronized static byte[] createPushEventData(ProtocolMessage protocolMessage) {
        if (ThreadGuard.guard.get() != null) {
            throw new ClassCastException();
        }
        return protocolMessage.HPmarshall(new MarshallBuffer(1024 * 4));
    }

    /**
     * Unmarshalls cmd and msg from the bytes and places them as data.cmd and data.sdkMsg inside a
     * SendMsgObj. The envelope's own seq and cmd come from its defaults.
     */
    public static String getSendMsgObjStr(byte[] msg) {
        JNIWebSocketMessage webSocketMessage = new JNIWebSocketMessage();
        webSocketMessage.unmarshall(msg);
        SendMsgObj.DataObj dataObj = new SendMsgObj.DataObj();
        dataObj.setCmd(webSocketMessage.cmd);
        dataObj.setSdkMsg(webSocketMessage.msg);
        SendMsgObj sendMsgObj = new SendMsgObj(dataObj);
        return mGson.toJson(sendMsgObj);
    }
}
