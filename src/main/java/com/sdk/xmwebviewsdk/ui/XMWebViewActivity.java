/*
 * Base activity that hosts an XMWebView supplied through setXmWebView instead of building one. It
 * passes camera, album and video picker results and permission results back to that web view's
 * pending file chooser callback. It tears the web view down when destroyed. It also keeps a
 * ProgressDialog with private show and dismiss helpers.
 */
package com.sdk.xmwebviewsdk.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.sdk.xmwebviewsdk.utils.CommonUtils;
import com.sdk.xmwebviewsdk.view.XMWebView;

import java.io.File;

public class XMWebViewActivity extends AppCompatActivity {
    public XMWebView xmWebView;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is cleared after teardown so later callbacks find no web view.
        if (xmWebView != null) {
            xmWebView.onDestory();
            xmWebView = null;
        }

    }


    /**
     * 显示对话框
     */
    private void showProgress(String message) {
        // A new dialog is created only when none is showing, so repeated calls do not stack
        // dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
        }

    }


    /**
     * 取消对话框显示
     */
    private void dismissProgress() {
        // Does nothing when no dialog exists or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 设置容器
     */
    public void setXmWebView(XMWebView xmWebView) {
        // Must be called before any picker or permission result arrives; until then those results
        // are dropped.
        this.xmWebView = xmWebView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照返回
        if (requestCode == 65532 && resultCode == RESULT_OK) {
            Uri result = null;
            try {
                if (xmWebView.getmUploadMessageForAndroid5() == null) {
                    return;
                }
                // The photo is taken from the fixed path in CommonUtils instead of the returned
                // Intent.
                final File cutfile = new File(CommonUtils.getPhotoPicturePath(this));
                result = Uri.fromFile(cutfile);
                xmWebView.getmUploadMessageForAndroid5().onReceiveValue(new Uri[]{result});
                xmWebView.setmUploadMessageForAndroid5(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 65532 && resultCode == RESULT_CANCELED) {
            // A cancelled pick answers the chooser with null and clears it, so the next chooser
            // request starts fresh.
            if (xmWebView == null || xmWebView.getmUploadMessageForAndroid5() == null) {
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
            // The chosen item comes from the Intent data; without one, the chooser gets an empty
            // array.
            Uri result = data == null ? null : data.getData();
            if (result != null)
                xmWebView.getmUploadMessageForAndroid5().onReceiveValue(new Uri[]{result});
            else
                xmWebView.getmUploadMessageForAndroid5().onReceiveValue(new Uri[]{});
            xmWebView.setmUploadMessageForAndroid5(null);
        } else if (requestCode == XMWebView.REQUEST_ALBUM && resultCode == RESULT_CANCELED) {
            if (xmWebView == null || xmWebView.getmUploadMessageForAndroid5() == null) {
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
                // The video is read from video.mp4 in the CommonUtils video directory, the same
                // path every time.
                String videoPath = CommonUtils.getVideoDir(this) + "/" + "video.mp4";
                final File cutfile = new File(videoPath);
                result = Uri.fromFile(cutfile);
                xmWebView.getmUploadMessageForAndroid5().onReceiveValue(new Uri[]{result});
                xmWebView.setmUploadMessageForAndroid5(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(requestCode == 65530&& resultCode == RESULT_CANCELED){
            if (xmWebView == null || xmWebView.getmUploadMessageForAndroid5() == null) {
                return;
            }
            xmWebView.getmUploadMessageForAndroid5().onReceiveValue(null);
            xmWebView.setmUploadMessageForAndroid5(null);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach the web view only after setXmWebView has supplied one.
        if (xmWebView != null) {
            xmWebView.requestPermissionsResultCallBack(requestCode, permissions, grantResults);
        }
    }


}
