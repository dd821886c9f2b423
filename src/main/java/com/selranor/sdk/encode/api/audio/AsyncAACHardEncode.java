/*
 * Asynchronous MediaCodec AAC encoder. prepareEncoder, which the parent runs between creation and
 * configure, starts a background HandlerThread and installs a callback on its looper: freed input
 * indices go into mInputIndex, and encoded output is copied out to the listener. pushPcmData takes
 * one queued index under mLock and fills it, so input is accepted only as fast as the codec frees
 * buffers. getPts derives timestamps from the monotonic clock.
 */
package com.selranor.sdk.encode.api.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.selranor.sdk.api.log.JLog;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

import perf.FpsCounter;

public class AsyncAACHardEncode extends AbsAudioHardEncode {
    private static final String TAG = "AsyncAACHardEncode";
    /**
     * Filled on the handler thread and drained by pushPcmData on the caller's thread, hence a
     * concurrent queue.
     */
    private ConcurrentLinkedQueue<Integer> mInputIndex = new ConcurrentLinkedQueue<>();
    private HandlerThread mThread;
    private boolean VERBOSE = false;
    private FpsCounter mInputCounter = new FpsCounter("AInput", 0);
    private FpsCounter mOutCounter = new FpsCounter("AOutput", 0);
    private AACFileHelper mAACFileHelper ;

    @Override
    @RequiresApi(api = 23)
    public void prepareEncoder() {
        mThread = new HandlerThread("AsyncAACHardEncode", Process.THREAD_PRIORITY_BACKGROUND);
        mThread.start();

        mEncoder.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(@NonNull MediaCodec mediaCodec, int index) {
                if (VERBOSE) {
                    JLog.info(TAG, "MediaCodec.Callback onInputBufferAvailable, index=%d", index);
                }
                // Indices are queued in the order the codec frees them, and pushPcmData uses each
                // one once.
                mInputIndex.offer(index);
            }

            @Override
            public void onOutputBufferAvailable(@NonNull MediaCodec mediaCodec, int index, @NonNull MediaCodec.BufferInfo info) {
                try {
                    ByteBuffer buffer = mediaCodec.getOutputBuffer(index);
                    if (VERBOSE) {
                        MediaFormat bufferFormat = mediaCodec.getOutputFormat(index);
                        StringBuilder sb = new StringBuilder();
                        sb.append("MediaCodec.Callback onOutputBufferAvailable");
                        sb.append(" index=");
                        sb.append(index);
                        sb.append(", bufferFormat=");
                        sb.append(bufferFormat);
                    }

                    // A null buffer is released and returns early.
                    if (buffer == null) {
                        mediaCodec.releaseOutputBuffer(index, false);
                        return;
                    }

                    // Zero-size buffers carry no data and are only released.
                    if (info.size != 0) {
                        buffer.position(info.offset);
                        buffer.limit(info.offset + info.size);

                        // The output counter is given the frame size in bits, that is, bytes times
                        // 8.
                        mOutCounter.onFrame(buffer.remaining() * 8);
                        // Config buffers go to the listener flagged and with timestamp 0; normal
                        // frames get presentationTimeUs divided by 1000.
                        boolean codecConfig = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                        int length = buffer.remaining();
                        byte[] object = new byte[length];
                        buffer.get(object);

                        if (mListener != null) {
                            mListener.onEncodeData(object, length, codecConfig ? 0 : info.presentationTimeUs / 1000, codecConfig);
                        }
                    }

                    // The index is released on every path, including the catch below, so the codec
                    // gets each output buffer back.
                    mediaCodec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        // end of stream: nothing else to do
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // Release can itself throw once the codec is no longer running, so that
                        // second failure is swallowed.
                        mediaCodec.releaseOutputBuffer(index, false);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onError(@NonNull MediaCodec mediaCodec, @NonNull MediaCodec.CodecException e) {

            }


            @Override
            public void onOutputFormatChanged(@NonNull MediaCodec mediaCodec, @NonNull MediaFormat mediaFormat) {
            }
        }, new Handler(mThread.getLooper()));
    }

    @Override
    public String getAudioKeyMine() {
        return MediaFormat.MIMETYPE_AUDIO_AAC;
    }

    @Override
    public void addExtraAudioFormat(MediaFormat mediaFormat) {
        mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, mAudioEncodeConfig.aacProfile);
    }

    @Override
    public void pushPcmData(byte[] data,int len, long timeInms) {
        synchronized (mLock) {
            if (data == null || mEncoder == null) {
                JLog.error(TAG,"data == null || mEncoder == null");
                return;
            }

            Integer index = mInputIndex.poll();
            // With no free index, the chunk is dropped and logged instead of waiting.
            if (index != null) {
                ByteBuffer buffer = mEncoder.getInputBuffer(index);
                if (buffer == null) {
                    JLog.error(TAG,"buffer == null");
                    return;
                }
                // The input counter uses the whole array length, not len, times 8.
                mInputCounter.onFrame(data.length * 8);
                buffer.clear();
                buffer.position(0);
                // Only the first len bytes of data are copied into the input buffer.
                buffer.put(data, 0, len);
                // The capture timestamp is wall-clock ms times 1,000,000, so dividing by 1000
                // gives the codec microseconds.
                mEncoder.queueInputBuffer(index, 0, len, timeInms / 1000, 0);
            } else {
                JLog.error(TAG,"index == null");
            }
        }
    }

    private long mBufferDurationUs = 0;
    private long mFirstPts = 0;
    private long mCount = 0;

    public long getPTSUs() {
        return System.nanoTime() / 1000L;
    }

    private long getPts(int inputLength) {
        if (mBufferDurationUs == 0) {
            // One buffer's duration with 16-bit samples is bytes / channels / 2 / sampleRate
            // seconds; for example, 4096 bytes at 2 channels and 44100 Hz gives 23219 us. It is
            // computed once, from the first input length.
            mBufferDurationUs = (long) (1000000.0 * ((double) inputLength / mAudioEncodeConfig.channels / 2.0 / mAudioEncodeConfig.sampleRate));
        }
        // Zero means unset, so the first call anchors the base to System.nanoTime in microseconds.
        if (mFirstPts == 0) {
            mFirstPts = getPTSUs();
        }

        mCount++;
        // Each call moves pts one buffer duration further from the base; if the clock has run more
        // than 300 ms ahead, the base shifts forward so pts lands at about now.
        long pts = mFirstPts + mCount * mBufferDurationUs;
        if (getPTSUs() - pts > 300000) {
            mFirstPts += (getPTSUs() - pts);
            pts = mFirstPts + mCount * mBufferDurationUs;
        }
        return pts;
    }

    @Override
    public void start(AudioEncodeConfig audioEncodeConfig) {
        super.start(audioEncodeConfig);
        // A new file helper is built on each start from this config, so its ADTS headers follow
        // the encoder settings.
        mAACFileHelper = new AACFileHelper(audioEncodeConfig);
    }
}
