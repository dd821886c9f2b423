/*
 * Bundles what a connection monitor is handed: a login request struct, a heartbeat interval and a
 * command name. The constructor sets all three public fields, and the getters return them
 * unchanged.
 */
package com.dornezo.mtp.hycloudgame.base.data;

import com.duowan.taf.jce.JceStruct;

public class MonitorInfo {
    public JceStruct mLoginReq ;
    public long mHeartBeatInterval ;
    public String mCommand ;

    public MonitorInfo(JceStruct loginReq, long heartBeatInterval, String command) {
        this.mLoginReq = loginReq ;
        this.mHeartBeatInterval = heartBeatInterval ;
        this.mCommand = command ;
    }

    public String getCommand() {
        return mCommand;
    }

    public long getHeartBeatInterval() {
        return mHeartBeatInterval;
    }

    public JceStruct getLoginReq() {
        return mLoginReq;
    }
}
