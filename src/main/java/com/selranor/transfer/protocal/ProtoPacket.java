package com.selranor.transfer.protocal;

/**
 * A message read back from the transfer: clear() drops the data read so the object can be reused
 * for the next packet.
 */
public class ProtoPacket extends ProtocolMessage {
}
