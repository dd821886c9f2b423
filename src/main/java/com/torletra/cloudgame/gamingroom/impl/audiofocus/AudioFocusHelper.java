/*
 * Shares one Android audio focus request among any number of registered callbacks. requestFocus
 * adds a callback and asks AudioManager for music-stream focus; the system then reports changes to
 * focusListener, which sends gains to notifyFocusGain and routes every other value through
 * dispatchFocusLoss. The static focusState holds the last change and is read by both notify paths,
 * so gains are only reported after a recorded loss. cancelFocus removes a callback and abandons
 * focus once none remain.
 */
package com.torletra.cloudgame.gamingroom.impl.audiofocus;

import android.content.Context;
import android.media.AudioManager;

import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager;
import com.torletra.cloudgame.gamingroom.log.FigLogManager;
import com.dornezo.mtp.utils.FP;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioFocusHelper {

    public static volatile AudioFocusHelper instance;

    /**
     * A copy-on-write list lets callbacks be added or removed on one thread while another
     * iterates; each loop sees a snapshot.
     */
    public List<AudioFocusChangedCallback> callbacks = new CopyOnWriteArrayList<>();

    public static AudioManager audioManager;
    /**
     * Last focus change seen, or AUDIOFOCUS_NONE after abandoning; static, so it is shared by
     * every instance.
     */
    public static int focusState;

    /**
     * Double-checked locking; the volatile field makes sure other threads never see a half-built
     * instance.
     */
    public static AudioFocusHelper getInstance() {
        if (instance == null) {
            synchronized (AudioFocusHelper.class) {
                if (instance == null) {
                    instance = new AudioFocusHelper();
                }
            }
        }
        return instance;
    }

    public AudioManager.OnAudioFocusChangeListener focusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    FigLogManager.INSTANCE.info("AudioFocusHelper", "onAudioFocusChange focusChange=%d", focusChange);
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            notifyFocusGain();
                            break;
                        default:
                            // every other change goes through the loss path
                            dispatchFocusLoss(focusChange);
                            break;
                    }
                    // Stored after notifying, so notifyFocusGain still reads the previous loss;
                    // setting it first would stop gain callbacks from ever firing.
                    focusState = focusChange;
                }
            };

    /**
     * In the background a loss is delivered at once; in the foreground it is posted to the main
     * thread 1200 ms later, and dropped when focus was gained again in that time.
     */
    public final void dispatchFocusLoss(int focusChange) {
        if (!FigLifecycleManager.INSTANCE.isForeGround()) {
            notifyFocusLoss(focusChange);
        } else {
            FigLifecycleManager.INSTANCE.runOnMainThread(() -> notifyFocusLossDelayed(focusChange), 1200L);
        }
    }

    public final void notifyFocusLossDelayed(int focusChange) {
        // The delayed task rereads the state at run time: for example, LOSS_TRANSIENT followed by
        // GAIN 500 ms later leaves GAIN here at 1200 ms, so no loss is sent.
        if (focusState == AudioManager.AUDIOFOCUS_GAIN) {
            return;
        }
        FigLogManager.INSTANCE.info("AudioFocusHelper", "postDelay onAudioFocusLoss");
        notifyFocusLoss(focusChange);
    }

    public final void notifyFocusLoss(int focusChange) {
        // Only full and transient losses reach callbacks; other values, such as a duckable
        // transient loss, are just recorded in focusState.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            FigLogManager.INSTANCE.info("AudioFocusHelper", "onAudioFocusLoss");
            for (AudioFocusChangedCallback callback : callbacks) {
                if (callback != null) {
                    callback.onAudioFocusLoss(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
                }
            }
        }
    }

    public final void notifyFocusGain() {
        // Gain is reported only when recovering from a recorded loss, so a repeated grant does not
        // notify again.
        if ((focusState == AudioManager.AUDIOFOCUS_LOSS
                || focusState == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
                && !FP.isEmptyCollection(callbacks)) {
            for (AudioFocusChangedCallback callback : callbacks) {
                callback.onAudioFocusGain();
            }
        }
    }

    /**
     * 注册/申请音频焦点
     */
    public boolean requestFocus(AudioFocusChangedCallback callback) {
        FigLogManager.INSTANCE.info("AudioFocusHelper", "requestFocus");
        // Duplicates are skipped; a null callback still requests focus without registering.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        if (audioManager == null) {
            // Created lazily from the lifecycle manager's context and cached in the static field
            // for later calls.
            audioManager = (AudioManager) FigLifecycleManager.mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        int focusRequest = audioManager.requestAudioFocus(
                focusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (focusRequest == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // Notified before the state is set to GAIN, so a grant after a recorded loss also
            // reaches the callback just added.
            notifyFocusGain();
            focusState = AudioManager.AUDIOFOCUS_GAIN;
        } else {
            FigLogManager.INSTANCE.info("AudioFocusHelper", "requestFocus failed");
        }
        // Returns true only when focus was granted.
        return focusRequest == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void cancelFocus(AudioFocusChangedCallback callback) {
        // Unknown callbacks are ignored; focus is abandoned only when the last registered callback
        // leaves.
        if (!callbacks.contains(callback)) {
            FigLogManager.INSTANCE.info("AudioFocusHelper", "cancelFocusFail reason=not self request");
            return;
        }
        callbacks.remove(callback);
        if (FP.isEmptyCollection(callbacks) && audioManager != null) {
            FigLogManager.INSTANCE.info("AudioFocusHelper", "cancelFocus");
            audioManager.abandonAudioFocus(focusListener);
            // With NONE recorded, a later gain is not reported until a loss is seen first.
            focusState = AudioManager.AUDIOFOCUS_NONE;
        }
    }

    /**
     * The boolean results of both methods are ignored by this class.
     */
    public interface AudioFocusChangedCallback {
        boolean onAudioFocusLoss(boolean isTransient);

        boolean onAudioFocusGain();
    }
}
