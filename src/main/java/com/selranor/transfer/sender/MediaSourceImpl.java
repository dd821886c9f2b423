/*
 * Bridges a video capture source to the transport. Texture frames go to an encoder whose output is
 * wrapped by an H.264 Annex B or H.265 mux and uploaded through MediaSender, while byte-array and
 * ByteBuffer frames skip the encoder and go to MediaSender as raw data. The encoder is created
 * when the transport is connected and the stream is not muted, but it is started only on a texture
 * frame, once the frame size fixes the encode dimensions; a later size change restarts it with a
 * new config. mEncoderLock guards the encoder reference and the started flag across frame,
 * bitrate, key-frame and teardown calls, and while the atomic mute flag is set both frame paths
 * drop their input.
 */
package com.selranor.transfer.sender;

import android.graphics.Point;
import android.opengl.EGL14;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.selranor.capture.api.VideoCaptureTracker;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.log.TimeLog;
import com.selranor.sdk.api.video.IVideoFrameConsumer;
import com.selranor.sdk.api.video.TextureRelease;
import com.selranor.sdk.capture.capability.FpsCounter;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.capture.draw.DrawData;
import com.selranor.sdk.capture.draw.DrawUtil;
import com.selranor.sdk.encode.MediaInfoHelper;
import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.api.video.IVideoEncoder;
import com.selranor.sdk.encode.api.video.VideoEncodeConfig;
import com.selranor.sdk.encode.api.video.core.IEncodeCore;
import com.selranor.sdk.gpuImage.util.GlHelper;
import com.selranor.sdk.monitor.MonitorCore;
import com.selranor.sdk.wrapper.video.VideoConfig;
import com.selranor.sdk.wrapper.video.api.VideoProvider;
import com.selranor.sdk.wrapper.video.mux.H264AnnexBMux;
import com.selranor.sdk.wrapper.video.mux.H265Mux;
import com.selranor.transfer.LJMediaEngine;
import com.selranor.transfer.api.event.AvailableBands;
import com.selranor.transfer.base.AbsMediaOperator;
import com.selranor.transfer.video.IVideoMux;
import com.selranor.transfer.video.IVideoSource;
import com.selranor.transfer.video.MediaSender;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediaSourceImpl extends AbsMediaOperator implements IVideoEncoder.Listener {

  private String TAG = "MediaSourceImpl";

  private VideoConfig mVideoConfig;

  private IVideoEncoder mVideoEncoder;
  private IVideoSource mVideoSource;
  private IVideoFrameConsumer mVideoFrameConsumer;

  protected TimeLog mVideoTimeLog = new TimeLog(TAG, 10000);
  protected FpsCounter mVideoFps = new FpsCounter(TAG + "_VFps");

  public MediaSender mMediaSender;
  private IVideoMux mVideoMux;
  private VideoProvider mVideoProvider;
  /**
   * Guards mVideoEncoder and isEncodeStarted, which are touched from the frame thread, transport
   * callbacks and teardown.
   */
  private final Object mEncoderLock = new Object();
  private boolean isEncodeStarted = false;
  /**
   * Both start at 0, so the first texture frame always takes the resize path in
   * restartEncodeIfNeeded and fixes the encode size.
   */
  private int mTextureWidth;
  private int mTextureHeight;

  /**
   * Last texture transform seen; a frame arriving with a null transform reuses it, starting from
   * identity.
   */
  float[] mTransform = GlHelper.newIdentityTransform();

  /**
   * Atomic because it is read on frame-delivery threads and written by muteLocalVideoStream.
   */
  private AtomicBoolean mMutedLocalStream = new AtomicBoolean(false);
  /**
   * MediaSourceImpl 构造方法
   *
   * @param videoConfig 配置
   * @param iMediaEngine 加点调度入口
   * @param videoSource 视频捕获模块
   * @param videoProvider encoder提供
   */
  public MediaSourceImpl(VideoConfig videoConfig, @NonNull LJMediaEngine iMediaEngine,
      @NonNull IVideoSource videoSource, VideoProvider videoProvider, long baseMediaTime) {
    super(iMediaEngine);
    mVideoSource = videoSource;
    mMediaSender = iMediaEngine.getMediaSender();
    mVideoProvider = videoProvider;
    // Hands the consumer to the source through onInitialize, so the source is wired before onStart
    // below.
    createVideoFrameConsumer();
    mVideoConfig = videoConfig;
    mBaseMediaTime = baseMediaTime;

    // If the transport is already up, the encoder is created now; otherwise
    // onTansConnectStateChange creates it later.
    if (isTransConnected()) {
      startUpload();
    }

    if (mVideoSource != null) {
      mVideoSource.onStart();
    }

    MonitorCore.getInstance().startMonitor(VideoCaptureTracker.class);
    MonitorCore.getInstance().getTracker(VideoCaptureTracker.class).onVideoCaptureType(5);
  }

  @Override public void onVideoRequireAnIFrame() {
    synchronized (mEncoderLock) {
      if (mVideoEncoder != null) {
        mVideoEncoder.requireAnVideoIFrame();
      }
    }
  }

  @Override public IEncodeCore onCreateEncodeCore(boolean isForceSoft) {
    return null;
  }

  @Override public void onEncodeResult(EncodeData encodeData) {
    if (encodeData == null) {
      JLog.error(TAG, "onUploadVideo, encodeData == null");
      return;
    }
    // The mux is picked once, from the first encoded frame's codecType, and kept until destroy; a
    // codecType other than 0 or 1 leaves it null and the frame is dropped below.
    if (mVideoMux == null) {
      if (encodeData.codecType == 0) {
        mVideoMux = new H264AnnexBMux();
      } else if (encodeData.codecType == 1) {
        mVideoMux = new H265Mux();
      }
    }

    if (mVideoMux == null) {
      JLog.error(TAG, "onUploadVideo, mVideoMux == null");
      return;
    }

    if (mMediaSender == null) {
      JLog.error(TAG, "onUploadVideo, mMediaSender == null");
      return;
    }

    byte[] buff = encodeData.getData();
    if (buff != null) {
      mVideoFps.addFrame(buff);
    }

    // A zero pts or dts is logged as a warning on every frame, while normal timestamps go through
    // the throttled TimeLog.
    if (encodeData.pts == 0 || encodeData.dts == 0) {
      JLog.warn(TAG,
          "frameType=" + encodeData.frameType + ",pts=" + encodeData.pts + ",dts=" + encodeData.dts);
    } else {
      mVideoTimeLog.info("%s, pts=%d, dts=%d", TAG, encodeData.pts, encodeData.dts);
    }

    mVideoMux.uploadVideo(mMediaSender, encodeData);
  }

  @Override public void onBitrateChange(AvailableBands availableBands) {
    synchronized (mEncoderLock) {
      // Only a band that carries a video value changes the encoder bitrate.
      if (mVideoEncoder != null && availableBands.hasVideoBand()) {
        mVideoEncoder.adjustBitRate(availableBands.getVideoBand());
      }
    }
  }

  /**
   * The isConnect argument is ignored in favour of isTransConnected(), and a disconnect does
   * nothing here; stopping is left to stopUpload and destroy.
   */
  @Override public void onTansConnectStateChange(boolean isConnect) {
    if (mMutedLocalStream.get()) {
      return;
    }
    if (isTransConnected()) {
      startUpload();
    }
  }

  public void createVideoFrameConsumer() {
    mVideoFrameConsumer = new IVideoFrameConsumer() {
      @Override
      public void consumeByteArrayFrame(byte[] data, int format, int width, int height,
          int rotation, long timestamp, byte[] metaData) {
        consumeVideoRawFrame(data, format, width, height, rotation, timestamp);
      }

      @Override
      public void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height,
          int rotation, long timestamp, byte[] metaData) {
        // A heap buffer hands over its backing array; a direct or read-only one is copied.
        byte[] data;
        if (buffer.hasArray()) {
          data = buffer.array();
        } else {
          data = new byte[buffer.remaining()];
          // duplicate() shares the bytes but has its own position, so the caller's buffer position
          // is left untouched by the copy.
          buffer.duplicate().get(data);
        }
        consumeVideoRawFrame(data, format, width, height, rotation, timestamp);
      }

      @Override
      public void consumeTextureFrame(int textureID, int format, int width, int height,
          int rotation, long timestamp, float[] transform, byte[] extraData,
          TextureRelease textureRelease) {
        if (mMutedLocalStream.get()) {
          return;
        }
        synchronized (mEncoderLock) {
          // No encoder exists while disconnected, muted, stopped or when the codec type value is
          // 21, so texture frames are dropped then.
          if (mVideoEncoder == null) {
            return;
          }
          // May start or restart the encoder, which reads the current EGL context, so this runs on
          // the thread that delivers the texture.
          restartEncodeIfNeeded(width, height);
          if (transform != null) {
            mTransform = transform;
          }
          FrameData frameData = new FrameData(textureID, GLES20.GL_TEXTURE_2D, width, height,
              mTransform, System.nanoTime());
          VideoCollect videoCollect = new VideoCollect();
          videoCollect.captureTs = timestamp;
          videoCollect.preprocessTs = System.currentTimeMillis();
          videoCollect.extraData = extraData;
          frameData.videoCollect = videoCollect;
          frameData.releaseCallback = textureRelease;
          mVideoEncoder.drainData(frameData);
        }
        // Reached only when the frame was handed to the encoder, because the early returns above
        // skip it.
        MonitorCore.getInstance()
                .getTracker(VideoCaptureTracker.class).onVideoCaptureResult();
      }
    };

    if (mVideoSource != null) {
      mVideoSource.onInitialize(mVideoFrameConsumer);
    }
  }

  private void consumeVideoRawFrame(byte[] arr, int format, int width, int height,
      int rotation, long timestamp) {
    if (mMutedLocalStream.get()) {
      return;
    }
    // The raw path never touches the encoder, so it locks on this instead of mEncoderLock.
    synchronized (this) {
      if (mMediaSender != null) {
        // Unless the codec type value is 21, each raw frame rewrites the codec type to SOFT_H264
        // and pushes the updated config to the engine before sending.
        if (mVideoConfig.encodeConfig.codecType.getValue() != 21) {
          mVideoConfig.encodeConfig.codecType = EncodeConfig.CodecType.SOFT_H264;
          if (mIMediaEngine != null) {
            mIMediaEngine.onUpdateVideoConfig(mVideoConfig);
          }
        }
        mMediaSender.sendVideoRawData(arr, width, height, format, rotation, timestamp);
      }
    }
  }

  @Override public void destroy() {
    // The encoder is stopped under the lock so a frame already inside consumeTextureFrame finishes
    // before the reference is cleared.
    super.destroy();
    synchronized (mEncoderLock) {
      isEncodeStarted = false;
      if (mVideoEncoder != null) {
        mVideoEncoder.stop();
        mVideoEncoder = null;
      }
    }
    if (mVideoSource != null) {
      mVideoSource.onStop();
      mVideoSource.onDispose();
      mVideoSource = null;
    }
    MonitorCore.getInstance().stopMonitor(VideoCaptureTracker.class);
    mVideoMux = null;
    mVideoProvider = null;
    mVideoFrameConsumer = null;
  }

  /**
   * Runs only from restartEncodeIfNeeded, under mEncoderLock with a non-null encoder; the flag
   * stops a second start, and a key frame is requested right away so the stream can be decoded
   * from its first output.
   */
  private void startEncode() {
    if (mVideoConfig == null) {
      return;
    }
    if (isEncodeStarted) {
      return;
    }
    mVideoEncoder.start(createEncodeConfig());
    isEncodeStarted = true;
    onVideoRequireAnIFrame();
  }

  /**
   * Called only while the encoder has already started; it restarts the encoder with a config built
   * from the newly updated encode size.
   */
  private void restartEncode() {
    if (mVideoEncoder == null) {
      mVideoEncoder = mVideoProvider.createEncoder(1);
      mVideoEncoder.setListener(this);
    }
    mVideoEncoder.restartEncoder(createEncodeConfig());
  }

  /**
   * 视频编码配置
   */
  private EncodeConfig createEncodeConfig() {
    VideoEncodeConfig videoEncodeConfig = mVideoConfig.encodeConfig;
    DrawData drawData =
        DrawUtil.onlySelfDrawData(mVideoConfig.encodeWidth, mVideoConfig.encodeHeight);
    EncodeConfig config =
        new EncodeConfig(null, mVideoConfig.encodeWidth, mVideoConfig.encodeHeight,
            videoEncodeConfig.bitRate, mVideoConfig.frameRate, videoEncodeConfig.bitrateMode,
            videoEncodeConfig.profile, videoEncodeConfig.codecType,
            videoEncodeConfig.enableAsyncMediacodec, drawData, null, null,
            videoEncodeConfig.maxBitRate, videoEncodeConfig.minBitRate);
    config.keyFrameInterval = videoEncodeConfig.keyFrameInterval;
    // eglGetCurrentContext returns the context current on the calling thread, which is why the
    // encoder must be configured from the texture frame thread to share its textures.
    config.shareContext = EGL14.eglGetCurrentContext();
    config.YFlip = videoEncodeConfig.YFlip;
    config.programType = videoEncodeConfig.programType;
    config.enableFramePolicy = videoEncodeConfig.enableFramePolicy;
    config.bitRateMode = videoEncodeConfig.bitrateMode;
    return config;
  }

  /**
   * Clears the started flag and the encoder together, so after the next startUpload the following
   * texture frame starts a fresh encoder even if its size has not changed.
   */
  public void stopUpload() {
    synchronized (mEncoderLock) {
      isEncodeStarted = false;
      if (mVideoEncoder != null) {
        mVideoEncoder.stop();
        mVideoEncoder = null;
      }
    }

    if (mVideoSource != null) {
      mVideoSource.onStop();
    }
  }

  private void startUpload() {
    if (mMutedLocalStream.get()) {
      return;
    }
    if (mVideoProvider == null) {
      return;
    }
    // These checks run outside mEncoderLock; the null check is repeated inside the lock before
    // creating.
    if (mVideoEncoder != null) {
      JLog.info(TAG, "start upload encoder created");
      return;
    }
    if (isEncodeStarted) {
      JLog.info(TAG, "start upload encoder started");
      return;
    }

    // With the codec type value 21 no encoder is made, leaving only the raw-data path active.
    if (mVideoConfig.encodeConfig.codecType.getValue() != 21) {
      //初始化编码器
      synchronized (mEncoderLock) {
        if (mVideoEncoder == null) {
          mVideoEncoder = mVideoProvider.createEncoder(1);
          mVideoEncoder.setListener(this);
        }
      }
    }
  }

  private void restartEncodeIfNeeded(int width, int height) {
    if (mTextureWidth != width || mTextureHeight != height) {
      mTextureWidth = width;
      mTextureHeight = height;
      // Orientation comes from the texture: a landscape frame takes the larger configured side as
      // width, a portrait one the smaller, and the height keeps the texture's aspect ratio.
      boolean isHorizontal = mTextureWidth > mTextureHeight;

      int encodeWidth = mVideoConfig.encodeWidth;
      int encodeHeight = mVideoConfig.encodeHeight;

      int outEncodeWidth = isHorizontal ? Math.max(encodeWidth, encodeHeight) : Math.min(encodeWidth, encodeHeight);
      // For example, config 720x1280 with a 1920x1080 texture gives width max(720,1280)=1280 and
      // height (int)(1280*1080/1920)=720.
      int outEncodeHeight = (int) (outEncodeWidth * (1f * mTextureHeight / mTextureWidth));
      if (!MediaInfoHelper.getInstance()
          .isSupportWH(EncodeConfig.CodecType.H264.mineType(), outEncodeWidth, outEncodeHeight)) {
        Point wh = MediaInfoHelper.getInstance()
            .getWHAlignment(EncodeConfig.CodecType.H264.mineType());
        // If the codec rejects the size, each side is rounded up to the alignment multiple; with
        // an alignment of 16, a height of 700 becomes ceil(43.75)*16 = 704.
        outEncodeWidth = (int) Math.ceil(outEncodeWidth / (double) wh.x) * wh.x;
        outEncodeHeight = (int) Math.ceil(outEncodeHeight / (double) wh.y) * wh.y;
        mVideoConfig.encodeWidth = outEncodeWidth;
        mVideoConfig.encodeHeight = outEncodeHeight;
      } else {
        mVideoConfig.encodeWidth = outEncodeWidth;
        mVideoConfig.encodeHeight = outEncodeHeight;
      }

      if (mIMediaEngine != null) {
        mIMediaEngine.onUpdateVideoConfig(mVideoConfig);
      }
      if (!isEncodeStarted) {
        startEncode();
      } else {
        restartEncode();
      }
    }
    // Covers a same-size frame after stopUpload and startUpload: the size path is skipped, but the
    // fresh encoder still has to be started.
    if (!isEncodeStarted) {
      startEncode();
    }
  }
  public void muteLocalVideoStream(boolean mute) {
    // getAndSet yields the previous state, so the source is restarted only on a real
    // muted-to-unmuted change and not on a repeated unmute.
    boolean wasMuted = mMutedLocalStream.getAndSet(mute);
    if (mute) {
      stopUpload();
    } else {
      if (isTransConnected()) {
        startUpload();
      }
      if (wasMuted && mVideoSource != null) {
        mVideoSource.onStart();
      }
    }
  }
}
