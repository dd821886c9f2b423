package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/** Stand-in for the NewbieGuide library's highlight (com.app.hubert, not served): an area left undimmed. */
public class HighLight {
    public enum Shape {
        ROUND_RECTANGLE
    }

    public final RectF rectF;
    public final Shape shape;
    public final int round;
    public final HighlightOptions options;

    public HighLight(RectF rectF, Shape shape, int round, HighlightOptions options) {
        this.rectF = rectF;
        this.shape = shape;
        this.round = round;
        this.options = options;
    }

    /** The area in the coordinates of the guide's overlay, which fills the activity's content. */
    public RectF b(View view) {
        return rectF;
    }
}
