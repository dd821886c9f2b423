/*
 * Holds what an ISurface's start needs: output width and height, two renderers, and a context kept
 * through a weak reference so the config does not keep it alive.
 */
package com.selranor.capture.api.surface;

import android.content.Context;

import java.lang.ref.WeakReference;

import gl.GlRenderer;

/**
 * 表面源配置内容
 */

public class SurfaceConfig {
    public WeakReference<Context> weakContext;

    public int width;
    public int height;

    public GlRenderer drawExt;
    public GlRenderer draw2d;

    public SurfaceConfig(Context context, int width, int height, GlRenderer drawExt, GlRenderer draw2d) {
        this.weakContext = new WeakReference<>(context);
        this.width = width;
        this.height = height;
        this.drawExt = drawExt;
        this.draw2d = draw2d;
    }
}
