package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NewbieGuide library's guide builder (com.app.hubert, not served): the pages, the
 * label under which the guide's shows are counted, and its listeners.
 */
public class Builder {
    final Activity activity;
    final List<GuidePage> pages = new ArrayList<>();
    String label;
    int showCounts = 1;
    boolean alwaysShow;
    OnGuideChangedListener guideChangedListener;
    OnPageChangedListener pageChangedListener;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** Adds a page. */
    public Builder a(GuidePage page) {
        pages.add(page);
        return this;
    }

    /** Shows the guide whatever its count of shows. */
    public Builder b(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    /** The label the guide's shows are counted under. */
    public Builder d(String label) {
        this.label = label;
        return this;
    }

    public Builder e(OnGuideChangedListener listener) {
        this.guideChangedListener = listener;
        return this;
    }

    public Builder f(OnPageChangedListener listener) {
        this.pageChangedListener = listener;
        return this;
    }

    /** How many times the guide is shown under its label. */
    public Builder g(int showCounts) {
        this.showCounts = showCounts;
        return this;
    }

    /** Shows the guide's first page, unless it was shown as often as its count allows. */
    public Controller h() {
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
