/*
 * Delivers posted events one at a time on a single executor task: enqueue starts a task only when
 * none is running, and that task drains the queue until it stays empty. The running flag and the
 * final empty check are both guarded by this object's lock. So an event enqueued just as the task
 * is stopping is either polled by that task or starts a new one.
 */
package com.torletra.event;

/**
 * Posts events in background.
 *
 */
final class BackgroundPoster implements Runnable {

    public final PendingPostQueue queue;
    public final EventBus eventBus;

    public volatile boolean running;

    public BackgroundPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!running) {
                running = true;
                eventBus.getExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            try {
                while (true) {
                    // Waits up to 1000 ms for a post before treating the queue as drained.
                    PendingPost pendingPost = queue.poll(1000);
                    if (pendingPost == null) {
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pendingPost = queue.poll();
                            if (pendingPost == null) {
                                running = false;
                                return;
                            }
                        }
                    }
                    eventBus.invokeSubscriber(pendingPost);
                }
            } catch (InterruptedException e) {
                new StringBuilder().append(Thread.currentThread().getName()).append(" was interruppted");
            }
        } finally {
            // Clears the flag on every exit, so a later enqueue can start a new task.
            running = false;
        }
    }
}
