/*
 * Places each carousel item by its signed distance from the centre, given as fraction. Items are
 * drawn toward the centre, sunk in Z by that distance, dimmed through the view tagged
 * fig_carousel_grey, and shrunk once they are 0.8 or more away.
 */
package com.torletra.cloudgame.home.widget.game;

import android.view.View;

import com.duowan.ark.util.KLog;

public class Transformer implements GalleryLayoutManager.ItemTransformer {
    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        KLog.debug("Transformer", "fraction:" + fraction);
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setTranslationZ(-Math.abs(fraction));
        // While |fraction| is at most 1 the divisor is 2, so the shift is -fraction*width/2. With
        // width 100 and fraction 1 this gives -50; fraction 2 gives about -109.
        item.setTranslationX(-fraction * item.getWidth() + item.getWidth() / (1.8f + 0.2f * Math.max(Math.abs(fraction), 1)) * fraction);
        View grey = item.findViewWithTag("fig_carousel_grey");
        if (Math.abs(fraction) < 0.8f) {
            item.setScaleX(1.0f);
            item.setScaleY(1.0f);
            if (Math.abs(fraction) < 0.5F) {
                grey.setAlpha(0);
            } else {
                grey.setAlpha(0.9f);
            }
        } else {
            grey.setAlpha((Math.abs(fraction) - 0.8f) * 3 + 0.9f);
            // Scale falls from 1 at 0.8 to about 0.857 at 1.5, and stays there beyond 1.5.
            float scale = 1 + (Math.min(1.5f, Math.abs(fraction)) - 0.8f) * (-0.2f / 0.98f);
            item.setScaleX(scale);
            item.setScaleY(scale);
        }
    }
}
