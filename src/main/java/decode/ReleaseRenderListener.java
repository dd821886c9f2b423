/*
 * Adapts a player release listener to a render listener: render start is ignored, and render
 * destruction calls onRelease when a listener was supplied.
 */
package decode;

import com.selranor.decode.api.render.IPlayerReleaseListener;
import com.selranor.decode.api.render.OnRenderListener;

public final class ReleaseRenderListener extends OnRenderListener {
    public final IPlayerReleaseListener releaseListener;

    public ReleaseRenderListener(IPlayerReleaseListener listener) {
        this.releaseListener = listener;
    }

    @Override
    public void onRenderStart() {}

    @Override
    public void onRenderDestroy() {
        IPlayerReleaseListener l = releaseListener;
        if (l != null) {
            l.onRelease();
        }
    }
}
