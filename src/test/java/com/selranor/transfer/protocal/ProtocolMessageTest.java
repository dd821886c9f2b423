package com.selranor.transfer.protocal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.selranor.transfer.api.TransferHelper;
import com.selranor.transfer.push.events.MPushEncodedAudioData;
import com.selranor.transfer.upload.api.TransferConfig;
import com.selranor.transfer.upload.api.UdpInitConfig;

import org.junit.Test;

public class ProtocolMessageTest {

    @Test
    public void nestedConfigIsWrittenInWireOrderAndReadsBack() {
        TransferConfig config = new TransferConfig();
        UdpInitConfig udp = new UdpInitConfig();
        udp.remotePort = 4000;
        config.configs.add(udp);
        config.appID = 7;
        config.userID = 42;
        config.channelID = "room1";
        config.token = "t";

        ProtocolMessage in = new ProtocolMessage();
        in.unmarshall(TransferHelper.createPushEventData(config));

        assertEquals(config.p2pSignalServer, in.popString16());
        assertEquals(1, in.popInt());
        assertEquals(1, in.popInt());
        assertEquals(udp.relayId, in.popInt64());
        assertEquals(udp.remoteIP, in.popString16());
        assertEquals(4000, in.popInt());
        assertEquals(udp.remoteSessionId, in.popInt());
        assertEquals(udp.netType, in.popInt());
        assertEquals(7, in.popInt64());
        assertEquals(42, in.popInt64());
        assertEquals("room1", in.popString16());
        assertEquals("t", in.popString16());
    }

    @Test
    public void messageLargerThanTheStartingBufferGrowsIt() {
        byte[] audio = new byte[5000];
        audio[4999] = 9;
        byte[] data = TransferHelper.createPushMinEventData(new MPushEncodedAudioData(3, audio, 1, 0));

        ProtocolMessage in = new ProtocolMessage();
        in.unmarshall(data);
        assertEquals(3, in.popInt64());
        in.popInt();
        in.popInt();
        assertArrayEquals(audio, in.popBytes32());
    }

    @Test(expected = ClassCastException.class)
    public void guardedThreadMayNotMarshall() {
        ThreadGuard.guard.set(Boolean.TRUE);
        try {
            TransferHelper.createPushEventData(new UdpInitConfig());
        } finally {
            ThreadGuard.guard.remove();
        }
    }
}
