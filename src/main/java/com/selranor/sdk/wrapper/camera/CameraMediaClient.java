/*
 * Camera-oriented BaseClient that supplies the factories the base stream pipeline uses: a capture
 * chosen by source type, a hardware video encoder chosen by encode type, and an upload factory.
 * When the base class reports that the push started with code 0, encoding begins with the encode
 * settings of the inherited mVideoConfig. Any other code is only logged. Subclasses can replace
 * the upload path by overriding createUploadFactory.
 */
package com.selranor.sdk.wrapper.camera;

import android.os.Looper;

import com.selranor.capture.api.IVideoCapture;
import com.selranor.capture.bitmap.EmptyCapture;
import com.selranor.capture.camera.CameraCaptureFactory;
import com.selranor.capture.videocapture.VideoFileCapture;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.encode.api.video.IVideoEncoder;
import com.selranor.sdk.encode.api.video.core.IEncodeCore;
import com.selranor.sdk.encode.hard.video.HardVideoEncoder;
import com.selranor.sdk.encode.hard.video.mediacodec.AsyncHardVideoEncoder;
import com.selranor.sdk.encode.hard.video.mediacodec.AsyncHardVideoEncoder2;
import com.selranor.sdk.encode.hard.video.mediacodec.MediaHardEncodeCore;
import com.selranor.sdk.wrapper.BaseClient;
import com.selranor.sdk.wrapper.adapter.PushStateAdapter;
import com.selranor.sdk.wrapper.video.VideoConfig;
import com.selranor.sdk.wrapper.video.api.DrawFrameListener;
import com.selranor.sdk.wrapper.video.api.VideoProvider;
import com.selranor.transfer.push.TransferMgr;
import com.selranor.transfer.upload.api.IUpload;
import com.selranor.transfer.video.MediaSender;

public class CameraMediaClient extends BaseClient {
    protected static final String TAG = "CameraMediaClient";

    /**
     * Passed to the base startVideoStream, so the stream asks this client for its capture, its
     * encoder and its encode core.
     */
    private VideoProvider mVideoProvider = new VideoProvider() {

        @Override
        public IVideoCapture createCapture(int type, String cameraId) {
            return createVideoCapture(type, cameraId);
        }

        @Override
        public IVideoEncoder createEncoder(int encodeType) {

            // Encode types 1 and 2 select the two asynchronous encoders; any other value, such as
            // 0, falls back to HardVideoEncoder.
            switch (encodeType) {
                case 1:
                    return new AsyncHardVideoEncoder();
                case 2:
                    return new AsyncHardVideoEncoder2();
                default:
                    break;

            }
            return new HardVideoEncoder();
        }

        @Override
        public IEncodeCore createEncodeCore(boolean usePST) {
            return new MediaHardEncodeCore();
        }
    };

    private MediaSender.UploadFactory mUploadFactory = new MediaSender.UploadFactory() {
        @Override
        public IUpload createUpload(int type) {
            // Every upload type gets a new TransferMgr built with a null argument.
            return new TransferMgr(null);
        }
    };

    public CameraMediaClient() {

        setPushStateListener(new PushStateAdapter() {
            @Override
            public void onStartPushResult(int ret) {
                // Encoding starts only after a successful push start, so mVideoConfig must already
                // be set when the push result arrives.
                if (ret == 0) {
                    startVideoEncode(mVideoConfig.encodeConfig);
                } else {
                    JLog.error(TAG, "upload start fail, ret=" + ret);
                }
            }
        });
    }


    public IVideoCapture createVideoCapture(int type, String cameraId) {
        // Type 0 opens the camera with the given id, type 1 reads from a video file, and any other
        // type gives an empty capture on the calling thread's looper.
        switch (type) {
            case 0:
                return CameraCaptureFactory.createCameraCapture(cameraId, 0);
            case 1:
                return new VideoFileCapture(0);
            default:
                return new EmptyCapture(Looper.myLooper());
        }
    }

    /**
     * 自定义上传，子类实现
     *
     * @return 上传代理类
     */
    public MediaSender.UploadFactory getUploadFactory() {
        // A non-null factory from createUploadFactory takes precedence over the default
        // TransferMgr-based one.
        MediaSender.UploadFactory factory = createUploadFactory();
        return factory == null ? mUploadFactory : factory;
    }

    public MediaSender.UploadFactory createUploadFactory() {
        return null;
    }

    /***
     * 业务层有关数据视频流前处理的Listener
     *
     * @param drawFrameListener 回调
     */
    public void setDrawFrameListener(DrawFrameListener drawFrameListener) {
        videoStream().setDrawFrameListener(drawFrameListener);
    }

    /**
     * Plugs this client's provider into the base pipeline, so capture and encoder choice follow
     * the switches above.
     */
    public void startVideoStream(VideoConfig config) {
        startVideoStream(config, mVideoProvider);
    }
}
