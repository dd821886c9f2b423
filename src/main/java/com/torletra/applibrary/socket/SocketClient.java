/*
 * Runs one TCP connection on two threads. connect2 starts a connect thread that opens the socket
 * and hands it to a SocketTransceiver. The transceiver's receive thread appends incoming bytes to
 * the shared buffer and lets TcpStickPackage pass each whole packet to the listener. The connect
 * thread then turns itself into a Looper thread whose Handler performs the writes that send
 * queues. The connected flag and the connecting AtomicBoolean stop a second connect2 while a
 * connection is open or in progress. close drops queued writes, ends that loop and stops the
 * transceiver, which then reports onClosed from the receive thread.
 */
package com.torletra.applibrary.socket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.ark.util.KLog;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

public class SocketClient implements Runnable {
    public volatile ISocketListener listener;
    public volatile boolean connected = false;
    /**
     * Collects received bytes across reads so a packet split over several TCP reads can be joined.
     * Only the receive thread writes it; run clears it before that thread starts.
     */
    public ByteBuf buffer = Unpooled.buffer(DEFAULTPACKETLG);
    public String hostIp;
    public int port;
    public volatile String threadName = "";
    public SocketTransceiver transceiver;
    public volatile Handler handler;

    /**
     * Initial capacity of the receive buffer, 10 * 1024 * 4 = 40960 bytes; the ByteBuf grows past
     * this when needed.
     */
    private static final int DEFAULTPACKETLG = 10 * 1024 * 4;
    public volatile long connectTime = 0;

    /**
     * Set by compareAndSet in connect2 and cleared on success, on failure and in close, so a retry
     * is possible after any outcome.
     */
    public final AtomicBoolean connecting = new AtomicBoolean(false);

    public SocketClient(String threadName) {
        this.threadName = threadName;
    }

    public void setListener(ISocketListener listener) {
        this.listener = listener;
    }

    public void close() {
        KLog.info("SocketClient", "close socket manual");
        connected = false;
        connecting.set(false);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Pending sends were already removed, so quitting only makes Looper.loop in run
            // return; that thread then closes the socket and exits.
            handler.getLooper().quitSafely();
        }

        if (transceiver != null) {
            transceiver.stop2();
            transceiver = null;
        }
    }

    /**
     * Returns at once; the connect happens on a new thread named like
     * "<threadName>_SocketClient_<millis>", and the result arrives through onConnected or onError.
     */
    public void connect2(String hostIP, int port) {
        KLog.info("SocketClient", "connect() called with: hostIP = [" + hostIP + "], port = [" + port + "]");
        if (connected) {
            KLog.info("SocketClient", "connect() ignored, already connected");
            return;
        }
        if (!connecting.compareAndSet(false, true)) {
            KLog.info("SocketClient", "connect() ignored, connection in progress");
            return;
        }
        this.hostIp = hostIP;
        this.port = port;
        new Thread(this, threadName + "_SocketClient_" + System.currentTimeMillis()).start();
    }

    /**
     * Returns null whenever connected is false, so callers can't write to a socket that is half
     * open or closed.
     */
    public final SocketTransceiver getTransceiver() {
        if (isConnected()) {
            return transceiver;
        }
        return null;
    }

    public boolean isConnected() {
        return connected;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * A true result means the bytes were queued on the connect thread, not that they were written;
     * a later write failure is only logged in handleMessage and send2.
     */
    public boolean send(byte[] input) {
        if (getTransceiver() == null) {
            KLog.error("SocketClient", "send: getTransceiver() == null");
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putByteArray("input", input);
        Message msg = new Message();
        msg.setData(bundle);
        if (handler != null) {
            handler.sendMessage(msg);
            return true;
        }
        KLog.error("SocketClient", "mHandler not ready, will miss message");
        return false;
    }

    @Override
    public void run() {
        String name = Thread.currentThread().getName();
        try {
            connectTime = System.currentTimeMillis();
            Socket socket = new Socket();
            socket.setTcpNoDelay(true);
            socket.setKeepAlive(true);
            // Waits at most 30 s to connect. The 30 s read timeout below makes the receive loop
            // treat 30 s without incoming data as the end of the connection.
            socket.connect(new InetSocketAddress(hostIp, port), 30 * 1000);
            socket.setSoTimeout(30 * 1000);
            transceiver = new SocketTransceiver(socket, threadName) {
                @Override
                public void onReceive(InetAddress remoteAddress, byte[] data, int length) {
                    String name = Thread.currentThread().getName();
                    // The listener is read once into a local, so a clearListener call on another
                    // thread between the null check and the call can't cause a
                    // NullPointerException.
                    ISocketListener tmp = listener;
                    if (tmp != null) {
                        try {
                            buffer.writeBytes(data);
                            // Removes every complete packet from buffer and leaves a partial tail
                            // for the next read; it throws on a bad length field, which is
                            // reported through onError below.
                            TcpStickPackage.dispatchPackets(buffer, tmp, SocketClient.this);
                        } catch (Exception e) {
                            tmp.onError(e, SocketClient.this);
                            e.printStackTrace();
                            KLog.errorThrowable("SocketClient", name + ":onReceive: ", e);

                        }
                    }
                }

                @Override
                public void onClosed(InetAddress remoteAddress) {
                    String name = Thread.currentThread().getName();
                    // Reported with code 0 and remote false whether the peer closed, a read failed
                    // or stop2 was called.
                    connected = false;
                    ISocketListener tmp = listener;
                    if (tmp != null) {
                        KLog.info("SocketClient", name + "mListener.onClose");
                        tmp.onClose(0, "normal", false, SocketClient.this);
                    }
                }
            };
            // Drops bytes left over from a previous connection before the new receive thread
            // starts appending.
            buffer.clear();
            transceiver.start2();
            // This thread is new for each connect, so prepare runs once per thread; from here on
            // the thread serves sends until its looper quits.
            Looper.prepare();
            handler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        if (getTransceiver() != null) {
                            getTransceiver().send2(msg.getData().getByteArray("input"));
                        } else {
                            KLog.error("SocketClient", name + "getTransceiver()==null");
                        }
                    } catch (Exception e) {
                        KLog.errorThrowable("SocketClient", name + "handleMessage ", e);
                    }
                }
            };

            // connected is set only after the transceiver and handler exist, so send and
            // getTransceiver already work inside onConnected.
            connected = true;
            connecting.set(false);
            ISocketListener tmp = listener;
            if (tmp != null) {
                tmp.onConnected(this);
            }

            // Blocks until close quits the looper; the socket is closed here in case the receive
            // thread has not already done so.
            Looper.loop();
            socket.close();
        } catch (Exception e) {
            connected = false;
            KLog.errorThrowable("SocketClient", name + ":socket run hostIP = [" + hostIp + "], port = [" + port + "]", e);
            ISocketListener tmp = listener;
            if (tmp != null) {
                tmp.onError(e, this);
            }
        } finally {
            // Runs on every path, so a failed attempt never leaves connecting stuck at true.
            connecting.set(false);
        }

        KLog.info("SocketClient", "run: finish");
    }
}
