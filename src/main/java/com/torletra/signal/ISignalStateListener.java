package com.torletra.signal;

/**
 * Callbacks invoked by DSSignal; onDisconnected runs on the main thread, and onConnected from the
 * login handler also runs there.
 */
public interface ISignalStateListener {
    /**
     * Called when the connection is established and login succeeded.
     */
    void onConnected();
    
    /**
     * Called when connection is disconnected.
     * @param code Disconnect code
     * @param msg Disconnect message
     */
    void onDisconnected(int code, String msg);
    
    /**
     * Called when connection is in progress.
     * Only called if user is logged in (has uid and token).
     */
    void onConnecting();
}
