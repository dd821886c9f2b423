package com.duowan.ark.data.transporter.http;

import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.UpdateListener;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.dornezo.mtp.data.exception.DataException;

/**
 * Network transporter: it only reads, and only asynchronously; subclasses send the request.
 */
public abstract class HttpTransporter extends Transporter<HttpParams, HttpResult> {

    @Override
    public HttpResult read(HttpParams params) throws DataException {
        throw new DataException("http requests are read asynchronously");
    }

    @Override
    public void write(HttpParams params, HttpResult result) throws DataException {
        throw new DataException("http results can't be written");
    }

    @Override
    public void write(HttpParams params, HttpResult result, UpdateListener listener) {
        listener.onUpdateError(new DataException("http results can't be written"));
    }
}
