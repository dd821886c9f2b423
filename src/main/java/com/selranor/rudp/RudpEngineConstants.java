package com.selranor.rudp;

/**
 * Integer codes for data mode, role, link status and message type, held as constants in nested
 * annotation types.
 */
public interface RudpEngineConstants {

    @interface DataWorkMode {
        int SEND_AND_RECV = 0x00;

        int SEND_ONLY = 0x01;

        int RECV_ONLY = 0x02;

        int LOCK_STEP_SEND_RECV = 0x03;
    }

    @interface RudpMode {
        int CLIENT = 0x00;

        int SERVICE = 0x01;

        /**
         * PUSH shares value 1 with SERVICE, so a received 1 cannot tell them apart.
         */
        int PUSH = 0x01;

        int PULL = 0x02;
    }

    @interface LinkStatus {
        int Connected = 0x01;

        int Disconnected = 0x02;

        int Lost = 0x03;

        /**
         * CLOSE shares value 3 with Lost.
         */
        int CLOSE = 0x03;
    }

    /**
     * These values are the flags that RudpEngineWrapperJni.onRudpEventCallback switches on.
     */
    @interface MsgType {
        int MsgData = 0x00;

        int JoinChannel = 0x01;

        int LeaveChannel = 0x02;

        int LinkStatus = 0x03;

        int RemoteUserJoin = 0x04;

        int RemoteUserLeave = 0x05;
    }
}
