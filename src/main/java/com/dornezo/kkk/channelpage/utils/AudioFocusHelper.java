/*
 * Passes Android audio focus changes on to a list of AudioFocusChangedCallback objects, with
 * AudioFocusListener as the source. Losses go through postFocusLoss. In the foreground it waits on
 * the main thread and drops the loss if a gain arrived in the meantime, which it detects by
 * comparing gainCount before and after the wait. A gain reaches the callbacks only while the
 * static lastFocusChange still holds a loss, so each change must be recorded after it is
 * dispatched. The boolean results of the callbacks are ignored.
 */
package com.dornezo.kkk.channelpage.utils;

import android.media.AudioManager;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.FP;

import java.util.List;

/**
 * 音频焦点变化时通知已注册的回调
 */
public class AudioFocusHelper {

    private static final String TAG = "AudioFocusHelper";

    /**
     * Static, so all instances share it. It starts at 0, which matches neither loss constant, so a
     * gain that arrives before any loss notifies nobody.
     */
    public static int lastFocusChange = 0;

    public List<AudioFocusChangedCallback> callbacks;

    /**
     * Counts gains and serves as a sequence number. It is bumped on every gain, including gains
     * that notify nobody, so a pending delayed loss can tell it was overtaken.
     */
    private volatile int gainCount = 0;

    public static void setLastFocusChange(int lastFocusChange) {
        AudioFocusHelper.lastFocusChange = lastFocusChange;
    }

    public final void notifyAudioFocusLoss(int focusChange){
        // Other values, such as AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, pass through without notifying
        // anyone. The callback's transience flag is true only for LOSS_TRANSIENT.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            KLog.info(TAG,"onAudioFocusLoss");
            for(AudioFocusChangedCallback callback: callbacks){
                if(callback != null){
                    callback.onAudioFocusLoss(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
                }
            }
        }
    }

    public final void notifyAudioFocusGain(){
        // Incremented before the loss check, so even an ignored gain cancels a loss still waiting
        // in postFocusLoss.
        gainCount++;
        if (lastFocusChange == AudioManager.AUDIOFOCUS_LOSS || lastFocusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if(FP.isEmptyCollection(callbacks)){
                return;
            }

            for(AudioFocusChangedCallback callback: callbacks){
                callback.onAudioFocusGain();
            }
        }
    }

    /**
     * In the foreground the loss is delivered 1200 ms later on the main thread, in the background
     * at once; the delayed task is skipped when a gain arrives inside that window.
     */
    public final void postFocusLoss(int focusChange) {
        // 前台时延迟通知焦点丢失
        if (DSBaseApp.isForeground()) {
            // Snapshot of the gain count at the moment the loss was posted. The runnable compares
            // against it.
            final int gainSeq = gainCount;
            DSBaseApp.postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: a loss posted at gainCount 3 snapshots 3. A gain 500 ms later
                    // raises the count to 4, so at 1200 ms the check fails and no loss is sent.
                    // The gain callbacks still fired, because lastFocusChange held that loss.
                    if (gainSeq != gainCount) {
                        return;
                    }
                    KLog.info(TAG,"postDelay onAudioFocusLoss");
                    notifyAudioFocusLoss(focusChange);
                }
            }, 1200L);
            return;
        }
        notifyAudioFocusLoss(focusChange);
    }

    /**
     * 音频焦点变化监听事件回调
     *
     */
    public interface AudioFocusChangedCallback{
        /**
         * 焦点丢失，需要进行的操作
         *
         * @param transience 是否是临时的丢失
         */
        boolean onAudioFocusLoss(boolean transience);

        /**
         * 焦点回复后需要进行的操作
         */
        boolean onAudioFocusGain();
    }
}
