/*
 * Wraps an Android MediaCodec video decoder that is fed whole compressed frames as byte arrays. A
 * caller constructs it, optionally sets an output surface and codec header bytes, then calls
 * startDecoder or restartDecoder, which builds the input format and creates, configures and starts
 * the codec. Each call to decode or decodeRender then pushes one frame and pulls at most one
 * output. decode hands the output index back for getOutputBuffer, getOutputImage or releaseBuffer,
 * while decodeRender releases the output itself, rendering or dropping it, and records per-frame
 * latency. A timer thread logs and resets counters every second under the same lock as the decode
 * calls, and release stops it.
 */
package com.selranor.harddecode;

import android.annotation.SuppressLint;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.selranor.decode.api.utils.DecodeUtils;
import com.selranor.sdk.api.log.JLog;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LJHardDecodeImpl {
    private static final String TAG = "LJHardDecodeImpl";
    
    private MediaCodec mMediaCodec;
    private String mMimeType;
    private Surface mOutputSurface;
    private MediaFormat mOutputFormat;
    private MediaFormat mInputFormat;
    private byte[] mExtraData;
    
    //input ByteBuffers
    private ByteBuffer[] mInputBuffers;
    //output bufferinfo
    private MediaCodec.BufferInfo mOutputBufferInfo;
    
    // 在异步超时时间内是否还是没有发现extradata，就不再等待。
    private int mInputExtraDataTimeoutInMs = 5000;
    /**
     * Set once the header bytes were queued as codec config. setExtraHeader clears it so that the
     * next decodeRender queues them again.
     */
    private boolean mIsInputExtrData = false;
    
    /**
     * decodeRender drops frames unrendered while their pts in milliseconds is below this value. 0
     * disables the check, and rendering any frame resets it to 0.
     */
    private long mRenderMinPts = 0;
    
    /**
     * Both maps are keyed by input pts in milliseconds (pts / 1000): this one holds the wall-clock
     * time the frame was queued, the next one the caller's frame id. stat and getFrameId remove an
     * entry when the matching output appears, and releaseBuffer clears both maps.
     */
    private Map<Long, Long> mInputTimes = new HashMap<>();
    private Map<Long, Long> mFrameIdTimes = new HashMap<Long, Long>();

    private long mDequeTimeOut = 30000;
    private long mDecodeDelay;
    private long mMaxDecodeDelay;
    private long mTotalDecodeDelay;
    private long mTotalDecodeCnt;
    
    private Timer mLogTimer;
    /**
     * Per-second counters, zeroed by printDecodeInfo after each log line. The delay totals above
     * are cumulative and never reset.
     */
    private long mInputCount;
    private long mOutputCount;
    private long mDequeueFailCount;
    private long mReleaseCount;
    private boolean mIsLowLatency = false;
    /**
     * Index of the first input buffer granted in low-latency mode, or -1 until one is granted.
     */
    private int mUsedInputBufferIndex = -1;
    
    /**
     * The timer starts here and fires printDecodeInfo every second on its own thread until release
     * cancels it.
     */
    public LJHardDecodeImpl(int codecID, boolean isLowLatency) {
        JLog.debug(TAG, "new LJAndroidHardDecoder");
        mMimeType = DecodeUtils.getDecodeMimeType(codecID);
        mOutputBufferInfo = new MediaCodec.BufferInfo();
        
        mInputCount = 0;
        mOutputCount = 0;
        mDequeueFailCount = 0;
        mReleaseCount = 0;
        mIsLowLatency = isLowLatency;
        
        mInputTimes.clear();
        mFrameIdTimes.clear();
        mLogTimer = new Timer();
        mLogTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                printDecodeInfo();
            }
        },1000,1000);
    }
    
    /**
     * Requires mInputFormat, which startDecoder or restartDecoder sets. Rate, priority and the
     * optional low-latency key are added before configure, because configure consumes the format
     * at that point. configure also reads mOutputSurface, so a surface must be set beforehand for
     * surface output. On any failure mMediaCodec ends as null, which every decode call checks.
     */
    private void createMediaCodec() {
        try {
            String mimeType = mInputFormat.getString(MediaFormat.KEY_MIME);
            String codecName = MediaCodecListCompat.chooseBestCodecInfo(0, mimeType, false, mIsLowLatency);
            if (codecName == null) {
                throw new Exception("no codec found");
            }

            mMediaCodec = MediaCodec.createByCodecName(codecName);
            
            JLog.info(TAG, "Set KEY_OPERATING_RATE MAX");
            mInputFormat.setInteger(MediaFormat.KEY_OPERATING_RATE, 60);
            //该字段用于设置解码优先级，0代表实时优先解码，1代表尽量优先解码。
            mInputFormat.setInteger(MediaFormat.KEY_PRIORITY, 0);
            
            setLowLatency(mMediaCodec, mimeType);
            JLog.info(TAG, "createMediaCodec format:" + mInputFormat.toString());
            mMediaCodec.configure(mInputFormat, mOutputSurface, null, 0);
            mMediaCodec.start();

            mInputBuffers = mMediaCodec.getInputBuffers();

            JLog.info(TAG, "createMediaCodec success surface:" + mOutputSurface);
            JLog.info(TAG, "createMediaCodec success codec name:" + mMediaCodec.getName());
            JLog.info(TAG, "createMediaCodec mInputBuffers size:" + 
                mInputBuffers.length + Arrays.toString(mInputBuffers));
        } catch (Exception e) {
            JLog.error(TAG, "createMediaCodec failed:" + 
                Log.getStackTraceString(e));
            // When createByCodecName never succeeded, mMediaCodec is still null from
            // releaseMediaCodec, so this call throws and the inner catch absorbs it.
            try {
                mMediaCodec.release();
            } catch (Exception e2) {
                JLog.error(TAG, "releaseMediaCodec failed:" + Log.getStackTraceString(e2));
            }
            mMediaCodec = null;
        }
    }

    /**
     * Called at the top of every decodeRender and does nothing once the header was accepted.
     * Otherwise it polls for an input buffer every 20 microseconds until one appears or
     * timeoutInMs elapses, so a single call can block up to that long. The header is queued with
     * BUFFER_FLAG_CODEC_CONFIG and a wall-clock timestamp in microseconds.
     */
    private void innerSetExtraHeader(byte[] extraData, int timeoutInMs) {
        if (mIsInputExtrData) {
            return;
        }
        
        if (mMediaCodec == null) {
            JLog.error(TAG, "innerSetExtraHeader no mDecoder");
            return;
        }
        
        if (extraData == null) {
            JLog.error(TAG, "innerSetExtraHeader extraData == null");
            return;
        }
        
        long time = System.currentTimeMillis();
        ByteBuffer buf;
        int index;
        try {
            do {
                index = mMediaCodec.dequeueInputBuffer(20);
                JLog.info(TAG, "innerSetExtraHeader index = " + index);
                if (index >= 0) {
                    buf = mInputBuffers[index];
                    if (buf != null) {
                        buf.clear();
                        buf.put(extraData);
                        mMediaCodec.queueInputBuffer(index, 0, extraData.length,
                            System.currentTimeMillis() * 1000,
                                MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                        mIsInputExtrData = true;
                        JLog.info(TAG, "innerSetExtraHeader done index:" + index + " len:" + extraData.length);
                    } else {
                        JLog.debug(TAG, "innerSetExtraHeader buf==null inputBuffers:" + mInputBuffers +
                            " index:" + index);
                        // A null slot refreshes the buffer array and returns without setting the
                        // flag, so the next decodeRender tries again.
                        mInputBuffers = mMediaCodec.getInputBuffers();
                        JLog.debug(TAG, "innerSetExtraHeader getInputBuffers:" + mInputBuffers);
                    }
                    return;
                } else if (System.currentTimeMillis() - time >
                        timeoutInMs) {
                    JLog.error(TAG, "innerSetExtraHeader fail timeout");
                    return;
                } else {
                    JLog.error(TAG, "innerSetExtraHeader fail");
                }
            } while (true);
        } catch (Exception e) {
            JLog.error(TAG, "innerSetExtraHeader fail:" + Log.getStackTraceString(e));
        }
    }
    
    /**
     * stop precedes release. The fields are nulled even if either call throws, so later calls see
     * no codec.
     */
    private void releaseMediaCodec() {
        JLog.info(TAG, "releaseMediaCodec:" + mMediaCodec );
        if (mMediaCodec != null) {
            try {
                mMediaCodec.stop();
                mMediaCodec.release();
            } catch (Exception e) {
                JLog.error(TAG, "releaseMediaCodec fail:" + Log.getStackTraceString(e));
            }
            mMediaCodec = null;
            mInputBuffers = null;
        }
    }
    
    /**
     * Acts only on API 30 and later and writes to mInputFormat rather than to the codec, so it
     * must run before configure.
     */
    private void setLowLatency(MediaCodec mc, String mimeType) {
        if (Build.VERSION.SDK_INT < 30) {
            return;
        }

        MediaCodecInfo.CodecCapabilities info = mc.getCodecInfo().getCapabilitiesForType(mimeType);
        if (info.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_LowLatency)) {

            mInputFormat.setInteger(MediaFormat.KEY_LOW_LATENCY, 1);
            JLog.info(TAG, "MediaCodec support lowLatency, set it to 1");
        }
    }
    
    /**
     * Counts one output and gets its latency by removing the input time stored under the same
     * millisecond pts. Example: a frame queued at wall time 1000 with pts 33000 µs is stored under
     * key 33; its output at wall time 1012 gives mDecodeDelay 12. An output with no matching entry
     * sets the delay to 0 but still counts in mTotalDecodeCnt.
     */
    private void stat() {
        mOutputCount++;
        mTotalDecodeCnt++;
        Long time = mInputTimes.remove(mOutputBufferInfo.presentationTimeUs / 1000L);
        if (time != null) {
            mDecodeDelay = System.currentTimeMillis() - time;
            if (mDecodeDelay > mMaxDecodeDelay) {
                mMaxDecodeDelay = mDecodeDelay;
            }
            mTotalDecodeDelay += mDecodeDelay;
        } else {
            mDecodeDelay = 0;
        }
    }

    /**
     * Returns an output index of 0 or more, which the caller must pass to releaseBuffer. Returns
     * -1002 with no codec, -100 when no input buffer is free within 10 ms, -1 when no output is
     * ready within 10 ms, and -999 after an exception, which also releases the codec.
     */
    public synchronized int decode(byte[] inBuf, int size, long pts) {
        if (null == this.mMediaCodec) {
            return -1002;
        }

        try {
            int index = this.mMediaCodec.dequeueInputBuffer(10000L);

            if (index < 0) {
                mDequeueFailCount++;
                return -100;
            }

            ByteBuffer buf = mInputBuffers[index];
            
            if (buf != null) {
                buf.clear();
                buf.put(inBuf);
                
                // The whole array is copied into the buffer, but only size bytes are declared to
                // the codec.
                this.mMediaCodec.queueInputBuffer(index, 0, size, pts, 0);
                mInputCount++;
                
            } else {
                JLog.debug(TAG, "decode buf==null inputBuffers:" + mInputBuffers +
                    " index:" + index);
                mInputBuffers = this.mMediaCodec.getInputBuffers();
                JLog.debug(TAG, "decode getInputBuffers:" + mInputBuffers);
            }

            // Buffer-change notices and unknown negative codes loop again, and a format change
            // stores the new output format before looping. Only a real index or try-again-later
            // ends the loop.
            while (true) {
                int oindex = this.mMediaCodec.dequeueOutputBuffer(this.mOutputBufferInfo, 10000L);
                if (oindex >= 0) {
                    mOutputCount++;
                    return oindex;
                } else if (oindex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    JLog.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                } else if (oindex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    this.mOutputFormat = this.mMediaCodec.getOutputFormat();
                    continue; 
                } else if (oindex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    JLog.debug(TAG, "dequeueOutputBuffer error: " + oindex);
                } else {
                    return oindex;
                }
            }

        } catch (Exception e) {
            JLog.error(TAG, "decode exception:" + Log.getStackTraceString(e));
            this.mMediaCodec.release();
            this.mMediaCodec = null;
            return -999;
        }
    }

    /**
     * Queues one frame, or none when inBuf is null, and renders at most one output itself. The
     * result gains -100 when no input slot was free within 2 ms and -2 when the output format
     * changed during this call, and loses 1 when no output was ready. Examples: no input slot, a
     * format change and a rendered frame give -102; no input slot and no output give -101.
     */
    @SuppressLint("WrongConstant")
    public synchronized int decodeRender(byte[] inBuf, int size, int frame_id, long pts) {
        if (null == this.mMediaCodec) {
            return -1002;
        }

        try {
            innerSetExtraHeader(mExtraData, mInputExtraDataTimeoutInMs);
            int status = 0;
            // 输出格式变化后，成功输出时返回值附加 -2
            int formatStatus = 0;
            if (inBuf != null) {
                // Taken before waiting for an input slot, so the delay that stat records includes
                // that wait.
                long time = System.currentTimeMillis();
                int index = this.mMediaCodec.dequeueInputBuffer(2000L);
                // 低延迟模式下（非海思解码器）只允许使用同一个输入缓冲区
                if (mIsLowLatency && !mMediaCodec.getName().contains("hisi")) {
                    // The first index granted is remembered. A different index is handed back to
                    // the codec as an empty buffer, and the call returns -1000 without queueing
                    // the frame.
                    if (index >= 0) {
                        if (mUsedInputBufferIndex == -1) {
                            mUsedInputBufferIndex = index;
                        } else {
                            if (index != mUsedInputBufferIndex) {
                                JLog.error(TAG, "inputBufferIndex " + 
                                    index + " mUsedInputBufferIndex " + mUsedInputBufferIndex);
                                mMediaCodec.queueInputBuffer(index, 0, 0, 0, 0);
                                return -1000;
                            }
                        }
                    }
                }
                if (index < 0) {
                    status -= 100;
                    mDequeueFailCount++;
                } else {
                    ByteBuffer buf = mInputBuffers[index];
                    if (buf != null) {
                        buf.clear();
                        buf.put(inBuf);
                        mMediaCodec.queueInputBuffer(index, 0, size, pts, 0);
                        mInputCount++;
                        mInputTimes.put(pts / 1000, time);  // pts：微秒
                        // Two frames whose pts fall in the same millisecond share a key, so the
                        // later one overwrites the earlier.
                        mFrameIdTimes.put(pts / 1000, (long)(frame_id));
                    } else {
                        JLog.debug(TAG, "decode buf==null inputBuffers:" + 
                            Arrays.toString(mInputBuffers) +
                            " index:" + index);
                        mInputBuffers = mMediaCodec.getInputBuffers();
                        JLog.debug(TAG, "decode getInputBuffers:" + 
                             Arrays.toString(mInputBuffers));
                    }

                }
            }
            while (true) {
                int oindex = mMediaCodec.dequeueOutputBuffer(mOutputBufferInfo, 2000L);
                if (oindex >= 0) {
                    mReleaseCount++;
                    stat();
                    if (mOutputBufferInfo.presentationTimeUs / 1000 < mRenderMinPts && mRenderMinPts > 0) {
                        JLog.info(TAG, "mRenderMinPts:" + mRenderMinPts + " > curframepts:" + mOutputBufferInfo.presentationTimeUs / 1000);
                        mMediaCodec.releaseOutputBuffer(oindex, false);
                    } else {
                        mRenderMinPts = 0;
                        // Rendering with the current System.nanoTime() presents the frame at once.
                        mMediaCodec.releaseOutputBuffer(oindex, System.nanoTime());
                    }
                    return status + formatStatus;
                } else if (oindex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    JLog.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                    continue;
                } else if (oindex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    JLog.info(TAG, "output format changed");
                    mOutputFormat = mMediaCodec.getOutputFormat();
                    formatStatus = -2;
                    continue; // note:,通知后再重新尝试.
                } else {
                    // Any other negative code, usually try-again-later, ends the call with no
                    // output.
                    return status - 1;
                }
            }

        } catch (Exception e) {
            JLog.error(TAG, "decode exception:" + Log.getStackTraceString(e));
            this.mMediaCodec.release();
            this.mMediaCodec = null;
            return -999;
        }
    }
    
    /**
     * Not synchronized with the decode calls. MediaCodec.flush discards the queued input and
     * pending output.
     */
    public void flush() {
        if (mMediaCodec != null) {
            JLog.info(TAG, "mediacodec flush");
            mMediaCodec.flush();
        } else {
            JLog.error(TAG, "mMediaCodec is null");
        }
    }
    
    /**
     * Divides the cumulative delay by every output that stat counted, including outputs whose
     * delay was 0 for lack of a matching input time. Example: delays 10 and 20 plus one unmatched
     * output give 30 / 3 = 10.
     */
    public long getAvgDecodeDelay() {
        if (mTotalDecodeCnt > 0) {
            return mTotalDecodeDelay / mTotalDecodeCnt;
        }
        return 0;
    }

    public long getDecodeDelay() {
        return mDecodeDelay;
    }
    
    /**
     * Consumes the frame id stored under the latest output's millisecond pts, so a second call for
     * the same output returns 0. Only decodeRender stores ids.
     */
    public long getFrameId() {
        Long id = mFrameIdTimes.remove(mOutputBufferInfo.presentationTimeUs / 1000);
        if (id == null) {
            JLog.error(TAG, "getFrameId fail: time is " + 
                mOutputBufferInfo.presentationTimeUs / 1000);
            return 0;
        } else {
            return id;
        }
    }
    
    public long getMaxDecodeDelay() {
        return mMaxDecodeDelay;
    }
    
    /**
     * Byte access is offered only when there is no output surface. With a surface, or with no
     * codec, this returns null.
     */
    public ByteBuffer getOutputBuffer(int index) {
        if (mMediaCodec != null && mOutputSurface == null) {
            return mMediaCodec.getOutputBuffer(index);
        } else {
            return null;
        }
    }
    
    /**
     * Copies the bytes between position and limit into a new array and leaves the buffer's
     * position at its limit.
     */
    public byte[] getOutputBufferData(int index) {
        ByteBuffer byteBuffer = getOutputBuffer(index);

        byte[] byteArray = new byte[byteBuffer.limit() - byteBuffer.position()];
        byteBuffer.get(byteArray);
        
        return byteArray;
    }
    
    public MediaFormat getOutputFormat() {
        return mOutputFormat;
    }
    
    /**
     * Valid only for an index returned by decode and not yet released.
     */
    public Image getOutputImage(int index) {
        return mMediaCodec.getOutputImage(index);
    }
    
    /**
     * Returns the presentation time, in microseconds, of the last dequeued output, or 0 once
     * release has nulled the info.
     */
    public long getRenderPts() {
        if (mOutputBufferInfo != null) {
            return mOutputBufferInfo.presentationTimeUs;
        } else {
            return 0;
        }
    }
    
    /**
     * Scans all decoders, hardware or software alike, for a case-insensitive MIME match,
     * independent of the current codec.
     */
    public boolean isFormatSupported(int format) {
        String mimeType = DecodeUtils.getDecodeMimeType(format);
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder()) {
                continue;
            }
            
            String[] types = codecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(mimeType)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Runs every second on the timer thread. It is synchronized so the counters are not reset in
     * the middle of a decode call. The average uses the cumulative totals, and only the four
     * per-second counters are zeroed.
     */
    public synchronized void printDecodeInfo() {
        long delay = 0;
        if (mTotalDecodeCnt > 0 && mTotalDecodeDelay > 0) {
            delay = mTotalDecodeDelay / mTotalDecodeCnt;
        }
        JLog.info(TAG, "decoder input:" + mInputCount + ", output: " + mOutputCount + ", dequefail: " + 
            mDequeueFailCount + ", release:" + mReleaseCount + ", avgDelay:" + delay + ", maxDelay:" +
            mMaxDecodeDelay);
        mInputCount = 0;
        mOutputCount = 0;
        mDequeueFailCount = 0;
        mReleaseCount = 0;
    }
    
    /**
     * Releases the codec, drops the surface, input format and buffer info, and cancels the log
     * timer. mOutputFormat is kept.
     */
    public int release() {
        JLog.info(TAG, "release:" + mMediaCodec);
        releaseMediaCodec();
        mOutputSurface = null;
        mInputFormat = null;
        mOutputBufferInfo = null;
        if(mLogTimer == null)
        {
            return 0;
        }
        mLogTimer.cancel();
        return 0;
    }
    
    /**
     * Clears all pending input times and frame ids, so stat and getFrameId find no match for
     * frames queued before this call. With a surface set, the buffer is rendered on release;
     * without one it is just returned to the codec.
     */
    public synchronized void releaseBuffer(int index) {
        mInputTimes.clear();
        mFrameIdTimes.clear();
        if (mMediaCodec != null && index >= 0) {
            try {
                // 释放手机内部的buffer， 有可能是渲染
                mReleaseCount++;
                mMediaCodec.releaseOutputBuffer(index, mOutputSurface != null);
            } catch (Exception e) {
                JLog.error(TAG, "releaseBuffer exception:" +
                    Log.getStackTraceString(e));
            }
        } else {
            JLog.error(TAG, "mediacodec is null or index wrong:" + index);
        }
    }
    
    /**
     * Unlike startDecoder, takes a codec id and updates the MIME type before rebuilding, so the
     * stream can switch formats. Returns -1005 when no codec could be created.
     */
    public int restartDecoder(int codecID, int width, int height) {
        JLog.info(TAG, "restartDecoder codecID:" + codecID + "width: " + width +
            ", height:" + height);
        String mimeType = DecodeUtils.getDecodeMimeType(codecID);
        mMimeType = mimeType;
        mInputFormat = MediaFormat.createVideoFormat(mimeType, width, height);
        
        releaseMediaCodec();
        createMediaCodec();
        if (mMediaCodec == null) {
            return -1005;
        }
        return 0;
    }
    
    public void setDequeTimeout(long timeout) {
        mDequeTimeOut = timeout;
    }
    
    /**
     * Only stores the header, which the next decodeRender queues; decode never sends it. Resetting
     * the flag makes a new header go out even if an earlier one was accepted.
     */
    public int setExtraHeader(byte[] extraData, int timeoutInMs) {
        JLog.info(TAG, "setExtraHeader head len = " + extraData.length + " timeoutInMs=" + timeoutInMs);
        mExtraData = extraData;
        mInputExtraDataTimeoutInMs = timeoutInMs;
        mIsInputExtrData = false;
        return 0;
    }
    
    /**
     * The codec reads the surface at the next startDecoder or restartDecoder, through configure.
     * releaseBuffer and getOutputBuffer read it immediately.
     */
    public void setOutputSurface(Surface outputSurface) {
        JLog.info(TAG, "setOutputSurface surface = " + outputSurface);
        mOutputSurface = outputSurface;
    }
    
    /**
     * The value is compared in milliseconds against output pts / 1000.
     */
    public void setVideoRenderMinPts(long pts) {
        mRenderMinPts = pts;
    }
    
    /**
     * Uses the MIME type from the constructor or the last restartDecoder. Any existing codec is
     * released before the new one is created, and -1005 means creation failed.
     */
    public int startDecoder(int width, int height) {
        JLog.info(TAG, "startDecoder width: " + width + ", height:" + height);
        mInputFormat = MediaFormat.createVideoFormat(mMimeType, width, height);
        
        releaseMediaCodec();
        createMediaCodec();
        if (mMediaCodec == null) {
            return -1005;
        }
        return 0;
    }
}
