/*
 * Shows one web page in an XMWebView, set up from the starting Intent. Its extras give the URL,
 * whether to show the title bar, and optional background and text colors for that bar. A reload
 * view is installed for network errors, and a callback reacts to JSON events raised by the page,
 * either closing the screen or offering a reload when the client fails to start. Camera, album and
 * video results and permission results are passed back to the web view. On destroy, the callback
 * is detached and the web view torn down.
 */
package com.sdk.xmwebviewsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sdk.xmwebviewsdk.R;
import com.sdk.xmwebviewsdk.interf.OnComfirmDialogClickListener;
import com.sdk.xmwebviewsdk.interf.WebviewCallBack;
import com.sdk.xmwebviewsdk.utils.CommonUtils;
import com.sdk.xmwebviewsdk.view.TitileView;
import com.sdk.xmwebviewsdk.view.XMWebView;
import com.sdk.xmwebviewsdk.view.dialog.ComfirmDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class XMSimpleWebViewActivity extends Activity {
    public String url;
    public boolean isShowTitle;
    public TitileView titileView;
    public XMWebView xmWebView;
    public String themeColor;
    public String themeFontColor;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web_view);
        url = getIntent().getStringExtra("url");
        isShowTitle = getIntent().getBooleanExtra("isShowTitle", false);
        // Missing or empty color extras become "", which initView takes to mean keep the layout's
        // default colors.
        themeColor = TextUtils.isEmpty(getIntent().getStringExtra("themeColor")) ? "" : getIntent().getStringExtra("themeColor");
        themeFontColor = TextUtils.isEmpty(getIntent().getStringExtra("themeFontColor")) ? "" : getIntent().getStringExtra("themeFontColor");
        initView();

    }

    private void initView() {
        titileView = (TitileView) findViewById(R.id.titleView);
        xmWebView = (XMWebView) findViewById(R.id.mWebView);
        titileView.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        // Both colors are parsed in one try, so if the background color fails to parse, the font
        // color is never applied either.
        try {
            if (!TextUtils.isEmpty(themeColor))
                titileView.setBackgroundColor(Color.parseColor(themeColor));
            if (!TextUtils.isEmpty(themeFontColor))
                titileView.setFontColor(Color.parseColor(themeFontColor));
        }catch (Exception e){

        }
        xmWebView.loadUrl(url);
        // Inflated against the web view for its layout params but not attached; XMWebView receives
        // it as its network error view, and its reload button calls setNetNormalView.
        View err_net = LayoutInflater.from(this).inflate(R.layout.view_net_error, xmWebView, false);
        ((TextView) err_net.findViewById(R.id.tv_reload_htmlWebView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xmWebView.setNetNormalView();
            }
        });
        xmWebView.setNetErrorView(err_net);
        xmWebView.setWebviewCallback(new MyWebviewCallBack());
        // A tap anywhere on the title bar closes the screen.
        titileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Receives page events and the page title from XMWebView and applies them to this activity.
     */
    public class MyWebviewCallBack extends WebviewCallBack{
        private MyWebviewCallBack() {
        }

        @Override
        public void onWebrtcEvent(String jsondata) {
            super.onWebrtcEvent(jsondata);
            try {
                // The event must be a JSON object with an eventType field; invalid JSON or a
                // missing field lands in the catch below and shows a toast.
                JSONObject obj =new JSONObject(jsondata);
                String eventType = obj.getString("eventType");
                if ("clientInitResult".equals(eventType)) {
                    String message = obj.getString("message");
                    // Any errorCode other than "0000" counts as a failed start: the dialog's left
                    // button closes the screen and the right button reloads the page.
                    if (!"0000".equals(obj.getString("errorCode"))) { // 本次操作是出错
                        new ComfirmDialog(XMSimpleWebViewActivity.this, "提示", message, "退出", "重新加载", new OnComfirmDialogClickListener() {
                            @Override
                            public void onLeftClick(Dialog dialog) {
                                dialog.dismiss();
                                XMSimpleWebViewActivity.this.finish();
                            }

                            @Override
                            public void onRightClick(Dialog dialog) {
                                dialog.dismiss();
                                xmWebView.reload();
                            }
                        }).show();

                    }
                }
                if("callInvite".equals(eventType)||"callAccepted".equals(eventType)||"callTerminated".equals(eventType)){

                }

                // Both callBye and clientShutDown end the screen by finishing the activity.
                if("callBye".equals(eventType)){
                    XMSimpleWebViewActivity.this.finish();
                }

                if("callDTMF".equals(eventType)){
                    String message = obj.getString("message");
                }
                if("clientShutDown".equals(eventType)){
                    XMSimpleWebViewActivity.this.finish();
                }

            } catch (JSONException e) {
                CommonUtils.showToast(XMSimpleWebViewActivity.this,"事件解析失败");
            }
        }


        @Override
        public void setTitle(String title) {
            super.setTitle(title);
            // Shows the page title in the title bar after the base class has handled it.
            titileView.setTitle(title);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (xmWebView != null) {
            // The callback is cleared before teardown so late page events no longer reach this
            // activity.
            xmWebView.setWebviewCallback(null);
            xmWebView.onDestory();
        }

    }
    /**
     * Answers the web view's pending file chooser callback with each picker result and then clears
     * it, so each chooser request is answered once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照返回
        if (requestCode == 65532 && resultCode == RESULT_OK) {
            Uri result = null;
            try {
                // When the page opened no chooser, nothing is pending and the result is dropped.
                if (xmWebView.getmUploadMessageForAndroid5() == null) {
                    return;
                }
                // The camera result is read from the fixed picture path in CommonUtils, not from
                // the Intent data.
                final File cutfile = new File(CommonUtils.getPhotoPicturePath(this));
                result = Uri.fromFile(cutfile);
                xmWebView.getmUploadMessageForAndroid5().onReceiveValue(new Uri[]{result});
                xmWebView.setmUploadMessageForAndroid5(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 65532 && resultCode == RESULT_CANCELED) {
            // A cancel answers with null so the page's chooser ends with no file.
            if (xmWebView.getmUploadMessageForAndroid5() == null) {
                return;
            }
            xmWebView.getmUploadMessageForAndroid5().onReceiveValue(null);
            xmWebView.setmUploadMessageForAndroid5(null);
        // 相册选择返回
        } else if (requestCode == XMWebView.REQUEST_ALBUM && resultCode == RESULT_OK) {
            if (xmWebView == null) {
                return;
            }
            if (xmWebView.getmUploadMessageForAndroid5() == null) {
                return;
            }
            // Album results carry the chosen file as the Intent's data; if it is missing, the
            // chooser gets an empty array instead of null.
            Uri result = data == null ? null : data.getData();
            if (result != null)
                xmWebView.getmUploadMessageForAndroid5().onReceiveValue(new Uri[]{result});
            else
                xmWebView.getmUploadMessageForAndroid5().onReceiveValue(new Uri[]{});
            xmWebView.setmUploadMessageForAndroid5(null);
        } else if (requestCode == XMWebView.REQUEST_ALBUM && resultCode == RESULT_CANCELED) {
            if (xmWebView.getmUploadMessageForAndroid5() == null) {
                return;
            }
            xmWebView.getmUploadMessageForAndroid5().onReceiveValue(null);
            xmWebView.setmUploadMessageForAndroid5(null);
        // 录像返回
        }else if(requestCode == 65530&& resultCode == RESULT_OK) {
            Uri result = null;
            try {
                if (xmWebView.getmUploadMessageForAndroid5() == null) {
                    return;
                }
                // The recording is read from video.mp4 in the CommonUtils video directory, the
                // same path for every recording.
                String videoPath = CommonUtils.getVideoDir(this) + "/" + "video.mp4";
                final File cutfile = new File(videoPath);
                result = Uri.fromFile(cutfile);
                xmWebView.getmUploadMessageForAndroid5().onReceiveValue(new Uri[]{result});
                xmWebView.setmUploadMessageForAndroid5(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(requestCode == 65530&& resultCode == RESULT_CANCELED){
            if (xmWebView.getmUploadMessageForAndroid5() == null) {
                return;
            }
            xmWebView.getmUploadMessageForAndroid5().onReceiveValue(null);
            xmWebView.setmUploadMessageForAndroid5(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded only while the web view exists.
        if (xmWebView != null) {
            xmWebView.requestPermissionsResultCallBack(requestCode, permissions, grantResults);
        }
    }



}
