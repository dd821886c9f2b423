/*
 * Auto-advances an infinite pager on a timer. A Handler posts mTask after getPagerWaitTime(), and
 * mTask calls scrollToNext, which reposts itself before moving one page, so the chain keeps
 * running until stopTimer removes it. A page-change listener restarts the countdown on each
 * selection, and touch handling cancels or reschedules it. onVisible, onInvisible, attach and
 * detach drive startLooper and stopLooper, and the visibility flag is also pushed to a
 * FigAbstractPagerAdapter. Detach saves the current item, and a later attach restores it only if
 * recoverPos() was called first.
 */
package com.torletra.cloudgame.home.widget.game;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;

import com.torletra.cloudgame.home.widget.viewpager.FigAbstractPagerAdapter;
import com.duowan.ark.util.KLog;

/**
 * Pager that moves to the next page every getPagerWaitTime() ms while visible and holding more
 * than one real item. Any touch pauses this, and ACTION_UP or ACTION_CANCEL resumes it.
 */
public class FigInfiniteLoopViewPager extends FigInfiniteViewPager {

    private static final String TAG = "FigInfiniteLoopViewPager";
    /**
     * Default dwell time in milliseconds; subclasses change the interval by overriding
     * getPagerWaitTime.
     */
    private static final long COMMON_WAIT_TIME = 2000;
    /**
     * Adapter position captured at detach and rebased at attach; it is applied to the pager only
     * when mNeedRecoverPos is set.
     */
    private int mCurrentPos = 0;
    private Runnable mTask; // 循环任务
    private Handler mHandler; // 用于定时执行循环页开始切换
    /**
     * Set by recoverPos and cleared at the end of every attach, so one call covers a single
     * attach.
     */
    private boolean mNeedRecoverPos = false;
    /**
     * Gate for startLooper, toggled by onVisible and onInvisible, which ignore repeated calls.
     */
    public boolean mVisible = false;

    public FigInfiniteLoopViewPager(Context context) {
        this(context, null);
    }

    public FigInfiniteLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTask = () -> {
            scrollToNext();
        };
        // A no-argument Handler binds to the constructing thread's Looper, so mTask runs on that
        // thread, normally the UI thread.
        mHandler = new Handler();
    }

    /**
     * Restarts the countdown whenever a page becomes selected, so a swipe or a programmatic jump
     * gets a full wait before the next automatic advance.
     */
    private OnPageChangeListener mListener = new OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            restartTimer();
        }
    };


    /**
     * 获取轮播处轮播停留时间
     * @return 轮播停留时间
     */
    public long getPagerWaitTime() {
        return COMMON_WAIT_TIME;
    }

    /**
     * 滚动到下一个item，这里需要计算当前item的index，index+1后再绘制
     */
    public final void scrollToNext() {
        // Reposts the task first, so the loop keeps going even when gotoNextItem returns without
        // moving.
        restartTimer();
        gotoNextItem(true, false);
    }

    /**
     * 开始Looper
     */
    public final void startLooper() {
        if (mVisible) {
            KLog.debug(TAG, "onStartLooper" + this);
            restartTimer();
            // Removing before adding keeps at most one registration of mListener, however often
            // startLooper runs.
            removeOnPageChangeListener(mListener);
            addOnPageChangeListener(mListener);
        } else {
            KLog.debug(TAG, "onStartLooper but mVisible==false???" + this);
        }
    }

    /**
     * 停止Looper
     */
    public final void stopLooper() {
        KLog.debug(TAG, "onStopLooper" + this);
        removeOnPageChangeListener(mListener);
        stopTimer();
    }

    /**
     * 跳转下一个page
     *
     * @param isUserTrigger 是否用户触发
     */
    public void gotoNextItem(boolean smoothScroll, boolean isUserTrigger) {
        int nextItem = getCurrentItem() + 1;
        // With more than one item the count is Integer.MAX_VALUE, so MAX_VALUE - 1 is the last
        // index and the advance is skipped there.
        if (nextItem == Integer.MAX_VALUE) { // 查了PagerAdapter的getCount方法，最大就是Integer.MAX_VALUE
            KLog.debug(TAG, "gotoNextItem 数量过多，关闭定时器" + this);
            return;
        }
        KLog.debug(TAG, "gotoNextItem 执行定时器，滑动下一页" + this);
        setCurrentItem(nextItem, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        KLog.debug(TAG, "onAttachedToWindow开启定时器" + this);
        startLooper();
        // Rebases the saved position onto the block of pages around mCurItem while keeping the
        // same real item. Example with 5 real items, a saved position of 13 and mCurItem 22: 13 %
        // 5 = 3, 22 % 5 = 2, and the result is 3 - 2 + 22 = 23, where 23 % 5 = 3.
        if (mAdapter instanceof FigInfiniteBeanAdapter && ((FigInfiniteBeanAdapter) mAdapter).getRealCount() > 0) {
            KLog.debugFormatted(TAG, "mCurItem=%s item=%s", mCurItem, mCurrentPos);
            mCurrentPos = mCurrentPos % (((FigInfiniteBeanAdapter) mAdapter).getRealCount());
            int realItem = mCurItem % ((FigInfiniteBeanAdapter) mAdapter).getRealCount();
            mCurrentPos = mCurrentPos - realItem + mCurItem;
            KLog.debugFormatted(TAG, "item=%s", mCurrentPos);
        }
        // Jumps without animation, and only when recoverPos() was called before this attach.
        if (mNeedRecoverPos && this.mAdapter != null && this.mAdapter.getCount() > 0) {
            setCurrentItem(mCurrentPos, false);
            requestLayout();
        }
        mNeedRecoverPos = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KLog.debug(TAG, "onDetachedFromWindow关闭定时器" + this);
        stopLooper();
        // Saved so that the next attach can restore it if recoverPos() is called.
        mCurrentPos = getCurrentItem();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event except ACTION_UP and ACTION_CANCEL cancels the pending advance, and only
        // those two reschedule it.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            KLog.debug(TAG, "ACTION_UP,重新开启定时器");
            restartTimer();
        } else {
            KLog.debug(TAG, "有触摸事件，关闭定时器");
            stopTimer();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 不可见
     */
    public void onInvisible() {
        // The guard makes repeated calls no-ops, so the adapter is notified once per change.
        if (mVisible) {
            mVisible = false;
            KLog.debug(TAG, "onInvisible关闭定时器" + this);
            if (mAdapter instanceof FigAbstractPagerAdapter) {
                ((FigAbstractPagerAdapter) mAdapter).onVisibleChanged(false);
            }
            stopLooper();
        } else {
            KLog.debug(TAG, "onInvisible but mVisible==false???" + this);
        }
    }


    /**
     * Mirrors onInterceptTouchEvent. Once the pager intercepts a drag, later events arrive here
     * instead of there, so both paths must pause and resume the timer.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            KLog.debug(TAG, "ACTION_UP,重新开启定时器");
            restartTimer();
        } else {
            KLog.debug(TAG, "有触摸事件，关闭定时器");
            stopTimer();
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 可见
     */
    public void onVisible() {
        if (!mVisible) {
            mVisible = true;
            KLog.debug(TAG, "onVisible开启定时器" + this);
            if (mAdapter instanceof FigAbstractPagerAdapter) {
                ((FigAbstractPagerAdapter) mAdapter).onVisibleChanged(true);
            }
            // Runs after mVisible becomes true, since startLooper does nothing otherwise.
            startLooper();
        } else {
            KLog.debug(TAG, "onVisible but mVisible==true???" + this);
        }
    }

    /**
     * 下次attach时恢复之前的位置
     */
    public void recoverPos() {
        mNeedRecoverPos = true;
    }

    public void restartTimer() {
        // No advance is scheduled with one real item or none. With FigAbstractPagerAdapter the
        // page count is then 1 or 0, so there is no other page to reach.
        if (mAdapter == null || (((FigInfiniteBeanAdapter) mAdapter).getRealCount()) <= 1) {
            KLog.debug(TAG, "restartTimer but data not enough " + this);
            return;
        }
        KLog.debug(TAG, "restartTimer" + this);
        // Dropping the pending post first keeps a single scheduled advance, so each call resets
        // the full wait instead of adding another.
        mHandler.removeCallbacks(mTask);
        mHandler.postDelayed(mTask, getPagerWaitTime());
    }

    /**
     * 设置Adapter
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);

        KLog.debug(TAG, "setAdapter" + this);
        // Pushes the current visibility to the new adapter; startLooper then schedules the first
        // advance only if the pager is already visible.
        if (mAdapter instanceof FigAbstractPagerAdapter) {
            ((FigAbstractPagerAdapter) mAdapter).onVisibleChanged(mVisible);
        }
        startLooper();
    }

    public void stopTimer() {
        // Cancels only the pending post. The page-change listener stays registered, so a page
        // selection reschedules the advance.
        mHandler.removeCallbacks(mTask);
    }
}
