package com.sdk.xmwebviewsdk.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sdk.xmwebviewsdk.interf.WebviewCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页容器：WebView 加上网络错误页。页面通过 JS 接口 xmWebView.onWebrtcEvent(json) 上报 WebRTC
 * 事件；页面的文件选择交给宿主 Activity（相册，请求码 65534），结果由宿主经
 * getmUploadMessageForAndroid5 回传；页面申请麦克风、摄像头时先向系统申请权限，结果经
 * requestPermissionsResultCallBack 回来后再答复页面。
 */
public class XMWebView extends FrameLayout {
    public static final int REQUEST_ALBUM = 65534;
    public static final int REQUEST_PERMISSION = 65528;

    public WebView webView;
    public View netErrorView;
    public WebviewCallBack webviewCallBack;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public PermissionRequest pendingPermissionRequest;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public XMWebView(Context context) {
        this(context, null);
    }

    public XMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.addJavascriptInterface(new JsInterface(), "xmWebView");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                setNetNormalView();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 只有主页面加载失败才显示错误页，子资源失败不影响页面
                if (request.isForMainFrame() && netErrorView != null) {
                    netErrorView.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (webviewCallBack != null) {
                    webviewCallBack.setTitle(title);
                }
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                onPagePermissionRequest(request);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                if (!(getContext() instanceof Activity)) {
                    return false;
                }
                // 上一次未答复的选择先以取消答复，页面才能再次选择
                if (mUploadMessageForAndroid5 != null) {
                    mUploadMessageForAndroid5.onReceiveValue(null);
                }
                mUploadMessageForAndroid5 = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                ((Activity) getContext()).startActivityForResult(intent, REQUEST_ALBUM);
                return true;
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        setNetNormalView();
        webView.reload();
    }

    /**
     * 错误页盖在网页上，默认隐藏，加载失败时显示。
     */
    public void setNetErrorView(View view) {
        if (netErrorView != null) {
            removeView(netErrorView);
        }
        netErrorView = view;
        view.setVisibility(View.GONE);
        addView(view);
    }

    public void setNetNormalView() {
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
    }

    public void setWebviewCallback(WebviewCallBack callBack) {
        webviewCallBack = callBack;
    }

    public ValueCallback<Uri[]> getmUploadMessageForAndroid5() {
        return mUploadMessageForAndroid5;
    }

    public void setmUploadMessageForAndroid5(ValueCallback<Uri[]> uploadMessage) {
        mUploadMessageForAndroid5 = uploadMessage;
    }

    public void onDestory() {
        if (pendingPermissionRequest != null) {
            pendingPermissionRequest.deny();
            pendingPermissionRequest = null;
        }
        removeView(webView);
        webView.removeJavascriptInterface("xmWebView");
        webView.destroy();
    }

    public void onPagePermissionRequest(PermissionRequest request) {
        List<String> missing = new ArrayList<>();
        for (String resource : request.getResources()) {
            String permission = PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource) ? Manifest.permission.RECORD_AUDIO
                    : PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource) ? Manifest.permission.CAMERA : null;
            if (permission != null && ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            request.grant(request.getResources());
        } else if (getContext() instanceof Activity && pendingPermissionRequest == null) {
            pendingPermissionRequest = request;
            ActivityCompat.requestPermissions((Activity) getContext(), missing.toArray(new String[0]), REQUEST_PERMISSION);
        } else {
            request.deny();
        }
    }

    /**
     * 宿主 Activity 的权限结果：全部允许才把页面申请的资源交给页面，否则拒绝。
     */
    public void requestPermissionsResultCallBack(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION || pendingPermissionRequest == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            pendingPermissionRequest.grant(pendingPermissionRequest.getResources());
        } else {
            pendingPermissionRequest.deny();
        }
        pendingPermissionRequest = null;
    }

    /**
     * 页面脚本调用的接口，运行在 WebView 的线程上，事件转到主线程交给回调。
     */
    public class JsInterface {

        @JavascriptInterface
        public void onWebrtcEvent(final String jsondata) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (webviewCallBack != null) {
                        webviewCallBack.onWebrtcEvent(jsondata);
                    }
                }
            });
        }
    }
}
