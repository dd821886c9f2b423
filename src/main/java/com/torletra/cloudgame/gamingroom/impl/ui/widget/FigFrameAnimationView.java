/*
 * Shows a frame animation or a still image in an ImageView, and reloads the resource and restarts
 * the animation whenever the view attaches, detaches or changes visibility. initAttributes only
 * stores the ids read from XML; setAnimationVisible, called from the attach and visibility
 * callbacks, is what loads them. setImageResource caches the AnimationDrawable and its frame
 * count, which setFrame, setProgress and isAnimRunning rely on. An optional
 * IFrameViewVisibleListener can block starting and frame changes, and touches are consumed by
 * default.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.torletra.cloudgame.gamingroom.impl.R;
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager;

/**
 * 通用的FramAnimationView
 */

public class FigFrameAnimationView extends AppCompatImageView {

    /**
     * Cached by setImageResource or ensureAnimationDrawable. It keeps the last AnimationDrawable
     * even after a non-animated resource is loaded.
     */
    AnimationDrawable animationDrawable;
    private IFrameViewVisibleListener mFrameVisibleListener;
    /**
     * -1 means unset. setImageResource overwrites it with every id it loads.
     */
    private int mAnimationDrawableRse = -1;
    private int mNormalDrawable = -1;

    private final static int SCALE_FIT_XY = 0;
    private final static int SCALE_WRAP_CONTENT = 1;

    private boolean isIntercept = true;
    int numberOfFrames = 0;

    public FigFrameAnimationView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public FigFrameAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public FigFrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public static void notifyAnimationEnd(FrameAnimationListener l) {
        l.onAnimationEnd();
    }

    private void setFrame(int index) {
        if (animationDrawable == null) {
            ensureAnimationDrawable();
        }
        if (mFrameVisibleListener != null && !mFrameVisibleListener.isVisibleToUser()) {
            return;
        }

        // Keeps the index inside the frame range of the cached drawable.
        if (index >= numberOfFrames) {
            index = numberOfFrames - 1;
        } else if (index < 0) {
            index = 0;
        }

        Drawable drawableTemp = animationDrawable.getFrame(index);
        setImageDrawable(drawableTemp);
    }

    public final void ensureAnimationDrawable() {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) drawable;

        }
    }

    /**
     * Stores ids only; nothing is loaded until setAnimationVisible runs. Any scale value other
     * than 0, including the default, gives CENTER_INSIDE.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FigFrameAnimationView);

        int animationRse = ta.getResourceId(R.styleable.FigFrameAnimationView_fig_frame_animation, -1);
        int normalDrawable = ta.getResourceId(R.styleable.FigFrameAnimationView_fig_normal_drawable, -1);
        int tempScaleType = ta.getInt(R.styleable.FigFrameAnimationView_fig_frame_scale, SCALE_WRAP_CONTENT);

        ta.recycle();

        setScaleType(tempScaleType == SCALE_FIT_XY ? ImageView.ScaleType.FIT_XY :ImageView.ScaleType.CENTER_INSIDE);

        if (-1 != animationRse) {
            this.mAnimationDrawableRse = animationRse;
        }

        if (-1 != normalDrawable) {
            this.mNormalDrawable = normalDrawable;
        }
    }

    public boolean isAnimRunning() {
        if (this.animationDrawable == null) {
            return false;
        }

        return this.animationDrawable.isRunning();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads the configured resource, and starts it only if this view is VISIBLE.
        setAnimationVisible(this.getVisibility() == VISIBLE);
    }

    @Override
    public void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        // Replaces whatever was running with a freshly loaded drawable that is not started.
        setAnimationVisible(false);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With interception on, which is the default, every touch that reaches this view is
        // consumed.
        if (isIntercept) {
            return isIntercept;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        setAnimationVisible(visibility == VISIBLE);
    }

    public void runAnimation() {
        runAnimation(null);
    }

    public void runAnimationWithoutFragmentVisible() {
        //运行动画
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();
        }
    }

    /**
     * 设置Element是否显示,用于同步处理动画
     *
     * @param isVisible Element是否显示
     */
    public void setAnimationVisible(boolean isVisible) {
        // Clearing first forces a fresh drawable even when the same id is loaded again. Because
        // setImageResource records each id it loads, once the still image has been loaded the
        // first branch picks it from then on.
        setImageDrawable(null);
        if (-1 != mAnimationDrawableRse) {
            setImageResource(mAnimationDrawableRse);
        } else if (mNormalDrawable != -1) {
            setImageResource(mNormalDrawable);
        }

        if (!isVisible) {
            return;
        }
        runAnimation();
    }


    /**
     * Does the same reload as setAnimationVisible, but starts the animation without asking the
     * visibility listener.
     */
    public void setAnimationVisibleWithoutFragmentVisible(boolean isVisible) {
        setImageDrawable(null);
        if (-1 != mAnimationDrawableRse) {
            setImageResource(mAnimationDrawableRse);
        } else if (mNormalDrawable != -1) {
            setImageResource(mNormalDrawable);
        }

        if (!isVisible) {
            return;
        }
        runAnimationWithoutFragmentVisible();
    }

    public void setFrameViewVisibleListener(IFrameViewVisibleListener frameVisibleListener) {
        this.mFrameVisibleListener = frameVisibleListener;
    }


    @Override
    public void setImageResource(int resId) {
        // Any id loaded here becomes the id that setAnimationVisible and setProgress compare
        // against. The frame cache is updated only when the result is an AnimationDrawable.
        mAnimationDrawableRse = resId;
        super.setImageResource(resId);
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            this.animationDrawable = animationDrawable;
            numberOfFrames = animationDrawable.getNumberOfFrames();
        }
    }

    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }


    public void setProgress(float stage, int frameAnimationResId) {
        // Loads a new resource only when the id differs, which also refreshes numberOfFrames.
        if (mAnimationDrawableRse != frameAnimationResId) {
            mAnimationDrawableRse = frameAnimationResId;
            setImageResource(frameAnimationResId);
        }
        if (animationDrawable == null) {
            ensureAnimationDrawable();
        }
        // Example: 10 frames at stage 0.55 give (int) 5.5 = 5. Stage 1.0 gives 10, which setFrame
        // clamps to 9.
        int frameNumber = (int) (numberOfFrames * stage);
        setFrame(frameNumber);
    }

    @Override
    public void setVisibility(int visibility) {
        // Reloads on every call, even when the visibility value is unchanged.
        super.setVisibility(visibility);
        setAnimationVisible(visibility == VISIBLE);
    }

    public void runAnimation(FrameAnimationListener listener) {
        //运行动画
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            // A null listener never blocks. Otherwise nothing starts while the listener reports
            // the view as not visible.
            if (null != mFrameVisibleListener && !mFrameVisibleListener.isVisibleToUser()) {
                return;
            }
            animationDrawable.start();
            if (listener != null) {
                // The total covers one pass through every frame; for example, three frames of 100
                // ms give 300. It is passed with the end callback to runOnMainThread.
                int totalTime = 0;
                for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                    totalTime += animationDrawable.getDuration(i);
                }
                FigLifecycleManager.INSTANCE.runOnMainThread(() -> {
                    notifyAnimationEnd(listener);
                }, totalTime);
            }

        }
    }

    /**
     * Checked by runAnimation and setFrame, but not by the WithoutFragmentVisible variants.
     */
    public static interface IFrameViewVisibleListener {
        boolean isVisibleToUser();
    }

    public interface FrameAnimationListener {
        void onAnimationEnd();
    }
}
