/*
 * Turns a Fresco DataSource into a blocking call that waits at most 60 ms. The subscriber runs
 * callbacks directly on whatever thread delivers them, and each callback releases a one-count
 * latch. A failure cause is rethrown, otherwise the stored result is returned; it stays null when
 * nothing arrives within 60 ms or the first event is an intermediate result.
 */
package com.dornezo.biz.util.image;

import com.duowan.ark.util.KLog;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/*
*   DataSources ，获得结果封装 工具类。方便当作同步方法使用。
* */
public class DataSourcesWrapper {
    public static class ValueHolder<T> {
        /**
         * Written by the subscriber and read by the waiting thread after the latch opens.
         */
        public Object value = null;

        public ValueHolder() {}
    }
    /**
     * 同步获取 执行结果，最多等待 60ms
     * */
    public static Object waitForResult(DataSource dataSource) throws Throwable {

        final CountDownLatch latch = new CountDownLatch(1);
        ValueHolder<Object> result = new ValueHolder<Object>(), failure = new ValueHolder<Object>();

        dataSource.subscribe(new DataSubscriber<Object>() {
            @Override
            public void onProgressUpdate(DataSource<Object> source) {
                // no-op
            }

            @Override
            public void onNewResult(DataSource<Object> source) {
                // An intermediate result also releases the waiter, leaving result.value null.
                if (!source.isFinished()) {
                    latch.countDown();
                    return;
                }
                try {
                    result.value = source.getResult();
                } finally {
                    latch.countDown();
                }
            }

            @Override
            public void onFailure(DataSource<Object> source) {
                try {
                    // Stored so the waiting thread can rethrow it.
                    failure.value = source.getFailureCause();
                } finally {
                    latch.countDown();
                }
            }

            @Override
            public void onCancellation(DataSource<Object> source) {
                latch.countDown();
            }
        }, new Executor() {

            @Override
            public void execute(Runnable command) {
                // Runs the callback right away on the delivering thread instead of handing it to
                // another one.
                command.run();
            }
        });
        KLog.debugFormatted("KThreadPoolExecutor", "waitForFinalResult CountDownLatch await! latch=%s", latch);
        // The boolean from await is ignored, so a timeout falls through to the checks below just
        // as a release does.
        latch.await(60, TimeUnit.MILLISECONDS);
        KLog.debugFormatted("KThreadPoolExecutor", "waitForFinalResult CountDownLatch ," + "" +
                "after 60ms to release! latch=%s", latch);
        if (failure.value != null) {
            // A failure takes priority over any result that was stored.
            throw (Throwable) failure.value;
        }
        return result.value;
    }
}
