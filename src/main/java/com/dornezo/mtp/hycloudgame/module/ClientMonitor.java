/*
 * Drives a socket session's login and heartbeat through an Android Handler. start() clears the
 * login flag and posts message 2, which sends the login request packet. Message 1 sends a
 * heartbeat stamped with an increasing sequence number and reposts itself after the configured
 * interval. stop() marks the handler as stopped and drops its queued messages.
 */
package com.dornezo.mtp.hycloudgame.module;

import android.os.Handler;
import android.os.Message;

import com.duowan.YYT.CloudGameHeartbeat;
import com.dornezo.mtp.api.MTPApi;
import com.dornezo.mtp.hycloudgame.base.data.MonitorInfo;
import com.dornezo.mtp.hycloudgame.base.listener.ISocketClient;
import com.dornezo.mtp.hycloudgame.base.websocket.ISocketStateMonitor;
import com.dornezo.mtp.hycloudgame.utils.SocketHelper;

public class ClientMonitor extends ISocketStateMonitor {

    public boolean started;
    public boolean loggedIn;
    public MonitorHandler handler = null;

    @Override
    public void start() {
        if (started) {
            MTPApi.logApi.error("ClientMonitor", "is started.");
            return;
        }

        started = true;
        loggedIn = false;
        // handler is assigned from outside this class; while it is null, start only flips the
        // flags and sends nothing.
        if (handler != null) {
            handler.setRunning(true);
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void stop() {
        if (started) {
            started = false;
            if (handler != null) {
                handler.setRunning(false);
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    public static final class MonitorHandler extends Handler {
        public boolean running;
        public MonitorInfo info;
        public ISocketClient client;
        public long heartbeatSeq;

        public void setRunning(boolean running) {
            this.running = running;
            if (!running) {
                // Resetting to zero means the first heartbeat after a restart carries sequence 1,
                // because of the pre-increment below.
                heartbeatSeq = 0;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message still delivered after setRunning(false) is ignored, so nothing is sent
            // once stopped.
            if (!running) {
                return;
            }

            // 1: heartbeat, 2: login
            switch (msg.what) {
                case 1: {
                    CloudGameHeartbeat hb = new CloudGameHeartbeat(++heartbeatSeq, System.currentTimeMillis());
                    client.send(SocketHelper.newCommandPacket(hb, "heartbeat"));
                    // Reposting after each send keeps heartbeats periodic until stop removes the
                    // pending message.
                    sendEmptyMessageDelayed(1, info.getHeartBeatInterval());
                }
                break;

                case 2: {
                    MTPApi.logApi.info("ClientMonitor", "云游戏登录 room id = %s", info.getLoginReq().toString());
                    client.send(SocketHelper.newCommandPacket(info.getLoginReq(), info.getCommand()));
                }
                break;

                default:
                    break;
            }
        }
    }
}
