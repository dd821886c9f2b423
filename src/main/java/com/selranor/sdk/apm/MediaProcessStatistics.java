/*
 * Turns per-frame capture and push events into periodic "key=value;" strings and sends them to
 * ApmTrackerCore. onCaptureResult drives the cycle: each call first tries reportData, which runs
 * at most once per mReportInterval ms, then counts a capture frame and records the gap between
 * video frames for the standard deviation. collectCost keeps one MediaProcessData per key in a
 * concurrent map. Keys containing "Fps" count frames from a first timestamp, and other keys sum
 * durations for an average. setPushData and cameraOpenFail send one-off records directly, and
 * stopPreView clears all state.
 */
package com.selranor.sdk.apm;

import android.os.SystemClock;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.apm.data.MediaProcessData;
import com.selranor.base.apm.netinfo.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 推流流程过程数据统计
 */
public class MediaProcessStatistics {
    private static final String TAG = "MediaProcessStatistics";
    // 数据上报间隔
    private int mReportInterval = 5 * 1000;
    // 上次上报时间
    private long mLastReportTime;
    // 上次采集时间
    private long mLastCaptureTime;
    // 数据统计
    private final Map<String, MediaProcessData> mTimeCollect = new ConcurrentHashMap<>();
    // 采集类型
    private int mCaptureType = -1;
    // 原始采样帧率
    private int mCaptureSrcFps = -1;
    // 采集时间
    private final List<Long> mCaptureTimeRecord = new ArrayList<>(150);
    // 计算标准差
    private String calculateStandardDeviation() {
        // Computes the sample standard deviation (divided by count - 1) of the recorded gaps, as
        // text. With fewer than two gaps it returns an empty string, which makes reportData leave
        // the field out, and a single gap is kept for the next report.
        int count = mCaptureTimeRecord.size();
        if (count <= 1) {
            return "";
        }
        // 计算平均值
        int sum = 0;
        for (int i = 0; i < count;i++) {
            sum += mCaptureTimeRecord.get(i);
        }
        // The mean uses integer division, e.g. gaps 33, 34, 34 sum to 101 and give a mean of 33,
        // not 33.67.
        int mean = sum / count;
        // 计算每个数据点与均值的差的平方和
        double sumOfSquares = 0;
        for (int i = 0; i < count; i++) {
            sumOfSquares += Math.pow(mCaptureTimeRecord.get(i) - mean, 2);
        }
        // 计算标准差
        String result = Math.sqrt(sumOfSquares / (count - 1)) + "";
        // This truncates rather than rounds, e.g. 1.2247... becomes "1.22" and 12.345 becomes
        // "12.3".
        if (result.length() > 4) {
            result = result.substring(0, 4);
        }
        // Clearing here makes each report cover only the gaps recorded since the previous one.
        mCaptureTimeRecord.clear();
        return result;
    }

    // 上报采集数据
    private void reportData() {
        long curTime = SystemClock.uptimeMillis();
        // The first call after construction or stopPreView reports at once. Later calls return
        // until more than mReportInterval ms have passed (5000 by default).
        if (mLastReportTime != 0L && curTime - mLastReportTime <= mReportInterval) {
            return;
        }
        mLastReportTime = curTime;
        StringBuilder stringBuilder = new StringBuilder();
        if (mCaptureType >= 0) {
            stringBuilder.append(MediaProcessData.CaptureType).
                    append("=").append(mCaptureType).append(";");
        }
        String standard = calculateStandardDeviation();
        if (standard.length() > 0) {
            stringBuilder.append(MediaProcessData.CaptureVariance).
                    append("=").append(standard).append(";");
        }
        // Entries with no samples are skipped. Every other entry is reset at the end of the loop,
        // even when its fps is -1 and nothing was written, so each report starts a new window.
        for (Map.Entry<String, MediaProcessData> entry : mTimeCollect.entrySet()) {
            if (entry == null) {
                continue;
            }
            MediaProcessData data = entry.getValue();
            if (data.count <= 0) {
                continue;
            }
            if (entry.getKey().contains("Fps")) {
                int fps = data.getFps();
                if (fps >= 0) {
                    stringBuilder.append(entry.getKey()).
                            append("=").append(fps).append(";");
                    if (MediaProcessData.CaptureFps.equals(entry.getKey()) && mCaptureSrcFps > 0) {
                        // This is the drop rate as a percent of the source fps, truncated to an
                        // int, e.g. 15 measured against a source of 30 gives (1 - 0.5) * 100 = 50.
                        int dropFps = (int) ((1f - 1f * fps /  mCaptureSrcFps) * 100);
                        stringBuilder.append(MediaProcessData.CaptureDropFps).
                                append("=").append(dropFps).append(";");
                    }
                }
            } else {
                // Keys without "Fps" report their mean cost per sample.
                stringBuilder.append(entry.getKey()).
                        append("=").append(data.getAvg()).append(";");
            }
            data.resetData();
        }
        if (stringBuilder.length() > 0) {
            String log = stringBuilder.toString();
            JLog.info(TAG, "data: " + log);
            ApmTrackerCore.getInstance().mediaProcessStatistics(log);
        }
    }

    // 相机打开失败
    public void cameraOpenFail() {
        ApmTrackerCore.getInstance().mediaProcessStatistics(MediaProcessData.CameraOpenState + "=" + "1;");
    }

    /**
     * 耗时流程数据统计
     * @param key 流程标识
     * @param costTime 耗时
     */
    public void collectCost(String key, long costTime) {
        if (key == null) {
            return;
        }
        MediaProcessData data = mTimeCollect.get(key);
        if (data == null) {
            data = new MediaProcessData();
            mTimeCollect.put(key, data);
        }
        // The "Fps" substring test matches the one in reportData. For these keys costTime is
        // ignored and each call just counts one frame.
        if (key.contains("Fps")) {
            data.collectTime();
        } else {
            data.addCostTime(costTime);
        }
    }

    public void onCaptureResult(boolean hasVideo) {
        reportData();
        // Every call counts a capture frame, even one without video. The report runs first, so
        // this frame falls into the fresh window.
        collectCost(MediaProcessData.CaptureFps, 1);
        if (!hasVideo) {
            return;
        }
        // The first video frame only sets the baseline. Each later one appends its ms gap from the
        // previous video frame.
        if (mLastCaptureTime == 0L) {
            mLastCaptureTime = SystemClock.uptimeMillis();
            return;
        }
        long curTime = SystemClock.uptimeMillis();
        long gap = curTime - mLastCaptureTime;
        mCaptureTimeRecord.add(gap);
        mLastCaptureTime = curTime;
    }

    public void onVideoPush() {
        collectCost(MediaProcessData.PushFps, 1);
    }

    public void setCaptureType(int captureType) {
        mCaptureType = captureType;
    }

    public void setCaptureSrcFps(int captureSrcFps) {
        mCaptureSrcFps = captureSrcFps;
    }

    /**
     * pushType 推流类型
     * w h 分辨率
     * rate 码率
     * netWork 网络类型
     */
    public void setPushData(String pushType, int w, int h, int rate) {
        String data = MediaProcessData.PushType + "=" + pushType + ";";
        data += MediaProcessData.EncodeWidth + "=" + w + ";";
        data += MediaProcessData.EncodeHeight + "=" + h + ";";
        if (rate != 0) {
            // The rate is divided by 1000 with truncation, e.g. 2500000 becomes 2500, and a rate
            // of 0 leaves the field out.
            data += MediaProcessData.EncodeRate + "=" + rate / 1000 + ";";
        }
        data += MediaProcessData.NetWorkType + "=" + NetworkUtils.getNetWorkType(LJSDK.instance().getAppContext()) + ";";
        JLog.info(TAG, "data: " + data);
        ApmTrackerCore.getInstance().mediaProcessStatistics(data);
    }

    public void setReportInterval(int reportInterval) {
        this.mReportInterval = reportInterval;
    }

    public void stopPreView() {
        // Zeroing these makes the next onCaptureResult report immediately and restarts the gap
        // baseline.
        this.mLastReportTime = 0L;
        this.mLastCaptureTime = 0L;
        mCaptureTimeRecord.clear();
        mTimeCollect.clear();
    }
}
