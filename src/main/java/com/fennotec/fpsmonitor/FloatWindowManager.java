/*
 * Shows, recolours and hides a single overlay window that holds a FloatBallLayout. show must run
 * before hide, setColorScheme or updateFps, because those use the static floatBall that show
 * creates. The WindowManager is looked up once and cached in a static field, and attached records
 * that addView has run.
 */
package com.fennotec.fpsmonitor;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class FloatWindowManager {

	public static WindowManager windowManager;
	public static FloatBallLayout floatBall;
	public static LayoutParams layoutParams;

	public static void show(Context context) {
		layoutParams = new LayoutParams();
		WindowManager windowManager = getWindowManager(context);
		floatBall = new FloatBallLayout(context);
		// Apps targeting Android O or later must use TYPE_APPLICATION_OVERLAY; TYPE_SYSTEM_ALERT
		// is kept for older API levels.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
		}
		layoutParams.format = PixelFormat.RGBA_8888;
		// FLAG_NOT_FOCUSABLE keeps key input going to the app window underneath the ball.
		layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.START | Gravity.TOP;

		DisplayMetrics dm = new DisplayMetrics();

		windowManager.getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;

		int screenHeight = dm.heightPixels;
		// The origin is top-left (gravity START|TOP), so setting x and y to the full screen size
		// asks for the bottom-right corner.
		layoutParams.x = screenWidth;
		layoutParams.y = screenHeight;
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		floatBall.setParams(layoutParams);
		windowManager.addView(floatBall, layoutParams);
		attached = true;
	}

	public static WindowManager getWindowManager(Context context) {
		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}

	public static boolean attached;
	public static void hide() {
		// The view is removed only when show has run and the view is still attached, so a second
		// hide call does nothing.
		boolean attached1 = floatBall.isAttachedToWindow();
		if (attached && attached1) {
			if (windowManager != null) {
				windowManager.removeView(floatBall);
			}
		}
	}

	public static void setColorScheme(COLOR color) {
		switch (color) {
			case RED: {
				floatBall.setColor(R.drawable.shape_red);
				break;
			}
			case GREEN: {
				floatBall.setColor(R.drawable.shape_green);
				break;
			}
			case YELLOW: {
				floatBall.setColor(R.drawable.shape_yellow);
				break;
			}
			case BlUE: {
				floatBall.setColor(R.drawable.shape_blue);
				break;
			}
		}
	}

	/**
	 * Maps fps to a colour band before passing the number to the ball: for example, 60 gives blue,
	 * 30 green, 25 yellow and 19 red.
	 */
	public static void updateFps(int fps) {
		if (fps >= 55) {
			setColorScheme(COLOR.BlUE);
		}
		else if (fps >= 30) {
			setColorScheme(COLOR.GREEN);
		}
		else if (fps >= 20) {
			setColorScheme(COLOR.YELLOW);
		}
		else {
			setColorScheme(COLOR.RED);
		}
		floatBall.setFps(fps);
	}

	public enum COLOR {
		BlUE,GREEN,YELLOW,RED
	}
}
