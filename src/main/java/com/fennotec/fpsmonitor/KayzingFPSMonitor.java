package com.fennotec.fpsmonitor;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.view.Choreographer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts the frames drawn each second on the main thread. A frame that comes later than
 * STALL_MS has the main thread's stack sampled while it waits; a second with stalls is saved as
 * a report (fps, total stall time, the stacks) through FileManager, and the overlay ball shows
 * each second's fps when overlays are allowed. A stall is counted in the second its frame ends.
 */
public class KayzingFPSMonitor {

	private static final long FRAME_NS = 16_666_667L;
	private static final long STALL_MS = 80;

	private static boolean started;
	private static boolean overlay;
	private static Handler sampler;
	private static long lastFrameNs;
	private static long secondStartNs;
	private static int frames;
	private static long stallMs;
	private static final StringBuilder stacks = new StringBuilder();

	private static final Runnable SAMPLE = new Runnable() {
		@Override
		public void run() {
			StringBuilder trace = new StringBuilder();
			for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
				trace.append("\tat ").append(element).append('\n');
			}
			synchronized (stacks) {
				stacks.append(trace).append('\n');
			}
		}
	};

	private static final Choreographer.FrameCallback FRAME = new Choreographer.FrameCallback() {
		@Override
		public void doFrame(long frameTimeNanos) {
			sampler.removeCallbacks(SAMPLE);
			if (lastFrameNs != 0 && frameTimeNanos - lastFrameNs > 2 * FRAME_NS) {
				stallMs += (frameTimeNanos - lastFrameNs - FRAME_NS) / 1_000_000;
			}
			frames++;
			if (secondStartNs == 0) {
				secondStartNs = frameTimeNanos;
			} else if (frameTimeNanos - secondStartNs >= 1_000_000_000L) {
				endSecond((int) Math.round(frames * 1e9 / (frameTimeNanos - secondStartNs)));
				secondStartNs = frameTimeNanos;
			}
			lastFrameNs = frameTimeNanos;
			sampler.postDelayed(SAMPLE, STALL_MS);
			Choreographer.getInstance().postFrameCallback(this);
		}
	};

	public static boolean isStarted() {
		return started;
	}

	public static void start(Application application) {
		if (started) {
			return;
		}
		started = true;
		FileManager.getInstance().init(application);
		overlay = Settings.canDrawOverlays(application);
		if (overlay) {
			FloatWindowManager.show(application);
		}
		HandlerThread thread = new HandlerThread("fps-sampler");
		thread.start();
		sampler = new Handler(thread.getLooper());
		Choreographer.getInstance().postFrameCallback(FRAME);
	}

	private static void endSecond(int fps) {
		if (overlay) {
			FloatWindowManager.updateFps(fps);
		}
		String trace;
		synchronized (stacks) {
			trace = stacks.toString();
			stacks.setLength(0);
		}
		if (stallMs > 0) {
			String name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".txt";
			FileManager.getInstance().save(name, "fps: " + fps + "\ntotal time:" + stallMs + "ms\n" + trace);
		}
		frames = 0;
		stallMs = 0;
	}
}
