/*
 * Draws either a filled circle of a set radius or, when showing is enabled and the text is
 * non-empty, a rounded pill with centered text. onMeasure and onDraw apply the same test, so the
 * measured size matches the shape drawn. Text size, color and content come from the platform text
 * attributes, while dot radius, color and the show flag come from the view's own attributes. The
 * shared Paint is configured in initPaint and recolored for each shape.
 */
package com.duowan.kkk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.duowan.ark.ui.widgets.R;

public class DotView extends View {
    /**
     * Read by position in readAttributes: index 0 is size, 1 is color and 2 is text.
     */
    private static final int[] SYS_ATTRS = new int[]{android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    private Paint mPaint;
    private Rect mRect;
    private RectF mRectF;

    /**
     * In pixels, and applied to the paint only in initPaint, which runs after the attributes are
     * read.
     */
    private int mTextSize = 12;
    private int mTextColor = getResources().getColor(R.color.kiwi_text_white_color);
    /**
     * The default radius of 0 measures the dot as 0x0.
     */
    private int mRadius = 0;
    private int mDotColor = getResources().getColor(R.color.kiwi_tip_red_point_color);
    /**
     * Only selects the pill; when false a dot is still drawn.
     */
    private boolean mShouldShow = false;
    private String mText = "";

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            readAttributes(context, attrs);
        }
        initPaint();
    }

    public final void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setTextSize(mTextSize);
        mPaint.setStyle(Paint.Style.FILL);
        mRect = new Rect();
        mRectF = new RectF();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray sys = context.obtainStyledAttributes(attrs, SYS_ATTRS);
        mTextSize = sys.getDimensionPixelSize(0, mTextSize);
        mTextColor = sys.getColor(1, mTextColor);
        // A missing text attribute yields null, which the TextUtils.isEmpty checks treat like
        // empty.
        mText = sys.getString(2);
        sys.recycle();

        TypedArray dt = context.obtainStyledAttributes(attrs, R.styleable.DotView);

        mRadius = dt.getDimensionPixelOffset(R.styleable.DotView_dot_radius, mRadius);
        mDotColor = dt.getColor(R.styleable.DotView_dot_color, mDotColor);
        mShouldShow = dt.getBoolean(R.styleable.DotView_dot_should_show, mShouldShow);

        dt.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored and the size comes from content; width is never below height,
        // so one short character gives a circle.
        if (mShouldShow && !TextUtils.isEmpty(mText)) {
            mPaint.getTextBounds(mText, 0, mText.length(), mRect);
            Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
            int h = fontMetricsInt.bottom - fontMetricsInt.top + getPaddingTop() + getPaddingBottom();
            int w = mRect.width() + getPaddingLeft() + getPaddingRight();
            setMeasuredDimension(w < h ? h : w, h);
        } else {
            setMeasuredDimension(mRadius * 2, mRadius * 2);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mShouldShow && !TextUtils.isEmpty(mText)) {
            drawPill(canvas);
        } else {
            drawDot(canvas);
        }
    }

    public final void drawDot(Canvas canvas) {
        mPaint.setColor(mDotColor);
        mRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawOval(mRectF, mPaint);
    }

    public final void drawPill(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A corner radius of half the height rounds the ends fully.
        int r = height / 2;

        mRectF.set(0, 0, width, height);

        mPaint.setColor(mDotColor);
        canvas.drawRoundRect(this.mRectF, r, r, this.mPaint);

        mPaint.setColor(mTextColor);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
        // Subtracting the midpoint of top and bottom centers the glyphs; with height 22, top -14
        // and bottom 4 the baseline is 11 + 5 = 16.
        int dy = (int) this.mRectF.centerY() - (fontMetricsInt.bottom + fontMetricsInt.top) / 2;
        int baseline = dy;
        canvas.drawText(this.mText, this.mRectF.centerX(), baseline, this.mPaint);
    }

    public void setShouldShow(boolean showed) {
        mShouldShow = showed;
        requestLayout();
    }

    public void setText(String text) {
        // Work is skipped only for a repeated non-empty text; null or empty text always triggers
        // relayout and redraw.
        if (!TextUtils.isEmpty(text) && text.equals(this.mText)) {
            return;
        }
        this.mText = text;
        requestLayout();
        invalidate();
    }
}
