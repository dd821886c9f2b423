/*
 * Spins a spinner image in 30-degree steps, twelve steps per turn. Attaching to a window starts a
 * self-reposting task that advances the angle and invalidates. onDraw rotates the canvas by that
 * angle, and detaching clears the flag so the task stops reposting.
 */
package com.torletra.cloudgame.kprogresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torletra.cloudgame.ui.R;

/**
 * <br>
 *     加载时转圈的图
 * </br>
 */
class SpinView extends ImageView implements Indeterminate {

	private boolean spinning;

	private float rotation;

	private int frameDelay;

	private Runnable spinTask;

	public SpinView(Context context) {
		super(context);
		initView();
	}

	public SpinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setImageResource(R.drawable.kprogresshud_spinner);
		// In integer maths 1000 / 12 is 83 ms between steps.
		frameDelay = 1000 / 12;
		spinTask = new Runnable() {
			@Override
			public void run() {
                rotation += 360/12;
				// Keeps the angle between 0 and 330: 330 + 30 = 360 wraps back to 0.
				rotation = rotation < 360 ? rotation: rotation - 360;

				invalidate();
				if (spinning) {
					postDelayed(spinTask, frameDelay);
				}
			}
		};
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		spinning = true;
        post(spinTask);
	}

    @Override
	protected void onDetachedFromWindow() {
		spinning = false;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
	}

	@Override
	public void setAnimationSpeed(float scale) {
		// Divides the 83 ms base by the scale: a scale of 2 gives 41.5, truncated to 41 ms.
		frameDelay = (int) (1000 / 12 / scale);
	}

}
