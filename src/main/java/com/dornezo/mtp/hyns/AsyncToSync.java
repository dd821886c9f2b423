/*
 * Turns an asynchronous outcome into state a blocked caller can read. cancel, fail and succeed
 * each set result and error, then count down the shared latch.
 */
package com.dornezo.mtp.hyns;

import java.util.concurrent.CountDownLatch;

public abstract class AsyncToSync<Req, Rsp, Error extends Throwable> {

    /**
     * This must be assigned before any outcome arrives, because signal dereferences it.
     */
    public CountDownLatch latch;
    public volatile Object result;
    public volatile Throwable error;

    public void cancel() {
        result = null;
        error = null;
        signal();
    }

    public void fail(Throwable e) {
        result = null;
        error = e;
        signal();
    }

    public void succeed(Object resp) {
        result = resp;
        error = null;
        signal();
    }

    public final void signal() {
        latch.countDown();
    }

}
