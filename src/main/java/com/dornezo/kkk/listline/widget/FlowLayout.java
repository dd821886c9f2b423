/*
 * Arranges child views in rows from left to right, starting a new row when the next child would
 * cross the right content edge. Children in a row are spaced by mPadH, and mPadV is added below
 * each row. onMeasure measures every visible child and walks the wrapping rule to find the total
 * height; onLayout repeats the same rule with the measured sizes to place each child. Both passes
 * track the current row height plus a pending height for a row that starts with a wrapped child,
 * so the two loops must stay in step or children land outside the measured area.
 */
package com.dornezo.kkk.listline.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dornezo.kkk.listframe.R;

public class FlowLayout extends ViewGroup {
    private int mPadV;
    private int mPadH;

    /**
     * When the view is created from code, both gaps stay 0 because no attributes are read.
     */
    public FlowLayout(Context context) {
        super(context);
    }

    /**
     * Gap sizes in pixels, used when an XML attribute is missing but other attributes are present.
     */
    private static final int PAD_H = 20;
    private static final int PAD_V = 20;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes exist only when the view is inflated from XML. The TypedArray is recycled
        // after both reads, so any new attribute read has to come before recycle().
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.FlowLayout);
            mPadH = ta.getDimensionPixelOffset(
                    R.styleable.FlowLayout_dividerSizeHorizontal, PAD_H);
            mPadV = ta
                    .getDimensionPixelOffset(R.styleable.FlowLayout_dividerSizeVertical,
                            PAD_V);
            ta.recycle();
        }
    }

    /**
     * 在该方法中对子View进行摆放。
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area. The wrap test compares x, which starts at
        // getPaddingLeft(), against this edge.
        int mWidth = r - l - getPaddingRight();
        int height = 0;
        int nextHeight = 0;
        // 当前布局的起始位置x,y
        int x = getPaddingLeft(), y = getPaddingTop();
        // 遍历所有子View，进行布局
        for (int i = 0; i < getChildCount(); i++) {
            // 当现在的行高为0时，将nextHeight赋予它，nextHeight不管分配与否，都要清零。
            if (height == 0) {
                // A child that wrapped left its full height in nextHeight, so the row it starts
                // begins at that height. On the first row both values are 0, and the row height
                // builds up through Math.max.
                height = nextHeight;
                nextHeight = 0;
            }
            View view = getChildAt(i);
            // 如果view是隐藏的，那就忽略
            if (view.getVisibility() == View.GONE) {
                continue;
            }

            // 放置View
            int width = view.getMeasuredWidth();
            int rowHeight = view.getMeasuredHeight();
            // 是否需要换行
            int rowFullHeight = view.getMeasuredHeight() + mPadV;
            // Example: width 300 with 10 padding on each side gives mWidth 290. Children 100 wide
            // with mPadH 20 sit at x 10 and 130. The next x is 250, and 250 + 100 > 290, so the
            // third child wraps.
            if (x + width > mWidth) {
                // 折行
                x = getPaddingLeft();
                // y moves down by the finished row's tallest full height, which already includes
                // mPadV. On the first row this height is still 0, so a child too wide for the row
                // stays at the top.
                y = y + height;
                height = 0;
                // 新一行的行高
                nextHeight = rowFullHeight;
            } else {
                height = Math.max(height,
                        view.getMeasuredHeight() + mPadV);
            }
            // The child gets only its measured height. mPadV only affects where the next row
            // starts.
            view.layout(x, y, x + width, y + rowHeight);
            x += width + mPadH;
        }
    }

    /**
     * 测量得到宽和高。
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measuredWidth becomes the content width, without horizontal padding.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);// 得到ViewGroup的宽度
        measuredWidth -= getPaddingRight();
        measuredWidth -= getPaddingLeft();

        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);// 得到ViewGroup的高度
        measuredHeight -= getPaddingTop();
        measuredHeight -= getPaddingBottom();

        final int childCount = getChildCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int childHeight = 0;
        int nextChildHeight = 0;
        // 测量所有child,得到宽和高
        int childWidthSpec = 0;
        int childHeightSpec = 0;
        int childMeasuredWidth = 0;
        int childFullHeight = 0;
        for (int i = 0; i < childCount; i++) {
            // 当现在的行高为0时，将nextChildHeight赋予它，nextChildHeight不管分配与否，都要清零。
            if (childHeight == 0) {
                childHeight = nextChildHeight;
                nextChildHeight = 0;
            }
            View view = getChildAt(i);
            if (view.getVisibility() == View.GONE)
                continue;// 不显示，则避免测量
            // 让所有child去测量
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(measuredWidth,
                        MeasureSpec.AT_MOST);
            } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                // 不限制child的高度
                childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED);
                childWidthSpec = MeasureSpec.makeMeasureSpec(measuredWidth,
                        MeasureSpec.AT_MOST);
            } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // 这个child的实际高度
                childHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight,
                        MeasureSpec.AT_MOST);
                childWidthSpec = MeasureSpec.makeMeasureSpec(measuredWidth,
                        MeasureSpec.AT_MOST);
            }
            // 让child根据测量标准来测量
            view.measure(childWidthSpec, childHeightSpec);

            // 得到child的宽和高
            childMeasuredWidth = view.getMeasuredWidth();
            childFullHeight = view.getMeasuredHeight() + mPadV;

            // measuredWidth + paddingLeft equals the right edge that onLayout uses when the final
            // width matches the spec, so both passes wrap at the same child.
            if (left + childMeasuredWidth > measuredWidth + getPaddingLeft()) {
                left = getPaddingLeft();
                top += childHeight;
                // If the last child wraps, its own height becomes the current row height so that
                // it is counted below.
                if (i < childCount - 1) {
                    childHeight = 0;
                } else {
                    childHeight = childFullHeight;
                }
                // The wrapped child's height is carried into the next iteration, the same way as
                // in onLayout.
                nextChildHeight = childFullHeight;
            } else {
                // A row's height is the tallest full height of the children in it.
                childHeight = Math.max(childHeight, childFullHeight);
            }
            left += childMeasuredWidth + mPadH;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With wrap_content the height is the sum of rows. With AT_MOST it is capped at the
            // available height, and with EXACTLY the parent size is kept.
            measuredHeight = top + childHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            measuredHeight = top + childHeight < measuredHeight ? top
                    + childHeight : measuredHeight;
        } else {
            // Under EXACTLY, the paddingTop and mPadV added here cancel against the adjustments
            // below. For example, spec 400 with padding 10 on top and bottom gives 380 + 10 + 20,
            // then + 10 - 20, which is 400.
            measuredHeight += getPaddingTop() + mPadV;
        }
        // 按照测量结果来
        setMeasuredDimension(measuredWidth + getPaddingLeft()
                + getPaddingRight(), measuredHeight
                + getPaddingBottom()
                - (mPadV));
    }
}
