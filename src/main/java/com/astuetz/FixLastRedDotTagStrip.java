/*
 * Tab strip that draws a red badge at the top right of its last tab, either a rounded pill holding
 * a short text or a small circle when the text is empty. The setters change the text and a show
 * flag. onMeasure then sizes the badge from the current text and paint, and onDraw places it
 * relative to the last child of tabsContainer. Subclasses tune the text size, offsets and padding
 * through the overridable getters.
 */
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ui.widgets.R;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.FP;

public class FixLastRedDotTagStrip extends PagerSlidingTabStrip {

    private static final String TAG = "FixLastRedDotTagStrip";

    protected Context mContext;

    private int mTextSize;
    /**
     * Read from DSBaseApp.application when the view is constructed, so that static must already be
     * set.
     */
    private int mTextColor = DSBaseApp.application.getResources().getColor(R.color.kiwi_text_white_color);//通用显示

    /**
     * Badge size in pixels, recomputed only in onMeasure from the current text.
     */
    private int mWidth;
    private int mHeight;
    private Rect mRect;
    private RectF mRectF;
    /**
     * Corner radius; onMeasure overwrites it with half the height, so 5 only applies before the
     * first measure.
     */
    private int mRadius = 5;
    private int mDotColor = DSBaseApp.application.getResources().getColor(R.color.kiwi_tip_red_point_color);

    private Paint mPaint;

    /**
     * When false, onDraw returns before drawing any badge.
     */
    private boolean mShouldShow = false;

    private String mText = "99";

    public FixLastRedDotTagStrip(Context context) {
        this(context, null);
    }

    public FixLastRedDotTagStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mContext is stored first and the text size is set before the paint, because initTextSize
     * reads mContext and initPaint reads mTextSize.
     */
    public FixLastRedDotTagStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initTextSize();
        initPaint();
    }

    /**
     * In pill mode left and top are the pill's top-left corner; in dot mode top is used as the
     * circle's centre y.
     */
    public final void drawRedDot(Canvas canvas, int left, int top) {
        if (!isDotMode()) {
            mRectF.set(left, top, left + mWidth, top + mHeight);
            //background
            mPaint.setColor(mDotColor);
            canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);
            //text
            mPaint.setColor(mTextColor);
            mPaint.setTextAlign(Paint.Align.CENTER);
            //测量字符串高度
            Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
            //计算居中绘制时的y值
            int baseline = (int)((Math.abs(mPaint.ascent() + mPaint.descent())) / 2);
            baseline = (int)mRectF.centerY() + baseline;
            canvas.drawText(mText, mRectF.centerX(), baseline, mPaint);
        } else {
            mPaint.setColor(mDotColor);
            int padding = getResources().getDimensionPixelOffset(R.dimen.dp4);
            // The circle is centred on the badge's horizontal middle, with a dp4 radius.
            canvas.drawCircle(left + mWidth / 2, top, padding, mPaint);
        }
    }

    public final void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setTextSize(mTextSize);
        mPaint.setStyle(Paint.Style.FILL);
        mRect = new Rect();
        mRectF = new RectF();
    }

    public final void initTextSize() {
        // The base getter returns -1, so the dp10 default is used unless a subclass returns a
        // positive size.
        if (getRedDotTextSize() > 0) {
            mTextSize = getRedDotTextSize();
        } else {
            mTextSize = (int) (mContext.getResources().getDimension(R.dimen.dp10));
        }
    }

    public final boolean isDotMode() {
        // Dot mode needs both an empty text and the show flag; empty text with the flag off draws
        // nothing.
        return FP.isEmptyText(mText) && mShouldShow;
    }

    public int getRadius() {
        return mRadius;
    }

    public int getTopDiff() {
        return (int) (mContext.getResources().getDimension(R.dimen.dp4));
    }

    public int getRightDiff() {
        return (int) (mContext.getResources().getDimension(R.dimen.dp1));
    }

    public int getRedDotPaddingLeft() {
        return (int) (mContext.getResources().getDimension(R.dimen.dp2));
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * initialised.
     */
    public int getRedDotTextSize() {
        return -1;
    }

    public int getRedDotPaddingTop() {
        return 2;
    }

    public int getRedDotPaddingRight() {
        return (int) (mContext.getResources().getDimension(R.dimen.dp2));
    }

    public int getRedDotPaddingBottom() {
        return 2;
    }

    public void hideRedText() {
        // Invalidates only when the badge was visible, so repeated calls cost nothing.
        mText = "";
        if (mShouldShow) {
            mShouldShow = false;
            invalidate();
        }
    }

    public void setRedText(@NonNull String text) {

        // The same non-empty text already showing is a no-op. Empty text always goes through.
        if (mShouldShow && !TextUtils.isEmpty(text) && text.equals(mText)) {
            return;
        }

        mShouldShow = true;
        mText = text;
        // The badge width depends on the text, so a new layout is needed for onMeasure to resize
        // it.
        requestLayout();
        invalidate();
    }

    public void showRedDot() {
        // Clearing the text switches to dot mode.
        mText = "";
        mShouldShow = true;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!mShouldShow) {
            return;
        }

        // With no tabs nothing is drawn; otherwise the badge starts getRightDiff left of the last
        // tab's right edge and getTopDiff below its top.
        int count = tabsContainer.getChildCount();
        if (count > 0) {
            View last = tabsContainer.getChildAt(count - 1);
            KLog.debug(TAG,"onDraw"+last.getRight());
            drawRedDot(canvas, last.getRight()-getRightDiff(), last.getTop()+getTopDiff());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // mText must be non-null here.
        mPaint.getTextBounds(mText, 0, mText.length(), mRect);
        Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();

        if (isDotMode()) {
            mWidth = getResources().getDimensionPixelOffset(R.dimen.dp4);
            mHeight = getResources().getDimensionPixelOffset(R.dimen.dp4);
        } else {
            // Height is the font's full line height plus top and bottom padding; width is the text
            // bounds plus left and right padding.
            mHeight = (fontMetrics.bottom - fontMetrics.top) +
                    getRedDotPaddingTop() + getRedDotPaddingBottom();
            mWidth = mRect.width() + getRedDotPaddingLeft() + getRedDotPaddingRight();
        }
        // Widening to at least the height, with the radius at half the height, gives fully rounded
        // ends. Example: height 16 and width 10 become 16 by 16 with radius 8, a circle.
        if (mWidth < mHeight) {
            mWidth = mHeight;
        }
        mRadius = mHeight / 2;
    }

}
