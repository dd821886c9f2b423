package com.fennotec.fpsmonitor;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The overlay ball: shows the last second's frame count on a coloured shape and follows the
 * finger when dragged.
 */
public class FloatBallLayout extends FrameLayout {

	private final TextView fpsText;
	private WindowManager.LayoutParams params;
	private float downRawX, downRawY;
	private int downX, downY;

	public FloatBallLayout(Context context) {
		super(context);
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		fpsText = new TextView(context);
		fpsText.setGravity(Gravity.CENTER);
		fpsText.setTextColor(0xFF000000);
		addView(fpsText, new LayoutParams(size, size));
		setColor(R.drawable.shape_blue);
	}

	public void setParams(WindowManager.LayoutParams params) {
		this.params = params;
	}

	public void setColor(int drawableRes) {
		fpsText.setBackgroundResource(drawableRes);
	}

	public void setFps(int fps) {
		fpsText.setText(String.valueOf(fps));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (params == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downRawX = event.getRawX();
				downRawY = event.getRawY();
				downX = params.x;
				downY = params.y;
				return true;
			case MotionEvent.ACTION_MOVE:
				params.x = downX + (int) (event.getRawX() - downRawX);
				params.y = downY + (int) (event.getRawY() - downRawY);
				FloatWindowManager.getWindowManager(getContext()).updateViewLayout(this, params);
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
