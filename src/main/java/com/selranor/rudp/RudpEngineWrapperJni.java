package com.selranor.rudp;

import java.nio.ByteBuffer;

/**
 * Session-based counterpart of RudpEngineJni over the same native library. Calls carry a service
 * user id and a handler string, data arrives tagged with a session id, and onRudpEventCallback
 * sorts event flags into typed RUDPExCallback calls. Buffer handling matches RudpEngineJni: a
 * direct buffer is cached per size and copied into a reused array.
 */
public class RudpEngineWrapperJni {
    private RUDPExCallback mRUDPExCallback;
    private ByteBuffer mDataBuffer;
    private int mDataBufferLen;
    private byte[] mDataVideoByte;

    static {
        System.loadLibrary("rudp");
    }

    public RudpEngineWrapperJni() {

    }

    public void create(RUDPExCallback callback) {
        mRUDPExCallback = callback;
        nativeCreate();
    }

    public void destroy() {
        // Unlike RudpEngineJni.destroy, no leave is issued here; leaveChannel needs its own call
        // with the handler.
        nativeDestroy();
        mRUDPExCallback = null;
    }

    public void joinChannel(String serverIp, boolean bPush, int lobbyId, long localUserId, long remoteUserId, String spaceId) {
        // The port is always passed as 1, and the ids go through as longs rather than strings.
        nativeJoinChannel(serverIp, 1, bPush, lobbyId, localUserId, remoteUserId, spaceId);
    }

    public void leaveChannel(String sePackSdkHandler, long serviceUserId) {
        // Native argument order is reversed from this method's: id first, then handler.
        nativeLeaveChannel(serviceUserId, sePackSdkHandler);
    }

    public void setDebug(boolean isDebug) {
        nativeSetXmtpDebug(isDebug);
    }

    public void sendMessage(long serviceUserId, String sePackSdkHandler, byte[] data) {
        // An empty array is forwarded with length 0; a null array throws here before reaching
        // native code.
        nativeSendMessage(serviceUserId, sePackSdkHandler, data, data.length);
    }


    public ByteBuffer onCreateDataBuffer(int size) {
        // Same caching as RudpEngineJni: equal size reuses the buffer, and a failed allocation
        // returns null while keeping the old buffer.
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


    public void onRudpDataCallback(long serviceUserId, int size, String sessionId) {
        if (null != mRUDPExCallback) {
            if (null == mDataVideoByte || mDataVideoByte.length != size) {
                mDataVideoByte = new byte[size];
            }

            // Copies from position 0; size must not exceed the buffer length, and the array is
            // shared across payloads of equal size.
            mDataBuffer.position(0);
            mDataBuffer.get(mDataVideoByte, 0, size);
            mRUDPExCallback.onDataCallback(serviceUserId, sessionId, mDataVideoByte);

        }
    }

    public void onRudpEventCallback(long serviceUserId, String sessionId, int flags, int code, String msg) {
        if (null != mRUDPExCallback) {
            // For remote join or leave, msg carries the user id in decimal: flags 4 with "1234"
            // calls onUserJoined(1234). A non-numeric msg throws NumberFormatException.
            if (RudpEngineConstants.MsgType.RemoteUserJoin == flags || RudpEngineConstants.MsgType.RemoteUserLeave == flags) {
                long usr = Long.parseLong(msg);
                if (RudpEngineConstants.MsgType.RemoteUserJoin == flags) {
                    mRUDPExCallback.onUserJoined(usr);
                } else {
                    mRUDPExCallback.onUserOffLine(usr);
                }
            } else if (RudpEngineConstants.MsgType.LinkStatus == flags) {
                // For flags 3, code is the link state, one of the LinkStatus values 1, 2 or 3.
                mRUDPExCallback.onLinkStatus(serviceUserId, sessionId, code);
            } else if (RudpEngineConstants.MsgType.JoinChannel == flags || RudpEngineConstants.MsgType.LeaveChannel == flags) {
                if (RudpEngineConstants.MsgType.JoinChannel == flags) {
                    mRUDPExCallback.onJoinChannelSuccess();
                } else {
                    mRUDPExCallback.onLeveChannelSuccess();
                }
            } else {
                // Every other flag, including MsgData 0, reaches the generic callback unchanged.
                mRUDPExCallback.onEventCallback(serviceUserId, sessionId, flags, code, msg);
            }
        }
    }

    public native void nativeCreate();

    public native void nativeDestroy();

    public native int nativeJoinChannel(String serverIp, int nPort, boolean bPush, int lobbyId, long localUserId, long remoteUserId, String sessionId);

    public native int nativeLeaveChannel(long logId, String sePackSdkHandler);

    public native int nativeSendMessage(long logId, String sePackSdkHandler, byte[] byteMsg, int iMsgLen);

    public native void nativeSetXmtpDebug(boolean enableLog);


    /**
     * Typed sink for RudpEngineWrapperJni; the join, leave and link callbacks replace
     * onEventCallback for flags 1 to 5.
     */
    public interface RUDPExCallback {
        void onDataCallback(long serviceUserId, String sessionId, byte[] data);

        void onEventCallback(long serviceUserId, String sessionId, int flag, int code, String msg);

        void onUserJoined(long serviceUserId);

        void onUserOffLine(long serviceUserId);

        void onJoinChannelSuccess();

        void onLeveChannelSuccess();

        void onLinkStatus(long serviceUserId, String sessionId, int linkStatus);

    }
}
