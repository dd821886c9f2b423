/*
 * Holds the fixed command names that tag each message kind, such as heartbeat, control, logins,
 * disconnect notice, error and proxy. Sender and receiver must match on these exact lowercase
 * strings.
 */
package com.dallevex.mtp.hycloudgame.base.data;

public class CommandConst {
    
    // 心跳
    public static final String csCommandHeartbeat = "heartbeat";

    // 控制： 操作命令
    public static final String csCommandControl = "control";

    // 断开通知
    public static final String csCommandDisconnectNotify = "disconnectnotify";

    // cloud server 登录
    public static final String csCommandServerLogin = "serverlogin";

    // 用户登录
    public static final String csCommandUserLogin = "userlogin";

    // 用户登录通知
    public static final String csCommandUserLoginNotify = "userloginnotify";
    
    // 通信错误
    public static final String csCommandError = "error";

    // 代理命令
    public static final String csCommandProxy = "proxy";
}
