/*
 * Entry point for producers of upload work. start creates the handler on the SDK looper,
 * joinChannel and sendVideo post messages to it, and sendVideoRaw calls the TransferMgr directly
 * on the caller's thread. The video paths need running to be true and a handler to be present.
 * releaseHandler drops the handler, so later calls return early, but messages already queued still
 * run.
 */
package app.media;

import android.os.Message;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;
import com.selranor.transfer.push.TransferMgr;
import com.selranor.transfer.upload.api.UploadConfig;

import app.rtc.engine.EngineHolder;
import app.rtc.engine.EngineWrapper;
import perf.FrameStats;

/**
 * 发送管理器，通过 SDK Looper 上的 Handler 分发上行数据发送。
 * <p>
 * 原始视频数据直接交给 {@link TransferMgr}。
 */
public final class MediaSender {

    /**
     * Guards creating, clearing and using the handler, so that no call sees a handler in the
     * middle of being replaced.
     */
    public final Object lock = new Object();
    public volatile MediaSendHandler handler;
    /**
     * Read by the handler on join to set the engine's joined flag. When it is null, that step is
     * skipped.
     */
    public volatile EngineWrapper engine;
    /**
     * Only sendVideo and sendVideoRaw check this flag; joinChannel ignores it.
     */
    public volatile boolean running = false;

    /**
     * 释放 Handler，切断发送链路。
     */
    public final void releaseHandler() {
        // Messages already in the looper queue are not removed and still reach MediaSendHandler.
        synchronized (lock) {
            handler = null;
        }
    }

    /**
     * 创建发送 Handler。
     */
    public final void start(EngineHolder engineHolder) {
        synchronized (lock) {
            // A repeated start keeps the existing handler and its TransferMgr, and ignores the new
            // engineHolder.
            if (handler == null) {
                JLog.info("MediaSender", "start");
                // 使用 SDK 全局 Looper
                handler = new MediaSendHandler(LJSDK.instance().getLooper(), engineHolder, this);
            } else {
                JLog.warn("MediaSender", "start, mHandler != null");
            }
        }
    }

    /**
     * 发送 YUV 原始数据。
     */
    public final void sendVideoRaw(byte[] data, int width, int height, int format, int rotation, long ptsUs) {
        synchronized (lock) {
            if (!running || handler == null) {
                return;
            }
            // Raw video is sent synchronously on the caller's thread while holding the lock, not
            // through the handler queue. Arguments go to sendVideoRawData in the order given.
            TransferMgr transferMgr = handler.transferMgr;
            if (transferMgr == null) {
                JLog.error("SenderHandler", "sendVideo, mUpload == null.");
            } else {
                transferMgr.sendVideoRawData(data, width, height, format, rotation, ptsUs);
            }
        }
    }

    /**
     * 发送视频编码数据。
     */
    public final void sendVideo(byte[] data, int length, long pts, long dts, int frameType, int height, FrameStats videoCollect) {
        synchronized (lock) {
            if (!running || handler == null) {
                return;
            }
            // Element order must match the unpacking in MediaSendHandler case 3: length arrives as
            // err, frameType as flag and height as type.
            Message msg = Message.obtain(handler, 3, new Object[]{data, length, pts, dts, frameType, height, videoCollect});
            handler.sendMessage(msg);
        }
    }

    /**
     * 加入频道，开始上行。
     */
    public final boolean joinChannel(UploadConfig config) {
        synchronized (lock) {
            if (handler != null) {
                Message msg = Message.obtain(handler, 0, new Object[]{config});
                // true only means the message was queued; the join itself happens later on the
                // looper thread.
                boolean result = handler.sendMessage(msg);
                if (!result) {
                    JLog.error("MediaSender", "joinChannel failed: sendMessage returned false");
                }
                return result;
            } else {
                JLog.error("MediaSender", "joinChannel failed: mHandler is null");
                return false;
            }
        }
    }

}
