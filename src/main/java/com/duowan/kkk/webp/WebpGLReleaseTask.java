/*
 * Runnable that frees render's GL objects; render must be set before it runs on the GL thread.
 */
package com.duowan.kkk.webp;

public class WebpGLReleaseTask implements Runnable {

        @Override
        public void run() {
            WebpGLRender.releaseOnGlThread(render);
        }

        public WebpGLRender render;

}
