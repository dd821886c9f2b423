package com.dornezo.kkk.listline.params;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Params of a LottieAnimationView; keeps the bound view so the row's event can play an animation
 * on it later.
 */
public class LottieImageViewParam extends BaseViewParams<LottieAnimationView> {

    public String animationName;
    public LottieAnimationView lottieView;

    /**
     * @param assetName json animation under assets
     */
    public void setAnimation(String assetName) {
        animationName = assetName;
        if (lottieView != null) {
            lottieView.setAnimation(assetName);
        }
    }

    /**
     * Does nothing until a view is bound.
     */
    public void playAnimation() {
        if (lottieView != null) {
            lottieView.playAnimation();
        }
    }

    @Override
    public void setViewInner(LottieAnimationView view) {
        super.setViewInner(view);
        if (animationName != null) {
            view.setAnimation(animationName);
        }
        lottieView = view;
    }
}
