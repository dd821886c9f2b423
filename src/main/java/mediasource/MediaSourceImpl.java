/*
 * Acts as a custom video source on top of MediaSessionBase. VideoFrameConsumer hands it byte
 * frames, which pushFrame sends straight to MediaSender, and texture frames, which
 * updateResolution sizes before they are drained into an IVideoEncoder. Encoded output returns
 * through onEncodeResult, where a muxer picked from the first result's codec type dispatches it to
 * MediaSender. The encoder is created by startEncoder once the transport is connected, started on
 * the first texture frame, and stopped by stopEncoder or destroy; its lifecycle is guarded by
 * lock.
 */
package mediasource;

import android.graphics.Point;
import android.opengl.EGL14;

import com.selranor.capture.api.VideoCaptureTracker;
import com.selranor.rtc.RtcSource;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.log.TimeLog;
import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.api.video.IVideoEncoder;
import com.selranor.sdk.encode.api.video.VideoEncodeConfig;
import com.selranor.sdk.encode.api.video.core.IEncodeCore;
import com.selranor.sdk.monitor.MonitorCore;
import com.selranor.sdk.monitor.MonitorTracker;
import com.selranor.sdk.monitor.Monitors;
import com.selranor.transfer.api.event.AvailableBands;
import com.selranor.transfer.base.MediaSessionBase;

import app.codec.mux.H264AnnexBMux;
import app.codec.mux.H265Mux;
import app.codecinfo.MediaInfoHelper;
import app.codecinfo.MediaInfoHolder;
import app.codecinfo.VideoSizeCapability;
import app.media.MediaSender;
import app.media.VideoFrameDispatcher;
import app.rtc.engine.MediaEngine;
import app.stream.video.VideoConfig;
import perf.FpsCounter;
import draw.LayerList;
import draw.SelfTextureLayer;
import encoder.DefaultVideoEncoder;
import gl.FramebufferPool;
import gl.GlUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 继承于：MediaSessionBase类,自定义媒体源的实现类；
 * 实现了接口：IVideoEncoder的Listener监听接口,用于接收视频编码数据和状态变化;
 * 核心功能：
 *   1、接收原始视频帧数据（支持纹理、ByteArray、ByteBuffer 三种格式）；
 *   2、将视频帧编码为 H.264/H.265 码流；
 *   3、通过 MediaSender 发送编码数据；
 *   4、根据可用带宽调整编码码率；
 *   5、统计编码帧率和码率。
 * **/

public final class MediaSourceImpl extends MediaSessionBase implements IVideoEncoder.Listener{


    //成员变量；
    public final AtomicBoolean released;

    public final TimeLog timeLog = new TimeLog("MediaSourceImpl", 10000);

    public final FpsCounter fpsCounter = new FpsCounter("MediaSourceImpl_VFps");

    public final MediaSender mediaSender;

    /**
     * Checked only by startEncoder; destroy clears it, so no encoder is created afterwards.
     */
    public RtcSource engine;

    /**
     * Picked from the first encoded frame's codecType and kept until destroy, so later frames
     * reuse that muxer whatever their own codec type.
     */
    public VideoFrameDispatcher mux;

    /**
     * Mutable: updateResolution rewrites its width and height and pushFrame may switch its codec
     * type, each pushing the change to the MediaEngine.
     */
    public final VideoConfig config;

    /**
     * Last texture frame size seen; both start at 0, so the first texture frame always counts as a
     * size change and starts the encoder.
     */
    public int frameWidth;

    public int frameHeight;

    public IVideoEncoder encoder;

    /**
     * Guards encoder and encoderStarted in the lifecycle methods and texture handling; pushFrame
     * synchronizes on the instance instead.
     */
    public final Object lock = new Object();

    public boolean encoderStarted = false;

    /**
     * Starts as a copy of the identity matrix and is replaced by each non-null matrix from a
     * texture frame, so frames without one reuse the last.
     */
    public float[] transformMatrix;




    //构造函数；
    public MediaSourceImpl(VideoConfig videoConfig, MediaEngine mediaEngine, RtcSource engine, long baseMediaTime) {
        super(mediaEngine);

        // read only for its class initialization
        float[] defaultMatrix = FramebufferPool.DEFAULT_MATRIX;
        float[] matrix = new float[16];
        System.arraycopy(GlUtil.IDENTITY_MATRIX, 0, matrix, 0, 16);
        this.transformMatrix = matrix;

        this.released = new AtomicBoolean(false);
        this.mediaSender = mediaEngine.mediaSender;
        this.engine = engine;

        new VideoFrameConsumer(this);

        this.config = videoConfig;
        this.mBaseMediaTime = baseMediaTime;
        // When already connected the encoder object is created here; otherwise
        // onTansConnectStateChange creates it later.
        if (isTransConnected()) {
            startEncoder();
        }
        // Starts the capture tracker before reporting capture type 5 to it; destroy stops and
        // removes it again.
        Monitors.core.startTracker(VideoCaptureTracker.class);
        Monitors.core.getTracker(VideoCaptureTracker.class).onVideoCaptureType(5);
    }

    /**
     * Recomputes the encode size whenever the texture frame size changes, then starts or restarts
     * the encoder. The larger config edge becomes the width for landscape frames and the smaller
     * one for portrait, and the other edge follows the frame's height-to-width ratio. If the H.264
     * encoder rejects that size, each edge is rounded up to its alignment. E.g. config 1280x720
     * with a 1080x1920 frame gives 720 and 720 * 1920 / 1080 = 1280, so 720x1280. An unchanged
     * size only starts an encoder that has not started yet.
     */
    public static void updateResolution(MediaSourceImpl mediaSourceImpl, int width, int height) {
        if (mediaSourceImpl.frameWidth != width || mediaSourceImpl.frameHeight != height) {
            mediaSourceImpl.frameWidth = width;
            mediaSourceImpl.frameHeight = height;

            boolean isLandscape = width > height;   // 判断是否是横屏

            VideoConfig currentConfig = mediaSourceImpl.config;

            int maxSize = Math.max(currentConfig.width, currentConfig.height);    // 取较大值

            int minSize = Math.min(currentConfig.width, currentConfig.height);  //去较小值

            int maxEdgeSize = isLandscape ? maxSize : minSize;     //显示框的最大边长度

            float aspectRatio = (height * 1.0f) / width;  // 高 / 宽

            int minEdgeSize = (int) (maxEdgeSize * aspectRatio);   //显视框的最小边长度

            MediaInfoHelper helper = MediaInfoHolder.helper;

            EncodeConfig.CodecType codeType = EncodeConfig.CodecType.H264;

            String mine = codeType.mineType();  //编码器类型

            if (helper.isSizeSupported(mine, maxEdgeSize, minEdgeSize)) {

                currentConfig.width = maxEdgeSize;
                currentConfig.height = minEdgeSize;

            } else {
                mine = codeType.mineType();

                // Falls back to 16 by 16 alignment when no capability entry is cached for the MIME
                // type.
                int alignment = 16;

                Point point = new Point(alignment, alignment);

                if (helper.capabilityCache.containsKey(mine)) {

                    VideoSizeCapability videoSizeCapability = (VideoSizeCapability) helper.capabilityCache.get(mine);

                    if (videoSizeCapability != null) {

                        point = new Point(videoSizeCapability.widthAlignment, videoSizeCapability.heightAlignment);
                    }
                }
                // Rounds up to whole alignment blocks: e.g. 1000 with alignment 16 gives
                // ceil(62.5) = 63 blocks, so 1008.
                int widthBlocks = (int)Math.ceil((float)maxEdgeSize / (float)point.x);
                int alignX = point.x;

                int alignedWidth = widthBlocks * alignX;
                int heightBlocks = (int)Math.ceil((float)minEdgeSize / (float)point.y);
                int alignY = point.y;

                currentConfig.width = alignedWidth;
                currentConfig.height = heightBlocks * alignY;

            }

            if (mediaSourceImpl.mIMediaEngine != null) {
                ((MediaEngine) mediaSourceImpl.mIMediaEngine).updateVideoConfig(mediaSourceImpl.config);
            }

            // A running encoder is restarted with a fresh config; otherwise it is started and an
            // I-frame is requested.
            if (mediaSourceImpl.encoderStarted) {
                if (mediaSourceImpl.encoder == null) {
                    mediaSourceImpl.encoder = new DefaultVideoEncoder();
                    mediaSourceImpl.encoder.setListener(mediaSourceImpl);
                }
                mediaSourceImpl.encoder.restartEncoder(mediaSourceImpl.createEncodeConfig());
            } else if (mediaSourceImpl.config != null && !mediaSourceImpl.encoderStarted) {
                mediaSourceImpl.encoder.start(mediaSourceImpl.createEncodeConfig());
                mediaSourceImpl.encoderStarted = true;
                mediaSourceImpl.onVideoRequireAnIFrame();
            }
        } else if (!mediaSourceImpl.encoderStarted && mediaSourceImpl.config != null && !mediaSourceImpl.encoderStarted) {
            mediaSourceImpl.encoder.start(mediaSourceImpl.createEncodeConfig());
            mediaSourceImpl.encoderStarted = true;
            mediaSourceImpl.onVideoRequireAnIFrame();
        }
    }

    /**
     * Sends raw byte frames through MediaSender without encoding them here. While the codec type's
     * value is not 21, it is set to SOFT_H264 and pushed to the media engine before the send.
     * Nothing happens after destroy or without a sender.
     */
    public static void pushFrame(MediaSourceImpl mediaSourceImpl, byte[] data, int pixelFormat, int width, int height, int rotation, long timestamp) {
        if (!mediaSourceImpl.released.get()) {
            // Synchronizes on the instance, not on lock, so raw pushes are serialized with each
            // other but not with encoder callbacks.
            synchronized (mediaSourceImpl) {
                if (mediaSourceImpl.mediaSender != null) {

                    if (mediaSourceImpl.config.encodeConfig.codecType.getValue() != 21) {
                        mediaSourceImpl.config.encodeConfig.codecType = EncodeConfig.CodecType.SOFT_H264;
                        if (mediaSourceImpl.mIMediaEngine != null) {
                            ((MediaEngine) mediaSourceImpl.mIMediaEngine).updateVideoConfig(mediaSourceImpl.config);
                        }
                    }
                    mediaSourceImpl.mediaSender.sendVideoRaw(data, width, height, pixelFormat, rotation, timestamp);
                }
            }
        }
    }

    // 创建编码配置EncodeConfig；
    public EncodeConfig createEncodeConfig() {
        // Builds a config from the current size and encode settings with one full-size
        // SelfTextureLayer. The share context is whatever EGL context is current on the calling
        // thread, or EGL14.EGL_NO_CONTEXT on a thread without one.
        VideoEncodeConfig videoEncodeConfig = this.config.encodeConfig;
        int width = this.config.width;
        int height = this.config.height;
        SelfTextureLayer selfTextureLayer = new SelfTextureLayer(width, height);
        ArrayList layers = new ArrayList();
        layers.add(selfTextureLayer);
        LayerList layerList = new LayerList(width, height, layers);
        EncodeConfig encodeConfig = new EncodeConfig(null, this.config.width, this.config.height, videoEncodeConfig.bitRate, this.config.fps, videoEncodeConfig.bitrateMode, videoEncodeConfig.profile, videoEncodeConfig.codecType, videoEncodeConfig.enableAsyncMediacodec, layerList, null, null, videoEncodeConfig.maxBitRate, videoEncodeConfig.minBitRate);
        encodeConfig.keyFrameInterval = videoEncodeConfig.keyFrameInterval;
        encodeConfig.shareContext = EGL14.eglGetCurrentContext();
        encodeConfig.YFlip = videoEncodeConfig.YFlip;
        encodeConfig.programType = videoEncodeConfig.programType;
        encodeConfig.enableFramePolicy = videoEncodeConfig.enableFramePolicy;
        encodeConfig.bitRateMode = videoEncodeConfig.bitrateMode;
        return encodeConfig;
    }

    //用于初始化编码器；
    public void startEncoder() {
        // Only creates the encoder and registers this as its listener; updateResolution starts it.
        // Returns early after destroy, without an engine, or when an encoder exists or has
        // started. A codec type value of 21 leaves the encoder null, so texture frames are dropped
        // while byte frames still go through pushFrame.
        if (this.released.get()) {
            return;
        }
        if (this.engine == null) {
            return;
        }
        if (this.encoder != null) {
            JLog.info("MediaSourceImpl", "start upload encoder created");
            return;
        }
        if (this.encoderStarted) {
            JLog.info("MediaSourceImpl", "start upload encoder started");
            return;
        }
        if (this.config.encodeConfig.codecType.getValue() != 21) {
            Object obj = this.lock;

            synchronized (obj) {

                if (this.encoder == null) {

                    this.encoder = new DefaultVideoEncoder();

                    this.encoder.setListener(this);
                }
            }
        }
    }

    @Override
    public void destroy() {
        // Set first so frame and connection paths return before the encoder is torn down.
        this.released.set(true);
        super.destroy();
        synchronized (this.lock) {
            this.encoderStarted = false;
            if (this.encoder != null) {
                this.encoder.stop();
                this.encoder = null;
            }
        }
        MonitorCore monitorCore = Monitors.core;
        MonitorTracker monitorTracker = (MonitorTracker) monitorCore.trackers.get(VideoCaptureTracker.class.getName());
        if (monitorTracker != null) {
            monitorTracker.stop();
            monitorCore.trackers.remove(VideoCaptureTracker.class.getName());
        }
        this.mux = null;
        this.engine = null;
    }

    //停止编码器并释放资源；
    public void stopEncoder() {
        // Unlike destroy, this leaves released false and engine set, so a later connection change
        // can create a new encoder through startEncoder.
        synchronized (this.lock) {
            this.encoderStarted = false;
            if (this.encoder != null) {
                this.encoder.stop();
                this.encoder = null;
            }
        }
    }

    @Override
    public void onBitrateChange(AvailableBands availableBands) {
        synchronized (this.lock) {
            if (this.encoder != null && availableBands.hasVideoBand()) {
                this.encoder.adjustBitRate(availableBands.getVideoBand());
            }
        }
    }

    @Override
    public void onEncodeResult(EncodeData encodeData) {

        if (encodeData == null) {
            JLog.error("MediaSourceImpl", "onUploadVideo, encodeData == null");
            return;
        }
        // codecType 0 selects H.264 Annex B muxing and 1 selects H.265; any other value leaves mux
        // null and the frame is dropped with an error.
        if (this.mux == null) {
            if (encodeData.codecType == 0) {
                this.mux = new H264AnnexBMux();
            } else if (encodeData.codecType == 1) {
                this.mux = new H265Mux();
            }
        }
        if (this.mux == null) {
            JLog.error("MediaSourceImpl", "onUploadVideo, mVideoMux == null");
            return;
        }
        if (this.mediaSender == null) {
            JLog.error("MediaSourceImpl", "onUploadVideo, mMediaSender == null");
            return;
        }
        byte[] data = encodeData.getData();
        if (data != null) {
            FpsCounter fpsCounter = this.fpsCounter;
            // Counted in bits: e.g. a 5000-byte frame adds 40000.
            fpsCounter.onFrame(data.length * 8);
        }
        // A zero pts or dts is only warned about; the frame is still dispatched.
        if (encodeData.pts == 0 || encodeData.dts == 0) {
            JLog.warn("MediaSourceImpl", "frameType=" + encodeData.frameType + ",pts=" + encodeData.pts + ",dts=" + encodeData.dts);
        } else {
            this.timeLog.info("%s, pts=%d, dts=%d", "MediaSourceImpl", Long.valueOf(encodeData.pts), Long.valueOf(encodeData.dts));
        }

        this.mux.dispatchFrame(this.mediaSender, encodeData);
    }

    @Override
    public void onTansConnectStateChange(boolean isConnect) {
        // The isConnect argument is ignored; the base class's isTransConnected decides.
        if (this.released.get()) {
            return;
        }
        if (isTransConnected()) {
            startEncoder();
        }
    }

    @Override
    public void onVideoRequireAnIFrame() {
        // Java monitors are reentrant, so the call from updateResolution, which already holds
        // lock, does not block.
        synchronized (this.lock) {
            if (this.encoder != null) {
                this.encoder.requireAnVideoIFrame();
            }
        }
    }

    @Override
    public IEncodeCore onCreateEncodeCore(boolean isSoft) {
        return null;
    }
}
