package com.dornezo.hybrid.webview.fragment.view.actionbar;

/**
 * What HYWebActionBar.setup shows: the fixed title and whether the share and refresh buttons are
 * visible.
 */
public class ActionBarConfigs {
    private final String mTitle;
    private final boolean mShareBtnVisible;
    private final boolean mRefreshBtnVisible;

    public ActionBarConfigs(String title, boolean shareBtnVisible, boolean refreshBtnVisible) {
        mTitle = title;
        mShareBtnVisible = shareBtnVisible;
        mRefreshBtnVisible = refreshBtnVisible;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isShareBtnVisible() {
        return mShareBtnVisible;
    }

    public boolean isRefreshBtnVisible() {
        return mRefreshBtnVisible;
    }
}
