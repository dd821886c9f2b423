/*
 * Runnable that registers a signal-strength listener on its own thread and stores each reported
 * level in NetworkUtils. telephonyManager must be set before run is called.
 */
package com.dornezo.mtp.utils;

import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.dornezo.mtp.api.MTPApi;

class SignalStrengthListenTask implements Runnable {
    public TelephonyManager telephonyManager;


    @Override
    public void run() {
        // The listener delivers its callbacks through the current thread's Looper, so one is
        // prepared first. Looper.loop then blocks, so run does not return and needs a dedicated
        // thread.
        Looper.prepare();
        telephonyManager.listen(new PhoneStateListener() {
                    @Override
                    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                        super.onSignalStrengthsChanged(signalStrength);
                        if (signalStrength != null) {
                            try {
                                NetworkUtils.setSignalLevel(signalStrength.getLevel());
                            } catch (Throwable ex) {
                                MTPApi.logApi.info("NetworkUtil", "onSignalStrengthsChanged exception: " + ex.getMessage());
                            }
                            MTPApi.logApi.info("NetworkUtil", "signal_level = " + Integer.toString(NetworkUtils.getSignalLevel()));
                        }
                    }
                }
                , PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        Looper.loop();
    }
}
