/*
 * Lets the user stretch the scroll content's first child, the user-info header, by dragging while
 * the view is scrolled to the top, then springs it back. onTouchEvent keeps the last touch Y
 * across events and resizes the header on each move at the top, within a range it measures lazily.
 * Every height change, from a drag or from the 300 ms release animation, goes to
 * onPanelHeightChanged and to every CoordinatorLayout ancestor. While the header is not collapsed,
 * the scroll view itself ignores the touch, so the content does not scroll.
 */
package com.torletra.cloudgame.home.host.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.host.behavior.BehaviorConfig;
import com.duowan.ark.util.KLog;

public class MySettingPanelNestView extends NestedScrollView {
    private static final String TAG = MySettingPanelNestView.class.getSimpleName();

    public MySettingPanelNestView(@NonNull Context context) {
        super(context);
    }

    public MySettingPanelNestView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MySettingPanelNestView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 顶部个人信息展开最大高度
    public int TOOLBAR_USERINFO_MAX_HEIGHT = 0;
    // 顶部个人信息展开最小高度
    public int TOOLBAR_USERINFO_HEIGHT = 0;

    /**
     * Y of the previous touch event in this gesture. -Integer.MAX_VALUE means none is recorded, so
     * the next event at the top only stores its position instead of resizing the header.
     */
    private float mLastPositionY = -Integer.MAX_VALUE;
    /**
     * Snap-back animation started on release. A new move cancels it, so the drag takes over the
     * header height.
     */
    private ValueAnimator mAnimator;

    /**
     * Subclass hook, empty here. It is called with the header's new height after each drag step
     * and each animation frame.
     */
    protected void onPanelHeightChanged(int newHeight){
    }

    /**
     * Any scroll offset of zero or less counts as the top. Only there does a drag resize the
     * header.
     */
    private boolean isScrolledToTop(){
        if (getScrollY() <= 0) {
            KLog.debug(TAG, "" + getScrollY());
            return true;
        }
        return false;
    }

    /**
     * Walks the whole parent chain rather than stopping at the nearest CoordinatorLayout. Each one
     * found re-evaluates the behaviors that depend on this view.
     */
    private void dispatchToCoordinatorLayout() {
        ViewParent layoutView = getParent();
        while (layoutView instanceof ViewGroup) {
            if (layoutView instanceof CoordinatorLayout) {
                ((CoordinatorLayout) layoutView).dispatchDependentViewsChanged(MySettingPanelNestView.this);
            }
            layoutView = ((ViewGroup) layoutView).getParent();
        }
    }

    /**
     * Returns 0 when the content is not a ViewGroup, or when the header uses a negative special
     * height such as MATCH_PARENT or WRAP_CONTENT.
     */
    public int getShouldPaddingTop(){
        int paddingTop = 0;


        View contentView = getChildAt(0);
        if (contentView instanceof ViewGroup) {
            View child = ((ViewGroup) contentView).getChildAt(0);
            if (child.getLayoutParams().height >= 0){
                paddingTop = child.getLayoutParams().height;
            }
        }


        return paddingTop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The first event seen at the top only records Y and scrolls normally, because a delta
        // needs a previous position.
        if (isScrolledToTop()) {
            if (mLastPositionY == -Integer.MAX_VALUE) {
                mLastPositionY = ev.getY();
                return super.onTouchEvent(ev);
            } else {
                View contentView = getChildAt(0);
                if (contentView instanceof ViewGroup) {
                    View userInfoContainer = ((ViewGroup) contentView).getChildAt(0);
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_MOVE:

                            // Zero means the range is not measured yet. The header's current
                            // height becomes the collapsed height, and that height plus the dp80
                            // dimension becomes the expanded height.
                            if (TOOLBAR_USERINFO_HEIGHT == 0) {
                                TOOLBAR_USERINFO_HEIGHT = userInfoContainer.getHeight();
                                TOOLBAR_USERINFO_MAX_HEIGHT = userInfoContainer.getHeight() + DSBaseApp.application.getResources().getDimensionPixelSize(R.dimen.dp80);
                            }
                            if (mAnimator != null && mAnimator.isRunning()) {
                                mAnimator.cancel();
                            }
                            ViewGroup.LayoutParams layoutParams = userInfoContainer.getLayoutParams();
                            float delta;
                            // A downward drag is damped by the share of room left. With collapsed
                            // 200, expanded 400 and the header at 300, a 10 px move gives 10 * 100
                            // / 200 = 5. The step shrinks toward zero near the expanded height.
                            if (ev.getY() > mLastPositionY) {
                                delta = (ev.getY() - mLastPositionY) * (TOOLBAR_USERINFO_MAX_HEIGHT - layoutParams.height) / (TOOLBAR_USERINFO_MAX_HEIGHT - TOOLBAR_USERINFO_HEIGHT);
                            } else {
                                delta = (ev.getY() - mLastPositionY) * BehaviorConfig.dimAlpha;
                            }
                            if (delta > BehaviorConfig.smallSpacing){
                                delta = BehaviorConfig.smallSpacing;
                            }
                            // The compound assignment truncates the int-plus-float sum. On a
                            // height of 300, a step of 0.6 leaves 300, while a step of -0.6 gives
                            // 299.
                            layoutParams.height += delta;
                            if (layoutParams.height < TOOLBAR_USERINFO_HEIGHT){
                                layoutParams.height = TOOLBAR_USERINFO_HEIGHT;
                            } else if (layoutParams.height > TOOLBAR_USERINFO_MAX_HEIGHT){
                                layoutParams.height = TOOLBAR_USERINFO_MAX_HEIGHT;
                            }


                            KLog.debug(TAG, "current height:" + layoutParams.height);

                            userInfoContainer.setLayoutParams(layoutParams);
                            onPanelHeightChanged(layoutParams.height);
                            dispatchToCoordinatorLayout();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            // Zero means no move was ever handled, so there is no known collapsed
                            // height to animate to.
                            // Resetting here makes the next gesture start with a fresh
                            // first-touch position.
                            mLastPositionY = -Integer.MAX_VALUE;
                            if (TOOLBAR_USERINFO_HEIGHT != 0) {
                                mAnimator = ValueAnimator.ofInt(userInfoContainer.getLayoutParams().height, TOOLBAR_USERINFO_HEIGHT);
                                mAnimator.setDuration(300);
                                mAnimator.setInterpolator(new DecelerateInterpolator());
                                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        ViewGroup.LayoutParams layoutParams = userInfoContainer.getLayoutParams();
                                        layoutParams.height = (int) animation.getAnimatedValue();
                                        userInfoContainer.setLayoutParams(layoutParams);
                                        onPanelHeightChanged(layoutParams.height);
                                        dispatchToCoordinatorLayout();
                                    }
                                });
                                mAnimator.start();
                            }
                            break;
                    }
                    // Moves store Y as the base for the next delta. Release and cancel keep the
                    // sentinel set above.
                    if (ev.getAction() != MotionEvent.ACTION_CANCEL &&
                            ev.getAction() != MotionEvent.ACTION_UP) {
                        mLastPositionY = ev.getY();
                    }
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            mLastPositionY = -Integer.MAX_VALUE;
        }

        // At the top with the header not collapsed, the event is consumed without scrolling, so a
        // drag resizes the header first. This relies on the content being a ViewGroup with at
        // least one child.
        if (isScrolledToTop() && ((ViewGroup) getChildAt(0)).getChildAt(0).getLayoutParams().height != TOOLBAR_USERINFO_HEIGHT) {
            return true;
        }

        try{
            // 父类处理触摸事件时抛出的异常在此忽略
            return super.onTouchEvent(ev);
        }catch (Exception e){
            return false;
        }

    }
}
