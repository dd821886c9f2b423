/*
 * Abstract activity that hosts one fragment controller and a toolbar around a content container.
 * On creation it inflates a layout with loading, error and content containers and lets subclasses
 * fill the first two. It then builds the controller with a callback that points back at this
 * activity, creates the toolbar and frame hosts, styles the toolbar, and only then runs the
 * controller's onCreate. Back, activity result, new intent and user-leave-hint events are
 * forwarded to the controller, and toolbar button clicks come back through the ToolbarCallback
 * methods.
 */
package com.dallevex.hybrid.framework.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class CrossPlatformHostActivity extends Activity implements CrossPlatformFragmentHost,
        CrossPlatformToolbar.ToolbarCallback {

    /**
     * Null until onCreate assigns it, which is why each forwarding callback checks it first.
     */
    public CrossPlatformFragmentController mCrossPlatformFragmentController;

    public CrossPlatformToolbar mCrossPlatformToolbar;

    /**
     * 根容器，用于添加/显示错误 view
     */
    public FrameLayout mCrossPlatformErrorView;

    /**
     * 根容器，用于添加/显示加载中 view
     */
    public FrameLayout mCrossPlatformLoadingView;

    /**
     * 根容器，用于添加/显示页面内容 view
     */
    public FrameLayout mCrossPlatformContentView;

    /**
     * Both hosts reach the controller through onGetFrameHost and onGetToolbarHost; they stay null
     * until onCreate, and remain null if the create methods return null.
     */
    public CrossPlatformFrameHost mCrossPlatformFrameHost;
    public CrossPlatformToolbarHost mCrossPlatformToolbarHost;

    /**
     * Receives a HostCallback bound to this activity; the returned controller's onCreate is called
     * later, once the hosts and toolbar are ready.
     */
    @NonNull
    public abstract CrossPlatformFragmentController createController(
            @NonNull CrossPlatformFragmentHostCallback hostCallback);

    /**
     * 创建 ToolbarHost
     */
    @Nullable
    public abstract CrossPlatformToolbarHost createToolbarHost();

    /**
     * 创建 FrameHost
     */
    @Nullable
    public CrossPlatformFrameHost createFrameHost() {
        // The default frame host switches between this activity's loading, error and content
        // containers.
        return new AbsCrossPlatformFrameHost();
    }

    /**
     * Called once from setupFrame with the loading container; the default adds nothing, so the
     * container stays empty.
     */
    public void createLoadingView(@NonNull FrameLayout rootContainer) {

    }

    public void createErrorView(@NonNull FrameLayout rootContainer) {

    }


    /**
     * Order matters: the containers, hosts and toolbar must exist before the controller's onCreate
     * may use the frame host, toolbar host or fragment container, and setupToolbar needs
     * mCrossPlatformContentView from setupFrame.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content View
        setContentView(R.layout.activity_cross_platform_host);

        setupFrame();
        // The callback only stores the activity and looks the hosts up on demand, so it can be
        // created before mCrossPlatformToolbarHost and mCrossPlatformFrameHost are assigned.
        mCrossPlatformFragmentController = createController(new HostCallback());
        mCrossPlatformToolbarHost = createToolbarHost();
        mCrossPlatformFrameHost = createFrameHost();
        // Reads onGetToolbarStyle, so a subclass override of that method takes effect here.
        setupToolbar();
        mCrossPlatformFragmentController.onCreate();
    }

    private void setupFrame() {
        // 添加加载中 view
        mCrossPlatformLoadingView = findViewById(R.id.cross_platform_loading_container);
        createLoadingView(mCrossPlatformLoadingView);

        // 添加错误 view
        mCrossPlatformErrorView = findViewById(R.id.cross_platform_error_container);
        createErrorView(mCrossPlatformErrorView);

        // 找到内容 view
        mCrossPlatformContentView = findViewById(R.id.cross_platform_fragment_container);
    }

    private void setupToolbar() {
        // Toolbar
        mCrossPlatformToolbar = findViewById(R.id.cross_platform_toolbar);
        // Set before setup so that clicks on the buttons setup wires up reach this activity.
        mCrossPlatformToolbar.setToolbarCallback(this);
        // The content container is passed so the toolbar can give it a top margin of the toolbar
        // height below an opaque bar.
        mCrossPlatformToolbar.setup(mCrossPlatformContentView, onGetToolbarStyle());
    }

    @Nullable
    @Override
    public CrossPlatformToolbarHost onGetToolbarHost() {
        return mCrossPlatformToolbarHost;
    }

    @Nullable
    @Override
    public CrossPlatformFrameHost onGetFrameHost() {
        return mCrossPlatformFrameHost;
    }

    /**
     * The controller is told first, before the superclass call starts finishing the activity.
     */
    @Override
    public void onBackPressed() {
        if (mCrossPlatformFragmentController != null) {
            mCrossPlatformFragmentController.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first, and then the controller sees the same values.
        super.onActivityResult(requestCode, resultCode, data);
        if (mCrossPlatformFragmentController != null) {
            mCrossPlatformFragmentController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mCrossPlatformFragmentController != null) {
            // The new intent is not stored with setIntent, so the controller's getHostIntent still
            // returns the intent the activity was started with.
            mCrossPlatformFragmentController.onNewIntent(intent);
        }
    }

    @Override
    public void onUserLeaveHint() {
        if (mCrossPlatformFragmentController != null) {
            mCrossPlatformFragmentController.onUserLeaveHint();
        }
    }

    @Nullable
    public CrossPlatformFragmentController getCrossPlatformFragmentController() {
        return mCrossPlatformFragmentController;
    }

    // region Toolbar Callback
    @Nullable
    @Override
    public CrossPlatformToolbarStyle onGetToolbarStyle() {
        // Returning null makes the toolbar use CrossPlatformToolbarStyle.DEFAULT.
        return null;
    }

    @Override
    public void onBackButtonClick(View v) {
        // Going through onBackPressed notifies the controller before the default back handling,
        // the same as the system back key.
        onBackPressed();
    }

    /**
     * These button callbacks do nothing by default; subclasses override the ones their style
     * shows.
     */
    @Override
    public void onRefreshButtonClick(View v) {

    }

    @Override
    public void onShareButtonClick(View v) {

    }

    @Override
    public void onCloseButtonClick(View v) {

    }

    @Override
    public void onMoreButtonClick(View v) {

    }

    // endregion


    public class AbsCrossPlatformToolbarHost implements CrossPlatformToolbarHost {

        /**
         * Every method of this host forwards to the activity's toolbar and does nothing while the
         * toolbar field is still null, before setupToolbar runs.
         */
        @Override
        public void setActionBarStyle(DayNightColor actionBarColor) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setActionBarStyle(actionBarColor);
            }
        }

        @Override
        public void setTitleStyle(CharSequence title, DayNightColor titleColor) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setTitleStyle(title, titleColor);
            }
        }

        @Override
        public void setToolbarTranslucent(boolean isTranslucent) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setToolbarTranslucent(isTranslucent);
            }
        }

        @Override
        public void setBackButtonStyle(boolean isShow, DayNightColor color) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setBackButtonStyle(isShow, color);
            }
        }

        @Override
        public void setShareButtonStyle(boolean isShow, DayNightColor color) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setShareButtonStyle(isShow, color);
            }
        }

        @Override
        public void setCloseButtonVisible(boolean isShow) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setCloseButtonVisible(isShow);
            }
        }

        @Override
        public void setRefreshButtonVisible(boolean isShow) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setRefreshButtonVisible(isShow);
            }
        }

        @Override
        public void setShareButtonVisible(boolean isShow) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setShareButtonVisible(isShow);
            }
        }
    }

    public class AbsCrossPlatformFrameHost implements CrossPlatformFrameHost {
        /**
         * Each load state shows exactly one container and sets the other two to GONE: start shows
         * loading, finished shows content, and error shows the error container.
         */
        @Override
        public void onLoadStart() {
            if (mCrossPlatformErrorView != null) {
                mCrossPlatformErrorView.setVisibility(View.GONE);
            }

            if (mCrossPlatformLoadingView != null) {
                mCrossPlatformLoadingView.setVisibility(View.VISIBLE);
            }

            if (mCrossPlatformContentView != null) {
                mCrossPlatformContentView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadFinished() {
            if (mCrossPlatformErrorView != null) {
                mCrossPlatformErrorView.setVisibility(View.GONE);
            }

            if (mCrossPlatformLoadingView != null) {
                mCrossPlatformLoadingView.setVisibility(View.GONE);
            }

            if (mCrossPlatformContentView != null) {
                mCrossPlatformContentView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadError() {
            if (mCrossPlatformErrorView != null) {
                mCrossPlatformErrorView.setVisibility(View.VISIBLE);
            }

            if (mCrossPlatformLoadingView != null) {
                mCrossPlatformLoadingView.setVisibility(View.GONE);
            }

            if (mCrossPlatformContentView != null) {
                mCrossPlatformContentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes the activity as context, so the base class exposes it through getActivity and the
     * controller can reach its fragment manager and intent.
     */
    public class HostCallback extends CrossPlatformFragmentHostCallback {

        public HostCallback() {
            super(CrossPlatformHostActivity.this);
        }

        @Override
        public int getFragmentContainer() {
            // Same view id as mCrossPlatformContentView, so fragments placed here show and hide
            // with the frame host's content state.
            return R.id.cross_platform_fragment_container;
        }

        @Nullable
        @Override
        public CrossPlatformFragmentHost onGetHost() {
            // The activity itself is the fragment host, so the controller's getToolbarHost and
            // getFrameHost end at this activity's onGetToolbarHost and onGetFrameHost.
            return CrossPlatformHostActivity.this;
        }
    }
}
