package com.android.volley;

/**
 * Timeout grows by a fixed step per retry and stops growing after the third retry.
 */
public class LinearRetryPolicy implements RetryPolicy {

    public static interface CurrentRetryTimesUpdateListener {
        void onCurrentRetryTimesUpdated(int currentRetryTimes);
    }

    public int currentTimeout;
    public int initialTimeout;
    public int backoffMultiplier;
    public int retryCount;
    public final int maxRetries;

    public CurrentRetryTimesUpdateListener retryTimesUpdateListener;

    public LinearRetryPolicy(int initialTimeout, int backoffMultiplier, int maxRetries,
                             CurrentRetryTimesUpdateListener retryTimesUpdateListener) {
        this.currentTimeout = initialTimeout;
        this.initialTimeout = initialTimeout;
        this.backoffMultiplier = backoffMultiplier;
        this.maxRetries = maxRetries;
        this.retryTimesUpdateListener = retryTimesUpdateListener;
    }

    @Override
	public int getCurrentRetryCount() {
		return retryCount;
	}

	/**
     * Returns the current timeout.
     */
    @Override
    public int getCurrentTimeout() {
        return currentTimeout;
    }

    /**
     * Prepares for the next retry by applying a linear backoff to the timeout.
     * @param error The error of the last attempt.
     */
    @Override
    public void retry(VolleyError error) throws VolleyError {
        // The count is raised before the check, so with maxRetries of 2 the third call throws.
        retryCount++;
        
        // the backoff grows with the retry count, capped at 3 steps
        int retry = retryCount;
        if(retry>3)
        	retry = 3;
        
        // With initialTimeout 1000 and backoffMultiplier 500 this gives 1500, 2000, then 2500 for
        // every later retry.
        currentTimeout = initialTimeout + (retry * backoffMultiplier);
        // The timeout is updated even when the error is rethrown.
        if (!hasAttemptsRemaining()) {
            throw error;
        }
        
        // The listener is told only about retries that will actually happen.
        if (retryTimesUpdateListener != null) {
            retryTimesUpdateListener.onCurrentRetryTimesUpdated(retryCount);
        }
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    public boolean hasAttemptsRemaining() {
        return retryCount <= maxRetries;
    }
}
