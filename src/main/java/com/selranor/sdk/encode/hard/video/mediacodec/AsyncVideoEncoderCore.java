/*
 * Runs a video MediaCodec encoder in asynchronous mode by registering a callback in
 * prepareEncoder, which the base start calls before configure. For each non-empty output buffer,
 * the callback narrows the buffer to its valid bytes and takes the dts from the shared pts queue.
 * It takes the pts from the buffer info and matches the frame to its capture data by microsecond
 * timestamp. It then records encode latency and hands the buffer, wrapped by getEncodeData, to the
 * output. Input, error and format-change callbacks only log; start and release defer to the base
 * class.
 */
package com.selranor.sdk.encode.hard.video.mediacodec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.capability.AvgTimeStatistics;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.hard.video.encodeOutput.IEncodeOutput;

import java.io.IOException;
import java.nio.ByteBuffer;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class AsyncVideoEncoderCore extends IVideoEncoderCore{
    private static final String TAG = "AsyncVideoEncoderCore";
    private static final boolean VERBOSE = false;
    /**
     * Averages, per frame, the milliseconds from preprocessing to encoder output.
     */
    private AvgTimeStatistics mAvgTimeStatistics = new AvgTimeStatistics(TAG);

    @Override
    public void prepareEncoder() {
        mEncoder.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
                // Input buffers are only logged, never filled or queued here.
                JLog.info(TAG, "MediaCodec.Callback onInputBufferAvailable, index=%d", index);
            }
            @Override
            public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
                try {
                    ByteBuffer buffer = codec.getOutputBuffer(index);
                    MediaFormat bufferFormat = codec.getOutputFormat(index);
                    if (VERBOSE)
                        JLog.info(AsyncVideoEncoderCore.this, "MediaCodec.Callback onOutputBufferAvailable index=" + index
                                + ", bufferFormat=" + bufferFormat);
                    // A null buffer is turned into an exception so the catch block still releases
                    // the index.
                    if (null == buffer) {
                        throw new RuntimeException("index " + index + " was null");
                    }
                    // Buffers of size 0, such as a bare end-of-stream marker, produce no output
                    // but are still released below.
                    if (info.size != 0) {
                        // Position and limit bound the buffer to info.size bytes, which
                        // getEncodeData copies through remaining().
                        buffer.position(info.offset);
                        buffer.limit(info.offset + info.size);
                        if (VERBOSE) {
                            JLog.info("%s sent " + info.size + "bytes to muxer...", AsyncVideoEncoderCore.this.getClass().getSimpleName());
                        }
                        boolean bConfigFlag = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                        // Each frame buffer consumes one queued nanosecond timestamp in FIFO
                        // order, cut to milliseconds, e.g. 66_733_333 ns gives 66 ms.
                        long dtsMs;
                        // if(bConfigFlag) dtsMs为0
                        dtsMs = bConfigFlag ? 0 : mPtsQueue.poll() / 1000 / 1000;
                        // Microseconds to milliseconds, e.g. 33_366 µs gives 33 ms.
                        long ptsMs = !bConfigFlag ? info.presentationTimeUs / 1000 : 0;
                        // The map is keyed in microseconds by addVideoCollect; config buffers read
                        // the entry but leave it, and only a frame buffer removes it.
                        VideoCollect collect = mVideoCollectMap.get(info.presentationTimeUs);
                        if(collect != null) {
                            collect.encodeTs = System.currentTimeMillis();
                            if(! bConfigFlag) {
                                mVideoCollectMap.remove(info.presentationTimeUs);
                            }
                            mAvgTimeStatistics.addTime((int)(collect.encodeTs - collect.preprocessTs));
                        }
                        if (mEncodeOutput != null) {
                            EncodeData data = getEncodeData(info, buffer, bConfigFlag, dtsMs, ptsMs, collect);
                            mEncodeOutput.put(data);
                        }
                        if (VERBOSE)
                            JLog.info(AsyncVideoEncoderCore.this,"sent " + info.size + " video bytes to muxer witch ts=" + ptsMs);
                    }
                    // Every path returns the index to the codec; false because nothing is rendered
                    // to a surface.
                    codec.releaseOutputBuffer(index, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    try {
                        codec.releaseOutputBuffer(index, false);
                    } catch (Exception releaseEx) {
                        releaseEx.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
                JLog.error(TAG, "MediaCodec.Callback onError, e=%s", e);
            }

            @Override
            public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
                JLog.info(TAG, "MediaCodec.Callback onOutputFormatChanged, format=%s", format);
            }
        });
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Defers fully to the base start, which calls prepareEncoder before configure.
     */
    @Override
    public void start(EncodeConfig config, IEncodeOutput encodeOutput, int colorFormat) throws IOException {
        super.start(config, encodeOutput, colorFormat);
    }
}
