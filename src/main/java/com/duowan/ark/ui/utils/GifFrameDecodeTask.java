/*
 * Finishes decoding a GIF and hands frames 1 onward to the animation drawable, each with its
 * delay, by posting them to the main looper. When every frame is posted, it marks the animation
 * finished and clears its decoder.
 */
package com.duowan.ark.ui.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.duowan.ark.util.thread.KHandlerThread;

class GifFrameDecodeTask
    implements Runnable
{

    public GifAnimationDrawable animation;

    @Override
    public void run()
    {
        // close() parses every remaining block before shutting the stream, so the frame count read
        // next covers the whole file.
        com.duowan.ark.ui.utils.GifAnimationDrawable.getDecoder(animation).close();
        int frameCount = com.duowan.ark.ui.utils.GifAnimationDrawable.getDecoder(animation).getFrameCount();
        int i = 1;
        do
        {
            if (i >= frameCount)
            {
                break;
            }
            com.duowan.ark.ui.utils.GifAnimationDrawable.setCurrentFrame(animation, com.duowan.ark.ui.utils.GifAnimationDrawable.getDecoder(animation).getFrame(i));
            // Frame and delay are held in final locals because the posted runnable runs later,
            // after i has moved on.
            final int delay = com.duowan.ark.ui.utils.GifAnimationDrawable.getDecoder(animation).getDelay(i);
            final Bitmap frame = com.duowan.ark.ui.utils.GifAnimationDrawable.getCurrentFrame(animation);
            (new StringBuilder()).append("===>Frame ").append(i).append(": ").append(delay).append("]");
            KHandlerThread.postToMainLooper(new Runnable() {

                @Override
                public void run()
                {
                    animation.addFrame(new BitmapDrawable(frame), delay);
                }
            });
            i++;
        } while (true);
        // Runs once the loop has posted frames 1 through frameCount - 1.
        com.duowan.ark.ui.utils.GifAnimationDrawable.setFinished(animation, true);
        com.duowan.ark.ui.utils.GifAnimationDrawable.setDecoder(animation, null);
    }
}
