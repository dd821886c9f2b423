/*
 * LayoutInflater that times layout inflation and records the milliseconds in the shared static map
 * inflateTimes, keyed by "R.layout." plus the resource entry name; KayzingActivity later averages
 * these lists. Only the three-argument resource overload is timed. The two-argument resource
 * overload reaches it through the base class, while the parser overloads pass straight through.
 * cloneInContext returns another instance of this class, so cloned inflaters keep timing.
 */
package com.fennotec.fpsmonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class KayZingLayoutInflater extends LayoutInflater {

	public final static String[] prefixes = {"android.widget.", "android.webkit.", "android.app."};

	/**
	 * Each list holds one sample per timed inflation of that layout, in call order.
	 */
	public static HashMap<String, ArrayList<Short>> inflateTimes = new HashMap<String, ArrayList<Short>>();

	public KayZingLayoutInflater(LayoutInflater inflater) {
		super(inflater.getContext());
	}

	public KayZingLayoutInflater(Context context) {
		super(context);
	}

	public static KayZingLayoutInflater from(LayoutInflater inflater) {
		return new KayZingLayoutInflater(inflater);
	}

	@Override
	public LayoutInflater cloneInContext(Context newContext) {
		return new KayZingLayoutInflater(newContext);

	}
	@Override
	public View inflate(int resource, ViewGroup root) {
		return super.inflate(resource, root);
	}

	@Override
	public View inflate(XmlPullParser parser, ViewGroup root) {
		return super.inflate(parser, root);
	}

	@Override
	public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
		long l = System.currentTimeMillis();
		View inflate = super.inflate(resource, root, attachToRoot);
		String name = "R.layout." + getContext().getResources().getResourceEntryName(resource);
		// The elapsed time is cast to short, so values above 32767 ms wrap; a 40 ms inflation is
		// stored as 40.
		short delta = (short) (System.currentTimeMillis() - l);
		Log.e("hook", "inflate 3 name: " + name + "  time:" + delta);
		// The first sample for a name creates its list and later samples append to it, so
		// inflating the same layout three times yields three entries.
		if (inflateTimes.containsKey(name)) {
			ArrayList<Short> shorts = inflateTimes.get(name);
			shorts.add(delta);
		}
		else {
			ArrayList<Short> shorts1 = new ArrayList<>();
			shorts1.add(delta);
			inflateTimes.put(name, shorts1);
		}
		return inflate;
	}

	@Override
	public View inflate(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
		return super.inflate(parser, root, attachToRoot);
	}

	@Override
	public View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {

		// Tries each framework package prefix in order, so a tag "TextView" resolves as
		// android.widget.TextView. A ClassNotFoundException moves on to the next prefix, and if no
		// prefix matches, the base class handles the name.
		for (String prefix : prefixes) {
			try {
				View view = createView(name, prefix, attrs);
				if (view != null) {
					return view;
				}
			} catch (ClassNotFoundException e) {
				// In this case we want to let the base class take a crack
				// at it.
			}
		}

		return super.onCreateView(name, attrs);
	}
}
