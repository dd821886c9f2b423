/*
 * Base for video encoders on MediaCodec. start builds the format from EncodeConfig, picks an H.264
 * profile and level, lets the subclass register callbacks and then configures and starts the
 * codec, monitoring and output. Producers feed two shared structures that subclass callbacks
 * drain: a FIFO of nanosecond timestamps used as dts, and capture data keyed by microsecond
 * timestamp. getEncodeData turns each output buffer into encode data and reports it to the
 * tracker. requireAnVideoIFrame and adjustBitRate act only between start and release, and release
 * clears the shared state.
 */
package com.selranor.sdk.encode.hard.video.mediacodec;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.hard.video.encodeOutput.HardEncodeData;
import com.selranor.sdk.encode.hard.video.encodeOutput.IEncodeOutput;
import com.selranor.sdk.encode.monitor.VideoEncodeTracker;
import com.selranor.sdk.monitor.MonitorCore;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

@SuppressLint("NewApi")
public abstract class IVideoEncoderCore {
    private static final String TAG = "IVideoEncoderCore";
    private static final int IFRAME_INTERVAL = 60;
    /**
     * Set in start and read by getEncodeData for codec type and dimensions.
     */
    EncodeConfig mConfig;

    /**
     * Non-null only when start was given the surface color format.
     */
    private Surface mInputSurface;
    protected MediaCodec mEncoder;
    protected IEncodeOutput mEncodeOutput;

    /**
     * Nanosecond timestamps in submission order; callbacks consume one per frame buffer.
     */
    protected Queue<Long> mPtsQueue = new ConcurrentLinkedQueue<>();
    /**
     * Capture data keyed by presentation time in microseconds, read by the output callbacks.
     */
    protected Map<Long, VideoCollect> mVideoCollectMap = new ConcurrentHashMap<Long, VideoCollect>();

    /**
     * Subclasses register their MediaCodec callback here; start calls it before configure, as
     * async mode requires.
     */
    public abstract void prepareEncoder();

    public void start(EncodeConfig config, IEncodeOutput encodeOutput, int colorFormat) throws IOException {
        mEncodeOutput = encodeOutput;
        mConfig = config;
        // Create a MediaCodec for the desired codec, then configure it as an encoder with
        // our desired properties.
        mEncoder = MediaCodec.createEncoderByType(config.codecType.mineType());
        JLog.info(TAG, "encoderName=%s", mEncoder.getName());
        MediaFormat format = MediaFormat.createVideoFormat(config.codecType.mineType(),
                config.drawData.outputWidth, config.drawData.outputHeight);
        // Picks the highest profile not above config.profile, and the highest level listed for it.
        // Example: entries (1, 512), (2, 1024), (8, 2048) with config.profile 2 skip 8 and yield
        // profile 2, level 1024.
        if(config.codecType == EncodeConfig.CodecType.H264) {
            MediaCodecInfo.CodecCapabilities cap = mEncoder.getCodecInfo().getCapabilitiesForType(config.codecType.mineType());
            if(cap != null && cap.profileLevels != null) {
                int maxProfile = 1;
                int maxLevel = 1;
                for (MediaCodecInfo.CodecProfileLevel item : cap.profileLevels) {
                    // Profiles are compared by their numeric constants, so only entries at or
                    // below the requested value count.
                    if(item != null && item.profile <= config.profile) {
                        JLog.info(TAG, "getCapabilitiesForType item profile=%d, level=%d", item.profile, item.level);
                        if (maxProfile < item.profile) {
                            maxProfile = item.profile;
                            maxLevel = item.level;
                        } else if (maxProfile == item.profile) {
                            if (maxLevel < item.level) {
                                maxLevel = item.level;
                            }
                        }
                    }
                }
                // cap the level at AVC level 4.2
                if(maxLevel > MediaCodecInfo.CodecProfileLevel.AVCLevel42) {
                    maxLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel42;
                }
                // When no entry matches, profile 1 and level 1 are set.
                format.setInteger(MediaFormat.KEY_PROFILE, maxProfile);
                format.setInteger(MediaFormat.KEY_LEVEL, maxLevel);
                JLog.info(TAG, "getCapabilitiesForType maxProfile=%d, maxLevel=%d", maxProfile, maxLevel);
            }
        }

        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        // config.bitRate is multiplied to bits per second, e.g. 1500 becomes 1_500_000.
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate * 1000);
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, config.bitRateMode);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.keyFrameInterval);
        format.setInteger(MediaFormat.KEY_PRIORITY, 0); //  realtime priority

        // The value is in microseconds: 100_000 µs.
        format.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 100*1000); //100ms 重复编码上一帧
        JLog.info(TAG, "MediaFormat: " + format);

        try {
            prepareEncoder();
            mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // createInputSurface must come between configure and start.
            if(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface == colorFormat) {
                mInputSurface = mEncoder.createInputSurface();
            }
            mEncoder.start();
        }
        catch ( Exception e) {
            // A failure here releases the codec and is reported to the caller; monitoring and
            // mEncodeOutput.start do not run.
            JLog.error(TAG, "configure or start failed, e=%s", e.toString());
            e.printStackTrace();
            // Releasing and nulling the codec makes requireAnVideoIFrame and adjustBitRate return
            // early afterwards.
            mEncoder.release();
            mEncoder = null;
            throw new IOException("configure or start failed", e);
        }

        // Monitoring and output start only after the codec has started; release stops both.
        MonitorCore.getInstance().startMonitor(VideoEncodeTracker.class);
        MonitorCore.getInstance().getTracker(VideoEncodeTracker.class).onVideoEncodeConfig(config);

        mEncodeOutput.start(config);
    }

    private long syncRequestKeyFrameTime = 0;
    /**
     * Asks a running encoder for a sync frame soon; before start or after release it only logs and
     * returns.
     */
    public void requireAnVideoIFrame() {
        if (mEncoder == null)
        {
            JLog.info(TAG,"requireAnVideoIFrame mEncoder == null");
            return;
        }

        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        mEncoder.setParameters(params);
        JLog.info(this, "succeed to syncRequestKeyFrame ");
    }

    public void adjustBitRate(int bitRate) {
        if(mEncoder == null) return;

        // Same unit as config.bitRate, e.g. 800 becomes 800_000 bits per second.
        int newVideoBitRate = bitRate * 1000;//x1000
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, newVideoBitRate);
        mEncoder.setParameters(params);
        JLog.info(this, "succeed to " + "adjustBitRate " + newVideoBitRate);
    }

    /**
     * The codec is released first. Its field is nulled in finally even if release throws. The
     * output is stopped, then the timestamp queue, the monitor and the capture map are cleared.
     */
    public void release() {
        JLog.info(TAG,"releasing encoder objects");
        try
        {
            if(mEncoder != null) {
                mEncoder.release();
            }
        }
        catch (Throwable e)
        {
            JLog.error(TAG, "release"+e.getMessage());
        }
        finally {
            mEncoder = null;
        }

        if(mEncodeOutput != null) {
            mEncodeOutput.stop();
            mEncodeOutput = null;
        }

        // Clearing keeps stale timestamps from becoming dts values after a later start on this
        // object.
        mPtsQueue.clear();
        MonitorCore.getInstance().stopMonitor(VideoEncodeTracker.class);

        mVideoCollectMap.clear();
    }

    /**
     * Wraps one output buffer, already bounded to its valid bytes, as HardEncodeData. Config
     * buffers get type 7 and are passed as is, key frames get 4 and other frames 1.
     */
    @NonNull
    public EncodeData getEncodeData(@NonNull MediaCodec.BufferInfo info, ByteBuffer buffer, boolean bConfigFlag,
                                    long dtsMs, long ptsMs, VideoCollect collect) {
        int nDataType;
        ByteBuffer data;
        if(bConfigFlag) {
            nDataType = 7;
            data = buffer;
        }else {
            boolean bIsIDRFrame = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;//info.flags=1时为关键帧
            // The frame bytes are copied into a new heap buffer because the caller returns the
            // codec buffer right after this call.
            byte[] t = new byte[buffer.remaining()];
            buffer.get(t);
            // 通过判断 NAL Unit type 判断是否是 idr
            if(mConfig.codecType == EncodeConfig.CodecType.H264 && bIsIDRFrame) {
                // Byte 4 follows a 4-byte Annex B start code; its low five bits are the NAL unit
                // type (5 IDR slice, 7 SPS, 8 PPS). For 0x65, 0x65 & 0x1f = 5 and the key flag is
                // kept; for 0x41 it gives 1 and the frame is demoted to type 1.
                if(((t[4] & 0x1f) == 5) || ((t[4] & 0x1f) == 7) || ((t[4] & 0x1f) == 8)){
                    bIsIDRFrame = true;
                } else {
                    bIsIDRFrame = false;
                }
            }
            nDataType = bIsIDRFrame ? 4 : 1;
            data = ByteBuffer.allocate(t.length);
            data.put(t);
            // Rewinding makes remaining() equal the copied length for the tracker and the
            // consumer.
            data.rewind();
        }

        // 0 when no capture data matched.
        int encodeTimeMs = collect == null ? 0 : (int)(collect.encodeTs - collect.preprocessTs);
        MonitorCore.getInstance().getTracker(VideoEncodeTracker.class).onEncodeOutput(encodeTimeMs, (data != null) ? data.remaining() : 0);

        // HardEncodeData always receives a non-null collect, filled with the configured width and
        // height.
        if(collect == null) {
            collect = new VideoCollect();
        }
        collect.videoWidth = mConfig.width;
        collect.videoHeight = mConfig.height;

        // The codec type is passed as its enum ordinal.
        return new HardEncodeData(nDataType, data, ptsMs, dtsMs, mConfig.codecType.ordinal(), info, collect);
    }

    /**
     * Nanoseconds become the microsecond key the callbacks look up, e.g. 33_366_666 ns gives
     * 33_366. A null entry is ignored and a repeated key overwrites.
     */
    public void addVideoCollect(long timestampNanos, VideoCollect videoCollect) {
        if(videoCollect == null) return;
        mVideoCollectMap.put(timestampNanos / 1000 , videoCollect);
    }

    public void addPtsNanos(long ptsNano) {
        mPtsQueue.offer(ptsNano);
    }

    /**
     * Output is drained by the async callbacks, so this only counts one input for the tracker and
     * returns true whatever endOfStream is.
     */
    public boolean drainEncoder(boolean endOfStream) {
        MonitorCore.getInstance().getTracker(VideoEncodeTracker.class).onEncodeInput();
        // in async mode
        return true;
    }

    /**
     * Null unless start ran with the surface color format.
     */
    public Surface getInputSurface() {
        return mInputSurface;
    }
}
