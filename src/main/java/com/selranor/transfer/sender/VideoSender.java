/*
 * Encodes textures supplied by the caller with an injected IVideoEncoder and uploads each encoded
 * frame through an injected muxer to the MediaSender. start stores the config, muxer and encoder,
 * then starts the encoder if the transport is already connected; if not, a later connect event
 * starts it. mEncoderLock guards the encoder and its started flag, which frame publishing, bitrate
 * changes, key frame requests and stopping all touch. Raw YUV data and textures can also be pushed
 * straight to the MediaSender without this encoder.
 */
package com.selranor.transfer.sender;

import androidx.annotation.NonNull;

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
import com.selranor.transfer.base.AbsMediaOperator;
import com.selranor.transfer.base.IMediaEngine;
import com.selranor.transfer.video.IVideoMux;
import com.selranor.transfer.video.MediaSender;

public class VideoSender extends AbsMediaOperator implements IVideoEncoder.Listener {
	public static final String TAG = "VideoSender";

	/**
	 * Guards mEncoder and isEncodeStarted. onEncodeResult does not take this lock.
	 */
	private final Object mEncoderLock = new Object();

	private VideoEncodeConfig mVideoEncodeConfig;

	private IVideoEncoder mEncoder;

	private IVideoMux mVideoMux;

	protected TimeLog mVideoTimeLog = new TimeLog("MediaTimeVideo", 10000L);

	protected FpsCounter mVideoFps = new FpsCounter("VideoSender_VideoFps");

	/**
	 * Set only by startVideoEncoder and cleared by stopVideoEncode. publishVideoTexture drops
	 * frames while it is false.
	 */
	private boolean isEncodeStarted = false;

	private MediaSender mMediaSender;

	public VideoSender(@NonNull MediaSender mediaSender, IMediaEngine mediaEngine) {
		super(mediaEngine);
		mMediaSender = mediaSender;
	}

	/**
	 * The connection state comes from the base class.
	 */
	private void startVideoEncodeIfNeed() {
		if (isTransConnected()) {
			startVideoEncoder();
		}
	}

	@Override
	public IEncodeCore onCreateEncodeCore(boolean hardwareFirst) {
		return null;
	}

	@Override
	public void onBitrateChange(AvailableBands bands) {
		synchronized (mEncoderLock) {
			if (mEncoder != null) {
				if (bands.hasVideoBand()) {
					mEncoder.adjustBitRate(bands.getVideoBand());
				}
			}
		}
	}

	@Override
	public void onEncodeResult(EncodeData encodeData) {
		// Uploads through the muxer given to start. It returns early after stop has cleared the
		// sender.
		if (mVideoMux == null) {
			JLog.error(TAG, "onUploadVideo, mVideoMux == null");
			return;
		}

		if (encodeData == null) {
			JLog.error(TAG, "onUploadVideo, encodeData == null");
			return;
		}

		if (mMediaSender == null) {
			JLog.error(TAG, "onUploadVideo, mMediaSender == null");
			return;
		}

		byte[] data = encodeData.getData();
		if (data != null) {
			mVideoFps.addFrame(data);
		}
		if (encodeData.pts != 0 && encodeData.dts != 0) {
			mVideoTimeLog.info("%s, pts=%d, dts=%d", TAG, encodeData.pts, encodeData.dts);
		} else {
			JLog.warn(TAG, "frameType="+encodeData.frameType+",pts="+encodeData.pts+",dts="+encodeData.dts);
		}
		mVideoMux.uploadVideo(mMediaSender, encodeData);
	}

	@Override
	public void onTansConnectStateChange(boolean isConnect) {
		// Runs on disconnect as well, where nothing happens because the transport is not
		// connected. Encoding is never stopped here.
		startVideoEncodeIfNeed();
	}

	@Override
	public void onVideoRequireAnIFrame() {
		synchronized (mEncoderLock) {
			if (mEncoder != null) {
				mEncoder.requireAnVideoIFrame();
			}
		}
	}

	public void publishVideoTexture(int textureId, int width, int height, int rotation, long ts,
									float[] st, byte[] customData) {
		if (!isEncodeStarted) {
			return;
		}
		// A null transform matrix is replaced by the identity, and the frame is stamped with
		// System.nanoTime.
		FrameData frameData = new FrameData(textureId, width, height,
			rotation, st == null ? GlHelper.newIdentityTransform() : st, System.nanoTime());
		frameData.videoCollect = new VideoCollect();
		// A timestamp of 0 means the capture time is taken as now.
		frameData.videoCollect.captureTs = ts == 0 ? System.currentTimeMillis() : ts;
		frameData.videoCollect.preprocessTs = System.currentTimeMillis();
		frameData.videoCollect.extraData = customData;
		synchronized (mEncoderLock) {
			if (mEncoder != null) {
				mEncoder.drainData(frameData);
			}
		}
	}

	public void pushVideoTexture(int textureId, int width, int height, int orientation,
                                 int encodeIndex) {
		// Reads the field once, so a stop that clears it between the check and the call cannot
		// cause a null dereference. The same holds in sendVideoRawData.
		MediaSender sender = mMediaSender;
		if (sender != null) {
			sender.pushVideoTexture(textureId, width, height, orientation, encodeIndex);
		}
	}

	public void sendVideoRawData(byte[] yuvData, int rotation, int width, int height, int format,
                                 long timestamp) {
		MediaSender sender = mMediaSender;
		if (sender != null) {
			sender.sendVideoRawData(yuvData, rotation, width, height, format, timestamp);
		}
	}

	public void start(VideoEncodeConfig videoEncodeConfig, IVideoMux videoMux,
					  IVideoEncoder encoder, long baseTime) {
		mVideoEncodeConfig = videoEncodeConfig;
		mVideoMux = videoMux;
		synchronized (mEncoderLock) {
			mEncoder = encoder;
		}
		mBaseMediaTime = baseTime;
		// Starts encoding at once if the transport is already connected.
		startVideoEncodeIfNeed();
	}

	public void startVideoEncoder() {
		synchronized (mEncoderLock) {
			// Repeated connect events therefore do not restart an encoder that is already running.
			if (mEncoder == null || isEncodeStarted) {
				return;
			}
			DrawData drawData = DrawUtil.onlySelfDrawData(mVideoEncodeConfig.encodeWidth, mVideoEncodeConfig.encodeHeight);
			EncodeConfig config = new EncodeConfig(mVideoEncodeConfig.mEglCore, mVideoEncodeConfig.encodeWidth
				, mVideoEncodeConfig.encodeHeight, mVideoEncodeConfig.bitRate, mVideoEncodeConfig.frameRate
				, mVideoEncodeConfig.bitrateMode, mVideoEncodeConfig.profile, mVideoEncodeConfig.codecType
				, mVideoEncodeConfig.enableAsyncMediacodec, drawData, null, null
				, mVideoEncodeConfig.maxBitRate, mVideoEncodeConfig.minBitRate);
			// These settings are not taken by the constructor, so they are set on the config
			// before the encoder starts.
			config.keyFrameInterval = mVideoEncodeConfig.keyFrameInterval;
			config.eglCore = mVideoEncodeConfig.mEglCore;
			config.YFlip = mVideoEncodeConfig.YFlip;
			mEncoder.start(config);
			// The listener is attached only after start has been called.
			mEncoder.setListener(this);
			isEncodeStarted = true;
		}
	}

	public void stop() {
		stopVideoEncode();
		// Clearing the sender makes the passthrough methods do nothing and makes onEncodeResult
		// drop frames.
		mMediaSender = null;
	}

	public void stopVideoEncode() {
		synchronized (mEncoderLock) {
			if (mEncoder != null) {
				mEncoder.stop();
				// The encoder is released. Encoding can resume only after start supplies a new
				// one.
				mEncoder = null;
			}
			isEncodeStarted = false;
		}
	}
}
