/*
 * Tracks the device's network state as a status code and reports each change to one listener.
 * Network-type property changes and network-availability events both schedule a single delayed
 * check on the main thread. That check reads current connectivity and picks code 1, 2 or 3 through
 * setStatus, which only notifies when the code differs from the stored one. register must be
 * called before any change is seen, and unregister removes the property observer and the event-bus
 * subscription.
 */
package com.torletra.cloudgame.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torletra.event.Subscribe;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.NetworkUtils;

import java.lang.ref.WeakReference;

public class NetworkChangeManager {
    /**
     * Starts at 0, which none of the setters use, so the first completed check always reaches the
     * listener.
     */
    public int status;

    public OnNetworkStatusChangedListener statusListener;

    public UIHandler mUIHandler = new UIHandler(this);

    /**
     * Bound to the main looper, so the check and the listener call run on the main thread; the
     * manager is held only weakly, so a queued delayed message neither keeps it alive nor runs
     * after it is collected, in which case the message is dropped.
     */
    public static class UIHandler extends Handler {

        public WeakReference mRef;

        public UIHandler(NetworkChangeManager manager) {
            super(Looper.getMainLooper());
            mRef = new WeakReference(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NetworkChangeManager manager = (NetworkChangeManager)mRef.get();
            if (manager == null) {
                return;
            }

            // Message 0 posts an event-bus notification carrying status 0; message 2 is the
            // deferred connectivity check queued by the observer and the subscriber.
            switch (msg.what) {
                case 0: {
                    ArkUtils.postEvent(
                            new OnWifiChangedTo4G(0));
                    break;
                }
                case 2: {
                    // No connection always gives code 3; a connected network gives setWifiStatus
                    // or setMobileStatus depending on isMobileConnected.
                    if (NetworkUtils.isNetworkConnected()) {
                        if (NetworkUtils.isMobileConnected()) {
                            manager.setWifiStatus();
                        } else {
                            manager.setMobileStatus();
                        }
                    } else {
                        manager.setOfflineStatus();
                    }
                } break;
            }
        }
    }


    public interface OnNetworkStatusChangedListener {
        void onChanged(int preStatus, int status);
    }

    public static class OnWifiChangedTo4G {
        public final int status;

        public OnWifiChangedTo4G(int status) {
            this.status = status;
        }
    }


    public DependencyProperty.Observer<String> networkObserver = new DependencyProperty.Observer<String>() {
        @Override
        public void onChanged(String string) {
            // Skipping when message 2 is already queued coalesces bursts: several changes inside
            // the 2000 ms window produce one check, run two seconds after the first change.
            if (!mUIHandler.hasMessages(2)) {
                mUIHandler.sendEmptyMessageDelayed(2, 2000L);
            }
        }
    };

    public NetworkChangeManager() {
    }

    public final void setStatus(int status) {
        // Equal codes are logged and ignored, so repeated checks on an unchanged network never
        // reach the listener.
        if (this.status == status) {
            KLog.debugFormatted("ChannelNetworkManager",
                    "notifyIfChanged return status=%d",
                    status);
            return;
        }
        dispatchStatus(status);
    }

    /**
     * Stores the new code before calling the listener with the prior and new values; with no
     * listener set the code is still updated.
     */
    public final void dispatchStatus(int status) {
        int oldStatus = this.status;
        this.status = status;
        KLog.info("ChannelNetworkManager", "notifyStatus");
        if (statusListener != null) {
            KLog.info(
                    "ChannelNetworkManager",
                    "currentStatus = " + oldStatus + " , status = " + status);
            statusListener.onChanged(oldStatus, status);
        }
    }

    public final void setWifiStatus() {
        setStatus(2);
    }

    public final void setMobileStatus() {
        setStatus(1);
    }

    public final void setOfflineStatus() {
        setStatus(3);
    }

    public void register() {
        ArkUtils.registerEventBus(this);
        Properties.networkType.getDependencyProperty().addObserver(networkObserver);
        com.torletra.cloudgame.gamingroom.impl.utils.NetworkChangeManager.Companion.register();
    }

    public void setOnNetworkStatusChangedListener(OnNetworkStatusChangedListener listener) {
        KLog.info("ChannelNetworkManager", "setOnNetworkStatusChangedListener");
        statusListener = listener;
    }

    public void unregister() {
        Properties.networkType.getDependencyProperty().removeObserver(networkObserver);
        ArkUtils.unregisterEventBus(this);
    }

    @Subscribe
    public void onNetworkStatusChanged(final ArkProperties.NetworkAvailableSet<Boolean> networkAvailableSet) {
        KLog.info("ChannelNetworkManager", "onNetworkStatusChanged");
        // Shares message 2 with networkObserver, so a property change and an availability event
        // arriving together still yield one check.
        if (!mUIHandler.hasMessages(2)) {
            mUIHandler.sendEmptyMessageDelayed(2, 2000L);
        }
    }

}
