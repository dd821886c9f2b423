/*
 * Runs audio work on a dedicated worker thread and forwards each public call to it as a numbered
 * message. startStream creates an AudioThread, waits until its Looper-backed AudioHandler exists,
 * and then queues the construction provider (message 1) followed by the config (message 2). The
 * other control methods post their message under mHandlerLock, and when no stream is running they
 * only log an error. stopStream queues message 3, waits up to 3 seconds for the thread, and clears
 * both fields so a later startStream can build new ones. On Android 10 and above, startSubMix
 * opens a helper activity that asks the user for screen capture and passes the resulting
 * MediaProjection back to realStartSubMix through a static weak reference.
 */
package com.selranor.sdk.wrapper.audio;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;

import androidx.annotation.RequiresApi;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;

import java.lang.ref.WeakReference;

public class AudioStream {
    private static final String TAG = "AudioStream";

    /**
     * Guards every read and write of mHandler and mThread, so a command never races with
     * startStream creating them or stopStream clearing them.
     */
    private final Object mHandlerLock = new Object();
    /**
     * Set by init and cleared only by stopStream after its stop message is accepted; null means no
     * stream is running.
     */
    private volatile AudioHandler mHandler;
    private AudioThread mThread;

    /**
     * Called only from startStream with mHandlerLock held; waitUntilReady blocks until the thread
     * has built its handler, so getHandler returns it here rather than null.
     */
    private void init() {
        JLog.info(TAG, "init");
        mThread = new AudioThread(TAG);
        mThread.start();
        mThread.waitUntilReady();
        mHandler = mThread.getHandler();
    }

    public void adjustBitrate(int audioBitrate) {
        // A zero bitrate is dropped silently, with no message and no log.
        if (audioBitrate != 0) {
            synchronized (mHandlerLock) {
                if (null != mHandler) {
                    mHandler.obtainMessage(10, audioBitrate).sendToTarget();
                } else {
                    JLog.error(TAG, "getAudioConfig, mHandler == null");
                }
            }
        }
    }

    public void adjustCaptureVolume(int volume) {
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                // Removes any volume message still queued so only the latest value is handled:
                // calls with 40 and then 80 before the worker runs leave just 80.
                mHandler.removeMessages(13);
                mHandler.obtainMessage(13, volume).sendToTarget();
            } else {
                JLog.error(TAG, "enableAudioProcessing, mHandler == null");
            }
        }
    }

    public void enableAudioProcessing(boolean enable) {
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                mHandler.obtainMessage(14, enable).sendToTarget();
            } else {
                JLog.error(TAG, "enableAudioProcessing, mHandler == null");
            }
        }
    }

    public void enableAudioVolumeIndication(int intervalInMS, int snapShotCount, boolean reportVad) {
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                // The three arguments travel packed in one Object array in the order interval,
                // snapshot count, VAD flag.
                mHandler.obtainMessage(15, new Object[]{intervalInMS, snapShotCount, reportVad}).sendToTarget();
            } else {
                JLog.error(TAG, "enableAudioVolumeIndication, mHandler == null");
            }
        }
    }

    public AudioConfig getAudioConfig() {
        synchronized (mHandlerLock) {
            if (null != mHandler) {
               // Called directly on the caller's thread instead of being posted, so the config is
               // read outside the worker's message order.
               return mHandler.getAudioConfig();
            } else {
                JLog.error(TAG, "getAudioConfig, mHandler == null");
            }
        }
        // Returns null when no stream is running.
        return null;
    }

    public void pauseAudioMixing() {
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                mHandler.obtainMessage(103).sendToTarget();
            } else {
                JLog.error(TAG, "stopSubMix, mHandler == null");
            }
        }
    }

    public void realStartSubMix(MediaProjection mediaProjection) {
        // MediaProjection capture needs Android 10 (API 29); on older versions the call only logs
        // and returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            JLog.error("startSubMix Build.VERSION.SDK_INT < 29 unsupported");
            return;
        }
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                // Passes the projection to the worker as the object of message 11.
                mHandler.obtainMessage(11, mediaProjection).sendToTarget();
            } else {
                JLog.error(TAG, "startSubMix, mHandler == null");
            }
        }
    }

    public void resumeAudioMixing() {
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                mHandler.obtainMessage(104).sendToTarget();
            } else {
                JLog.error(TAG, "stopSubMix, mHandler == null");
            }
        }
    }

    public void setAudioMixingPosition(int pos) {
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                mHandler.obtainMessage(102, pos).sendToTarget();
            } else {
                JLog.error(TAG, "stopSubMix, mHandler == null");
            }
        }
    }

    public void startAudioMixing(String filePath, boolean loopBack, int replaceMic, int cycle) {
        synchronized (mHandlerLock) {
            if (null!= mHandler) {
                // Packed in the order path, loopback flag, replace-mic value, cycle count.
                Object [] params = {filePath, loopBack, replaceMic, cycle};
                mHandler.obtainMessage(100, params).sendToTarget();
            } else {
                JLog.error(TAG, "startAudioMixing, mHandler == null");
            }
        }
    }

    public void startCapture() {
        synchronized (mHandlerLock) {
            if (null!= mHandler) {
                JLog.info(TAG, "startCapture");
                Message msg = mHandler.obtainMessage(4);
                mHandler.sendMessage(msg);
            } else {
                JLog.error(TAG, "startCapture, mHandler == null");
            }
        }
    }

    public void startEncode() {
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                mHandler.obtainMessage(8).sendToTarget();
            } else {
                JLog.error(TAG, "startRender, mHandler == null");
            }
        }
    }

    public void startRender(int audioSession, int samplerate, int channel, int bitsPerSample) {
        synchronized (mHandlerLock) {
            if (null != mHandler) {
                // Packed in the order session, sample rate, channel, bits per sample.
                Object [] params = { audioSession, samplerate, channel, bitsPerSample};
                mHandler.obtainMessage(6, params).sendToTarget();
            } else {
                JLog.error(TAG, "startRender, mHandler == null");
            }
        }
    }

    public void startStream(AudioConfig audioConfig, AudioHandler.ConstructionProvider provider) {
        synchronized (mHandlerLock) {
            // Only the first call after construction or after a stop sets up a thread; calling
            // again while a stream is running only logs.
            if (null == mHandler) {
                init();
                JLog.info(TAG, "startStream");
                // The provider is queued before the config, so the worker handles message 1 before
                // message 2.
                Message msg = mHandler.obtainMessage(1, provider);
                mHandler.sendMessage(msg);

                msg = mHandler.obtainMessage(2, audioConfig);
                mHandler.sendMessage(msg);
            } else {
                JLog.error(TAG, "startStream, mHandler != null");
            }
        }
    }

    public void startSubMix() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            JLog.error("startSubMix Build.VERSION.SDK_INT < 29 unsupported");
            return;
        }
        // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK, because there is
        // no calling activity task.
        Intent intent = new Intent(LJSDK.instance().getAppContext(), LocalScreenCaptureAssistantActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Set before startActivity so onCreate finds it; the weak reference does not keep this
        // stream alive while the dialog is open.
        LocalScreenCaptureAssistantActivity.mAudioStream = new WeakReference<>(this);
        LJSDK.instance().getAppContext().startActivity(intent);


    }

    public void stopAudioMixing() {
        synchronized (mHandlerLock) {
            if (null!= mHandler) {
                mHandler.obtainMessage(101).sendToTarget();
            } else {
                JLog.error(TAG, "stopSubMix, mHandler == null");
            }
        }
    }

    public void stopCapture() {
        synchronized (mHandlerLock) {
            if (null!= mHandler) {
                JLog.info(TAG, "stopCapture");
                Message msg = mHandler.obtainMessage(5);
                mHandler.sendMessage(msg);
            } else {
                JLog.error(TAG, "stopCapture, mHandler == null");
            }
        }
    }

    public void stopEncode() {
        synchronized (mHandlerLock) {
            if (null != mHandler) {
                mHandler.obtainMessage(9).sendToTarget();
            } else {
                JLog.error(TAG, "startRender, mHandler == null");
            }
        }
    }

    public void stopRender() {
        synchronized (mHandlerLock) {
            if (null != mHandler) {
                mHandler.sendEmptyMessage(7);
            } else {
                JLog.error(TAG, "stopRender, mHandler == null");
            }
        }
    }

    public void stopStream() {
        synchronized (mHandlerLock) {
            if (null != mHandler) {
                JLog.info(TAG, "stopStream start");
                // If the stop message cannot be queued, the method returns with mThread and
                // mHandler still set.
                if (!mHandler.sendEmptyMessage(3)) {
                    JLog.error(TAG, "stopStream send fail.");
                    return;
                }
                try {
                    // Waits at most 3000 ms for the thread to end; a timeout or an interrupt is
                    // ignored and the fields are still cleared.
                    mThread.join(3000);
                } catch (InterruptedException e) {
                }
                JLog.info(TAG, "stopStream end");
                mThread = null;
                mHandler = null;
            } else {
                JLog.error(TAG, "stopStream, mHandler == null");
            }
        }
    }

    public void stopSubMix() {
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                mHandler.obtainMessage(12).sendToTarget();
            } else {
                JLog.error(TAG, "stopSubMix, mHandler == null");
            }
        }
    }

    public int getAudioMixingDuration() {
        return 0;
    }

    public int getAudioMixingCurrentPosition() {
        return 0;
    }

    public static class LocalScreenCaptureAssistantActivity extends Activity {

        /**
         * Written by startSubMix and cleared in onActivityResult; a second startSubMix before the
         * result arrives replaces the earlier target.
         */
        public static WeakReference<AudioStream> mAudioStream;

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With no live target the activity finishes at once and the consent dialog is never
            // shown.
            if (mAudioStream != null && mAudioStream.get() != null) {
                MediaProjectionManager mediaProjectionManager =
                        (MediaProjectionManager) LJSDK.instance().getAppContext()
                                .getSystemService(MEDIA_PROJECTION_SERVICE);
                // Shows the system screen-capture consent dialog; the user's answer arrives in
                // onActivityResult.
                startActivityForResult(
                        mediaProjectionManager.createScreenCaptureIntent(), 1001);
            } else {
                finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

            // The projection is only requested when the user granted it and data came back.
            if (resultCode == Activity.RESULT_OK && data != null
                    && mAudioStream != null && mAudioStream.get() != null) {
                MediaProjectionManager projectionManager =
                        (MediaProjectionManager) LJSDK.instance().getAppContext().getApplicationContext().getSystemService(MEDIA_PROJECTION_SERVICE);
                MediaProjection mediaProjection =
                        projectionManager.getMediaProjection(Activity.RESULT_OK, data);

                mAudioStream.get().realStartSubMix(mediaProjection);
            }
            // Cleared whether or not capture was granted, so the stream is not referenced after
            // the activity finishes.
            mAudioStream = null;
            finish();
        }
    }


}
