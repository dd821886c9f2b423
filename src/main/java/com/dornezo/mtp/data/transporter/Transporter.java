package com.dornezo.mtp.data.transporter;

import com.dornezo.mtp.data.DataListener;

/**
 * Sends a request and reports its result to a listener.
 */
public abstract class Transporter<Param, RESULT> {

    public abstract void read(Param params, DataListener<RESULT> listener);

    /**
     * True when a pending request was cancelled.
     */
    public abstract boolean cancel(Param params);
}
