/*
 * Feeds raw YUV frames into a MediaCodec encoder that runs in asynchronous callback mode and
 * passes the encoded output on. The codec's callbacks run on a dedicated HandlerThread, and they
 * push each free input index into a concurrent queue. encodeFrame runs on the producer's thread:
 * it takes one index, copies the frame bytes in and queues them with a microsecond timestamp.
 * Output callbacks set the valid byte window and derive millisecond pts and dts values. They stamp
 * the frame's VideoCollect timing and hand an EncodeData to mEncodeOutput. prepareEncoder
 * registers the callback, which MediaCodec accepts only before the codec is configured.
 */
package com.selranor.sdk.encode.hard.video.mediacodec.yuv;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.capability.AvgTimeStatistics;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.hard.video.dataencode.ConsumerEncodeData;
import com.selranor.sdk.encode.hard.video.dataencode.IDataConsumer;
import com.selranor.sdk.encode.hard.video.mediacodec.IVideoEncoderCore;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class  YUVMediaCodecImpl extends IVideoEncoderCore {

    private static final String TAG = "YUVVideoEncode";


    private HandlerThread mThread;
    @NonNull
    private IDataConsumer mIDataConsumer;
    /**
     * The callback thread offers indices into this queue and the encodeFrame caller polls them, so
     * the lock-free concurrent queue carries the handoff between threads. Each index is handed out
     * once.
     */
    private ConcurrentLinkedQueue<Integer> mInputIndex;
    private AvgTimeStatistics mAvgTimeStatistics = new AvgTimeStatistics("YUV");
    private boolean VERBOSE = false;
    /**
     * A staging array that is reused across frames. byteSize is its length and also the byte count
     * queued to the codec.
     */
    private byte[] mData;
    private int byteSize = 0;

    public YUVMediaCodecImpl(@NonNull IDataConsumer iDataConsumer) {
        this.mIDataConsumer = iDataConsumer;
        mInputIndex = new ConcurrentLinkedQueue<>();
    }

    /**
     * 该函数用于InputBuffer 编码ConsumerEncodeData
     */
    public boolean encodeFrame(ConsumerEncodeData encodeData) {

        if (encodeData == null) {
            return false;
        }
        //获取空闲的InputBuffer Index
        Integer index = mInputIndex.poll();
        // With no free input buffer the frame is dropped and false is returned instead of
        // blocking.
        if (index == null) {
            return false;
        }
        //获取空闲的 InputBuffer，并填充
        ByteBuffer inputBuffer = mEncoder.getInputBuffer(index);
        if (inputBuffer == null){
            return false;
        }
        ((Buffer) inputBuffer).clear();
        // 填充编码数据到编码器InputBuffer
        final int capacity = encodeData.buffer.capacity();
        // The array is reallocated only when the frame capacity changes; for example, a steady
        // 1280x720 NV12 stream of 1382400 bytes allocates once.
        if (byteSize != capacity) {
            byteSize = capacity;
            this.mData = new byte[byteSize];
        }

        // A relative bulk get reads the full capacity from the current position and advances it.
        // It throws if fewer bytes remain, so the frame must be readable from position 0.
        encodeData.buffer.get(mData);
        ((Buffer) inputBuffer).position(0);
        inputBuffer.put(mData);
        // The pts arrives in nanoseconds and is divided by 1000 to get the microseconds MediaCodec
        // expects; for example, 33366000 ns becomes 33366 µs.
        mEncoder.queueInputBuffer(index, 0, byteSize, encodeData.pts / 1000L, 0);
        return true;
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void prepareEncoder() {
        // Callbacks are delivered on this thread's looper, not on the thread that calls
        // encodeFrame.
        mThread = new HandlerThread(TAG);
        mThread.start();
        mEncoder.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(@NonNull MediaCodec mediaCodec, int i) {
                if (VERBOSE) Log.i(TAG, "MediaCodec.Callback onInputBufferAvailable");
                //将空闲的input index放入资源列表，input ByteBuffer准备就绪，可开始为其填充数据编码
                mInputIndex.offer(i);
            }

            @Override
            public void onOutputBufferAvailable(@NonNull MediaCodec mediaCodec, int index, @NonNull MediaCodec.BufferInfo bufferInfo) {
                try {
                    ByteBuffer encodedData = mediaCodec.getOutputBuffer(index);
                    if (VERBOSE) {
                        MediaFormat oFormat = mediaCodec.getOutputFormat(index);
                        Log.i(TAG, "MediaCodec.Callback onOutputBufferAvailable index=" + index + ", bufferFormat=" + oFormat);
                    }
                    // A null output buffer is still released so the codec can reuse that slot.
                    if (encodedData == null) {
                        mediaCodec.releaseOutputBuffer(index, false);
                        return;
                    }
                    // A zero-size output, such as a bare end-of-stream marker, skips forwarding
                    // but is still released below.
                    if (bufferInfo.size != 0) {
                        ((Buffer) encodedData).position(bufferInfo.offset);
                        ((Buffer) encodedData).limit(bufferInfo.offset + bufferInfo.size);

                        boolean isConfig = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                        // Codec config output gets zero timestamps and takes nothing from
                        // mPtsQueue. Any other frame takes the oldest queued nanosecond pts as its
                        // dts in submission order, and its pts comes from its own buffer. For
                        // example, 66733000 ns gives a dts of 66 ms, and a presentationTimeUs of
                        // 66733 gives a pts of 66 ms.
                        long videoDts = isConfig ? 0 : mPtsQueue.poll() / 1000L / 1000L;
                        long videoPts = isConfig ? 0 : bufferInfo.presentationTimeUs / 1000L;
                        VideoCollect collect = mVideoCollectMap.get(bufferInfo.presentationTimeUs);
                        if (collect == null){
                            Log.e(TAG, "no VideoCollect");
                        }else {
                            collect.encodeTs = System.currentTimeMillis();
                            // The entry is kept for config output so the frame that follows with
                            // the same timestamp can still find it.
                            if (!isConfig)mVideoCollectMap.remove(bufferInfo.presentationTimeUs);
                            // Records the latency from preprocessing to encoding, in milliseconds.
                            mAvgTimeStatistics.addTime((int) (collect.encodeTs - collect.preprocessTs));
                        }
                        if (mEncodeOutput != null){
                            EncodeData e_videoFrame = getEncodeData(bufferInfo, encodedData, isConfig, videoDts, videoPts, collect);
                            mEncodeOutput.put(e_videoFrame);
                        }
                        if (VERBOSE) Log.d(TAG, "sent " + bufferInfo.size + " bytes to muxer, ts=" + bufferInfo.presentationTimeUs);
                    }
                    // Every output index goes back to the codec whatever its size; a held index
                    // would stall the codec.
                    mediaCodec.releaseOutputBuffer(index, false);
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (VERBOSE) Log.d(TAG, "end of stream reached");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This releases again on failure. The inner catch swallows the error if the
                    // index was already released.
                    try {
                        mediaCodec.releaseOutputBuffer(index, false);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onError(@NonNull MediaCodec mediaCodec, @NonNull MediaCodec.CodecException e) {
                JLog.error(TAG,"MediaCodec.Callback onError, e=%s", e);
            }

            @Override
            public void onOutputFormatChanged(@NonNull MediaCodec mediaCodec, @NonNull MediaFormat mediaFormat) {
                JLog.info(TAG,"MediaCodec.Callback onOutputFormatChanged, format=%s", mediaFormat);
                if (mEncodeOutput != null){
                    // The format change is forwarded so the output sink can pick up the codec's
                    // new output format.
                    mEncodeOutput.onFormatChanged(mediaFormat);
                }
            }
        }, new Handler(mThread.getLooper()));
    }

    @Override
    public void release() {
        super.release();

        if (mThread != null){
            // quitSafely handles the messages that are already due, then stops the looper. Nulling
            // the field makes a second release skip this step.
            mThread.quitSafely();
            mThread = null;
        }
    }

    public void setIDataConsumer(IDataConsumer iDataConsumer) {
        this.mIDataConsumer = iDataConsumer;
    }
}
