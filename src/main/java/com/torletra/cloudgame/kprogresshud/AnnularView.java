/*
 * Draws a fixed 40dp ring showing progress out of max: a white arc from the top going clockwise
 * for the done part, and a grey arc for the rest. Every constructor builds the paints once, the
 * arc rectangle follows the view size, and onDraw recomputes the sweep from the progress and max
 * fields.
 */
package com.torletra.cloudgame.kprogresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torletra.cloudgame.ui.R;

/** Annular determinate progress view. */
class AnnularView extends View implements Determinate {

    public Paint progressPaint;
    public Paint backgroundPaint;
    public int progress = 0;
    public int max = 100;

    public RectF arcBounds;

    /**
     * Create a {@code AnnularView} for the given context.
     *
     * @param context context for view
     */
    public AnnularView(Context context) {
        super(context);
        initPaints(context);
    }

    public AnnularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public AnnularView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    @Override
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Initialize the paint objects.
     */
    public final void initPaints(Context context) {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        // The stroke straddles the arc path, so the 4dp inset set in onSizeChanged keeps the 3dp
        // ring inside the view.
        progressPaint.setStrokeWidth(Helper.dpToPx(3, getContext()));
        progressPaint.setColor(Color.WHITE);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(Helper.dpToPx(3, getContext()));
        backgroundPaint.setColor(context.getResources().getColor(R.color.kprogresshud_grey_color));
        arcBounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: progress 25 and max 100 give 90 degrees. Starting at 270, the top, the white
        // arc sweeps 90 degrees clockwise and the grey arc covers the remaining 270.
        float angle = progress * 360.0F / max;
        canvas.drawArc(arcBounds, 270, angle, false, progressPaint);
        canvas.drawArc(arcBounds, 270 + angle, 360 - angle, false, backgroundPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measure specs are ignored, so the view is always a 40dp square.
        int size = Helper.dpToPx(40, getContext());
        setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int padding = Helper.dpToPx(4, getContext());
        arcBounds.set(padding, padding, w - padding, h - padding);
    }
}
