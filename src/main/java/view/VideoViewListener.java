package view;

import com.selranor.transfer.views.VideoViews;

/**
 * VideoViews 就绪回调：由 manager 在容器就绪时派发构好的 VideoViews。
 */
public interface VideoViewListener {
    /**
     * Can be called again with a new instance after each setup or foreground return.
     */
    void onVideoViewsReady(VideoViews videoViews);
}
