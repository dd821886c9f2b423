/*
 * Picks the fastest signal proxy by fetching a proxy list over HTTP, opening a socket to each
 * entry and timing ping round trips, then keeps the winner's SocketClient for getSocketClient.
 * start or startWithBestProxy moves the status from NONE or ERROR to STARTING, sends the HTTP
 * request and schedules finishNetworkTest. The HTTP callback fills sockets through addProxyList,
 * and each SignalChannelSocket then pings on its own. When the timer fires, finishNetworkTest
 * compares average round trips, closes the losers and sets FINISHED or ERROR. The shared lock
 * guards sockets and the sample lists across these callbacks, and reset returns everything to
 * NONE.
 */
package com.torletra.signal;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.applibrary.http.IHttpRequest;
import com.torletra.applibrary.http.IPInfo;
import com.torletra.applibrary.http.ProxyListRsp;
import com.torletra.applibrary.http.entity.BestProxyListRsp;
import com.torletra.applibrary.socket.ISocketListener;
import com.torletra.applibrary.socket.SocketClient;
import com.torletra.applibrary.socket.SocketPacket;
import com.torletra.proto.DSCloudgameClientProto;
import com.torletra.proto.DSCommandIDProto;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetConnectChannelTool {

    /**
     * Guards sockets and each socket's rttSamples. It is held by addProxyList, resetState,
     * finishNetworkTest, the ping listener and the best-proxy status writes.
     */
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Volatile copy written right after statusRef at each transition. The start guards and
     * getStatus read statusRef instead of this field.
     */
    public volatile NetToolStatus status;

    public final AtomicReference<NetToolStatus> statusRef = new AtomicReference<>(NetToolStatus.NONE);

    /**
     * Candidates still under test. addProxyList appends to it, and finishNetworkTest or resetState
     * empties it.
     */
    public final ArrayList<SignalChannelSocket> sockets = new ArrayList<>();

    /**
     * Set only by finishNetworkTest and cleared only by resetState. While it is non-null and the
     * status is FINISHED, start refuses to run a new test.
     */
    public volatile SignalChannelSocket bestSocket;

    /**
     * Delay passed to start. finishNetworkTest waits max(200, testDelayMs - 500) ms, so 3000 gives
     * 2500, and any value up to 700 gives 200.
     */
    public volatile int testDelayMs;

    /**
     * One candidate connection. It listens on its own SocketClient, records when the connect began
     * and ended, and after connecting runs a chain of pings whose round trips feed getAverageRtt.
     */
    public class SignalChannelSocket implements ISocketListener {

        public final SocketClient client;

        public final Dispatcher dispatcher = new Dispatcher();

        public final WeakReference<SignalChannelSocket> weakSelf;

        public long connectStartTime;

        public long connectedTime;

        public final ArrayList<Long> rttSamples = new ArrayList<>();

        /**
         * Counts down on each ping reply. Replies 1 to 14 record a sample and schedule the next
         * ping; the 15th brings it to 0 and ends the chain, so one connection collects at most 14
         * samples. onConnected does not reset it.
         */
        public int pingCount = 15;

        public final DisMessageListener pingListener = new DisMessageListener<DSCloudgameClientProto.Ping>(DSCommandIDProto.CMDID.PING) {
            @Override
            public void onMsg(DSCloudgameClientProto.Ping proto) {
                pingCount--;
                if (pingCount <= 0)
                    return;

                long nowTimestamp = System.currentTimeMillis();
                // The round trip is measured from the reqTimestamp carried back in the reply,
                // which sendPing set from this device's clock.
                long rtt = nowTimestamp - proto.getReqTimestamp();
                try {
                    // Samples are added under the shared lock because finishNetworkTest reads them
                    // through getAverageRtt while holding the same lock.
                    lock.lock();
                    rttSamples.add(rtt);
                } finally {
                    lock.unlock();
                }

                // The next ping goes out 100 ms after a reply arrives, so pings on one socket run
                // one at a time and never overlap.
                KHandlerThread.executeDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendPing();
                    }
                }, 100);
            }
        };

        /**
         * Registers itself as the client's listener and adds pingListener to its own dispatcher,
         * so ping replies received by onMessage reach the counter above.
         */
        public SignalChannelSocket(final SocketClient client) {
            this.client = client;
            this.client.setListener(this);
            this.weakSelf = new WeakReference<>(this);
            this.dispatcher.register(pingListener);
        }

        /**
         * Only calls clearListener on the client and leaves the connection open, whereas
         * closeSocket also calls client.close(). finishNetworkTest uses this on the winner so that
         * its client stays usable through getSocketClient.
         */
        public void disconnect() {
            client.clearListener();
        }

        public void connect(String host, int port) {
            connectStartTime = System.currentTimeMillis();
            client.connect2(host, port);
        }

        /**
         * Milliseconds from connect() to onConnected. The value has meaning only after onConnected
         * has set connectedTime.
         */
        public long getConnectDuration() {
            return connectedTime - connectStartTime;
        }

        // Mean of the ping round trips and the connect time; MAX_VALUE while no ping has been answered.
        public long getAverageRtt() {
            // For samples 40 and 60 with a 50 ms connect, the sum of 150 is divided by 3, giving
            // 50. The connect time counts as one extra sample.
            long rtt = 0;
            for (int i = 0; i < rttSamples.size(); i++) {
                rtt += rttSamples.get(i);
            }
            rtt += getConnectDuration();
            return rttSamples.size() > 0 ? rtt / (rttSamples.size() + 1) : Long.MAX_VALUE;
        }

        /**
         * Stamps the current time into the request so the reply's round trip can be computed, then
         * frames the request with MsgFactory and sends it on this socket's client.
         */
        public final void sendPing() {
            DSCloudgameClientProto.Ping ping = DSCloudgameClientProto.Ping.newBuilder()
                    .setCmdID(DSCommandIDProto.CMDID.PING)
                    .setReqTimestamp(System.currentTimeMillis())
                    .build();

            byte[] pKtMsg = MsgFactory.toPacketBytes(DSCommandIDProto.CMDID.PING, ping);

            client.send(pKtMsg);
        }

        @Override
        public void onClose(int code, String reason, boolean remote, SocketClient client) {
            // Callbacks for other clients are ignored. On close, the ping listener is removed on
            // the main thread through postToMain.
            if (client != this.client)
                return;

            DSBaseApp.postToMain(new Runnable() {
                @Override
                public void run() {
                    dispatcher.unregister(pingListener);
                }
            });
        }

        @Override
        public void onConnected(SocketClient client) {
            if (client != this.client)
                return;

            // Sets connectedTime to end the connect-duration measurement and drops samples from
            // any earlier connection. It then sends the first ping, which starts the chain that
            // pingListener continues.
            connectedTime = System.currentTimeMillis();
            rttSamples.clear();
            sendPing();
        }

        @Override
        public void onError(Throwable throwable, SocketClient client) {
            if (client != this.client)
                return;

            // Same handling as onClose. With the listener removed, no further reply schedules
            // another ping.
            DSBaseApp.postToMain(new Runnable() {
                @Override
                public void run() {
                    dispatcher.unregister(pingListener);
                }
            });
        }

        @Override
        public void onMessage(ByteBuffer buffer) {
            // Parses the buffer's whole backing array into a packet and routes it through this
            // socket's dispatcher. In this class, pingListener is the only listener registered
            // there.
            SocketPacket packet = new SocketPacket();
            packet.parse(buffer.array());

            dispatcher.dispatch(packet);
        }
    }

    /**
     * A null socket or client is a no-op. A failure while detaching or closing is logged instead
     * of thrown, so callers that loop over many sockets keep going.
     */
    public final void closeSocket(final SignalChannelSocket socket) {
        if (socket == null || socket.client == null)
            return;

        try {
            socket.disconnect();
            socket.client.close();
        } catch (Exception ex) {
            KLog.errorThrowable("NetConnectChannelTool", "closeSocket failed", ex);
        }
    }

    /**
     * Closes each non-null entry other than except but leaves the list itself unchanged, so
     * callers clear it afterwards. Passing null as except closes every entry.
     */
    public final void closeAllExcept(final ArrayList<SignalChannelSocket> list, final SignalChannelSocket except) {
        if (list == null)
            return;

        for (int i = 0; i < list.size(); i++) {
            final SignalChannelSocket socket = list.get(i);
            if (socket == null || socket == except)
                continue;

            closeSocket(socket);
        }
    }

    /**
     * The plain proxy-list path used by start.
     */
    public final void requestProxyList() {
        fetchProxyConfig(false);
    }

    /**
     * Sends the HTTP request; results arrive later through the callbacks. With useBestProxy, a
     * failure or a missing response, body or data sets ERROR, an is_optimal answer sets FINISHED
     * without opening sockets, and any other answer goes to addProxyList. The plain path sets
     * ERROR only on failure. A null response or body there leaves the status as it is, and
     * finishNetworkTest later turns that into ERROR if the status is still STARTING with no
     * sockets.
     */
    public final void fetchProxyConfig(boolean useBestProxy) {
        KLog.info("NetConnectChannelTool", "start get config for proxy, useBestProxy: " + useBestProxy + ", current status: " + statusRef.get());
        
        if (useBestProxy) {
            KLog.info("NetConnectChannelTool", "calling getBestProxyList API");
            ServiceCenter.getService(IHttpRequest.class).getBestProxyList(
                    new Callback<BestProxyListRsp>() {
                        @Override
                        public void onFailure(final Call call, final Throwable t) {
                            KLog.errorThrowable("NetConnectChannelTool", "Failed to get best proxy list", t);
                            try {
                                lock.lock();
                                statusRef.set(NetToolStatus.ERROR);
                                status = NetToolStatus.ERROR;
                            } finally {
                                lock.unlock();
                            }
                        }

                        @Override
                        public void onResponse(final Call call, final Response response) {
                            KLog.info("NetConnectChannelTool", "on response for best proxy, response: " + (response != null ? "not null" : "null"));
                            if (response != null) {
                                KLog.info("NetConnectChannelTool", "response code: " + response.code() + ", isSuccessful: " + response.isSuccessful());
                                BestProxyListRsp rsp = (BestProxyListRsp) response.body();
                                KLog.info("NetConnectChannelTool", "response body: " + (rsp != null ? "not null" : "null"));
                                if (rsp != null) {
                                    KLog.info("NetConnectChannelTool", "data.data: " + (rsp.data != null ? "size=" + rsp.data.size() : "null") + ", is_optimal: " + rsp.is_optimal);
                                    if (rsp.data != null) {
                                        KLog.info("NetConnectChannelTool", "Best proxy list - is_optimal: " + rsp.is_optimal + ", user_area: " + rsp.user_area + ", machine_area: " + rsp.machine_area + ", proxy count: " + rsp.data.size());
                                        
                                        // 如果当前线路已经是最优的，直接设置为 FINISHED，不进行网络请求
                                        if (rsp.is_optimal != null && rsp.is_optimal) {
                                            KLog.info("NetConnectChannelTool", "Current connection is already optimal, skip network test and set status to FINISHED");
                                            try {
                                                lock.lock();
                                                // FINISHED with no candidate sockets makes
                                                // finishNetworkTest return at once. bestSocket is
                                                // left as it was, so it may be null, in which case
                                                // getSocketClient returns null.
                                                statusRef.set(NetToolStatus.FINISHED);
                                                status = NetToolStatus.FINISHED;
                                                KLog.info("NetConnectChannelTool", "Status set to FINISHED, _bestSignalSock: " + (bestSocket == null ? "null" : "not null"));
                                                if (bestSocket == null) {
                                                    KLog.info("NetConnectChannelTool", "Already optimal but no current socket, set status to FINISHED");
                                                } else {
                                                    KLog.info("NetConnectChannelTool", "Already optimal with current socket, set status to FINISHED");
                                                }
                                            } finally {
                                                lock.unlock();
                                            }
                                        } else {
                                            // 如果不是最优的，进行网络测试
                                            KLog.info("NetConnectChannelTool", "start test with best proxy, proxy count: " + rsp.data.size());
                                            // The best-proxy answer's IPInfo list is moved into a
                                            // ProxyListRsp so that addProxyList can open the
                                            // sockets.
                                            ProxyListRsp<IPInfo> proxyRsp = new ProxyListRsp<>();
                                            proxyRsp.data = rsp.data;
                                            addProxyList(proxyRsp);
                                            KLog.info("NetConnectChannelTool", "end test with best proxy, _sockets.size: " + sockets.size());
                                        }
                                    } else {
                                        KLog.warn("NetConnectChannelTool", "Best proxy list data.data is null, cannot proceed");
                                        try {
                                            lock.lock();
                                            statusRef.set(NetToolStatus.ERROR);
                                            status = NetToolStatus.ERROR;
                                        } finally {
                                            lock.unlock();
                                        }
                                    }
                                } else {
                                    KLog.warn("NetConnectChannelTool", "Best proxy list response body is null");
                                    try {
                                        lock.lock();
                                        statusRef.set(NetToolStatus.ERROR);
                                        status = NetToolStatus.ERROR;
                                    } finally {
                                        lock.unlock();
                                    }
                                }
                            } else {
                                KLog.warn("NetConnectChannelTool", "Best proxy list response is null");
                                try {
                                    lock.lock();
                                    statusRef.set(NetToolStatus.ERROR);
                                    status = NetToolStatus.ERROR;
                                } finally {
                                    lock.unlock();
                                }
                            }
                        }
                    }
            );
        } else {
            ServiceCenter.getService(IHttpRequest.class).getProxyList(
                    new Callback<ProxyListRsp<IPInfo>>() {
                        @Override
                        public void onFailure(final Call call, final Throwable t) {
                            statusRef.set(NetToolStatus.ERROR);
                            status = NetToolStatus.ERROR;
                        }

                        @Override
                        public void onResponse(final Call call, final Response response) {
                            KLog.info("NetConnectChannelTool", "on response for proxy");
                            if (response != null) {
                                KLog.info("NetConnectChannelTool", response.toString());
                                // A null body skips addProxyList and leaves sockets empty for
                                // finishNetworkTest.
                                ProxyListRsp<IPInfo> rsp = (ProxyListRsp<IPInfo>) response.body();
                                if (rsp != null) {
                                    addProxyList(rsp);
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Runs once per start after the delay derived from testDelayMs, under the lock. It decides the
     * outcome from the sockets and samples present at that moment.
     */
    public final void finishNetworkTest() {
        KHandlerThread.executeDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    lock.lock();
                    NetToolStatus currentStatus = statusRef.get();
                    
                    // 如果状态已经是 FINISHED（例如当前线路已经是最优的），直接返回
                    if (currentStatus == NetToolStatus.FINISHED) {
                        KLog.info("NetConnectChannelTool", "task network end, status is already FINISHED (already optimal), skip");
                        return;
                    }
                    
                    // With no candidates, STARTING becomes ERROR, and any other status is kept as
                    // it is.
                    if (sockets.size() == 0) {
                        KLog.info("NetConnectChannelTool", "task network end, no sockets to test, current status: " + currentStatus);
                        // 如果状态还是 STARTING 但没有 sockets，说明可能有问题
                        if (currentStatus == NetToolStatus.STARTING) {
                            KLog.warn("NetConnectChannelTool", "No sockets to test and status is still STARTING, set to ERROR");
                            statusRef.set(NetToolStatus.ERROR);
                            status = NetToolStatus.ERROR;
                        }
                        return;
                    }

                    // Keeps the socket with the lowest average: averages of 80, 45 and MAX_VALUE
                    // pick the 45 one. A socket with no answered ping returns MAX_VALUE and,
                    // because the comparison is strict, never replaces the start value, so it is
                    // never picked.
                    long bestRtt = Long.MAX_VALUE;
                    for (int i = 0; i < sockets.size(); i++) {
                        SignalChannelSocket socket = sockets.get(i);
                        long rtt = socket.getAverageRtt();
                        if (rtt < bestRtt) {
                            bestSocket = socket;
                            bestRtt = rtt;
                        }
                    }

                    if (bestSocket != null) {
                        // The winner leaves the list before the rest are closed, so closeAllExcept
                        // with null closes only the losers and the winner's client stays open.
                        sockets.remove(bestSocket);
                        closeAllExcept(sockets, null);
                        sockets.clear();
                        statusRef.set(NetToolStatus.FINISHED);
                        status = NetToolStatus.FINISHED;
                        bestSocket.disconnect();
                        KLog.info("NetConnectChannelTool", "get best socket info is IP:" + bestSocket.client.hostIp + ", port:" + ((Integer) bestSocket.client.port).toString());
                    } else {
                        closeAllExcept(sockets, null);
                        sockets.clear();
                        // 如果状态不是 FINISHED（已经是最优的），且没有找到最优 socket，设置为 ERROR
                        if (currentStatus != NetToolStatus.FINISHED) {
                            statusRef.set(NetToolStatus.ERROR);
                            status = NetToolStatus.ERROR;
                        }
                    }

                    KLog.info("NetConnectChannelTool", "task network end, status is " + status.toString());
                } finally {
                    lock.unlock();
                }
            }
        }, Math.max(200, testDelayMs - 500));
    }

    /**
     * Reads statusRef, which the start guards change through compareAndSet without touching the
     * volatile copy.
     */
    public NetToolStatus getStatus() {
        return statusRef.get();
    }

    /**
     * Null until a test finishes with a winner, and null again after resetState.
     */
    public SocketClient getSocketClient() {
        if (bestSocket != null)
            return bestSocket.client;

        return null;
    }

    /**
     * Opens one SignalChannelSocket per entry, names each client by ip followed by port, and
     * starts its connect. Holding the lock keeps these additions from interleaving with
     * finishNetworkTest. A null data list only logs an error and adds nothing, and each duplicate
     * entry gets its own socket.
     */
    public final void addProxyList(ProxyListRsp rsp) {
        try {
            lock.lock();
            ArrayList<IPInfo> proxyList = (ArrayList<IPInfo>) rsp.data;
            if (proxyList != null) {

                for (int i = 0; i < proxyList.size(); i++) {
                    IPInfo ipInfo = proxyList.get(i);
                    SocketClient client = new SocketClient(ipInfo.ip + String.valueOf(ipInfo.port));
                    SignalChannelSocket signalChannelSocket = new SignalChannelSocket(client);
                    signalChannelSocket.connect(ipInfo.ip, ipInfo.port);
                    sockets.add(signalChannelSocket);
                }
            } else {
                KLog.error("NetConnectChannelTool", "onQuerySignalProxyList ip_list==null");
            }
        } finally {
            lock.unlock();
        }
    }

    public void reset() {
        resetState(true);
    }

    /**
     * all=true closes every candidate and the winner. all=false closes the candidates but leaves
     * the winner's client open while still dropping the reference, so getSocketClient returns null
     * either way. The status returns to NONE so that start can run again.
     */
    public void resetState(boolean all) {
        try {
            lock.lock();
            closeAllExcept(sockets, all ? null : bestSocket);
            sockets.clear();
            if (all)
                closeSocket(bestSocket);

            bestSocket = null;
            statusRef.set(NetToolStatus.NONE);
            status = NetToolStatus.NONE;
        } finally {
            lock.unlock();
        }
    }

    /**
     * A call while STARTING, or FINISHED with a best socket not yet taken, returns without doing
     * anything. FINISHED without one (an "already optimal" answer) lets a new test start.
     */
    public void start(int delay) {
        if (statusRef.get() == NetToolStatus.STARTING
            || (!statusRef.compareAndSet(NetToolStatus.NONE, NetToolStatus.STARTING)
             && !statusRef.compareAndSet(NetToolStatus.ERROR, NetToolStatus.STARTING)
            && (bestSocket != null || statusRef.get() == NetToolStatus.STARTING))) {
            return;
        }

        // testDelayMs must be set before finishNetworkTest schedules its timer.
        testDelayMs = delay;
        requestProxyList();

        // Needed for a FINISHED start with no winner, where neither compareAndSet in the guard
        // changed statusRef. It also brings the volatile copy in line.
        statusRef.set(NetToolStatus.STARTING);
        status = NetToolStatus.STARTING;
        finishNetworkTest();
    }

    /**
     * Same guard and sequence as start, but the list comes from the best-proxy request. That
     * request may also end the test as FINISHED without opening any sockets.
     */
    public void startWithBestProxy(int delay) {
        if (statusRef.get() == NetToolStatus.STARTING
                || (!statusRef.compareAndSet(NetToolStatus.NONE, NetToolStatus.STARTING)
                && !statusRef.compareAndSet(NetToolStatus.ERROR, NetToolStatus.STARTING)
                && (bestSocket != null || statusRef.get() == NetToolStatus.STARTING))) {
            return;
        }

        testDelayMs = delay;
        fetchProxyConfig(true);

        statusRef.set(NetToolStatus.STARTING);
        status = NetToolStatus.STARTING;
        finishNetworkTest();
    }
}
