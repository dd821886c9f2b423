/*
 * Adapts AudioManager focus changes to AudioFocusHelper: AUDIOFOCUS_GAIN goes to
 * notifyAudioFocusGain and every other value goes to postFocusLoss.
 */
package com.dornezo.kkk.channelpage.utils;

import android.media.AudioManager;

import com.duowan.ark.util.KLog;

/**
 * 音频焦点变化监听事件
 *
 *
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "AudioFocusHelper";

    private AudioFocusHelper helper;

    AudioFocusListener(AudioFocusHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        KLog.infoFormatted(TAG, "onAudioFocusChange focusChange=%d", focusChange);

        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            helper.notifyAudioFocusGain();
        } else {
            helper.postFocusLoss(focusChange);
        }
        // Recorded after dispatch so the gain check still sees the previous change, for example
        // LOSS followed by GAIN.
        AudioFocusHelper.setLastFocusChange(focusChange);
    }
}
