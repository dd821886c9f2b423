/*
 * Integer constants for channel profile, client role and data work mode, grouped in nested
 * interfaces. ChannelMediaOptions takes its defaults for the matching int fields from them and
 * writes the raw numbers.
 */
package com.selranor.transfer.upload.api;

public interface RTCBaseBean {
    interface CHANNEL_PROFILE_TYPE {
        /// 通信模式。
        int CHANNEL_PROFILE_COMMUNICATION = 0;
        /// 直播模式。
        int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
        /// 游戏模式。
        int CHANNEL_PROFILE_GAME = 2;
        /// 云游戏模式。
        int CHANNEL_PROFILE_CLOUD_GAMING = 3;
        /// 1v1 通信模式。
        int CHANNEL_PROFILE_COMMUNICATION_1v1 = 4;
    }

    /**
     * Roles start at 1, so an int left at 0 matches no role listed here.
     */
    interface CLIENT_ROLE_TYPE {
        /// 设置用户为主播。
        int CLIENT_ROLE_BROADCASTER = 1;
        /// 设置用户为观众。
        int CLIENT_ROLE_AUDIENCE = 2;
    }

    interface RTCDataWorkMode {
        /** 0: 同时发送和接收媒体数据。
         */
        int SEND_AND_RECV = 0;
        /** 1: 仅发送媒体数据。
         */
        int SEND_ONLY = 1;
        /** 2: 仅接收媒体数据。
         */
        int RECV_ONLY = 2;
        /** 3: 锁步收发媒体数据。
         */
        int LOCK_STEP_SEND_RECV = 3;
    }
}
