/*
 * Static helpers that send debug logging to DebugUtils, expose the shared Config for the app
 * context and read network availability. They also wrap the default EventBus for registering,
 * posting and unregistering subscribers.
 */
package com.duowan.ark;

import com.torletra.event.EventBus;
import com.torletra.event.EventBusException;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.DebugUtils;

public class ArkUtils {

    public static void logDebug(String pattern, Object... args) {
        DebugUtils.debug(pattern, args);
    }

    public static void logError(Throwable e, String pattern, Object... args) {
        DebugUtils.crashIfDebug(e, pattern, args);
    }

    public static Config getConfig() {
        return Config.getInstance(ArkValue.gContext);
    }

    public static boolean isEnabled() {
        // Casts and unboxes the property value, so it must hold a non-null Boolean or the cast or
        // unboxing throws.
        return (Boolean) Properties.networkAvailable.get();
    }

    public static void registerEventBus(Object subscriber) {
        // An EventBusException from register is caught and dropped, so callers do not receive it.
        try {
            EventBus.getDefault().register(subscriber);
        } catch (EventBusException e) {
        }
    }

    public static void postEvent(Object object) {
        postCallback(object, null, true);
    }

    public static void postCallback(Object object, Object receiver, boolean debug) {
        // The receiver appears only in this debug line, and the event always goes to the default
        // bus.
        if (debug) {
            KLog.debugFormatted(ArkUtils.class, "send callback: %s, receiver: %s", object, receiver == null ? "null" : receiver);
        }
        EventBus.getDefault().post(object);
    }

    public static void unregisterEventBus(Object subscriber) {
        try {
            EventBus.getDefault().unregister(subscriber);
        } catch (EventBusException e) {
        }
    }

    public static void logException(String tag, Throwable e) {
        logError(e, "%s", tag);
    }

    public static void reportError(String pattern, Object... args) {
        DebugUtils.crashIfDebug(null, pattern, args);
    }
}
