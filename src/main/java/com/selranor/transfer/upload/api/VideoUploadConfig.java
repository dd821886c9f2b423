/*
 * Holds video encoder settings and serializes them through ProtocolMessage. Both marshall
 * overloads push the same ten ints in the same order, so any field added to one must be added to
 * the other. videoMuxType and isHardEncode are not part of either sequence.
 */
package com.selranor.transfer.upload.api;

import com.selranor.transfer.protocal.ProtocolMessage;

import java.nio.ByteBuffer;

/**
 * Video encoding parameters config
 */
public class VideoUploadConfig extends ProtocolMessage {


    public int encodeWidth;

    public int encodeHeight;

    public int minVideoBitrateInbps;

    public int maxVideoBitrateInbps;

    public int realVideoBitrateInbps;

    public String videoMuxType;

    public int codecType;

    public boolean isHardEncode = true;

    public int mirror = 0;

    public int keyFrameInterval = 3;

    public boolean isH265() {
        // Only codecType 1 counts as H.265; 0 or any other value returns false.
        return codecType == 1;
    }

    public int mode = 2;

    public int fps;

    @Override
    public byte[] marshall() {
        pushInt(encodeWidth);
        pushInt(encodeHeight);
        pushInt(minVideoBitrateInbps);
        pushInt(maxVideoBitrateInbps);
        pushInt(realVideoBitrateInbps);
        pushInt(codecType);
        pushInt(fps);
        pushInt(mirror);
        pushInt(keyFrameInterval);
        pushInt(mode);
        return super.marshall();
    }

    @Override
    public void marshall(ByteBuffer byteBuffer) {
        // Here the superclass runs before the fields are pushed, while the no-argument overload
        // pushes first; keep the push order matching the other overload.
        super.marshall(byteBuffer);

        pushInt(encodeWidth);
        pushInt(encodeHeight);
        pushInt(minVideoBitrateInbps);
        pushInt(maxVideoBitrateInbps);
        pushInt(realVideoBitrateInbps);
        pushInt(codecType);
        pushInt(fps);
        pushInt(mirror);
        pushInt(keyFrameInterval);
        pushInt(mode);
    }
}
