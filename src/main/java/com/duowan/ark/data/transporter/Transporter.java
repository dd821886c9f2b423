package com.duowan.ark.data.transporter;

import com.duowan.ark.data.transporter.param.Params;
import com.duowan.ark.data.transporter.param.Result;
import com.dornezo.mtp.data.exception.DataException;

/**
 * Moves results between a store (memory, file, network) and the strategies.
 */
public abstract class Transporter<Param extends Params, RESULT extends Result<?>> {

    public abstract RESULT read(Param params) throws DataException;

    public abstract void read(Param params, TransportRequestListener<RESULT> listener);

    public abstract void write(Param params, RESULT result) throws DataException;

    public abstract void write(Param params, RESULT result, UpdateListener listener);

    /**
     * True when a pending request was cancelled.
     */
    public abstract boolean cancel(Param params);
}
