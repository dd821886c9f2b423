/*
 * One activity serves four screens, chosen by the int TYPE extra, which defaults to TYPE_LIST. The
 * list screen loads saved files off the main thread with GetFileTask and opens a new instance in
 * TYPE_DETAIL, passing a file's content in the DATA extra. Its view button opens
 * TYPE_VIEW_INFLATE, which ranks the layout timings collected in
 * KayZingLayoutInflater.inflateTimes. TYPE_PERMISSION opens the overlay permission settings and
 * offers a start button. Leaving the list or permission screen starts KayzingFPSMonitor if it is
 * not already running.
 */
package com.fennotec.fpsmonitor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KayzingActivity extends Activity {

	/**
	 * Values of the TYPE extra, each selecting the screen that onCreate builds.
	 */
	public static final int TYPE_LIST = 1;
	public static final int TYPE_DETAIL = 2;
	public static final int TYPE_PERMISSION = 3;
	public static final int TYPE_VIEW_INFLATE = 4;
	public static final String DATA = "data";
	public static final String TYPE = "type";
	/**
	 * Holds the TYPE extra for this instance; onDestroy reads it again.
	 */
	private int isDetail;
	private ListView lv_main;
	private final int REQUEST_CODE = 1;

	public static ListView getListView(KayzingActivity activity) {
		return activity.lv_main;
	}

	public final void requestOverlayPermission() {
		// The package: URI opens the overlay setting for this app.
		Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
		intent.setData(Uri.parse(String.format("package:%s", getPackageName())));
		startActivityForResult(intent, REQUEST_CODE);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isDetail = getIntent().getIntExtra(TYPE, TYPE_LIST);
		// All screens share activity_detail; each case below shows or hides the bottom bar, list
		// and text view it needs.
		setContentView(R.layout.activity_detail);
		android.widget.Button detailButton = findViewById(R.id.button);
		android.widget.Button viewButton = findViewById(R.id.view);
		View bottom_linear = findViewById(R.id.bottom_linear);
		TextView detail_text_view = findViewById(R.id.tv_main);
		ImageView info = findViewById(R.id.info);
		lv_main = findViewById(R.id.lv_main);
		// The button starts as delete; only the permission screen relabels it start.
		detailButton.setText("delete");
		switch (isDetail) {
			case TYPE_LIST: {
				bottom_linear.setVisibility(View.VISIBLE);
				detail_text_view.setVisibility(View.GONE);
				lv_main.setVisibility(View.VISIBLE);
				new GetFileTask().execute();
				viewButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(KayzingActivity.this, KayzingActivity.class);
						intent.putExtra(TYPE, TYPE_VIEW_INFLATE);
						startActivity(intent);
					}
				});
				detailButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// After every file is deleted, a fresh task reloads the list, since an
						// AsyncTask instance can run only once.
						FileManager.getInstance().deleteAll();
						new GetFileTask().execute();
					}
				});
				info.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Toggles between the info text and the list, swapping the icon to match.
						if (detail_text_view.getVisibility() == View.GONE) {
							detail_text_view.setVisibility(View.VISIBLE);
							detail_text_view.setText("版本：1.4.4\ngithub：https://repo.example/fps-monitor\n"
									+ "说明：因为需要统计卡顿总耗时，所以有些卡顿从前一秒开始到后一秒结束的会被统计到下一秒");
							info.setImageResource(R.drawable.info_pressed);
							KayzingActivity.getListView(KayzingActivity.this).setVisibility(View.GONE);
						}
						else {
							detail_text_view.setVisibility(View.GONE);
							info.setImageResource(R.drawable.info);
							KayzingActivity.getListView(KayzingActivity.this).setVisibility(View.VISIBLE);
						}
					}
				});
				break;
			}
			case TYPE_DETAIL: {
				bottom_linear.setVisibility(View.GONE);
				String data = getIntent().getStringExtra(DATA);
				final String packageName = getPackageName();
				lv_main.setVisibility(View.GONE);
				detail_text_view.setVisibility(View.VISIBLE);
				SpannableStringBuilder spanableInfo =new SpannableStringBuilder();
				spanableInfo.append(data);
				// Each match is spanned, and the search resumes one past the match's start because
				// index++ runs after the found index. For example, with the package name at 10 and
				// 80, both get spans, then indexOf returns -1 and the loop ends.
				for (int index = 0; ; index++) {
					index = data.indexOf(packageName, index);
					if (index >= 0) {
						// The span is used only for its colours; its onClick is empty.
						CustomClickableSpan clickableSpan = new CustomClickableSpan(Color.BLUE, Color.WHITE, false) {
							@Override
							public void onClick(View v) {
							}
						};
						spanableInfo.setSpan(clickableSpan,
							index, index + packageName.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else
						break;
				}
				String ss4 = "total time:";
				// Same scan for the "total time:" label, coloured red.
				for (int index = 0; ; index++) {
					index = data.indexOf(ss4, index);
					if (index >= 0) {
						CustomClickableSpan clickableSpan = new CustomClickableSpan(Color.RED, Color.WHITE, false) {
							@Override
							public void onClick(View v) {
							}
						};
						spanableInfo.setSpan(clickableSpan,
							index, index + ss4.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else
						break;
				}
				detail_text_view.setText(spanableInfo);
				break;
			}
			case TYPE_VIEW_INFLATE: {
				bottom_linear.setVisibility(View.GONE);
				lv_main.setVisibility(View.GONE);
				detail_text_view.setVisibility(View.VISIBLE);
				SpannableStringBuilder ssb2 = new SpannableStringBuilder();
				// The pattern "#.00" always shows two decimals and drops a leading zero, so 7.5
				// becomes 7.50 and 0.5 becomes .50.
				NumberFormat format = new DecimalFormat("#.00");
				ArrayList<InflateBean> sortList = new ArrayList<InflateBean>();
				ssb2.append("average↓(ms)\t-  times\t- resName\n");
				for (Map.Entry<String, ArrayList<Short>> entry : KayZingLayoutInflater.inflateTimes.entrySet()) {
					String resName = entry.getKey();
					int count = 0;
					int time = 0;
					for (int i : entry.getValue()) {
						time += i;
						count++;
					}
					// The average is the sum over the count; samples 12, 8 and 16 give 36/3 =
					// 12.00. KayZingLayoutInflater creates each list holding one sample.
					double d = time * 1.0 / count;
					String formatBigDecimal = format.format(d);
					InflateBean inflateBean = new InflateBean(d, formatBigDecimal + "\t - " + count + "\t - " + resName + "\n");
					if (sortList.size() == 0) {
						sortList.add(inflateBean);
					}
					else {
						// keep the list sorted by average time, largest first
						int i = 0;
						// Inserts before the first entry with a smaller average, so equal averages
						// keep arrival order: averages [30, 12] plus a new 20 give [30, 20, 12].
						// If no smaller entry exists, the loop ends with i equal to the size and
						// the bean goes last.
						for (; i < sortList.size(); i++) {
							if (sortList.get(i).averageTime < d) {
								sortList.add(i, inflateBean);
								break;
							}
						}
						if (i == sortList.size()) {
							sortList.add(sortList.size(), inflateBean);
						}
					}
				}

				for (InflateBean bean : sortList) {
					// Averages under 10 ms are appended plain, 10 to under 25 ms in the #ffc000
					// font colour, and 25 ms or more in #ff0000. fromHtml treats the text's
					// newline as whitespace, so a newline is appended after each coloured line.
					if (bean.averageTime < 25) {
						if (bean.averageTime < 10) {
							ssb2.append(bean.text);
						}
						else {
							ssb2.append(Html.fromHtml("<font color='#ffc000'>" + bean.text + "</font>"));
							ssb2.append("\n");
						}
					}
					else {
						ssb2.append(Html.fromHtml("<font color='#ff0000'>" + bean.text + "</font>"));
						ssb2.append("\n");
					}
				}
				detail_text_view.setText(ssb2);
				break;
			}
			case TYPE_PERMISSION: {
				// The permission screen hides the info icon and opens the system overlay page at
				// once; start then launches the monitor and closes this screen.
				info.setVisibility(View.GONE);
				requestOverlayPermission();
				detailButton.setText("start");
				detailButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						KayzingFPSMonitor.start(getApplication());
						KayzingActivity.this.finish();
					}
				});
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the list and permission screens start the monitor on exit, and the isStarted check
		// skips a second start when the button already ran it.
		if (isDetail == TYPE_PERMISSION || isDetail == TYPE_LIST) {
			if (!KayzingFPSMonitor.isStarted()) {
				KayzingFPSMonitor.start(getApplication());
			}
		}
	}

	/**
	 * Pairs a file's name with its full text content.
	 */
	public static class Info {
		public String content;
		public String name;
		public Info(String name, String content) {
			this.name = name;
			this.content = content;
		}
	}

	public class GetFileTask extends AsyncTask<Void, Integer, List<Info>> {

		/**
		 * Reads each file whole into one string using the platform default charset; a file that
		 * fails to open or read is logged and skipped.
		 */
		@Override
		public List<Info> doInBackground(Void... params) {
			File[] files = FileManager.getInstance().listFiles();
			List<Info> list = new ArrayList<Info>();
			for (File file : files) {
				FileInputStream is;
				try {
					is = new FileInputStream(file);
					int length = (int) file.length();
					byte[] data = new byte[length];
					is.read(data);
					list.add(new Info(file.getName(), new String(data, 0, length)));
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return list;
		}

		/**
		 * Runs on the main thread and lists names only; a click finds the matching Info by
		 * position, since both lists share the same order.
		 */
		@Override
		public void onPostExecute(final List<Info> infos) {
			List<String> infos1 = new ArrayList<String>();
			for (Info i : infos) {
				infos1.add(i.name);
			}
			ArrayAdapter<String> arrayAdapter =new ArrayAdapter<String>(KayzingActivity.this, android.R.layout.simple_expandable_list_item_1, infos1);
			getListView(KayzingActivity.this).setAdapter(arrayAdapter);
			getListView(KayzingActivity.this).setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(KayzingActivity.this, KayzingActivity.class);
					intent.putExtra(DATA, infos.get(position).content);
					intent.putExtra(TYPE, TYPE_DETAIL);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * One row of the inflate report: its average, used for sorting and colouring, and its
	 * preformatted line.
	 */
	public static class InflateBean {
		public double averageTime;
		public String text;
		public InflateBean(double averageTime, String text) {
			this.averageTime = averageTime;
			this.text = text;
		}
	}
}
