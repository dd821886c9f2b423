/*
 * Runs a video MediaCodec encoder asynchronously with its callbacks delivered on a dedicated
 * background HandlerThread, created in prepareEncoder and quit in release. Each non-empty output
 * buffer gets a dts from the shared pts queue, a pts from its buffer info and its capture data
 * from the microsecond-keyed map. The buffer is then wrapped by getEncodeData. It is forwarded
 * only when that capture data carries a capture timestamp. Output format changes are passed on to
 * the output, while input and error callbacks only log.
 */
package com.selranor.sdk.encode.hard.video.mediacodec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import androidx.annotation.NonNull;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.capability.AvgTimeStatistics;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.hard.video.encodeOutput.IEncodeOutput;

import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.M)
public class AsyncVideoEncoderCore2 extends IVideoEncoderCore{
    /**
     * Averages, per frame, the milliseconds from preprocessing to encoder output.
     */
    private AvgTimeStatistics mAvgTimeStatistics = new AvgTimeStatistics(TAG);

    private static final String TAG = "AsyncVideoEncoderCore2";
    private static final boolean VERBOSE = false;
    /**
     * Looper thread for codec callbacks; null before prepareEncoder and after release.
     */
    private HandlerThread mThread;

    @Override
    public void prepareEncoder() {
        // A new thread is started on every prepareEncoder call, with background priority so
        // callbacks do not compete with foreground work.
        mThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        mThread.start();

        mEncoder.setCallback(new MediaCodec.Callback () {
                                 @Override
                                 public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
                                     // Input buffers are only logged, never filled or queued here.
                                     JLog.info(TAG, "MediaCodec.Callback onInputBufferAvailable, index=%d", index);
                                 }

                                 @Override
                                 public void onOutputBufferAvailable(@NonNull MediaCodec codec,
                                                                     int index, @NonNull MediaCodec.BufferInfo info) {
                                     try {
                                         ByteBuffer buffer = codec.getOutputBuffer(index);
                                         MediaFormat bufferFormat = codec.getOutputFormat(index);

                                         if(VERBOSE)
                                             JLog.info(AsyncVideoEncoderCore2.this, "MediaCodec.Callback onOutputBufferAvailable index=" + index + ", bufferFormat=" + bufferFormat);
                                         // Turning a null buffer into an exception lets the catch
                                         // block still release the index.
                                         if (null == buffer) {
                                             throw new RuntimeException("index " + index + " was null");
                                         }
                                         // Empty buffers, such as a bare end-of-stream marker,
                                         // produce nothing but are still released below.
                                         if (info.size != 0) {
                                             // Limits the buffer to the info.size valid bytes that
                                             // getEncodeData copies.
                                             buffer.position(info.offset);
                                             buffer.limit(info.offset + info.size);
                                             boolean bConfigFlag = (info.flags&MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                                             // One timestamp is polled for every non-empty buffer,
                                             // config buffers excluded. An empty queue yields null
                                             // and a dts of 0. Nanoseconds become milliseconds,
                                             // e.g. 66_733_333 ns gives 66 ms.
                                             Long polledPts = bConfigFlag ? null : mPtsQueue.poll();
                                             long dtsMs = bConfigFlag || polledPts == null ? 0 : polledPts / 1000 / 1000;
                                             // Microseconds to milliseconds, e.g. 33_366 µs gives
                                             // 33 ms; config buffers get 0.
                                             long ptsMs = bConfigFlag ? 0 : info.presentationTimeUs / 1000;
                                             // Keys are microseconds, as stored by
                                             // addVideoCollect; config buffers read the entry
                                             // without removing it.
                                             VideoCollect collect = mVideoCollectMap.get(info.presentationTimeUs);
                                             if(collect != null) {
                                                 collect.encodeTs = System.currentTimeMillis();
                                                 if(! bConfigFlag) {
                                                     mVideoCollectMap.remove(info.presentationTimeUs);
                                                 }
                                                 // Latency from preprocessing to output, in
                                                 // milliseconds.
                                                 mAvgTimeStatistics.addTime((int)(collect.encodeTs - collect.preprocessTs));
                                             }
                                             if(mEncodeOutput != null) {
                                                 // getEncodeData reports the frame to the encode
                                                 // tracker before the filter below, so dropped frames
                                                 // are still counted; config buffers pass the same
                                                 // filter.
                                                 EncodeData data = getEncodeData(info, buffer, bConfigFlag, dtsMs, ptsMs, collect);
                                                 // 丢弃 没有 videoCollect 信息 的 帧
                                                 // 丢弃 没有 captureTs 的 帧
                                                 if(data.videoCollect != null && data.videoCollect.captureTs != 0) {
                                                     mEncodeOutput.put(data);
                                                     if (VERBOSE)
                                                         JLog.info(AsyncVideoEncoderCore2.this, "sent " + info.size + " video bytes to muxer witch ts=" + ptsMs);
                                                 }
                                             }
                                         }
                                         // Every path returns the index to the codec without
                                         // rendering.
                                         codec.releaseOutputBuffer(index, false);
                                     }catch (Exception ex) {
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
                                     // Errors are only logged; no state is reset and no retry is
                                     // made.
                                     JLog.error(TAG, "MediaCodec.Callback onError, e=%s", e);
                                 }

                                 @Override
                                 public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
                                     JLog.info(TAG, "MediaCodec.Callback onOutputFormatChanged, format=%s", format);
                                     // The codec's current output format is read and forwarded so
                                     // the output sees the new format before further buffers.
                                     MediaFormat newFormat = mEncoder.getOutputFormat();
                                     if(mEncodeOutput != null)
                                         mEncodeOutput.onFormatChanged(newFormat);
                                     JLog.info(TAG, "encoder output format changed: " + newFormat);
                                 }
                             }

                , new Handler(mThread.getLooper())
        );
    }

    @Override
    public void release() {
        super.release();

        // The null check makes a second release, or one before prepareEncoder, do nothing;
        // quitSafely ends the looper once messages already due are handled.
        if(mThread != null) {
            mThread.quitSafely();
            mThread = null;
        }
    }

    @Override
    public void start(EncodeConfig config, IEncodeOutput encodeOutput, int colorFormat) throws IOException {
        // Defers fully to the base start, which calls prepareEncoder before configure.
        super.start(config, encodeOutput, colorFormat);
    }
}
