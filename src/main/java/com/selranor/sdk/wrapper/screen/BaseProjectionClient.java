/*
 * Screen-capture counterpart of the camera client. It first builds the media projection from the
 * context and result data in the VideoConfig, then runs the base stream pipeline with a provider
 * that always captures through MediaProjectionCapture. Push start is reported back through a
 * push-state listener, and encoding starts only when that result is 0. The public start methods
 * are synchronized on the client instance, so concurrent start calls run one at a time.
 */
package com.selranor.sdk.wrapper.screen;

import androidx.annotation.Nullable;

import com.selranor.capture.api.IVideoCapture;
import com.selranor.capture.screen.MediaProjectionCapture;
import com.selranor.capture.screen.MediaProjectionHelper;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.encode.api.video.IVideoEncoder;
import com.selranor.sdk.encode.api.video.core.IEncodeCore;
import com.selranor.sdk.encode.hard.video.HardVideoEncoder;
import com.selranor.sdk.encode.hard.video.mediacodec.AsyncHardVideoEncoder;
import com.selranor.sdk.encode.hard.video.mediacodec.AsyncHardVideoEncoder2;
import com.selranor.sdk.encode.hard.video.mediacodec.MediaHardEncodeCore;
import com.selranor.sdk.wrapper.BaseClient;
import com.selranor.sdk.wrapper.adapter.PushStateAdapter;
import com.selranor.sdk.wrapper.audio.AudioConfig;
import com.selranor.sdk.wrapper.video.VideoConfig;
import com.selranor.sdk.wrapper.video.api.VideoProvider;
import com.selranor.transfer.upload.api.UploadConfig;

public class BaseProjectionClient extends BaseClient {
    protected static final String TAG = "MediaProjectionClient";

    public BaseProjectionClient() {
        setPushStateListener(new PushStateAdapter() {
            @Override
            public void onStartPushResult(int ret) {
                if (ret == 0) {
                    // Encoding waits for a successful push start and reads the inherited
                    // mVideoConfig, which must be set by then.
                    startVideoEncode(mVideoConfig.encodeConfig);
                } else {
                    JLog.error(TAG, "upload start fail, ret=" + ret);
                }
            }
        });
    }

    private VideoProvider mVideoVideoProvider = new VideoProvider() {

        @Override
        public IVideoCapture createCapture(int type, String cameraId) {
            // Every capture is a screen projection, whatever type or cameraId is passed in.
            return new MediaProjectionCapture();
        }

        @Override
        public IVideoEncoder createEncoder(int encodeType) {

            // Same mapping as the camera client: 1 and 2 choose the asynchronous encoders, and all
            // other values choose HardVideoEncoder.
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


    /**
     * Push start goes through the base startUpload; its outcome arrives later in
     * onStartPushResult.
     */
    public synchronized void startPushMedia(UploadConfig config) {
        startUpload(config);
    }

    public synchronized void startStream(VideoConfig config, @Nullable AudioConfig audioConfig) {
        // The projection must exist before capture starts; on failure an error is logged and
        // the stream is not started.
        if (MediaProjectionHelper.getInstance().createMediaProjection(config.context,
                config.resultData) == null) {
            JLog.error(TAG, "startStream->mediaProjection create fail!");
            return;
        }
        startVideoStream(config);
    }

    /**
     * Unlike startStream, this creates no media projection before starting the pipeline.
     */
    public synchronized void startVideoStream(VideoConfig config) {

        startVideoStream(config, mVideoVideoProvider);
    }
}
