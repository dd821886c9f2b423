/*
 * Fragment that hosts the live video of player slot 0 inside a transparent FrameLayout and ties
 * that video to the fragment lifecycle through FigLivePlayerManager. onCreateView builds the
 * container and the video view, onViewCreated reports the creation, and onDestroyView tears the
 * view down. Resume and pause run from onResume and onPause normally, but from onStart and onStop
 * in multi-window mode. Both creation and each resume schedule a main-thread check that detaches
 * the player while slot 0 is paused.
 */
package com.torletra.cloudgame.gamingroom.impl.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.torletra.cloudgame.gamingroom.impl.R;
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager;
import com.torletra.cloudgame.gamingroom.log.FigLogManager;

public class FigPlayerFragment extends Fragment {
    /**
     * True right after onCreateView, so the first resumeVideo skips rebuilding the view just made;
     * cleared on every resume.
     */
    public boolean needCreateVideoView = true;
    public FrameLayout playerContainer;

    /**
     * Detaches slot 0 only while its video is paused; otherwise it does nothing.
     */
    static public void detachPlayerIfPaused() {
        if (FigLivePlayerManager.INSTANCE.isVideoPause(0)) {
            FigLogManager.INSTANCE.info("PlayerFragment", "removeAndBackupPlayerContainer");
            FigLivePlayerManager.INSTANCE.detachVideoPlayer(0);
        }
    }

    public final boolean isInMultiWindow(Activity activity) {
        // A null activity counts as not multi-window, so the onResume and onPause path is taken.
        return activity != null && activity.isInMultiWindowMode();
    }

    public void resumeVideo() {
        FigLogManager.INSTANCE.info("PlayerFragment", "onResume");
        // Example: creation sets the flag true, the first onResume skips and clears it, and the
        // next onResume after a pause recreates the view.
        if (!needCreateVideoView) {
            FigLivePlayerManager.INSTANCE.createVideoView(0, getActivity(), playerContainer);
        }
        needCreateVideoView = false;
        scheduleDetach();
    }

    public void pauseVideo() {

    }

    public final void scheduleDetach() {
        // The paused check goes through FigLifecycleManager to the main thread.
        FigLifecycleManager.INSTANCE.runOnMainThread(FigPlayerFragment::detachPlayerIfPaused);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FigLivePlayerManager.INSTANCE.onPlayerCreated(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FigLogManager.INSTANCE.info("PlayerFragment", "onCreateView");
        int scaleMode = 0;
        if (getArguments() != null) {
            // Scale mode comes from the scale_mode argument, and is 0 when the key or the
            // arguments are absent.
            scaleMode = getArguments().getInt("scale_mode", 0);
        }

        playerContainer = new FrameLayout(getActivity());
        playerContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
        FigLivePlayerManager manager = FigLivePlayerManager.INSTANCE;
        manager.createVideoView(0, getActivity(), playerContainer);
        // Set after creating the view so the following resumeVideo does not create a second one.
        needCreateVideoView = true;
        manager.switchScaleMode(0, scaleMode);
        scheduleDetach();
        return playerContainer;
    }

    @Override
    public void onDestroyView() {
        FigLogManager.INSTANCE.info("PlayerFragment", "onDestroyView");

        // Slot 0's view in this container is destroyed before the parent class finishes tearing
        // down the view.
        FigLivePlayerManager.INSTANCE.destroyVideoView(0, playerContainer);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Outside multi-window, pausing mirrors onResume; in multi-window, onStop pauses instead,
        // so the video keeps playing while visible but unfocused.
        if (!isInMultiWindow(getActivity())) {
            pauseVideo();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        //不是多窗口时，直接在onResume中恢复
        if (!isInMultiWindow(getActivity())) {
            resumeVideo();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        //多窗口时，在onStart中恢复
        if (isInMultiWindow(getActivity())) {
            resumeVideo();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (isInMultiWindow(getActivity())) {
            pauseVideo();
        }
        super.onStop();
    }
}
