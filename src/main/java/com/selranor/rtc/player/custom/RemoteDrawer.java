/*
 * YUV420 drawer that limits the GL viewport to mPutRect before drawing. It draws nothing until a
 * put rectangle is set.
 */
package com.selranor.rtc.player.custom;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.selranor.sdk.capture.draw.YUV420Draw;
import com.selranor.sdk.gles.FullFrameRect;

public class RemoteDrawer extends YUV420Draw {
    @Override
    public void draw(FullFrameRect frameRect, FullFrameRect yuvDrawer, float[] transform) {
        if (mPutRect == null) {
            return;
        }
        GLES20.glViewport(mPutRect.left, mPutRect.top, mPutRect.width(), mPutRect.height());
        super.draw(frameRect, yuvDrawer, transform);

    }

    /**
     * Takes effect at the next draw call.
     */
    public void updatePutRect(Rect putRect) {
        this.mPutRect = putRect;
    }
}
