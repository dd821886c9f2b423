/*
 * Decodes a link-status message: after the base fields, one int is read into result.
 */
package com.selranor.transfer.api.event;

import com.selranor.transfer.protocal.ProtocolMessage;

public class LinkStatusEvent extends ProtocolMessage {

    public int result;

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);

        result = popInt();
    }
}
