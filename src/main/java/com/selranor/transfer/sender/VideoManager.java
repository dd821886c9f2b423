/*
 * Runs a local video stream that captures, previews and encodes camera video, and hands each
 * encoded frame to a muxer that uploads it through the MediaSender. startVideoStream must come
 * first: it creates the VideoStream that nearly every other method checks for null and otherwise
 * skips. Encoding starts on a transport connect or an unmute, but only while the stream is neither
 * muted nor set to an external source; muting or switching to an external source stops it. An
 * optional frame observer receives preview frames through a listener installed on the stream.
 * Going to the background pauses capture, and stopVideoStream tears everything down.
 */
package com.selranor.transfer.sender;

import android.view.Surface;

import androidx.annotation.NonNull;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.IActivityLifecycleApi;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.log.TimeLog;
import com.selranor.sdk.api.video.IVideoFrameObserver;
import com.selranor.sdk.api.video.VideoFrame;
import com.selranor.sdk.capture.capability.FpsCounter;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.api.video.VideoEncodeConfig;
import com.selranor.sdk.wrapper.video.VideoConfig;
import com.selranor.sdk.wrapper.video.VideoStream;
import com.selranor.sdk.wrapper.video.api.DrawFrameListener;
import com.selranor.sdk.wrapper.video.api.EncodeFrameListener;
import com.selranor.sdk.wrapper.video.api.VideoProvider;
import com.selranor.sdk.wrapper.video.mux.H264AnnexBMux;
import com.selranor.sdk.wrapper.video.mux.H265Mux;
import com.selranor.transfer.api.event.AvailableBands;
import com.selranor.transfer.base.AbsMediaOperator;
import com.selranor.transfer.base.IMediaEngine;
import com.selranor.transfer.video.IVideoMux;
import com.selranor.transfer.video.MediaSender;
import com.selranor.transfer.views.ISurfaceObserver;
import com.selranor.transfer.views.RenderSurfaceView;
import com.selranor.transfer.views.VideoViews;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoManager extends AbsMediaOperator implements EncodeFrameListener, IActivityLifecycleApi.OnAppBackgroundCallback {
	public static final String TAG = "VideoManager";

	/**
	 * Kept so a later connect event does not restart encoding while the user has muted the stream.
	 */
	private final AtomicBoolean mMutedLocalStream = new AtomicBoolean(false);

	/**
	 * While true, neither unmuting nor a connect event starts encoding.
	 */
	private final AtomicBoolean hasExtraVideoSource = new AtomicBoolean(false);

	/**
	 * Read back by startPreview to reach the view passed to setupLocalVideo.
	 */
	private WeakReference<VideoViews> mVideoViews;

	private MediaSender mMediaSender;

	private VideoConfig mVideoConfig;

	private VideoStream mVideoStream;

	private WeakReference<IVideoFrameObserver> mVideoFrameObserver;

	/**
	 * Chosen from the codec type of the first encoded frame and kept; later frames' codec type is
	 * not checked again.
	 */
	private IVideoMux mVideoMux;

	protected TimeLog mVideoTimeLog = new TimeLog("MediaTimeVideo", 10000L);

	protected FpsCounter mVideoFps = new FpsCounter("VideoManager_VideoFps");

	public VideoManager(@NonNull MediaSender mediaSender, IMediaEngine engine) {
		super(engine);
		mMediaSender = mediaSender;
	}

	/**
	 * mVideoConfig is only set by startVideoStream, so this relies on that call having happened
	 * whenever mVideoStream is non-null.
	 */
	private void startPublish() {
		if (mVideoStream != null) {
			JLog.info(TAG, "startPublish");
			VideoEncodeConfig encodeConfig = mVideoConfig.encodeConfig;
			// codec type 21 is not encoded here
			if (21 == encodeConfig.codecType.getValue()) {
				return;
			}
			mVideoStream.startEncode(encodeConfig);
			// Asks for a key frame straight after the encoder starts, so the published stream
			// begins with one.
			onVideoRequireAnIFrame();
		} else {
			JLog.info(TAG, "startPublish mVideoStream is null");
		}
	}

	/***
	 * 用户是否摄像头画面
	 * @param visible
	 */
	public void enableLocalVideo(final boolean visible) {
		// The mode is passed to the current stream only and is not stored, so a stream created
		// later by startVideoStream does not get it.
		if (mVideoStream != null) {
			mVideoStream.switchLiveMode(visible ? 0 : -1);
		}
	}

	/***
	 * 用户是否播放视频流
	 * 如果{@link #setExtraVideoSource}方法调用为true, 此方法就算调用true也无用
	 * @param mute
	 */
	public void muteLocalVideoStream(final boolean mute) {
		// The flag is stored before acting, so a connect event handled afterwards sees the new
		// mute state.
		mMutedLocalStream.set(mute);
		if (mute) {
			stopPublish();
		} else if (!hasExtraVideoSource.get()) {
			// Unmuting starts publishing only when no external video source is set.
			startPublish();
		}
	}

	@Override
	public void onAppBackgroundCallback(boolean isBackground) {
        // Capture is paused in the background and resumed in the foreground. This callback is
        // registered in startVideoStream and removed in stopVideoStream.
        if (isBackground) {
            if (mVideoStream !=  null) {
				mVideoStream.stopVideoCapture();
            }
        } else {
            if (mVideoStream !=  null) {
				mVideoStream.startVideoCapture();
            }
        }
    }

	@Override
	public void onBitrateChange(AvailableBands bands) {
		if (mVideoStream != null) {
			// When the bands carry no video value, the current bitrate is left unchanged.
			if (bands.hasVideoBand()) {
				mVideoStream.adjustBitRate(bands.getVideoBand());
			}
		}
	}

	@Override
    public int onEncodeDrawFrame(EncodeData encodeData) {
		// Always returns 0. A null frame, a codec type with no muxer, or a missing sender drops
		// the frame with an error log.
		if (encodeData == null) {
			JLog.error(TAG, "onUploadVideo, encodeData == null");
			return 0;
		}

		if (mVideoMux == null) {
			// Codec type 0 selects the H.264 Annex B muxer and 1 selects the H.265 muxer. Any
			// other value leaves the muxer null, so the frame is dropped and the next frame tries
			// again.
			if (encodeData.codecType == 0) {
				mVideoMux = new H264AnnexBMux();
			} else if (encodeData.codecType == 1) {
				mVideoMux = new H265Mux();
			}
		}
		if (mVideoMux == null) {
			JLog.error(TAG, "onUploadVideo, mVideoMux == null");
			return 0;
		}

		if (mMediaSender == null) {
			JLog.error(TAG, "onUploadVideo, mMediaSender == null");
			return 0;
		}

        byte[] data = encodeData.getData();
        if (data != null) {
			mVideoFps.addFrame(data);
        }
        // A frame with a zero pts or dts is logged as a warning, including its frame type, instead
        // of being written to the time log.
        if (encodeData.pts != 0 && encodeData.dts != 0) {
			mVideoTimeLog.info("%s, pts=%d, dts=%d", TAG, encodeData.pts, encodeData.dts);
        } else {
            JLog.warn(TAG, "frameType="+encodeData.frameType+",pts="+encodeData.pts+",dts="+encodeData.dts);
        }
		mVideoMux.uploadVideo(mMediaSender, encodeData);
		return 0;
    }

	@Override
	public int onPreEncodeDrawFrame(int textureId, int width, int height, long timestampMS) {
		return 0;
	}


	@Override
	public void onTansConnectStateChange(boolean isConnect) {
		JLog.error(TAG, "onTansConnectStateChange, connected " + isConnect);
		// A disconnect does nothing here and does not stop the encoder.
		if (isConnect) {
			if (!mMutedLocalStream.get() && !hasExtraVideoSource.get()) {
				startPublish();
			}
		}
	}

	@Override
	public void onVideoRequireAnIFrame() {
		JLog.error(TAG, "onVideoRequireAnIFrame");
		if (mVideoStream != null) {
			mVideoStream.requireAnVideoIFrame();
		}
	}

	/***
	 * 注册视频帧数据回调
	 * @param observer
	 * 如果传null为取消监听
	 */
	public void registerVideoFrameObserver(final IVideoFrameObserver observer) {
		// A null observer clears the stored reference. Any listener already on the stream stays
		// installed, but finds no observer and skips delivery.
		if (observer == null) {
			if (mVideoFrameObserver != null) {
				mVideoFrameObserver.clear();
				mVideoFrameObserver = null;
			}
			return;
		}
		mVideoFrameObserver = new WeakReference<>(observer);
		// The listener is installed only if the stream already exists. An observer registered
		// before startVideoStream is stored, but receives no frames.
		if (mVideoStream != null) {
			final WeakReference<IVideoFrameObserver> observerRef = mVideoFrameObserver;
			// Used as the format preference once the observer has been garbage-collected.
			final int initialFormat = observer.getVideoFormatPreference();
			mVideoStream.setDrawFrameListener(
			new DrawFrameListener() {
						private VideoFrame mDataFrame;

						private VideoFrame mTextureFrame;

						@Override
						public int getFrameFormat() {
							IVideoFrameObserver current = observerRef.get();
							return current != null ? current.getVideoFormatPreference() : initialFormat;
						}

						@Override
						public boolean isTextureAndData() {
							return false;
				}

				@Override
						public int onPreviewDrawFrame(final byte[] data, final int width, final int height
					, final int rotation, final long renderTimeMs) {
							// The weak reference is read once here, so the check and the call
							// see the same observer.
							WeakReference<IVideoFrameObserver> ref = mVideoFrameObserver;
							IVideoFrameObserver frameObserver = ref != null ? ref.get() : null;
							if (frameObserver != null) {
								// One frame object is created and then refilled on every call, so
								// an observer that keeps it will see later frames' values.
								if (mDataFrame == null) {
									mDataFrame = new VideoFrame();
								}
								mDataFrame.data = data;
								mDataFrame.width = width;
								mDataFrame.height = height;
								mDataFrame.rotation = rotation;
								mDataFrame.renderTimeMs = renderTimeMs;
								frameObserver.onCaptureVideoFrame(mDataFrame);
							}
							return 0;
				}

				@Override
						public int onPreviewDrawFrame(final int format, final byte[] data, final int width, final int height
					, final int rotation, final long renderTimeMs) {
							// Frames delivered with an explicit format are ignored and never reach
							// the observer.
							return 0;
						}

						@Override
						public int onPreviewDrawFrame(final int textureId, final int width, final int height
					, final long renderTimeMs) {
							WeakReference<IVideoFrameObserver> ref = mVideoFrameObserver;
							IVideoFrameObserver frameObserver = ref != null ? ref.get() : null;
							if (frameObserver != null) {
								if (mTextureFrame == null) {
									mTextureFrame = new VideoFrame();
								}
								// Only size, timestamp and texture id are set on this frame. Its
								// data and rotation are never filled in.
								mTextureFrame.width = width;
								mTextureFrame.height = height;
								mTextureFrame.renderTimeMs = renderTimeMs;
								mTextureFrame.textureId = textureId;
								frameObserver.onCaptureVideoFrame(mTextureFrame);
							}
							return 0;
						}
					});
		}
	}

	/***
	 * 用户是否使用外部视频源
	 * @param external
	 */
	public void setExtraVideoSource(final boolean external) {
		hasExtraVideoSource.set(external);
		// Setting this back to false does not restart encoding; that waits for the next unmute or
		// connect event.
		if (external) {
			stopPublish();
		}
	}

	public void setupLocalVideo(final VideoViews views) {
		// Null views are ignored. Only a RenderSurfaceView gets surface callbacks, which then
		// start, resize and stop the preview on whichever stream is current.
		if (views == null || views.view == null) {
			return;
		}
		mVideoViews = new WeakReference<>(views);
		if (views.view instanceof RenderSurfaceView) {
			((RenderSurfaceView) views.view).setISurfaceObserver(new ISurfaceObserver() {
				@Override
				public void surfaceCreated(Surface holder) {
					if (mVideoStream != null) {
						mVideoStream.startPreview(holder);
					}
				}

				@Override
				public void surfaceChanged(Surface holder, int width, int height) {
					if (mVideoStream != null) {
						mVideoStream.updatePreviewSize(width, height);
					}
				}

				@Override
				public void surfaceDestroyed(Surface holder) {
					if (mVideoStream != null) {
						mVideoStream.stopPreview();
					}
				}
			});
		} else {
			JLog.error(TAG, "can not setupLocalVideo view is not instanceof RenderSurfaceView");
		}
	}

	/**
	 * Covers a surface that already exists, so it will not produce a surfaceCreated callback. The
	 * size is pushed only when both the width and the height are non-zero.
	 */
	public void startPreview() {
		if (mVideoViews == null || mVideoViews.get() == null) {
			JLog.error(TAG, "Can't start preview not setupLocalVideo'");
		} else if (mVideoViews.get().view instanceof RenderSurfaceView) {
			RenderSurfaceView renderSurfaceView = (RenderSurfaceView) mVideoViews.get().view;
			if (mVideoStream != null) {
				if (renderSurfaceView.getSurface() == null) {
					JLog.error(TAG, "renderSurfaceView.getSurface() == null");
					return;
				}
				mVideoStream.startPreview(renderSurfaceView.getSurface());
				int width = renderSurfaceView.getSurfaceWidth();
				int height = renderSurfaceView.getSurfaceHeight();
				if (width != 0 && height != 0) {
					mVideoStream.updatePreviewSize(width, height);
				}
			}
		}
	}

	public void startVideoStream(VideoConfig videoConfig, VideoProvider drawProvider,
						   long baseTime) {
		mVideoConfig = videoConfig;
		// Each call replaces the stream with a new one. The encode listener is attached after
		// startStream, and publishing waits for a connect or unmute event.
		mVideoStream = new VideoStream();
		mVideoStream.startStream(mVideoConfig, drawProvider);
		mVideoStream.setEncodeFrameListener(this);
		mBaseMediaTime = baseTime;
		LJSDK.instance().addBackgroundStateCallback(this);
	}

	public void stopPreview() {
		if (mVideoStream != null) {
			mVideoStream.stopPreview();
		}
	}

	public void stopPublish() {
		if (mVideoStream != null) {
			mVideoStream.stopVideoEncode();
		}
	}

	public void stopVideoStream() {
		if (mVideoStream != null) {
			// The encoder is stopped before the stream. Nulling the field turns later calls into
			// no-ops until startVideoStream runs again.
			mVideoStream.stopVideoEncode();
			mVideoStream.stopStream(null);
			mVideoStream = null;
		}
		if (mVideoFrameObserver != null) {
			mVideoFrameObserver.clear();
			mVideoFrameObserver = null;
		}

		LJSDK.instance().removeBackgroundStateCallback(this);
		destroy();
	}

	public void switchCamera() {
		if (mVideoStream != null) {
			mVideoStream.switchCamera();
		}
	}

	public void onFrameControl(int controlCode) {

	}
}
