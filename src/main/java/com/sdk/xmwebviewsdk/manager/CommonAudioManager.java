/*
 * Thin wrapper over the system AudioManager taken from the given Context, covering microphone
 * mute, speakerphone, audio mode and Bluetooth SCO routing.
 */
package com.sdk.xmwebviewsdk.manager;

import android.content.Context;
import android.media.AudioManager;

import com.sdk.xmwebviewsdk.utils.CommonUtils;

public class CommonAudioManager {


    public AudioManager mAudioManager;
    public CommonAudioManager(Context context){
        mAudioManager= (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
    /**
     * 麦克风是否静音
     */
    public boolean isMicrophoneMute() {
        return mAudioManager.isMicrophoneMute();
    }

    /**
     * 扬声器是否打开
     */
    public boolean isSpeakerphoneOn() {
        return mAudioManager.isSpeakerphoneOn();
    }


    /**
     * 是否打开蓝牙
     */
    public void setBluetoothSco(boolean open) {
        if(open) {
            // SCO starts only when CommonUtils reports a connected Bluetooth headset; otherwise
            // the request to open is ignored.
            if(CommonUtils.isBluetoothHeadsetConnected()) {
                mAudioManager.startBluetoothSco();
                mAudioManager.setBluetoothScoOn(true);
            }
        } else {
            // Closing stops SCO and clears the flag unconditionally, even if SCO was never
            // started.
            mAudioManager.stopBluetoothSco();
            mAudioManager.setBluetoothScoOn(false);

        }
    }

    /**
     * 设置麦克风是否静音
     */
    public void setMicrophoneMute(boolean on) {
        mAudioManager.setMicrophoneMute(on);
    }

    public void setMode(int mode) {
        // Only setMode checks for a null AudioManager; the other methods assume getSystemService
        // returned one.
        if (mAudioManager != null) {
            mAudioManager.setMode(mode);
        }
    }


    /**
     * 打开或关闭 扬声器模式。
     */
    public void setSpeakerphoneOn(boolean on) {
        mAudioManager.setSpeakerphoneOn(on);
    }
}
