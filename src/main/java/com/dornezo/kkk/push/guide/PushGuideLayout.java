/*
 * Hosts a looping Lottie guide animation in a bottom-centred LinearLayout. It stops the animation
 * after a fixed number of loops, or as soon as system notifications are found enabled. initView
 * builds and attaches the animation view, calculateScale sizes its height from the screen's short
 * side, and playAnimation starts it. At each loop boundary the repeat listener counts loops in
 * mCurrentCount; on the last one it calls the registered end listener and cancels the animation.
 * cancelAnimation stops the animation from outside and drops the listener, so no end callback
 * follows.
 */
package com.dornezo.kkk.push.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.airbnb.lottie.R;
import com.torletra.applibrary.DSArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.kkk.ui.widget.KiwiAnimationView;
import com.dornezo.kkk.push.PushUtils;
import com.dornezo.mtp.utils.FP;

public class PushGuideLayout extends LinearLayout {
    private static final String TAG = "PushGuideLayout";
    /**
     * Loops allowed after the first play. Repeat events with mCurrentCount 0 to 3 only increment
     * it, and the fifth event, at 4, ends the guide. With notifications off, the asset therefore
     * plays five full cycles.
     */
    private static final int REPEAT_COUNT = 4;
    /**
     * Only ever counts upward. PushGuideWindowMgr builds a new layout for each guide it shows, so
     * each show starts from zero.
     */
    private int mCurrentCount;
    private KiwiAnimationView mAnimationView;
    private OnPushGuideAnimationEndListener mOnPushGuideAnimationEndListener;

    public PushGuideLayout(Context context) {
        this(context, null);
    }

    public PushGuideLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PushGuideLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Runs once per instance, from the constructor. It creates and adds the only child, which
     * calculateScale and the play and cancel methods all use.
     */
    public final void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        mAnimationView = new KiwiAnimationView(context, attrs, defStyleAttr);
        mAnimationView.setImageAssetsFolder("anim/");
        mAnimationView.loop(true);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LottieAnimationView);
        // A lottie_fileName given in XML is left to the view itself. The bundled push guide asset
        // is loaded only when no file name is set.
        if (FP.isEmptyText(a.getString(R.styleable.LottieAnimationView_lottie_fileName))) {
            mAnimationView.setAnimation("anim/push_guide.json");
        }

        a.recycle();

        mAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                KLog.debug(TAG, "onAnimationRepeat" + mAnimationView.getWidth() + "," + mAnimationView.getHeight());
                // Once notifications are enabled, the count jumps to the limit so that this same
                // event takes the end branch and cuts the guide short.
                if (PushUtils.areNotificationsEnabled2(mAnimationView.getContext())) {
                    mCurrentCount = REPEAT_COUNT;
                }
                if (mCurrentCount < REPEAT_COUNT) {
                    KLog.info(TAG, "push_guide lottie animation repeat count:" + mCurrentCount);
                    mCurrentCount++;
                } else {
                    KLog.info(TAG, "push_guide lottie animation end");
                    if (mOnPushGuideAnimationEndListener != null) {
                        mOnPushGuideAnimationEndListener.onGuideAnimationEnd();
                    }
                    // Cancelling after the callback stops the loop, even though the callback may
                    // already have detached this layout from its window.
                    mAnimationView.cancelAnimation();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });

        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        // Full width with content height. calculateScale later replaces the height and casts these
        // params back to LinearLayout params.
        LayoutParams llParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mAnimationView, llParam);
    }

    public void playAnimation() {
        mAnimationView.playAnimation();
    }

    public void cancelAnimation() {
        mAnimationView.cancelAnimation();
        // With the listener dropped, a cancelled guide reports no end, so whoever cancels must
        // remove the view themselves.
        mOnPushGuideAnimationEndListener = null;
    }

    public void setOnPushGuideAnimationEndListener(OnPushGuideAnimationEndListener onPushGuideAnimationEndListener) {
        mOnPushGuideAnimationEndListener = onPushGuideAnimationEndListener;
    }

    public interface OnPushGuideAnimationEndListener {
        void onGuideAnimationEnd();
    }

    public void calculateScale() {
        // design width for the lottie
        int animationWidth = 1031;
        // anim_height / anim_width;
        float heightScale = 275f / animationWidth;

        int screenWidth = DSArkValue.screenShortSide;
        KLog.debugFormatted(TAG, "calculateScale,screen width:%s,anim width:%s,scale:%s", screenWidth, animationWidth, heightScale);

        LayoutParams layoutParams = (LinearLayout.LayoutParams) mAnimationView.getLayoutParams();
        // Keeps the design aspect ratio across the short side, truncated: a 1080 px short side
        // gives 1080 × 275 / 1031 ≈ 288.07, so 288 px.
        int pxHeight = (int) (screenWidth * heightScale);
        layoutParams.height = pxHeight;
        KLog.debugFormatted(TAG, "calculateScale,height:%s", pxHeight);
        // Setting the params back is what makes the new height apply on the next layout pass.
        mAnimationView.setLayoutParams(layoutParams);
    }

}
