package com.dornezo.mtp.hyns.api;

/**
 * desc: 长连接Api 接口, the messages the long link pushes and their listeners
 */
public interface NSLongLinkApi {

    /**
     * One pushed message: its uri and the JCE bytes of its body.
     */
    class HySignalMessage {
        public int iUri;
        public byte[] sMsg;

        public HySignalMessage(int iUri, byte[] sMsg) {
            this.iUri = iUri;
            this.sMsg = sMsg;
        }
    }

    interface PushDataListener {
        void onPushData(HySignalMessage message);
    }

    interface PushListener {
        void onLinkStateChange(int linkStatus);

        void onPush(HySignalMessage message);
    }
}
