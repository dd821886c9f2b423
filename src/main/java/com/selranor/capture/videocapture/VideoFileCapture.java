/*
 * Feeds frames from a local file to the capture listener, either as a still picture or as a
 * looping video. start chooses the mode from the static UsePicMode flag. Picture mode decodes the
 * bitmap file and lets BitmapCapture emit frames, while video mode starts a SurfaceTextureImpl and
 * a VideoDecoder that decodes the video into its Surface. Frames from either source reach
 * onFrameAvailable, which forwards them to mListener, and stop tears down whichever parts start
 * created.
 */
package com.selranor.capture.videocapture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.selranor.capture.api.CaptureError;
import com.selranor.capture.api.IVideoCapture;
import com.selranor.capture.api.camera.CameraParam;
import com.selranor.capture.api.surface.ISurface;
import com.selranor.capture.api.surface.SurfaceConfig;
import com.selranor.capture.api.surface.SurfaceTextureImpl;
import com.selranor.capture.bitmap.BitmapCapture;
import com.selranor.capture.bitmap.BitmapCaptureConfig;
import com.selranor.capture.videocapture.decode.DecodeCallback;
import com.selranor.capture.videocapture.decode.SpeedControlCallback;
import com.selranor.capture.videocapture.decode.VideoDecoder;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.data.FrameData;

import java.io.File;
import java.io.IOException;

/**
 * 视频文件采集
 */
public class VideoFileCapture extends IVideoCapture implements DecodeCallback, ISurface.Listener {
    public static final String TAG = "VideoFileCapture";

    private BitmapCapture mBitmapCapture;
    private VideoDecoder mVideoDecoder;
    private SurfaceTextureImpl mSurface;
    private final int mSurfaceType;
    private VideoFileCaptureConfig mVideoFileConfig;

    /**
     * Evaluated once, at class load, from the external storage root.
     */
    public static String DefaultPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/ljsdk/";
    public static String DefaultName = "LJSDK-profiler.mp4";
    public static String DefaultPicName = "LJSDK-profiler.jpg";

    /**
     * Static, so it sets the mode for every instance and is read again at each start.
     */
    public static boolean UsePicMode = false;


    public VideoFileCapture(int type) {
        mSurfaceType = type;
    }

    @Override
    public boolean start(VideoCaptureConfig config) {
        super.start(config);

        // A wrong config type throws instead of returning false, after super.start has already
        // run.
        if (!(config instanceof VideoFileCaptureConfig)) {
            throw new IllegalArgumentException("config wrong");
        }

        mVideoFileConfig = (VideoFileCaptureConfig) config;

        JLog.info(TAG, "start");

        if (UsePicMode) {

            if (!isFilePathOK(mVideoFileConfig.bitmapPath)) {
                return false;
            }

            // BitmapCapture gets the calling thread's Looper; Looper.myLooper returns null on a
            // thread that has none.
            mBitmapCapture = new BitmapCapture(Looper.myLooper());
            // Only frames are relayed; the camera, error, YUV and fps callbacks from BitmapCapture
            // are dropped.
            mBitmapCapture.setListener(new Listener() {
                @Override
                public void onCaptureResult(FrameData frame) {
                    VideoFileCapture.this.onFrameAvailable(frame);
                }

                @Override
                public void onCameraStart(CameraParam param) {

                }

                @Override
                public void onCaptureError(CaptureError error) {

                }

                @Override
                public void onYUVCaptureResult(byte[] yuv, int display, int width, int height, long timeStamp) {

                }

                @Override
                public void onCaptureFps(int captureFps) {

                }
            });
            // decodeFile returns null when the file cannot be decoded, and that null is passed to
            // setBitmap as is.
            Bitmap bitmap = BitmapFactory.decodeFile(mVideoFileConfig.bitmapPath);
            mBitmapCapture.setBitmap(bitmap);
            // Uses the SDK application context rather than the config's weakContext, together with
            // the config's size, fps and drawers.
            mBitmapCapture.start(new BitmapCaptureConfig(LJSDK.instance().getAppContext(),
                    config.width, config.height, config.fps, config.drawExt, config.draw2d));

            return true;
        }

        if (!isFilePathOK(mVideoFileConfig.videoPath)) {
            return false;
        }

        try {
            mSurface = new SurfaceTextureImpl();
            mSurface.setNeedSwitchSizeForCamera(false);//本地高度本身就是正的，不要交换变成横屏
            mSurface.setListener(this);

            // weakContext may be null, in which case a null Context goes into SurfaceConfig.
            Context context = config.weakContext != null ? (Context) config.weakContext.get() : null;
            mSurface.start(new SurfaceConfig(context, config.width, config.height,
                    config.drawExt, config.draw2d));

            mVideoDecoder = new VideoDecoder(new File(mVideoFileConfig.videoPath),
                    mSurface.getSurface(), new SpeedControlCallback(), this);
            // Once the decoder has opened the file, the surface is resized from the configured
            // size to the video's own width and height.
            mSurface.updateSize(mVideoDecoder.getVideoWidth(), mVideoDecoder.getVideoHeight());

        } catch (IOException e) {
            JLog.error(TAG, "start IOException, e=%s", e);
            e.printStackTrace();
            // If the VideoDecoder constructor throws, mVideoDecoder is not assigned, so only the
            // already started surface has to be stopped.
            if (mSurface != null) {
                mSurface.stop();
                mSurface = null;
            }
            return false;
        }

        if (mVideoDecoder != null) {
            mVideoDecoder.setLoopCount(-1);
            mVideoDecoder.start();
        }
        return true;
    }

    @Override
    public void stop() {
        super.stop();

        // The bitmap source is stopped first, then the decoder, and only then the surface the
        // decoder renders into.
        if (mBitmapCapture != null) {
            mBitmapCapture.stop();
            mBitmapCapture = null;
        }

        if (mVideoDecoder != null) {
            mVideoDecoder.stop();
            mVideoDecoder = null;
        }

        if (mSurface != null) {
            mSurface.stop();
            mSurface = null;
        }

    }

    @Override
    public void onDecodeEnd() {
        JLog.info(TAG, "onDecodeEnd");
    }

    @Override
    public void onFrameAvailable(FrameData frame) {
        if (mListener != null) {
            mListener.onCaptureResult(frame);
        }
    }

    @Override
    public void updateDisplayOrientation() {
        //nothing
    }

    @Override
    public int getCaptureType() {
        return 1;
    }

    /**
     * Example: null or an empty path logs and returns false; a path to a missing file returns
     * false without logging; an existing file returns true.
     */
    private boolean isFilePathOK(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            JLog.error("please set the path!!!");
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    @Override
    public void makePreviewCurrent() {
    }
}
