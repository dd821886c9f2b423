/*
 * Throttles repeated "held" gamepad, keyboard and mouse input while an enabled flag is on, using a
 * time-slot scheme whose slot length depends on the current network class. Each filter method
 * first lets the first held event after a release through, then asks its acquire method for a
 * slot; when no slot is free it counts the miss and, after more than five misses, starts dropping
 * events. The acquire methods share getNextSlotTime and keep separate slot times per device and
 * network class. networkType is filled by classifyNetwork, which NetStateChangeReceiver calls on
 * connectivity broadcasts.
 */
package com.torletra.cloudgame.gamingroom.impl.speedup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent;
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.KeyEvent;
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.MouseEvent;
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager;
import com.torletra.cloudgame.gamingroom.log.FigLogManager;
import com.dornezo.CloudGame.GamePadEvent;
import com.dornezo.CloudGame.GamePadInput;

import java.util.List;

public class InputLimitManager {

    /**
     * Shared instance, created on the first getInstance call; the filter state below lives on this
     * one object.
     */
    public static InputLimitManager instance;

    /**
     * While false, every filter method returns true, so all events pass; nothing in this class
     * sets it to true.
     */
    public boolean enabled = false;

    /**
     * True when the last event of that kind was not a held input; the first held event after that
     * passes without a slot and clears the flag.
     */
    public boolean keyReleased = true;
    public boolean mouseReleased = true;
    public boolean gamepadReleased = true;

    /**
     * Each slot time holds the end of the last slot granted for that device and network class; 0
     * means no slot has been granted yet.
     */
    public long gamepadTime0 = 0L;
    public long gamepadTime1to3 = 0L;
    public long gamepadTime4 = 0L;
    /**
     * Slot lengths in milliseconds, since they are compared against System.currentTimeMillis; they
     * are assigned only when the callback is non-null and are otherwise 0.
     */
    public int limitNetwork1to3;
    public int limitNetwork4;
    public int limitNetwork0;
    /**
     * Counts failed slot requests; once it exceeds 5, every later failed request drops its event,
     * and nothing in this class resets it.
     */
    public int gamepadCount = 0;

    public long mouseTime0 = 0L;
    public long mouseTime1to3 = 0L;
    public long mouseTime4 = 0L;
    public int mouseCount = 0;

    public long keyboardTime0 = 0L;
    public long keyboardTime1to3 = 0L;
    public long keyboardTime4 = 0L;
    public int keyboardCount = 0;

    public int networkType;//0: Wifi; 1: 2G; 2: 3G; 3: 4G; 4: 5G

    /**
     * Wi-Fi gets the shortest slot (10 ms), 5G 20 ms and the 2G to 4G group 28 ms.
     */
    public InputLimitManager() {
        if (FigGamingRoomComponent.INSTANCE.getMCallback() != null) {
            limitNetwork1to3 = 28;
            limitNetwork4 = 20;
            limitNetwork0 = 10;
        }
    }

    public static InputLimitManager getInstance() {
        if (instance == null) {
            instance = new InputLimitManager();
        }
        return instance;
    }

    /**
     * Returns -1 while the previous slot has not ended yet, otherwise the end of the slot that
     * contains currentTime. Example: oldTime 1000, currentTime 1025, slot 10 gives remain 5 and
     * divide 2, so the result is 1000 + 3 * 10 = 1030.
     */
    public final long getNextSlotTime(long oldTime,long currentTime,long slot){
        if (currentTime<oldTime){
            return -1L;
        }

        // With no earlier slot, the first slot starts now and ends one slot length later.
        if (oldTime==0){
            return currentTime+slot;
        }

        // Rounds the elapsed time up to a whole number of slots; when it is an exact multiple,
        // such as 1020 with oldTime 1000 and slot 10, the result equals currentTime.
        long remain = (currentTime-oldTime) % slot;
        long divide = (currentTime-oldTime) / slot;

        return oldTime + (remain==0?divide:divide+1)*slot;
    }

    /**
     * Returns false only to drop the event; empty input lists and anything other than a held
     * stick-like input always pass.
     */
    public boolean filterGamePadEvent(GamePadEvent gamePadEvent) {
        if(!enabled){
            return true;
        }

        List<GamePadInput> gamePadInputs = gamePadEvent.inputs;
        if(gamePadInputs.size() <= 0){
            return true;
        }

        GamePadInput gamePadInput = gamePadInputs.get(0);
        // Only the first input is examined: button 11 or 12 with a nonzero v1 or v2 counts as
        // held, and anything else resets the released flag.
        if ((gamePadInput.btn == 11 || gamePadInput.btn == 12)
                && (gamePadInput.v1 != 0 || gamePadInput.v2 != 0)) {

            if (gamepadReleased) {
                gamepadReleased = false;
                return true;
            }

            // A missing slot still lets the event through until gamepadCount goes past 5.
            if (!acquireGamePadSlot()) {
                if (++gamepadCount > 5) {
                    return false;
                }
            }
        } else {
            gamepadReleased = true;
        }
        return true;
    }

    /**
     * Grants a slot for the current network class and stores its end time; because the stored time
     * can lie in the future, a second call inside the same slot gets -1 and fails.
     */
    public boolean acquireGamePadSlot() {
        long currentTime = System.currentTimeMillis();
        switch (networkType) {
            case 0:
                long slotTime0 = getNextSlotTime(gamepadTime0, currentTime, limitNetwork0);
                if (slotTime0 != -1) {
                    gamepadTime0 = slotTime0;
                    return true;
                }
                break;
            case 1:
            case 2:
            case 3:
                long slotTime1to3 = getNextSlotTime(gamepadTime1to3, currentTime, limitNetwork1to3);
                if (slotTime1to3 != -1) {
                    gamepadTime1to3 = slotTime1to3;
                    return true;
                }
                break;
            case 4:
                long slotTime4 = getNextSlotTime(gamepadTime4, currentTime, limitNetwork4);
                if (slotTime4 != -1) {
                    gamepadTime4 = slotTime4;
                    return true;
                }
                break;
            // Any other value, including the -1 that classifyNetwork returns for unknown networks,
            // is never throttled.
            default:
                return true;
        }
        return false;
    }

    /**
     * Same scheme as the gamepad filter: any pressed key counts as held, and a release resets
     * keyReleased.
     */
    public boolean filterKeyEvent(KeyEvent keyEvent) {
        if(!enabled){
            return true;
        }

        if (keyEvent.pressed) {
            if (keyReleased) {
                keyReleased = false;
                return true;
            }
            if (!acquireKeyboardSlot()) {
                if (++keyboardCount > 5) {
                    return false;
                }
            }
        } else {
            keyReleased = true;
        }
        return true;
    }

    public final boolean acquireKeyboardSlot() {
        long currentTime = System.currentTimeMillis();
        switch (networkType) {
            case 0:
                long slotTime0 = getNextSlotTime(keyboardTime0, currentTime, limitNetwork0);
                if (slotTime0 != -1) {
                    keyboardTime0 = slotTime0;
                    return true;
                }
                break;
            case 1:
            case 2:
            case 3:
                long slotTime1to3 = getNextSlotTime(keyboardTime1to3, currentTime, limitNetwork1to3);
                if (slotTime1to3 != -1) {
                    keyboardTime1to3 = slotTime1to3;
                    return true;
                }
                break;
            case 4:
                long slotTime4 = getNextSlotTime(keyboardTime4, currentTime, limitNetwork4);
                if (slotTime4 != -1) {
                    keyboardTime4 = slotTime4;
                    return true;
                }
                break;
            default:
                return true;
        }
        return false;
    }

    /**
     * An event counts as held only when it has no button, no relative movement and a nonzero
     * absolute position.
     */
    public boolean filterMouseEvent(MouseEvent mouseEvent) {
        if(!enabled){
            return true;
        }
        if (mouseEvent.button == 0 && mouseEvent.delta_x == 0 && mouseEvent.delta_y == 0
            && (mouseEvent.x != 0 || mouseEvent.y != 0)) {
            if (mouseReleased) {
                mouseReleased = false;
                return true;
            }
            if (!acquireMouseSlot()) {
                if (++mouseCount > 5) {
                    return false;
                }
            }
        } else {
            mouseReleased = true;
        }
        return true;
    }

    public final boolean acquireMouseSlot() {
        long currentTime = System.currentTimeMillis();
        switch (networkType) {
            case 0:
                long slotTime0 = getNextSlotTime(mouseTime0, currentTime, limitNetwork0);
                if (slotTime0 != -1) {
                    mouseTime0 = slotTime0;
                    return true;
                }
                break;
            case 1:
            case 2:
            case 3:
                long slotTime1to3 = getNextSlotTime(mouseTime1to3, currentTime, limitNetwork1to3);
                if (slotTime1to3 != -1) {
                    mouseTime1to3 = slotTime1to3;
                    return true;
                }
                break;
            case 4:
                long slotTime4 = getNextSlotTime(mouseTime4, currentTime, limitNetwork4);
                if (slotTime4 != -1) {
                    mouseTime4 = slotTime4;
                    return true;
                }
                break;
            default:
                return true;
        }
        return false;
    }

    /**
     * 检查网络类型
     */
    public final int classifyNetwork() {
        // Relies on FigLifecycleManager.mContext being set before the first call.
        ConnectivityManager cm = (ConnectivityManager)FigLifecycleManager.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns -1 when there is no active network, when the network is neither Wi-Fi nor
        // mobile, and when the mobile subtype is not in the list.
        if (info == null){
            return -1;
        }

        int info_type = info.getType();
        if (info_type == ConnectivityManager.TYPE_WIFI) {
            return 0;
        }

        if (info_type != ConnectivityManager.TYPE_MOBILE) {
            return -1;
        }

        switch(info.getSubtype()){
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 1;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA://3G
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case 19: // LTE carrier aggregation
                return 3;
            case TelephonyManager.NETWORK_TYPE_NR: //5G
                return 4;
            default:
                return -1;
        }
    }

    /**
     * Inner class, so creating it needs an enclosing InputLimitManager; the one updated is the
     * limitManager field, which must be set before the first broadcast arrives.
     */
    public class NetStateChangeReceiver extends BroadcastReceiver {

        /**
         * Target whose networkType is rewritten on each connectivity change.
         */
        public InputLimitManager limitManager;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                limitManager.networkType = limitManager.classifyNetwork();
                FigLogManager.INSTANCE.info("InputLimitManager","NetStateChangeReceiver networkSubType: " + limitManager.networkType);
            }
        }

    }

}
