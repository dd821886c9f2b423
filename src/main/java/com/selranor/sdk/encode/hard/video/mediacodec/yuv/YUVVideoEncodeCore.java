/*
 * Implements the IEncodeCore contract for YUV byte-buffer input by wrapping a YUVMediaCodecImpl.
 * start builds the codec wrapper with this object as its consumer and starts it in YUV420
 * semi-planar format, with an UploadStreamOutput bound to the current listener. encode normalizes
 * the timestamp, records the timestamp and timing data, drains, submits the frame and returns the
 * input buffer to the listener. adjustBitRate clamps the rate to the configured range and skips
 * repeated values. stop drains with true and then releases. setListener must be called before
 * start, because the output sink captures the listener at start time.
 */
package com.selranor.sdk.encode.hard.video.mediacodec.yuv;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.core.IEncodeCore;
import com.selranor.sdk.encode.hard.video.dataencode.ConsumerEncodeData;
import com.selranor.sdk.encode.hard.video.dataencode.IDataConsumer;
import com.selranor.sdk.encode.hard.video.encodeOutput.IEncodeOutput;
import com.selranor.sdk.encode.hard.video.encodeOutput.UploadStreamOutput;

import java.io.IOException;
import java.nio.ByteBuffer;

public class YUVVideoEncodeCore implements IEncodeCore,IDataConsumer {
    private static final int MAX_CACHE_SIZE = 5;
    private static final boolean sLocalTest  = false;
    private static final String TAG = "YUVVideoEncodeCore";
    @Nullable
    private YUVMediaCodecImpl mEncoderCore;

    @Nullable
    private EncodeConfig mConfig;
    /**
     * The last bit rate forwarded to the codec; 0 means none has been forwarded yet.
     */
    private int lastBitRate = 0;


    @Nullable
    private Listener mListener;

    private static IEncodeOutput createEncodeOutput(Listener listener) {
        return new UploadStreamOutput(listener);
    }

    /**
     * 如果编码器支持 MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar 则返回它，
     * 否则返回 MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
     */
    private int getOptimalFormat(String mineType) {
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = mediaCodecList.getCodecInfos();
        MediaCodecInfo.CodecCapabilities codecCapabilities = null;

        // break leaves only the inner loop, so when several encoders support the type, the
        // capabilities of the last one listed are used.
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();
                for(String type : types) {
                    if (type.equals(mineType)) {
                        codecCapabilities = codecInfo.getCapabilitiesForType(mineType);
                        break;
                    }
                }
            }
        }
        // If no encoder supports this MIME type, the method falls back to the flexible format.
        if (codecCapabilities == null) {
            return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
        }
        for (int i = 0; i < codecCapabilities.colorFormats.length; i++) {
            if (codecCapabilities.colorFormats[i] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                return codecCapabilities.colorFormats[i];
            }
        }
        return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
    }

    /**
     * 使用 COLOR_FormatYUV420SemiPlanar 启动编码器
     */
    private void startEncoder(@NonNull EncodeConfig config) throws IOException {
        JLog.info(TAG, "startEncoder");
        mEncoderCore = new YUVMediaCodecImpl(this);
        getOptimalFormat(config.codecType.mineType());
        // The output sink is created here with the current mListener, so a listener set later
        // never receives results.
        mEncoderCore.start(config, createEncodeOutput(mListener), MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);

    }


    @Override
    public void adjustBitRate(int bitRate) {
        // A zero rate is ignored outright, not clamped up to the minimum.
        if (bitRate == 0) {
            return;
        }
        if (mEncoderCore != null && mConfig != null) {
            // For example, with a minimum of 500000 and a maximum of 2000000, a request for
            // 3000000 becomes 2000000. If 2000000 was also the last rate, the method returns
            // without touching the codec.
            if (bitRate > mConfig.maxBitRate) {
                bitRate = mConfig.maxBitRate;
            }
            if (bitRate < mConfig.minBitRate) {
                bitRate = mConfig.minBitRate;
            }
            if (lastBitRate == bitRate) {
                return;
            }
            lastBitRate = bitRate;
            mEncoderCore.adjustBitRate(bitRate);
        } else {
            // This branch is reached before start, after stop, or when the config is missing.
            JLog.error(TAG,"adjustBitRate, mEncoderCore is null.");
        }
    }


    @Override
    public void encode(ByteBuffer buffer, long ptsNanos, VideoCollect videoVideoCollect) {
        if (mEncoderCore == null){
            JLog.error(TAG,"encode, mEncoderCore is null");
            return;
        }
        //移除最后3位纳秒
        ptsNanos = ptsNanos/1000*1000;
        try {
            // The timing data and the pts are recorded before the frame is submitted, so the
            // output callback finds them when the encoded frame comes back.
            if(videoVideoCollect != null)mEncoderCore.addVideoCollect(ptsNanos, videoVideoCollect);
            mEncoderCore.addPtsNanos(ptsNanos);
            mEncoderCore.drainEncoder(false);
            ConsumerEncodeData frame = new ConsumerEncodeData(buffer,ptsNanos,videoVideoCollect);
            mEncoderCore.encodeFrame(frame);
            //原始数据再编码结束就可以释放了
            if (mListener != null && buffer != null){
                mListener.freeBuffer(buffer);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            JLog.error(TAG,"drainEncoder throwable, e=%s", e);
        }
    }

    @Override
    public void afterEncode(long ptsNanos){

    }

    @Override
    public void requireAnVideoIFrame() {
        if (mEncoderCore == null){
            JLog.error(TAG, "requireAnVideoIFrame, mEncoderCore is null.");
            return;
        }
        mEncoderCore.requireAnVideoIFrame();
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void start(@NonNull EncodeConfig config) {
        mConfig = config;
        // An IOException from the codec start is only logged, not rethrown.
        try {
            startEncoder(config);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mEncoderCore == null){
            throw new IllegalArgumentException("mEncoderCore == null");
        }
    }

    @Override
    public void stop() {
        JLog.info(TAG, "stop");
        if (mEncoderCore != null) {
            // Drain and release each sit in their own try, so a failed final drain still lets the
            // release run.
            try {
                mEncoderCore.drainEncoder(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mEncoderCore.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Once this is null, later encode, bit rate and I-frame calls log an error and return.
            mEncoderCore = null;
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void onConsumeEncodeData(ConsumerEncodeData data) {

    }

    @Override
    public ConsumerEncodeData onGetEncodeData() {
        return null;
    }

    @Override
    public void preEncode() {

    }
}
