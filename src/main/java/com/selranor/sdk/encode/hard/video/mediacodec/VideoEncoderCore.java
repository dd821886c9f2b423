/*
 * Synchronous MediaCodec output drain, built on the codec, output sink, pts queue and collection
 * map that it inherits from IVideoEncoderCore. prepareEncoder must run first to allocate the
 * BufferInfo that every dequeue reuses. drainEncoder polls finished buffers until none is ready or
 * end of stream is flagged. It wraps each one in EncodeData, with its original pts taken from the
 * queue, before handing it to the output. It also times each frame from preprocessing to encoding.
 */
package com.selranor.sdk.encode.hard.video.mediacodec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.capability.AvgTimeStatistics;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.hard.video.encodeOutput.IEncodeOutput;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class VideoEncoderCore extends IVideoEncoderCore {
    private static final String TAG = "VideoEncoderCore";

    private static final boolean VERBOSE = false;

    private MediaCodec.BufferInfo mBufferInfo;
    /**
     * Averages encodeTs minus preprocessTs for every frame that has a collection record.
     */
    private AvgTimeStatistics mAvgTimeStatistics = new AvgTimeStatistics("VideoEncoderCore");

    public VideoEncoderCore() {
    }

    @Override
    public void prepareEncoder() {
        mBufferInfo = new MediaCodec.BufferInfo();
    }

    /*
     * With endOfStream, only signals EOS to the encoder.
     * Otherwise drains the available output into the encode output
     * and reports whether any non-config frame was produced.
     */
    @Override
    public boolean drainEncoder(boolean endOfStream) {
        if (endOfStream) {
            JLog.info(TAG, "sending EOS to encoder");
            mEncoder.signalEndOfInputStream();
            return false;
        }

        boolean hasEncOut = false;

        long presentationTimeUs = 0;
        while (true) {
            // The timeout is in microseconds, so each poll waits at most 100 µs.
            int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 100);
            ByteBuffer encodedData = null;
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    break;      // out of while
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {

            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

                // Forwarded so the sink learns the codec's output format before the frames that
                // follow it.
                MediaFormat newFormat = mEncoder.getOutputFormat();
                if (mEncodeOutput != null) {
                    mEncodeOutput.onFormatChanged(newFormat);
                }
                JLog.info(TAG, "encoder output format changed: " + newFormat);
            } else if (encoderStatus < 0) {
                JLog.error(TAG, "unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
            } else {
                encodedData = mEncoder.getOutputBuffer(encoderStatus);
                if (encodedData == null) {
                    throw new RuntimeException("index " + encoderStatus + " was null");
                }
                // Buffers with no payload are released without producing output.
                if ((mBufferInfo.size != 0)) {


                    ((Buffer) encodedData).position(mBufferInfo.offset);
                    ((Buffer) encodedData).limit(mBufferInfo.offset + mBufferInfo.size);

                    // Codec-config buffers carry no frame, so they take pts 0 and do not consume a
                    // queued pts.
                    boolean isAvc = ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0);
                    // Converts the queued value by dividing by 1000 twice, e.g. 1_234_567_000
                    // becomes 1234.
                    long originPts = isAvc ? 0 : (mPtsQueue.poll() / 1000 / 1000);

                    // Microseconds to milliseconds, e.g. 1_234_567 becomes 1234.
                    presentationTimeUs = isAvc ? 0 : mBufferInfo.presentationTimeUs / 1000;


                    // Config buffers leave the entry in the map, so it is still there when the
                    // real frame with that timestamp arrives.
                    VideoCollect videoCollect = mVideoCollectMap.get(mBufferInfo.presentationTimeUs);
                    if (videoCollect != null) {
                        videoCollect.encodeTs = System.currentTimeMillis();

                        if (!isAvc) {
                            mVideoCollectMap.remove(mBufferInfo.presentationTimeUs);
                        }

                        mAvgTimeStatistics.addTime((int) (videoCollect.encodeTs - videoCollect.preprocessTs));
                    }

                    // Only real frames count toward the return value.
                    if (!isAvc) {
                        hasEncOut = true;
                    }

                    if (mEncodeOutput != null) {
                        EncodeData encodeData = getEncodeData(mBufferInfo, encodedData, isAvc, originPts, presentationTimeUs, videoCollect);
                        mEncodeOutput.put(encodeData);
                    }
                }
                // Every dequeued index is handed back to the codec, including empty ones, so the
                // codec can reuse it.
                mEncoder.releaseOutputBuffer(encoderStatus, false);

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;      // out of while
                }
            }
        }

        return hasEncOut;
    }

}
