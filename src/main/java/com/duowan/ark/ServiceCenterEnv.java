/*
 * Environment given to the service center, which answers the snapshot query from ArkValue and
 * sends debug and error logs through ArkUtils.
 */
package com.duowan.ark;

import com.teldevia.oak.componentkit.service.IEnv;

class ServiceCenterEnv implements IEnv {

    @Override
    public boolean isSnapshot() {
        return ArkValue.isSnapshot();
    }

    @Override
    public void logDebug(String message, Object... args) {
        ArkUtils.logDebug(message, args);
    }

    @Override
    public void logError(Throwable throwable, String message, Object... args) {
        ArkUtils.logError(throwable, message, args);
    }
}
