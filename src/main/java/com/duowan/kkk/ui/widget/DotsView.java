/*
 * Row of indicator dots: setCount rebuilds one ImageView per dot, and dotSelect marks one as
 * selected. Each dot uses the drawable resource from XML and a right padding equal to the spacing
 * attribute. The one-argument constructor reads no attributes, leaving spacing and resource at 0.
 * Selection is expressed only through each view's selected state.
 */
package com.duowan.kkk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.ark.ui.widgets.R;

/**
 * DotsView
 * @see #setCount(int)
 * @see #dotSelect(int)
 */
public class DotsView extends LinearLayout {

    private int mCount = 0;
    private int mBackground = 0;
    private float mSpace;
    private float mSize;

    public final ImageView createDotView() {
        ImageView image = new ImageView(getContext());
        image.setImageResource(mBackground);
        // Spacing is right padding on every dot, including the last, truncated to whole pixels.
        image.setPadding(0, 0, (int) mSpace, 0);
        return image;
    }

    public DotsView(Context context) {
        super(context);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotsView);
        mSize = a.getDimensionPixelSize(R.styleable.DotsView_dot_size, 0);
        mSpace = a.getDimensionPixelSize(R.styleable.DotsView_dot_space, 0);
        mBackground = a.getResourceId(R.styleable.DotsView_dot_background, R.drawable.select_state_dots);
        a.recycle();
    }

    public DotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public final void populateDots() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Appends only; setCount removes existing dots before calling this.
        for (int i = 0; i < mCount; i++) {
            addView(createDotView());
        }
        invalidate();
    }

    public final void removeDots() {
        removeAllViews();
    }

    public void dotSelect(int select) {
        // Out-of-range indices return without changing the current selection.
        if(select < 0 || select >= mCount) {
            return;
        }
        // Clearing first keeps at most one dot selected.
        clearSelection();
        getChildAt(select).setSelected(true);
        getChildAt(select).invalidate();
        getChildAt(select).requestLayout();
    }

    public final void clearSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
            getChildAt(i).invalidate();
            getChildAt(i).requestLayout();
        }
    }

    public void setCount(int count) {
        // Old dots are removed only if the previous count was nonzero; negative counts become 0,
        // giving an empty row.
        if (this.mCount != 0) {
            removeDots();
        }
        this.mCount = count > 0 ? count : 0;
        populateDots();
    }
}
