/*
 * Draws a 100x20dp pill-shaped bar: a white outline inset 2dp and a white fill inset 5dp, whose
 * right edge grows with progress over max. onSizeChanged sets the outline rectangle, while onDraw
 * recomputes the fill rectangle on every draw.
 */
package com.torletra.cloudgame.kprogresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Bar determinate progress view. */
class BarView extends View implements Determinate {

    public Paint borderPaint;
    public Paint fillPaint;
    public float padding;
    public RectF bounds;
    public RectF progressRect;
    public int progress = 0;
    public int max = 100;

    public BarView(Context context) {
        super(context);
        initPaints();
    }

    public BarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Initialize the paint objects.
     */
    public final void initPaints() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Helper.dpToPx(2, getContext()));
        borderPaint.setColor(Color.WHITE);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        padding = Helper.dpToPx(5, getContext());
        // Width and height are still 0 here, so this is only a starting value that onDraw
        // replaces.
        progressRect = new RectF(padding, padding, (getWidth() - padding) * progress / max, getHeight() - padding);
        bounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 200px, padding 10, progress 50 and max 100 give a right edge of (200 -
        // 10) * 50 / 100 = 95. Because padding is a float, the product is not truncated.
        progressRect.set(padding, padding, (getWidth() - padding) * progress / max, getHeight() - padding);
        // A corner radius of half the height gives semicircular ends.
        canvas.drawRoundRect(bounds, bounds.height() / 2, bounds.height() / 2, borderPaint);
        canvas.drawRoundRect(progressRect, progressRect.height() / 2, progressRect.height() / 2, fillPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs and always asks for 100 by 20 dp.
        setMeasuredDimension(Helper.dpToPx(100, getContext()), Helper.dpToPx(20, getContext()));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This 2dp local shadows the 5dp field, so the outline sits outside the fill.
        int padding = Helper.dpToPx(2, getContext());
        bounds.set(padding, padding, w - padding, h - padding);
    }
}
