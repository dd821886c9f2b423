/*
 * Drives QQ and QZone sharing through the Tencent SDK and passes QQ login and share results back
 * to listeners. share() turns ShareParams into a request Bundle chosen by content type and target.
 * It stores the caller's listener and params in static fields and hands the Bundle to
 * SocialSdkHelper.tencent. Each SDK callback reports to the listener and then clears those fields.
 * onActivityResult has to be given the host activity's results: it reads the stored share listener
 * back, and for the login request code it parses the returned JSON for the static loginListener.
 * QQListener forwards one login outcome to its delegate and then drops it.
 */
package com.brisaria.social.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brisaria.social.SocialSdkHelper;
import com.brisaria.social.login.listener.OnLoginListener;
import com.brisaria.social.share.ShareParams;
import com.brisaria.social.share.listener.OnShareListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Because the state is static, a new share() call overwrites the listener and params of any
 * earlier share that has not reported yet.
 */
public class QQSocialStrategy implements ISocialStrategy {

    /**
     * Read when a login result arrives; while it is null, auth outcomes are dropped without any
     * report.
     */
    public static volatile QQListener loginListener;
    /**
     * Listener and params of the share in progress, kept static so that onActivityResult, which
     * has no other reference to them, can report the outcome. They are volatile so a write on one
     * thread is seen by callbacks on another, and both are reset to null once an outcome is
     * reported.
     */
    public static volatile OnShareListener shareListener;
    public static volatile ShareParams shareParams;

    public static QQListener getLoginListener() {
        return loginListener;
    }

    public static OnShareListener getShareListener() {
        return shareListener;
    }

    public static ShareParams getShareParams() {
        return shareParams;
    }

    public static void setShareListener(OnShareListener shareListener) {
        QQSocialStrategy.shareListener = shareListener;
    }

    public static void setShareParams(ShareParams shareParams) {
        QQSocialStrategy.shareParams = shareParams;
    }

    /**
     * Builds the request from params.contentType and params.type. PIC, VIDEO, LINK and MIN each
     * accept QQ and QZone targets, except VIDEO to QQ, which fails at once with
     * UN_SUPPORT_MEDIA_TYPE. Any other combination fails at once with INVALID_PARAMETER. Once a
     * request is sent, the SDK callback reports success, error (as RUNTIME_ERROE) or cancel to the
     * listener passed in here.
     */
    public void share(final Activity activity, final ShareParams params, final OnShareListener listener) {
        // A null params is reported as INVALID_PARAMETER with null given back as the params, and
        // the static fields are left as they were, so an earlier pending share keeps its listener.
        if (params == null) {
            SocialTool.logError("qq share error , params null");
            if (listener != null) {
                listener.onShareFail(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
            }
            return;
        }

        // This local Bundle shadows the static shareParams field, so the next line has to qualify
        // the field with the class name; an unqualified assignment would target the Bundle
        // instead.
        final Bundle shareParams = new Bundle();
        // Both statics are set before onShareStart and before any SDK call, so a result that comes
        // back through onActivityResult finds them.
        QQSocialStrategy.shareParams = params;
        shareListener = listener;
        listener.onShareStart(params);
        switch (params.contentType) {
            case PIC:
                if (params.type == ShareParams.Type.QQ) {
                    // Either text field being non-empty selects the image-and-text request with a
                    // target URL. For example, title "Hi" with message null takes this branch,
                    // while title null with message "" counts as empty and falls to the image-only
                    // request.
                    if (!SocialTool.isNullOrEmpty(params.title) || !SocialTool.isNullOrEmpty(params.message)) {
                        // title or message is not empty
                        SocialTool.logError("qq pic share Image and Text");
                        shareParams.putInt("req_type", 1);
                        shareParams.putString("title", params.title);
                        shareParams.putString("summary", params.message);
                        shareParams.putString("targetUrl", params.url);
                        shareParams.putString("imageUrl", params.imageUrl);
                    } else {
                        SocialTool.logError("qq pic share onlyImage");
                        // The image-only request sends params.imageUrl under imageLocalUrl and
                        // sends no title, summary or target URL.
                        shareParams.putInt("req_type", 5);
                        shareParams.putString("imageLocalUrl", params.imageUrl);
                    }
                    // The anonymous listener captures listener and params, so it reports to this
                    // call's caller even if a later share() has replaced the static fields. It
                    // then clears the statics, whoever set them.
                    SocialSdkHelper.tencent.shareToQQ(activity, shareParams, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            SocialTool.logError("qq pic share onComplete");
                            listener.onShareSuccess(params);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onError(UiError uiError) {
                            SocialTool.logError("qq pic share onError:" + uiError.errorMessage + "|" + uiError.errorDetail);
                            listener.onShareFail(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onCancel() {
                            SocialTool.logError("qq pic share onCancel");
                            listener.onShareCancel(params);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        // Warnings are ignored: no outcome is reported and the static fields stay
                        // set.
                        @Override
                        public void onWarning(int i) {

                        }
                    });
                } else if (params.type == ShareParams.Type.QZone) {
                    // QZone takes its images as a string list under the imageUrl key, not as a
                    // single string.
                    shareParams.putInt("req_type", 1);
                    shareParams.putString("title", params.title);
                    shareParams.putString("targetUrl", params.url);
                    shareParams.putString("summary", params.message);
                    if (params.imageUrl != null) {
                        ArrayList<String> pics = new ArrayList<>(Arrays.asList(params.imageUrl));
                        shareParams.putStringArrayList("imageUrl", pics);
                    }
                    // A non-null images list replaces the single-image list put just above,
                    // because a second put on the same key overwrites it. For example, imageUrl
                    // "a" with images [b, c] sends [b, c], while images null sends [a].
                    if (params.images != null) {
                        shareParams.putStringArrayList("imageUrl", new ArrayList<>(params.images));
                    }
                    SocialSdkHelper.tencent.shareToQzone(activity, shareParams, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            SocialTool.logError("qzone pic share onComplete");
                            listener.onShareSuccess(params);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onError(UiError uiError) {
                            SocialTool.logError("qzone pic share onError:" + uiError.errorMessage + "|" + uiError.errorDetail);
                            listener.onShareFail(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onCancel() {
                            SocialTool.logError("qzone pic share onCancel");
                            listener.onShareCancel(params);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onWarning(int i) {

                        }
                    });
                } else {
                    // No SDK call is made for other targets, so no callback will ever clear the
                    // statics; they are cleared here straight after the failure is reported.
                    listener.onShareFail(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                    shareListener = null;
                    QQSocialStrategy.shareParams = null;
                }
                break;
            case VIDEO:
                if (params.type == ShareParams.Type.QQ) {
                    // Video cannot be shared to QQ; the failure is reported at once and the
                    // statics are cleared.
                    listener.onShareFail(params, OnShareListener.ShareErrorType.UN_SUPPORT_MEDIA_TYPE);
                    shareListener = null;
                    QQSocialStrategy.shareParams = null;
                } else if (params.type == ShareParams.Type.QZone) {
                    shareParams.putInt("req_type", 1);
                    // The QZone video request sends params.title as summary and params.videoUrl as
                    // videoPath; message and url are not sent.
                    shareParams.putString("summary", params.title);
                    shareParams.putString("videoPath", params.videoUrl);
                    SocialSdkHelper.tencent.shareToQzone(activity, shareParams, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            SocialTool.logError("qzone video share onComplete");
                            listener.onShareSuccess(params);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onError(UiError uiError) {
                            SocialTool.logError("qzone video share onError:" + uiError.errorMessage + "|" + uiError.errorDetail);
                            listener.onShareFail(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onCancel() {
                            SocialTool.logError("qzone video share onCancel");
                            listener.onShareCancel(params);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onWarning(int i) {

                        }
                    });
                } else {
                    listener.onShareFail(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                    shareListener = null;
                    QQSocialStrategy.shareParams = null;
                }
                break;
            case LINK:
                if (params.type == ShareParams.Type.QQ) {
                    // Link to QQ sends the same five fields as the image-and-text picture request.
                    shareParams.putInt("req_type", 1);
                    shareParams.putString("title", params.title);
                    shareParams.putString("summary", params.message);
                    shareParams.putString("targetUrl", params.url);
                    shareParams.putString("imageUrl", params.imageUrl);
                    SocialSdkHelper.tencent.shareToQQ(activity, shareParams, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            SocialTool.logError("qq pic share onComplete");
                            listener.onShareSuccess(params);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onError(UiError uiError) {
                            SocialTool.logError("qq pic share onError:" + uiError.errorMessage + "|" + uiError.errorDetail);
                            listener.onShareFail(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onCancel() {
                            SocialTool.logError("qq pic share onCancel");
                            listener.onShareCancel(params);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onWarning(int i) {

                        }
                    });
                } else if (params.type == ShareParams.Type.QZone) {
                    // Link to QZone follows the QZone picture request, including images replacing
                    // the single-entry imageUrl list.
                    shareParams.putInt("req_type", 1);
                    shareParams.putString("targetUrl", params.url);
                    shareParams.putString("summary", params.message);
                    shareParams.putString("title", params.title);
                    if (params.imageUrl != null) {
                        ArrayList<String> pics = new ArrayList<>(Arrays.asList(params.imageUrl));
                        shareParams.putStringArrayList("imageUrl", pics);
                    }
                    if (params.images != null) {
                        shareParams.putStringArrayList("imageUrl", new ArrayList<>(params.images));
                    }
                    SocialSdkHelper.tencent.shareToQzone(activity, shareParams, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            SocialTool.logError("qzone link share onComplete");
                            listener.onShareSuccess(params);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onError(UiError uiError) {
                            SocialTool.logError("qzone link share onError:" + uiError.errorMessage + "|" + uiError.errorDetail);
                            listener.onShareFail(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onCancel() {
                            SocialTool.logError("qzone link share onCancel");
                            listener.onShareCancel(params);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onWarning(int i) {

                        }
                    });
                } else {
                    listener.onShareFail(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                    shareListener = null;
                    QQSocialStrategy.shareParams = null;
                }
                break;
            case MIN:
                if (params.type == ShareParams.Type.QQ) {
                    // Mini-program shares build their own Bundle that carries the mini-program
                    // appid and path from params.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", params.title);
                    bundle.putString("summary", params.message);
                    bundle.putString("targetUrl", params.url);
                    bundle.putString("imageUrl", params.imageUrl);
                    bundle.putString("mini_program_appid", params.miniProgramId);
                    bundle.putString("mini_program_path", params.miniProgramPath);
                    // The type comes from the static PlatformConfig.miniProgramType, turned into a
                    // String, so it is the same for every share and does not depend on params.
                    bundle.putString("mini_program_type", String.valueOf(PlatformConfig.miniProgramType));
                    bundle.putInt("req_type", 7);
                    SocialSdkHelper.tencent.shareToQQ(activity, bundle, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            SocialTool.logError("qq miniprogram share onComplete");
                            listener.onShareSuccess(params);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onError(UiError uiError) {
                            SocialTool.logError("qq miniprogram share onError:" + uiError.errorMessage + "|" + uiError.errorDetail);
                            listener.onShareFail(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onCancel() {
                            SocialTool.logError("qq miniprogram share onCancel");
                            listener.onShareCancel(params);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onWarning(int i) {

                        }
                    });
                } else if (params.type == ShareParams.Type.QZone) {
                    // Unlike the QQ variant, the QZone mini-program request carries no targetUrl.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", params.title);
                    bundle.putString("summary", params.message);
                    bundle.putString("imageUrl", params.imageUrl);
                    bundle.putString("mini_program_appid", params.miniProgramId);
                    bundle.putString("mini_program_path", params.miniProgramPath);
                    bundle.putString("mini_program_type", String.valueOf(PlatformConfig.miniProgramType));
                    bundle.putInt("req_type", 7);
                    SocialSdkHelper.tencent.shareToQzone(activity, bundle, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            SocialTool.logError("qzone miniprogram share onComplete");
                            listener.onShareSuccess(params);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onError(UiError uiError) {
                            SocialTool.logError("qzone miniprogram share onError:" + uiError.errorMessage + "|" + uiError.errorDetail);
                            listener.onShareFail(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onCancel() {
                            SocialTool.logError("qzone miniprogram share onCancel");
                            listener.onShareCancel(params);
                            QQSocialStrategy.setShareListener(null);
                            QQSocialStrategy.setShareParams(null);
                        }

                        @Override
                        public void onWarning(int i) {

                        }
                    });
                } else {
                    listener.onShareFail(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                    shareListener = null;
                    QQSocialStrategy.shareParams = null;
                }
                break;
            default:
                // Content types with no case here fail at once as INVALID_PARAMETER, and the
                // statics are cleared.
                listener.onShareFail(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                shareListener = null;
                QQSocialStrategy.shareParams = null;
                break;
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SocialTool.logError("qq onActivityResult");
        if (SocialSdkHelper.tencent != null) {
            // Share outcomes that arrive here go through the static listener and params, because
            // this method has no other way to reach the caller of share().
            Tencent.onActivityResultData(requestCode,
                    resultCode, data,
                    new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            SocialTool.logError("qq Tencent.onActivityResultData object:" + o);
                            // A null listener means no share is pending or its outcome was already
                            // reported and cleared, so nothing is sent.
                            if (QQSocialStrategy.getShareListener() != null) {
                                QQSocialStrategy.getShareListener().onShareSuccess(QQSocialStrategy.getShareParams());
                                QQSocialStrategy.setShareListener(null);
                                QQSocialStrategy.setShareParams(null);
                            }
                        }

                        @Override
                        public void onError(UiError uiError) {
                            SocialTool.logError("qq Tencent.onActivityResultData error: code:" + uiError.errorCode
                                    + "|detail:" + uiError.errorDetail + "|message:" + uiError.errorMessage);
                            if (QQSocialStrategy.getShareListener() != null) {
                                // Errors that arrive here are reported as UNKNOWN, not as the
                                // RUNTIME_ERROE used by the inline share callbacks.
                                QQSocialStrategy.getShareListener().onShareFail(QQSocialStrategy.getShareParams(), OnShareListener.ShareErrorType.UNKNOWN);
                                QQSocialStrategy.setShareListener(null);
                                QQSocialStrategy.setShareParams(null);
                            }
                        }

                        @Override
                        public void onCancel() {
                            SocialTool.logError("qq Tencent.onActivityResultData cancel");
                            if (QQSocialStrategy.getShareListener() != null) {
                                QQSocialStrategy.getShareListener().onShareCancel(QQSocialStrategy.getShareParams());
                                QQSocialStrategy.setShareListener(null);
                                QQSocialStrategy.setShareParams(null);
                            }
                        }

                        @Override
                        public void onWarning(int i) {

                        }
                    });

            // login request
            if (requestCode == 11101) {
                // The callbacks of handleResultData report only to the static loginListener; the
                // share listener plays no part here.
                Tencent.handleResultData(data, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        SocialTool.logError("qq Tencent.onActivityResultData2 complete");
                        // A result that is not a JSONObject is only logged, and no auth outcome is
                        // reported.
                        if (o instanceof JSONObject) {
                            JSONObject json = (JSONObject) o;
                            SocialTool.logError("qq login successful");
                            String openId;
                            String accessToken;
                            String expiresTime;
                            try {
                                // openid and access_token are both required; if either is missing,
                                // a JSONException is thrown and reported as RUNTIME_ERROE.
                                openId = json.getString("openid");
                                accessToken = json.getString("access_token");
                                try {
                                    // expires_time is optional: any failure while reading it
                                    // leaves the value empty, so a reply with only openid and
                                    // access_token still succeeds.
                                    expiresTime = json.getString("expires_time");
                                }catch (Exception e){
                                    expiresTime = "";
                                    SocialTool.logError("expires_time is null");
                                }
                                // The access token is logged as *** and never in the clear; scope
                                // and unionid are logged blank.
                                SocialTool.logError("get token result:\nopenid:" + openId + "|access_token:***|expires_time:" + expiresTime + "|scope:|unionid:");
                                if (QQSocialStrategy.getLoginListener() != null) {
                                    // openId is passed as both openId and userId, and unionID is
                                    // passed as an empty string.
                                    QQSocialStrategy.getLoginListener().onAuthSuccess(accessToken, openId, openId, "", expiresTime);
                                }
                            } catch (JSONException e) {
                                SocialTool.logError("token parser error");
                                e.printStackTrace();
                                if (QQSocialStrategy.getLoginListener() != null) {
                                    QQSocialStrategy.getLoginListener().onAuthFail(OnLoginListener.LoginErrorType.RUNTIME_ERROE, "qq: parar token result error");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        SocialTool.logError("qq Tencent.onActivityResultData2 error: code:" + uiError.errorCode
                                + "|detail:" + uiError.errorDetail + "|message:" + uiError.errorMessage);
                        // SDK errors report NORMAL_ERROE with the SDK's own message; a cancel
                        // below reports NORMAL_CANCEL with the text userCancel.
                        if (QQSocialStrategy.getLoginListener() != null) {
                            QQSocialStrategy.getLoginListener().onAuthFail(OnLoginListener.LoginErrorType.NORMAL_ERROE, uiError.errorMessage);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (QQSocialStrategy.getLoginListener() != null) {
                            QQSocialStrategy.getLoginListener().onAuthFail(OnLoginListener.LoginErrorType.NORMAL_CANCEL, "userCancel");
                        }
                    }

                    @Override
                    public void onWarning(int i) {

                    }
                });
            }
        } else if (requestCode == 11103) {
            // These branches only log, run only when SocialSdkHelper.tencent is null, and notify
            // no listener.
            SocialTool.logError("qq onActivityResult code:REQUEST_OLD_SHARE");
        } else if (requestCode == 11104) {
            SocialTool.logError("qq onActivityResult code:REQUEST_OLD_QZSHARE");
        } else if (requestCode == 10103) {
            SocialTool.logError("qq onActivityResult code:REQUEST_QQ_SHARE");
        } else if (requestCode == 10104) {
            SocialTool.logError("qq onActivityResult code:REQUEST_QZONE_SHARE");
        } else if (requestCode == 10105) {
            SocialTool.logError("qq onActivityResult code:REQUEST_QQ_FAVORITES");
        } else if (requestCode == 11103) {
            SocialTool.logError("qq onActivityResult code:REQUEST_OLD_SHARE");
        }
    }

    /**
     * Adapter that passes one login outcome to delegate and then forgets it, so any later callback
     * on the same instance is dropped.
     */
    public static class QQListener implements OnLoginListener {
        /**
         * Must be set before each login, because it is cleared after the first outcome.
         */
        public OnLoginListener delegate;


        /**
         * Ignored; QQ results arrive through onAuthSuccess and onAuthFail.
         */
        @Override
        public void onAuthWXSuccess(String code) {

        }

        @Override
        public synchronized void onAuthSuccess(String accessToken, String openId, String userId, String unionID, String expirseTime) {
            if (delegate != null) {
                delegate.onAuthSuccess(accessToken, openId, userId, unionID, expirseTime);
            }
            // Cleared even when it was already null, so each later call does nothing until
            // delegate is set again.
            delegate = null;
        }

        @Override
        public synchronized void onAuthFail(LoginErrorType errorType, String error) {
            if (delegate != null) {
                delegate.onAuthFail(errorType, error);
            }
            delegate = null;
        }
    }
}
