package com.duowan.ark.data.transporter.param;

import com.duowan.ark.http.Request;

import java.util.Map;

/**
 * One HTTP request: method (0 GET, 1 POST), url, body or form params, headers, and the timeout
 * and retry settings.
 */
public interface HttpParams extends Params {
    int getMethod();

    String getUrl();

    byte[] getBody();

    String getBodyContentType();

    Map<String, String> getHeaders();

    Map<String, String> getParams();

    Request.Priority getPriority();

    int getTimeout();

    int getTimeoutIncrement();

    int getMaxRetryTimes();

    int getBackoffMultiplier();

    void updateCurrentRetryTimes(int currentRetry);
}
