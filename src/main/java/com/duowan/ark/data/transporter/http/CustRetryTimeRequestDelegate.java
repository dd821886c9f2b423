/*
 * Wraps an HttpParams and forwards its calls, except that it reports zero retries and computes the
 * timeout from the retry count last given to updateCurrentRetryTimes. The timeout grows from the
 * wrapped params' initial timeout by one timeout increment per retry, capped at three increments.
 * getRealMaxRetryTimes and getRealParams expose the values the wrapper hides.
 */
package com.duowan.ark.data.transporter.http;

import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.http.Request;

import java.util.Map;

/**
 * 重写{@link HttpParams#getTimeout()}方法，
 * 使得超时时间是 “初始超时时间 + 累增的超时时间”，并使累增的时间在累增3次之后不再递增
 *
 * Hide retry times in params, set timeout to custom value
 */
public class CustRetryTimeRequestDelegate implements HttpParams {
    private HttpParams mHttpParams;
    private int mCurrentRetryTimes  = 0;    // 当前累计重试次数
    private int mBaseTimeout;
    public CustRetryTimeRequestDelegate(HttpParams realParams) {
        this.mHttpParams = realParams;
        // The base is read once here, so later changes to the wrapped params' timeout do not
        // affect this wrapper.
        mBaseTimeout = mHttpParams.getTimeout();
    }

    /**
     * 累计时间从时间第累加三次开始就不再增长
     */
    private static final int MAX_TIMEOUT_INCREMENT_TIMES = 3;

    @Override
    public int getMethod() {
        return mHttpParams.getMethod();
    }

    @Override
    public String getUrl() {
        return mHttpParams.getUrl();
    }

    /**
     * Non-retry ability
     */
    @Override
    public int getMaxRetryTimes() {
        return 0;
    }

    @Override
    public void updateCurrentRetryTimes(int currentRetry) {
        mCurrentRetryTimes = currentRetry;
        // The count is forwarded as well, so the wrapped params also see the current retry.
        mHttpParams.updateCurrentRetryTimes(currentRetry);
    }

    @Override
    public int getBackoffMultiplier() {
        return mHttpParams.getBackoffMultiplier();
    }

    @Override
    public byte[] getBody() {
        return mHttpParams.getBody();
    }

    @Override
    public String getBodyContentType() {
        return mHttpParams.getBodyContentType();
    }

    @Override
    public String getCacheKey() {
        return mHttpParams.getCacheKey();
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHttpParams.getHeaders();
    }

    @Override
    public Map<String, String> getParams() {
        return mHttpParams.getParams();
    }

    @Override
    public Request.Priority getPriority() {
        return mHttpParams.getPriority();
    }

    /**
     * Override parent method.
     */
    @Override
    public int getTimeout() {
        // Example: base 10000, increment 2000 and retry count 5 is capped to 3, giving 10000 + 3 *
        // 2000 = 16000; retry count 1 gives 12000.
        int times = mCurrentRetryTimes > MAX_TIMEOUT_INCREMENT_TIMES ? MAX_TIMEOUT_INCREMENT_TIMES
                : mCurrentRetryTimes;

        return mBaseTimeout + times * getTimeoutIncrement();
    }

    @Override
    public int getTimeoutIncrement() {
        return mHttpParams.getTimeoutIncrement();
    }

    public int getRealMaxRetryTimes() {
        return mHttpParams.getMaxRetryTimes();
    }

    public HttpParams getRealParams() {
        return mHttpParams;
    }
}
