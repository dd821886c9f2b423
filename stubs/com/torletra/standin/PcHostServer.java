package com.torletra.standin;

import com.dornezo.CloudGame.CloudGameSignalInfo;
import com.dornezo.CloudGame.LaunchMachineAppendedData;
import com.dornezo.CloudGame.LocalLogin;
import com.dornezo.CloudGame.LocalMachine;
import com.dornezo.CloudGame.LocalSocketPacket;
import com.dornezo.CloudGame.RoomInfo;
import com.dornezo.CloudGame.StartGame;
import com.dornezo.CloudGame.StartGameRes;
import com.dornezo.CloudGame.StopGame;
import com.dornezo.YYT.LaunchUserOnlineMachineRsp;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the user's own PC host program (the streaming host the local-stream page finds and
 * plays from), which can't be had here. One machine of data/pchost.json, listening on this
 * machine's loopback: the local protocol's socket (frames in: 4-byte big-endian length and a JCE
 * LocalSocketPacket; frames out: 4-byte little-endian protocol id, 4-byte little-endian length
 * with the header, the packet) and a control socket whose frames it reads and drops. It checks the
 * machine id and token of a login (100 → 101), opens a room for a start (102 → 103 with the
 * control address; a room held by another client device answers code 2) and closes it for a stop
 * (104 → 105); a start or stop on a connection without an accepted login answers code 1. The backend stand-in lists it with its live state (WupApi).
 * Over the WAN the backend hands it the owner's launch (it opens a room for that client device
 * and names its address on loopback as the signal address) and the packets the app delivers (1
 * stop, 2 change of signal node, 8 start received, 9 status of a room); a host that was stopped
 * (offline) refuses both.
 */
public final class PcHostServer {
    private final String machineId;
    private final String name;
    private final String token;
    private final ServerSocket server;
    private final ServerSocket control;
    private final List<LocalSocketPacket> received = Collections.synchronizedList(new ArrayList<>());
    private int rooms;
    private String roomId = "";
    private String roomClient = "";
    private boolean wan;

    PcHostServer(JsonObject machine) throws IOException {
        machineId = machine.get("machine_id").getAsString();
        name = machine.get("name").getAsString();
        token = machine.get("token").getAsString();
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        control = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        accept(server, false);
        accept(control, true);
    }

    private void accept(ServerSocket socket, boolean isControl) {
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread reader = new Thread(() -> serve(client, isControl), "pchost-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "pchost-accept");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket client, boolean isControl) {
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            boolean loggedIn = false;
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                if (isControl) {
                    continue;
                }
                LocalSocketPacket packet = decode(frame, new LocalSocketPacket());
                if (packet == null) {
                    continue;
                }
                received.add(packet);
                // a start or stop counts only on a connection whose login the host accepted
                LocalSocketPacket answer = (packet.iProtocolId == 102 || packet.iProtocolId == 104) && !loggedIn
                        ? reply(packet.iProtocolId + 1, 1, null) : answer(packet, socket);
                loggedIn |= answer != null && answer.iProtocolId == 101 && answer.iCode == 0;
                if (answer != null) {
                    byte[] body = answer.toByteArray();
                    ByteBuffer header = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
                    header.putInt(answer.iProtocolId).putInt(body.length + 8);
                    out.write(header.array());
                    out.write(body);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the app closed the connection
        }
    }

    private synchronized LocalSocketPacket answer(LocalSocketPacket packet, Socket socket) {
        switch (packet.iProtocolId) {
            case 100: {
                LocalLogin login = decode(packet.vData, new LocalLogin());
                boolean ok = login != null && machineId.equals(login.sMachineId) && token.equals(login.sToken);
                return reply(101, ok ? 0 : 1, null);
            }
            case 102: {
                StartGame start = decode(packet.vData, new StartGame());
                if (start == null || !token.equals(start.sToken)) {
                    return reply(103, 1, null);
                }
                if (!roomId.isEmpty() && !roomClient.equals(start.clientDevId)) {
                    return reply(103, 2, null);
                }
                if (roomId.isEmpty()) {
                    openRoom(start.clientDevId, false);
                }
                StartGameRes res = new StartGameRes();
                res.sRoomId = roomId;
                res.sControlIP = socket.getLocalAddress().getHostAddress();
                res.iControlPort = control.getLocalPort();
                return reply(103, 0, res.toByteArray());
            }
            case 104: {
                StopGame stop = decode(packet.vData, new StopGame());
                String stopRoom = stop != null ? stop.sRoomId : roomIdOf(packet.vData);
                if (roomId.isEmpty() || !roomId.equals(stopRoom)) {
                    return reply(105, 1, null);
                }
                roomId = "";
                roomClient = "";
                return reply(105, 0, null);
            }
            default:
                return null;
        }
    }

    private void openRoom(String client, boolean overWan) {
        roomId = machineId + "-room-" + (++rooms);
        roomClient = client;
        wan = overWan;
    }

    /** Where the app reaches the host from outside its LAN: its control address on loopback. */
    private ArrayList<CloudGameSignalInfo> signalInfo() {
        ArrayList<CloudGameSignalInfo> list = new ArrayList<>();
        list.add(new CloudGameSignalInfo(control.getInetAddress().getHostAddress(), control.getLocalPort(), "", "loopback"));
        return list;
    }

    /**
     * The owner's launch over the WAN: a room for the launching client device (the one it holds
     * already if that device holds it), or null when the host is offline or another device holds
     * a room.
     */
    synchronized LaunchUserOnlineMachineRsp launch(byte[] appended) {
        LaunchMachineAppendedData data = decode(appended, new LaunchMachineAppendedData());
        if (server.isClosed() || data == null || (!roomId.isEmpty() && !roomClient.equals(data.clientDevId))) {
            return null;
        }
        if (roomId.isEmpty()) {
            openRoom(data.clientDevId, true);
        }
        ArrayList<com.dornezo.YYT.CloudGameSignalInfo> signals = new ArrayList<>();
        for (CloudGameSignalInfo info : signalInfo()) {
            signals.add(new com.dornezo.YYT.CloudGameSignalInfo(info.sServerIP, info.iServerPort, info.sServerDomain, info.sLocation));
        }
        return new LaunchUserOnlineMachineRsp("ok", roomId, signals);
    }

    /**
     * A packet the app delivers over the WAN; the answer's message, or null when the host is
     * offline or the packet names a room it doesn't run.
     */
    synchronized String deliver(byte[] data) {
        LocalSocketPacket packet = decode(data, new LocalSocketPacket());
        if (server.isClosed() || packet == null) {
            return null;
        }
        received.add(packet);
        switch (packet.iProtocolId) {
            case 1: {
                StopGame stop = decode(packet.vData, new StopGame());
                String stopRoom = stop != null && stop.sRoomId != null && !stop.sRoomId.isEmpty() ? stop.sRoomId : roomIdOf(packet.vData);
                if (roomId.isEmpty() || !roomId.equals(stopRoom)) {
                    return null;
                }
                roomId = "";
                roomClient = "";
                return "stopped";
            }
            case 8:
            case 9:
                return roomId.isEmpty() || !roomId.equals(roomIdOf(packet.vData)) ? null : "running";
            default:
                return "ok";
        }
    }

    private static String roomIdOf(byte[] data) {
        RoomInfo info = decode(data, new RoomInfo());
        return info == null ? null : info.sRoomId;
    }

    private LocalSocketPacket reply(int protocolId, int code, byte[] data) {
        return new LocalSocketPacket(protocolId, data, code, "", machineId);
    }

    private static <T extends JceStruct> T decode(byte[] data, T struct) {
        if (data == null) {
            return null;
        }
        try {
            struct.readFrom(new JceInputStream(data));
            return struct;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String machineId() {
        return machineId;
    }

    /** The record the backend hands the owner's app: where the host listens and what it runs. */
    synchronized LocalMachine machine() {
        LocalMachine machine = new LocalMachine();
        machine.sMachineName = name;
        machine.sToken = token;
        machine.sIP = server.getInetAddress().getHostAddress();
        machine.iPort = server.getLocalPort();
        machine.sRoomId = roomId;
        machine.vSignalInfo = signalInfo();
        // 3: a LAN session runs on the host, 2: a WAN one
        machine.gameType = roomId.isEmpty() ? 0 : wan ? 2 : 3;
        machine.clientDevId = roomClient;
        return machine;
    }

    /** The packets received on the local protocol's socket and delivered over the WAN, in order. */
    public List<LocalSocketPacket> received() {
        return received;
    }

    public synchronized String roomId() {
        return roomId;
    }

    /** The host program quits: the PC goes offline. */
    public void stop() {
        try {
            server.close();
            control.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
