/*
 * Holds auto-refresh settings for list screens as public fields with getters. Only
 * setRefreshOnStart returns the builder for chaining. Unset fields keep Java defaults: 0, false or
 * null. DEFAULT_INTERVAL_MILLIS equals 120000 ms.
 */
package com.dornezo.kkk.listframe;

import android.view.View;

import com.dornezo.kkk.listframe.feature.AutoRefreshFeature;

import java.util.concurrent.TimeUnit;

public class AutoRefreshConfigBuilder {
	/**
	 * 默认刷新间隔, 2分钟
	 */
	public static final long DEFAULT_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(2);

	/**
	 * Starts at 0; DEFAULT_INTERVAL_MILLIS is not applied here, so any caller that wants it must
	 * assign it.
	 */
	public long mIntervalMillis;

	public long mDelayMillis;

	public boolean mPauseWhenHidden;

	public boolean mRefreshOnStart;

	public boolean mRefreshOnVisible;//首次列表展示TAB显示后是否刷新数据

	public boolean mRefreshOnFocus;

	public boolean mRefreshOnNetwork;

	/**
	 * Null unless assigned; getAnchorView returns it as is.
	 */
	public View mAnchorView;

	public boolean mAutoLoadEnabled;

	public boolean mShowProgress;

	/**
	 * Null unless assigned; getAutoRefreshListener returns it unchanged.
	 */
	public AutoRefreshFeature.AutoRefreshListener mAutoRefreshListener;

	public AutoRefreshFeature.AutoRefreshListener getAutoRefreshListener(){
		return mAutoRefreshListener;
	}

	public long getDelayMillis() {
		return mDelayMillis;
	}

	public View getAnchorView() {
		return mAnchorView;
	}

	public long getIntervalMillis() {
		return mIntervalMillis;
	}

	public boolean isShowProgress() {
		return mShowProgress;
	}

	public boolean isPauseWhenHidden() {
		return mPauseWhenHidden;
	}

	public boolean isRefreshOnStart() {
		return mRefreshOnStart;
	}

	public boolean isRefreshOnFocus() {
		return mRefreshOnFocus;
	}

	public boolean isAutoLoadEnabled() {
		return mAutoLoadEnabled;
	}

	public boolean isRefreshOnNetwork() {
		return mRefreshOnNetwork;
	}

	public boolean isRefreshOnVisible() {
		return mRefreshOnVisible;
	}

	/**
	 * 首次TAB数据展示时，并且列表为当前首个展示的列表时，是否自动刷新数据，默认不自动刷新数据，而是由用户手动拖动刷新
	 */
	public AutoRefreshConfigBuilder setRefreshOnStart(boolean refreshOnStart) {
		mRefreshOnStart = refreshOnStart;
		// Returns this so further settings can be chained on the same builder.
		return this;
	}
}
