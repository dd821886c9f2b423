/*
 * Extends a pager so that, once a DragListener is set and the pager rests on its final page, a
 * leftward, mostly horizontal swipe goes to the listener as a drag instead of paging. An internal
 * page-change listener keeps mIsLastItemAndIDLED current. onTouchEvent records the gesture start
 * on its first move and decides on each move whether to drag or fall back to the superclass. While
 * a drag runs, onInterceptTouchEvent claims events from children, and up or cancel resets all
 * gesture state.
 */
package com.duowan.kkk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;

import com.duowan.ark.util.KLog;

public class BaseViewPager extends ViewPager {
    private static final String TAG = "BaseViewPager";
    private static final float INVALID_COORDS = -1;

    private float mDownPointX = INVALID_COORDS;
    private float mDownPointY = INVALID_COORDS;
    private boolean mIsDragging = false;
    private boolean mIsLastItemAndIDLED = false;
    /**
     * Cleared when a move neither starts nor continues a drag, so later moves of that gesture go
     * to the superclass; set back to true on up or cancel.
     */
    private boolean mCanInterceptMoveEvent = true;

    private DragListener mDragListener;

    private OnPageChangeListener mInternalPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            PagerAdapter adapter = getAdapter();
            if (adapter == null) {
                return;
            }
            // A zero pixel offset means the pager is resting on a page, and the flag is only
            // recomputed then; with 5 pages it becomes true only when the current item is 4.
            if (positionOffsetPixels == 0) {
                mIsLastItemAndIDLED = getCurrentItem() == adapter.getCount() - 1;
            }
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With a down point of (500,300) and a move to (440,320), the finger went left and 60 exceeds
     * 20, so a drag starts if the listener accepts that down point and none is running.
     */
    public final boolean shouldStartDrag(MotionEvent ev) {
        return mDragListener != null
                && mDragListener.canStartDrag(mDownPointX, mDownPointY)
                && !mIsDragging
                && mDownPointX > ev.getRawX()
                && Math.abs(mDownPointX - ev.getRawX()) > Math.abs(mDownPointY - ev.getRawY());
    }

    public final boolean isLastPageIdle() {
        if (mDragListener == null) {
            return false;
        }
        PagerAdapter adapter = getAdapter();
        // The current item is checked again, so the flag alone is not enough if the item or count
        // changed since it was set.
        return mIsLastItemAndIDLED && adapter != null && getCurrentItem() == adapter.getCount() - 1;
    }

    public final boolean isDownPointInvalid() {
        return mDownPointX == INVALID_COORDS && mDownPointY == INVALID_COORDS;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception ex) {
            KLog.errorException(TAG, ex);
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // While a drag is active every event is intercepted, so children stop receiving the
            // gesture.
            return mIsDragging || super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            KLog.errorException(TAG, e);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        KLog.debugFormatted(TAG, "[onTouchEvent] ev=%s", ev);
        if (!isLastPageIdle()) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                KLog.debug(TAG, "[TestEvent] ACTION_DOWN");
                // Returning true without the superclass keeps this view as the target for the rest
                // of the gesture.
                return true;

            case MotionEvent.ACTION_MOVE:
                KLog.debug(TAG, "[TestEvent] ACTION_MOVE");
                // The down point is not recorded on down, so the first move supplies it; that move
                // still goes to the superclass.
                if (isDownPointInvalid()) {
                    mDownPointX = ev.getRawX();
                    mDownPointY = ev.getRawY();
                    return super.onTouchEvent(ev);
                }
                if (!mCanInterceptMoveEvent) {
                    return super.onTouchEvent(ev);
                }
                if (shouldStartDrag(ev)) {
                    mIsDragging = true;
                    mDragListener.onDragStart();
                    return true;
                }
                if (mIsDragging) {
                    // The offset is positive for leftward travel, so a start at x 500 and a
                    // current x of 400 sends 100. isLastPageIdle already required a listener, so
                    // mDragListener is non-null here.
                    mDragListener.onDragMove(mDownPointX - ev.getRawX());
                    return true;
                }
                mCanInterceptMoveEvent = false;
                return super.onTouchEvent(ev);

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                KLog.debug(TAG, "[TestEvent] ACTION_UP or ACTION_CANCEL");
                mCanInterceptMoveEvent = true;
                // The offset is taken before the start point is reset, since after the reset it
                // would be -1 minus the current x.
                float dragOffset = mDownPointX - ev.getRawX();
                mDownPointX = INVALID_COORDS;
                mDownPointY = INVALID_COORDS;
                if (!mIsDragging) {
                    return super.onTouchEvent(ev);
                }
                mIsDragging = false;
                mDragListener.onDragEnd(dragOffset);
                return true;

            default:
                return super.onTouchEvent(ev);
        }
    }

    public void setDragListener(DragListener listener) {
        mDragListener = listener;
        // Removing first keeps the internal listener registered once, even when this method is
        // called repeatedly.
        removeOnPageChangeListener(mInternalPageChangeListener);
        addOnPageChangeListener(mInternalPageChangeListener);
    }
}
