package com.dornezo.mtp.hyns.api;

import com.dornezo.mtp.hyns.NSApi;

/**
 * desc: 云电脑Api 接口
 */
@NSApi
public interface NSCloudGameApi {
    //client 和 proxy服务大包socket 封包的常量定义
    interface SocketConstant {
    }

    /**
     * 实参对象  构造cloud socket所需要的传入参数
     */
    public static class InitParam {
       //构造器
        public static class Builder{

        }
    }

    /**
     * 控制云游socket 的对象
     */
    interface ICloudSocketItem {

        /**
         * Registers a receiver for incoming messages; there is no matching remove method on this
         * interface.
         */
        void addGameJceMsgListener(GameJceMsgListener listener);

        void removeGameJceMsgListener(GameJceMsgListener listener);
        /**
         * Pair each add with removeConnectStateListener so the item does not keep stale listeners.
         */
        void addConnectStateListener(ConnectStateListener listener);
        /**使用一个指定的云电脑的ip port 和用户凭证token 建立socket 链接
         * @param ip
         * @param port
         * @param token
         */
        void connect(String ip, String port, String token);
        /**
         * Takes the same instance that was passed to addConnectStateListener.
         */
        void removeConnectStateListener(ConnectStateListener listener);
        /** 摧毁工作对象 释放内存.
         *
         */
        void destroy();
        //重新连接上一次连接的对象
        void reconnect();

        /**把当前链接关闭
         *
         */
        void disconnect();
        /** 发送消息
         * @param packet
         */
        void send(ISocketPacket packet);
    }
}
