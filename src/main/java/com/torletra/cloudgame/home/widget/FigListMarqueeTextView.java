/*
 * A TextView that clears its selected state on each attach and selects itself again two seconds
 * later on the main thread; a TextView set to marquee ellipsizing scrolls only while selected. The
 * delayed runnable is cancelled on detach. Both focus callbacks are swallowed, so focus changes do
 * not reach TextView's own handling.
 */
package com.torletra.cloudgame.home.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.util.KLog;

public class FigListMarqueeTextView extends TextView {

    private Runnable mAttachWindowDelayRunnable;

    public FigListMarqueeTextView(Context context) {
        super(context);
        // Each constructor builds the same runnable; it must stay one stored instance so that
        // removeMainCallbacks in detach finds it.
        mAttachWindowDelayRunnable = new Runnable() {
            @Override
            public void run() {
                setSelected(true);
            }
        };
    }

    public FigListMarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mAttachWindowDelayRunnable = new Runnable() {
            @Override
            public void run() {
                setSelected(true);
            }
        };
    }

    public FigListMarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAttachWindowDelayRunnable = new Runnable() {
            @Override
            public void run() {
                setSelected(true);
            }
        };
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resets the view to unselected, then selects it again after 2000 ms.
        setSelected(false);
        DSBaseApp.postToMainDelayed(mAttachWindowDelayRunnable, 2000);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setSelected(false);
        // Drops a selection that is still pending so it does not run after the view has left the
        // window.
        DSBaseApp.removeMainCallbacks(mAttachWindowDelayRunnable);
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /**
     * Not calling super keeps window focus changes from altering the view's state.
     */
    @Override
    public void onWindowFocusChanged(boolean focused) {
        // clear defaultFocused.
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // clear defaultFocused.
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        // Logs each frame that layout assigns, then lays out as usual.
        KLog.debug("Test", "setFrame");
        return super.setFrame(l, t, r, b);
    }
}
