/*
 * Finds the web fragment a host screen should show, attaches it to the host's container and routes
 * its callbacks to the host activity. onCreate reads a router id from the host intent, asks
 * HYWebMapManager for the matching fragment, and prefers any fragment already in the container.
 * When no id, fragment manager or fragment is available, finishHost shows the host's error view
 * rather than closing the host. getCurrentFragment returns webFragment, which stays null until
 * onCreate succeeds.
 */
package com.dornezo.hybrid.webview.activity.impl;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dornezo.hybrid.framework.ui.CrossPlatformFragmentController;
import com.dornezo.hybrid.framework.ui.CrossPlatformFragmentHostCallback;
import com.dornezo.hybrid.framework.ui.CrossPlatformFrameHost;
import com.dornezo.hybrid.webview.activity.IWebCompatActivity;
import com.dornezo.hybrid.webview.fragment.HYWebFragment;
import com.dornezo.hybrid.webview.router.HYWebMapManager;

public class OAKWebFragmentController extends CrossPlatformFragmentController {
    public HYWebFragment webFragment;


    /**
     * 构造函数
     *
     * @param callback 宿主 Activity回调接口
     */
    public OAKWebFragmentController(CrossPlatformFragmentHostCallback callback) {
        super(callback);
    }

    @Override
    public Fragment getCurrentFragment() {
        return webFragment;
    }


    @Override
    public void onCreate() {
        Intent intent = getHostIntent();
        // A missing extra and an id of 0 both read as 0, so either one ends in the error view.
        if (intent != null && intent.getLongExtra("hyWebFragment", 0) != 0) {
            long routerId = intent.getLongExtra("hyWebFragment", 0);
            Fragment fragment = HYWebMapManager.getInstance().takeFragment(routerId);

            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                finishHost();
            } else {
                // A fragment already attached to the container takes precedence over the one from
                // the map manager.
                Fragment fragment1 = fragmentManager.findFragmentById(getHostCallback().getContainerId());
                if (null != fragment1) {
                    fragment = fragment1;
                }

                if (fragment == null) {
                    finishHost();
                } else {
                    // This cast throws ClassCastException if the chosen fragment is not an
                    // HYWebFragment.
                    webFragment = (HYWebFragment) fragment;
                    Bundle argume = webFragment.getArguments();
                    if (argume != null) {
                        // The fragment always ends up with showActionbar set to true, whether or
                        // not it already had arguments.
                        argume.putBoolean("showActionbar", true);
                    } else {
                        argume = new Bundle();
                        argume.putBoolean("showActionbar", true);
                        webFragment.setArguments(argume);
                    }

                    AppCompatActivity activity = getHostCallback().getActivity();
                    if (activity instanceof IWebCompatActivity) {
                        webFragment.setTitleListener((IWebCompatActivity) activity);
                        webFragment.setLoadListener((IWebCompatActivity) activity);
                        webFragment.setUpdateHistoryListener((IWebCompatActivity) activity);
                    }

                    if (webFragment != null) {
                        webFragment.show(fragmentManager, getHostCallback().getContainerId());
                    }
                }
            }
        } else {
            finishHost();
        }
    }

    public final void finishHost() {
        CrossPlatformFrameHost host = getFrameHost();
        if (host != null) {
            host.showErrorView();
        }
    }

}
