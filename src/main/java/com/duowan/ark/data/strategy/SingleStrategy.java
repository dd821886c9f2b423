/*
 * A Strategy backed by one replaceable transporter, which is given the entity's request params for
 * every read, write and cancel. Responses are decoded through the entity on the way in and encoded
 * through it on the way out. The asynchronous read forwards each transporter callback to the
 * listener. Failures are handled per call: the synchronous read returns null, the plain write
 * drops the error, and the write with a listener reports it through onUpdateError.
 */
package com.duowan.ark.data.strategy;

import com.duowan.ark.data.DataEntity;
import com.duowan.ark.data.DataListener;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.UpdateListener;
import com.duowan.ark.data.transporter.param.Params;
import com.duowan.ark.data.transporter.param.Result;
import com.dornezo.mtp.data.exception.DataException;

import org.jetbrains.annotations.NotNull;

public abstract class SingleStrategy<Param extends Params, RESULT extends Result<?>, Rsp> extends
        Strategy<Param, RESULT, Rsp> {

    /**
     * Not final: setTransporter swaps it, and cancel goes through getTransporter, so a cancel
     * issued after a swap reaches the new transporter.
     */
    private Transporter<Param, RESULT> mTransporter;

    public SingleStrategy(Transporter<Param, RESULT> transporter) {
        mTransporter = transporter;
    }

    @Override
    public void cancel(DataEntity<? extends Param, RESULT, Rsp> entity) {
        getTransporter().cancel(entity.getRequestParams());
    }

    public Transporter<Param, RESULT> getTransporter() {
        return mTransporter;
    }

    @Override
    public void read(final DataEntity<? extends Param, RESULT, Rsp> entity,
                     final DataListener<Rsp> listener) {
        mTransporter.read(entity.getRequestParams(), new TransportRequestListener<RESULT>() {
            @Override
            public void onCancelled() {
                listener.onRequestCancelled();
            }

            @Override
            public void onProducerEvent(int event) {
                listener.onProducerEvent(event);
            }

            @Override
            public void onResponse(@NotNull RESULT result,
                                   Transporter<?, ?> transporter) throws DataException {
                // A DataException thrown by decodeResponse propagates out of onResponse to the
                // transporter instead of reaching the listener's onError here.
                listener.onResponse(entity.decodeResponse(result), transporter);
            }

            @Override
            public void onError(DataException exception, Transporter<?, ?> transporter) {
                listener.onError(exception, transporter);
            }
        });
    }

    public void setTransporter(Transporter<Param, RESULT> transporter) {
        mTransporter = transporter;
    }

    @Override
    public void write(DataEntity<? extends Param, RESULT, Rsp> entity, Rsp rsp) {
        try {
            // An encoding or transport DataException ends the call silently, so the caller cannot
            // tell the write was skipped.
            mTransporter.write(entity.getRequestParams(), entity.encodeResponse(rsp));
        } catch (DataException e) {
            return;
        }
    }

    @Override
    public Rsp read(DataEntity<? extends Param, RESULT, Rsp> entity) {
        try {
            // A DataException from either the transporter read or decoding gives null.
            return entity.decodeResponse(mTransporter.read(entity.getRequestParams()));
        } catch (DataException e) {
            return null;
        }
    }

    @Override
    public void write(DataEntity<? extends Param, RESULT, Rsp> entity, Rsp rsp,
                      UpdateListener listener) {
        try {
            mTransporter.write(entity.getRequestParams(), entity.encodeResponse(rsp), listener);
        } catch (DataException e) {
            // Encoding failures and transport DataExceptions both reach the listener here, so the
            // caller learns of a skipped write.
            listener.onUpdateError(e);
        }
    }
}
