/*
 * Collects per-frame timestamp maps from the decode pipeline, turns each into delay samples, and
 * sums them under mStatsLock. With soft decode, addDelayData measures a frame at once; with hard
 * decode, it parks a copy in mDataMaps until onDecodeDelay removes it, adds the decode start, end
 * and queue count, and then measures it. Once a listener is set, mDelayEventRunnable runs every
 * second on the LJSDK handler. Each run reposts itself, averages the sums by the frame count,
 * resets them, and hands one DelayData to the DecodeDelayTracker and the listener. release cancels
 * both runnables, empties the maps and stops the tracker.
 */
package com.selranor.decode.api.statistics;

import com.google.gson.Gson;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.DelayData;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.monitor.MonitorCore;
import com.selranor.sdk.monitor.MonitorTracker;
import com.selranor.sdk.monitor.Monitors;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 解码延迟统计：软解在 addDelayData 时逐帧聚合；硬解在 onDecodeDelay 时按帧时间戳与队列数聚合。
 * <p>
 * 队列堆积估算（ms）= 队列数 × {@link #setQueueBacklogMsPerFrame}（默认 8）。
 */
public class DelayStatisticMgr {

    private static final String TAG = "DelayStatisticMgr";
    /** 每原始队列单位堆积对应的延迟 ms；可通过 {@link #setQueueBacklogMsPerFrame} 改写 */
    private static volatile int sQueueBacklogMsPerFrame = 8;

    /**
     * Guards the per-window sums and the queue-depth fields, which are written by addDelayData and
     * onDecodeDelay and read and reset by mDelayEventRunnable.
     */
    private final Object mStatsLock = new Object();
    /**
     * Volatile, and dispatch reads it once into a local, so a release that nulls it cannot pass a
     * null into the callback call.
     */
    private volatile IStatisticsCallback mStaticsEventListener;
    /** 单条延迟日志最小间隔（ms），防刷屏 */
    private static final long DELAY_LOG_INTERVAL_NORMAL_MS = 10_000L;
    /** 显示延迟 ≥ 此值时不受间隔限制直接输出 */
    private static final int DELAY_LOG_HIGH_DISPLAY_MS = 100;
    /**
     * Time of the last logged summary; 0 means nothing has been logged yet, so the first summary
     * always logs.
     */
    private long mLastDelaySummaryLogMs = 0;

    /**
     * Repost period in ms for mRunnable, taken from the constructor.
     */
    private int mStaticsTime = 10 * 1000;
    private volatile boolean isSoftDecode = false;

    private boolean isWriteDelayData = false;

    private Gson gson = new Gson();

    /**
     * Per-window sums in ms, each added once per frame in staticsDelayInfo and divided by mFps,
     * the frame count, when the window closes.
     */
    private int mTotalDelay = 0;
    private int mRecvDelay = 0;
    private int mDecodeDelay = 0;
    /** 队列堆积估算时长（ms） */
    private int mDecodeCacheTime = 0;
    private int mEncodeDelay = 0;
    private int mCaptureDelay = 0;
    private int mTranDelay = 0;
    /**
     * The transfer sum is averaged over mTranSamples, the frames with a positive key 14, not over
     * mFps.
     */
    private int mTranSamples = 0;
    private int mFps = 0;
    private int mSendDelay = 0;

    /**
     * Hard-decode maps waiting for onDecodeDelay, keyed by the frame index given to addDelayData.
     */
    private ConcurrentHashMap<Integer, Map<Long, Long>> mDataMaps = new ConcurrentHashMap<>();

    private static long abs(long val) {
        return Math.abs(val);
    }

    // 队列数量特殊处理
    private int mMinCacheCount = Integer.MAX_VALUE;
    /**
     * Largest queue count seen since the last reset, reported as cacheCount.
     */
    private int mMaxQueueDepthInWindow = 0;

    /**
     * Static, so it changes the estimate for every instance; zero or negative input keeps the old
     * value.
     */
    public static void setQueueBacklogMsPerFrame(int msPerUnit) {
        if (msPerUnit > 0) {
            sQueueBacklogMsPerFrame = msPerUnit;
        }
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            sendStatisticEventIfNeed();
            writeDelayData();
        }
    };

    /**
     * Reschedules itself before doing anything else, so the one-second cadence continues even when
     * a window has no frames.
     */
    private Runnable mDelayEventRunnable = new Runnable() {
        @Override
        public void run() {
            sendStatisticDelayEventIfNeed();
            DelayData delayData = null;
            synchronized (mStatsLock) {


                // No frames this window: reset, which also clears the queue depth, and report
                // nothing.
                if (mFps <= 0) {
                    restDelayInfoLocked();
                    return;

                } else {
                    delayData = new DelayData();
                    // Example: 20 frames with mDecodeDelay 300 give decodeDelay 15.
                    delayData.decodeDelay = mDecodeDelay / mFps;
                    delayData.encodeDelay = mEncodeDelay / mFps;
                    delayData.transferDelay = (mTranSamples > 0) ? (mTranDelay / mTranSamples) : 0;
                    delayData.captureDelay = mCaptureDelay / mFps;
                    // Transfer is kept out of mTotalDelay when frames have it, so it is added back
                    // here: mTotalDelay 400, mFps 20, mTranDelay 90 over 3 samples gives 20 + 30 =
                    // 50.
                    delayData.totalDelay = mTotalDelay / mFps + delayData.transferDelay;
                    delayData.receiveDelay = mRecvDelay / mFps;
                    delayData.sendDelay = mSendDelay / mFps;
                    delayData.decodeCacheDelay = mDecodeCacheTime / mFps;
                    delayData.mFps = mFps;
                    delayData.isSoftDecode = isSoftDecode;
                    delayData.cacheCount = mMaxQueueDepthInWindow;

                    // Resetting inside the lock means frames arriving after the snapshot fall into
                    // the next window rather than being lost.
                    restDelayInfoLocked();
                }
            }
            // Logging and dispatch run outside the lock, so callbacks never hold mStatsLock.
            if (shouldLogDelaySummary(delayData)) {
                JLog.info("onDelayStaticsEvent", delayData.toString());
            }
            dispatchDelayStaticsEvent(delayData);
        }
    };

    public DelayStatisticMgr(int staticTime) {
        mStaticsTime = staticTime;
        startStaticThread();
        Monitors.core.startTracker(DecodeDelayTracker.class);
    }


    /**
     * The tracker is looked up in core.trackers by class name and removed there as well as
     * stopped; the constructor must have registered it.
     */
    public void release() {
        LJSDK.instance().removeHandleCallback(mRunnable);
        LJSDK.instance().removeHandleCallback(mDelayEventRunnable);
        mStaticsEventListener = null;
        clear();
        MonitorCore core = Monitors.core;
        MonitorTracker tracker = (MonitorTracker) core.trackers.get(DecodeDelayTracker.class.getName());
        if (null != tracker) {
            tracker.stop();
            core.trackers.remove(DecodeDelayTracker.class.getName());
        }
    }

    /**
     * Setting a listener restarts the one-second timer. Passing null does not cancel a pending
     * run; that run still fires once and then stops reposting.
     */
    public void setStaticsEventListener(IStatisticsCallback listener) {
        mStaticsEventListener = listener;
        sendStatisticDelayEventIfNeed();
    }

    public void setSoftDecode(boolean isSoftDecode) {
        this.isSoftDecode = isSoftDecode;
    }


    /**
     * Caller must hold mStatsLock.
     */
    private void restDelayInfoLocked() {
        mFps = 0;
        mRecvDelay = 0;
        mDecodeDelay = 0;
        mDecodeCacheTime = 0;
        mEncodeDelay = 0;
        mTranDelay = 0;
        mTranSamples = 0;
        mCaptureDelay = 0;
        mTotalDelay = 0;
        mSendDelay = 0;
        mMinCacheCount = Integer.MAX_VALUE;
        mMaxQueueDepthInWindow = 0;

    }

    /**
     * Removing before posting keeps at most one pending copy.
     */
    private void sendStatisticEventIfNeed() {
        if (!isWriteDelayData) {
            return;
        }
        LJSDK.instance().removeHandleCallback(mRunnable);
        LJSDK.instance().postDelayMsg(mRunnable, mStaticsTime);
    }

    private void sendStatisticDelayEventIfNeed() {
        if (mStaticsEventListener == null) {
            return;
        }
        LJSDK.instance().removeHandleCallback(mDelayEventRunnable);
        LJSDK.instance().postDelayMsg(mDelayEventRunnable, 1000);

    }

    private void startStaticThread() {
        sendStatisticEventIfNeed();
    }

    /**
     * A tracker failure, including a null tracker, is only logged, so the listener still gets the
     * data.
     */
    private void dispatchDelayStaticsEvent(DelayData delayData) {
        if (delayData == null) {
            return;
        }
        try {
            DecodeDelayTracker tracker = Monitors.core.getTracker(DecodeDelayTracker.class);
            tracker.onDelayStaticsEvent(delayData);
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("DecodeDelayTracker onDelayStaticsEvent fail: "), TAG);
        }
        IStatisticsCallback listener = mStaticsEventListener;
        if (listener != null) {
            listener.onDelayStaticsEvent(delayData);
        }
    }

    /**
     * A null map is ignored. Soft decode writes key 20 into the caller's own map and measures it
     * at once, taking the queue depth from key 17. Hard decode stores a copy stamped with key 20,
     * so later changes by the caller do not affect it, and a repeated key replaces the earlier
     * entry.
     */
    public void addDelayData(int key, Map<Long, Long> map) {
        if (map == null) {
            return;
        }
        if (!isSoftDecode) {
            pruneStaleHardDelayMapsLocked();
            HashMap<Long, Long> snapshot = new HashMap<>(map);
            snapshot.put(20L, System.currentTimeMillis());
            mDataMaps.put(key, snapshot);
        } else {
            if (checkMapValueOk(map, 17L)) {
                long queueCount = map.get(17L);
                synchronized (mStatsLock) {
                    if (queueCount > mMaxQueueDepthInWindow) {
                        mMaxQueueDepthInWindow = (int) queueCount;
                    }
                    mMinCacheCount = (int) queueCount;
                }
            }
            map.put(20L, System.currentTimeMillis());
            staticsDelayInfo(map);
        }
    }


    private boolean checkMapValueOk(Map<Long, Long> dataMap, long key) {
        // Checks both presence and non-null, because the map may hold null values.
        return dataMap != null && dataMap.containsKey(key) && dataMap.get(key) != null;
    }

    private long resolveRevDataTimeMs(Map<Long, Long> dataMap) {
        // Key 6 wins, then key 9; 0 means neither is present, which makes revWait 0.
        if (checkMapValueOk(dataMap, 6L)) {
            return dataMap.get(6L);
        }
        if (checkMapValueOk(dataMap, 9L)) {
            return dataMap.get(9L);
        }
        return 0L;
    }

    /** 硬解异常路径未调 onDecodeDelay 时，避免 mDataMaps 无限堆积 */
    private void pruneStaleHardDelayMapsLocked() {
        // Pruning only starts at 120 entries. It then drops entries older than 3000 ms or lacking
        // key 20, so fewer stale entries than that are kept.
        if (mDataMaps.size() < 120) {
            return;
        }
        long now = System.currentTimeMillis();
        int removedCount = 0;
        Iterator<Map.Entry<Integer, Map<Long, Long>>> it = mDataMaps.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Map<Long, Long>> entry = it.next();
            Map<Long, Long> m = entry.getValue();
            Long putTime = m != null ? m.get(20L) : null;
            if (putTime == null || now - putTime > 3000) {
                it.remove();
                removedCount++;
            }
        }
        if (removedCount > 0) {
            JLog.warn(TAG, "prune stale hard delay maps removed=" + removedCount + " left=" + mDataMaps.size());
        }
    }


    /**
     * The queue depth is recorded even when no map matches the index. The result is the completed
     * map, or an empty map when the index was never added or has been pruned. A queueCount of 0 or
     * less is not stored, so that frame gets no backlog estimate.
     */
    public Map<Long, Long> onDecodeDelay(int index, long decodeStart, long decodeEnd, int queueCount) {

        synchronized (mStatsLock) {
            if (queueCount > mMaxQueueDepthInWindow) {
                mMaxQueueDepthInWindow = queueCount;
            }
            mMinCacheCount = queueCount;
        }
        Map<Long, Long> map = mDataMaps.remove(index);
        if (map == null) {
            return Collections.emptyMap();
        }
        map.put(7L, decodeStart);
        map.put(8L, decodeEnd);
        if (queueCount > 0) {
            map.put(17L, (long) queueCount);
        }
        staticsDelayInfo(map);

        return map;
    }

    public void clear() {
        // Empties each stored map before dropping it.
        Iterator<Map.Entry<Integer, Map<Long, Long>>> it = mDataMaps.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Map<Long, Long>> entry = it.next();
            if (entry.getValue() != null) {
                entry.getValue().clear();
            }

            it.remove();
        }
        mDataMaps.clear();
    }

    /**
     * Walks every stored entry but exports only every tenth one by walk order (the 10th, 20th, …)
     * that has keys 8 and 1. It then empties the store and writes the list as JSON to the external
     * cache directory, in a file named with the total entry count.
     */
    private void writeDelayData() {
        ArrayList<ExcelData> list = new ArrayList<>();
        int count = 0;
        for (Map.Entry<Integer, Map<Long, Long>> entry : mDataMaps.entrySet()) {
            count++;
            Map<Long, Long> value = entry.getValue();
            if (value != null && value.containsKey(8L) && value.containsKey(1L)) {
                if (count % 10 == 0) {
                    Iterator<Map.Entry<Long, Long>> iterator = value.entrySet().iterator();

                    ExcelData data = new ExcelData();
                    while (iterator.hasNext()) {
                        Map.Entry<Long, Long> next = iterator.next();
                        data.setValue(next.getKey(), next.getValue());
                    }
                    list.add(data);
                    value.clear();
                }
            }
        }
        clear();

        String filePath = LJSDK.instance().getAppContext().getExternalCacheDir().getAbsolutePath() + "/sdfsdf" + count + ".txt";
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        Writer writer = null;
        try {
            file.createNewFile();
            writer = new FileWriter(file);
            writer.write(gson.toJson(list));
            writer.flush();
            writer.close();
        } catch (IOException e) {
            // On failure the writer is closed as far as possible, and errors from closing are
            // ignored.
            e.printStackTrace();
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException ex) {

                }
            }
        }
    }

    @Deprecated
    public void reportHardDecodePipelineStats(int queueItems, int shorts, int bytes) {
        // All arguments are ignored; the call only logs.
        JLog.info(TAG, "reportHardDecodePipelineStats ignored (use per-frame onDecodeDelay path)");
    }

    /**
     * A display delay of at least 100 ms always logs and leaves the timestamp unchanged; other
     * summaries log at most once every 10 s.
     */
    private boolean shouldLogDelaySummary(DelayData delayData) {
        int displayMs = displayDelayMs(delayData);
        if (displayMs >= DELAY_LOG_HIGH_DISPLAY_MS) {
            return true;
        }
        long now = System.currentTimeMillis();
        if (mLastDelaySummaryLogMs > 0 && now - mLastDelaySummaryLogMs < DELAY_LOG_INTERVAL_NORMAL_MS) {
            return false;
        }
        mLastDelaySummaryLogMs = now;
        return true;
    }

    /**
     * Uses totalDelay, or else the largest of receive, decode plus cache, and transfer plus send;
     * then halves it with a floor of 10. For example, 240 gives 120, 12 gives 10, and all zero
     * gives 0.
     */
    private static int displayDelayMs(DelayData delayData) {
        if (delayData == null) {
            return 0;
        }
        int total = delayData.totalDelay;
        if (total <= 0) {
            total = Math.max(
                    Math.max(delayData.receiveDelay, delayData.decodeDelay + delayData.decodeCacheDelay),
                    delayData.transferDelay + delayData.sendDelay);
        }
        if (total <= 0) {
            return 0;
        }
        return Math.max(10, total / 2);
    }

    /**
     * Each part is an absolute difference of two keys, so timestamp order does not matter. A
     * missing key makes that part 0, yet mFps still counts the frame, so averages include those
     * zeros.
     */
    private void staticsDelayInfo(Map<Long, Long> map) {
        long startDecodeTime = checkMapValueOk(map, 7L) && checkMapValueOk(map, 8L) ?
                abs(map.get(8L) - map.get(7L)) : 0;
        long sendTime = checkMapValueOk(map, 5L) && checkMapValueOk(map, 1L) ?
                abs(map.get(5L) - map.get(1L)) : 0;
        long revWait;
        // Receive wait runs to the store time (key 20) for soft decode and to the decode end (key
        // 8) for hard decode.
        if (checkMapValueOk(map, 20L) && resolveRevDataTimeMs(map) > 0) {
            // 软解以入表时间为准，硬解以解码结束时间为准
            if (isSoftDecode) {
                revWait = abs(map.get(20L) - resolveRevDataTimeMs(map));
            } else {
                revWait = abs(map.get(8L) - resolveRevDataTimeMs(map));
            }
        } else {
            revWait = 0;
        }
        long processTime = 0;
        // Key 3 minus key 16, or else key 3 minus key 2.
        if (checkMapValueOk(map, 3L)) {
            if (checkMapValueOk(map, 16L))
                processTime = abs(map.get(3L) - map.get(16L));
            else if (checkMapValueOk(map, 2L))
                processTime = abs(map.get(3L) - map.get(2L));
        }


        long transferSample = 0;
        if (checkMapValueOk(map, 14L)) {
            transferSample = abs(map.get(14L));
        } else {
            transferSample = 0;
        }

        int hasTrans = transferSample > 0 ? 1 : 0;


        long captureTime = checkMapValueOk(map, 2L) && checkMapValueOk(map, 1L) ?
                abs(map.get(2L) - map.get(1L)) : 0;

        int queueSize = 0;
        if (checkMapValueOk(map, 17L)) {
            // Clamped so a huge queue count fits in an int.
            queueSize = (int) Math.min(map.get(17L), Integer.MAX_VALUE);
        }

        long delayMs;
        if (queueSize > 0 && sQueueBacklogMsPerFrame > 0) {
            // For example, 5 queued × 8 ms gives a 40 ms backlog.
            delayMs = (long) queueSize * sQueueBacklogMsPerFrame;
        } else {
            delayMs = 0;
        }

        synchronized (mStatsLock) {
            mFps++;
            mRecvDelay += (int) revWait;
            mDecodeDelay += (int) startDecodeTime;
            mDecodeCacheTime += (int) delayMs;
            mSendDelay += (int) sendTime;
            mEncodeDelay += (int) processTime;
            if (hasTrans != 0) {
                mTranDelay += (int) transferSample;
                mTranSamples++;
            }
            mCaptureDelay += (int) captureTime;
            // The total is send plus receive. When that is 0 and there is no transfer sample, it
            // falls back to decode time plus backlog, for example 12 + 2×8 = 28.
            int totalSample = (int) (sendTime + revWait);
            if (totalSample <= 0 && hasTrans == 0) {
                long fallback = startDecodeTime + delayMs;
                if (fallback > 0) {
                    totalSample = (int) fallback;
                }
            }
            mTotalDelay += totalSample;
        }

    }
}
