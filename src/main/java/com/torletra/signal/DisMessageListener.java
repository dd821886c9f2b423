/*
 * Base for a typed handler bound to one command id; the dispatcher files and looks it up by that
 * id.
 */
package com.torletra.signal;

import com.torletra.proto.DSCommandIDProto;
import com.google.protobuf.Message;

public abstract class DisMessageListener<T extends Message> {

    private final DSCommandIDProto.CMDID _cmdId;

    public DisMessageListener(DSCommandIDProto.CMDID cmdId) {
        this._cmdId = cmdId;
    }

    public int getCmdId() {
        // Returns the numeric value, which the dispatcher uses as its map key.
        return this._cmdId.getNumber();
    }

    public abstract void onMsg(T msg);
}
