/*
 * Provides a draggable overlay window base: a FrameLayout shown through WindowManager whose
 * position lives in mParams and is pushed to the window by updateFloatingViewLayout.
 * FloatingListener turns raw touch events into mParams moves, clamping y between the status-bar
 * height and the display height minus window height. On release it calls closeFloatingIfNeed,
 * which either brings x back on screen or, if the window was dragged at least half its width past
 * an edge, starts a slide-out animation that ends in endHideFloating. Position is saved through
 * FloatingWindowManager after every release and on close. Subclasses override hooks such as
 * onSlide, onSlided, onSingleTapConfirmed, onDoubleTap and updateWindow.
 */
package com.torletra.cloudgame.floating;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dornezo.mtp.utils.DensityUtil;

public abstract class BaseFloatingLayout extends FrameLayout {

    /**
     * Fraction of window width: an overshoot past an edge of at least this much triggers
     * slide-close, and the slide animation scales its per-frame step by this share of the width.
     */
    private static final float FLOATING_SLIDE_CLOSE_UNIT = 0.5f;
    private static final float FLOATING_SLIDE_ANIM_SUM_TIMER_UNIT = 1.0f;
    /**
     * Slide-out duration in milliseconds when the overshoot equals the trigger length; longer
     * overshoots get proportionally shorter animations.
     */
    private static final int FLOATING_SLIDE_ANIM_TIMER = 300;

    public static final float FLOAT_UNIT = 1.0f;

    /**
     * Set by destroy and never cleared; once true, drag moves, resetPosition and
     * closeFloatingIfNeed stop pushing layout updates.
     */
    private boolean mHasReleased = false;
    /**
     * Direction of the pending slide-out, stored by closeFloatingByDx so the animator listener,
     * created only once, reads the latest value.
     */
    private boolean mIsRightSlider = true;
    public ViewGroup mlayout;
    public WindowManager mWindowManager;
    /**
     * Raw touch coordinates at ACTION_DOWN, kept unchanged so ACTION_UP can measure the total
     * movement.
     */
    private int mStartX, mStartY;
    private boolean isMove;
    /**
     * The start pair is moved to the current pair after each ACTION_MOVE, so each step adds only
     * the incremental delta.
     */
    private int mTouchStartX, mTouchStartY, mTouchCurrentX, mTouchCurrentY;
    private int mStopX, mStopY;
    private ValueAnimator mAnimator = null;
    /**
     * Starts as screen height minus 50 dp and can be replaced through setCustomBarHeight.
     */
    public int sCustomBarYOffset;

    public WindowManager.LayoutParams mParams;

    private static final String TAG = "BaseFloatingLayout";
    /**
     * Computed once in the static initializer, so FloatingWindowManager must already hold the
     * application when this class loads; -1 when the system dimen is not found.
     */
    private static final int mStatusBarHeight;

    static {
        mStatusBarHeight = getStatusBarHeight();
    }

    private static int getStatusBarHeight() {
        int statusBarHeightResId = FloatingWindowManager.getInstance().getApplication().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightResId <= 0) {
            return -1;
        }
        return FloatingWindowManager.getInstance().getApplication().getResources().getDimensionPixelSize(statusBarHeightResId);
    }

    public void setWindowParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    /**
     * Returns the x step for one animation frame: (duration / 300) * (0.5 * window width) *
     * animated value. Example: width 400, duration 150, value 0.5 gives 0.5 * 200 * 0.5 = 50 px.
     * Steps accumulate on mParams.x frame by frame.
     */
    public final float computeSlideDistance(long duration, float curAnimValue) {
        final float hasAnimDuration = duration * FLOATING_SLIDE_ANIM_SUM_TIMER_UNIT / FLOATING_SLIDE_ANIM_TIMER;
        final float curAnimDuration = curAnimValue * FLOATING_SLIDE_ANIM_SUM_TIMER_UNIT;
        final float animSumDistance = FLOATING_SLIDE_CLOSE_UNIT * getWindowWidth();
        return (hasAnimDuration * animSumDistance) * curAnimDuration / FLOAT_UNIT;
    }

    /**
     * Called for each animation frame on the main thread; moves the window by computeSlideDistance
     * and hides it once the animated fraction reaches 1. A value that does not parse as a float
     * hides the window at once.
     */
    public final void slideByAnimatedValue(boolean isRight, Object objValue, long duration) {
        String animValue = objValue.toString();
        try {
            float curRatio = Float.parseFloat(animValue);
            final float distance = computeSlideDistance(duration, curRatio);
            if (!isRight) {
                // The compound assignment truncates the float distance to int.
                mParams.x -= distance;
            } else {
                mParams.x += distance;
            }
            updateFloatingLayout();
            if (curRatio >= FLOAT_UNIT) {
                endHideFloating();
            }
            return;
        } catch (Exception ignore) {
        }
        endHideFloating();
    }

    /**
     * Together with getDefaultYOffset, gives the bottom-right placement: the largest x and y that
     * keep the window fully on the display.
     */
    public int getDefaultXOffset() {
        return getDisplayWidth() - getWindowWidth();
    }

    public int getDefaultYOffset() {
        return getDisplayHeight() - getWindowHeight();
    }


    /**
     * Default hook values: remember position, allow slide-dismiss, and do not snap to a side on
     * release.
     */
    public boolean isRememberPositionInfo() {
        return true;
    }

    public boolean isSlideDismissEnable() {
        return true;
    }

    public boolean isAutoAttachSide() {
        return false;
    }

    public void updateFloatingLayout() {
        if (mlayout == null) {
            FloatingWindowManager.getInstance().getLogApi().debug(TAG, "resetFloatingXPositionIfNeed");
            return;
        }
        updateFloatingViewLayout();
    }

    /**
     * Returns true only when slide-dismiss is enabled and the overshoot dx is at least half the
     * window width; width 400 needs dx >= 200. The direction is stored even when no close happens.
     */
    public boolean closeFloatingByDx(boolean isRight, int dx, boolean isSideSlide) {
        FloatingWindowManager.getInstance().getLogApi().info(TAG, "close floating isRight: " + isRight);
        mIsRightSlider = isRight;
        if (isSlideDismissEnable()) {
            final float triggerLen = FLOATING_SLIDE_CLOSE_UNIT * getWindowWidth();
            if (dx >= triggerLen) {
                return onAboutToCloseBySlide(dx, isSideSlide);
            }
        }
        return false;
    }

    public int getMaxXOffset() {
        return getDisplayWidth() - getWindowWidth();
    }

    /**
     * Returns mParams.x clamped to [0, display width - window width] without changing mParams.
     */
    public int resetFloatingXPositionIfNeed() {
        int maxXPosition = getMaxXOffset();
        if (mParams.x < 0) {
            return 0;
        } else if (mParams.x > maxXPosition) {
            return maxXPosition;
        } else {
            return  mParams.x;
        }
    }

    /**
     * Stores the clamped x, so a window half off-screen during a slide is remembered at the edge;
     * y is stored as is.
     */
    public void savePositionInfo() {
        int x = resetFloatingXPositionIfNeed();
        FloatingPositionInfo floatingPositionInfo = new FloatingPositionInfo(x,
                mParams.y, getWindowWidth(), getWindowHeight());
        FloatingWindowManager.getInstance().saveFloatingPositionInfo(floatingPositionInfo);
    }

    /**
     * Hides first, then persists the position.
     */
    public void endHideFloating() {
        closeFloatingWindow();
        savePositionInfo();
        FloatingWindowManager.getInstance().getLogApi().debug(TAG, "slider close close");
    }

    public int getMaxYOffset() {
        return getDisplayHeight() - getWindowHeight();
    }

    public int getMinXOffset() {
        return 0;
    }


    /**
     * Top limit used while dragging, keeping the window below the status bar.
     */
    public int getMinYOffset() {
        return mStatusBarHeight;
    }

    /**
     * With side slide, animates the rest of the way out; otherwise hides at once. Each frame is
     * reposted to the main looper before moving the window. Duration shrinks with the overshoot
     * beyond the trigger: width 400, dx 300 gives (1 - 100/200) * 300 = 150 ms; dx of a full width
     * or more gives 0. Returns true on both branches.
     */
    public boolean onAboutToCloseBySlide(int dx, boolean isSideSlide) {
        if (isSideSlide) {
            if (null == mAnimator) {
                mAnimator = ValueAnimator.ofFloat(0, FLOAT_UNIT);
                mAnimator.setInterpolator(new AccelerateInterpolator());
                mAnimator.setRepeatCount(0);
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                slideByAnimatedValue(mIsRightSlider, animation.getAnimatedValue(), animation.getDuration());
                            }
                        });
                    }
                });
            }
            final float hasClosedLen = dx - FLOATING_SLIDE_CLOSE_UNIT * getWindowWidth();
            final float allClosedLen = FLOATING_SLIDE_CLOSE_UNIT * getWindowWidth();
            long animDuration = (long) ((FLOATING_SLIDE_ANIM_SUM_TIMER_UNIT -
                                                         hasClosedLen / allClosedLen * FLOATING_SLIDE_ANIM_SUM_TIMER_UNIT) * FLOATING_SLIDE_ANIM_TIMER);
            FloatingWindowManager.getInstance().getLogApi().debug(TAG, "duration : "+animDuration);
            if (animDuration < 0) {
                animDuration = 0;
            }
            mAnimator.setDuration(animDuration);
            mAnimator.start();
        } else {
            endHideFloating();
        }
        return true;
    }

    /**
     * Pulls the window back if it extends past the right or bottom edge, then pushes the layout
     * and lets the subclass refresh; negative x or y is left as is, and nothing happens after
     * destroy.
     */
    public void resetPosition() {

        if (!hasReleased()) {
            int maxXOffset = getMaxXOffset();
            if (mParams.x > maxXOffset) {
                mParams.x = maxXOffset;
            }
            int maxYOffset = getMaxYOffset();
            if (mParams.y > maxYOffset) {
                mParams.y = maxYOffset;
            }
            FloatingWindowManager.getInstance().getLogApi().debug(TAG, "mParams.x:%d, mParams.y:%d, maxYInFullScreen:%d"
                    , mParams.x, mParams.y, maxYOffset);
            updateFloatingViewLayout();
            updateWindow();
        }
    }

    /**
     * Exceptions from WindowManager are logged and swallowed, so callers carry on with mParams
     * already changed.
     */
    public void updateFloatingViewLayout() {
        try {
            mWindowManager.updateViewLayout(this, mParams);
        } catch (Exception e) {
            FloatingWindowManager.getInstance().getLogApi().error(TAG, "updataViewLayout exception!!", e);
        }
    }

    // TODO 这种方法由子类重新实现
    public void updateWindow() {}

    public BaseFloatingLayout(@NonNull Context context) {
        super(context);
        // "window" is the value of Context.WINDOW_SERVICE.
        mWindowManager = (WindowManager) context.getSystemService("window");
        sCustomBarYOffset = OrientationListener.getInstance().getScreenHeight() - DensityUtil.dip2px(FloatingWindowManager.getInstance().getApplication(), 50);
    }

    public BaseFloatingLayout(@NonNull Context context, WindowManager.LayoutParams params) {
        super(context);
        mWindowManager = (WindowManager) context.getSystemService("window");
        mParams = params;
        sCustomBarYOffset = OrientationListener.getInstance().getScreenHeight() - DensityUtil.dip2px(FloatingWindowManager.getInstance().getApplication(), 50);
    }

    /**
     * Called on touch release. Side comes from the window centre: x 700, width 400, display 1080
     * gives centre 900 > 540, so right. An overshoot past either edge goes to closeFloatingByDx;
     * if that declines, x snaps to that edge. Within bounds, x snaps to the nearer side only when
     * isAutoAttachSide is true.
     */
    public void closeFloatingIfNeed(boolean isSideSlide) {
        int x = mParams.x;
        int maxXOffset = getMaxXOffset();
        boolean isRight = (mParams.x + (mParams.width / 2)) > getDisplayWidth() / 2;
        FloatingWindowManager.getInstance().getLogApi().debug(TAG,"floatingX = %d, getWindowWidth() = %d", x, getWindowWidth());
        if (x < 0) {
            int surplus = -x;
            if (!closeFloatingByDx(isRight, surplus, isSideSlide)) {
                mParams.x = 0;
            }
        } else if (x > maxXOffset) {
            int surplus = x - maxXOffset;
            if (!closeFloatingByDx(isRight, surplus, isSideSlide)) {
                mParams.x = maxXOffset;
            }
        } else if (isAutoAttachSide()) {
            mParams.x = isRight ? maxXOffset : 0;
        }
        // Only bottom overflow of y is clamped here; the top limit is enforced during ACTION_MOVE.
        if (!hasReleased()) {
            int maxYOffset = getMaxYOffset();
            if (mParams.y > maxYOffset) {
                mParams.y = maxYOffset;
            }
            FloatingWindowManager.getInstance().getLogApi().debug(TAG, "mParams.x:%d, mParams.y:%d, maxYInFullScreen:%d"
                    , mParams.x, mParams.y, maxYOffset);
            updateFloatingViewLayout();
            updateWindow();
        }
    }

    /**
     * Hides only the content layout; the window itself stays attached. Requires mlayout to be set.
     */
    public void closeFloatingWindow() {
        mlayout.setVisibility(View.GONE);
    }


    /**
     * Forwards taps to the outer hooks unless the last release was judged a drag.
     */
    public class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (!isMove()) {
                BaseFloatingLayout.this.onSingleTapConfirmed();
            }
            return super.onSingleTapConfirmed(e);
        }
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!isMove()) {
                BaseFloatingLayout.this.onDoubleTap();
            }
            return super.onDoubleTap(e);
        }
    }

    public void onSingleTapConfirmed() {
    }

    public void onDoubleTap() {
    }

    /**
     * Reads the requested width from mParams, so it can be a negative MATCH_PARENT or WRAP_CONTENT
     * constant rather than pixels.
     */
    public int getWindowWidth() {
        return this.mParams.width;
    }

    /**
     * Uses the real display size, system bars included; falls back to OrientationListener when
     * there is no WindowManager.
     */
    public int getDisplayWidth() {
        if( null == mWindowManager) {
            return OrientationListener.getInstance().getScreenWidth();
        }
        Point point = new Point();
        mWindowManager.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    private int getDisplayHeight() {
        if( null == mWindowManager) {
            return OrientationListener.getInstance().getScreenHeight();
        }
        Point point = new Point();
        mWindowManager.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    public int getWindowHeight() {
        return this.mParams.height;
    }


    public boolean hasReleased() {
        return mHasReleased;
    }

    public void destroy() {
        mHasReleased = true;
    }

    /**
     * Default size is 60% of display width at 16:9: width 1080 gives 648 x 364.
     */
    public int getFloatingHeight() {
        return (int)(getDisplayWidth() * 0.6f * 9.0f / 16);
    }

    public int getFloatingWidth() {
        return (int)(getDisplayWidth() * 0.6f);
    }

    public boolean isFloatingLayoutShown() {
        return mlayout != null && mlayout.getVisibility() == View.VISIBLE;
    }

    public boolean isMove() {
        return isMove;
    }

    /**
     * Attach to the view: moves the window on drag, then passes each event to a GestureDetector
     * and returns its result.
     */
    public class FloatingListener implements View.OnTouchListener {
        public GestureDetector gestureDetector;

        public FloatingListener() {
            gestureDetector = new GestureDetector(FloatingWindowManager.getInstance().getApplication(), new MyOnGestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Reset per gesture so a tap after an earlier drag is not suppressed.
                    isMove = false;
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();
                    // Raw screen deltas are added, so the window follows the finger wherever in
                    // the view it started.
                    mParams.x += mTouchCurrentX - mTouchStartX;
                    mParams.y += mTouchCurrentY - mTouchStartY;
                    // x is left unclamped so it can overshoot an edge for slide-close.
                    if (mParams.y < getMinYOffset()) {
                        mParams.y = getMinYOffset();
                    }
                    int display_height = BaseFloatingLayout.this.getDisplayHeight();
                    int cloudgame_window_height = BaseFloatingLayout.this.getWindowHeight();
                    int max_y = display_height - cloudgame_window_height;
                    if (mParams.y > max_y) {
                        mParams.y = max_y;
                    }
                    if (isSlideDismissEnable()) {
                        onSlide(v);
                    }
                    if (!hasReleased()) {
                        updateFloatingViewLayout();
                    }
                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;
                    break;
                case MotionEvent.ACTION_UP:
                    // Screen coordinates are used here. A movement of 3 px or more on either
                    // axis counts as a drag rather than a tap.
                    mStopX = (int) event.getRawX();
                    mStopY = (int) event.getRawY();
                    // Clamping or closing runs before the save below, so the saved x reflects it.
                    closeFloatingIfNeed(true);
                    if (!mHasReleased) {
                        if (Math.abs(mStartX - mStopX) >= 3
                                || Math.abs(mStartY - mStopY) >= 3) {
                            isMove = true;
                            onSlided();
                        }
                    }
                    FloatingWindowManager.getInstance().getLogApi().debug(TAG, "slider close start remember position");
                    // Runs on every release, taps included.
                    savePositionInfo();
                    break;
                default:
                    break;
            }
            try {
                return gestureDetector.onTouchEvent(event);
            } catch (Exception e) {
                FloatingWindowManager.getInstance().getLogApi().error(TAG, "onTouchEvent failed", e);
                return false;
            }
        }
    }

    /**
     * onSlide runs on each drag move when slide-dismiss is enabled; onSlided runs once after a
     * release judged a drag.
     */
    public void onSlide(View view) {
    }
    public void onSlided() {
    }

    public void setCustomBarHeight(int height) {
        sCustomBarYOffset = height;
    }
}
