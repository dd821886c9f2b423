package com.duowan.ark.http.v2;

import com.duowan.ark.data.parser.JsonRspBytesParser;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.http.VolleyTransporter;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.data.transporter.param.NetworkParams;
import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.http.Cache;
import com.duowan.ark.http.HttpFunctionEntry;
import com.duowan.ark.http.Request;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.data.exception.DataException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request that is its own params and listener: execute() sends it through its
 * transporter, decodes the answer and calls onResponse / onError. With shouldUseCustomCache() the
 * raw answer is kept in the disk cache under getCacheKey(), and with shouldDeliverCache() a cached
 * answer is delivered first, flagged as cache.
 */
public abstract class HttpFunction<Rsp> implements NetworkParams<Rsp> {
    private static final HttpTransporter sDefaultTransporter = new VolleyTransporter();

    @Override
    public abstract String getUrl();

    /**
     * 0 is GET, 1 is POST.
     */
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public byte[] getBody() {
        return buildBody();
    }

    /**
     * Null lets the transporter send getParams() as a form.
     */
    public byte[] buildBody() {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.NORMAL;
    }

    @Override
    public int getTimeout() {
        return 10000;
    }

    @Override
    public int getTimeoutIncrement() {
        return 5000;
    }

    @Override
    public int getMaxRetryTimes() {
        return 1;
    }

    @Override
    public int getBackoffMultiplier() {
        return 1;
    }

    @Override
    public void updateCurrentRetryTimes(int currentRetry) {
    }

    @Override
    public String getCacheKey() {
        return getUrl();
    }

    @Override
    public String getCacheDir() {
        return null;
    }

    @Override
    public long getCacheExpireTimeMillis() {
        return 0;
    }

    @Override
    public long getCacheRefreshTimeMillis() {
        return 0;
    }

    /**
     * The class the default parseNetworkResult reads the JSON answer into.
     */
    @Override
    public Class<? extends Rsp> getResponseType() {
        return null;
    }

    @Override
    public boolean shouldUseCustomCache() {
        return false;
    }

    public boolean shouldDeliverCache() {
        return false;
    }

    @Override
    public boolean testDataEnabled() {
        return false;
    }

    @Override
    public String testDataFileName() {
        return null;
    }

    @Override
    public String testDataFolderPath() {
        return null;
    }

    public HttpTransporter getTransporter() {
        return sDefaultTransporter;
    }

    public void execute() {
        if (shouldDeliverCache()) {
            RspCache<Rsp> cache = getCachedResult();
            if (!cache.isEmpty() && !cache.isExpired()) {
                onResponse((Rsp) cache.data, true);
            }
        }
        getTransporter().read(this, new TransportRequestListener<HttpResult>() {
            @Override
            public void onResponse(HttpResult result, Transporter<?, ?> transporter) throws DataException {
                Rsp rsp = (Rsp) decodeResponse(new NetworkResult(result.mRsp));
                if (shouldUseCustomCache()) {
                    writeCache(result.mRsp.data);
                }
                HttpFunction.this.onResponse(rsp, transporter);
            }

            @Override
            public void onError(DataException e, Transporter<?, ?> transporter) {
                HttpFunction.this.onError(e, transporter);
            }

            @Override
            public void onCancelled() {
                HttpFunction.this.onCancelled();
            }

            @Override
            public void onProducerEvent(int eventId) {
                HttpFunction.this.onProducerEvent(eventId);
            }
        });
    }

    /**
     * The cached answer, decoded; empty when there is none or it can't be decoded.
     */
    public RspCache<Rsp> getCachedResult() {
        Cache.Entry entry = HttpFunctionEntry.readCache(getCacheDir(), getCacheKey());
        if (entry == null) {
            return RspCache.empty();
        }
        try {
            Object rsp = decodeResponse(new NetworkResult(VolleyTransporter.toNetworkResponse(this, 200, entry.data,
                    Collections.<String, String>emptyMap(), 0)));
            return new RspCache<>(rsp, entry.ttl, entry.softTtl);
        } catch (DataException | RuntimeException e) {
            return RspCache.empty();
        }
    }

    private void writeCache(byte[] data) {
        long now = System.currentTimeMillis();
        Cache.Entry entry = new Cache.Entry();
        entry.data = data;
        entry.ttl = expireAt(now, getCacheExpireTimeMillis());
        entry.softTtl = expireAt(now, getCacheRefreshTimeMillis());
        HttpFunctionEntry.writeCache(getCacheDir(), getCacheKey(), entry);
    }

    /**
     * now + millis, kept at Long.MAX_VALUE when the sum overflows.
     */
    private static long expireAt(long now, long millis) {
        long time = now + millis;
        return time < now ? Long.MAX_VALUE : time;
    }

    public Object decodeResponse(NetworkResult networkResult) throws DataException {
        return parseResponse(networkResult);
    }

    public Rsp parseResponse(NetworkResult networkResult) throws DataException {
        return parseNetworkResult(networkResult);
    }

    /**
     * Reads the body as JSON of getResponseType().
     */
    public Rsp parseNetworkResult(NetworkResult networkResult) throws DataException {
        return new JsonRspBytesParser<Rsp>((Class<Rsp>) getResponseType()).encode(networkResult.mRsp.data);
    }

    public void onResponse(Rsp response, Transporter transporter) {
        onResponse(response, false);
    }

    public void onResponse(Rsp response, boolean fromCache) {
    }

    public void onError(DataException error, Transporter transporter) {
        onError(error, false);
    }

    public void onError(DataException error, boolean fromCache) {
        onError(error);
    }

    public void onError(DataException error) {
        KLog.errorThrowable(this, "request failed: " + getUrl(), error);
    }

    public void onCancelled() {
    }

    public void onProducerEvent(int event) {
    }
}
