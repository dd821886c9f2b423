/*
 * Times Fresco image loads as a RequestListener: each callback posts its work to one background
 * handler thread, which records an uptime when a request or producer stage starts and subtracts it
 * when that request or stage ends. Producer stages are keyed by request id plus producer name, and
 * whole requests by request id alone; each ending callback removes its key. Finished network
 * requests report their elapsed time to the optional callback, while the enabled flag only gates
 * debug logging. A producer finish that reports a cache hit drops the request's start time, so
 * that request later reports nothing.
 */
package com.dornezo.biz.util;

import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.util.Pair;

import com.torletra.applibrary.DSArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.facebook.common.util.UriUtil;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.raldavex.collections.MapEx;
import com.dornezo.biz.util.callback.ICallBack;

import java.util.HashMap;
import java.util.Map;

public class RequestMonitor implements RequestListener {
    /**
     * Background-priority handler created in the constructor; every callback body is queued here,
     * so map reads and writes happen on its thread in the order the callbacks were posted.
     */
    public Handler handler;
    /**
     * Gates only the KLog debug output; timing, map cleanup and the callback to callBack run
     * whether or not it is set. False until setEnabled is called.
     */
    public boolean enabled;
    /**
     * Receives elapsed times for network image requests; stays null when the constructor was given
     * null, and then no report is made.
     */
    public ICallBack.ImgMonitorCallBack callBack;
    /**
     * Start uptime of each producer stage keyed by (requestId, producerName); filled by
     * onProducerStart and emptied by the producer finish and ultimate-producer callbacks.
     */
    public final Map<Pair<String, String>, Long> producerStartTimes = new HashMap<>();

    /**
     * Start uptime of each whole request keyed by id; set in onRequestStart, removed on success,
     * failure, cancellation, or when a producer finish reports a cache hit.
     */
    public final Map<String, Long> requestStartTimes = new HashMap<>();

    public RequestMonitor(ICallBack.ImgMonitorCallBack callBack) {
        if (callBack != null) {
            this.callBack = callBack;
        }
        // Each instance gets its own handler thread, so two monitors never share a queue or maps.
        handler = KHandlerThread.createHandlerWithPriority("RequestMonitor", Process.THREAD_PRIORITY_BACKGROUND);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean requiresExtraMap(String s) {
        return DSArkValue.isDebugMode();
    }

    @Override
    public void onProducerStart(String requestId, String producerName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Pair<String, String> pair = Pair.create(requestId, producerName);
                // The uptime is read when the queued task runs, not when Fresco calls in, so
                // measured times include any wait in the handler queue.
                final long now = currentUptime();
                producerStartTimes.put(pair, now);
            }
        });
    }

    @Override
    public void onProducerEvent(String requestId, String producerName, String eventName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (enabled) {
                    // Uses get rather than remove, so the stage keeps its start time until a
                    // finish callback; the lookup is skipped entirely when logging is off.
                    final Long startTime = producerStartTimes
                            .get(Pair.create(requestId, producerName));
                    final long elapsedTime = elapsedSinceStart(startTime, currentUptime());
                    KLog.debugFormatted("RequestMonitor",
                            "onProducerEvent elapsedTime:%d ms,requestId:%s,producename:%s",
                            elapsedTime, requestId, producerName);
                }
            }
        });
    }

    @Override
    public void onProducerFinishWithSuccess(String requestId, String producerName,
            Map<String, String> extraMap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Long startTime = producerStartTimes
                        .remove(Pair.create(requestId, producerName));
                // Yields -1 when no start was recorded for this pair, for example if
                // onProducerStart never ran for it.
                final long elapsedTime = elapsedSinceStart(startTime, currentUptime());
                if (enabled) {
                    KLog.debugFormatted("RequestMonitor",
                            "onProducerFinishWithSuccess elapsedTime:%d ms,requestId:%s,producename:%s,extraMap:%s",
                            elapsedTime, requestId, producerName, extraMap);
                }
                // The cached_value_found entry is read only when the map exists; if its text
                // contains "true", the request's start time is removed, so the later
                // onRequestSuccess finds no start, computes -1 and its elapsedTime >= 0 guard
                // skips the callback.
                if (extraMap != null && MapEx
                        .getOrDefault(extraMap, "cached_value_found", null) != null && MapEx
                        .getOrDefault(extraMap, "cached_value_found", null)
                        .contains(String.valueOf(true))) {
                    MapEx.remove(requestStartTimes, requestId);
                } else if (enabled) {
                    KLog.debug("RequestMonitor", "onProducerFinishWithSuccess requestId:%s hit cache");
                }
            }
        });
    }

    @Override
    public void onProducerFinishWithFailure(String requestId, String producerName, Throwable error,
            Map<String, String> extraMap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Long startTime = producerStartTimes
                        .remove(Pair.create(requestId, producerName));
                final long elapsedTime = elapsedSinceStart(startTime, currentUptime());
                if (enabled) {
                    KLog.debugFormatted("RequestMonitor",
                            "onProducerFinishWithFailure elapsedTime:%d ms,requestId:%s,producename:%s,extraMap:%s",
                            elapsedTime, requestId, producerName, extraMap);
                }
                // Same cache-hit rule as the success path: a cached_value_found entry containing
                // "true" removes the whole request's start time.
                if (extraMap != null && MapEx
                        .getOrDefault(extraMap, "cached_value_found", null) != null && MapEx
                        .getOrDefault(extraMap, "cached_value_found", null)
                        .contains(String.valueOf(true))) {
                    MapEx.remove(requestStartTimes, requestId);
                } else if (enabled) {
                    KLog.debug("RequestMonitor", "onProducerFinishWithSuccess requestId:%s hit cache");
                }
            }
        });
    }

    @Override
    public void onProducerFinishWithCancellation(String requestId, String producerName,
            Map<String, String> extraMap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Long startTime = producerStartTimes
                        .remove(Pair.create(requestId, producerName));
                final long elapsedTime = elapsedSinceStart(startTime, currentUptime());
                if (enabled) {
                    KLog.debugFormatted("RequestMonitor",
                            "onProducerFinishWithCancellation elapsedTime:%d ms,requestId:%s,producename:%s,extraMap:%s",
                            elapsedTime, requestId, producerName, extraMap);
                }
                // Same cache-hit rule again, applied when the stage is cancelled.
                if (extraMap != null && MapEx
                        .getOrDefault(extraMap, "cached_value_found", null) != null && MapEx
                        .getOrDefault(extraMap, "cached_value_found", null)
                        .contains(String.valueOf(true))) {
                    MapEx.remove(requestStartTimes, requestId);
                } else if (enabled) {
                    KLog.debug("RequestMonitor", "onProducerFinishWithSuccess requestId:%s hit cache");
                }
            }
        });
    }

    @Override
    public void onUltimateProducerReached(String requestId, String producerName, boolean success) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The ultimate-producer callback also removes the stage's start, so any later
                // finish callback for the same pair computes -1.
                final Long startTime = producerStartTimes
                        .remove(Pair.create(requestId, producerName));
                final long elapsedTime = elapsedSinceStart(startTime, currentUptime());
                if (enabled) {
                    KLog.debugFormatted("RequestMonitor",
                            "onUltimateProducerReached elapsedTime:%d ms,requestId:%s,producename:%s,success:%s",
                            elapsedTime, requestId, producerName, success);
                }
            }
        });
    }

    @Override
    public void onRequestStart(ImageRequest request, Object callerContext, String requestId,
            boolean isPrefetch) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final long now = currentUptime();
                // A repeated requestId overwrites the earlier start time, so only the latest start
                // is measured.
                MapEx.put(requestStartTimes, requestId, now);
            }
        });
    }

    @Override
    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Removing rather than reading keeps the map from growing with finished requests;
                // for example a start at 1000 and a success at 1350 gives 350 ms.
                final Long startTime = MapEx.remove(requestStartTimes, requestId);
                final long elapsedTime = elapsedSinceStart(startTime, currentUptime());
                // Reports only when a callback exists, the request is known and a start time was
                // found; a -1 from a missing start never reaches the callback.
                if (callBack != null && request != null && elapsedTime >= 0) {
                    // Only http and https sources count, so local files, resources and other
                    // schemes are timed and logged but never reported.
                    if (UriUtil.isNetworkUri(request.getSourceUri())) {
                        callBack.onReqSuccess(elapsedTime,
                                request.getSourceUri() == null ? "" : request.getSourceUri().toString());
                    }
                }
                if (enabled) {
                    KLog.debugFormatted("RequestMonitor",
                            "onRequestSuccess elapsedTime:%d ms,requestId:%s,url:%s",
                            elapsedTime, requestId, request != null ? request.getSourceUri() : "");
                }
            }
        });
    }

    /**
     * request fail callback
     *
     * @param request request
     * @param requestId id
     * @param throwable error
     * @param isPrefetch isPrefetch
     */
    @Override
    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable,
                                 boolean isPrefetch) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Long startTime = MapEx.remove(requestStartTimes, requestId);
                final long elapsedTime = elapsedSinceStart(startTime, currentUptime());
                // Mirrors the success path: the same guards apply, and the failure is reported
                // with a fixed -1 as the third argument.
                if (callBack != null && elapsedTime >= 0 && request != null) {
                    if (UriUtil.isNetworkUri(request.getSourceUri())) {
                        callBack.onReqFail(elapsedTime, request.getSourceUri() == null ? "" : request.getSourceUri()
                                .toString(), -1);
                    }
                }
                if (enabled) {
                    KLog.debugFormatted("RequestMonitor",
                            "onRequestFailure elapsedTime:%d ms,requestId:%s,url:%s",
                            elapsedTime, requestId, request != null ? request.getSourceUri() : "");
                }
            }
        });
    }

    @Override
    public void onRequestCancellation(String requestId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Cancellation only cleans up the start time and logs; it never reaches the
                // callback.
                final Long startTime = MapEx.remove(requestStartTimes, requestId);
                final long elapsedTime = elapsedSinceStart(startTime, currentUptime());
                if (enabled) {
                    KLog.debugFormatted("RequestMonitor",
                            "onRequestCancellation elapsedTime:%d ms,requestId:%s", elapsedTime,
                            requestId);
                }
            }
        });
    }

    /**
     * Sentinel rule used by every caller: a null start gives -1, otherwise plain subtraction, e.g.
     * start 1200 and now 1500 gives 300.
     */
    public static long elapsedSinceStart(Long startTime, long now) {
        return (startTime != null) ? (now - startTime) : -1L;
    }

    public static long currentUptime() {
        // uptimeMillis stops during deep sleep, so a load that spans device sleep reads shorter
        // than the wall-clock time.
        return SystemClock.uptimeMillis();
    }

}
