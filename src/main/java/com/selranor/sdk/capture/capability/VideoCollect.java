/*
 * A mutable holder for per-frame timestamps, a cost time, optional extra bytes and the video size,
 * all starting at zero or null.
 */
package com.selranor.sdk.capture.capability;

public class VideoCollect {
    public long captureTs = 0;
    public long bufferTs = 0;
    public long preprocessTs = 0;
    public long encodeTs = 0;
    public long pboCostTime = 0;
    public byte[] extraData = null;
    public int videoWidth = 0;
    public int videoHeight = 0;
}
