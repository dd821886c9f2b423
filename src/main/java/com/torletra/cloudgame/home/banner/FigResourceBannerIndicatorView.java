/*
 * Draws a page indicator for a FigInfiniteViewPager: one dot per page, with the selected page
 * shown as a wider rounded "bean". The view sizes itself from the adapter's page count, and uses
 * the real count when the adapter is a FigInfiniteBeanAdapter, so pager indices are reduced modulo
 * that count. A single PageListener is registered on the pager for page and adapter changes and on
 * the adapter as its data observer. Each change goes through changeAdapter and refresh, which
 * reset all positions from the pager's current item and request a new layout.
 */
package com.torletra.cloudgame.home.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.widget.game.FigInfiniteBeanAdapter;
import com.torletra.cloudgame.home.widget.game.FigInfiniteViewPager;
import com.duowan.ark.util.KLog;

import java.lang.ref.WeakReference;

/**
 * 焦点图尾巴
 */
public class FigResourceBannerIndicatorView extends View {
    private final static String TAG = "FigResourceBannerIndicatorView";

    /**
     * Fallback sizes in raw pixels, used only when the XML attribute is absent, because
     * getDimensionPixelSize returns its default unconverted.
     */
    private final static int NODE_GAP = 30;                 // 球球间距
    private final static int BEAN_WIDTH = 40;                // 尾巴宽
    private final static int BEAN_HEIGHT = 40;              // 尾巴高
    private final static int POINT_WIDTH = 30;               // 球球宽
    private final static int POINT_HEIGHT = 30;             // 球球高

    // adapter需要额外实现FigInfiniteBeanAdapter接口, 在无限轮播时使用
    private WeakReference<PagerAdapter> mWatchingAdapter;
    /**
     * Set through setViewPager; until then refresh does nothing.
     */
    private FigInfiniteViewPager mPager;
    /**
     * One object serves as page listener, adapter listener and DataSetObserver, so the same
     * instance can later be unregistered from all three.
     */
    private final PageListener mPageListener = new PageListener();

    private final Paint mPointPaint;
    /**
     * The opaque paint for the bean; its alpha is overwritten on every draw from mPointAnimValue.
     */
    private final Paint mIndicatorPaint;

    // 指示器尾巴调整section
    private int mBeanPosition;
    /**
     * Fraction of the swipe toward the next page, as passed to onPageScrolled; refresh and wrap
     * jumps reset it to 0.
     */
    private float mBeanPositionOffset;
    /**
     * Bean opacity factor from 0 to 1; refresh restores 1, which draws the bean fully opaque.
     */
    private float mPointAnimValue = 1.0f;
    private boolean mBeforeBeanNeedReverse;

    // 在adapter 改变时 更新
    private boolean mAdapterDataChange = true;

    // 跳状态标示
    private boolean mIsSkipState = false;

    // 中间状态标示
    private boolean mFadeNeedReverse;

    /**
     * 维护的position, 数据变化后 所有position都会被设为 当前显示的球球position
     * mRealLastPosition mRealNewPosition 集合到FigInfiniteViewPager正常角标集合
     * mLastPosition mNewPosition 集合到adapter角标集合(数量可能不同)
     * 特殊跳是从adapter数量尾部 跳到 正常角标头部 正向, 反向一样 正向:4->0(5)  反向:0(5)->4
     */
    private int mLastPosition = 0;
    private int mNewPosition = 0;
    private int mRealLastPosition = 0;
    private int mRealNewPosition = 0;
    private float mSkipValue;

    // xml属性值
    private final int mNodeGap;
    /**
     * All sizes are pixels, read once in the constructor.
     */
    private final int mBeanWidth;
    private final int mBeanHeight;
    private final int mPointWidth;
    private final int mPointHeight;

    public FigResourceBannerIndicatorView(Context context) {
        this(context, null);
    }

    public FigResourceBannerIndicatorView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public FigResourceBannerIndicatorView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        // 读取xml属性
        TypedArray a = context.obtainStyledAttributes(set, R.styleable.FigPageIndicatorView);
        mNodeGap = a.getDimensionPixelSize(R.styleable.FigPageIndicatorView_node_gap, NODE_GAP);
        mBeanWidth = a.getDimensionPixelSize(R.styleable.FigPageIndicatorView_bean_width, BEAN_WIDTH);
        mBeanHeight = a.getDimensionPixelSize(R.styleable.FigPageIndicatorView_bean_height, BEAN_HEIGHT);
        mPointWidth = a.getDimensionPixelSize(R.styleable.FigPageIndicatorView_node_width, POINT_WIDTH);
        mPointHeight = a.getDimensionPixelSize(R.styleable.FigPageIndicatorView_node_height, POINT_HEIGHT);
        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);
        mPointPaint.setColor(DSBaseApp.application.getResources().getColor(R.color.white_transparent_65));

        mIndicatorPaint = new Paint();
        mIndicatorPaint.setAntiAlias(true);
        mIndicatorPaint.setColor(DSBaseApp.application.getResources().getColor(R.color.white));

        // The TypedArray must be recycled only after every attribute has been read.
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pages;
        // A 1x1 size is used while no adapter is watched, and the measure specs from the parent
        // are ignored.
        int width = 1;
        int height = 1;

        if (mWatchingAdapter != null) {
            PagerAdapter adapter = mWatchingAdapter.get();
            if (adapter != null) {
                pages = adapter instanceof FigInfiniteBeanAdapter ? ((FigInfiniteBeanAdapter) adapter).getRealCount() : adapter.getCount();
                // With default sizes and 5 pages: 4 * (30 + 30) + 40 = 280 px. With 0 pages the
                // sum is -20, so the max clamps it to 0.
                width = Math.max((pages - 1) * (mNodeGap + mPointWidth) + mBeanWidth, 0);
                height = Math.max(mPointHeight, mBeanHeight);

                KLog.debugFormatted(
                    TAG,
                    "有%s个子页面，计算width=%s，height=%s",
                    pages, width, height
                );
            }
        }

        setMeasuredDimension(width, height);
    }

    /**
     * 刷新
     */
    public final void refresh() {
        // Without a pager there is no current item to sync to.
        if (mPager == null) {
            return;
        }

        // 记录刷新前的新position
        int tailPosition = mNewPosition;

        // 数据设初始值
        mPointAnimValue = 1;
        // Cancel any jump or fade in progress so the bean is drawn plainly at the current page.
        mSkipValue = 0;
        mIsSkipState = false;
        mAdapterDataChange = true;

        if (mWatchingAdapter != null) {
            PagerAdapter adapter = mWatchingAdapter.get();

            int pages = 0;
            // A missing or collected adapter leaves pages at 0, which hides the view below.
            if (adapter instanceof FigInfiniteBeanAdapter) {
                pages = ((FigInfiniteBeanAdapter) adapter).getRealCount();
            } else if (adapter != null) {
                pages = adapter.getCount();
            }

            // 调节可见性
            if (pages <= 1) {
                // A single dot carries no information; INVISIBLE still keeps the measured space.
                setVisibility(View.INVISIBLE);
            } else {
                setVisibility(View.VISIBLE);
            }

            if (adapter instanceof FigInfiniteBeanAdapter && pages > 0) {
                // Pager indices of an infinite adapter run past the real count, e.g. item 12 with
                // 5 real pages is dot 2.
                mBeanPosition = mPager.getCurrentItem() % pages;
            } else {
                mBeanPosition = mPager.getCurrentItem();
            }

        } else {
            mBeanPosition = mPager.getCurrentItem();
        }

        mBeanPositionOffset = 0;
        // Last and new positions are made equal, so no jump or reverse is pending after a refresh.
        mLastPosition = mNewPosition = mBeanPosition;
        mRealLastPosition = mPager.getCurrentItem();
        mRealNewPosition = mPager.getCurrentItem();

        // 初始化最后有没有跳变
        if (tailPosition != mBeanPosition) {
            // The reverse flag from an earlier wrap jump is cleared only when the bean actually
            // moved during this refresh.
            mBeforeBeanNeedReverse = false;
        }

        // 重新测量长宽
        requestLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn once the weakly held adapter has been collected.
        if (mWatchingAdapter == null || mWatchingAdapter.get() == null) {
            return;
        }

        if (mAdapterDataChange) {
            mAdapterDataChange = false;
        }

        drawIndicators(canvas);
    }

    /**
     * 绘制小尾巴
     *
     * @param canvas 画布
     */
    public final void drawIndicators(Canvas canvas) {
        if (mWatchingAdapter == null) {
            return;
        }

        PagerAdapter adapter = mWatchingAdapter.get();

        if (adapter == null) {
            return;
        }

        // Must use the same count as onMeasure, or the dots would not fit the measured width.
        int pages = adapter instanceof FigInfiniteBeanAdapter ? ((FigInfiniteBeanAdapter) adapter).getRealCount() : adapter.getCount();
        for (int i = 0; i < pages; i++) {
            if (i == mNewPosition) {
                // setAlpha replaces the white color's alpha each frame, so the other dots are
                // unaffected.
                mIndicatorPaint.setAlpha((int) (255 * mPointAnimValue));
                // The bean starts where a dot of the same index would start, but is mBeanWidth
                // wide instead of mPointWidth.
                final int left = i * (mNodeGap + mPointWidth);
                final int right = left + mBeanWidth;
                final int radius = mBeanHeight / 2;
                RectF rectF = new RectF(left, 0, right, mBeanHeight);
                canvas.drawRoundRect(rectF, radius, radius, mIndicatorPaint);
            } else {
                // Dots before the bean sit on the plain grid of gap plus point width.
                if (mNewPosition > i) {
                    final int cx = i * mNodeGap + i * mPointWidth + mPointWidth / 2;
                    final float cy = getHeight() * 1.0f / 2.0f;
                    final float radius = Math.min(mPointHeight, mPointWidth) * 1.0f / 2.0f;
                    canvas.drawCircle(cx, cy, radius, mPointPaint);
                } else {
                    // Dots after the bean are shifted by one bean instead of one dot. With
                    // defaults and the bean at 0: i=1 gives 40+30+0+15=85, and i=2 gives
                    // 40+60+30+15=145.
                    final int cx = Math.min(i, 1) * mBeanWidth + i * mNodeGap + Math.max(i - 1, 0) * mPointWidth + mPointWidth / 2;
                    final float cy = getHeight() * 1.0f / 2.0f;
                    final float radius = Math.min(mPointHeight, mPointWidth) * 1.0f / 2.0f;
                    canvas.drawCircle(cx, cy, radius, mPointPaint);
                }
            }
        }
    }

    public void setViewPager(FigInfiniteViewPager view) {
        // Detaching from the previous pager stops it from still sending events to this view.
        if (mPager != null) {
            mPager.removeOnAdapterChangeListener(mPageListener);
            mPager.removeOnPageChangeListener(mPageListener);
        }

        mPager = view;

        // view must be non-null here; the listener is added before the adapter is read.
        mPager.addOnPageChangeListener(mPageListener);
        mPager.addOnAdapterChangeListener(mPageListener);

        // The adapter being watched is handed over as the old one, so its observer is unregistered
        // before the new pager's adapter is watched.
        changeAdapter(mWatchingAdapter != null ? mWatchingAdapter.get() : null, mPager.getAdapter());
    }

    public void changeAdapter(PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        if (oldAdapter != null) {
            // Unregistering stops data changes from the old adapter from triggering refresh.
            oldAdapter.unregisterDataSetObserver(mPageListener);
            mWatchingAdapter = null;
        }

        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(mPageListener);
            // A weak reference does not keep the adapter reachable, so every reader must handle
            // get() returning null.
            mWatchingAdapter = new WeakReference<>(newAdapter);
        }

        // Runs even when both adapters are null, so the positions still follow the pager.
        refresh();
    }

    public class PageListener extends DataSetObserver implements FigInfiniteViewPager.OnPageChangeListener, FigInfiniteViewPager.OnAdapterChangeListener {

        // 滑动状态, 0为静止(idle)
        public int mScrollState;

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only idle (0) versus non-idle is checked by the callbacks below.
            mScrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            // 滑动中更新尾巴位置
            if (mScrollState != 0) {
                PagerAdapter adapter = mWatchingAdapter.get();
                // Reduces the pager index to a dot index, as refresh does.
                position = adapter instanceof FigInfiniteBeanAdapter ? position % ((FigInfiniteBeanAdapter) adapter).getRealCount() : position;
                KLog.debugFormatted(
                    TAG + "PageListener",
                    "position=%s,offset=%s,positionOffsetPixels=%s,mScrollState=%s",
                    position, offset, offsetPixels, mScrollState
                );
                mBeanPosition = position;
                mBeanPositionOffset = offset;
                // A drag replaces any pending jump state with continuous tracking.
                mIsSkipState = false;
                invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // 记录pager角标的上一个值和当前值
            if (position != mRealNewPosition) {
                // The old value is kept when the same page is selected again, so last and new
                // never collapse to one index.
                mRealLastPosition = mRealNewPosition;
                mRealNewPosition = position;
            }

            PagerAdapter adapter = mWatchingAdapter.get();
            if (adapter instanceof FigInfiniteBeanAdapter) {
                // From here on position is the dot index; mRealNewPosition keeps the raw pager
                // index.
                position = position % ((FigInfiniteBeanAdapter) adapter).getRealCount();
            }

            // 记录adapter角标的上一个值和当前值
            if (position != mNewPosition) {
                // Same guard as for the real indices, applied to dot indices.
                mLastPosition = mNewPosition;
                mNewPosition = position;
            }

            // 特殊状态: 在首尾之间跳变
            if (adapter instanceof FigInfiniteBeanAdapter
                && ((mNewPosition == ((FigInfiniteBeanAdapter) adapter).getRealCount() - 1 && mLastPosition == 0 && mRealLastPosition > mRealNewPosition)
                || (mNewPosition == 0 && mLastPosition == ((FigInfiniteBeanAdapter) adapter).getRealCount() - 1 && mRealNewPosition > mRealLastPosition))) {

                KLog.debugFormatted(
                    TAG + "PageListener",
                    "special state current=%s onPageSelected=%s",
                    mLastPosition, mNewPosition
                );
                // Wrap case, e.g. with 5 real pages going from pager item 9 to 10 turns dot 4 into
                // dot 0 while the real index rises. This is a forward wrap, so mFadeNeedReverse is
                // false.
                mIsSkipState = true;
                // 是否反向
                mFadeNeedReverse = mRealNewPosition < mRealLastPosition;
                // Remembered for refresh, which clears it only if the bean position changes.
                mBeforeBeanNeedReverse = mFadeNeedReverse;
                // 新尾巴
                mBeanPosition = position;
                mBeanPositionOffset = 0;
                invalidate();
                // Returning skips the idle and scrolling cases, which would otherwise overwrite
                // the reverse flag.
                return;
            }

            // 静止状态下选中页面时设置skipState
            if (mScrollState == 0) {
                KLog.debugFormatted(
                    TAG + "PageListener",
                    "onPageSelected=%s,mScrollState=%s",
                    position, mScrollState
                );
                // Selection while idle means the page changed without a drag, such as a
                // programmatic jump. The direction then comes from the dot indices alone.
                mIsSkipState = true;
                mFadeNeedReverse = mNewPosition < mLastPosition;
                mBeforeBeanNeedReverse = mFadeNeedReverse;
                invalidate();
            } else {
                KLog.debugFormatted(
                    TAG + "PageListener",
                    "scroll state current=%s onPageSelected=%s",
                    mPager.getCurrentItem(), position
                );
                // During a drag, onPageScrolled already moves the bean, so no jump is marked.
                mIsSkipState = false;
            }
        }

        @Override
        public void onChanged() {
            // Any adapter data change resets positions and re-measures, because the page count may
            // differ.
            refresh();
        }

        @Override
        public void onAdapterChanged(FigInfiniteViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            // Moves the data observer from the old adapter to the new one.
            changeAdapter(oldAdapter, newAdapter);
        }
    }
}
