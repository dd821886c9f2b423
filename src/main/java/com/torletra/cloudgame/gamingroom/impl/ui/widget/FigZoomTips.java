/*
 * A self-hiding overlay that shows the current zoom as a percentage and offers a reset that
 * returns the player view to its default scale. Each showPercent makes it visible and restarts a 2
 * second timer. The view itself is the Runnable that hides it.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torletra.cloudgame.gamingroom.impl.R;
import com.torletra.cloudgame.gamingroom.impl.player.FigGamingRoomPlayerScaler;

public class FigZoomTips extends FrameLayout implements Runnable {

    private OnVideoResetListener mResetListener;

    public interface OnVideoResetListener {
        public void reset();
    }

    public void setVideoResetListener(OnVideoResetListener l) {
        mResetListener = l;
    }

    public FigZoomTips(Context context) {
        this(context, null);
    }

    public FigZoomTips(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FigZoomTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both shorter constructors chain here, so the layout is inflated exactly once whichever
        // constructor is used.
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.fig_zoom_tips, this, true);

        findViewById(R.id.zoom_tips_reset_tv).setOnClickListener(this::onResetClicked);
    }

    public final void onResetClicked(View view) {
        FigGamingRoomPlayerScaler.INSTANCE.resetPlayerView();
        // Shows 100% after the reset, which also restarts the hide timer, before the listener is
        // told.
        showPercent(1.0F);
        if (mResetListener != null) {
            mResetListener.reset();
        }
    }

    @Override
    public void run() {
        removeCallbacks(this);
        setVisibility(GONE);
    }


    /**
     * show percent like 100%.
     *
     * @param percent scale factor, 1 means 100%
     */
    public void showPercent(float percent) {
        // Rounds to a whole percent: 1.254 gives 125 and 0.999 gives 100.
        int show = Math.round(percent * 100);
        TextView tv = (TextView) findViewById(R.id.zoom_tips_tv);
        Resources resources = getResources();
        tv.setText(resources.getString(R.string.scale_format, show));
        setVisibility(View.VISIBLE);
        // Removing the pending hide first makes repeated calls restart the 2 second wait instead
        // of stacking hides.
        removeCallbacks(this);
        postDelayed(this, 2000);
    }

}
