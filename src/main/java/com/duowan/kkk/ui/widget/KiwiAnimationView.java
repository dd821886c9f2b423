/*
 * Lottie animation view whose every constructor forces software rendering, so animations are drawn
 * on the CPU.
 */
package com.duowan.kkk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;

public class KiwiAnimationView extends LottieAnimationView {
	private static final String TAG = "KiwiAnimationView";

	public KiwiAnimationView(Context context) {
		super(context);
		configureRenderMode();
	}

    /**
     * Runs after super, so it overrides any render mode set from XML attributes.
     */
    private void configureRenderMode() {
        setRenderMode(RenderMode.SOFTWARE);

    }

	public KiwiAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
        configureRenderMode();
	}

	public KiwiAnimationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        configureRenderMode();
    }
}
