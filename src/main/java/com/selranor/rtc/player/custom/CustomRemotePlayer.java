/*
 * Plays remote video through a CustomRender drawn on a RenderSurfaceView inside a caller-supplied
 * FrameLayout. It can also re-encode each drawn texture to H.264 and pass the encoded frames to a
 * callback. start builds the renderer and setupRemoteView supplies the layout; whichever comes
 * last leads to the view being added on the main thread. The view's surface events go to the
 * renderer as codes 1 (created), 2 (changed) and 3 (destroyed). startEncode and stopEncode only
 * record a request in mEncodeState, and onDrawFrameCallback acts on it, so the encoder is created
 * on the drawing thread and shares its EGL context.
 */
package com.selranor.rtc.player.custom;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.selranor.decode.api.data.LJVideoFrame;
import com.selranor.decode.api.surface.OutputSurface;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.video.ScaleMode;
import com.selranor.sdk.api.video.VideoEncodedFrame;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.capture.draw.DrawData;
import com.selranor.sdk.capture.draw.DrawUtil;
import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.api.video.IVideoEncoder;
import com.selranor.sdk.encode.api.video.core.IEncodeCore;
import com.selranor.sdk.encode.hard.video.mediacodec.AsyncHardVideoEncoder;
import com.selranor.sdk.gpuImage.util.GlHelper;
import com.selranor.sdk.wrapper.video.mux.MuxUtils;
import com.selranor.transfer.views.ISurfaceObserver;
import com.selranor.transfer.views.RenderSurfaceView;

import java.util.concurrent.atomic.AtomicBoolean;

public class CustomRemotePlayer implements ICustomPlayerCallback, IVideoEncoder.Listener,
        ICustomRenderSurfaceCallback {
    public static final String TAG = "CustomRemotePlayer";
    private CustomRender mRender;
    /**
     * START_ENCODE and STOP_ENCODE are pending requests, handled on the next onDrawFrameCallback.
     * STARTED_ENCODE means an encoder exists, and ENCODE_NONE means it is idle.
     */
    private int mEncodeState = ENCODE_NONE;
    private AsyncHardVideoEncoder mVideoEncoder;
    private static final int ENCODE_NONE = 0;
    private static final int START_ENCODE = 1;
    private static final int STOP_ENCODE = 2;
    private static final int STARTED_ENCODE = 3;
    private ICustomPlayerCallback mCallback;
    private FrameLayout mLayout;
    private Context mContext;
    /**
     * Shared with the renderer only through copies, so direct edits reach the renderer only when
     * updateRenderMode sends a new copy.
     */
    private CustomPlayerConfig mConfig = new CustomPlayerConfig();
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when the view is added and cleared by stop's main-thread task, so repeated setup posts
     * add at most one RenderSurfaceView.
     */
    private AtomicBoolean hasAddView = new AtomicBoolean(false);
    private int mBitrate = 2000;
    float[] mTransform = GlHelper.newIdentityTransform();

    /**
     * Mode stays MODE_NONE until updateRenderMode is called.
     */
    public CustomRemotePlayer(int videoWidth, int videoHeight, boolean isLandSpace) {
        this.mConfig.videoHeight = videoHeight;
        this.mConfig.videoWidth = videoWidth;
        this.mConfig.isLandSpace = isLandSpace;
        hasAddView.set(false);
    }

    /**
     * Must run on a thread with a current EGL context, because that context becomes the encoder's
     * shareContext. The output size is read from mConfig now, so later size changes take effect
     * only after the encoder is stopped and started again.
     */
    private void doStartEncode() {
        if (mEncodeState == STARTED_ENCODE)
            return;

        // Set before the encoder starts, so a repeated request returns at the guard above.
        mEncodeState = STARTED_ENCODE;
        mVideoEncoder = new AsyncHardVideoEncoder();
        mVideoEncoder.setListener(this);

        int outputWidth = mConfig.videoWidth;
        int outputHeight = mConfig.videoHeight;

        DrawData drawData = DrawUtil.onlySelfDrawData(outputWidth, outputHeight);
        EncodeConfig config = new EncodeConfig(null, outputWidth, outputHeight,
                mBitrate, 30, 2, 32, EncodeConfig.CodecType.H264, true,
                drawData, null, null, mBitrate, 1200);
        config.keyFrameInterval = 3;
        config.shareContext = EGL14.eglGetCurrentContext();

        mVideoEncoder.start(config);
    }

    /**
     * After this, mVideoEncoder is null and the state is idle, so onDrawFrameCallback stops
     * sending frames.
     */
    private void doStopEncode() {
        if (mEncodeState == ENCODE_NONE)
            return;

        mEncodeState = ENCODE_NONE;
        if (mVideoEncoder != null) {
            mVideoEncoder.stop();
            mVideoEncoder = null;
        }
    }

    /**
     * Sends the texture as a GL_TEXTURE_2D frame with the identity transform and a nanoTime
     * timestamp. Capture and preprocess times both take the wall-clock milliseconds at the moment
     * of the call.
     */
    private void encodeData(int textureId, int width, int height) {
        FrameData frame = new FrameData(textureId, GLES20.GL_TEXTURE_2D,
                width, height, mTransform, System.nanoTime());
        VideoCollect videoCollect = new VideoCollect();
        videoCollect.captureTs = System.currentTimeMillis();
        videoCollect.preprocessTs = System.currentTimeMillis();
        frame.videoCollect = videoCollect;
        mVideoEncoder.drainData(frame);
    }

    @Override
    public IEncodeCore onCreateEncodeCore(boolean enableMediaCodec) {
        return null;
    }

    /**
     * Holds the most recent codec-config frame and is replaced each time one arrives.
     */
    private byte[] mSpsPps;


    @Override
    public void onEncodeVideoData(VideoEncodedFrame rawFrame) {

    }

    /**
     * Maps encoder frame types to the types it reports. Type 7 is stored and reported as 6. Types
     * 0 and 4 are reported as 3, with the stored config put in front. Any other type passes
     * through unchanged. For example, a type-4 frame whose fifth byte has low bits 5 is joined
     * after mSpsPps, and its reported length is that of the joined array.
     */
    @Override
    public void onEncodeResult(EncodeData data) {
        // Returns before the config branch, so config frames that arrive while no callback is set
        // are not stored.
        if (mCallback == null) {
            return;
        }
        byte[] frameData = data.getData();
        int frameType = data.frameType;
        // codec config (SPS/PPS) is kept to prefix later key frames
        if (frameType == 7) {
            frameType = 6;
            mSpsPps = new byte[frameData.length];
            System.arraycopy(frameData, 0, mSpsPps, 0, frameData.length);
        }
        // Tests the encoder's own type, not the remapped local value.
        if (data.frameType == 0
                || data.frameType == 4) {
            frameType = 3;
            frameData = getAnnexBVideo(true, frameData);
        }
        VideoEncodedFrame rawFrame =
                new VideoEncodedFrame(
                        0,
                        mConfig.videoWidth,
                        mConfig.videoHeight,
                        frameType,
                        0,
                        0,
                        frameData,
                        frameData.length);
        mCallback.onEncodeVideoData(rawFrame);
    }

    /**
     * Reads byte index 4, the H.264 NAL header after a 4-byte Annex B start code. Its low five
     * bits give the NAL type, with 7 for SPS and 8 for PPS. Frames that already start with SPS or
     * PPS, and any frame before a config is stored, are returned unchanged. The data needs at
     * least five bytes whenever a config is stored.
     */
    private byte[] getAnnexBVideo(boolean needSpsPpsHead, byte[] data) {
        if (needSpsPpsHead && mSpsPps != null) {
            if ((data[4] & 0x1F) != 7 && (data[4] & 0x1F) != 8) {
                return MuxUtils.composeData(mSpsPps, data);
            }
        }
        return data;
    }

    /**
     * Frames are dropped when there is no renderer, before start or after stop.
     */
    public void onDecodeVideoFrame(LJVideoFrame frame) {
        if (mRender != null) {
            mRender.onDecodedVideoData(frame);
        }
    }

    /**
     * Index codes used by this class are 1 for created, 2 for changed and 3 for destroyed. Events
     * are dropped when there is no renderer.
     */
    private void setRenderSurface(int index, OutputSurface outputSurface) {
        if (mRender != null) {
            mRender.setOutputSurface(index, outputSurface);
        }
    }

    /**
     * The view observer passes the surface size as the parent size as well, with AspectFit
     * scaling.
     */
    private void surfaceChange(Object surface, int width, int height, int parentWidth, int parentHeight, ScaleMode scaleMode) {
        OutputSurface outputSurface = new OutputSurface();
        outputSurface.surface = surface;
        outputSurface.width = width;
        outputSurface.height = height;
        outputSurface.parentHeight = parentHeight;
        outputSurface.parentWidth = parentWidth;
        outputSurface.scaleMode = scaleMode;
        setRenderSurface(2, outputSurface);
    }

    /**
     * Called per drawn frame with the rendered texture. For example, after startEncode(1500) the
     * next call creates the encoder, switches to STARTED_ENCODE and encodes that same frame. A
     * pending stop tears the encoder down here on the drawing thread.
     */
    @Override
    public void onDrawFrameCallback(int textureId, int width, int height) {
        if (mEncodeState == START_ENCODE) {
            doStartEncode();
        }
        if (mEncodeState == STOP_ENCODE) {
            doStopEncode();
        }
        if (mEncodeState != STARTED_ENCODE)
            return;
        encodeData(textureId, width, height);
    }

    /**
     * Touches go to the renderer only in FULL_MIN_MODE, and are ignored in every other mode.
     */
    public void onTouchEvent(MotionEvent event) {
        if (mConfig.mode != CustomPlayMode.FULL_MIN_MODE) {
            return;
        }
        if (mRender != null)
            mRender.onTouchEvent(event);
    }

    public void onLocalTexture(int textureId, int width, int height, boolean yFlip) {
        if (mRender != null)
            mRender.onLocalTexture(textureId, width, height, yFlip);
    }

    /**
     * Stores the context and layout under the same lock the main-thread task uses. If start has
     * not run yet, start schedules the view later.
     */
    public void setupRemoteView(Context context, FrameLayout layout) {
        JLog.info(TAG, "setupRemoteView ");
        synchronized (this) {
            this.mContext = context;
            this.mLayout = layout;
            if (mRender != null) {
                realSetupRemoteView();
            }
        }


    }

    /**
     * Posted to the main looper because views can only be changed on the UI thread. Context and
     * layout are read under the lock because setupRemoteView and stop change them from other
     * threads.
     */
    private void realSetupRemoteView() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (CustomRemotePlayer.this) {

                    JLog.info(TAG, "realSetupRemoteView hasAddView " + hasAddView + " " +
                            "mContext == null || mLayout == null ? " + ((mContext == null || mLayout == null)));
                    if (mContext == null || mLayout == null) {
                        return;
                    }
                    if (!hasAddView.get()) {
                        hasAddView.set(true);
                        // Clears whatever the layout held before adding the single render view.
                        mLayout.removeAllViews();
                        View view = new RenderSurfaceView(mContext, new ISurfaceObserver() {
                            @Override
                            public void surfaceCreated(Surface surface) {
                                handleSurfaceCreate(surface);
                            }

                            @Override
                            public void surfaceChanged(Surface surface, int w, int h) {
                                surfaceChange(surface, w, h, w, h, ScaleMode.AspectFit);
                            }

                            @Override
                            public void surfaceDestroyed(Surface surface) {
                                handleSurfaceDestroyed(surface);
                            }
                        });
                        view.setKeepScreenOn(true);
                        mLayout.addView(view);
                        JLog.info(TAG, "realSetupRemoteView view added");
                    }

                }

            }
        });
    }

    private void handleSurfaceDestroyed(Object surface) {
        OutputSurface outputSurface = new OutputSurface();
        outputSurface.surface = surface;
        setRenderSurface(3, outputSurface);
    }

    private void handleSurfaceCreate(Object surface) {
        OutputSurface outputSurface = new OutputSurface();
        outputSurface.surface = surface;
        setRenderSurface(1, outputSurface);
    }


    /**
     * Changes mConfig in place, so the new size also applies to the next encoder start. The
     * renderer receives a copy.
     */
    public void updateRenderMode(@CustomPlayMode int mode,
                                 boolean isLandSpace, int widthPixel, int heightPixel) {
        mConfig.mode = mode;
        mConfig.videoHeight = heightPixel;
        mConfig.videoWidth = widthPixel;
        mConfig.isLandSpace = isLandSpace;
        if (mRender != null) {
            mRender.updateRenderMode(CustomPlayerConfig.create(mConfig));
        }
    }

    /**
     * Keeps the caller's object itself, so the caller's later edits change this player's config.
     * The renderer still gets a copy.
     */
    public void updateRenderMode(@NonNull CustomPlayerConfig config) {
        mConfig = config;
        if (mRender != null) {
            mRender.updateRenderMode(CustomPlayerConfig.create(mConfig));
        }
    }

    /**
     * Any earlier renderer is stopped first, so only one exists. View setup is posted outside the
     * lock and does nothing until setupRemoteView has supplied a layout.
     */
    public void start(EGLContext shareContext) {
        JLog.info(TAG, "start shareContext" + shareContext);
        synchronized (this) {
            if (mRender != null) {
                mRender.stop();
                mRender = null;
            }
            mRender = new CustomRender();
            mRender.start(CustomPlayerConfig.create(mConfig), shareContext);
            mRender.setCustomCallback(this);
            mRender.setCustomWinSurfaceCallback(this);
        }
        realSetupRemoteView();
    }

    /**
     * Stops the renderer and the encoder on the calling thread, and removes the views later on the
     * main thread. Clearing mCallback makes onEncodeResult drop any frames still arriving.
     */
    public void stop() {
        synchronized (this) {
            JLog.info(TAG, "stop");
            if (mRender != null) {
                mRender.stop();
                mRender = null;
            }
        }
        doStopEncode();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (CustomRemotePlayer.this) {
                    if (mLayout != null) {
                        mLayout.removeAllViews();
                        JLog.info(TAG, "removeAllViews");
                        mLayout = null;
                        hasAddView.set(false);
                    }
                    mContext = null;
                }
            }
        });

        mCallback = null;
    }

    @Override
    public void onWindowsSurfaceIsNull() {
        synchronized (this) {

        }
    }

    /**
     * Only records the request and bitrate. While encoding is already running, a new bitrate is
     * ignored until encoding is stopped and started again.
     */
    public void startEncode(int bitrate) {
        if (mEncodeState == STARTED_ENCODE)
            return;
        mEncodeState = START_ENCODE;
        mBitrate = bitrate;
    }

    /**
     * Also cancels a start that has not yet been handled, because both requests share the single
     * state field.
     */
    public void stopEncode() {
        mEncodeState = STOP_ENCODE;
    }

    /**
     * Does nothing unless an encoder is running.
     */
    public void requireAnVideoIFrame() {
        if (mEncodeState == STARTED_ENCODE && mVideoEncoder != null) {
            mVideoEncoder.requireAnVideoIFrame();
        }
    }

    /**
     * Receives the encoded frames from onEncodeResult, and is cleared by stop.
     */
    public void setCustomCallback(ICustomPlayerCallback callback) {
        this.mCallback = callback;
    }
}
