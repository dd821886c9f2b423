/*
 * An AnimationDrawable that carries a GIF decoder, the current frame bitmap, a finished flag and a
 * fixed size. The static accessors read and write those fields on the given drawable, and the size
 * fields drive both the minimum and the intrinsic dimensions.
 */
package com.duowan.ark.ui.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;

public class GifAnimationDrawable extends AnimationDrawable {

    public GifDecoder decoder;

    public Bitmap currentFrame;

    /**
     * Both stay 0 until assigned, so the drawable reports a zero size.
     */
    public int width;
    public int height;
    public boolean finished;

    public static GifDecoder getDecoder(GifAnimationDrawable drawable) {
        return drawable.decoder;
    }

    public static Bitmap getCurrentFrame(GifAnimationDrawable drawable) {
        return drawable.currentFrame;
    }

    public static void setFinished(GifAnimationDrawable drawable, boolean finished) {
        drawable.finished = finished;
    }

    public static void setDecoder(GifAnimationDrawable drawable, GifDecoder decoder) {
        drawable.decoder = decoder;
    }

    public static void setCurrentFrame(GifAnimationDrawable drawable, Bitmap currentFrame) {
        drawable.currentFrame = currentFrame;
    }

    @Override
    public void start() {
        super.start();
        // Also marks the drawable visible, with restart set.
        setVisible(true, true);
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

}
