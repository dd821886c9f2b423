package com.dornezo.mtp.hyns.api;

import com.dornezo.mtp.hyns.NSApi;

@NSApi
public interface NSMnaApi {

    interface StartQosCallback {
    }
    interface StopQosCallback {
    }

    // 状态
    enum NSMnaQosStatus {
        /**
         * States run in order OPENING, OPENED, STOPPING, STOPPED.
         */
        OPENING,
        OPENED,
        STOPPING,
        STOPPED
    }

    // QOS配置
    class NSMnaQosConfig {
    }

    // 码率
    enum NSMnaQosMenu {
        /**
         * T = throughput tiers, BD/BU = downlink/uplink bandwidth tiers, per the codes.
         */
        T100K, T200K, T400K,
        BD1M, BD2M, BD4M,
        BU2M, BU4M
    }

    // 错误码
    enum NSQosErrCode {
        /**
         * Codes are sparse: 2 to 9 are unused, so do not rely on ordinal() for the wire value.
         */
        SUCCESS(0),
        SERVER_RETURN_FAIL(1),              //服务返回失败 retcode !=0
        LINK_NOT_CONNECTED_FOR_MNA(10),     //开启qos时，链路未连接
        GET_LINK_CURRENT_IP_NULL(11),       //获取当前连接channel的ip为空
        CURRENT_NET_WIFI_NOT_SUPPORT(12),   //当前wifi网络不支持

        QUERY_TOKEN_MALFORMED_URL_EXCEPTION(13),    //get token 发生  MalformedURLException
        QUERY_TOKEN_OPEN_CONNECTION_ERR(14),        //get token 发生  openConnection
        QUERY_TOKEN_SET_PROTOCOL_ERR(15),           //get token 发生  setProtocol
        QUERY_TOKEN_CONNECT_ERR(16),                //get token 发生  connect
        QUERY_TOKEN_GET_RESP_CODE_ERR(17),          //get token 获取resp code 发生错误
        QUERY_TOKEN_HTTP_RESP_NOT_200(18),          //get token http返回不是200
        QUERY_TOKEN_READ_RESP_FAIL(19),             //get token read失败
        QUERY_TOKEN_DECODE_HTTP_RESP_FAIL(20),      //get token 解析http响应内容失败
        QUERY_TOKEN_DECODE_JSON_FAIL(21),           //get token 解析json对象失败
        QUERY_TOKEN_SERVER_RESP_EMPTY(22),          //get token 服务器返回为空
        QUERY_TOKEN_SERVER_RETURN_ERR(23),          //get token 服务器返回错误码
        QUERY_TOKEN_SERVER_RESP_NOT_CONTAIN_RESULT(24),//get token 服务器返回响应中不包含result字段

        QOS_SIGNAL_SERVER_RETURN_ERR(25),   // qos signal server return err
        QOS_NS_ERROR(26),                   // qos NS error
        CLOSE_LINK_QOS_NOT_OPENED(27),      //qos 未打开成功  停止qos失败
        CONFIG_ERROR(28);                   //config error




        private final int index;

        /**
         * The explicit index is the stable error number; reordering constants must not change it.
         */
        NSQosErrCode(int index){
            this.index = index;
        }

        /**
         * Returns the numeric code, not the constant: SERVER_RETURN_FAIL.valueOf() gives 1.
         */
        public int valueOf(){
            return index;
        }
    }
}
