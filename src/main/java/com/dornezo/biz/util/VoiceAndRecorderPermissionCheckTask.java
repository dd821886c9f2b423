/*
 * Tests microphone access on the calling thread in two stages and reports one boolean to the
 * callback. First an AudioRecord is started and its recording state read. Only if that passes is a
 * MediaRecorder set up to write a test file, prepared, started, then stopped and released. The
 * test file is deleted afterwards. A null callback ends the run before any check.
 */
package com.dornezo.biz.util;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.duowan.ark.util.KLog;

import java.io.File;

class VoiceAndRecorderPermissionCheckTask implements Runnable {
    public PermissionUtils.VoicePermissionCallback callback;
    
    VoiceAndRecorderPermissionCheckTask() {
        super();
    }

    /**
     * 先用 AudioRecord 检查录音权限，通过后再用 MediaRecorder 实际录制一次确认
     */
    @Override
    public void run() {
        if (callback == null) {
            KLog.debug("PermissionUtils", "[isVoicePermission]voice callback not allow null");
            return;
        }
        // The buffer size is the platform minimum for the same rate, channel and format values.
        AudioRecord record = new AudioRecord(1, 22050, 2, 2, AudioRecord.getMinBufferSize(22050, 2, 2));
        boolean hasPermission;
        try {
            record.startRecording();
            KLog.debug("PermissionUtils", "[isVoicePermission]start check voice permission");
            // A recording state of 1 after startRecording is treated as denied, and any other
            // value as granted.
            if (record.getRecordingState() == 1) {
                KLog.debug("PermissionUtils", "[isVoicePermission]voice permission denied ");
                hasPermission = false;
            } else {
                KLog.debug("PermissionUtils", "[isVoicePermission]voice permission enabled ");
                hasPermission = true;
            }
        } catch (Exception e) {
            KLog.debugThrowable("PermissionUtils", "[isVoicePermission]get voice permission return error:", e);
            hasPermission = false;
        } finally {
            // Release runs on every path, and a failure there is only logged, so it cannot change
            // the result.
            try {
                record.release();
            } catch (Exception e) {
                KLog.debugThrowable("PermissionUtils", "[isVoicePermission]release recorder failed:", e);
            }
        }

        // The second stage is skipped when the first one already failed.
        if (hasPermission) {
            MediaRecorder recorder = new MediaRecorder();
            String path = "";
            try {
                KLog.debug("PermissionUtils", "[isVoicePermission]start check voice permission for media rocorder");
                recorder.setAudioSource(1);
                recorder.setOutputFormat(6);
                recorder.setAudioSamplingRate(3000);
                recorder.setAudioEncoder(3);
                String dir = com.dornezo.mtp.utils.FileUtils.getStorageRootPath() + "/kiwi/cache/";
                path = dir + "audioPermissionTest.aac";
                recorder.setOutputFile(path);
                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                KLog.debug("PermissionUtils", "[isVoicePermission]voice permission for media denied ");
                // Any failure from configuring through start marks the permission as denied.
                hasPermission = false;
            } finally {
                try {
                    // stop runs even when start was never reached; if stop or release throws,
                    // recorder stays non-null and the inner finally resets and releases it.
                    recorder.stop();
                    recorder.release();
                    recorder = null;
                    KLog.debug("PermissionUtils", "[isVoicePermission]voice permission for media enabled ");
                } catch (Exception e) {
                    KLog.debug("PermissionUtils", "[isVoicePermission]voice permission for media denied " + e);
                } finally {
                    if (recorder != null) {
                        recorder.reset();
                        recorder.release();
                    }
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        callback.onCallback(hasPermission);
    }
}
