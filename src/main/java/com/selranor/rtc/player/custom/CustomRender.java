/*
 * Composites a decoded remote video frame and an optional local camera texture into one offscreen
 * framebuffer texture on a dedicated render thread, hands that texture to a callback, and then
 * draws it into a window surface. The public CustomRender methods either post messages to
 * CustomRenderHandler or call into it directly, and they guard the handler reference with a static
 * lock that the handler also takes around its local drawer. start must come first: it creates the
 * thread and queues GL setup before any config or surface message, and stop queues the GL release
 * and quits the looper. The layout follows the config mode: modes 0 and 1 show only the remote
 * video, modes 2 and 3 split the frame side by side, and any other mode places the local video as
 * a small inset that can be dragged by touch in mode 4.
 */
package com.selranor.rtc.player.custom;

import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.selranor.decode.api.data.LJVideoFrame;
import com.selranor.decode.api.data.VideoDecodedFrame;
import com.selranor.decode.api.surface.OutputSurface;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.video.ScaleMode;
import com.selranor.sdk.capture.draw.DrawUtil;
import com.selranor.sdk.gles.EglCore;
import com.selranor.sdk.gles.FullFrameRect;
import com.selranor.sdk.gles.GlUtil;
import com.selranor.sdk.gles.Texture2dProgram;
import com.selranor.sdk.gles.WindowSurface;
import com.selranor.sdk.gpuImage.util.GlHelper;

import java.lang.ref.WeakReference;

public class CustomRender {

	private final static String TAG = "CustomRender";
	/**
	 * Static, so it is shared by every CustomRender instance; it guards mRenderThread and
	 * mRenderHandler here and the handler's mLocalDrawer.
	 */
	private final static Object mLock = new Object();

	private CustomRenderHandler mRenderHandler;
	private HandlerThread mRenderThread;
	private ICustomPlayerCallback mCallback;
	private ICustomRenderSurfaceCallback mWindowsSurfaceCallback;

	/**
	 * Runs on the caller's thread: the frame is handed straight to the remote drawer rather than
	 * posted, and a draw is queued only in full mode.
	 */
	public void onDecodedVideoData(LJVideoFrame videoFrame) {
		synchronized (mLock) {
			if (null != mRenderHandler) {
				mRenderHandler.handleDecodedVideoData(videoFrame);
			}
		}
	}

	/**
	 * Local frames are dropped before reaching the handler while modes 0 or 1 are active.
	 */
	public void onLocalTexture(int texture, int w, int h, boolean front) {
		synchronized (mLock) {
			if (null != mRenderHandler) {
				if (mRenderHandler.isFullMode()) {
					return;
				}
				mRenderHandler.onLocalTexture(texture, w, h, front);
			}
		}
	}

	/**
	 * Invoked on the render thread from drawData while the offscreen framebuffer is still bound,
	 * so the texture holds the fully composited frame.
	 */
	public void onRenderCallback(int texture, int w, int h) {
		if (null != mCallback) {
			mCallback.onDrawFrameCallback(texture, w, h);
		}
	}

	public void onTouchEvent(MotionEvent event) {
		synchronized (mLock) {
			if (null != mRenderHandler) {
				mRenderHandler.onTouchEvent(event);
			}
		}
	}

	public void setCustomCallback(ICustomPlayerCallback callback) {
		this.mCallback = callback;
	}

	public void setCustomWinSurfaceCallback(ICustomRenderSurfaceCallback callback) {
		this.mWindowsSurfaceCallback = callback;
	}

	/**
	 * Type 1 creates the window surface, 2 applies a size change and 3 removes it; any other value
	 * queues kMsgSetupGL carrying the OutputSurface, which handleMessage only acts on when the
	 * object is null or an EGLContext.
	 */
	public void setOutputSurface(int type, OutputSurface winSurface) {

		int msgType = 0;

		switch (type) {
			case 1:
				msgType = CustomRenderHandler.kMsgCreateSurface;
				break;
			case 2:
				msgType = CustomRenderHandler.kMsgSurfaceChange;
				break;
			case 3:
				msgType = CustomRenderHandler.kMsgRemoveOutputSurface;
				break;
			default:
				msgType = CustomRenderHandler.kMsgSetupGL;
				break;

		}
		JLog.info(TAG, "setOutputSurface:" + "msgType :" + msgType + " : " + winSurface);

		// Before start or after stop the handler is null and the request is dropped.
		if (mRenderHandler != null) {
			Message msg = mRenderHandler.obtainMessage(msgType, winSurface);
			mRenderHandler.sendMessage(msg);
		}
	}

	/**
	 * A second call while the thread exists returns inside the lock, so its config is not applied;
	 * use updateRenderMode for that.
	 */
	public void start(CustomPlayerConfig config, EGLContext sharedContext) {

		synchronized (mLock) {
			if (null != mRenderThread) {
				JLog.info(TAG, "started");
				return;
			}
			JLog.info(TAG, "start");

			mRenderThread = new HandlerThread("customRender", Process.THREAD_PRIORITY_URGENT_AUDIO);
			mRenderThread.start();
			mRenderThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread t, Throwable e) {
					JLog.error(TAG, "render thread uncaughtException");
					JLog.error(TAG, Log.getStackTraceString(e));
				}
			});

			// Setup is queued before any later message on the same looper, so the EGL context
			// exists before surface or mode messages run; sharedContext may be null.
			mRenderHandler = new CustomRenderHandler(mRenderThread.getLooper(), this);
			Message msg = Message.obtain(mRenderHandler, CustomRenderHandler.kMsgSetupGL, sharedContext);
			msg.sendToTarget();
		}

		// Called outside the block because it takes mLock itself; on first start the comparison is
		// against the handler's default config.
		updateRenderMode(config);
	}

	public void stop() {
		JLog.info(TAG, "stop");

		synchronized (mLock) {
			if (null != mRenderThread) {
				Message msg = Message.obtain(mRenderHandler, CustomRenderHandler.kMsgReleaseGL);
				msg.sendToTarget();
				try {
					// Waits at most 100 ms for the looper to quit; the fields are cleared either
					// way, so later calls become no-ops even if the release has not yet run.
					mRenderThread.join(100);
				} catch (Exception e) {

				}
				mRenderThread = null;
				mRenderHandler = null;
			}
		}
	}

	/**
	 * Skips a config equal to the current one, and drops any still-queued mode updates so only the
	 * newest config is applied.
	 */
	public void updateRenderMode(CustomPlayerConfig config) {

		synchronized (mLock) {
			if (null != mRenderHandler) {

				if (mRenderHandler.isSameConfig(config)) {
					JLog.info(TAG, "isSameConfig :" + config.toString());
					return;
				}

				mRenderHandler.removeMessages(CustomRenderHandler.kMsgUpdateRenderMode);
				Message msg = Message.obtain(mRenderHandler, CustomRenderHandler.kMsgUpdateRenderMode, config);
				msg.sendToTarget();

			}
		}
	}

	private void onWindowsSurfaceIsNull() {
	}

	/**
	 * Owns all GL and EGL state; every GL call must run on this handler's looper thread.
	 */
	public static class CustomRenderHandler extends Handler {

		private final static int kMsgSetupGL = 1;
		private final static int kMsgReleaseGL = 2;
		private final static int kMsgCreateSurface = 3;
		private final static int kMsgSurfaceChange = 4;
		private final static int kMsgRemoveOutputSurface = 5;
		private final static int kMsgResetVideoSize = 7;
		private final static int kMsgDraw = 8;
		private final static int kMsgUpdateRenderMode = 9;

		private EglCore mEglCore;
		/**
		 * Offscreen pbuffer that keeps the context current when no window surface exists.
		 */
		private EGLSurface mEnvSurface;
		private FullFrameRect mDraw2d;
		private FullFrameRect mDrawExt;
		private WindowSurface mWindowSurface;

		/**
		 * Weak so the handler does not keep CustomRender alive; each use checks get() for null.
		 */
		private WeakReference<CustomRender> mRender;
		private CustomPlayerConfig mConfig = new CustomPlayerConfig();

		/**
		 * -1 marks the texture and framebuffer as not allocated; initFrameBuffer relies on both
		 * being -1.
		 */
		private int mTextureId = -1;
		private int mFrameBufferId = -1;
		private int mTextureWidth;
		private int mTextureHeight;

		private int mSurfaceWidth;
		private int mSurfaceHeight;
		/**
		 * Area of the window surface, in surface pixels, where the composited texture is shown.
		 */
		private Rect mViewportRect = new Rect();
		/**
		 * Distances between the viewport and the surface edges, converted into video pixels.
		 */
		private Rect DisplayMargin = new Rect();

		/**
		 * Video pixels per surface pixel, used to map touches and the drag margin.
		 */
		private float mScale = 1.0f;
		/**
		 * Inset size in video pixels, recomputed by getFullMinLocalPutRect and used to clamp
		 * drags.
		 */
		private Size mLocalMinDrawerSize = new Size(100, 180);

		private boolean isDown = false;
		private Point mLastPoint;

		private LocalDrawer mLocalDrawer;
		private RemoteDrawer mRemoteDrawer;

		private CustomRenderHandler(Looper looper, CustomRender render) {
			super(looper);
			mRender = new WeakReference<>(render);
		}

		public int rendMode() {
			if (mConfig == null) {
				return 0;
			}
			return mConfig.mode;
		}

		public boolean isSameConfig(CustomPlayerConfig config) {
			if (null == config) {
				return false;
			}
			return config.equals(mConfig);
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			switch (msg.what) {
				// After releasing GL, pending messages are cleared and the looper quits, ending
				// the thread that stop joins.
				case kMsgReleaseGL:
					handleReleaseGL();
					removeCallbacksAndMessages(null);
					getLooper().quit();
					break;

				case kMsgCreateSurface:
					createSurface((OutputSurface) msg.obj);
					break;

				case kMsgSurfaceChange:
					handleSurfaceChange((OutputSurface) msg.obj);
					break;
				case kMsgDraw:
					drawData();
					break;

				case kMsgSetupGL:
					if (msg.obj == null || msg.obj instanceof EGLContext) {
						setupGL((EGLContext) msg.obj);
					}
					break;
				case kMsgRemoveOutputSurface:
					handleSurfaceDestroy((OutputSurface) msg.obj);
					break;
				case kMsgUpdateRenderMode:
					updateRenderMode((CustomPlayerConfig) msg.obj, false);
					break;
				default:

			}
		}

		/**
		 * The texture is sized to the configured video and attached to the framebuffer, so both
		 * drawers render into it.
		 */
		private void createFrameBuffer(CustomPlayerConfig config) {
			mTextureWidth = config.videoWidth;
			mTextureHeight = config.videoHeight;
			mTextureId = GlHelper.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth,
				mTextureHeight);
			mFrameBufferId = GlHelper.createFrameBuffer();
			GlHelper.bindFrameBufferWidthTexture(GLES20.GL_FRAMEBUFFER,
				mFrameBufferId,
				GLES20.GL_TEXTURE_2D,
				mTextureId);
		}

		/**
		 * Works only once EGL exists and no window surface is held; a second create without a
		 * remove is logged and ignored.
		 */
		private void createSurface(OutputSurface winSurface) {
			if (mEglCore != null && null == mWindowSurface) {
				JLog.info(TAG, "createSurface:" + winSurface);
				mWindowSurface = new WindowSurface(mEglCore, (Surface) winSurface.surface, false);
				mWindowSurface.makeCurrent();
			} else {
				JLog.info(TAG, "createSurface:mEglCore == null || mWindowSurface != null");
			}
		}

		/**
		 * Stores whatever ids GlHelper's delete calls return.
		 */
		private void destroyFrameBuffer() {
			mTextureId = GlHelper.deleteTexture(mTextureId);
			mFrameBufferId = GlHelper.deleteFrameBuffer(mFrameBufferId);
		}

		/**
		 * Two passes: compose into the offscreen framebuffer, then copy that texture to the
		 * window.
		 */
		private void drawData() {

			if (mWindowSurface == null) {
				if (mRender.get() != null) {
					mRender.get().onWindowsSurfaceIsNull();
				}
				return;
			}

			// The pbuffer is made current so the framebuffer can be drawn in the shared context;
			// remote is drawn first so the local video lies on top.
			mEglCore.makeCurrent(mEnvSurface);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
			// 绘制远端视频
			if (mRemoteDrawer != null) {
				mRemoteDrawer.refreshData();
				mRemoteDrawer.draw(null, null, null);
			}

			// 非全屏模式 绘制本地视频
			if (!isFullMode() && null != mLocalDrawer) {
				mLocalDrawer.draw(null, mDraw2d, null);
			}

			//拼接回调
			if (null != mRender.get()) {
				mRender.get().onRenderCallback(mTextureId, mConfig.videoWidth, mConfig.videoHeight);
			}

			// Unbinds so the window pass targets the default framebuffer.
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

			//绘制到窗口
			mWindowSurface.makeCurrent();
			// Restricts output to the letterboxed area, then clears to transparent black before
			// drawing the texture with an identity matrix.
			GLES20.glViewport(mViewportRect.left, mViewportRect.top, mViewportRect.width(), mViewportRect.height());
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
			mDraw2d.drawFrame(mTextureId, GlUtil.IDENTITY_MATRIX, -1);
			mWindowSurface.swapBuffers();
		}

		/**
		 * Sizes the inset by scaling a point size from a 375 by 812 reference screen to video
		 * pixels. Portrait example, video 720 by 1280 with the default 100 by 180 and no margins:
		 * drawW = 100/375*720 = 192, drawH = 180/812*1280 = 283, left = 720-192-21.6 = 506, top =
		 * 1280*0.195 = 249, giving (506, 249, 698, 532). Landscape puts it at 2.5% from the left
		 * and 10% from the top, ignoring margins.
		 */
		private Rect getFullMinLocalPutRect(int w, int h) {
			Size localMinDrawerSize = mConfig.mLocalMinDrawSize;
			if (localMinDrawerSize == null) {
				JLog.info(TAG, "getFullMinLocalPutRect localMinDrawerSize == null use default size");
						localMinDrawerSize = mConfig.isLandSpace ? new Size(180, 100) : new Size(100, 180);
			}

			// Example: surface 1080 wide, viewport left 100 and width 880, video 720: left margin
			// = 100/880*720 = 81, and the 100-pixel right gap also gives 81.
			DisplayMargin.left = (int) (Math.abs(mViewportRect.left) * 1.0f / mViewportRect.width() * mConfig.videoWidth);
			DisplayMargin.right = (int) (Math.abs(mSurfaceWidth - mViewportRect.right) * 1.0f / mViewportRect.width() * mConfig.videoWidth);
			DisplayMargin.top = (int) (Math.abs(mViewportRect.top) * 1.0f / mViewportRect.height() * mConfig.videoHeight);
			DisplayMargin.bottom = (int) (Math.abs(mSurfaceHeight - mViewportRect.bottom) * 1.0f / mViewportRect.height() * mConfig.videoHeight);
			Rect putRect = new Rect();
			int drawW = 0;
			int drawH = 0;
			if (mConfig.isLandSpace) {
				drawW = (int) (localMinDrawerSize.getWidth() * 1.0f / 812 * mConfig.videoWidth);
				drawH = (int) (localMinDrawerSize.getHeight() * 1.0f / 375 * mConfig.videoHeight);
				putRect.left = Math.max((int) (w * 0.025), 0);
				putRect.top = Math.max((int) (h * 0.1), 0);
			} else {
				drawW = (int) (localMinDrawerSize.getWidth() * 1.0f / 375 * mConfig.videoWidth);
				drawH = (int) (localMinDrawerSize.getHeight() * 1.0f / 812 * mConfig.videoHeight);
				putRect.left = Math.max((int) (w - drawW - w * 0.03 - DisplayMargin.right), 0);
				putRect.top = Math.max((int) (h * 0.195), 0);
			}
			// Kept for the drag clamping in onTouchEvent and for the drawer's surface size.
			mLocalMinDrawerSize = new Size(drawW, drawH);
			putRect.right = putRect.left + mLocalMinDrawerSize.getWidth();
			putRect.bottom = putRect.top + mLocalMinDrawerSize.getHeight();
			return putRect;
		}

		/**
		 * Runs on the caller's thread under CustomRender's lock; widthUV is passed as both chroma
		 * strides. Outside full mode, draws are triggered by local frames instead.
		 */
		public void handleDecodedVideoData(LJVideoFrame videoFrame) {

			VideoDecodedFrame videoDecodedFrame = videoFrame.mVideoDecodedFrame;
			if (mRemoteDrawer != null) {
				mRemoteDrawer.setVideoBuffer(videoDecodedFrame.width,
					videoDecodedFrame.height,
					videoDecodedFrame.widthY,
					videoDecodedFrame.widthUV,
					videoDecodedFrame.widthUV,
					videoDecodedFrame.offsetY,
					videoDecodedFrame.offsetU,
					videoDecodedFrame.offsetV,
					videoFrame.mData);
			}
			if (isFullMode()) {
				sendEmptyMessage(kMsgDraw);
			}
		}

		/**
		 * Maps view coordinates to video pixels with Y flipped for GL. Example: surface 1080 by
		 * 1920, video 540 by 960, so the scale is 0.5 and the viewport starts at 0; touch (200,
		 * 400) gives (100, 960-200 = 760). Returns null until a surface size is known.
		 */
		private Point getRealXY(int x, int y) {
			if (mSurfaceWidth == 0
				|| mSurfaceHeight == 0
				|| (mViewportRect == null)) {
				return null;
			}
			int realX = (int) ((x - mViewportRect.left) * mScale);
			int realY = (int) (mConfig.videoHeight - (y - mViewportRect.top) * mScale);
			Point point = new Point();
			point.x = realX;
			point.y = realY;
			return point;
		}

		/**
		 * Runs on the caller's thread; in full mode it releases the local drawer instead of
		 * feeding it.
		 */
		public void onLocalTexture(int texture, int w, int h, boolean front) {
			if (stoppedLocalByFullMode()) {
				JLog.info(TAG, "stoppedLocalByFullMode");
				return;
			}

			if (mLocalDrawer == null) {
				mLocalDrawer = new LocalDrawer(0, 0, null, null);
			}

			mLocalDrawer.onLocalTexture(texture, w, h, front);

			if (!isFullMode()) {
				sendEmptyMessage(kMsgDraw);
			}

		}

		/**
		 * Modes 0 and 1 show only the remote video.
		 */
		private boolean isFullMode() {
			return (mConfig.mode == 1
				|| mConfig.mode == 0);
		}

		/**
		 * Also releases the local drawer, under the lock, because handleReleaseGL and the
		 * caller-thread paths touch the same field.
		 */
		private boolean stoppedLocalByFullMode() {
			if (isFullMode()) {
				synchronized (mLock) {
					if (null != mLocalDrawer) {
						mLocalDrawer.stop();
						mLocalDrawer = null;
					}
				}
				return true;
			}
			return false;
		}

		/**
		 * Inclusive bounds test in video pixel coordinates.
		 */
		private boolean isInFullMinPutRect(Point point) {
			if (null == mLocalDrawer) {
				return false;
			}

			Rect putRect = mLocalDrawer.putRect();
			JLog.info(TAG, "point :" + point.toString() + " putRect:" + putRect.toString());

			if (point.x < putRect.left ||
				point.x > putRect.right) {
				return false;
			}

			if (point.y < putRect.top ||
				point.y > putRect.bottom) {
				return false;
			}
			return true;
		}

		/**
		 * Dragging the inset is only enabled in mode 4.
		 */
		public void onTouchEvent(MotionEvent event) {
			if (rendMode() != 4) {
				return;
			}

			JLog.info(TAG, "eventAction :" + event.getAction());

			Point realXY = getRealXY((int) event.getX(), (int) event.getY());
			if (null == realXY) {
				return;
			}
			// A drag begins only when the press lands inside the inset.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (!isInFullMinPutRect(realXY)) {
					return;
				}
				mLastPoint = realXY;
				isDown = true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (isDown && mLastPoint != null && mViewportRect != null) {
					int dx = realXY.x - mLastPoint.x;
					int dy = realXY.y - mLastPoint.y;

					Size localMinDrawerSize = mLocalMinDrawerSize;
					if (null == localMinDrawerSize) {
						JLog.error(TAG, "ACTION_MOVE localMinDrawerSize == null");
						return;
					}
					if (mLocalDrawer != null) {
						Rect putRect = mLocalDrawer.putRect();
						putRect.left += dx;
						putRect.top += dy;

						// 20 surface pixels converted to video pixels; with scale 0.5 the margin
						// is 10. Example: video width 540, inset width 144: left is capped at
						// 540-10-144 = 386 and floored at 10.
						int margin = (int) (20.0f * mScale);
						if (putRect.left + localMinDrawerSize.getWidth() >= mConfig.videoWidth - margin) {
							putRect.left = mConfig.videoWidth - margin - localMinDrawerSize.getWidth();
						}
						if (putRect.left < margin) {
							putRect.left = margin;
						}

						if (putRect.top + localMinDrawerSize.getHeight() >= mConfig.videoHeight - margin) {
							putRect.top = mConfig.videoHeight - margin - localMinDrawerSize.getHeight();
						}

						if (putRect.top < margin) {
							putRect.top = margin;
						}
						putRect.right = putRect.left + localMinDrawerSize.getWidth();
						putRect.bottom = putRect.top + localMinDrawerSize.getHeight();
						mLocalDrawer.updatePutRect(putRect);
					}

				}
				// Updated on every move, so each delta is relative to the previous event.
				mLastPoint = realXY;

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Ends the drag, so later moves are ignored until the next press inside the inset.
				mLastPoint = null;
				isDown = false;
			}

		}

		/**
		 * The config is stored even without a surface size, so a later handleSurfaceChange applies
		 * it.
		 */
		public void updateRenderMode(CustomPlayerConfig config, boolean deleteCacheFrameBuffer) {

			JLog.info(TAG, "updateRenderMode:" + config.toString());

			mConfig = config;

			if (mSurfaceWidth == 0 || mSurfaceHeight == 0) {
				JLog.info(TAG, "mSurfaceWidth == 0 || mSurfaceHeight == 0");
				return;
			}

			// In landscape the longer side of the surface is treated as its width.
			if (config.isLandSpace) {
				int surfaceWidth = mSurfaceWidth;
				int surfaceHeight = mSurfaceHeight;
				mSurfaceWidth = Math.max(surfaceWidth, surfaceHeight);
				mSurfaceHeight = Math.min(surfaceWidth, surfaceHeight);
			}

			// uvW is half the video width for the split modes; uvH stays the full height.
			int w = mConfig.videoWidth;
			int uvW = mConfig.videoWidth / 2;
			int h = mConfig.videoHeight;
			int uvH = mConfig.videoHeight;

			if (config.mode == 0) {
				mViewportRect = DrawUtil.calculateViewport(mSurfaceWidth,
					mSurfaceHeight,
					config.videoWidth,
					config.videoHeight,
					6,
					null);
			} else {
				// Fits the whole video inside the surface at its aspect ratio. Example: surface
				// 1080 by 1920, video 1280 by 720: the else branch gives scale 1280/1080, height
				// 720*0.84375 = 607, top (1920-607)/2 = 656, viewport (0, 656, 1080, 1263).
				int left = 0, top = 0, right = 0, bottom = 0;

				if (config.videoWidth * mSurfaceHeight < mSurfaceWidth * config.videoHeight) {
					bottom = mSurfaceHeight;

					//计算屏幕实际显示的距离尺寸与视频像素之间的比例
					mScale = config.videoHeight * 1.0f / mSurfaceHeight;
					//计算视频的实际宽度
					right = (int) (config.videoWidth * ((mSurfaceHeight) * 1.0f / config.videoHeight));
					//计算视频的左上角坐标(居中摆放)
					left = (int) ((mSurfaceWidth - right) * 0.5f);
				} else {
					right = mSurfaceWidth;

					mScale = config.videoWidth * 1.0f / mSurfaceWidth;
					bottom = (int) (config.videoHeight * ((mSurfaceWidth) * 1.0f / config.videoWidth));
					top = (int) ((mSurfaceHeight - bottom) * 0.5f);
				}
				mViewportRect = new Rect(left, top, left + right, top + bottom);
			}

			// The framebuffer follows the video size, so the viewport and texture stay matched.
			initFrameBuffer(mConfig);
			// mRemoteDrawer comes from setupGL, which the looper runs before any mode update.
			if (mConfig.mode == 1
				|| mConfig.mode == 0) {
				stoppedLocalByFullMode();
				mRemoteDrawer.updatePutRect(new Rect(0, 0, w, h));
				mRemoteDrawer.setSurfaceHW(w, h, ScaleMode.ClipToBounds);
				return;
			}

			synchronized (mLock) {
				if (mLocalDrawer == null) {
					mLocalDrawer = new LocalDrawer(0, 0, null, null);
				}
			}

			// Mode 2 puts the remote video in the left half and the local video in the right; mode
			// 3 swaps them. For a 1280-wide video each half is 640.
			if (mConfig.mode == 2) {
				mRemoteDrawer.updatePutRect(new Rect(0, 0, uvW, uvH));
				mRemoteDrawer.setSurfaceHW(uvW, uvH, ScaleMode.ClipToBounds);
				mLocalDrawer.updatePutRect(new Rect(uvW, 0, w, h));
				mLocalDrawer.setSurfaceHW(uvW, uvH);
			} else if (mConfig.mode == 3) {
				mLocalDrawer.updatePutRect(new Rect(0, 0, uvW, uvH));
				mLocalDrawer.setSurfaceHW(uvW, uvH);
				mRemoteDrawer.updatePutRect(new Rect(uvW, 0, w, h));
				mRemoteDrawer.setSurfaceHW(uvW, uvH, ScaleMode.ClipToBounds);
			} else {
				mRemoteDrawer.updatePutRect(new Rect(0, 0, w, h));
				mRemoteDrawer.setSurfaceHW(w, h, ScaleMode.ClipToBounds);
				mLocalDrawer.updatePutRect(getFullMinLocalPutRect(w, h));
				mLocalDrawer.setSurfaceHW(mLocalMinDrawerSize.getWidth(), mLocalMinDrawerSize.getHeight());
			}
		}

		/**
		 * Allocates on first use and reallocates only when the video size changes.
		 */
		private void initFrameBuffer(CustomPlayerConfig config) {
			if (mTextureId == -1 && mFrameBufferId == -1) {
				createFrameBuffer(config);
			} else {
				if (mTextureWidth != config.videoWidth || mTextureHeight != config.videoHeight) {
					destroyFrameBuffer();
					createFrameBuffer(config);
				}
			}
		}

		/**
		 * Drawers and the framebuffer are freed while the EGL context still exists; the context is
		 * released last.
		 */
		private void handleReleaseGL() {

			synchronized (mLock) {
				if (null != mLocalDrawer) {
					mLocalDrawer.stop();
					mLocalDrawer = null;
				}
			}

			if (mDrawExt != null) {
				mDrawExt.release(true);
				mDrawExt = null;
			}

			if (mDraw2d != null) {
				mDraw2d.release(true);
				mDraw2d = null;
			}

			if (mRender.get() != null) {
				mRender.get().setCustomCallback(null);
			}
			destroyFrameBuffer();

			if (mWindowSurface != null) {
				mWindowSurface.release();
				mWindowSurface = null;
			}

			// Nothing is made current before the pbuffer and context are released.
			if (mEglCore != null) {
				mEglCore.makeNothingCurrent();
				if (mEnvSurface != null) {
					mEglCore.releaseSurface(mEnvSurface);
					mEnvSurface = null;
				}
				mEglCore.release();
				mEglCore = null;
			}
		}

		/**
		 * Setup is repeatable: each object is created only if missing. The pbuffer is sized from
		 * mConfig at that moment, which on start is still the default config.
		 */
		private void setupGL(EGLContext sharedContext) {
			if (mEglCore == null) {
				mEglCore = new EglCore(sharedContext, 1);
				mEnvSurface = mEglCore.createOffscreenSurface(mConfig.videoWidth, mConfig.videoHeight);
				if (mEnvSurface != null) {
					mEglCore.makeCurrent(mEnvSurface);
				}
			}
			if (null == mRemoteDrawer) {
				mRemoteDrawer = new RemoteDrawer();
			}
			if (mDraw2d == null) {
				mDraw2d = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
			}

		}

		/**
		 * Reapplies the current config for the new size and draws at once, so the window does not
		 * wait for the next frame.
		 */
		private void handleSurfaceChange(OutputSurface winSurface) {
			mSurfaceHeight = winSurface.height;
			mSurfaceWidth = winSurface.width;
			JLog.info(TAG, "handleSurfaceChange:" + winSurface);
			updateRenderMode(mConfig, true);
			drawData();
		}

		/**
		 * Later draws skip the window pass and report the missing surface until createSurface runs
		 * again.
		 */
		private void handleSurfaceDestroy(OutputSurface winSurface) {
			if (mWindowSurface != null) {
				mWindowSurface.release();
				mWindowSurface = null;
			}
		}

	}

}
