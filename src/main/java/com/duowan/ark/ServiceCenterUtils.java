/*
 * Builds the two adapters that Ark.init passes to the service center. One is an event callback
 * backed by the default EventBus through ArkUtils, and the other is a LogApi whose logging methods
 * forward to KLog. Each call returns a new anonymous instance that keeps no state of its own.
 */
package com.duowan.ark;

import com.duowan.ark.util.KLog;
import com.dornezo.mtp.api.LogApi;
import com.teldevia.oak.componentkit.service.IAbsXServiceCallback;

public class ServiceCenterUtils {

    public static IAbsXServiceCallback createCallback() {
        // Register and unregister reuse ArkUtils, which drops EventBusException.
        return new IAbsXServiceCallback() {
            @Override
            public void register(Object subscriber) {
                ArkUtils.registerEventBus(subscriber);
            }

            @Override
            public void post(Object receiver, Object object) {
                // The receiver argument is not used, and postEvent logs at debug level and then
                // posts to the default bus for the subscribers of that event type.
                ArkUtils.postEvent(object);
            }

            @Override
            public void unregister(Object subscriber) {
                ArkUtils.unregisterEventBus(subscriber);
            }
        };
    }

    public static LogApi createLogApi() {
        return new LogApi() {
            @Override
            public void log(Object tag, String message, Object... args) {
                // A generic log call with a tag and format arguments goes to KLog.log unchanged.
                KLog.log(tag, message, args);
            }

            @Override
            public void verbose(Object source, String message) {
                // Verbose maps to verboseMessage, which is the only verbose entry here.
                KLog.verboseMessage(source, message);
            }

            @Override
            public void info(Object source, String message) {
                KLog.info(source, message);
            }

            @Override
            public void debug(Object source, String message) {
                KLog.debug(source, message);
            }

            @Override
            public void warn(Object source, String message) {
                KLog.warn(source, message);
            }

            @Override
            public void error(Object source, String message) {
                KLog.error(source, message);
            }

            @Override
            public void logWithThrowable(Object source, String message, Throwable tr) {
                KLog.errorThrowable(source, message, tr);
            }

            // The overloads that take varargs map to KLog's Formatted methods, while the
            // two-argument forms above pass the message on unformatted.
            @Override
            public void info(Object source, String message, Object... args) {
                KLog.infoFormatted(source, message, args);
            }

            @Override
            public void debug(Object source, String message, Object... args) {
                KLog.debugFormatted(source, message, args);
            }

            @Override
            public void warn(Object source, String message, Object... args) {
                KLog.warnFormatted(source, message, args);
            }

            @Override
            public void error(Object source, String message, Object... args) {
                KLog.errorFormatted(source, message, args);
            }

            @Override
            public void error(String message) {
                KLog.errorMessage(message);
            }

            // The overloads that take only a Throwable go to KLog's Exception methods, and error
            // without a source goes to errorMessage.
            @Override
            public void debug(Object source, Throwable tr) {
                KLog.debugException(source, tr);
            }

            @Override
            public void error(Object source, Throwable tr) {
                KLog.errorException(source, tr);
            }

            @Override
            public boolean isLogLevelEnabled(int logLevel) {
                // Returns false for whatever level is passed in.
                return false;
            }

        };
    }
}
