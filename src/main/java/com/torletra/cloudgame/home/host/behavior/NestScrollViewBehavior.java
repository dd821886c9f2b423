/*
 * A CoordinatorLayout behavior for a RecyclerView that tracks a tagged toolbar view. Each time the
 * toolbar changes, the list's top padding follows the toolbar height. When a finger lifts, the
 * toolbar's layout height is animated back over 200 ms. toolbarRef is filled only in
 * onDependentViewChanged, so a release before the first dependency callback starts no animation.
 */
package com.torletra.cloudgame.home.host.behavior;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.home.R;
import com.duowan.ark.util.KLog;

import java.lang.ref.WeakReference;

/**
 * Lays the list out below the host toolbar and, on finger release, animates the toolbar back to
 * BehaviorConfig.itemHeight.
 */
public class NestScrollViewBehavior extends CoordinatorLayout.Behavior<RecyclerView> {
    public static final String TAG = "NestScrollViewBehavior";

    /**
     * This reference is weak so the behavior does not keep a detached toolbar alive; it is a raw
     * type, which is why the value is cast when read.
     */
    public WeakReference toolbarRef;
    public ValueAnimator animator;

    public NestScrollViewBehavior() {
    }

    public NestScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RecyclerView child,View dependency) {
        // The dependency is the sibling whose tag equals this string resource.
        String tag = DSBaseApp.application.getResources().getString(R.string.fig_homepage_host_toolbar_tag);
        return tag.equals(dependency.getTag());

    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RecyclerView child, View dependency) {

        // Once set, the reference is kept and is replaced only after its referent has been
        // cleared.
        if(toolbarRef == null || toolbarRef.get() == null) {
            toolbarRef = new WeakReference<>(dependency);
        }

        // Top padding is the toolbar height minus the dp20 dimension, floored at 0; for example, a
        // 300 px toolbar with dp20 at 60 px gives 240, and a 40 px toolbar gives 0.
        int padding = dependency.getHeight() - DSBaseApp.application.getResources()
                .getDimensionPixelSize(R.dimen.dp20);
        if (padding < 0) {
            padding = 0;
        }
        // Left and right padding are fixed at 40 px and bottom padding at 0, which overrides any
        // padding set in the layout.
        child.setPadding(40, padding,
                         40, 0);
        KLog.debug(TAG, "start padding");
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, RecyclerView child,
                                         MotionEvent ev) {
        // Only a release starts the animation, and the event is still handed to super, so
        // interception is not forced.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if(toolbarRef != null ) {
                final View toolbar = (View)toolbarRef.get();
                if(toolbar != null) {
                    int height = toolbar.getHeight();
                    // Cancels any running animator before starting a fresh one, so only one
                    // animator writes the toolbar height at a time.
                    if (animator != null) {
                        animator.cancel();
                    }
                    animator = ValueAnimator.ofInt(height, BehaviorConfig.itemHeight);
                    animator.addUpdateListener(animation -> {
                        updateLayoutHeight(toolbar,animation);
                    });
                    animator.setDuration(200);
                    animator.start();
                    KLog.debug(TAG, "start animation current height :"+height);
                }

            }

        }
        KLog.debug(TAG, "MotionEvent:"+ev.getAction());
        return super.onInterceptTouchEvent(parent,child,ev);
    }

    /**
     * Each frame sets the animated int as the view's layout height; CoordinatorLayout reports that
     * resize back through onDependentViewChanged, so the list padding follows.
     */
    public static  void updateLayoutHeight(final View view , ValueAnimator animation){
        // This cast holds because the animator is built with ofInt.
        int value = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams layout = view.getLayoutParams();
        layout.height = value;
        view.requestLayout();
        KLog.debug(TAG, "requestLayout height :"+value );
    }


    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, RecyclerView child, MotionEvent ev) {
        return super.onTouchEvent(parent,child,ev);
    }
}
