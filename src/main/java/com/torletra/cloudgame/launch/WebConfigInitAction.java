/*
 * Configures and starts the hybrid web SDK under the key "fig". One config binds the web fragment,
 * activity and view classes, a log bridge into KLog, six JS modules, a request interceptor, a
 * download handler and a file chooser hook. OAKWebSdk.init then takes the config with the
 * application. The X5 pre-init is handed to ThreadUtils.runAsync, and its two callbacks only log.
 * Last, the TBS core and SDK versions are logged without waiting for pre-init.
 */
package com.torletra.cloudgame.launch;

import android.app.Activity;
import android.net.Uri;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.web.FileChooserManager;
import com.torletra.cloudgame.web.intercept.FigWebInterceptor;
import com.torletra.cloudgame.web.intercept.WebDownloadHandler;
import com.torletra.cloudgame.web.js.FigQuitPage;
import com.torletra.cloudgame.web.js.FigTaskCenter;
import com.torletra.cloudgame.web.js.HYWebAuth;
import com.torletra.cloudgame.web.js.HYWebLogin;
import com.torletra.cloudgame.web.js.HYWebShare;
import com.torletra.cloudgame.web.js.HYWebUdb;
import com.torletra.cloudgame.web.ui.FigWebActivity;
import com.torletra.cloudgame.web.ui.FigWebFragment;
import com.torletra.cloudgame.web.ui.FigWebView;
import com.duowan.ark.util.KLog;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.dornezo.biz.util.AppUtils;
import com.dornezo.hybrid.webview.core.IOpenFileHandler;
import com.dornezo.hybrid.webview.core.OAKWebConfig;
import com.dornezo.hybrid.webview.core.OAKWebSdk;
import com.dornezo.hybrid.webview.interceptor.IWebInterceptor;
import com.dornezo.hybrid.webview.jssdk.base.BaseJsModule;
import com.dornezo.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dornezo.hybrid.webview.utils.WebLog;
import com.dornezo.mtp.utils.ThreadUtils;

import java.util.Arrays;
import java.util.List;

public class WebConfigInitAction extends IAction {
    @Override
    public void run() {
        // One string serves as both the builder's source and its default key.
        final String source = "fig";

        // Forwards each web SDK log level to the matching KLog method, prefixing the message with
        // "[Web]" and passing the format arguments through unchanged.
        final WebLog.ILogHandler LOG_HANDLER = new WebLog.ILogHandler() {
            @Override
            public void debug(String tag, String msg, Object... args) {
                KLog.debugFormatted(tag, "[Web]" + msg, args);
            }

            @Override
            public void error(String tag, String msg, Object... args) {
                KLog.errorFormatted(tag, "[Web]" + msg, args);
            }

            @Override
            public void info(String tag, String msg, Object... args) {
                KLog.infoFormatted(tag, "[Web]" + msg, args);
            }
        };

        final OAKWebConfig config = OAKWebConfig.builder(source)
                .setDefaultKey(source) // set source
                .setFragmentClass(FigWebFragment.class) //set web fragment
                .setActivityClass(FigWebActivity.class) //set web activity
                .setWebViewClass(FigWebView.class) //set web view
                .setLogHandler(LOG_HANDLER) // set log
                .setModuleRegistry(createModuleRegistry()) // set internal jsb
                .setInterceptors(Arrays.<IWebInterceptor>asList(new FigWebInterceptor())) // set jsb interceptor
                .setDownloadHandler(new WebDownloadHandler())
                .setOpenFileHandler(new IOpenFileHandler() {
                    // Returns true only when the web view's context resolves to an Activity and
                    // FileChooserManager is given the callback. A null view or a missing Activity
                    // yields false and leaves the callback untouched.
                    @Override
                    public boolean showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
                        if (webView == null) {
                            return false;
                        }
                        Activity activity = AppUtils.getActivity(webView.getContext());
                        if (null != activity) {
                            FileChooserManager.getInstance().onShowFileChooser(activity, filePathCallback, params);
                            return true;
                        }
                        return false;
                    }
                })
                .build();
        
        // init runs on the calling thread before pre-init is scheduled, so the config is
        // registered first.
        OAKWebSdk.init(DSBaseApp.application, config);

        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                // The callback only logs when the core and the view finish; nothing here waits on
                // it, and onViewInitFinished logs its flag as it is given.
                OAKWebSdk.preInit(DSBaseApp.application, new QbSdk.PreInitCallback() {
                    @Override
                    public void onCoreInitFinished() {
                        KLog.info("WebConfigInitAction", "onCoreInitFinished");
                    }

                    @Override
                    public void onViewInitFinished(boolean b) {
                        KLog.info("WebConfigInitAction", "onViewInitFinished: " + b);
                    }
                });
            }
        });
        // These versions are read right after pre-init is handed off, so they may reflect the
        // state before pre-init completes.
        KLog.infoFormatted("WebConfigInitAction", "X5 Web initX5 , TbsCoreVersion = %d , TbsSDKVersion = %d",
                WebView.getTbsCoreVersion(DSBaseApp.application),
                WebView.getTbsSDKVersion(DSBaseApp.application));
    }

    /**
     * Each getModules call builds six new module instances in a fixed-size list, in the order
     * given here.
     */
    private IWebModuleRegistry createModuleRegistry() {
        return new IWebModuleRegistry() {
            @Override
            public List<BaseJsModule> getModules() {
                return Arrays.<BaseJsModule>asList(
                        new HYWebUdb(),
                        new HYWebShare(),
                        new HYWebLogin(),
                        new FigTaskCenter(),
                        new FigQuitPage(),
                        new HYWebAuth());
            }
        };
    }
}
