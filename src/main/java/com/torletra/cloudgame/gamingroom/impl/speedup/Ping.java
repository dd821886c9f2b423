/*
 * Sends a series of ICMP echo requests to one address over a datagram socket and reports each send
 * through PingListener. run chooses ICMP or ICMPv6 from the address type, optionally binds the
 * socket to a given Network, sets the type-of-service byte, then for count rounds builds a packet
 * with EchoPacketBuilder, sends it and sleeps intervalMillis. The first failed send stops the
 * loop, and the socket is closed whatever happens. Replies are not read; success means only that
 * sendto accepted the packet.
 */
package com.torletra.cloudgame.gamingroom.impl.speedup;

import android.net.Network;
import android.os.Build;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructPollfd;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;

/**
 * implementation of ping tool
 */
public class Ping implements Runnable{

    /**
     * Event mask given to StructPollfd in run; falls back to 1 if the platform constant reads as
     * 0.
     */
    public static final short pollEvents = (short) (OsConstants.POLLIN == 0 ? 1 : OsConstants.POLLIN);

    public EchoPacketBuilder packetBuilder;
    public Network network;
    public InetAddress address;
    public int count;
    public int intervalMillis;
    public PingListener listener;

    public interface PingListener {
        void onSuccess();
        void onError(Exception e, int seq);
    }

    /**
     * Uses a datagram socket with the ICMP protocol rather than a raw socket.
     */
    public FileDescriptor createSocket(int family, int protocol) throws ErrnoException {
        return Os.socket(family, OsConstants.SOCK_DGRAM, protocol);
    }

    public void closeSocket(FileDescriptor fd) throws ErrnoException {
        Os.close(fd);
    }

    public int sendPacket(FileDescriptor fd, ByteBuffer packet) throws ErrnoException, SocketException {
        return Os.sendto(fd, packet, 0, address, 7);
    }

    /**
     * Zero or negative intervals send packets back to back; an interrupt just cuts the sleep
     * short.
     */
    public void pause() {
        if (intervalMillis <= 0)
            return;

        try {
            Thread.sleep(intervalMillis);
        }
        catch (InterruptedException e) { }
    }

    /**
     * On API 26 and later the direct call is used, and its ErrnoException reaches the caller;
     * older releases look the method up by reflection.
     */
    public void setTypeOfService(FileDescriptor fd) throws ErrnoException {
        if (Build.VERSION.SDK_INT >= 26) {
            Os.setsockoptInt(fd, OsConstants.IPPROTO_IP, OsConstants.IP_TOS, 0x10);
        }
        else {
            try {
                Method setsockoptInt = Os.class.getMethod("setsockoptInt", FileDescriptor.class, Integer.TYPE, Integer.TYPE, Integer.TYPE);
                setsockoptInt.invoke(null, fd, OsConstants.IPPROTO_IP, OsConstants.IP_TOS, 0x10);
            } catch (NoSuchMethodException|InvocationTargetException|IllegalAccessException e) {
                Log.e("Ping", "Could not setsockOptInt()", e);
            }
        }
    }

    @Override
    public void run() {
        int domain, proto;
        if (address instanceof Inet6Address) {
            domain = OsConstants.AF_INET6;
            proto = OsConstants.IPPROTO_ICMPV6;
        }
        else {
            domain = OsConstants.AF_INET;
            proto = OsConstants.IPPROTO_ICMP;
        }

        try {
            FileDescriptor fd = createSocket(domain, proto);
            if (fd.valid()) {
                try {
                    // Without a Network the socket uses the default route.
                    if (network != null) {
                        network.bindSocket(fd);
                    }

                    setTypeOfService(fd);

                    StructPollfd poll = new StructPollfd();
                    poll.fd = fd;
                    poll.events = pollEvents;

                    // Start pinging
                    for (int i = 0; i < this.count; ++i) {
                        // A new packet per round, so with autoSequence set each round takes the
                        // next shared sequence number.
                        ByteBuffer packet = this.packetBuilder.build();
                        byte[] reply = new byte[packet.limit()];

                        try {
                            // A negative byte count is reported as an error for round i and ends
                            // the loop, just as an ErrnoException does.
                            if (sendPacket(fd, packet) < 0) {
                                listener.onError(new IOException("sendto() failed"), i);
                                break;
                            }

                            listener.onSuccess();

                        }
                        catch (ErrnoException errno) {
                            listener.onError(errno, i);
                            break;
                        }
                        pause();
                    }
                }
                finally {
                    // Closes the socket after normal completion, after a break and when an
                    // exception leaves the block.
                    closeSocket(fd);
                }
            }
            else {
                listener.onError(new IOException("Invalid FD " + fd.toString()), 0);
            }
        }
        catch (IOException|ErrnoException e) {
            // Failures before the loop, such as socket creation or bindSocket, are reported with
            // sequence number 0.
            listener.onError(e, 0);
        }
    }
}
