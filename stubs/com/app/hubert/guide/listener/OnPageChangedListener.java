package com.app.hubert.guide.listener;

/** Stand-in for the NewbieGuide library's listener (com.app.hubert, not served): the page now shown. */
public interface OnPageChangedListener {
    void onPageChanged(int page);
}
