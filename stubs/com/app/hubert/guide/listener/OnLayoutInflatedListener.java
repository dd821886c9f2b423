package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

/**
 * Stand-in for the NewbieGuide library's listener (com.app.hubert, not served): a page's layout is
 * in its overlay, with the hints beside its highlights.
 */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
