/*
 * Main-thread Runnable whose run only touches its owner reference and performs no other work.
 */
package player;

// 投递到主线程的空任务
public final class MainThreadTask implements Runnable {
    public final PlayerController owner;

    public MainThreadTask(PlayerController owner) { this.owner = owner; }

    @Override
    public final void run() {
        owner.getClass();
    }
}
