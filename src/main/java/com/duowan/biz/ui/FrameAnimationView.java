package com.duowan.biz.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 帧动画视图
 *
 * Shows an animation-list drawable. It plays only while the animation is visible and, when a
 * visibility listener is set, while the page is visible to the user; setProgress shows one frame
 * for a pull distance instead.
 */
public class FrameAnimationView extends AppCompatImageView {

    /**
     * Tells whether the page holding the view is visible to the user.
     */
    public interface IFrameViewVisibleListener {
        boolean isVisibleToUser();
    }

    private IFrameViewVisibleListener mVisibleListener;
    private boolean mAnimationVisible = true;
    private int mResId;

    public FrameAnimationView(Context context) {
        super(context);
    }

    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrameViewVisibleListener(IFrameViewVisibleListener listener) {
        mVisibleListener = listener;
    }

    @Override
    public void setImageResource(int resId) {
        mResId = resId;
        super.setImageResource(resId);
    }

    /**
     * Starts the animation from its first frame, unless it is hidden or the page is not visible.
     */
    public void runAnimation() {
        AnimationDrawable animation = getFrameAnimation();
        if (animation == null) {
            return;
        }
        animation.stop();
        if (mAnimationVisible && (mVisibleListener == null || mVisibleListener.isVisibleToUser())) {
            animation.start();
        }
    }

    /**
     * Hiding stops the animation; showing starts it again.
     */
    public void setAnimationVisible(boolean visible) {
        mAnimationVisible = visible;
        if (visible) {
            runAnimation();
        } else if (getFrameAnimation() != null) {
            getFrameAnimation().stop();
        }
    }

    /**
     * Shows the frame of resId that matches percent (0..1), e.g. 0.5 of a 20-frame animation
     * shows frame 10.
     */
    public void setProgress(float percent, int resId) {
        if (mResId != resId) {
            setImageResource(resId);
        }
        AnimationDrawable animation = getFrameAnimation();
        if (animation == null || animation.getNumberOfFrames() == 0) {
            return;
        }
        animation.stop();
        int last = animation.getNumberOfFrames() - 1;
        animation.selectDrawable(Math.max(0, Math.min(last, (int) (percent * last))));
    }

    private AnimationDrawable getFrameAnimation() {
        Drawable drawable = getDrawable();
        return drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
    }
}
