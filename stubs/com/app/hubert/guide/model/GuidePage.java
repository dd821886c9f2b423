package com.app.hubert.guide.model;

import android.graphics.RectF;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NewbieGuide library's page (com.app.hubert, not served): its highlights, its
 * layout and the ids in it that go on to the next page.
 */
public class GuidePage {
    public final List<HighLight> highLights = new ArrayList<>();
    public int layoutRes;
    public int[] clickToNextIds = new int[0];
    public boolean everywhereCancelable = true;
    public OnLayoutInflatedListener layoutInflatedListener;

    /** A new page. */
    public static GuidePage k() {
        return new GuidePage();
    }

    /** Highlights rectF (in the coordinates of the activity's content), its hint given by options. */
    public GuidePage a(RectF rectF, HighLight.Shape shape, int round, HighlightOptions options) {
        HighLight highLight = new HighLight(rectF, shape, round, options);
        if (options != null && options.relativeGuide != null) {
            options.relativeGuide.highLight = highLight;
        }
        highLights.add(highLight);
        return this;
    }

    /** Whether a touch anywhere goes on to the next page. */
    public GuidePage l(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage m(int layoutRes, int... clickToNextIds) {
        this.layoutRes = layoutRes;
        this.clickToNextIds = clickToNextIds;
        return this;
    }

    public GuidePage n(OnLayoutInflatedListener listener) {
        this.layoutInflatedListener = listener;
        return this;
    }
}
