/*
 * Runs PlaceholderSurface.initGl on the placeholder's own thread and hands the result back to a
 * caller waiting on the latch.
 */
package decode;

import java.util.concurrent.CountDownLatch;

/**
 * 占位 Surface 创建任务
 * 用于在 PlaceholderSurface 自身线程中初始化其资源
 */
public final class PlaceholderCreateTask implements Runnable
{
    public final boolean[] result;
    public final PlaceholderSurface placeholder;
    public final CountDownLatch doneLatch;

    public PlaceholderCreateTask(boolean[] result, PlaceholderSurface placeholder, CountDownLatch doneLatch)
    {
        this.result = result;
        this.placeholder = placeholder;
        this.doneLatch = doneLatch;
    }

    @Override
    public final void run()
    {
        // result is written before countDown, so a waiter that returns from await sees the value.
        result[0] = PlaceholderSurface.initGl(placeholder);
        doneLatch.countDown();
    }
}
