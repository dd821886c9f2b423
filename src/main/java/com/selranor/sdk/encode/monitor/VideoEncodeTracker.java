/*
 * Counts video encoder inputs, outputs, encode cost and output size, and publishes per-second
 * averages through the inherited report slot tagged "VEncode". onVideoEncodeConfig stores frame
 * size and codec, and the per-frame hooks increment counters. The two-argument onEncodeOutput adds
 * each sample, and once more than 2000 ms have passed it reports and zeroes the counters. The
 * counters have no locking; only the shared mReportInfo map is guarded.
 */
package com.selranor.sdk.encode.monitor;

import android.os.SystemClock;

import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.monitor.AMonitorTracker;

public class VideoEncodeTracker extends AMonitorTracker {

    public static final String EBitrate = "EVBitrate";
    public static final String EFps = "EVFps";
    public static final String EIFps = "EVIFps";
    public static final String ECost = "EVCost";
    public static final String EW = "EW";
    public static final String EH = "EH";
    public static final String ECodec = "EVFormat";
    public static final String EEType = "EVType";

    public int mWidth = 0;
    public int mHeight = 0;
    public int mECodec = 0;
    public int mEType = 0;

    public int mInputFps = 0;
    public int mOutputFps = 0;
    public int mOutBit = 0;
    public int mOutCost = 0;
    public long mLastReportTime = 0;

    @Override
    public String getReportSlotTag() {
        return "VEncode";
    }

    public void onVideoEncodeConfig(EncodeConfig encodeConfig){

        mHeight = encodeConfig.height;
        mWidth = encodeConfig.width;
        // Stores the enum position, so reordering the codec enum changes the reported value.
        mECodec = encodeConfig.codecType.ordinal();

    }

    public void onEncodeInput() {

        mInputFps ++;
    }

    public void onEncodeOutput() {

        mOutputFps ++;
    }

    public void onEncodeOutputBit(int size) {

        // Converts bytes to kilobits with integer division; for example, 1500 bytes gives
        // 12000/1000 = 12.
        int bit = size * 8 / 1000;
        mOutBit = mOutBit + bit;
    }
    public void onEncodeOutput(int costTime, int dataSize) {
        // mLastReportTime starts at 0, so the first call reports at once whenever uptime exceeds
        // 2000 ms.
        long now = SystemClock.uptimeMillis();
        long diff = now - mLastReportTime;
        if (diff > 2000) {
            mLastReportTime = now;

            synchronized (mReportInfo) {
                int aveCost = mOutputFps == 0 ? 0 : (mOutCost / mOutputFps);
                // When the average cost is above 500 the report is skipped. The counters are still
                // reset and this call's own sample is still counted.
                if (aveCost <= 500){
                // Halving treats the window as exactly two seconds; for example, 61 outputs
                // reports 30 fps even if more than 2000 ms passed.
                mReportInfo.put(EFps, mOutputFps / 2);
                mReportInfo.put(EIFps, mInputFps / 2);
                mReportInfo.put(EBitrate, mOutBit /1000 / 2);
                mReportInfo.put(ECost, aveCost);
                mReportInfo.put(EW, mWidth);
                mReportInfo.put(EH, mHeight);
                mReportInfo.put(ECodec, mECodec);
                report(mReportInfo);
                }
            }

            mOutCost = 0;
            mOutputFps = 0;
            mOutBit = 0;
            mInputFps = 0;
        }

        // These run after the reset, so the sample that triggered a report opens the next window.
        mOutCost += costTime;
        mOutputFps ++;
        mOutBit += dataSize * 8;
    }
}
