/*
 * A text view that always reports itself as focused and ignores focus-loss events, so a marquee
 * keeps scrolling even when another view takes focus or the window loses focus.
 */
package com.torletra.cloudgame.gamingroom.impl.gamedesc;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class FigGamingMarqueeTextView extends AppCompatTextView {
    public FigGamingMarqueeTextView(Context context) {
        super(context);
    }

    //必须重写，为了保证一直获取焦点
    @Override
    public boolean isFocused() {
        return true;
    }

    public FigGamingMarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FigGamingMarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Losses never reach the superclass, so it cannot stop the marquee; gains pass through
        // normally.
        if (!focused) {
            return;
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);//移动跑马灯的处理方法
    }

    //防止跑马灯的漂移，和上面的是分开的
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Same rule for window focus: only gains are forwarded to the superclass.
        if (!hasWindowFocus) {
            return;
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

}
