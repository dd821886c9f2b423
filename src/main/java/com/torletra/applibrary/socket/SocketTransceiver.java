/*
 * Owns a connected socket and its streams. start2 launches a receive thread that reads up to 40960
 * bytes per read and passes a fresh copy of each chunk to onReceive. End of stream, the read
 * timeout or any exception ends that thread; it then closes the streams and socket and calls
 * onClosed once. send2 writes on the caller's thread. stop2 closes the socket from outside, which
 * also ends the receive thread through the same exit path.
 */
package com.torletra.applibrary.socket;

import com.duowan.ark.util.KLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public abstract class SocketTransceiver implements Runnable {
    public Socket socket;
    public DataInputStream input;
    public DataOutputStream output;
    public InetAddress remoteAddress;
    public volatile String threadName = "";
    public volatile Thread receiveThread;

    public volatile boolean running;
    public volatile long lastActivityTime = 0;
    /**
     * Reused for every read; onReceive gets a copy, so the receiver may keep the array after the
     * next read.
     */
    public byte[] receiveBuffer = new byte[4 * 1024 * 10];

    public abstract void onReceive(InetAddress remoteAddress, byte[] data, int length);

    public abstract void onClosed(InetAddress remoteAddress);

    /**
     * If getting the streams fails, they stay null; send2 then returns false and the receive loop
     * ends on its first pass and calls onClosed.
     */
    public SocketTransceiver(Socket s, String threadName) {
        socket = s;
        this.threadName = threadName;
        remoteAddress = socket.getInetAddress();

        try {
            input = new DataInputStream(socket.getInputStream());
            output = new DataOutputStream(socket.getOutputStream());
        } catch (IOException e) {
            e.printStackTrace();
            running = false;
        }
    }

    /**
     * Blocks the calling thread until the bytes are written and flushed; it returns false for null
     * data, missing streams or a write error, with no retry.
     */
    public boolean send2(byte[] data) {

        if (data == null) {
            KLog.error("SocketTransceiver", "send() data == null");
            return false;
        }
        if (output == null) {
            KLog.error("SocketTransceiver", "send() out == null");
            return false;
        }

        String name = Thread.currentThread().getName();
        try {
            output.write(data);
            output.flush();
        } catch (Exception e) {
            KLog.error("SocketTransceiver", name + " send()" + e);
            return false;
        }
        return true;
    }

    /**
     * Starts a thread only if none is alive, so a second call during reception only resets
     * lastActivityTime.
     */
    public void start2() {
        KLog.info("SocketTransceiver", "start() called");
        lastActivityTime = System.currentTimeMillis();
        if (receiveThread == null || !receiveThread.isAlive()) {
            String rName = threadName + "_receive" + "_" + System.currentTimeMillis();
            receiveThread = new Thread(this, rName);
            running = true;
            receiveThread.start();
        }
    }

    /**
     * Closing the socket makes the blocked read in run throw, so the receive thread leaves its
     * loop and still reports onClosed; if the socket is already closed, only the interrupt is
     * sent.
     */
    public void stop2() {
        KLog.info("SocketTransceiver", "stop() called");
        running = false;
        try {
            if (socket != null && socket.isConnected() && !socket.isClosed()) {
                input.close();
                output.close();
                socket.close();
            }
            if (receiveThread != null) {
                KLog.info("SocketTransceiver", "thread interrupt");
                receiveThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error("SocketTransceiver", "stop");
        }
    }

    @Override
    public void run() {
        int len;
        String name = Thread.currentThread().getName();
        while (running && socket != null && socket.isConnected() && !socket.isClosed()) {
            try {
                len = -1;
                if (input != null) {
                    // Blocks until data arrives, the socket's read timeout expires or the peer
                    // closes; it returns -1 at end of stream.
                    len = input.read(receiveBuffer, 0, receiveBuffer.length);
                    if (len > 0) {
                        if (len <= receiveBuffer.length) {
                            byte[] temp = new byte[len];
                            System.arraycopy(receiveBuffer, 0, temp, 0, len);
                            onReceive(remoteAddress, temp, len);
                        } else {
                            KLog.error("SocketTransceiver", name + " receive socket: " + socket.getRemoteSocketAddress()
                                    + "socket size:" + len + " > MAX_LEN  !!!!!");
                            continue;
                        }
                    }
                }
                // Socket input stream returned no bytes. 链接异常
                if (len <= 0) {
                    break;
                }
            } catch (SocketTimeoutException e) {
                KLog.errorFormatted("SocketTransceiver", name + "socket:"
                        + socket.getRemoteSocketAddress() + " SocketTimeoutException:", e.getMessage());
                break;
            } catch (Exception e) {
                KLog.error("SocketTransceiver", name + "socket:" + socket.getRemoteSocketAddress()
                        + " Exception: " + e.getClass().getSimpleName() + ", msg=" + e.getMessage());
                e.printStackTrace();
                break;
            }
        }
        // If stream creation failed in the constructor, input and output may be null here.
        try {
            if (input != null) input.close();
            if (output != null) output.close();
            input = null;
            output = null;
            socket.close();
        } catch (IOException e) {
            KLog.errorFormatted("SocketTransceiver", name + "close socket:" + socket.getRemoteSocketAddress()
                    + " Exception: ", e.getMessage());
        }
        KLog.info("SocketTransceiver", name + "socket:" + socket.getRemoteSocketAddress() + "tcp socket thread exit");
        // Reached once per receive thread whatever ended the loop, including a stop2 call.
        onClosed(remoteAddress);
    }
}
