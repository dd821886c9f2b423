package com.selranor.rudp;

import java.nio.ByteBuffer;

/**
 * Binds one channel of the native "rudp" library to a RUDPCallback. create stores the callback and
 * creates the native side. joinChannel records the space id that tags every later callback.
 * onCreateDataBuffer hands out a direct buffer, and onRudpDataCallback later copies size bytes
 * from its start into a reused array for the callback.
 */
public class RudpEngineJni {

    static {
        System.loadLibrary("rudp");
    }

    private RUDPCallback mRUDPCallback;
    private String mChannelId;
    /**
     * Must have been allocated by onCreateDataBuffer before onRudpDataCallback runs, with at least
     * size bytes; otherwise the read fails.
     */
    private ByteBuffer mDataBuffer;
    private int mDataBufferLen;
    /**
     * Reused while the size stays the same, so a callback that keeps the array sees it overwritten
     * by the next payload of equal length.
     */
    private byte[] mDataVideoByte;

    public RudpEngineJni() {
    }

    public void create(RUDPCallback callback) {
        mRUDPCallback = callback;
        nativeCreate();
    }

    public void destroy() {
        // Leaves the channel before the native instance is destroyed, then drops the callback so
        // later callbacks are ignored.
        nativeLeaveChannel();
        nativeDestroy();
        mRUDPCallback = null;
    }

    public void joinChannel(String serverIp, int serverPort, boolean bPush, int lobbyId, long localUserId, long remoteUserId, String spaceId) {
        mChannelId = spaceId;
        // User ids go to the native side as decimal strings, e.g. 42 becomes "42".
        nativeJoinChannel(serverIp, serverPort, bPush, lobbyId, String.valueOf(localUserId), String.valueOf(remoteUserId), spaceId);
    }

    public void leaveChannel() {
        nativeLeaveChannel();
    }

    public void setMinBw(int iMinBw) {
        nativeSetMinBw(iMinBw);
    }

    public void setRevTolerate(int tolerate) {
        nativeSetRevTolerate(tolerate);
    }

    public void setDebug(boolean isDebug) {
        nativeSetXmtpDebug(isDebug);
    }

    public void sendMessage(byte[] data) {
        // Null or empty payloads are dropped without reaching native code.
        if (null == data || 0 == data.length) {
            return;
        }

        nativeSendMessage(data, data.length);
    }

    public ByteBuffer onCreateDataBuffer(int size) {
        // A request of the same size, e.g. 4096 twice, returns the existing buffer. A new size
        // replaces it. If allocation fails, null is returned and the old buffer and length stay.
        if (mDataBufferLen == size) {
            return mDataBuffer;
        }

        try {
            mDataBuffer = ByteBuffer.allocateDirect(size);
            mDataBufferLen = size;
        } catch (Throwable throwable) {
            return null;
        }

        return mDataBuffer;
    }

    public void onRudpDataCallback(long userId, int size) {
        if (null != mRUDPCallback) {
            if (null == mDataVideoByte || mDataVideoByte.length != size) {
                mDataVideoByte = new byte[size];
            }

            // Rewinds to 0 so each copy starts at the buffer's beginning, whatever an earlier read
            // left.
            mDataBuffer.position(0);
            mDataBuffer.get(mDataVideoByte, 0, size);
            mRUDPCallback.onDataCallback(userId, mChannelId, mDataVideoByte);
        }

    }

    public void onRudpEventCallback(long userId, int flags, int code, String msg) {
        if (null != mRUDPCallback) {
            mRUDPCallback.onEventCallback(userId, mChannelId, flags, code, msg);
        }
    }

    public native void nativeCreate();

    public native void nativeDestroy();

    public native int nativeJoinChannel(String serverIp, int serverPort, boolean bPush, int lobbyId, String localUserId, String remoteUserId, String spaceId);

    public native int nativeSetMinBw(int iMinBw);

    public native int nativeSetRevTolerate(int iTolerate);

    public native int nativeLeaveChannel();

    public native int nativeSendMessage(byte[] byteMsg, int iMsgLen);

    public native void nativeSetXmtpDebug(boolean openLog);

}
