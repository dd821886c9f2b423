package basiccapture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs a capture's next frame on its looper; held weakly so a queued message does not keep a
 * stopped capture alive.
 */
public final class TimerHandler extends Handler {
    static final int MSG_DRAW_FRAME = 0;
    private final WeakReference<Runnable> frame;

    TimerHandler(Looper looper, Runnable frame) {
        super(looper);
        this.frame = new WeakReference<>(frame);
    }

    @Override
    public void handleMessage(Message msg) {
        Runnable next = frame.get();
        if (msg.what == MSG_DRAW_FRAME && next != null) {
            next.run();
        }
    }
}
