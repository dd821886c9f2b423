/*
 * Runs a hardware video decoder on its own handler thread: the public methods may be called from
 * any thread and either queue frames or post a message that DecodeHandler turns into a handle
 * method call on that thread. Frames from onVideoFrame wait in a DecoderDataPool. After a video
 * config message, the decode loop takes one pool entry per kMsgDecodeVideo message and posts
 * itself again until the pool is empty, then stays IDLE until the next frame restarts it. Output
 * goes to the external surface given in the config or, without one, to a HardVideoRender whose
 * offscreen surface is passed to the core once it exists. A listener on the core turns errors,
 * retries and rendered timestamps into pool trimming, codec recreation and IDecodeListener
 * callbacks.
 */
package com.selranor.harddecode;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.selranor.decode.api.IDecodeListener;
import com.selranor.decode.api.config.DecodeConfig;
import com.selranor.decode.api.data.DecoderDataPool;
import com.selranor.decode.api.data.OMXDecoderData;
import com.selranor.decode.api.data.VideoHeader;
import com.selranor.decode.api.data.VideoNeedDecodeData;
import com.selranor.decode.api.render.AbsVideoRender;
import com.selranor.decode.api.render.OnRenderListener;
import com.selranor.decode.api.surface.OnOffSurfaceListener;
import com.selranor.decode.api.surface.OutputSurface;
import com.selranor.sdk.api.log.JLog;

import java.lang.ref.WeakReference;

public class LJHardDecoder {
    /**
     * Log tag shared by every JLog call in this class, including those in the anonymous listeners.
     */
    private static final String TAG = "decode" + LJHardDecoder.class.getSimpleName();

    /**
     * Message codes for DecodeHandler.handleMessage; each one selects the handle method that runs
     * on the decode thread.
     */
    private static final int kMsgStart = 1;
    private static final int kMsgStop = 2;
    private static final int kMsgDecodeVideo = 3;
    private static final int kMsgVideoConfig = 4;
    private static final int kMsgVideoClose = 5;
    private static final int kMsgDecoderTryAgainTooMuch = 6;
    private static final int kMsgOffscreenSurfaceCreated = 7;
    private static final int kMsgRelease = 8;
    private static final int kMsgVideoMIME = 10;
    private static final int kMsgExternalSurface = 11;//decode to external surface
    private static final int kMsgSetRenderMinPts = 12;
    private static final int kMsgVideoDecoderFlush = 13;

    /**
     * WORKING while the decode loop keeps posting itself, IDLE after a pass found the pool empty;
     * onVideoFrame reads it to decide whether the loop must be started again.
     */
    public static enum State {
        IDLE,
        WORKING
    }

    private DecodeConfig mConfig;
    private VideoHeader mVideoHeader;
    private DecoderDataPool mDataPool;
    private IDecodeListener mDecodeListener;
    private IDecodeDelayTimeListener mIDecodeDelayTimeListener;
    private OnRenderListener mRenderListener;

    //param
    private State mState = State.IDLE;
    /**
     * Set by handleVideoConfig and handleTryAgainTooMuch; cleared by stop, stream end, codec
     * exceptions, decode errors and the try-again callback, and each clear ends the loop at its
     * next pass.
     */
    private boolean mIsContinueDecode;
    private boolean mResetDecoderIfSizeChanged = false;
    /**
     * Counts decode passes that found the pool empty; reset by handleStop and printed when the
     * first frame is decoded.
     */
    private int mIdleCount;
    /**
     * Size from the last onVideoConfig; it is zero until then, which onRenderStart checks before
     * reporting the size again.
     */
    private int mWidth;
    private int mHeight;
    //ops
    private Object mVideoRenderLock = new Object();
    private HandlerThread mDecodeThread;
    private DecodeHandler mDecodeHandler;
    private HardVideoDecoderCore mDecoderCore;
    private AbsVideoRender mVideoRender;
    /**
     * Start and header times in wall-clock milliseconds, used only for the delay figures in the
     * render-start and first-frame logs.
     */
    private long mStartPlayTime;
    private long mSetHeaderTime;
    private long mLastLogTime;

    /**
     * The thread and handler are created before createDecoderCore, because the render built there
     * gets mOffscreenSurfaceListener, which posts to mDecodeHandler.
     */
    public LJHardDecoder(DecodeConfig config, IDecodeListener listener) {
        mConfig = config;
        mDecodeListener = listener;
        startDecodeThread();
        mDataPool = new DecoderDataPool();
        createDecoderCore(config);
    }

    private void createDecoderCore(DecodeConfig config) {
        // The first header has no config bytes and a 1x1 size; handleVideoConfig later gives the
        // core and the render the header built in onVideoConfig.
        mVideoHeader = VideoHeader.create(null, config.mimeType);
        mVideoHeader.mWidth = 1;
        mVideoHeader.mHeight = 1;
        mDecoderCore = new HardVideoDecoderCore(config, mVideoHeader);
        mDecoderCore.setVideoDecoderListener(mVideoDecoderListener);

        // With an external surface the core decodes straight into it and no render is built;
        // otherwise the render's offscreen surface reaches the core through
        // handleOffscreenSurfaceCreated.
        if (config.mExtraSurface != null) {
            mDecoderCore.setOffscreenSurface(config.mExtraSurface);
        } else {
            setupVideoRender(mVideoHeader);
        }
    }

    /**
     * One pass of the decode loop, run on the decode thread: it feeds at most one pool entry to
     * the core and then decides whether to post the next pass.
     */
    private void handleDecodeVideo() {
        OMXDecoderData decoderData = mDataPool.getOMXDecoderData();
        if (decoderData != null) {
            if (decoderData.mDataToDecode != null) {
                // The entry is moved on in the pool only when the core reports that decode
                // succeeded.
                boolean succ = mDecoderCore.decode(decoderData);
                if (succ) {
                    mDataPool.moveOMXDecoderData(decoderData);
                }
            }
        }

        // For example, with three frames queued, three passes run as WORKING and post again; the
        // fourth finds nothing, raises mIdleCount and sets IDLE, so the next onVideoFrame posts
        // the following pass.
        if (mIsContinueDecode) {
            if (decoderData != null) {
                mState = State.WORKING;
                // loop
                mDecodeHandler.sendEmptyMessage(kMsgDecodeVideo);
            } else {
                mIdleCount++;
                mState = State.IDLE;
            }
        } else {
            JLog.info(TAG, "handleDecodeVideo stop loop");
        }
    }

    /**
     * Reached from onVideoStreamEnd, which has already cleared mIsContinueDecode, so no further
     * pass posts itself after the core is released.
     */
    private void handleDecodeVideoClose() {
        JLog.info(TAG, "handleDecodeVideoClose");
        mDecoderCore.release();
        mDataPool.clear();
    }

    /**
     * Honoured only when the config was built with an external surface; the new surface goes to
     * the core, and any render that exists is released under the lock.
     */
    private void handleExternalSurface(Surface surface) {
        JLog.info(TAG, "handleExternalSurface:" + surface + ", render:");
        if (null == mConfig || null == mConfig.mExtraSurface) {
            return;
        }
        mDecoderCore.setOffscreenSurface(surface);
        synchronized (mVideoRenderLock) {
            if (null != mVideoRender) {
                mVideoRender.release();
                mVideoRender = null;
            }
        }
    }

    /**
     * The render's offscreen surface is used only when no external surface is configured, so it
     * never replaces one.
     */
    private void handleOffscreenSurfaceCreated(Surface surface) {
        JLog.info(TAG, "handleOffscreenSurfaceCreated" + (null != mConfig.mExtraSurface));
        if (null == mConfig || null == mConfig.mExtraSurface) {
            mDecoderCore.setOffscreenSurface(surface);
        }
    }

    private void handleSetRenderMinPts(Long minPts) {
        mDecoderCore.setVideoRenderMinPts(minPts);
    }

    /**
     * Starts only the render; decoding itself begins once a video config arrives.
     */
    private void handleStart() {
        JLog.info(TAG, "handleStartPlay");
        if (mVideoRender != null) {
            mVideoRender.start();
        }
    }

    /**
     * Clears the queue and ends the loop but keeps the core and render, so a later video config
     * starts decoding again.
     */
    private void handleStop() {
        JLog.info(TAG, "handleStopPlay");
        mDataPool.clear();
        mIsContinueDecode = false;
        mIdleCount = 0;
    }

    /**
     * Recreates the codec and asks the pool to begin at the next IDR so the new codec resumes from
     * a key frame; the callback cleared mIsContinueDecode before posting this, so the loop is
     * restarted here.
     */
    private void handleTryAgainTooMuch() {
        JLog.info(TAG, "handleTryAgainTooMuch");
        mDecoderCore.reCreateCodec();
        mDataPool.beginToNextIdr();
        if (!mIsContinueDecode) {
            mIsContinueDecode = true;
            // loop
            mDecodeHandler.sendEmptyMessage(kMsgDecodeVideo);
        }
    }

    /**
     * The header reaches both the core and the render; the guard keeps a loop that is already
     * running from getting a second chain of pass messages.
     */
    private void handleVideoConfig(VideoHeader videoHeader) {
        JLog.info(TAG, "handleVideoConfig:" + videoHeader);
        mDecoderCore.setVideoHeader(videoHeader);
        if (mVideoRender != null) {
            mVideoRender.setVideoHeader(videoHeader);
        }
        if (!mIsContinueDecode) {
            mIsContinueDecode = true;
            // loop
            mDecodeHandler.sendEmptyMessage(kMsgDecodeVideo);
        }
    }

    /**
     * The pool is cleared before the core is flushed, so no queued frame is decoded after the
     * flush.
     */
    private void handleVideoDecoderFlush() {
        mDataPool.clear();
        mDecoderCore.flush();
    }

    /**
     * Updates the MIME in the shared header and in the core.
     */
    private void handleVideoMIME(String mime) {
        JLog.info(TAG, "handleVideoMIME:" + mime);
        mVideoHeader.changeMime(mime);

        mDecoderCore.setVideoMIME(mime);
    }

    /**
     * Empties the pool and ends the loop before reporting the error code to the listener.
     */
    private void processDecodeError(int error) {
        mDataPool.clear();
        //when decode error, stop loop
        mIsContinueDecode = false;
        if (mDecodeListener != null) {
            mDecodeListener.onDecodeError(error);
        }
    }

    /**
     * Builds the render fed by mOffscreenSurfaceListener; its callbacks log start delays and pass
     * start and destroy on to mRenderListener.
     */
    private void setupVideoRender(VideoHeader videoHeader) {
        mVideoRender = new HardVideoRender("", videoHeader, mOffscreenSurfaceListener);
        mVideoRender.setRenderListener(new OnRenderListener() {
            // big-endian byte order
            public byte[] intToBytes(int value) {
                byte[] src = new byte[4];
                src[0] =  (byte) ((value>>24) & 0xFF);
                src[1] =  (byte) ((value>>16) & 0xFF);
                src[2] =  (byte) ((value>>8) & 0xFF);
                src[3] = (byte) (value & 0xFF);
                return src;
            }

            @Override
            public void onRenderStart() {
                JLog.info(TAG, "onRenderStart delay:" + (System.currentTimeMillis() - mStartPlayTime) + ":" + (System.currentTimeMillis() - mSetHeaderTime));
                // The size is reported again at render start, but only after onVideoConfig has set
                // a non-zero size.
                if (mDecodeListener != null && mWidth != 0 && mHeight != 0) {
                    mDecodeListener.onVideoSizeChanged(mWidth, mHeight);
                }
                if (mRenderListener != null) {
                    mRenderListener.onRenderStart();
                }
            }

            @Override
            public void onRenderDestroy() {
                JLog.info(TAG, "onRenderDestroy");
                if (mRenderListener != null) {
                    mRenderListener.onRenderDestroy();
                }
            }

            // Rendering info from the render is ignored here.
            @Override
            public void onRenderingInfo(int width, int height, int fps,int telecome) {
            }
        });
    }

    /**
     * The thread runs at urgent-audio priority; an uncaught exception on it is logged and reported
     * as error 1000, the same code used for codec exceptions.
     */
    private void startDecodeThread() {
        synchronized (this) {
            mDecodeThread = new HandlerThread("LJHardDecoder", Process.THREAD_PRIORITY_URGENT_AUDIO);
            mDecodeThread.start();
            mDecodeThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    JLog.info(TAG, "player thread uncaughtException :: " + ex.getMessage());
                    JLog.error(TAG, Log.getStackTraceString(ex));
                    if (mDecodeListener != null) {
                        mDecodeListener.onDecodeError(1000);
                    }
                }
            });
            // The handler holds the decoder only weakly, so pending messages do not keep it
            // reachable.
            mDecodeHandler = new DecodeHandler(mDecodeThread.getLooper(), this);
        }
    }

    /**
     * Runs on the decode thread: the pool and core go first, then the render under its lock, and
     * finally the looper quits, after which this thread handles no more messages.
     */
    public void handleRelease() {
        JLog.info(TAG, "handleRelease");
        mDataPool.clear();

        mDecoderCore.release();

        synchronized (mVideoRenderLock) {
            if (mVideoRender != null) {
                mVideoRender.release();
                mVideoRender = null;
            }
        }

        synchronized (this) {
            mDecodeThread.quit();
        }
    }

    /**
     * Keeps one-second statistics from rendered-pts callbacks; mMinCacheCount starts at 0, so the
     * first window always records a minimum backlog of 0 and counts no lag.
     */
    private HardVideoDecoderCore.VideoDecoderListener mVideoDecoderListener = new HardVideoDecoderCore.VideoDecoderListener() {
        private int mMinCacheCount = 0;
        private int mLastSecondMinCacheCount = 0;
        private int mDecodeFps = 0;
        private int mLastSecondDecodeFps = 0;
        private long mLastDecodeFpsTime = 0;
        private int mLagCount = 0;
        private int mLag3sCount = 0;
        private long mLag3sCountTime = 0;

        @Override
        public void onCodecException(Exception e) {
            JLog.info(TAG, "onCodecException:" + e);
            // Same shutdown of the loop as a decode error, with the fixed code 1000.
            mDataPool.clear();
            //stop loop
            mIsContinueDecode = false;
            if (mDecodeListener != null) {
                mDecodeListener.onDecodeError(1000);
            }
        }

        @Override
        public void onDecodeError(int error) {
            JLog.info(TAG, "onDecodeError:" + error + " listener:");
            processDecodeError(error);
        }

        // The loop is stopped here and restarted by handleTryAgainTooMuch after the codec is
        // recreated on the decode thread.
        @Override
        public void onDecodeTryAgainTooMuch() {
            JLog.info(TAG, "onDecodeTryAgainTooMuch");
            //stop loop
            mIsContinueDecode = false;
            mDecodeHandler.sendEmptyMessage(kMsgDecoderTryAgainTooMuch);
        }

        @Override
        public void onFirstFrameDecoded() {
            JLog.info(TAG,
                    "decode delay:" + (System.currentTimeMillis() - mStartPlayTime) + ":" + (System.currentTimeMillis() - mSetHeaderTime) +
                            mDecoderCore.printLog() + " idle:" + mIdleCount);
        }

        @Override
        public void onOutputFormatChanged(MediaFormat format) {
            JLog.info(TAG, "onOutputFormatChanged" + format);
            if (null != mDecodeListener) {
                mDecodeListener.onVideoFormatChanged(format);
            }
        }

        @Override
        public void onRenderedPtsChanged(long renderPts, long renderTime, long pts) {
            // The pool's dirty count is taken as the backlog of frames still waiting to be
            // decoded.
            int cacheCount = mDataPool.getDirtyCount();
            long now = SystemClock.uptimeMillis();
            if (0 == mLastDecodeFpsTime) {
                mLastDecodeFpsTime = now;
            }
            // The minimum backlog is tracked within the current window; each window ends once at
            // least 1000 ms of uptime have passed since it began.
            mMinCacheCount = Math.min(cacheCount, mMinCacheCount);
            if (now - mLastDecodeFpsTime >= 1000) {
                mLastDecodeFpsTime = now;
                mLastSecondDecodeFps = mDecodeFps;
                mLastSecondMinCacheCount = mMinCacheCount;
                JLog.info(TAG, "mLastSecondDecodeFps " + mLastSecondDecodeFps + ", mLastSecondMinCacheCount " + mLastSecondMinCacheCount + ", mLagCount = " + mLagCount +
                        ", mLag3sCount " + mLag3sCount + ", mMinCacheCount " + mMinCacheCount + ", cacheCount " + cacheCount);
                mMinCacheCount = Integer.MAX_VALUE;
                mDecodeFps = 0;
                // A second whose backlog never fell to zero counts as lag; for example, three such
                // seconds in a row make the pool clear frames up to the next IDR, and any second
                // that reaches zero resets the run.
                if (mLastSecondMinCacheCount > 0) {
                    ++mLagCount;
                } else {
                    mLagCount = 0;
                }
                if (mLagCount >= 3) {
                    //进入丢帧模式，清空到下个 IDR 帧
                    mDataPool.clearInNextIdr();
                    JLog.info(TAG, "mLagCount >= 3 clearInNextIdr");
                    if (0 == mLag3sCountTime) {
                        mLag3sCountTime = now;
                    }
                    ++mLag3sCount;
                    mLagCount = 0;
                }
                // Five drop-to-IDR events fire the lag action, but only if they fall within one
                // minute of the first of them. Either way the count and the start time reset.
                // For example, five events spread over more than a minute reset silently with no callback.
                if (mLag3sCount >= 5) {
                    JLog.info(TAG, "mLag3sCount >= 5 DECODE_LAG_IN_1MIN");
                    mLag3sCount = 0;
                    if (now - mLag3sCountTime <= 60 * 1000) {
                        if (null != mDecodeListener) {
                            // decode lag action
                            mDecodeListener.onDecodeAction(2, "video lag int 1 minute");
                        }
                    }
                    mLag3sCountTime = 0;
                }
            }

            ++mDecodeFps;

            //用上一秒的 decodeFps 来判断，但需要大于 video 总帧率
            int limitCacheCount = Math.max(mLastSecondDecodeFps, 30);
            if (cacheCount >= limitCacheCount) {
                mDataPool.dropFrameWithCacheCountLimit((int) (limitCacheCount * 0.2));
                int newCacheCount = mDataPool.getDirtyCount();
                // Both minima take the reduced backlog so the lag check counts the state after the
                // drop.
                mLastSecondMinCacheCount = mMinCacheCount = Math.min(newCacheCount, mMinCacheCount);
                JLog.info(TAG, "after drop frame mLastSecondMinCacheCount " + mLastSecondMinCacheCount + ", limitCacheCount = " + limitCacheCount + ", mMinCacheCount " + mMinCacheCount +
                        ", cacheCount " + cacheCount + ", newCacheCount = " + newCacheCount);
                if (null != mDecodeListener) {
                    // drop video frame action
                    mDecodeListener.onDecodeAction(1, "");
                }
            }

            if (null != mIDecodeDelayTimeListener) {
                // The int cast keeps only the low 32 bits of renderPts; the callback also gets
                // last second's minimum backlog.
                mIDecodeDelayTimeListener.onDecodeTimeCallback((int)renderPts, renderTime, pts, mLastSecondMinCacheCount);
            }
        }
    };
    /**
     * Render callbacks may come from another thread, so the surface is posted to the decode thread
     * instead of being used here.
     */
    private OnOffSurfaceListener mOffscreenSurfaceListener = new OnOffSurfaceListener() {
        @Override
        public void onOffscreenSurfaceCreated(Surface surface) {
            JLog.info(TAG, "onOffscreenSurfaceCreated");
            mDecodeHandler.sendMessage(mDecodeHandler.obtainMessage(kMsgOffscreenSurfaceCreated, surface));
        }
    };

    /**
     * Runs on the caller's thread: the size is stored and reported at once, while the header goes
     * to the core through the decode thread.
     */
    public void onVideoConfig(int streamType, byte[] config, int w, int h) {
        JLog.info(TAG, "onVideoConfig w:" + w + " h:" + h + " streamType:" + streamType);
        mWidth = w;
        mHeight = h;

        VideoHeader videoHeader = VideoHeader.create(config, streamType, w, h);
        mDecodeHandler.sendMessage(mDecodeHandler.obtainMessage(kMsgVideoConfig, videoHeader));
        if (mDecodeListener != null) {
            mDecodeListener.onVideoSizeChanged(w, h);
        }
        mSetHeaderTime = System.currentTimeMillis();
    }

    public void onVideoFlush() {
        JLog.info(TAG, "onVideoFlush");
        mDecodeHandler.sendEmptyMessage(kMsgVideoDecoderFlush);
    }

    /**
     * data must not be null since its length is read; frameId stays 0 when no extra frame data is
     * given.
     */
    public void onVideoFrame(byte[] data, long pts, int isKeyFrame, int isContinue,VideoNeedDecodeData videoNeedDecodeData) {
        long frameId = 0;
        if (videoNeedDecodeData != null) {
            frameId = videoNeedDecodeData.frameId;
        }
        mDataPool.addToPool(data, data.length, pts, isKeyFrame, isContinue, frameId, 0,null);

        //收到 codec 配置时，就会发起 kMsgDecodeVideo 消息
        if (mIsContinueDecode && State.IDLE == mState) {
            mDecodeHandler.sendEmptyMessage(kMsgDecodeVideo);
        }
    }

    /**
     * Stops the loop here so no pass posts again, then closes the core on the decode thread.
     */
    public void onVideoStreamEnd() {
        JLog.info(TAG, "onVideoStreamEnd");
        mIsContinueDecode = false;
        mDecodeHandler.sendEmptyMessage(kMsgVideoClose);
    }

    /**
     * The teardown runs on the decode thread; nothing is posted once the thread is no longer
     * alive.
     */
    public void release() {
        JLog.info(TAG, "release");
        if (mDecodeThread.isAlive()) {
            mDecodeHandler.sendEmptyMessage(kMsgRelease);
        }
    }

    /**
     * Does nothing when no render exists, as in external-surface mode or after release.
     */
    public void removeRenderSurface(OutputSurface surface) {
        synchronized (mVideoRenderLock) {
            JLog.info(TAG, "onSurfaceDestroyed surface:" + surface + " videoRender:" + mVideoRender);
            if (mVideoRender != null) {
                mVideoRender.removeOutputSurface(surface);
            }
        }
    }

    /**
     * The surface is applied on the decode thread by handleExternalSurface.
     */
    public void setExternalSurface(Surface surface) {
        JLog.info(TAG, "setExternalSurface:" + surface);
        mDecodeHandler.sendMessage(mDecodeHandler.obtainMessage(kMsgExternalSurface, surface));
    }

    public void setIDecodeDelayTimeListener(IDecodeDelayTimeListener listener) {
        mIDecodeDelayTimeListener = listener;
    }

    /**
     * Posted so the header and core change MIME on the decode thread, in order with the other
     * messages.
     */
    public void setMIME(String mime) {
        JLog.info(TAG, "setMIME:" + mime);
        mDecodeHandler.sendMessage(mDecodeHandler.obtainMessage(kMsgVideoMIME, mime));
    }

    public void setRenderListener(OnRenderListener listener) {
        mRenderListener = listener;
    }

    /**
     * Adds the surface to the render under the lock; without a render the call does nothing.
     */
    public void setRenderSurface(OutputSurface surface) {
        synchronized (mVideoRenderLock) {
            JLog.info(TAG, "onSurfaceChanged surface:" + surface + " videoRender:" + mVideoRender);
            if (mVideoRender != null) {
                mVideoRender.addOutputSurface(surface);
            }
        }
    }

    /**
     * The start time is taken after posting and is the base for the delay logs at render start and
     * first frame.
     */
    public void start() {
        JLog.info(TAG, "startPlay");
        mDecodeHandler.sendEmptyMessage(kMsgStart);
        mStartPlayTime = System.currentTimeMillis();
    }

    /**
     * Posted, so frames already queued on the thread before it are still handled first.
     */
    public void stop() {
        JLog.info(TAG, "stopPlay");
        mDecodeHandler.sendEmptyMessage(kMsgStop);
    }

    /**
     * Runs each message on the decode thread's looper and drops it once the decoder has been
     * garbage collected.
     */
    public static class DecodeHandler extends Handler {
        private WeakReference<LJHardDecoder> mWrapper;

        public DecodeHandler(Looper looper, LJHardDecoder wrapper) {
            super(looper);
            mWrapper = new WeakReference<LJHardDecoder>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWrapper == null || mWrapper.get() == null) {
                return;
            }
            switch (msg.what) {
                case kMsgStart:
                    mWrapper.get().handleStart();
                    break;
                case kMsgStop:
                    mWrapper.get().handleStop();
                    break;
                case kMsgDecodeVideo:
                    mWrapper.get().handleDecodeVideo();
                    break;
                case kMsgVideoConfig:
                    mWrapper.get().handleVideoConfig((VideoHeader) msg.obj);
                    break;
                case kMsgVideoClose:
                    mWrapper.get().handleDecodeVideoClose();
                    break;
                case kMsgDecoderTryAgainTooMuch:
                    mWrapper.get().handleTryAgainTooMuch();
                    break;
                case kMsgOffscreenSurfaceCreated:
                    mWrapper.get().handleOffscreenSurfaceCreated((Surface)msg.obj);
                    break;
                case kMsgRelease:
                    mWrapper.get().handleRelease();
                    break;
                case kMsgVideoMIME:
                    mWrapper.get().handleVideoMIME((String)msg.obj);
                    break;
                case kMsgExternalSurface:
                    mWrapper.get().handleExternalSurface((Surface)msg.obj);
                    break;
                case kMsgSetRenderMinPts:
                    mWrapper.get().handleSetRenderMinPts((Long)msg.obj);
                    break;
                case kMsgVideoDecoderFlush:
                    mWrapper.get().handleVideoDecoderFlush();
                default:
                    break;
            }
        }
    }
}
