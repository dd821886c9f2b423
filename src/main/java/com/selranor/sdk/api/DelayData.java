/*
 * Snapshot of per-stage delay figures, average frame rate, cache count and the decode path,
 * delivered through IDecodeObserver.onDelayStaticsEvent. All fields are public and filled in by
 * the producer.
 */
package com.selranor.sdk.api;

public class DelayData {
    public int totalDelay;      // 当前总时延
    public int decodeDelay;     // 当前解码时延
    public int encodeDelay;     // 当前编码时延
    public int captureDelay;    // 当前采集时延
    public int transferDelay;   // 当前传输时延
    public int sendDelay;       // 当前端到端上行传输时延
    public int receiveDelay;    // 当前端到端下行传输时延
    public int decodeCacheDelay;// 当前解码队列时延
    // 均帧率
    public int mFps;
    public int cacheCount;
    /**
     * 当前是否走软解：
     * true 表示软件解码器路径；
     * false 表示硬件解码器路径。
     */
    public boolean isSoftDecode;

    @Override
    public String toString() {
        // The fields are printed in declaration order. The decodeCacheDelay entry alone has spaces
        // around "=", so text parsing should trim around it.
        return "DelayData{" +
                "totalDelay=" + totalDelay +
                ", decodeDelay=" + decodeDelay +
                ", encodeDelay=" + encodeDelay +
                ", captureDelay=" + captureDelay +
                ", transferDelay=" + transferDelay +
                ", sendDelay=" + sendDelay +
                ", receiveDelay=" + receiveDelay +
                ", decodeCacheDelay = " + decodeCacheDelay +
                ", mFps=" + mFps +
                ", cacheCount=" + cacheCount +
                ", isSoftDecode=" + isSoftDecode +
                '}';
    }
}
