/*
 * Connects a video encoder to an upload link. The current encoder is held under mEncoderLock.
 * Caller texture frames are fed to it, and link callbacks lower or raise its bitrate, ask it for
 * key frames, and start it once the transport reports status 0. Each encoded frame has its pts and
 * dts rebased against mBaseMediaTimestamp and is handed to the mux, which sends it through
 * mMediaSender. startPublish or startVideoEncoder(encoder) installs the encoder, and stopPublish
 * leaves the channel and then stops and clears it.
 */
package com.selranor.transfer.publisher;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.log.TimeLog;
import com.selranor.sdk.capture.capability.FpsCounter;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.capture.draw.DrawData;
import com.selranor.sdk.capture.draw.DrawUtil;
import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.api.video.IVideoEncoder;
import com.selranor.sdk.encode.api.video.VideoEncodeConfig;
import com.selranor.sdk.encode.api.video.core.IEncodeCore;
import com.selranor.sdk.gpuImage.util.GlHelper;
import com.selranor.transfer.api.event.AvailableBands;
import com.selranor.transfer.upload.api.IUpload;
import com.selranor.transfer.upload.api.UploadConfig;
import com.selranor.transfer.video.IVideoMux;
import com.selranor.transfer.video.MediaSender;

public class LJPublisher implements IUpload.Listener, IVideoEncoder.Listener {
    public static final String TAG = "LJPublisher";
    public VideoEncodeConfig mVideoEncodeConfig;
    /**
     * Set from UploadConfig.baseTimestamp in startPublish and subtracted from every encoded pts
     * and dts; while it is still 0, timestamps pass through unchanged.
     */
    public long mBaseMediaTimestamp;
    public MediaSender mMediaSender = new MediaSender();
    public IVideoMux mVideoMux;//视频封装器
    public IVideoEncoder mEncoder;
    /**
     * Guards every read and write of mEncoder, so link callbacks, frame publishing and start/stop
     * never see the encoder swapped halfway through a call.
     */
    public final Object mEncoderLock = new Object();
    public TimeLog mVideoTimeLog = new TimeLog("MediaTimeVideo", 10000L);
    public FpsCounter mVideoFps = new FpsCounter("LJPublisher_VideoFps");
    public boolean isEncodeStarted = false;

    public LJPublisher(VideoEncodeConfig config,IVideoMux videoMux) {
        mVideoEncodeConfig = config;
        mVideoMux = videoMux;
    }

    /**
     * 调整时间戳，减去基准时间，结果不小于 0
     */
    public long adjustTimestamp(long timestamp) {
        // Example: with a base of 1000, a timestamp of 1500 becomes 500, and a timestamp of 900 is
        // clamped to 0 instead of going negative.
        return Math.max(timestamp - mBaseMediaTimestamp, 0);
    }

    @Override
    public void onAvailableBandwidth(AvailableBands availableBands) {
        synchronized (mEncoderLock) {
            // Bandwidth reports that arrive before an encoder is installed, or that carry no video
            // band, are dropped.
            if (mEncoder != null && availableBands.hasVideoBand()) {
                mEncoder.adjustBitRate(availableBands.getVideoBand());
            }
        }
    }

    @Override
    public void onFrameRateChange(int rate) {
    }

    @Override
    public void onFrameControl(int frameCount) {
    }

    @Override
    public void onLinkStatus(int status) {
        JLog.error(TAG, "onLinkStatus  + " + status);
    }

    @Override
    public void onNetQuality(int score, int quality, int loss) {
    }

    @Override
    public void onPublishSuccess() {
    }

    @Override
    public void onTransStatus(int transStatus) {
        if (mMediaSender != null) {
            // The sender counts as connected only for status 0; any other status marks it
            // disconnected.
            mMediaSender.setConnected(transStatus == 0);
        }

        if (transStatus == 0) {
            // The private overload returns at once if no encoder has been installed yet, so a
            // status-0 report before startPublish starts nothing.
            startVideoEncoder();
        }
    }

    @Override
    public void onVideoRequireAnIFrame() {
        synchronized (mEncoderLock) {
            if (mEncoder != null) {
                mEncoder.requireAnVideoIFrame();
            }
        }
    }

    @Override
    public void onStopResult(int status) {

    }

    /**
     * 发布视频 Texture
     */
    public void publishVideoTexture(int texture,int texTarget,int width,int height,byte[] extraData) {
        // The caller's texture is wrapped with an identity transform and a System.nanoTime
        // timestamp.
        FrameData frameData = new FrameData(
                texture, texTarget, width,height,
                GlHelper.newIdentityTransform(),
                System.nanoTime());
        VideoCollect videoCollect = new VideoCollect();
        // Capture and preprocess times are both wall-clock milliseconds taken at the moment of
        // publishing.
        videoCollect.captureTs = System.currentTimeMillis();
        videoCollect.preprocessTs = System.currentTimeMillis();
        videoCollect.extraData = extraData;
        frameData.videoCollect = videoCollect;
        synchronized (mEncoderLock) {
            // Frames published while no encoder is set are discarded without a log.
            if (mEncoder != null) {
                mEncoder.drainData(frameData);
            }
        }
    }

    public void release(){
        stopPublish();
    }

    public void startPublish(UploadConfig config,IVideoEncoder encoder){
        synchronized (mEncoderLock) {
            // The encoder is only stored here; it is started later, when onTransStatus reports 0.
            mEncoder = encoder;
        }
        mMediaSender.joinChannel(config);
        // This is the base that adjustTimestamp subtracts from encoded timestamps.
        mBaseMediaTimestamp = config.baseTimestamp;
    }

    public void startVideoEncoder(IVideoEncoder encoder) {
        synchronized (mEncoderLock) {
            mEncoder = encoder;
        }
        // Unlike startPublish, this starts the encoder straight away, whatever the link status.
        startVideoEncoder();
    }

    public void stopPublish() {
        mMediaSender.leaveChannel();
        stopVideoEncode();
    }

    public void stopVideoEncode(){
        synchronized (mEncoderLock) {
            if (mEncoder != null) {
                mEncoder.stop();
                // Once this is null, publishing, bandwidth and key-frame calls do nothing until a
                // new encoder is installed.
                mEncoder = null;
            }
        }
    }


    /**
     * 开始视频编码
     */
    private void startVideoEncoder() {
        synchronized (mEncoderLock) {
            if (mEncoder == null) {
                return;
            }

            // The draw data is sized to the configured encode width and height.
            DrawData drawData = DrawUtil.onlySelfDrawData(mVideoEncodeConfig.encodeWidth, mVideoEncodeConfig.encodeHeight);
            EncodeConfig encodeConfig = new EncodeConfig(mVideoEncodeConfig.mEglCore,
                    mVideoEncodeConfig.encodeWidth, mVideoEncodeConfig.encodeHeight,
                    mVideoEncodeConfig.bitRate, mVideoEncodeConfig.frameRate, mVideoEncodeConfig.bitrateMode,
                    mVideoEncodeConfig.profile, mVideoEncodeConfig.codecType,
                    mVideoEncodeConfig.enableAsyncMediacodec,
                    drawData, null, null,
                    mVideoEncodeConfig.maxBitRate,
                    mVideoEncodeConfig.minBitRate);
            // The key-frame interval and Y-flip are copied onto the config before
            // start(encodeConfig), so they are part of the config the encoder starts with.
            encodeConfig.keyFrameInterval = mVideoEncodeConfig.keyFrameInterval;
            encodeConfig.eglCore = mVideoEncodeConfig.mEglCore;
            encodeConfig.YFlip = mVideoEncodeConfig.YFlip;
            mEncoder.start(encodeConfig);
            // Registers this object so the encoder's output reaches onEncodeResult.
            mEncoder.setListener(this);

            isEncodeStarted = true;
        }
    }

    @Override
    public IEncodeCore onCreateEncodeCore(boolean value) {
        return null;
    }

    @Override
    public void onEncodeResult(EncodeData encodeData) {
        // Encoded output is dropped, with an error log, when there is no mux or no data.
        if (mVideoMux == null) {
            JLog.error(TAG, "onUploadVideo, mVideoMux == null");
            return;
        }

        if (encodeData == null) {
            JLog.error(TAG, "onUploadVideo, encodeData == null");
            return;
        }

        encodeData.pts = adjustTimestamp(encodeData.pts);
        encodeData.dts = adjustTimestamp(encodeData.dts);
        byte[] data = encodeData.getData();
        // Only frames with a non-null payload are counted toward the frame rate.
        if (data != null) mVideoFps.addFrame(data);

        // A zero after rebasing means the original value was at or before the base and was
        // clamped; this case is warned about on every frame, while normal frames go through the
        // rate-limited TimeLog.
        if (encodeData.pts == 0 || encodeData.dts == 0) {
            JLog.warn(TAG, "frameType=" + encodeData.frameType + ",pts=" + encodeData.pts +",dts="+encodeData.dts);
        } else {
            mVideoTimeLog.info("%s, pts=%d, dts=%d", TAG, encodeData.pts, encodeData.dts);
        }

        mVideoMux.uploadVideo(mMediaSender, encodeData);
    }
}
