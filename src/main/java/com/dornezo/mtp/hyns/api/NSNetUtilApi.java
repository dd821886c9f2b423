package com.dornezo.mtp.hyns.api;

import com.dornezo.mtp.hyns.LinkType;

/**
 * desc: 网络工具Api 接口, the state of the signalling links
 */
public interface NSNetUtilApi {

    /**
     * The node a signalling link is connected to.
     */
    class SignalLinkInfo {
        public String IP;
        public int port;

        public SignalLinkInfo(String ip, int port) {
            this.IP = ip;
            this.port = port;
        }
    }

    interface LinkStatusInfoListener {
        void onLinkStatusChanged(LinkType linkType, boolean connected, SignalLinkInfo info);
    }
}
