/*
 * Turns the system screen projection into OpenGL texture frames for the capture listener. start
 * builds an external OES texture wrapped in a SurfaceTexture and a Surface. It then takes the
 * projection stored in MediaProjectionHelper and creates a mirroring VirtualDisplay that renders
 * into that Surface, so the surface must be created first. Each new screen frame triggers
 * onFrameAvailable, which latches it into the texture, refreshes the transform matrix and hands a
 * FrameData to mListener. stop releases the texture, surfaces, display and projection, and a
 * projection callback reports an error if the projection ends while mStart is true.
 */
package com.selranor.capture.screen;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.opengl.GLES11Ext;
import android.opengl.Matrix;
import android.os.Build;
import android.view.Surface;

import com.selranor.capture.api.CaptureError;
import com.selranor.capture.api.IVideoCapture;
import com.selranor.capture.api.screen.ProjectionCaptureConfig;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.gles.GlUtil;
import com.selranor.sdk.gpuImage.OpenGlUtils;
import com.selranor.sdk.gpuImage.util.GlHelper;

/**
 * 给媒体投影的录屏
 * This provides the capture data from system's projection media
 * 功能：把Android系统录屏的数据，转给SDK使用。通过录屏接口，获取到数据更新的纹理后
 * 然后拿到纹理ID，做纹理变换
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MediaProjectionCapture extends IVideoCapture implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "MediaProjectionCapture";
    /**
     * 录屏类, 负责拿数据
     */
    private MediaProjection mMediaProjection;
    /**
     * Created once by registerMediaCallback and set back to null on each path that unregisters it,
     * so null means no callback is registered on mMediaProjection.
     */
    private MediaProjection.Callback mMediaCall;
    /**
     * Surface录屏纹理,将屏幕图像数据转换成OpenGL ES纹理
     */
    private SurfaceTexture mCaptureSurfaceTexture;
    /**
     * Surface录屏纹理对应的Surface，用以给外界设置接收数据的Surface
     */
    private Surface mCaptureSurface;
    /**
     * 录屏数据生产者,即屏幕
     */
    private VirtualDisplay mVirtualDisplay;
    /**
     * mTransform由SurfaceTexture创建 并做纹理变换
     */
    private float[] mTransform =
            new float[GlUtil.IDENTITY_MATRIX.length];
    /**
     * mCaptureTextureId SurfaceTexture的id
     */
    private int mCaptureTextureId = -1;
    /**
     * mWidth 输出宽度
     */
    private int mWidth;
    /**
     * mHeight 输出高度
     * mWidth、mHeight来自VideoCaptureConfig里的width & height
     */
    private int mHeight;
    /**
     * True only from a successful createDisplay in start until the next stop; the projection
     * callback uses it to tell an outside stop during capture from a normal shutdown.
     */
    private boolean mStart;

    /**
     * 创建录屏
     */
    private boolean createDisplay(final ProjectionCaptureConfig config) {
        JLog.info(TAG, "createDisplay...");

        // The projection must already be stored in the helper, for example by
        // createMediaProjection with the permission result; this method never creates one itself.
        mMediaProjection = MediaProjectionHelper.getInstance().getMediaProjection();

        if (mMediaProjection == null) {
            JLog.error(TAG, "createDisplay, get MediaProjection error, data=%s",
                    config.resultData);
            // stop runs before the error report, releasing the texture and surfaces that start
            // created just before calling this method.
            stop();
            onMediaProjectionError(mListener, -2, "录屏Projection为空", null);
            return false;
        }

        try {
            // Registered before the display is created; if createVirtualDisplay throws, the catch
            // below unregisters it again.
            registerMediaCallback();
            // Renders the mirrored screen into mCaptureSurface at config.width by config.height
            // and config.dpi; createSurface gave the SurfaceTexture the same default buffer size.
            mVirtualDisplay = mMediaProjection.createVirtualDisplay(
                    "screen_capture",
                    config.width,
                    config.height,
                    config.dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mCaptureSurface,
                    null,
                    null
            );
            if (mVirtualDisplay == null) {
                JLog.error(TAG, "create VirtualDisplay error");
                stop();
                onMediaProjectionError(mListener, -2, "录屏Display为空", null);
                return false;
            }
            JLog.info(TAG, "createDisplay finish...");
            return true;
        } catch (SecurityException e) {
            // The callback is unregistered and cleared here, so the following stop finds
            // mMediaCall null and only releases the surfaces and hands the projection back to the
            // helper.
            if (mMediaProjection != null && mMediaCall != null) {
                mMediaProjection.unregisterCallback(mMediaCall);
            }
            mMediaCall = null;
            JLog.error(TAG, e);
            onMediaProjectionError(mListener, -2, "录屏创建失败", e);
            stop();
            return false;
        }
    }

    /**
     * Order matters: the OES texture id must exist before the SurfaceTexture wraps it, and the
     * Surface is made from that SurfaceTexture so anything drawn into it lands in the texture.
     */
    private void createSurface(VideoCaptureConfig config) {
        mCaptureTextureId = OpenGlUtils.createOESTextureId();
        mCaptureSurfaceTexture = new SurfaceTexture(mCaptureTextureId);
        mCaptureSurfaceTexture.setDefaultBufferSize(config.width, config.height);
        mCaptureSurfaceTexture.setOnFrameAvailableListener(this);
        mCaptureSurface = new Surface(mCaptureSurfaceTexture);
    }

    /**
     * 录屏数据更新
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Copying the field to a local keeps the checks below valid if stop sets the field to null
        // in between.
        SurfaceTexture surfaceTexture1 = mCaptureSurfaceTexture;
        if (surfaceTexture1 == null) {
            return;
        }

        try {
            // Latches the newest screen frame into mCaptureTextureId, which needs the GL context
            // that owns the texture to be current on this thread; a thrown exception is only
            // printed and delivery continues.
            surfaceTexture1.updateTexImage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getTransformMatrix writes a 4x4 matrix, so mTransform must hold 16 floats; the same
        // array is reused for every frame and passed to listeners inside FrameData.
        Matrix.setIdentityM(mTransform, 0);
        surfaceTexture1.getTransformMatrix(mTransform);

        //给纹理打上时间戳
        long timestamp = System.nanoTime();
        // The frame time is the monotonic System.nanoTime at delivery, not the SurfaceTexture's
        // own frame timestamp.
        onCaptureResult(mListener, timestamp);

    }

    /**
     * 抛出带纹理图像数据 提供给使用者
     */
    private void onCaptureResult(Listener listener, final long timeStamp) {
        if (listener != null) {
            // Frames use the GL_TEXTURE_EXTERNAL_OES target, so consumers must sample them as
            // external textures, and they report the configured size mWidth by mHeight.
            FrameData res = new FrameData(mCaptureTextureId, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mWidth, mHeight, mTransform, timeStamp);
            VideoCollect stat = new VideoCollect();
            // captureTs is wall-clock milliseconds, unlike the nanosecond frame time.
            stat.captureTs = System.currentTimeMillis();
            res.videoCollect = stat;
            listener.onCaptureResult(res);
        }
    }

    private void onMediaProjectionError(Listener listener, int errorCode, String errorMsg, Object errorOj) {
        JLog.error(TAG, errorMsg);
        if (listener != null) {
            CaptureError error = new CaptureError();
            error.code = errorCode;
            error.msg = errorMsg;
            error.errorOj = errorOj;
            listener.onCaptureError(error);
        }
    }

    /** 注册MediaProjection.Callback **/
    private void registerMediaCallback() {
        if (mMediaProjection == null) {
            return;
        }

        if (mMediaCall == null) {
            mMediaCall = new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    super.onStop();
                    JLog.info(TAG, "MediaProjection,onStop->mStart=" + mStart);
                    // The callback removes itself and clears mMediaCall, so a later stop does not
                    // unregister it a second time.
                    MediaProjection projection = mMediaProjection;
                    MediaProjection.Callback cb = mMediaCall;

                    if (projection != null && cb != null) {
                        projection.unregisterCallback(cb);
                    }
                    mMediaCall = null;

                    // mStart is false after stop, so error -1 is reported only when the projection
                    // ends while a capture is running.
                    if (mStart) {
                        onMediaProjectionError(mListener, -1, "录屏权限被占用", null);
                    }
                }
            };
        }

        mMediaProjection.registerCallback(mMediaCall, null);
    }

    @Override
    public boolean start(VideoCaptureConfig config) {
        super.start(config);
        JLog.info(TAG, "MediaProjectionCapture start");
        // Example: with a projection left from an earlier start, error -3 is reported and stop
        // hands that projection to the helper; if it was the stored one the helper clears it, and
        // createDisplay then fails with -2.
        if (mMediaProjection != null) {
            onMediaProjectionError(mListener, -3, "配置错误", null);
            stop();
        }

        if (!(config instanceof ProjectionCaptureConfig)) {
            JLog.error(TAG, "the config is not the ProjectionCaptureConfig");
            onMediaProjectionError(mListener, -3, "配置错误", null);
            return false;
        }

        // The context is only checked here; a collected weak reference makes start fail with -3
        // before any surface is created.
        Context context = (Context) config.weakContext.get();
        if (context == null) {
            JLog.error(TAG, "the context is null");
            onMediaProjectionError(mListener, -3, "配置错误", null);
            return false;
        }

        mWidth = config.width;
        mHeight = config.height;

        createSurface(config);
        boolean res = createDisplay((ProjectionCaptureConfig) config);
        // mStart is set only when createDisplay succeeds, so a later projection onStop reports an
        // error only for a running capture.
        mStart = res;
        JLog.info(TAG, "MediaProjectionCapture start finish...");
        return res;
    }

    @Override
    public void stop() {
        super.stop();
        JLog.info(TAG, "stop");
        // Cleared first so the projection callback, if it still fires, reports no error for this
        // stop.
        mStart = false;
        mCaptureTextureId = GlHelper.deleteTexture(mCaptureTextureId);

        if (mCaptureSurface != null) {
            mCaptureSurface.release();
            mCaptureSurface = null;
        }

        if (mCaptureSurfaceTexture != null) {
            mCaptureSurfaceTexture.release();
            mCaptureSurfaceTexture = null;
        }

        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }

        // The field is cleared and the callback unregistered before the helper stops the
        // projection, so this stop does not come back through onStop; the helper stops this
        // instance's projection whether or not it is still the stored one.
        MediaProjection mediaProjection = mMediaProjection;
        mMediaProjection = null;
        if (mediaProjection != null) {
            MediaProjection.Callback cb = mMediaCall;
            mMediaCall = null;

            if (cb != null) {
                mediaProjection.unregisterCallback(cb);
            }
            MediaProjectionHelper.getInstance().stopMediaProjection(mediaProjection);
        }
    }


    @Override
    public int getCaptureType() {
        return 3;
    }

    @Override
    public void updateDisplayOrientation() {
        //nothing
    }

}
