/*
 * Checks microphone access on the calling thread by starting an AudioRecord, reports the outcome
 * to a callback, then releases the recorder. A null callback ends the run with only a log line.
 */
package com.dornezo.biz.util;

import android.media.AudioRecord;

import com.duowan.ark.util.KLog;

class VoicePermissionCheckTask implements Runnable {
    public PermissionUtils.VoicePermissionCallback callback;
    
    VoicePermissionCheckTask() {
        super();
    }

    /**
     * 通过实际启动录音来判断是否有录音权限
     */
    @Override
    public void run() {
        if (callback == null) {
            KLog.debug("PermissionUtils", "[isVoicePermission]voice callback not allow null");
            return;
        }
        AudioRecord record = null;
        try {
            // Construction sits inside the try, so a constructor failure is also reported as
            // denied.
            record = new AudioRecord(1, 22050, 2, 2, AudioRecord.getMinBufferSize(22050, 2, 2));
            record.startRecording();
            KLog.debug("PermissionUtils", "[isVoicePermission]start check voice permission");
            // A state of 1 after starting is treated as denied; otherwise recording is stopped
            // before granted is reported.
            if (record.getRecordingState() == 1) {
                KLog.debug("PermissionUtils", "[isVoicePermission]voice permission denied ");
                callback.onCallback(false);
            } else {
                record.stop();
                KLog.debug("PermissionUtils", "[isVoicePermission]voice permission enabled ");
                callback.onCallback(true);
            }
        } catch (Exception e) {
            KLog.debugThrowable("PermissionUtils", "[isVoicePermission]get voice permission return error:", e);
            callback.onCallback(false);
        } finally {
            // record stays null if construction threw, so release is skipped in that case.
            if (record != null) {
                try {
                    KLog.debug("PermissionUtils", "[isVoicePermission]release recorder");
                    record.release();
                } catch (Exception e) {
                    KLog.debugThrowable("PermissionUtils", "[isVoicePermission]release recorder failed:", e);
                }
            }
        }
    }
}
