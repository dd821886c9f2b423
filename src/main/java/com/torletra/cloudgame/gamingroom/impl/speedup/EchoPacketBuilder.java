package com.torletra.cloudgame.gamingroom.impl.speedup;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds one ICMP echo packet: an 8-byte header (type, code 0, checksum, sequence, identifier)
 * followed by the payload.
 */
public class EchoPacketBuilder {
    public static AtomicInteger sequenceCounter = new AtomicInteger(0);
    public byte type;
    public byte[] payload;
    public short identifier;
    public short sequenceNumber;
    public boolean autoSequence;

    /**
     * Internet checksum over the first size bytes: even bytes go into the high half, odd bytes
     * into the low half, and carries are folded back in. For bytes 01 02 03 04 the sum is 0x0102 +
     * 0x0304 = 0x0406, so the result is ~0x0406 = 0xFBF9.
     */
    public static short checksum(byte[] packet, int size) {
        int sum = 0;

        // Sum up even-indexed bytes as high bytes
        for (int i = 0; i < size; i += 2) {
            sum += (packet[i] & 0xFF) << 8;
            sum = (sum >> 16) + (sum & 0xFFFF);
        }

        // Sum up odd-indexed bytes as low bytes
        for (int i = 1; i < size; i += 2) {
            sum += packet[i] & 0xFF;
            sum = (sum >> 16) + (sum & 0xFFFF);
        }

        // Perform one's complement
        return (short) (~((sum & 0xFFFF) + (sum >> 16)));
    }

    public ByteBuffer build() {
        if (autoSequence) {
            // The shared counter wraps through the short range, so after 65536 builds the sequence
            // numbers start to repeat.
            sequenceNumber = (short) sequenceCounter.getAndIncrement();
        }

        // A null payload throws here. An empty payload gives an 8-byte header-only packet.
        byte[] packet = new byte[8 + payload.length];
        ByteBuffer bb = ByteBuffer.wrap(packet);

        // Packet header
        bb.put(type);
        bb.put((byte) 0); // Code
        // The two checksum bytes are skipped and stay zero until the whole packet is written. They
        // must be zero when the sum is taken.
        int checksumIndex = bb.position(); // Checksum index
        ((Buffer) bb).position(checksumIndex + 2);

        // Packet payload
        bb.putShort(sequenceNumber);
        bb.putShort(identifier);
        bb.put(payload);

        // Compute the checksum and replace the missing 00 00 from the initialized packet
        bb.putShort(checksumIndex, checksum(packet, packet.length));

        // Set to read mode
        ((Buffer) bb).flip();

        return bb;
    }

}
