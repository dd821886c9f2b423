/*
 * Draws a determinate progress pie: a white wedge that grows clockwise from the top in proportion
 * to progress over max, inside a white ring. Each constructor creates the paints and the wedge
 * bounds, onSizeChanged sizes the bounds, and setProgress triggers the redraw that onDraw
 * performs.
 */
package com.torletra.cloudgame.kprogresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * <br>
 *     饼状进度条
 * </br>
 */
class PieView extends View implements Determinate {
	private Paint fillPaint;
	private Paint strokePaint;

	/**
	 * Wedge rectangle inset 4dp from each edge; it stays empty until onSizeChanged fills it.
	 */
	private RectF pieBounds;

	private int max = 100;
	private int progress = 0;

	public PieView(Context context) {
		super(context);
		initPaints();
	}

	public PieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public PieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setStrokeWidth(Helper.dpToPx(0.1f, getContext()));
		fillPaint.setColor(0xFFFFFFFF);
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(Helper.dpToPx(2, getContext()));
		strokePaint.setColor(0xFFFFFFFF);
		pieBounds = new RectF();
	}

	/**
	 * 设置最大值，默认值是100
	 */
	@Override
	public void setMax(int max) {
		// Only stored; the new max shows at the next redraw, such as the one after setProgress.
		this.max = max;
	}

	/**
	 * 设置当前进度，重绘扇形
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Float maths keeps fractions: progress 25 of max 100 gives 25 * 360 / 100 = 90 degrees of
		// sweep.
		float percent = progress * 360f / max;

		// Starts at 270 degrees, the top of the view, and sweeps clockwise; useCenter true closes
		// the arc into a wedge.
		canvas.drawArc(pieBounds, 270, percent, true, fillPaint);
		int width = Helper.dpToPx(4, getContext());
		// The ring's radius is half the width minus the same 4dp inset that the wedge bounds use.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - width, strokePaint);
	}

    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the measure specs and always takes a 40dp square.
		int size = Helper.dpToPx(40, getContext());
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
		int width = Helper.dpToPx(4, getContext());
		pieBounds.set(width, width, w - width, h - width);
    }

}
