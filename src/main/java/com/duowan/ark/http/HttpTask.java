/*
 * Volley request that returns the raw response bytes. parseNetworkResponse copies the status,
 * headers, body and network time into public fields and may build a cache entry. deliverResponse
 * or deliverError then moves the result onto HttpClient.callbackExecutor. On success it first
 * rewrites the expiry times of any entry stored under cacheKey. Both paths end in notifySuccess or
 * notifyError, which call the handler and then every global listener with the values held in the
 * fields.
 */
package com.duowan.ark.http;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.duowan.ark.util.KLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request for GET/POST/PUT etc.
 * Response byte[]
 */
@Deprecated
public class HttpTask extends com.android.volley.Request<byte[]> {
    /**
     * Returned as-is by getHeaders as the request headers.
     */
    public Map headers;

    public HttpClient.HttpHandler handler;

    public String cacheKey;
    /**
     * Held weakly so this task does not keep the cache alive; a cleared reference skips the expiry
     * rewrite on success.
     */
    public WeakReference<Cache> cacheRef;
    /**
     * Copied into the cached entry on success only when above zero; otherwise the entry's softTtl
     * becomes 1000.
     */
    public long softTtl;
    /**
     * Copied into the cached entry on success only when above zero; otherwise the entry's ttl is
     * left unchanged.
     */
    public long ttl;

    //响应数据
    public int statusCode;
    public byte[] responseData;
    public Map responseHeaders;
    public long networkTimeMs;

    @Override
    public String getCacheKey() {
        return cacheKey;
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    public void deliverResponse(final byte[] response) {
        // Volley stores the entry from buildCacheEntry before delivery, so this lookup finds it
        // and can adjust its times before the handler runs.
        HttpClient.callbackExecutor.execute(new Runnable() {

            @Override
            public void run() {
                if (cacheRef != null) {
                    Cache c = cacheRef.get();
                    if (c != null && cacheKey != null) {
                        if (c.get(cacheKey) != null) {
                            Cache.Entry entry = c.get(cacheKey);
                            if (softTtl> 0) {
                                entry.softTtl = softTtl;
                            } else {
                                // Volley compares softTtl with the current time in millis, so 1000
                                // marks the entry as needing a refresh at once.
                                entry.softTtl = 1000L;
                            }
                            if (ttl > 0) {
                                entry.ttl = ttl;
                            }
                            c.put(cacheKey, entry);
                        }
                    }
                }
                // notifySuccess reports the responseData field set in parseNetworkResponse, not
                // this argument.
                notifySuccess(response);
            }
        });
    }

    /**
     * Wraps each header value in a one-element list, e.g. {"Host":"a"} becomes {"Host":["a"]}; a
     * null map throws.
     */
    public final Map toMultiValueMap(Map<String, String> originHeaders) {
        Map multiValueMap;
        List list;
        multiValueMap = new HashMap(originHeaders.size());
        for (Map.Entry<String, String> header : originHeaders.entrySet()) {
            list = new ArrayList();
            list.add(header.getValue());
            multiValueMap.put(header.getKey(), list);
        }
        return multiValueMap;
    }

    @Override
    public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Runs on Volley's network thread, so the fields are filled before delivery is posted.
        applyNetworkResponse(response);
        return Response.success(response.data, buildCacheEntry(response));
    }

    public final void applyNetworkResponse(NetworkResponse response) {
        if (response == null) {
            return;
        }
        responseHeaders = toMultiValueMap(response.headers);
        statusCode = response.statusCode;
        responseData = response.data;
        networkTimeMs = response.networkTimeMs;
    }

    public final Cache.Entry buildCacheEntry(NetworkResponse response) {
        // A null entry tells Volley not to write this response to its cache.
        if (!shouldCache()) {
            return null;
        }
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.responseHeaders = response.headers;
        // ttl stays 0, so the stored copy counts as expired unless deliverResponse replaces it
        // with a positive ttl.
        entry.softTtl = 1000L;
        return entry;
    }

    @Override
    public void deliverError(final VolleyError error) {
        HttpClient.callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The error may carry no network response, e.g. on a timeout, and then the fields
                // keep their earlier values.
                applyNetworkResponse(error.networkResponse);
                notifyError(error);
            }
        });
    }

    public final void notifyError(VolleyError error) {
        try {
            // The handler runs before the global listeners, and a throwable from either stops the
            // rest. It is logged or rethrown depending on HttpClient.catchCallbackExceptions.
            if (handler != null) {
                handler.onHttpFailure(statusCode, responseHeaders, responseData, error);
            }
            for (HttpClient.GlobalListener listener : HttpClient.globalListeners) {
                listener.onRequestComplete(getUrl(), statusCode, networkTimeMs);
            }
        } catch (Throwable t) {
            if (HttpClient.catchCallbackExceptions) {
                KLog.error(this, Log.getStackTraceString(t));
            } else {
                throw t;
            }
        }
    }

    public final void notifySuccess(byte[] response) {
        try {
            if (handler != null) {
                handler.onHttpSuccess(statusCode, responseHeaders, responseData);
            }
            for (HttpClient.GlobalListener listener : HttpClient.globalListeners) {
                listener.onRequestComplete(getUrl(), statusCode, networkTimeMs);
            }
        } catch (Throwable t) {
            if (HttpClient.catchCallbackExceptions) {
                KLog.error(this, Log.getStackTraceString(t));
            } else {
                throw t;
            }
        }
    }

    @Override
    public int compareTo(com.android.volley.Request request) {
        // Every task compares equal, so the queue imposes no priority or sequence order among
        // them.
        return 0;
    }

    protected HttpTask() {
        // Method 0 is Volley's GET, and the URL and error listener start null. The overridden
        // deliverError never consults that listener.
        super(0, null, null);
    }
}
