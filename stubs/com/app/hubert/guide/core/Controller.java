package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

/**
 * Stand-in for the NewbieGuide library's controller (com.app.hubert, not served): shows a guide's
 * pages one at a time over the activity's content and removes the guide. The shows of each label
 * are counted in the app's preferences.
 */
public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private GuideLayout current;
    private int currentIndex = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        if (builder.activity == null || builder.pages.isEmpty()) {
            return;
        }
        SharedPreferences prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int shown = prefs.getInt(builder.label, 0);
        if (!builder.alwaysShow && shown >= builder.showCounts) {
            return;
        }
        prefs.edit().putInt(builder.label, shown + 1).apply();
        p(0);
        if (builder.guideChangedListener != null) {
            builder.guideChangedListener.onShowed(this);
        }
    }

    /** Shows the page at index in place of the current one. */
    public void p(int index) {
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        if (current != null) {
            content.removeView(current);
        }
        currentIndex = index;
        current = new GuideLayout(builder.activity, builder.pages.get(index), this);
        content.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        current.addPageViews(content);
        if (builder.pageChangedListener != null) {
            builder.pageChangedListener.onPageChanged(index);
        }
    }

    /** Removes the guide. */
    public void k() {
        if (current == null) {
            return;
        }
        ((ViewGroup) current.getParent()).removeView(current);
        current = null;
        if (builder.guideChangedListener != null) {
            builder.guideChangedListener.onRemoved(this);
        }
    }

    /** The next page, or the end of the guide after the last one. */
    void next() {
        if (currentIndex + 1 < builder.pages.size()) {
            p(currentIndex + 1);
        } else {
            k();
        }
    }
}
