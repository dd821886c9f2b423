/*
 * Receives raw byte arrays for dispatch. It logs and returns on null data, and logs when no
 * dispatch thread wrapper is set; it does nothing further with the bytes.
 */
package com.dornezo.mtp.hycloudgame.module;

import com.dornezo.mtp.api.MTPApi;
import com.dornezo.mtp.hycloudgame.base.listener.IMessageDispatcher;

public class MessageDispatcher implements IMessageDispatcher {

    public CloudGameThreadWrapper dispatchThread;

    public static class CloudGameThreadWrapper {

    }


    @Override
    public void dispatchMessage(byte[] data) {
        if (data == null) {
            MTPApi.logApi.info("MessageDispatcher","dispatchMessage data is null");
            return;
        }

        // This check only logs, and the method ends the same way whether or not the wrapper is
        // set.
        if (null == dispatchThread) {
            MTPApi.logApi.info("MessageDispatcher","mDispatchThread is null");
        }
    }
}
