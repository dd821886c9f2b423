/*
 * Wraps a LinearLayout so that an optional listener hears about configuration changes and the
 * layout itself never takes a touch. The listener can be set at any time, and it may stay null.
 */
package com.torletra.cloudgame.gamingroom.impl.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ConfigChangeLinearLayout extends LinearLayout {

    private OnConfigChangeListener mListener;

    public ConfigChangeLinearLayout(Context context) {
        super(context);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The listener is told only after the superclass has handled the new configuration. With
        // no listener set, nothing extra happens.
        if (mListener != null) {
            mListener.onConfigChanged();
        }
    }

    public void setConfigChangeListener(OnConfigChangeListener listener) {
        this.mListener = listener;
    }

    public ConfigChangeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfigChangeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public interface OnConfigChangeListener {
        public void onConfigChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always false, so touches that no child consumes are not claimed here and go back to the
        // parent.
        return false;
    }
}
