package decode;

import java.util.concurrent.CountDownLatch;

/**
 * Runs a task and then counts the latch down, so the poster can wait for it.
 */
public final class LatchedTask implements Runnable {
    public final Runnable task;
    public final CountDownLatch done;

    public LatchedTask(Runnable task, CountDownLatch done) {
        this.task = task;
        this.done = done;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            done.countDown();
        }
    }
}
