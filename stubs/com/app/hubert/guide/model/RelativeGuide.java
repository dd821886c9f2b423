package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the NewbieGuide library's hint (com.app.hubert, not served): a layout placed beside
 * its highlight on the side gravity names, padding away from it. offsetMargin lets a subclass move it.
 */
public class RelativeGuide {
    /** The hint's place in its overlay: margins left (a), top (b), right (c), bottom (d) and gravity (e). */
    public static class MarginInfo {
        public int a;
        public int b;
        public int c;
        public int d;
        public int e = Gravity.TOP | Gravity.START;
    }

    protected HighLight highLight;
    protected final int layout;
    protected final int gravity;
    protected final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
    }

    /** The hint's view for overlay, with its margins worked out in the coordinates of content. */
    public View guideView(ViewGroup overlay, ViewGroup content) {
        View view = LayoutInflater.from(overlay.getContext()).inflate(layout, overlay, false);
        RectF rectF = highLight.b(content);
        MarginInfo info = new MarginInfo();
        switch (gravity) {
            case Gravity.TOP:
                info.e = Gravity.BOTTOM | Gravity.START;
                info.a = (int) rectF.left;
                info.d = (int) (content.getHeight() - rectF.top + padding);
                break;
            case Gravity.LEFT:
                info.e = Gravity.TOP | Gravity.END;
                info.b = (int) rectF.top;
                info.c = (int) (content.getWidth() - rectF.left + padding);
                break;
            case Gravity.RIGHT:
                info.a = (int) (rectF.right + padding);
                info.b = (int) rectF.top;
                break;
            default:
                info.a = (int) rectF.left;
                info.b = (int) (rectF.bottom + padding);
                break;
        }
        offsetMargin(info, content, view);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = info.e;
        params.setMargins(info.a, info.b, info.c, info.d);
        view.setLayoutParams(params);
        return view;
    }
}
