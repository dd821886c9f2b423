/*
 * A Lottie animation view that switches to software rendering in each constructor, right after the
 * superclass is built.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;

/**
 * Describe : 通用的FramAnimationView, 使用lottie
 */

public class FigAnimationView extends LottieAnimationView {


    private final static String TAG = "KiwiAnimationView";


    public FigAnimationView(Context context) {
        super(context);
        initRenderMode();
    }

    /**
     * Final, so no subclass can change what runs during construction. Calling it again later only
     * sets software rendering again.
     */
    public final void initRenderMode() {
        setRenderMode(RenderMode.SOFTWARE);
    }

    public FigAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRenderMode();
    }

    public FigAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderMode();
    }

}
