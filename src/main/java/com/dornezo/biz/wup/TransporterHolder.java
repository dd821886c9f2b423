/*
 * Builds one process-wide set of HTTP transporters, in which requests run through an ApiStatProxy
 * wrapping a VolleyTransporter. The proxy forwards read and cancel to its delegate. It wraps each
 * listener in a ProxyListener that times the call, remembers which function issued it and hands
 * every callback on to the original listener. getTransporter returns that proxy.
 */
package com.dornezo.biz.wup;

import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.http.CustRetryTimeRequestDelegate;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.http.MultiHttpTransporter;
import com.duowan.ark.data.transporter.http.VolleyTransporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.http.v2.HttpFunction;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.data.exception.DataException;

public class TransporterHolder {
    public HttpTransporter volleyProxy = null;
    public HttpTransporter httpTransporter = null;
    public MultiHttpTransporter multiTransporter;

    /**
     * Holder's static field is created only when Holder is first initialized, so the JVM builds
     * the single instance once, on first access.
     */
    public static TransporterHolder getInstance() {
        return Holder.getInstance();
    }

    /**
     * Every transport type (2 is the http short link) goes through the stat proxy.
     */
    public HttpTransporter getTransporter(int transportType) {
        return volleyProxy;
    }

    public TransporterHolder() {
        /* apistat proxy */
        volleyProxy = new ApiStatProxy(new VolleyTransporter(), true);
        // The multi transporter receives volleyProxy, not the raw Volley transporter.
        multiTransporter = new MultiHttpTransporter(volleyProxy);
    }

    /**
     * An HttpTransporter that only forwards to its delegate; ApiStatHelper.getTransportType
     * recognises this class.
     */
    public static class ApiStatProxy extends HttpTransporter {
        public HttpTransporter delegate;
        public boolean recordStat;

        public ApiStatProxy(HttpTransporter delegate, boolean recordStat) {
            this.delegate = delegate;
            this.recordStat = recordStat;
        }

        public HttpTransporter getDelegate() {
            return delegate;
        }

        @Override
        public String toString() {
            return delegate.toString();
        }

        @Override
        public boolean cancel(HttpParams params) {
            return delegate.cancel(params);
        }

        @Override
        public void read(HttpParams params, TransportRequestListener listener) {
            // A new ProxyListener is made for each read, and its clock starts here, just before
            // the delegate begins the request.
            delegate.read(params, new ProxyListener(delegate, listener, params, recordStat));
        }

        public static class ProxyListener implements TransportRequestListener<HttpResult> {

            public TransportRequestListener listener;
            public String funcName;
            public HttpFunction function;
            public HttpResult result;
            public String url;
            public String extra;
            public long startTime = 0;
            public boolean recordFlag;
            public final HttpTransporter transporter;

            public ProxyListener(HttpTransporter transporter, TransportRequestListener listener, HttpParams params, boolean recordFlag) {
                this.transporter = transporter;
                this.startTime = System.currentTimeMillis();
                this.listener = listener;
                this.recordFlag = recordFlag;
                // With null params, url, function, funcName and extra all stay null.
                if (params != null) {
                    if (transporter instanceof VolleyTransporter) {
                        // The URL is taken only for Volley, and before unwrapping, so it comes
                        // from the params as they were handed in.
                        url = params.getUrl();
                    }
                    if (params instanceof CustRetryTimeRequestDelegate) {
                        // A retry wrapper is replaced by its real params, so the HttpFunction and
                        // WupFunction checks see the request itself.
                        params = ((CustRetryTimeRequestDelegate) params).getRealParams();
                    }
                    if (params instanceof HttpFunction) {
                        function = (HttpFunction) params;
                        if (params instanceof WupFunction) {
                            // funcName receives the servant name, and extra receives the function
                            // name.
                            this.funcName = ((WupFunction) params).getServantName();
                            this.extra = ((WupFunction) params).getFuncName();
                        }
                    }
                }
            }

            @Override
            public void onResponse(HttpResult result, Transporter transport) throws DataException {
                long endTime = System.currentTimeMillis();
                // Measured before forwarding, so the time leaves out the caller listener's own
                // handling.
                int tookTime = (int) (endTime - startTime);
                this.result = result;
                // The caller is told first. Size and time are logged afterwards, and only for a
                // KiwiWupFunction whose isStatEnabled returns true.
                listener.onResponse(result, transport);
                if ((transport instanceof HttpTransporter) && (function instanceof KiwiWupFunction)) {
                    final KiwiWupFunction func = (KiwiWupFunction) function;
                    if (func.isStatEnabled()) {
                        KLog.debugFormatted("TransporterHolder", "onTransResponse, cacheKey = %s, dataSize = %d, rawDataSize = %d, costTime = %d", function.getCacheKey(), result.mRsp.data.length, result.mRawDataSize, tookTime);
                    }
                }
            }

            @Override
            public void onError(DataException e, Transporter httpTransporter) {
                // Errors, producer events and cancellation pass straight through without timing.
                listener.onError(e, httpTransporter);
            }

            @Override
            public void onProducerEvent(int producerEvent) {
                listener.onProducerEvent(producerEvent);
            }

            @Override
            public void onCancelled() {
                listener.onCancelled();
            }
        }
    }

    public static class Holder {
        public static final TransporterHolder INSTANCE = new TransporterHolder();

        public static TransporterHolder getInstance() {
            return Holder.INSTANCE;
        }
    }
}
