/*
 * Hosts a cross-platform page in one activity. It inflates a layout with loading, error,
 * fragment-container and toolbar views and asks subclasses for a controller, a toolbar host and a
 * frame host. It then forwards activity results, back presses, new intents and leave hints to the
 * controller. The activity itself serves as the fragment host, and its HostCallback gives the
 * controller this activity and the fragment container id. The inner host classes act on the views
 * found here and skip any view that has not been found.
 */
package com.dornezo.hybrid.framework.ui;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torletra.applibrary.R;

public abstract class CrossPlatformHostActivity extends AppCompatActivity implements
        CrossPlatformFragmentHost, CrossPlatformToolbar.ToolbarCallback {

    /**
     * The three containers are found in initViews. The toolbar is found only in initToolbar, which
     * runs after the controller's onCreate.
     */
    private FrameLayout mCrossPlatformLoadingView;
    private FrameLayout mCrossPlatformErrorView;
    private FrameLayout mCrossPlatformContentView;
    private CrossPlatformToolbar mCrossPlatformToolbar;
    private CrossPlatformFragmentController mCrossPlatformFragmentController;
    private CrossPlatformToolbarHost mCrossPlatformToolbarHost;
    private CrossPlatformFrameHost mCrossPlatformFrameHost;

    @NonNull
    public abstract CrossPlatformFragmentController createController(@NonNull CrossPlatformFragmentHostCallback hostCallback);

    @Nullable
    public abstract CrossPlatformToolbarHost createToolbarHost();

    @Nullable
    public CrossPlatformFrameHost createFrameHost() {
        // The default frame host toggles this activity's containers; override to return another
        // host or null.
        return new AbsCrossPlatformFrameHost();
    }

    @Nullable
    public CrossPlatformFragmentController getFragmentController() {
        return mCrossPlatformFragmentController;
    }

    public final void initViews() {
        // Each container goes to its create hook right after lookup, so subclasses can fill it
        // with their own views.
        mCrossPlatformLoadingView = findViewById(R.id.cross_platform_loading_container);
        createLoadingView(mCrossPlatformLoadingView);

        mCrossPlatformErrorView = findViewById(R.id.cross_platform_error_container);
        createErrorView(mCrossPlatformErrorView);

        // This must be found before initToolbar, which hands it to the toolbar for layout.
        mCrossPlatformContentView = findViewById(R.id.cross_platform_fragment_container);
    }

    public final void initToolbar() {
        mCrossPlatformToolbar = findViewById(R.id.cross_platform_toolbar);
        mCrossPlatformToolbar.setToolbarCallback(this);
        // A null style from onGetToolbarStyle makes the toolbar use its default style.
        mCrossPlatformToolbar.setup(mCrossPlatformContentView, onGetToolbarStyle());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCrossPlatformFragmentController != null) {
            mCrossPlatformFragmentController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackButtonClick(View v) {
        // Routes the toolbar's back button through onBackPressed, so the controller is told the
        // same way as for the system back key.
        onBackPressed();
    }

    /**
     * The controller is told before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (mCrossPlatformFragmentController != null) {
            mCrossPlatformFragmentController.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public void onCloseButtonClick(View v) {

    }

    /**
     * Order matters: the views first, then the controller and the hosts, then the controller's
     * onCreate, then the toolbar, whose style may read the controller's fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross_platform_host);

        initViews();
        // createController must not return null, because its onCreate is called below without a
        // check.
        mCrossPlatformFragmentController = createController(new HostCallback());
        // If this returns an AbsCrossPlatformToolbarHost, calls made on it during the controller's
        // onCreate have no effect. mCrossPlatformToolbar is only set later, in initToolbar.
        mCrossPlatformToolbarHost = createToolbarHost();
        mCrossPlatformFrameHost = createFrameHost();
        mCrossPlatformFragmentController.onCreate();

        initToolbar();
    }

    public void createErrorView(@NonNull FrameLayout container) {
        // do nothing
    }

    public void createLoadingView(@NonNull FrameLayout container) {
        // do nothing
    }

    @Nullable
    @Override
    public CrossPlatformFrameHost onGetFrameHost() {
        return mCrossPlatformFrameHost;
    }

    @Nullable
    public CrossPlatformToolbarStyle onGetToolbarStyle() {
        return null;
    }

    @Nullable
    @Override
    public CrossPlatformToolbarHost onGetToolbarHost() {
        return mCrossPlatformToolbarHost;
    }

    @Override
    public void onMoreButtonClick(View v) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only the controller receives the new intent; it is not passed to super.
        if (mCrossPlatformFragmentController != null) {
            mCrossPlatformFragmentController.onNewIntent(intent);
        }
    }

    @Override
    public void onRefreshButtonClick(View v) {

    }

    @Override
    public void onShareButtonClick(View v) {

    }

    @Override
    public void onUserLeaveHint() {
        if (mCrossPlatformFragmentController != null) {
            mCrossPlatformFragmentController.onUserLeaveHint();
        }
    }

    /**
     * 默认的容器回调
     */
    public class HostCallback extends CrossPlatformFragmentHostCallback {

        public HostCallback() {
            // Passes the activity itself, so the callback's getActivity is non-null and fragments
            // go into this activity's container.
            super(CrossPlatformHostActivity.this);
        }

        @Override
        public int getContainerId() {
            // This is the container that initViews stores as the content view, so the toolbar's
            // layout changes apply to the fragment area.
            return R.id.cross_platform_fragment_container;
        }

        @Override
        public CrossPlatformFragmentHost getFragmentHost() {
            return CrossPlatformHostActivity.this;
        }

    }

    public class AbsCrossPlatformFrameHost implements CrossPlatformFrameHost {

        @Override
        public void showErrorView() {
            // Shows the error container and hides loading and content. Each null check covers a
            // container that is missing from the layout or not yet looked up.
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

    public class AbsCrossPlatformToolbarHost implements CrossPlatformToolbarHost {

        @Override
        public void setCloseButtonVisible(boolean visible) {
            // The toolbar field is null until initToolbar runs, so calls made before then have no
            // effect.
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setCloseButtonVisible(visible);
            }
        }

        @Override
        public void setTitleStyle(CharSequence title, DayNightColor colorId) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setTitleStyle(title, colorId);
            }
        }

        @Override
        public void setToolbarTranslucent(boolean translucent) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setToolbarTranslucent(translucent);
            }
        }
    }

}
