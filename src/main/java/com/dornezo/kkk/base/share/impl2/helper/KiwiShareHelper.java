/*
 * Carries out a share request on one of five social platforms, the clipboard or IM, and reports
 * progress to a KiwiShareListener. shareToPlatform is the entry point. It validates the params,
 * fills in a default image with normalizeParams, converts them with toShareParams, checks storage
 * permission for picture shares, and then dispatches by share type. Platform shares go through
 * HYShareHelper with a wrapper listener, which posts BeginLiveShare on start and EndLiveShare on
 * each finishing callback. Copy and IM shares call the caller's listener directly, so they post no
 * share events.
 */
package com.dornezo.kkk.base.share.impl2.helper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.brisaria.social.SocialSdkHelper;
import com.brisaria.social.share.HYShareHelper;
import com.brisaria.social.share.ShareParams;
import com.brisaria.social.share.listener.OnShareListener;
import com.dornezo.biz.util.PermissionUtils;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.kkk.base.share.api2.KiwiShareParams;
import com.dornezo.kkk.base.share.api2.KiwiShareType;
import com.dornezo.kkk.base.share.api2.events.IShareEvents;
import com.dornezo.kkk.base.share.api2.listener.KiwiShareListener;
import com.dornezo.kkk.base.share.impl2.R;
import com.dornezo.kkk.ui.widget.KiwiAlert;
import com.dornezo.mtp.utils.FP;

/**
 * 分享Helper
 *
 */
public class KiwiShareHelper {

    private static final String TAG = "KiwiShareHelper";
    
    /**
     * Changes the params in place and does nothing for null. Only imageResId is written; image and
     * imageUrl keep their values. An image counts as missing only when image is null, imageResId
     * is zero or below and imageUrl is empty.
     */
    public static void normalizeParams(KiwiShareParams shareParams) {
        if (shareParams == null) {
            return;
        }
        String app = "https://cdn.example/main/img/logo.png";
        boolean setDefaultAppIcon = app.equals(shareParams.imageUrl);
        boolean noAppIcon = shareParams.image == null && shareParams.imageResId <= 0
                && FP.isEmptyText(shareParams.imageUrl);
        // the default logo or a missing image is replaced by the bundled app icon
        if (setDefaultAppIcon || noAppIcon) {
            shareParams.imageResId = R.raw.app_icon;
        }
        if (!TextUtils.isEmpty(shareParams.url)) {
            Uri.parse(shareParams.url);
        }
        if (!TextUtils.isEmpty(shareParams.thumbUrl)) {
            Uri.parse(shareParams.thumbUrl);
        }
    }

    /**
     * Maps only WeiXin, Circle, QZone, QQ and SinaWeibo to a new ShareParams of the matching type,
     * and returns null for any other type. kiwiParams and its shareType must be non-null, because
     * a switch on a null enum throws NullPointerException.
     */
    public static ShareParams toShareParams(KiwiShareParams kiwiParams) {
        ShareParams params = null;
        switch (kiwiParams.shareType) {
            case WeiXin:
                params = new ShareParams(ShareParams.Type.WeiXin);
                break;
            case Circle:
                params = new ShareParams(ShareParams.Type.Circle);
                break;
            case QZone:
                params = new ShareParams(ShareParams.Type.QZone);
                break;
            case QQ:
                params = new ShareParams(ShareParams.Type.QQ);
                break;
            case SinaWeibo:
                params = new ShareParams(ShareParams.Type.SinaWeibo);
                break;
            default:
                return null;
        }
        // Fields are assigned directly, so objects such as image and extra are shared with
        // kiwiParams, not duplicated.
        params.contentType = kiwiParams.contentType;
        params.title = kiwiParams.title;
        params.message = kiwiParams.message;
        params.url = kiwiParams.url;
        params.imageUrl = kiwiParams.imageUrl;
        params.image = kiwiParams.image;
        params.imageResId = kiwiParams.imageResId;
        params.thumbUrl = kiwiParams.thumbUrl;
        params.extra = kiwiParams.extra;
        return params;
    }
    
    /**
     * Copies the link or the image URL to the clipboard. onStart always fires first, then exactly
     * one of onSuccess or onFailed. The listener may be null, in which case no callback fires.
     */
    public static void shareByCopy(Context context, KiwiShareParams shareParams, KiwiShareListener shareListener) {
        if (shareListener != null) {
            shareListener.onStart(shareParams);
        }
        // contentType must be non-null, or the switch throws; shareToPlatform checks this before
        // calling.
        switch (shareParams.contentType) {
            case LINK:
                if (TextUtils.isEmpty(shareParams.url)) {
                    if (shareListener != null) {
                        shareListener.onFailed(shareParams, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                    }
                } else {
                    copyText(shareParams.url);
                    if (shareListener != null) {
                        shareListener.onSuccess(shareParams);
                    }
                    // The toast shows only after a successful copy, and it shows even when there
                    // is no listener.
                    ToastUtil.showShortRes(R.string.toast_copy_success);
                }
                break;
            case PIC:
                if (TextUtils.isEmpty(shareParams.imageUrl)) {
                    if (shareListener != null) {
                        shareListener.onFailed(shareParams, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                    }
                } else {
                    copyText(shareParams.imageUrl);
                    if (shareListener != null) {
                        shareListener.onSuccess(shareParams);
                    }
                    ToastUtil.showShortRes(R.string.toast_copy_success);
                }
                break;
            // Any content type other than LINK or PIC fails with UN_SUPPORT_MEDIA_TYPE, after
            // onStart has already fired.
            default:
                if (shareListener != null) {
                    shareListener.onFailed(shareParams, OnShareListener.ShareErrorType.UN_SUPPORT_MEDIA_TYPE);
                }
                break;
        }
    }

    /**
     * 复制文本
     */
    public static void copyText(String text) {
        // Uses the application context, so it works without an Activity. It replaces the current
        // primary clip with a plain-text clip labelled "simple text". It does no empty check,
        // because the callers test the text first.
        ClipboardManager clipboardManager = (ClipboardManager) DSBaseApp.application
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("simple text", text);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * The listener is dereferenced without a null check, so it must be non-null; shareToPlatform
     * calls this only when a listener exists. An empty LINK url reports INVALID_PARAMETER, a
     * non-empty one reports IM_SHARE_FAILED, and other content types report UN_SUPPORT_MEDIA_TYPE.
     */
    public static void shareByIm(Activity context, KiwiShareParams shareParams, KiwiShareListener shareListener) {
        shareListener.onStart(shareParams);
        switch (shareParams.contentType) {
            case LINK:
                if (TextUtils.isEmpty(shareParams.url)) {
                    shareListener.onFailed(shareParams, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                } else {
                    shareListener.onFailed(shareParams, OnShareListener.ShareErrorType.IM_SHARE_FAILED);
                }
                break;
            default:
                shareListener.onFailed(shareParams, OnShareListener.ShareErrorType.UN_SUPPORT_MEDIA_TYPE);
                break;
        }
    }

    /**
     * The listener may be null. Platform callbacks reach it through the wrapper with the caller's
     * own KiwiShareParams, never with the converted platform params.
     */
    public static void shareToPlatform(final Activity context, final KiwiShareParams shareParams, KiwiShareListener kiwiListener) {
        KLog.infoFormatted(TAG, "shareToPlatform, shareParams = %s", shareParams);
        // Held in a final local so the anonymous wrapper below can capture it.
        final KiwiShareListener kiwiShareListener = kiwiListener;
        final OnShareListener wrapListener = new OnShareListener() {
            @Override
            public void onShareCancel(ShareParams platformParams) {
                KLog.info(TAG, "wrapListener.onCancel");
                if (kiwiShareListener != null) {
                    kiwiShareListener.onCancel(shareParams);
                }
                // EndLiveShare is posted after each finishing callback (cancel, fail, success),
                // which pairs it with the BeginLiveShare posted in onShareStart.
                ArkUtils.postEvent(new IShareEvents.EndLiveShare(null));
            }

            @Override
            public void onShareFail(ShareParams platformParams, ShareErrorType shareErrorType) {
                KLog.infoFormatted(TAG, "wrapListener.onFailed, OnShareListener.ShareErrorType: %s", shareErrorType);
                if (kiwiShareListener != null) {
                    kiwiShareListener.onFailed(shareParams, shareErrorType);
                }
                // When the platform app is not installed, a toast names the platform. Circle uses
                // the WeChat title and QZone the QQ title, while the initial "QQ" text remains for
                // types without a case.
                if (shareErrorType == ShareErrorType.NOT_INSTALL) {
                    String shareType = "QQ";
                    // platformParams is dereferenced only for NOT_INSTALL. The early exits below
                    // pass null or a possibly null value, but only with INVALID_PARAMETER or
                    // UNKNOWN, so they never reach this switch.
                    switch (platformParams.type) {
                        case WeiXin:
                        case Circle:
                            shareType = DSBaseApp.application.getResources().getString(R.string.title_share_wechat);
                                break;
                        case QQ:
                        case QZone:
                                shareType = DSBaseApp.application.getResources().getString(R.string.title_share_qq);
                                break;
                        case SinaWeibo:
                            shareType = DSBaseApp.application.getResources().getString(R.string.title_share_sina);
                                break;
                        default:
                                break;
                    }
                    ToastUtil.showShortText(String.format(DSBaseApp.application.getResources().getString(R.string.share_not_install), shareType));
                }
                ArkUtils.postEvent(new IShareEvents.EndLiveShare(null));
            }

            @Override
            public void onShareSuccess(ShareParams platformParams) {
                KLog.info(TAG, "wrapListener.onSuccess");
                if (kiwiShareListener != null) {
                    kiwiShareListener.onSuccess(shareParams);
                }
                ArkUtils.postEvent(new IShareEvents.EndLiveShare(null));
            }

            @Override
            public void onShareStart(ShareParams platformParams) {
                KLog.info(TAG, "wrapListener.onStart");
                if (kiwiShareListener != null) {
                    kiwiShareListener.onStart(shareParams);
                }
                ArkUtils.postEvent(new IShareEvents.BeginLiveShare(null));
            }
        };
        // Invalid params still produce onStart followed by onFail. The caller therefore sees a
        // start/end pair, and the Begin and End events are both posted.
        if (shareParams == null || shareParams.shareType == null || shareParams.contentType == null) {
            KLog.error(TAG, "shareToPlatform return, cause: invalid shareParams");
            wrapListener.onShareStart(null);
            wrapListener.onShareFail(null, OnShareListener.ShareErrorType.INVALID_PARAMETER);
            return;
        }
        // Normalizing before conversion lets a substituted app icon id carry into platformParams.
        normalizeParams(shareParams);
        // This is null for Copy, IM and any other non-platform type. Those branches below either
        // ignore it or pass it only to the UNKNOWN failure path.
        ShareParams platformParams = toShareParams(shareParams);
        // A picture share without WRITE_EXTERNAL_STORAGE returns without any listener callback or
        // share event. The user is either offered the settings page or asked for the permission,
        // and must then start the share again.
        if (ShareParams.ContentType.PIC.equals(shareParams.contentType)) {
            boolean permission = PermissionUtils.hasPermission(context.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!permission) {
                // When the rationale check returns false, a KiwiAlert offers to open this app's
                // system settings page. When it returns true, the system permission prompt is
                // requested directly.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new KiwiAlert.Builder(context).setMessage(R.string.share_need_permission).setPositiveButtonRes(R.string.to_authorise)
                            .setNegativeButtonRes(R.string.cancel).setButtonListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button does anything here.
                                    switch (which) {
                                        case Dialog.BUTTON_POSITIVE:
                                            try {
                                                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                i.setData(Uri.fromParts("package", context.getPackageName(), null));
                                                context.startActivityForResult(i, 368);
                                            } catch (Exception e) {
                                            }
                                            break;
                                    }
                                }
                            }).createAndShow();
                } else {
                    ActivityCompat.requestPermissions(context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            178);
                }
                return;
            }
        }
        switch (shareParams.shareType) {
            case WeiXin:
            case Circle:
            case QQ:
            case QZone:
            case SinaWeibo:
                // A Weibo share from a landscape screen first switches the activity to portrait.
                // The orientation is not restored in this method.
                if (KiwiShareType.SinaWeibo.equals(shareParams.shareType) && SocialSdkHelper.isLandscape(context)) {
                    KLog.info(TAG, "shareToPlatform, request portrait");
                    context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // The whole callback sequence for the five platforms comes from HYShareHelper
                // through wrapListener.
                HYShareHelper.share(context, platformParams, wrapListener);
            break;
            case Copy:
                // The raw listener is used here, so copy shares post no BeginLiveShare or
                // EndLiveShare events.
                shareByCopy(context, shareParams, kiwiListener);
                break;
            case IM:
                // Without a listener, the IM share is skipped, because shareByIm dereferences the
                // listener unconditionally.
                if (kiwiListener != null) {
                    shareByIm(context, shareParams, kiwiListener);
                }
                break;
            // Types such as Save or Unknown end up here. They are reported through the wrapper as
            // an UNKNOWN failure, so both share events are posted.
            default:
                KLog.error(TAG, "shareToPlatform return, cause: unsupported platform");
                wrapListener.onShareStart(platformParams);
                wrapListener.onShareFail(platformParams, OnShareListener.ShareErrorType.UNKNOWN);
                break;
        }
    }


}
