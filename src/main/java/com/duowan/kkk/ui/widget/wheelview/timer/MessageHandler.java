/*
 * Handler that maps three message codes from the wheel's timer tasks to WheelView calls, so
 * redraws, the settling scroll and the selection callback run on the looper of the thread that
 * created it.
 */
package com.duowan.kkk.ui.widget.wheelview.timer;

import android.os.Handler;
import android.os.Message;

import com.duowan.kkk.ui.widget.wheelview.view.WheelView;

public final class MessageHandler extends Handler {

    private final WheelView wheelView;

    /**
     * Package-private codes shared with the two timer tasks; any other code is ignored.
     */
    static final int WHAT_INVALIDATE_LOOP_VIEW = 1000;
    static final int WHAT_SMOOTH_SCROLL = 2000;
    static final int WHAT_ITEM_SELECTED = 3000;

    public MessageHandler(final WheelView loopview) {
        wheelView = loopview;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case WHAT_INVALIDATE_LOOP_VIEW:
                wheelView.invalidate();
                break;
            case WHAT_SMOOTH_SCROLL:
                // Sent when inertia ends, so the settle is flagged as a fling.
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;
            case WHAT_ITEM_SELECTED:
                wheelView.onItemSelected();
                break;
            default:
                break;
        }
    }
}
