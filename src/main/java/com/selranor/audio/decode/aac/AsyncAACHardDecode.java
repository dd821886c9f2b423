/*
 * Decodes AAC with MediaCodec in asynchronous mode. Codec callbacks and decode work all run on one
 * background HandlerThread. Incoming frames go into a bounded cache, and free input-buffer indices
 * go into a second queue. Each MSG_DECODE pairs the oldest cached frame with one free index.
 * Decoded PCM is copied out of each output buffer and passed to the shared callback as an
 * AudioFrame with a millisecond timestamp. prepareDecoder runs inside the base class's codec
 * setup, before configure. stop releases the codec before it ends the thread.
 */
package com.selranor.audio.decode.aac;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import audio.AudioFrame;
import com.selranor.audio.IAudioDecodedData;
import com.selranor.sdk.api.log.JLog;
import perf.FpsCounter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AsyncAACHardDecode extends AACHardDecode {
    /**
     * When the cache holds more than 50 frames, the whole backlog is discarded before the new
     * frame is added, so at most 51 frames wait.
     */
    private static int MAX_CACHE_COUNT = 50;
    private AudioDecodeHandler mHandler;
    private HandlerThread mThread;
    /**
     * Input-buffer indices the codec has handed back and that are not yet filled; each index is
     * used once.
     */
    private ConcurrentLinkedQueue<Integer> mInputIndex = new ConcurrentLinkedQueue<>();
    /**
     * Frames waiting for a free input buffer, oldest first.
     */
    private ConcurrentLinkedQueue<AudioFrame> mAudioCache = new ConcurrentLinkedQueue<>();
    private boolean VERBOSE = false;
    private final FpsCounter mInputCounter = new FpsCounter("ADecodeInput");
    private final FpsCounter mOutCounter = new FpsCounter("ADecodeOutput");
    private FileOutputStream mFos = null;

    public AsyncAACHardDecode() {
    }

    /**
     * A frame is queued only when a free index exists. Returning false leaves the frame at the
     * head of the cache, so it is retried on the next message. The lock keeps stop from releasing
     * the codec between the null check and queueInputBuffer.
     */
    private boolean doDecode(byte[] data, long pts) {
        synchronized (mLock) {
            if (data == null || mDecoder == null) {
                return false;
            }
            Integer index = mInputIndex.poll();
            if (index != null) {
                ByteBuffer inputBuffer = mDecoder.getInputBuffer(index);
                if (inputBuffer == null) {
                    return false;
                }
                mInputCounter.onFrame(data.length);
                inputBuffer.clear();
                inputBuffer.position(0);
                inputBuffer.put(data);
                // The timestamp given to the codec is the frame's own pts in microseconds.
                mDecoder.queueInputBuffer(index, 0, data.length, pts * 1000, 0);
                return true;
            } else {
                JLog.error(TAG, "onAudioFrame index == null");
            }
            return false;
        }
    }

    private void testSetPCM(byte[] audio) {
        try {
            if (mFos == null) {
                String path = Environment.getExternalStorageDirectory().getPath() + "/decode.pcm";
                JLog.info("TEST_FILE", path);
                mFos = new FileOutputStream(path);
            }

            mFos.write(audio, 0, audio.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false until a codec and handler exist. The frame is only cached here; decoding
     * happens later on the handler thread, triggered by the message.
     */
    @Override
    public boolean onAudioFrame(byte[] bs, long pts) {
        if (mDecoder == null || mHandler == null) {
            return false;
        }
        if (mAudioCache.size() > MAX_CACHE_COUNT) {
            mAudioCache.clear();
        }
        mAudioCache.offer(new AudioFrame(bs, pts));
        mHandler.sendEmptyMessage(AudioDecodeHandler.MSG_DECODE);
        return true;
    }

    /**
     * Posts the codec callbacks to the same handler that processes MSG_DECODE. Queue handling and
     * buffer filling are therefore serialized on one thread. The handler form of setCallback is
     * why API 23 is required.
     */
    @Override
    @RequiresApi(api = 23)
    public void prepareDecoder() {
        mThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        mThread.start();
        mHandler = new AudioDecodeHandler(this, mThread.getLooper());
        mDecoder.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
                if (VERBOSE) {
                    JLog.info(TAG, "MediaCodec.Callback onInputBufferAvailable, index=%d", index);
                }
                // Each new index also triggers a decode attempt, so frames that were cached while
                // no buffer was free get drained.
                mInputIndex.offer(index);
                mHandler.sendEmptyMessage(AudioDecodeHandler.MSG_DECODE);
            }

            @Override
            public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
                try {
                    ByteBuffer outputBuffer = codec.getOutputBuffer(index);
                    if (VERBOSE) {
                        MediaFormat bufferFormat = codec.getOutputFormat(index);
                        StringBuilder verboseLog = (new StringBuilder()).append("MediaCodec.Callback onOutputBufferAvailable index=").append(index)
                                .append(", bufferFormat=").append(bufferFormat);
                    }

                    if (outputBuffer == null) {
                        codec.releaseOutputBuffer(index, false);
                        return;
                    }

                    // Empty buffers produce no callback, but they still go through the release
                    // below.
                    if (info.size != 0) {
                        outputBuffer.position(info.offset);
                        outputBuffer.limit(info.offset + info.size);
                        mOutCounter.onFrame(outputBuffer.remaining());
                        // Buffers carrying MediaCodec's codec-config flag get pts 0; any other
                        // buffer's microseconds are converted back to milliseconds.
                        long pts = ((info.flags & 2) != 0) ? 0 : info.presentationTimeUs / 1000;
                        byte[] pcm = new byte[outputBuffer.remaining()];
                        outputBuffer.get(pcm);

                        // The callback is read once into a local, so a concurrent
                        // setDecodeDataCallback cannot clear it between the null check and the
                        // call.
                        IAudioDecodedData callback = mDecodedCallback;
                        if (callback != null) {
                            callback.onDecodeAudioData(new AudioFrame(pcm, pts));
                        }
                    }

                    // Every output index must be returned to the codec, or it runs out of output
                    // buffers. The catch below makes a second attempt for the same reason.
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & 4) != 0) {
                        boolean endOfStreamVerbose = VERBOSE;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        codec.releaseOutputBuffer(index, false);
                    } catch (Exception ignored) {
                    }
                }
            }


            @Override
            public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
            }

            @Override
            public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
                StringBuilder formatLog = (new StringBuilder()).append("MediaCodec.Callback onOutputFormatChanged bufferFormat=").append(format);
            }
        }, mHandler);
    }

    /**
     * Releases the codec, then ends the handler thread that prepareDecoder started.
     */
    @Override
    public void stop() {
        // The codec is released first, under the lock. Decode messages still pending then see a
        // null codec in doDecode and do nothing.
        super.stop();
        if (mThread != null) {
            mThread.quitSafely();
            mThread = null;
        }
    }

    /**
     * Holds the decoder only weakly, so the queued messages and the looper do not keep a discarded
     * decoder alive.
     */
    public static final class AudioDecodeHandler extends Handler {
        public static final int MSG_DECODE = 1000;
        private WeakReference<AsyncAACHardDecode> mWrapper;

        public AudioDecodeHandler(AsyncAACHardDecode wrapper, Looper looper) {
            super(looper);
            mWrapper = new WeakReference<>(wrapper);
        }

        /**
         * Peeks rather than polls, and removes the frame only after it is successfully queued,
         * which keeps frames in order. If the cache was cleared in the meantime, the remove does
         * nothing.
         */
        private void handleDecodeEvent() {
            if (mWrapper == null || mWrapper.get() == null) {
                return;
            }

            if (mWrapper.get().mAudioCache.isEmpty()) {
                return;
            }

            AudioFrame audioFrame = mWrapper.get().mAudioCache.peek();
            if (audioFrame == null) {
                return;
            }
            if (mWrapper.get().doDecode(audioFrame.bytes, audioFrame.pts)) {
                mWrapper.get().mAudioCache.remove(audioFrame);
            }
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DECODE:
                    this.handleDecodeEvent();
                default:
            }
        }
    }
}
