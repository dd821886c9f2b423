/*
 * Drives a hardware video decoder wrapper one compressed frame at a time and reports results
 * through a listener. The current VideoHeader and output Surface are kept here; changing the
 * header, the mime or the surface can restart the decoder, and each reset clears mIsInputConfig so
 * the header bytes are sent again before the next frame. decode() turns the wrapper's integer
 * result into one of these outcomes: queue full, retry, fatal error, format change or rendered
 * frame. Any exception inside decode releases and drops the wrapper, after which decode returns
 * false. start/stop bracket an average-delay log, and printLog returns the counters and zeroes
 * them.
 */
package com.selranor.harddecode;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.selranor.decode.api.config.DecodeConfig;
import com.selranor.decode.api.data.OMXDecoderData;
import com.selranor.decode.api.data.VideoHeader;
import com.selranor.decode.api.utils.DecodeUtils;
import com.selranor.sdk.api.log.JLog;

import java.util.Arrays;

/**
 * mIsInputConfig is false whenever the header in mVideoHeader still has to be pushed before the
 * next frame.
 */
@TargetApi(value = 16)
class HardVideoDecoderCore {
    private static final String TAG = "decode/HardVideoDecoderCore";
    private static final int VIDEO_CODEC_H264 = 200;
    private static final int VIDEO_CODEC_H265 = 201;
    /**
     * The cap applies to consecutive retry results; once reached, the next decode call throws
     * after its decodeRender, even if that call produced output.
     */
    private static final int MAX_TRY_AGAIN_TIME = 120;
    private static final int MAX_REBUILD_CODEC_TIME = 2;
    /**
     * Any result at or below this value counts as a rejected input, including -101, -102, -999 and
     * -1002, which later checks also handle.
     */
    private static final int QUEUE_INPUTBUFFER_FAIL = -100;
    private long mInputCount;
    private long mOutputCount;
    private long mDequeueFailCount;
    private long mThrowBFrameCount;
    private long mDeQueueInputBufferFailCount;
    private Surface mOutputSurface;
    private boolean mPrintDelayLog = false;
    private boolean mIsInputConfig = false;
    private boolean mIsFirstOutput = false;
    /**
     * Chooses the error code that onVideoDecoderErr reports: 200 when true, 0 when false.
     */
    private boolean mIsHevcHardDecode = false;
    private int mTryAgainTime = 0;
    private int mRebuildCodecTime = 0;
    /**
     * mTotDelay and mTotOutputCount feed the average logged by stop().
     */
    private long mTotDelay;
    private long mTotOutputCount;
    private MediaFormat mOutputFormat;
    private LJHardDecodeImpl mLJDecoderwrapper;
    private VideoHeader mVideoHeader;
    /**
     * Default listener with empty bodies, so decode can call callbacks before a real listener is
     * set.
     */
    private VideoDecoderListener mVideoDecoderListener = new VideoDecoderListener() {
        @Override
        public void onDecodeTryAgainTooMuch() {

        }

        @Override
        public void onOutputFormatChanged(MediaFormat format) {

        }

        @Override
        public void onRenderedPtsChanged(long pts, long syncms, long lateMs) {

        }

        @Override
        public void onCodecException(Exception e) {

        }

        @Override
        public void onDecodeError(int errCode) {

        }

        @Override
        public void onFirstFrameDecoded() {

        }
    };

    private boolean mLowDelayMode = false;

    /**
     * Appended to every log line from this instance.
     */
    private String mDescription = " ";
    private boolean mResetDecoderIfSizeChanged = true;

    public interface VideoDecoderListener {
        void onDecodeTryAgainTooMuch();

        void onOutputFormatChanged(MediaFormat newFormat);

        void onRenderedPtsChanged(long pts, long syncms, long lateMs);

        void onCodecException(Exception e);

        void onDecodeError(int errCode);

        void onFirstFrameDecoded();
    }

    /**
     * The header is only stored here; its bytes reach the decoder on the first decode call.
     */
    public HardVideoDecoderCore(DecodeConfig config, VideoHeader header) {
        mVideoHeader = header;
        mLJDecoderwrapper = new LJHardDecodeImpl(config.videoFormat, config.isLowLatency);
        JLog.info(TAG, "constructor config:" + config + mDescription);

    }

    private void initCountParam() {
        mInputCount = mOutputCount = mDequeueFailCount = mThrowBFrameCount = mDeQueueInputBufferFailCount = 0;
    }

    private void onVideoDecoderErr() {
        // The code follows the mime most recently set through setVideoHeader or setVideoMIME, but
        // some reset paths clear the flag first and then report 0.
        int errorCode = mIsHevcHardDecode ? 200 : 0;

        if (mVideoDecoderListener != null) {
            mVideoDecoderListener.onDecodeError(errorCode);
        }
    }

    @SuppressLint("NewApi")
    private void setExtraHeader(byte[] headData) {
        JLog.info(TAG, "setExtraHeader head len = " + headData.length + ", data:" + Arrays.toString(headData) + mDescription);
        if (mLJDecoderwrapper == null) {
            JLog.info(TAG, "setExtraHeader no mDecoder" + mDescription);
            return;
        }
        // A negative result reports an error through the listener, but mIsInputConfig is still set
        // by the caller, so the header is not retried.
        if (mLJDecoderwrapper.setExtraHeader(headData, 2000) < 0) {
            onVideoDecoderErr();
        }

    }

    /**
     * Returns true when this frame needs no further feeding: it was queued, or it was rejected on
     * a full queue but judged a non-reference frame and counted as thrown. Returns false for a
     * rejected reference frame or on any error.
     */
    public boolean decode(OMXDecoderData omxDecoderData) {
        try {
            if (mLJDecoderwrapper == null) {
                JLog.info(TAG, "mMediaCodec is null" + mDescription);
                return false;
            }

            if (!mIsInputConfig) {
                setExtraHeader(mVideoHeader.mData);
                mIsInputConfig = true;
            }

            boolean hasInputData = false;
            // The first pass waits 10 ms; low-delay drain passes use 3 ms.
            long timeoutUs = 10 * 1000;
            boolean tryEncodeDataAgain = false;
            while (true) {
                mLJDecoderwrapper.setDequeTimeout(timeoutUs);

                int ret;
                if (!tryEncodeDataAgain) {
                    //call to input data if there is one
                    ret = mLJDecoderwrapper.decodeRender(
                            omxDecoderData.mDataToDecode,
                            omxDecoderData.mLen,
                            (int) omxDecoderData.mUserGroupId,
                            System.currentTimeMillis() * 1000);
                } else {
                    // Drain passes send no buffer, so the same frame is never queued twice.
                    ret = mLJDecoderwrapper.decodeRender(null, 0, 0, 0);
                }
                // Example: ret -100 with a non-reference frame gives fail+1 and throw+1 and
                // returns true; with a reference frame it returns false.
                if (ret <= QUEUE_INPUTBUFFER_FAIL) { //队列已经满了，无法再送数据
                    ++mDequeueFailCount;
                    ++mDeQueueInputBufferFailCount;
                    //当前队列满了，判断是否可以抛B帧
                    boolean isNoReferenceFrame = DecodeUtils.isNoReferenceFrame(omxDecoderData.mDataToDecode, omxDecoderData.mCodec);
                    if (isNoReferenceFrame) {
                        mThrowBFrameCount++;
                        hasInputData = true;
                    } else {
                        hasInputData = false;
                    }
                } else if (!tryEncodeDataAgain) { //成功填充数据
                    hasInputData = true;
                    mDeQueueInputBufferFailCount = 0;
                    mInputCount++;
                }

                if (ret == -999 || ret == -1002 || mTryAgainTime >= MAX_TRY_AGAIN_TIME) {
                    throw new IllegalStateException("decode failed");
                }

                // These results return without reading output, and each such call adds one to
                // mTryAgainTime. Because -101 also passed the queue-full branch, the return value
                // reflects its non-reference check.
                if (ret == -1 || ret == -101) {
                    mTryAgainTime++;
                    return hasInputData;
                }

                // On -2 or -102, the new format is fetched, logged and passed to the listener
                // before the frame bookkeeping below.
                boolean isFormatChange = ret == -2 || ret == -102;
                if (isFormatChange) {
                    mOutputFormat = mLJDecoderwrapper.getOutputFormat();
                    JLog.info(TAG, "output format changed, (w:" + mOutputFormat.getInteger(MediaFormat.KEY_WIDTH) + " h:" +
                            mOutputFormat.getInteger(MediaFormat.KEY_HEIGHT) + " format:" +
                            mOutputFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT) + ")" + mDescription);
                    mVideoDecoderListener.onOutputFormatChanged(mOutputFormat);
                }
                // Every result that is not a retry ends the retry streak.
                mTryAgainTime = 0;

                // Every result that reaches this point counts toward totals and mOutputCount,
                // including format-change and queue-full codes other than -101.
                long pts = mLJDecoderwrapper.getRenderPts();
                long decodeDelay = mLJDecoderwrapper.getDecodeDelay();
                long frameId = mLJDecoderwrapper.getFrameId();
                mTotDelay += decodeDelay;
                mTotOutputCount++;
                // The listener's pts argument receives frameId, and pts is divided down from
                // microseconds; for example, 33000 becomes 33.
                if (!isFormatChange && frameId != 0) {
                    mVideoDecoderListener.onRenderedPtsChanged(frameId, pts / 1000, decodeDelay);
                } else {
                    JLog.info(TAG, "isFormatChanged pts=" + pts / 1000 + " frameId=" + frameId + mDescription);
                }
                if (mPrintDelayLog) {
                    JLog.info(TAG, "decodeDelay pts=" + pts / 1000 + " delay=" + decodeDelay + mDescription);
                }
                if (!mIsFirstOutput) {
                    mVideoDecoderListener.onFirstFrameDecoded();
                    mIsFirstOutput = true;
                }
                ++mOutputCount;
                // In low-delay mode the loop keeps polling for output without input until a retry
                // result returns or an exception occurs.
                if (mLowDelayMode) {
                    // keep draining output without feeding new input
                    tryEncodeDataAgain = true;
                    timeoutUs = 3000;
                    continue;
                }
                return hasInputData;
            }
        } catch (Exception e) {
            JLog.error(TAG, "decode exception:" + e + mDescription);
            JLog.error(TAG, Log.getStackTraceString(e) + mDescription);

            mLJDecoderwrapper.release();
            mLJDecoderwrapper = null;
            mIsHevcHardDecode = false;
            onVideoDecoderErr();
            return false;
        }
    }

    /**
     * Only isNeedResetDecoder reads this flag.
     */
    public void enableResetDecoderIfSizeChanged(boolean enable) {
        JLog.info(TAG, "enableResetDecoderIfSizeChanged enable= " + enable + mDescription);
        this.mResetDecoderIfSizeChanged = enable;
    }

    public void flush() {
        if (mLJDecoderwrapper == null) {
            JLog.info(TAG, "Decoder is null" + mDescription);
            return;
        }
        mLJDecoderwrapper.flush();
    }

    /**
     * Counts since the last printLog or counter reset.
     */
    public long getOutputCount() {
        return mOutputCount;
    }

    /**
     * judging whether video format change
     *
     * @param videoHeader the new header of decoder
     * @return true if video header changes, or if resolution changes and reset on size change is enabled
     */

    public boolean isNeedResetDecoder(VideoHeader videoHeader) {
        // A missing stored header, or one that fails equalsMine, always forces a reset.
        if (mVideoHeader == null || !videoHeader.equalsMine(mVideoHeader)) {
            return true;
        }

        // A header that passes equalsMine but fails equals is treated as a size change; whether it
        // causes a reset follows mResetDecoderIfSizeChanged.
        if (mVideoHeader != null && !videoHeader.equals(mVideoHeader)) {
            JLog.info(TAG, "Video size changed old" + mVideoHeader + " new:" + videoHeader + " reset:" + mResetDecoderIfSizeChanged);

            return mResetDecoderIfSizeChanged;
        }

        return false;
    }

    /**
     * Returns a snapshot, then zeroes four counters; mDeQueueInputBufferFailCount is left
     * unchanged.
     */
    public String printLog() {
        String logStr = " in:" + mInputCount +
                " fail:" + mDequeueFailCount +
                " th:" + mThrowBFrameCount +
                " out:" + mOutputCount;
        mInputCount = 0;
        mOutputCount = 0;
        mDequeueFailCount = 0;
        mThrowBFrameCount = 0;
        return logStr;
    }

    /**
     * Restarts with the stored header and requires a non-null wrapper; unlike the other methods,
     * it has no null check.
     */
    public void reCreateCodec() {
        JLog.info(TAG, "reCreateCodec" + mDescription);
        initCountParam();
        mTryAgainTime = 0;
        mIsInputConfig = false;
        // With this flag cleared, a failed restart reports code 0.
        mIsHevcHardDecode = false;

        if (mOutputSurface != null)
            mLJDecoderwrapper.setOutputSurface(mOutputSurface);
        if (mLJDecoderwrapper.restartDecoder(
                DecodeUtils.getCodecIDbyMime(mVideoHeader.mMime),
                mVideoHeader.mWidth, mVideoHeader.mHeight) < 0) {
            onVideoDecoderErr();
        }
    }

    /**
     * A second call skips the release because the wrapper is already null.
     */
    public void release() {
        if (mLJDecoderwrapper != null) {
            mLJDecoderwrapper.release();
        }
        mLJDecoderwrapper = null;
        mRebuildCodecTime = 0;
        mTryAgainTime = 0;
        mIsInputConfig = false;
        mIsHevcHardDecode = false;
    }

    /**
     * Passing the current surface again does nothing. The first surface is only attached, while a
     * later one also restarts the decoder, and only when the mime maps to a positive codec id.
     */
    public void setOffscreenSurface(Surface surface) {
        JLog.info(TAG, "setOffscreenSurface surface = " + surface + " mime:" + mVideoHeader.mMime + mDescription);
        if (mOutputSurface != null && mOutputSurface.equals(surface)) {
            JLog.info(TAG, "setOffscreenSurface mOutputSurface.equals(surface)");
            return;
        }
        // Read before the field is overwritten, because it decides whether a restart is needed.
        final boolean firstSurface = mOutputSurface == null;
        // Stored even when no wrapper exists, so reCreateCodec and setVideoHeader can attach it
        // later.
        mOutputSurface = surface;
        mTryAgainTime = 0;
        initCountParam();
        int codecId = DecodeUtils.getCodecIDbyMime(mVideoHeader.mMime);
        if (codecId > 0 && mLJDecoderwrapper != null) {
            mIsInputConfig = false;
            mLJDecoderwrapper.setOutputSurface(mOutputSurface);

            if (!firstSurface) {
                if (mLJDecoderwrapper.restartDecoder(codecId, mVideoHeader.mWidth, mVideoHeader.mHeight) < 0) {
                    onVideoDecoderErr();
                }
            }
        }
    }

    /**
     * Only this method synchronizes; decode reads the field without a lock.
     */
    synchronized public void setVideoDecoderListener(VideoDecoderListener listener) {

        JLog.info(TAG, "setVideoDecoderListener:" + listener + mDescription);
        mVideoDecoderListener = listener;
    }

    public void setVideoHeader(VideoHeader videoHeader) {
        JLog.info(TAG, "setVideoHeader videoHeader = " + videoHeader + mDescription);
        mTryAgainTime = 0;
        initCountParam();

        if (DecodeUtils.getCodecIDbyMime(videoHeader.mMime) == 1) {
            mIsHevcHardDecode = true;
        } else {
            mIsHevcHardDecode = false;
        }

        // A restart needs a surface, a wrapper and a header change. Otherwise a new header with
        // data is only marked for resending on the next decode.
        if (mOutputSurface != null && mLJDecoderwrapper != null && isNeedResetDecoder(videoHeader)) {
            JLog.info(TAG, "re create media codec videoHeader:" + videoHeader + " old:" + mVideoHeader + mDescription);
            mIsInputConfig = false;
            mLJDecoderwrapper.setOutputSurface(mOutputSurface);
            if (mLJDecoderwrapper.restartDecoder(
                    DecodeUtils.getCodecIDbyMime(videoHeader.mMime), videoHeader.mWidth, videoHeader.mHeight) < 0) {
                onVideoDecoderErr();
            }
        } else {
            JLog.info(TAG, "setVideoHeader update config to decoder" + mDescription);
            if (videoHeader.mData != null) {
                mIsInputConfig = false;
            }
        }

        // Assigned last, because isNeedResetDecoder above compares against the old header.
        mVideoHeader = videoHeader;

    }

    public void setVideoMIME(String mime) {
        // The old mime is captured first, because the shared header object is changed in place on
        // the next line.
        String oldMime = mVideoHeader.mMime;
        mVideoHeader.mMime = mime;
        JLog.info(TAG, "setVideoMIME: " + mime + mDescription);
        mTryAgainTime = 0;
        initCountParam();
        if (DecodeUtils.getCodecIDbyMime(mime) == 1) {
            mIsHevcHardDecode = true;
        } else {
            mIsHevcHardDecode = false;
        }

        // A restart happens only if the mime actually changed and both a surface and a wrapper
        // exist.
        if (mOutputSurface != null && mLJDecoderwrapper != null && !oldMime.equals(mVideoHeader.mMime)) {
            JLog.info(TAG, "create media codec videoMIME:" + mime + " old:" + oldMime + mDescription);
            mIsInputConfig = false;
            mLJDecoderwrapper.setOutputSurface(mOutputSurface);

            int ret = mLJDecoderwrapper.restartDecoder(
                    DecodeUtils.getCodecIDbyMime(mVideoHeader.mMime),
                    mVideoHeader.mWidth, mVideoHeader.mHeight);
            if (ret < 0) {
                onVideoDecoderErr();
            }
        }
    }

    /**
     * Dropped silently when the wrapper is gone.
     */
    public void setVideoRenderMinPts(long minVideoPtsInQueue) {
        if (mLJDecoderwrapper != null) {
            mLJDecoderwrapper.setVideoRenderMinPts(minVideoPtsInQueue);
        }

    }

    /**
     * Resetting mIsFirstOutput makes the next output fire onFirstFrameDecoded again.
     */
    public void start() {
        JLog.info(TAG, "start" + mDescription);
        mIsFirstOutput = false;
        mTotDelay = 0;
        mTotOutputCount = 0;
    }

    public void stop() {
        // Example: 900 ms of total delay over 30 outputs logs avgDelay=30; a session with no
        // outputs logs nothing.
        if (mTotDelay > 0 && mTotOutputCount > 0) {
            JLog.info(TAG, "stop avgDelay=" + mTotDelay / mTotOutputCount + mDescription);
        }
        mIsFirstOutput = false;
        mTotDelay = 0;
        mTotOutputCount = 0;
    }
}
