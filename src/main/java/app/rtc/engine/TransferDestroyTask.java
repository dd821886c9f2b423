/*
 * Runnable that tears down the engine's transferMgr while holding engine.transferLock. It detaches
 * the listener, leaves the channel, then destroys the manager, and does nothing when no manager
 * exists.
 */
package app.rtc.engine;

import com.selranor.sdk.api.log.JLog;

/**
 * 销毁 transferMgr：在 transferLock 内解除监听、离开频道并销毁。
 */
public final class TransferDestroyTask implements Runnable {
    public final MediaEngine engine;

    public TransferDestroyTask(MediaEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        // Holding transferLock keeps other code that locks on the same object from using the
        // manager partway through teardown.
        synchronized (engine.transferLock) {
            if (engine.transferMgr != null) {
                JLog.error("LJMediaEngine", "mTransferMgr destroy");
                engine.transferMgr.setListener(null);
                engine.transferMgr.leaveChannel();
                engine.transferMgr.destroy();
            }
        }
    }
}
