/*
 * Tracks whether the app holds audio focus and passes changes to one AudioFocusChangeListener.
 * requestAudioFocus gets the AudioManager on first use, builds the system focus listener and, from
 * API 26, an AudioFocusRequest. It then asks for focus, starts phone-call listening below API 30
 * and sets mListening; abandonAudioFocus undoes these steps. System focus changes, call-state
 * changes and the request's own result all pass through onGainAudioFocus, onLossAudioFocus and
 * onPreemptedFocus, which share mFocus. setListener must be called first, or requestAudioFocus
 * does nothing.
 */
package com.selranor.sdk.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class AudioFocusManager {
    private final static String TAG = "AudioFocusManager";
    private AudioManager mAudioManager;
    private AudioFocusChangeListener mListener;
    private AudioFocusRequest mFocusRequest;
    private AudioManager.OnAudioFocusChangeListener afChangeListener;
    private boolean mLoss;
    private AtomicBoolean mListening = new AtomicBoolean(false);
    private boolean mFocus;
    private PhoneStateListener mPhoneListener;

    /**
     * Fires only on a change from not focused to focused, so a focus grant followed by a call
     * going idle gives one gainAudioFocus, not two. A null listener leaves mFocus unchanged.
     */
    private void onGainAudioFocus() {
        AudioFocusChangeListener listener = mListener;
        if (!mFocus && listener != null) {
            JLog.error(TAG, "onGainAudioFoucus");
            mFocus = true;
            listener.gainAudioFocus();
        }
    }

    /**
     * Mirror of the gain path: fires only while mFocus is true, then clears it.
     */
    private void onLossAudioFocus() {
        AudioFocusChangeListener listener = mListener;
        if (mFocus && listener != null) {
            JLog.error(TAG, "onLossAudioFoucus");
            mFocus = false;
            listener.lostAudioFocus();
        }
    }

    /**
     * Ignores mFocus and notifies whenever a listener is set. Clearing mFocus lets the next gain,
     * from the system or from an idle call state, fire gainAudioFocus again.
     */
    private void onPreemptedFocus() {
        AudioFocusChangeListener listener = mListener;
        if (listener != null) {
            JLog.error(TAG, "onpPreemptedFocus");
            mFocus = false;
            listener.preemptedAudioFoucs();
        }
    }

    /**
     * On API 30 and above nothing is registered, so phone calls do not affect focus there. The
     * listener object is made once and reused, while listen runs on every request. Any exception
     * is only logged, and focus tracking goes on without call events.
     */
    private void registerPhoneStateListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            JLog.error(TAG, "registerPhoneStateListener, bigger than Android 11 temp not register Phone stateListener");
        } else {
            JLog.info(TAG, "registerPhoneStateListener...");
            try {
                TelephonyManager tm = (TelephonyManager) LJSDK.instance().getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    if (mPhoneListener == null) {
                        mPhoneListener = new PhoneStateListener() {
                            @RequiresApi(api = Build.VERSION_CODES.O)
                            @Override
                            public void onCallStateChanged(int state, String incomingNumber) {
                                JLog.info(TAG, "onCallStateChanged %d,phoneNumber %s,mLoss %s", state, incomingNumber, mLoss);
                                // A ringing or active call counts as a focus loss and an idle line
                                // as a gain, both filtered by mFocus.
                                switch (state) {
                                    case TelephonyManager.CALL_STATE_RINGING://来了电话
                                    case TelephonyManager.CALL_STATE_OFFHOOK://通话中
                                        onLossAudioFocus();
                                        break;
                                    case TelephonyManager.CALL_STATE_IDLE://无呼叫
                                        onGainAudioFocus();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };
                    }
                    tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            } catch (Exception e) {
                JLog.error(TAG, "registerPhoneStateListener failed:" + e.getMessage());
            }
        }
    }

    /**
     * LISTEN_NONE stops call events but keeps mPhoneListener, so a later registration reuses the
     * same object.
     */
    private void unRegisterPhoneStateListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            JLog.error(TAG, "unRegisterPhoneStateListener, bigger than Android 11 temp not unregister");
        } else {
            JLog.info(TAG, "unRegisterPhoneStateListener...");
            TelephonyManager tm = (TelephonyManager) LJSDK.instance().getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            PhoneStateListener listener = mPhoneListener;
            if (tm != null && listener != null) {
                tm.listen(listener, PhoneStateListener.LISTEN_NONE);
            }
        }
    }

    /**
     * Does nothing unless requestAudioFocus has run. The release uses the object that made the
     * request: the AudioFocusRequest from API 26, otherwise the change listener. The result is
     * only logged.
     */
    public void abandonAudioFocus() {
        if (!mListening.get()) {
            return;
        }
        int resultAudioFocus;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest request = mFocusRequest;
            AudioManager audioManager = mAudioManager;
            if (audioManager != null && request != null) {
                resultAudioFocus = audioManager.abandonAudioFocusRequest(request);
                JLog.info(TAG, "onAudioFocusChange stopPush ,api %d,res:%d", Build.VERSION.SDK_INT, resultAudioFocus);
            }
        } else {
            AudioManager manager = mAudioManager;
            if (manager != null && afChangeListener != null) {
                resultAudioFocus = manager.abandonAudioFocus(afChangeListener);
                JLog.info(TAG, "onAudioFocusChange stopPush ,api %d,res:%d", Build.VERSION.SDK_INT, resultAudioFocus);
            }
        }
        unRegisterPhoneStateListener();
        mListening.set(false);
    }

    public boolean isListening() {
        return mListening.get();
    }

    @TargetApi(8)
    public void requestAudioFocus() {
        JLog.info(TAG, "requestAudioFocus listener=" + mListener);
        if (mListener == null) {
            return;
        }
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) LJSDK.instance().getAppContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioManager == null) {
            return;
        }

        // Below API 26 mFocusRequest stays null, so each call makes a new change listener, and
        // abandonAudioFocus releases the latest one held in afChangeListener. From API 26 the
        // first listener is kept inside the cached request.
        if (mFocusRequest == null) {
            afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    JLog.info(TAG, "onAudioFocusChange focusChange:%d", focusChange);
                    // A transient loss sends lostAudioFocus. A permanent loss sets mLoss and sends
                    // preemptedAudioFoucs. Every other value is handled as a gain. For example,
                    // LOSS_TRANSIENT then GAIN gives lostAudioFocus then gainAudioFocus.
                    if (mListener != null) {
                        if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange) {
                            onLossAudioFocus();
                        } else if (AudioManager.AUDIOFOCUS_LOSS == focusChange) {
                            mLoss = true;
                            onPreemptedFocus();
                        } else {
                            mLoss = false;
                            onGainAudioFocus();
                        }
                    }
                }
            };
        }

        int resultAudioFocus;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mFocusRequest == null) {
                AudioAttributes audioAttrs = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                // Accepting delayed gain means the request may return AUDIOFOCUS_REQUEST_DELAYED,
                // and the later grant then arrives through afChangeListener.
                mFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttrs)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(afChangeListener)
                        .build();

            }

            resultAudioFocus = mAudioManager.requestAudioFocus(mFocusRequest);
        } else {
            resultAudioFocus = mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // Runs whether or not focus was granted, so call events and mListening are set in either
        // case.
        registerPhoneStateListener();
        mListening.set(true);
        // A delayed grant is reported as a loss until the system calls back with a gain. A failed
        // request is reported as a loss as well.
        if (resultAudioFocus != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            onLossAudioFocus();
        } else {
            onGainAudioFocus();
        }
    }

    public void setListener(AudioFocusChangeListener mListener) {
        this.mListener = mListener;
    }

    public interface AudioFocusChangeListener {
        void lostAudioFocus();

        void preemptedAudioFoucs();

        void gainAudioFocus();
    }
}
