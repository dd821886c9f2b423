/*
 * Packs evtType 100, subEvtType 2, width, height and the remove flag in that fixed order, so a
 * reader must unpack the fields in the same sequence.
 */
package com.selranor.sdk.decode.softdecode.events;

import com.selranor.transfer.protocal.ProtocolMessage;

/**
 * 渲染窗口变化
 * <p>
 * event
 */

public class MIESurfaceChange extends ProtocolMessage {
    public int evtType = 100;
    public int subEvtType = 2;
    public boolean remove = false;
    public int width;
    public int height;

    /**
     * 打包数据
     */
    @Override
    public byte[] marshall() {
        pushInt(evtType);
        pushInt(subEvtType);
        pushInt(width);
        pushInt(height);
        pushBool(remove);
        return super.marshall();
    }
}
