/*
 * Hosts a remote video render view inside a caller-supplied container and hands a VideoViews built
 * from it to a listener. setupInContainer first detaches any earlier views, then wraps a new
 * render view in a black FrameLayout. The render view is a SurfaceView at 120 Hz or more and a
 * TextureView below that. onAppForeground re-dispatches VideoViews after a return from background,
 * and clear removes everything. setupInContainer, onAppForeground and clear are synchronized and
 * share the renderView, hostLayout and videoViews fields.
 */
package view;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selranor.sdk.api.log.JLog;
import com.selranor.transfer.views.RenderSurfaceView;
import com.selranor.transfer.views.RenderTextureView;
import com.selranor.transfer.views.VideoViews;

/**
 * 远端视频视图管理器。
 * <p>
 * 把渲染视图放进容器，按屏幕刷新率选择 SurfaceView 或 TextureView，
 * 并通过 {@link VideoViewListener} 派发构好的 {@link VideoViews}。
 */
public final class RemoteVideoViewManager {
    private static final String TAG = "RemoteVideoViewManager";
    /** 刷新率阈值：>=120Hz 用 SurfaceView，<120Hz 用 TextureView。 */
    private static final float SIMULATED_REFRESH_RATE_THRESHOLD_HZ = 120f;

    public final VideoViewListener listener;
    public ViewGroup container;
    public FrameLayout hostLayout;
    /**
     * Either a RenderSurfaceView or a RenderTextureView. It is null when nothing is set up.
     */
    public View renderView;
    public VideoViews videoViews;
    /**
     * Render mode passed into VideoViews. It defaults to 2 and is never stored as a non-positive
     * value.
     */
    public int mode = 2;
    public int uid;

    public RemoteVideoViewManager(VideoViewListener listener) {
        this.listener = listener;
    }

    /**
     * 把渲染视图 setup 进 container 并（容器已就绪）构 VideoViews 回调给 listener。
     *
     * @param container 远端视频容器
     * @param mode      渲染模式，<=0 时取 2
     * @param uid       远端 uid
     * @return 0 success, -1 fail
     */
    public final synchronized int setupInContainer(ViewGroup container, int mode, int uid) {
        // A null container returns -1 before any state changes, so the existing views stay in
        // place.
        if (container == null) {
            JLog.error(TAG, "setupInContainer container is null");
            return -1;
        }
        // A non-positive mode falls back to 2, e.g. -1 becomes 2.
        this.mode = mode > 0 ? mode : 2;
        this.uid = uid;
        // Removes the host from any earlier setup, so repeated calls do not stack render views.
        detachViews();
        this.container = container;
        Context context = container.getContext();
        FrameLayout host = new FrameLayout(context);
        host.setBackgroundColor(0xFF000000);
        host.setClipChildren(true);
        this.hostLayout = host;
        // 读取屏幕刷新率，取不到时按 60Hz
        float refreshRate;
        if (context != null) {
            try {
                Display display;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    display = context.getDisplay();
                } else {
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    display = windowManager != null ? windowManager.getDefaultDisplay() : null;
                }
                // A missing display falls back to 60 Hz, and so does any exception raised while
                // reading it.
                refreshRate = display != null ? display.getMode().getRefreshRate() : 60f;
            } catch (Exception e) {
                refreshRate = 60f;
            }
        } else {
            refreshRate = 60f;
        }

        // For example, 144 Hz selects SurfaceView, while 90 Hz and the 60 Hz fallback select
        // TextureView.
        boolean useSurfaceView = refreshRate >= SIMULATED_REFRESH_RATE_THRESHOLD_HZ;
        JLog.info(TAG, "refreshRate=" + refreshRate + "Hz threshold="
                        + SIMULATED_REFRESH_RATE_THRESHOLD_HZ + " -> "
                + (useSurfaceView ? "SurfaceView" : "TextureView"));
        if (useSurfaceView) {
            JLog.info(TAG, "create RenderSurfaceView");
            renderView = new RenderSurfaceView(context);
        } else {
            JLog.info(TAG, "create RenderTextureView");
            RenderTextureView textureView = new RenderTextureView(context);
            textureView.setOpaque(true);
            renderView = textureView;
        }
        host.addView(renderView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.Gravity.CENTER));
        renderView.setKeepScreenOn(true);
        // Media-overlay Z order applies only to the SurfaceView path.
        if (renderView instanceof RenderSurfaceView) {
            ((RenderSurfaceView) renderView).setZOrderMediaOverlay(true);
        }
        // FrameLayout containers get centered params, and any other ViewGroup gets plain
        // match-parent params.
        ViewGroup.LayoutParams containerLp = container instanceof FrameLayout
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER)
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(host, containerLp);
        // Dispatch happens only after the host is added to the container, so the listener receives
        // a view that is already attached.
        attachVideoViews();
        JLog.info(TAG, "setupInContainer ok view=" + renderView.getClass().getSimpleName()
                + " mode=" + this.mode + " uid=" + uid);
        return 0;
    }

    /** 构 VideoViews 回调给 listener。 */
    public final void attachVideoViews() {
        // With no listener, or no render view, nothing is built and the videoViews field keeps its
        // old value.
        if (renderView == null || listener == null) {
            return;
        }
        // A new VideoViews is built on each dispatch, so the listener gets a fresh instance every
        // time.
        videoViews = new VideoViews(renderView, mode, uid);
        listener.onVideoViewsReady(videoViews);
    }

    /**
     * 回到前台时调用：视图仍在时重新派发 VideoViews。
     */
    public final synchronized void onAppForeground(boolean fromBackground) {
        JLog.info(TAG, "onAppForeground=" + fromBackground);
        // Only a transition from background triggers re-dispatch. Other foreground calls are only
        // logged.
        if (!fromBackground) {
            return;
        }
        // After clear or before setup, one of these is null, so nothing is dispatched.
        if (renderView == null || videoViews == null) {
            return;
        }
        attachVideoViews();
    }

    /** 移除 view 并清容器引用。 */
    public final synchronized void clear() {
        JLog.info(TAG, "clear");
        detachViews();
        container = null;
        videoViews = null;
    }

    public final void detachViews() {
        // When a host exists, removing the host and emptying it also drops the render view. The
        // else branch covers a render view that was never hosted.
        if (hostLayout != null) {
            ViewGroup parent = (ViewGroup) hostLayout.getParent();
            if (parent != null) {
                try {
                    parent.removeView(hostLayout);
                } catch (Exception e) {
                    JLog.error(TAG, "detach remove host: " + e);
                }
            }
            hostLayout.removeAllViews();
            hostLayout = null;
        } else if (renderView != null) {
            ViewGroup parent = (ViewGroup) renderView.getParent();
            if (parent != null) {
                try {
                    parent.removeView(renderView);
                } catch (Exception e) {
                    JLog.error(TAG, "detach remove: " + e);
                }
            }
        }
        // renderView is always null after this method, whichever branch ran.
        renderView = null;
    }
}
