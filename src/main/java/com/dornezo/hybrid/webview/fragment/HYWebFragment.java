/*
 * Hosts a web view inside a fragment and switches between loading, error and content panels as
 * page events arrive. onCreateView reads the arguments once (URL or HTML string, UI options,
 * business key). It then builds the web view class registered for that key by reflection and
 * inflates either the normal layout or the error layout. onViewCreated wires the containers and
 * listeners and starts the first load. Web view callbacks pass through this fragment, which
 * updates the panels and a thin progress bar and then forwards each event to an optional outside
 * listener. A main-looper Handler runs the delayed task that hides the bar, and onDestroyView
 * destroys the web view and cancels that task.
 */
package com.dornezo.hybrid.webview.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torletra.applibrary.R;
import com.dornezo.hybrid.webview.HYWebView;
import com.dornezo.hybrid.webview.IWebViewLoadListenerAIDL;
import com.dornezo.hybrid.webview.IWebViewVideolistenerAIDL;
import com.dornezo.hybrid.webview.core.OAKWebSdk;
import com.dornezo.hybrid.webview.fragment.view.IWebStateViewCreator;
import com.dornezo.hybrid.webview.listeners.ITitleListener;
import com.dornezo.hybrid.webview.listeners.IUpdateHistoryListener;
import com.dornezo.hybrid.webview.listeners.IWebViewLoadListener;
import com.dornezo.hybrid.webview.listeners.IWebViewVideoListener;
import com.dornezo.hybrid.webview.utils.UrlHelper;
import com.dornezo.hybrid.webview.utils.WebLog;
import com.dornezo.hybrid.webview.utils.WebToast;
import com.dornezo.mtp.utils.FP;

import java.lang.reflect.Constructor;
import java.util.Map;

public class HYWebFragment extends WebBaseFragment implements IHYWebFragment ,
        IWebViewLoadListener, ITitleListener, IUpdateHistoryListener {
    private static final String TAG = "HYWebFragment";
    private static final int URL_PARAM_DISABLE_FLAG = 0;
    private static final int URL_PARAM_ENABEL_FLAG = 1;

    /**
     * Milliseconds between a 100 percent progress report and hiding the bar.
     */
    private static final long HIDE_PRO_BAR_DELAY = 50;

    /**
     * Lets onVisibleToUser skip the refresh the first time the fragment becomes visible, when
     * initialLoad has just loaded the page.
     */
    private boolean mFirstVisible = true;
    /**
     * Set from the "url" argument; it is the source of the business key and the load target when
     * no HTML string was given.
     */
    private String mOriginalUrl = "";

    /**
     * Filled by parseConfig in initArgs from the URL query and the argument bundle, then read by
     * the load, progress and visibility code.
     */
    private final UIConfig mUIConfig = new UIConfig();

    private IWebViewLoadListener mLoadListener;
    private IWebViewVideoListener mVideoListener;
    private ITitleListener mTitleListener;
    private IUpdateHistoryListener mUpdateHistoryListener;

    /**
     * Bound to the main looper, so every task posted through runOnUiThreadDelayed runs on the UI
     * thread whatever thread posts it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Bundle mConfigParams;
    /**
     * HTML given in the arguments; at first load it takes precedence over mOriginalUrl when
     * non-empty.
     */
    private String mHtmlString;

    private FrameLayout mWebContainer;
    private ViewGroup mLoadingContainer;
    private ViewGroup mErrorContainer;

    /**
     * 是否页面加载错误
     */
    private boolean mIsError = false;
    /**
     * Comes from the URL, or from the SDK default key when the URL yields none; it selects both
     * the web view class and the state view creator.
     */
    private String mBusiType;
    @Nullable
    protected HYWebView mWeb;
    /**
     * Kept across onCreateView calls; non-null means the arguments were already read and the web
     * view already built, so the cached view is returned.
     */
    private View mRootView;
    private ProgressBar mProgressBar;
    /**
     * The pending hide task, kept so a later progress report can cancel it before it runs.
     */
    private Runnable mHideProgressBarTask;
    /**
     * 是否展示顶部导航栏
     */
    private boolean mNavVisible = true;
    /**
     * Held so that data set before the web view exists can be handed to it in onCreateView.
     */
    private Map<String, Object> mExtraData;
    private Bundle mRouterParams;

    /**
     * Called from the delayed hide task, which holds only a reference to the fragment.
     */
    public static void hideProgressBarOf(HYWebFragment fragment) {
        fragment.hideProgressBar();
    }

    /**
     * Note that this calls inflateErrorView on the error container, and createLoadingView calls
     * inflateLoadingView on the loading container.
     */
    private void createErrorView() {
        // When no creator is registered for the key, the error container is left as the layout
        // defines it.
        IWebStateViewCreator creator = OAKWebSdk.getStateViewCreator(mBusiType);
        if (creator != null) {
            creator.inflateErrorView(mErrorContainer);
        }
    }

    private void createLoadingView() {
        IWebStateViewCreator creator = OAKWebSdk.getStateViewCreator(mBusiType);
        if (creator != null) {
            creator.inflateLoadingView(mLoadingContainer);
        }
    }

    private void fakeProgress() {
        if (mProgressBar != null) {
            // 减少试图跳变
            mProgressBar.setProgress(10);
        }
    }

    /**
     * The root passed from onViewCreated is the view onCreateView returned, that is mRootView, so
     * all three lookups search the same tree.
     */
    private void findView(@NonNull View root) {
        mWebContainer = root.findViewById(R.id.container_web_view);
        mLoadingContainer = mRootView.findViewById(R.id.hy_web_loading_container);
        mErrorContainer = mRootView.findViewById(R.id.hy_web_error_container);
    }

    /**
     * Clears the pending-task reference only when the bar was visible and is now hidden.
     */
    private void hideProgressBar() {
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
            mHideProgressBarTask = null;
        }
    }

    /**
     * With no arguments the fields keep their defaults and mBusiType stays null.
     */
    private void initArgs() {
        Bundle bundle = getArguments();
        mConfigParams = bundle;
        if (bundle != null) {
            mHtmlString = bundle.getString("htmlString", "");
            String url = bundle.getString("url", "");
            mOriginalUrl = url;
            mUIConfig.parseConfig(url, bundle);
            mBusiType = UrlHelper.getModuleBusi(mOriginalUrl);
            if (FP.isEmptyText(mBusiType)) {
                mBusiType = OAKWebSdk.getDefaultKey();
            }
        }
    }

    /**
     * Acts only when the URL turned opaque off; the root view and the web view then both get the
     * transparent colour, so neither paints its own background.
     */
    private void initBackgroundColor() {
        if (mWeb != null && !mUIConfig.isOpaque()) {
            Context context = getContext();
            if (context != null) {
                mRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.oakweb_sdk_transparent));
                mWeb.setBackgroundColor(ContextCompat.getColor(context, R.color.oakweb_sdk_transparent));
            }
        }
    }

    /**
     * Tapping the error panel reloads the page through refresh.
     */
    private void initListeners() {
        if (mErrorContainer != null) {
            mErrorContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }
            });
        }
    }

    /**
     * The containers must be found first, because the creators inflate into them and setupWebView
     * adds the web view to mWebContainer.
     */
    private void initView(@NonNull View root) {
        findView(root);
        initListeners();
        createLoadingView();
        createErrorView();
        setupWebView();
    }

    /**
     * An HTML string from the arguments wins over the URL; an empty or null string means
     * mOriginalUrl is loaded instead.
     */
    private void initialLoad() {
        if (!FP.isEmptyText(mHtmlString)) {
            loadHtmlString(mHtmlString);
        } else {
            loadUrl(mOriginalUrl);
        }
    }

    /**
     * Detaches the web view from any earlier parent first, because a view can have only one parent
     * and addView throws if it already has one.
     */
    private void setupWebView() {
        ViewParent parent = mWeb.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) mWeb.getParent()).removeView(mWeb);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebContainer.addView(mWeb, layoutParams);

        mWeb.setRouterParams(mRouterParams);
        // The web view reports through these binder stubs, and each stub forwards to this
        // fragment's handler for the same event; page start passes a null favicon.
        mWeb.setHYLoadListener(new IWebViewLoadListenerAIDL.Stub() {
            @Override
            public void onPageStarted(String url) {
                HYWebFragment.this.onPageStarted(url, null);
            }

            @Override
            public void onDomContentLoaded(String url) {
                HYWebFragment.this.onDomContentLoaded(url);
            }

            @Override
            public void onPageFinished(String url) {
                HYWebFragment.this.onPageFinished(url);
            }

            @Override
            public void onProgressChanged(int newProgress) {
                HYWebFragment.this.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedError(int errorCode, String desc, String failingUrl) {
                HYWebFragment.this.onReceivedError(errorCode, desc, failingUrl);
            }
        });
        mWeb.setVideoListener(new IWebViewVideolistenerAIDL.Stub() {
            @Override
            public void onVideoPlay() {
                HYWebFragment.this.onVideoPlay();
            }
        });
        mWeb.setTitleLisenter(this);
        mWeb.setUpdateHistoryListener(this);
        // 让webView支持自适应
        mWeb.getSettings().setUseWideViewPort(true);
        mWeb.getSettings().setLoadWithOverviewMode(true);
        // 去掉缩放按钮显示网页自适应
        mWeb.getSettings().setBuiltInZoomControls(true);
        mWeb.getSettings().setDisplayZoomControls(false);


    }


    /**
     * Each of the three show methods makes exactly one panel visible and hides the other two.
     */
    private void showContent() {
        WebLog.debug2(TAG, "showContent");
        mWebContainer.setVisibility(View.VISIBLE);
        mLoadingContainer.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.GONE);
    }

    private void showError() {
        WebLog.debug2(TAG, "showError");
        mErrorContainer.setVisibility(View.VISIBLE);
        mWebContainer.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.GONE);
    }

    private void showLoading() {
        WebLog.debug2(TAG, "showLoading");
        mLoadingContainer.setVisibility(View.VISIBLE);
        mWebContainer.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.GONE);
    }

    /**
     * 展示加载进度条，参数为 false 时移除进度条
     */
    private void showProgress(boolean show_progress) {
        // With false the bar is removed from the web view and dropped, so onProgressChanged
        // ignores progress until a later page start creates a new bar.
        if (!show_progress) {
            if (mProgressBar != null) {
                mWeb.removeView(mProgressBar);
            }
            mProgressBar = null;
        } else {
            // An existing bar is reused and only reset to its starting value.
            if (mProgressBar != null) {
                fakeProgress();
            } else {
                // Creates a full-width horizontal bar 8 pixels tall and adds it as a child of the
                // web view, so it draws over the top of the page.
                mProgressBar = new ProgressBar(mWeb.getContext(), null, android.R.attr.progressBarStyleHorizontal);
                mProgressBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8));
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.oakweb_sdk_progress, null);
                mProgressBar.setProgressDrawable(drawable);
                fakeProgress();
                mWeb.addView(mProgressBar);
            }
        }

    }

    /**
     * Looks up the class registered for mBusiType and calls its constructor that takes a Context,
     * passing the host activity; any exception from the lookup or the constructor is logged and
     * yields null.
     */
    private HYWebView tryCreateWebView() {
        try {
            Class<? extends HYWebView> webViewClz = OAKWebSdk.getWebViewClass(mBusiType);
            Constructor<? extends HYWebView> constructor = webViewClz.getConstructor(Context.class);
            return constructor.newInstance(getActivity());
        } catch (Exception e) {
            WebLog.error2(TAG, "create web view error", e);
        }
        return null;
    }

    /**
     * 注入本地方法
     */
    public void addJavascriptInterface(Object object, String name) {
        // Has no effect when there is no web view, such as before onCreateView or after
        // onDestroyView.
        if (mWeb != null) {
            mWeb.addJavascriptInterface(object, name);
        }
    }

    @Override
    @CallSuper
    public void doUpdateVisitedHistory(String url, boolean isReload) {
        if (mUpdateHistoryListener != null) {
            mUpdateHistoryListener.doUpdateVisitedHistory(url, isReload);
        }
    }

    /**
     * webView获取传参数据 （适用于传输大数据）
     */
    @Nullable
    public Map<String, Object> getExtraData() {
        // Prefers the web view's data while the web view exists, and otherwise falls back to the
        // map held by setExtraData.
        Map<String, Object> ret;
        if (mWeb != null) {
            ret = mWeb.getExtraData();
        } else {
            ret = mExtraData;
        }
        return ret;
    }

    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    public Bundle getRouterParams() {
        return mRouterParams;
    }

    /**
     * 获取web 标题
     */
    public String getTitle() {
        return mWeb.getTitle();
    }

    public String getUrl() {
        // Returns an empty string rather than null when there is no web view.
        return mWeb != null ? mWeb.getUrl() : "";
    }

    public HYWebView getWebView() {
        return mWeb;
    }

    /**
     * Acts only when the fragment is added and visible; commitAllowingStateLoss also commits after
     * state was saved, but such a change may be lost if the state is restored.
     */
    public void hide(@NonNull FragmentManager fm) {
        if (isAdded() && isVisible()) {
            fm.beginTransaction()
                    .hide(this)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 加载html代码
     */
    public void loadHtmlString(String htmlString) {
        if (mWeb != null) {
            mWeb.loadDataWithBaseURL(htmlString);
        }
    }

    /**
     * 加载指定 url
     *
     * @param url 要加载的url
     */
    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs on the first call, or after onDestroyView cleared mRootView. If the web view cannot
        // be built, the error layout is returned, a toast is shown and the host activity is
        // finished.
        if (mRootView == null) {
            initArgs();
            mWeb = tryCreateWebView();
            if (mWeb != null) {
                // Hands over extra data that setExtraData stored before the web view existed.
                mWeb.setExtraData(mExtraData);
                mRootView = inflater.inflate(R.layout.oakweb_sdk_fragment, container, false);
            } else {
                mRootView = inflater.inflate(R.layout.oakweb_sdk_fragment_error, container, false);
                WebToast.showToast(getActivity(), R.string.oakweb_sdk_load_error);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Detaches and destroys the web view, then clears mRootView so the next onCreateView
        // rebuilds everything; the pending hide task is removed so it cannot run against the
        // dropped bar.
        super.onDestroyView();
        if (mWeb != null) {
            if (mWebContainer != null && mWeb.getParent() == mWebContainer) {
                mWebContainer.removeView(mWeb);
            }
            mWeb.destroy();
            mWeb = null;
            mRootView = null;
            if (mHideProgressBarTask != null) {
                removeRunOnMainThread(mHideProgressBarTask);
                mHideProgressBarTask = null;
            }
            mProgressBar = null;
        }
    }

    @Override
    public void onDomContentLoaded(String url) {
        WebLog.debug2(TAG, "onDomContentLoaded, url = %s", url);
        // Shows the content as soon as the DOM is ready, ahead of onPageFinished.
        showContent();
        if (mLoadListener != null) {
            mLoadListener.onDomContentLoaded(url);
        }

    }

    @Override
    public void onInvisibleToUser() {
        super.onInvisibleToUser();
        WebLog.debug2(TAG, "onInvisibleToUser");

    }

    @Override
    public void onPageFinished(String url) {
        WebLog.debug2(TAG, "onPageFinished, url = %s", url);
        // Shows content unless an error came in during this load while the loading view is
        // enabled. For example, with mIsError true and the loading view on, the error panel stays;
        // with the loading view off, content is shown even after an error.
        if (!mIsError || !mUIConfig.isShowLoadingView()) {
            showContent();
        }
        if (mLoadListener != null) {
            mLoadListener.onPageFinished(url);
        }

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        WebLog.debug2(TAG, "onPageStarted, url = %s", url);
        // Each new load clears the error flag so that onPageFinished can show content again.
        mIsError = false;
        // While the navigation bar is hidden, the progress bar is neither created nor removed on
        // page start.
        if (mNavVisible) {
            showProgress(mUIConfig.isShowProgressBar());
        }
        if (mLoadListener != null) {
            mLoadListener.onPageStarted(url, favicon);
        }

    }

    @Override
    public void onProgressChanged(int newProgress) {
        WebLog.debug2(TAG, "onProgressChanged, new progress = %s", newProgress);
        // Ignores a zero value, a removed bar and a hidden navigation bar; the outside listener is
        // still told of every value.
        if (mProgressBar != null && newProgress > 0 && mNavVisible) {
            mProgressBar.setProgress(newProgress);
            // At 100 any earlier hide task is replaced, so the bar disappears 50 ms after the last
            // 100 report.
            if (newProgress == 100) {
                if (mHideProgressBarTask != null) {
                    removeRunOnMainThread(mHideProgressBarTask);
                }
                mHideProgressBarTask = new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBarOf(HYWebFragment.this);
                    }
                };
                runOnUiThreadDelayed(mHideProgressBarTask, HIDE_PRO_BAR_DELAY);
            } else {
                // Any value below 100 cancels a pending hide and makes the bar visible again.
                if (mHideProgressBarTask != null) {
                    removeRunOnMainThread(mHideProgressBarTask);
                    mHideProgressBarTask = null;
                }
                // 预防现象：未加载完 stop （百分比比较小，然后被停掉）
                // 又加载完了，此时 progress > 0 但是 bar 不可见
                if (mProgressBar.getVisibility() != View.VISIBLE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        }
        if (mLoadListener != null) {
            mLoadListener.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        WebLog.debug2(TAG, "onReceivedError, errorCode = %s, desc = %s, url = %s", errorCode, description, failingUrl);
        // Set before showError so that the onPageFinished which follows keeps the error panel when
        // the loading view is enabled.
        mIsError = true;
        showError();
        if (mLoadListener != null) {
            mLoadListener.onReceivedError(errorCode, description, failingUrl);
        }

    }

    @Override
    public void onReceivedTitle(String title) {
        if (mTitleListener != null) mTitleListener.onReceivedTitle(title);
    }

    public void onVideoPlay() {
        if (mVideoListener != null) {
            mVideoListener.onVideoPlay();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebLog.info2(TAG, "onViewCreated");
        // Nothing is wired or loaded when the web view could not be built.
        if (mWeb != null) {
            initView(view);
            initialLoad();
            initBackgroundColor();
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        WebLog.debug2(TAG, "onVisibleToUser");
        // Reloads each time the fragment becomes visible again if the option is on; the first
        // visibility is skipped.
        if (mUIConfig.isRefreshOnVisible() && !mFirstVisible) {
            refresh();
        }
        mFirstVisible = false;
    }

    public void refresh() {
        if (mWeb != null) {
            mWeb.refresh();
        }
    }

    public void remove(@NonNull FragmentManager fm) {
        if (isAdded()) {
            fm.beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Removes only tasks that were posted through mHandler by runOnUiThreadDelayed.
     */
    public void removeRunOnMainThread(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }

    public void runOnUiThread(Runnable runnable) {
        runOnUiThreadDelayed(runnable, 0);
    }

    /**
     * 在 UI 线程运行
     */
    public void runOnUiThreadDelayed(Runnable runnable, long delay) {
        // A null runnable is ignored.
        if (runnable != null) {
            mHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * webView设置传参数据 （适用于传输大数据）
     */
    public void setExtraData(Map<String, Object> data) {
        // Stored even while the web view exists, so getExtraData can fall back to it and a rebuilt
        // web view receives it in onCreateView.
        mExtraData = data;
        if (mWeb != null) {
            mWeb.setExtraData(data);
        }
    }

    public void setLoadListener(@NonNull IWebViewLoadListener listener) {
        mLoadListener = listener;
    }

    public void setRouterParams(Bundle bundle) {
        mRouterParams = bundle;
    }

    public void setTitleListener(ITitleListener mTitleListener) {
        this.mTitleListener = mTitleListener;
    }

    public void setUpdateHistoryListener(IUpdateHistoryListener updateHistoryListener) {
        mUpdateHistoryListener = updateHistoryListener;
    }

    public void setVideoListener(IWebViewVideoListener listener) {
        mVideoListener = listener;
    }


    @Override
    public void show(@NonNull FragmentManager fm, int containerId) {
        // Adds the fragment under TAG the first time and only shows it after that; does nothing
        // when it is already added and visible.
        if (fm != null && (!isAdded() || !isVisible())) {
            final FragmentTransaction transaction = fm.beginTransaction();
            if (isAdded()) {
                transaction.show(this);
            } else {
                transaction.add(containerId, this, TAG);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    public void updateProgressBarVisibility(boolean navVisible) {
        mNavVisible = navVisible;
        // Hiding the navigation bar hides the progress bar at once. Showing it again leaves the
        // bar hidden until a progress value below 100 makes it visible.
        if (navVisible == false && mProgressBar != null && mProgressBar.getVisibility() != View.GONE) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 加载指定的url
     *
     * @param url     要加载的url
     * @param headers 附加的 HTTP 头
     */
    public void loadUrl(String url, Map<String, String> headers) {
        if (mWeb != null) {
            // The loading panel appears only when it is enabled and the page is opaque, so
            // transparent pages never switch to it.
            if (mUIConfig.isShowLoadingView() && mUIConfig.isOpaque()) {
                showLoading();
            }
            mHtmlString = null;
            mWeb.loadUrl(url, headers);
        }
    }

}
