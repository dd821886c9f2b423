package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * Stand-in for the NewbieGuide library's overlay (com.app.hubert, not served): one page over the
 * whole content, dimmed except for its highlighted areas, each of which its options may outline,
 * with the page's layout and the hints beside the highlights. It takes every touch.
 */
public class GuideLayout extends FrameLayout {
    private static final int DIM_COLOR = 0xB3000000;

    private final GuidePage page;
    private final Controller controller;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.page = page;
        this.controller = controller;
        dimPaint.setColor(DIM_COLOR);
        setWillNotDraw(false);
        setClickable(true);
        if (page.everywhereCancelable) {
            setOnClickListener(v -> controller.next());
        }
    }

    /** The page's layout and the hints, placed in the coordinates of content, which this fills. */
    void addPageViews(ViewGroup content) {
        View pageView = null;
        if (page.layoutRes != 0) {
            pageView = LayoutInflater.from(getContext()).inflate(page.layoutRes, this, false);
            addView(pageView);
            for (int id : page.clickToNextIds) {
                View button = pageView.findViewById(id);
                if (button != null) {
                    button.setOnClickListener(v -> controller.next());
                }
            }
        }
        for (HighLight highLight : page.highLights) {
            if (highLight.options != null && highLight.options.relativeGuide != null) {
                addView(highLight.options.relativeGuide.guideView(this, content));
            }
        }
        if (pageView != null && page.layoutInflatedListener != null) {
            page.layoutInflatedListener.onLayoutInflated(pageView, controller);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        for (HighLight highLight : page.highLights) {
            path.addRoundRect(highLight.b(this), highLight.round, highLight.round, Path.Direction.CW);
        }
        canvas.drawPath(path, dimPaint);
        for (HighLight highLight : page.highLights) {
            if (highLight.options != null && highLight.options.drewListener != null) {
                highLight.options.drewListener.onHighlightDrew(canvas, highLight.b(this));
            }
        }
    }
}
