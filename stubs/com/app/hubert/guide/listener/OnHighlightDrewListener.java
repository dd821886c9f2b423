package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

/** Stand-in for the NewbieGuide library's listener (com.app.hubert, not served): draws over a highlight. */
public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
