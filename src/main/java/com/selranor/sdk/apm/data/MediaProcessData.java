/*
 * Holds the report key names and an accumulator with two modes, chosen by the caller. addCostTime
 * sums durations for getAvg. collectTime stores the uptime of the first call as costTime and
 * counts calls, so that getFps can divide the count by the elapsed time. resetData empties either
 * mode.
 */
package com.selranor.sdk.apm.data;

import android.os.SystemClock;

public class MediaProcessData {
    // 耗时阶段统计
    // 相机打开耗时
    public static final String CameraOpenCost = "cameraOpenCost";
    // 相机关闭耗时, 单位: 毫秒
    public static final String CameraCloseCost = "cameraCloseCost";
    // 相机预览耗时
    public static final String PreviewCost = "previewCost";
    // 采集到预览
    public static final String CaptureToViewDelay = "previewDelay";
    // 采集到编码
    public static final String CaptureToPushDelay = "pushDelay";
    // 音频数据采集
    public static final String AudioCaptureFps = "aCaptureFps";
    public static final String CaptureFps = "captureFps";
    public static final String PushFps = "pushFps";
    public static final String AudioPushFps = "aPushFps";
    // 编码
    public static final String EncodeCost = "encodeCost";
    // 码率
    public static final String EncodeRate = "rate";
    public static final String EncodeWidth = "w";
    public static final String EncodeHeight = "h";

    // 网络类型
    public static final String NetWorkType = "netWork";
    // 推流类型
    public static final String PushType = "pushType";
    // 相机打开状态, 1 失败
    public static final String CameraOpenState = "cameraOpenState";
    // 采集类型
    public static final String CaptureType = "captureType";
    // 采集间隔标准差
    public static final String CaptureVariance = "captureVariance";
    // 采集帧率丢弃率
    public static final String CaptureDropFps = "captureDropFps";

    // 耗时
    public long costTime;
    // 次数
    public int count;

    public void addCostTime(long costTime) {
        this.costTime += costTime;
        count++;
    }

    public void collectTime() {
        if (costTime == 0L) {
            // A costTime of 0 means no start time is set yet, so only the first call in a window
            // records one.
            costTime = SystemClock.uptimeMillis();
        }
        count++;
    }

    public int getAvg() {
        if (count == 0) {
            return 0;
        }
        // This is an integer average, e.g. 250 ms over 3 samples gives 83.
        return (int) (costTime / count);
    }

    public int getFps() {
        int num = count;
        long oldTime = costTime;
        if (num <= 0 || oldTime <= 0L) {
            return -1;
        }
        long curTime = SystemClock.uptimeMillis();
        long gap = curTime - oldTime;
        // Windows shorter than one second return -1, so callers drop the value.
        if (gap < 1000) {
            return -1;
        }
        // For example, 90 frames over 3000 ms gives 90 * 1000 / 3000 = 30.
        return (int) (num * 1000 / gap);
    }

    public void resetData() {
        costTime = 0L;
        count = 0;
    }
}
