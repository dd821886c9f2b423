/*
 * Runs a login-then-heartbeat sequence over a socket client, driven by an Android Handler bound to
 * the constructing thread's looper. start sets the running flag and posts message 2, which sends
 * the login request taken from MonitorInfo once. startHeartbeat then posts message 1 after the
 * configured interval, and each message 1 sends a numbered CloudGameHeartbeat and schedules the
 * next one. stop clears the flag, resets the sequence and removes queued messages, which ends the
 * heartbeat loop.
 */
package com.dallevex.mtp.hycloudgame.module;

import android.os.Handler;
import android.os.Message;

import com.duowan.YYT.CloudGameHeartbeat;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.hycloudgame.base.data.MonitorInfo;
import com.dallevex.mtp.hycloudgame.base.listener.ISocketClient;
import com.dallevex.mtp.hycloudgame.base.websocket.ISocketStateMonitor;
import com.dallevex.mtp.hycloudgame.utils.SocketHelper;

/**
 * Description : 客户端登录心跳监控
 */
public class ClientMonitor extends ISocketStateMonitor {

    public MonitorInfo monitorInfo;

    public boolean started = false;

    public MonitorHandler handler;

    /**
     * With a null client, the info and handler fields stay null, so start only flips the started
     * flag and sends nothing.
     */
    public ClientMonitor(MonitorInfo monitorInfo, ISocketClient webSocketClient) {
        if (webSocketClient == null) {
            MTPApi.LOGGER.error("ClientMonitor", "bug bug WebSocketClient is null");
            return;
        }
        this.monitorInfo = monitorInfo;
        this.handler = new MonitorHandler(this.monitorInfo, webSocketClient);
    }

    @Override
    public void start() {
        if (started) {
            MTPApi.LOGGER.error("ClientMonitor", "is started.");
            return;
        }
        // The flag is set before the handler check, so a repeated start is rejected even when no
        // handler exists.
        started = true;
        if (handler != null) {
            this.handler.setRunning(true);
            this.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void startHeartbeat(){
        MTPApi.LOGGER.info("ClientMonitor", "初始化成功，开始心跳");
        // The first heartbeat goes out one full interval after this call, not immediately.
        handler.sendEmptyMessageDelayed(1, this.monitorInfo.getHeartBeatInterval());
    }

    @Override
    public void stop() {
        if (started) {
            started = false;
            if (handler != null) {
                handler.setRunning(false);
                // Passing null removes every pending message, including the self-rescheduled
                // heartbeat, so the loop stops here.
                handler.removeCallbacksAndMessages(null);
            }

        }
    }

    /**
     * Shares one heartbeat counter and a running flag between the monitor's control calls and the
     * messages it processes.
     */
    public static final class MonitorHandler extends Handler {

        public ISocketClient client;
        /**
         * The counter is pre-incremented before use, so the first heartbeat after a start carries
         * sequence 1.
         */
        public long heartbeatSeq = 0;
        public boolean running;
        public MonitorInfo info;

        public MonitorHandler(MonitorInfo info, ISocketClient webSocketClient) {
            client = webSocketClient;
            this.info = info;

        }

        public void setRunning(boolean run) {
            running = run;
            // Resetting to 0 on stop means a restarted monitor numbers its heartbeats from 1
            // again.
            if (!run) {
                heartbeatSeq = 0;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops any message that was already being delivered when stop cleared the flag.
            if (!running) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Example: the third heartbeat since start carries seq 3 and the current
                    // wall-clock time in milliseconds.
                    CloudGameHeartbeat heartbeat = new CloudGameHeartbeat(++heartbeatSeq, System.currentTimeMillis());
                    client.sendPacket(SocketHelper.buildPacket(heartbeat, "heartbeat"));
                    // Re-posting itself keeps heartbeats flowing at each interval, for example
                    // every 5000 ms, until stop removes the queued message.
                    sendEmptyMessageDelayed(1, this.info.getHeartBeatInterval());
                    break;
                case 2:
                    MTPApi.LOGGER.info("ClientMonitor", "云游戏登录 room id = %s", this.info.getLoginReq().toString());
                    // The login is not rescheduled, so it is sent once per start; control then
                    // falls through to the default break.
                    client.sendPacket(SocketHelper.buildPacket(this.info.getLoginReq(), this.info.getCommand()));
                default:
                    break;
            }
        }
    }
}
