/*
 * Lays out children in rows from left to right, starting a new row when the next child would cross
 * the right padding. onMeasure measures each non-GONE child and sums the row heights. onLayout
 * then repeats the same wrapping walk over the measured sizes to place the children, so the two
 * wrap tests must stay in step. mPadH follows each child in a row and mPadV follows each row.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torletra.cloudgame.gamingroom.impl.R;

public class FigFlowLayout extends ViewGroup {

	// 横方向分割线默认大小
	private final static int PAD_H = 20;
	// 竖方向分割线默认大小
	private final static int PAD_V = 20;
	// 横方向分割线大小
	private int mPadH;
	// 竖方向分割线大小
	private int mPadV;

	/**
	 * This constructor reads no attributes, so both gaps stay 0 rather than taking PAD_H and
	 * PAD_V.
	 */
	public FigFlowLayout(Context context) {
		super(context);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {

		int count = getChildCount();

		int flowWidth = right - left - getPaddingRight();

		int dx = getPaddingLeft(), dy = getPaddingTop();

		int layoutHeight = 0, textviewHeight = 0;

		for (int i = 0; i < count; i++) {

			// layoutHeight is 0 only at the start or just after a wrap. At that point the pending
			// height of the child that opened the new row becomes the row's running height.
			if (layoutHeight == 0) {
				layoutHeight = textviewHeight;
				textviewHeight = 0;
			}

			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}

			int mWidth = child.getMeasuredWidth();
			int mHeight = child.getMeasuredHeight();

			// Example: content width 300, mPadH 20, three children each 100 wide. They go at x 0
			// and 120, then 240 + 100 > 300 sends the third to a new row at the left padding.
			if (dx + mWidth > flowWidth) {
				dx = getPaddingLeft();
				dy = dy + layoutHeight;
				layoutHeight = 0;

				textviewHeight = child.getMeasuredHeight() + mPadV;
			} else {
				layoutHeight = Math.max(layoutHeight, child.getMeasuredHeight() + mPadV);// 此行高度为多个textview中最大高度
			}

			child.layout(dx, dy, dx + mWidth, dy + mHeight); // 此行为余下的textview按位置放置

			dx = dx + mWidth + mPadH;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		// calculate the size of the flowlayout
		int mWidth = sizeWidth - getPaddingRight() - getPaddingLeft();
		int mHeight = sizeHeight - getPaddingTop() - getPaddingBottom();

		// 当前子控件高度
		int rowMaxHeight = 0;

		int count = getChildCount();

		int sizeLeft = getPaddingLeft(), sizeTop = getPaddingTop();

		int layoutHeight = 0, textviewHeight = 0;

		int childHSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		if (modeHeight == MeasureSpec.AT_MOST) { // wrap_content 的情况下
			childHSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.AT_MOST);
		}

		for (int i = 0; i < count; i++) {

			if (layoutHeight == 0) {
				layoutHeight = textviewHeight;
				textviewHeight = 0;
			}

			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}

			// Width is capped at the content width, so a child that honours the spec fits on a row
			// by itself.
			child.measure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.AT_MOST), childHSpec);
			rowMaxHeight = child.getMeasuredHeight();

			// Same test as onLayout's dx + width > flowWidth, because the final measured width is
			// sizeWidth.
			if (sizeLeft + child.getMeasuredWidth() > mWidth + getPaddingLeft()) {
				// 换行 新行高度为当前子控件高度,因为当前行没占满.
				sizeLeft = getPaddingLeft();
				sizeTop += layoutHeight;
				// If the last child wraps, its own height becomes the row height counted below.
				if (i < count - 1) {
					layoutHeight = 0;
				} else {
					layoutHeight = rowMaxHeight + mPadV;
				}
				textviewHeight = rowMaxHeight + mPadV;

			} else {
				// 当前行空间能够容纳(此行已画子控件).
				layoutHeight = Math.max(layoutHeight, rowMaxHeight + mPadV);
			}
			sizeLeft += child.getMeasuredWidth() + mPadH;

		}

		// 如果高度是wrap_content模式,则修正为真实高度, 严格来说, 宽度也应该需要修正, 为了显示效果, 暂没处理
		int realHeight = mHeight;
		// Example with no padding and mPadV 20, two rows of heights 40 and 50: sizeTop ends at 60
		// and layoutHeight at 70, giving 130. Removing the trailing mPadV below leaves 110.
		if (modeHeight == MeasureSpec.UNSPECIFIED) {
			realHeight = sizeTop + layoutHeight;
		} else if (modeHeight == MeasureSpec.AT_MOST) {
			int modifyHeight = sizeTop + layoutHeight;
			if (modifyHeight < realHeight) {
				realHeight = modifyHeight;
			}
		} else {
			// For an exact height this adds back the top padding and mPadV, so the final line's
			// arithmetic returns exactly sizeHeight.
			realHeight += getPaddingTop() + mPadV;
		}

		int realWidth = sizeWidth;

		setMeasuredDimension(realWidth, realHeight + getPaddingBottom() - mPadV);
	}

	public FigFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta;
		// With null attrs it returns early and both gaps stay 0. The defaults apply only when
		// attributes exist but leave out a gap.
		if (attrs != null) {
			ta = context.obtainStyledAttributes(attrs, R.styleable.FigFlowLayout);
		} else {
			return;
		}

		mPadH = ta.getDimensionPixelOffset(R.styleable.FigFlowLayout_figDividerSizeHorizontal, PAD_H);
		mPadV = ta.getDimensionPixelOffset(R.styleable.FigFlowLayout_figDividerSizeVertical, PAD_V);

		ta.recycle();
	}

}
