/*
 * Loading footer for SmartRefreshLayout. It inflates a layout holding a title text and a progress
 * view, centres them, and uses the FixedFront spinner style. While the tallest child height is
 * still unknown, measuring fills any zero vertical padding with 20dp and turns off clipping to
 * padding. Each pass then sets the vertical padding from the height spec: a fixed height gets zero
 * or negative padding, and any other mode gets the stored padding. After the first successful
 * measure, the tallest child height is recorded, and the padding setup stops running.
 */
package com.dornezo.kkk.listframe.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.dornezo.kkk.listframe.R;

public class HuyaRefreshFooter extends InternalAbstract implements RefreshFooter {

    protected View mProgressView;
    protected TextView mTitleText;
    /**
     * Only a starting value; the first onMeasure replaces it with the real padding or 20dp.
     */
    protected int mPaddingTop = 20;
    protected int mPaddingBottom = 20;
    /**
     * Stays 0 until a measure pass finds a child taller than 0. That value is the gate for the
     * padding setup.
     */
    protected int mMinHeightOfContent = 0;

    public HuyaRefreshFooter(Context context) {
        this(context, null, 0);
    }

    public HuyaRefreshFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuyaRefreshFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Sets the style field inherited from InternalAbstract; getSpinnerStyle returns the same
        // constant.
        mSpinnerStyle = SpinnerStyle.FixedFront;
        View.inflate(context, R.layout.huya_refresh_footer, this);
        mTitleText = findViewById(R.id.loading_text);
        mProgressView = findViewById(R.id.loading_progress);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMinHeightOfContent == 0) {
            mPaddingTop = getPaddingTop();
            mPaddingBottom = getPaddingBottom();
            // Only the sides that are 0 are replaced. An explicit top of 8px with bottom 0 keeps
            // 8px on top and gets 20dp below.
            if (mPaddingTop == 0 || mPaddingBottom == 0) {
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                mPaddingTop = mPaddingTop == 0 ? SmartUtil.dp2px(20.0F) : mPaddingTop;
                mPaddingBottom = mPaddingBottom == 0 ? SmartUtil.dp2px(20.0F) : mPaddingBottom;
                setPadding(paddingLeft, mPaddingTop, paddingRight, mPaddingBottom);
            }
            // Lets children draw into the padding area. This matters when negative padding pushes
            // content beyond the view's bounds.
            setClipToPadding(false);
        }

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

            // The padding here is negative and centres the content inside a slot that is too
            // short. For example, an exact 40px height with 60px of content gives (40-60)/2 = -10
            // on each side.
            if (sizeHeight < mMinHeightOfContent) {
                int padding = (sizeHeight - mMinHeightOfContent) / 2;
                setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
            } else {
                setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
            }
        } else {
            // Used when the height is not fixed, so the footer wraps its content plus the stored
            // padding.
            setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs after super.onMeasure so children have measured heights. If every child measures 0,
        // the value stays 0 and the next pass repeats this setup.
        if (mMinHeightOfContent == 0) {
            for (int i = 0; i < getChildCount(); i++) {
                int height = getChildAt(i).getMeasuredHeight();
                if (mMinHeightOfContent < height) {
                    mMinHeightOfContent = height;
                }
            }
        }
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returns false and changes nothing, so the footer has no separate no-more-data display.
        return false;
    }
}
