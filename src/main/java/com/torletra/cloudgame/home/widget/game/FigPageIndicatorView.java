package com.torletra.cloudgame.home.widget.game;

import android.content.Context;
import android.util.AttributeSet;

import com.torletra.cloudgame.home.banner.FigResourceBannerIndicatorView;

/**
 * Page dots under the game banner pager; drawn like the resource banner's, from the same
 * FigPageIndicatorView attributes.
 */
public class FigPageIndicatorView extends FigResourceBannerIndicatorView {

    public FigPageIndicatorView(Context context) {
        super(context);
    }

    public FigPageIndicatorView(Context context, AttributeSet set) {
        super(context, set);
    }

    public FigPageIndicatorView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }
}
