/*
 * Turns the render's destroy callback into onRelease on the wrapped listener, so callers hear
 * about a release only after teardown; render start is ignored.
 */
package app.selnotix;

import com.selranor.decode.api.render.IPlayerReleaseListener;
import com.selranor.decode.api.render.OnRenderListener;

/**
 * 释放Render
 */
public final class ReleaseRenderListener extends OnRenderListener {

    public final IPlayerReleaseListener listener;

    public ReleaseRenderListener(IPlayerReleaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRenderStart() {
    }

    @Override
    public void onRenderDestroy() {
        // A null listener means the destruction goes unreported.
        IPlayerReleaseListener listener = this.listener;
        if (listener != null) {
            listener.onRelease();
        }
    }
}
