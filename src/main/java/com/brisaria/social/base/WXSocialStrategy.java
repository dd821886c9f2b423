/*
 * Drives WeChat login and sharing through the WeChat open SDK. login and share build SDK request
 * objects and hand them to SocialSdkHelper.wxApi, and the outcomes come back later through the
 * static handleResponse. A static instance field links these two halves, because handleResponse
 * finds the active listeners and share parameters only through it. The constructor and share set
 * that field, and an auth cancel or denial clears it. For pictures, share chooses between writing
 * a JPEG to a FileProvider-shared file, sending bitmap data in memory, or downloading a network
 * image first; compressBitmap and getCompressQuality shrink images by stepping JPEG quality down
 * until a kilobyte limit is met.
 */
package com.brisaria.social.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.brisaria.social.SocialSdkHelper;
import com.brisaria.social.login.listener.OnLoginListener;
import com.brisaria.social.share.ShareParams;
import com.brisaria.social.share.listener.OnShareListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * @Description: 微信
 */
public class WXSocialStrategy implements ISocialStrategy {

    /**
     * Holds the most recently constructed or sharing strategy. The static handleResponse reaches listeners
     * only through this field, so WeChat callbacks go to whichever instance was created or shared last.
     */
    public static WXSocialStrategy instance;
    /**
     * Listener for the auth result. login sets it, and handleResponse reads it through instance.
     */
    public OnLoginListener loginListener = null;
    /**
     * Listener for share results. share sets it, setShareListener clears it after a failed picture
     * download, and handleResponse reads it.
     */
    public OnShareListener shareListener = null;
    /**
     * Params of the current share, handed back unchanged in every success and failure callback
     * that handleResponse makes.
     */
    public ShareParams shareParams = null;

    /**
     * Each new object becomes the static instance, so a strategy built later takes over WeChat
     * callbacks from an earlier one.
     */
    public WXSocialStrategy() {
        instance = this;
    }

    /**
     * Empty: this class reports its outcomes through handleResponse, not through activity results.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * These static wrappers let the anonymous download callbacks in share act on the enclosing
     * object, passed as WXSocialStrategy.this.
     */
    public static void setShareListener(WXSocialStrategy strategy, OnShareListener listener) {
        strategy.shareListener = listener;
    }

    public static void shareImageByPath(WXSocialStrategy strategy, String filePath, int scene, Bitmap thumbnail) {
        strategy.shareImagePath(filePath, scene, thumbnail);
    }

    public static void shareImageBytes(WXSocialStrategy strategy, byte[] data, int scene, Bitmap thumbnail) {
        strategy.shareImageData(data, scene, thumbnail);
    }

    /**
     * Returns null before any object is constructed and after an auth cancel or denial clears the
     * field.
     */
    public static WXSocialStrategy getInstance() {
        return instance;
    }

    /**
     * Returns PNG or JPEG bytes whose size in whole kilobytes (length / 1024) does not exceed
     * quality, or the last and smallest attempt if none fits. A null bitmap gives null.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        byte[] output;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG at full quality is tried first; if it already fits, the loop never runs and the
        // lossless PNG bytes are returned.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        // JPEG quality steps through 100, 90, ..., 10, then 9, 8, ... down to 2; the loop stops
        // once options reaches 1, so quality 1 is never tried. With quality 30, a 31743-byte
        // result passes (30 KB after integer division) and 31744 bytes does not.
        while ((baos.toByteArray().length / 1024 > quality) && options != 1) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options = options > 10 ? options - 10 : options - 1;
        }
        output = baos.toByteArray();
        return output;
    }

    /**
     * Runs the same search as compressBitmap but returns options instead of bytes. It returns 100
     * when the PNG already fits; otherwise it returns the value after the last decrement, one step
     * below the last JPEG quality tried. Example: if JPEG 90 is the first to fit, the loop exits
     * with options 80.
     */
    public static int getCompressQuality(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        while ((baos.toByteArray().length / 1024 > quality) && options != 1) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options = options > 10 ? options - 10 : options - 1;
        }
        SocialTool.logInfo("need Compress options:" + options);
        return options;
    }

    /**
     * Static entry point for WeChat responses. It reads listeners and params only from instance,
     * so each response goes to whichever object instance holds when the response arrives.
     */
    public static void handleResponse(BaseResp resp) {
        if (resp == null) {
            return;
        }
        // The transaction tag of every non-null response is logged, including response types this
        // method otherwise ignores.
        SocialTool.logError("wx resp transaction:" + resp.transaction);
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                // COMMAND_SENDAUTH responses are cast to SendAuth.Resp to reach the authorization
                // code.
                SendAuth.Resp authResp = (SendAuth.Resp) resp;

                switch (authResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        SocialTool.logError("wx auth result success , start get token");
                        // The code is only passed on; turning it into a token is left to
                        // onAuthWXSuccess.
                        String code = authResp.code;
                        if (instance != null && instance.loginListener != null) {
                            instance.loginListener.onAuthWXSuccess(code);
                        }
                        break;

                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        SocialTool.logError("wx user cancel");
                        if (instance != null && instance.loginListener != null) {
                            instance.loginListener.onAuthFail(OnLoginListener.LoginErrorType.NORMAL_ERROE, "user cancel");
                        } else {
                            SocialTool.logError("wx instance null");
                        }
                        // After a cancel or a denial, the static instance is cleared. Any later
                        // response then finds no listener until a strategy is constructed or shares.
                        instance = null;
                        break;

                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        SocialTool.logError("wx user refuse");
                        if (instance != null && instance.loginListener != null) {
                            instance.loginListener.onAuthFail(OnLoginListener.LoginErrorType.NORMAL_ERROE, "user refuse");
                        } else {
                            SocialTool.logError("wx instance null");
                        }
                        instance = null;
                        break;
                    // Other auth error codes are ignored: the listener is not called and instance
                    // stays set.
                    default:
                        break;
                }
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                // Share responses are dropped when there is no instance or no shareListener, for
                // example after a failed picture download cleared the listener. Unlike the auth
                // branch, this branch keeps instance.
                if (instance != null && instance.shareListener != null) {
                    switch (resp.errCode) {
                        case BaseResp.ErrCode.ERR_OK:
                            instance.shareListener.onShareSuccess(instance.shareParams);
                            break;

                        case BaseResp.ErrCode.ERR_COMM:
                            instance.shareListener.onShareFail(instance.shareParams);
                            break;

                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            instance.shareListener.onShareFail(instance.shareParams);
                            break;

                        case BaseResp.ErrCode.ERR_AUTH_DENIED:
                            instance.shareListener.onShareFail(instance.shareParams);
                            break;

                        // Only ERR_UNSUPPORT carries an error type (INVALID_PARAMETER). ERR_COMM,
                        // cancel, denial and unknown codes all use the plain onShareFail(params).
                        case BaseResp.ErrCode.ERR_UNSUPPORT:
                            instance.shareListener.onShareFail(instance.shareParams, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                            break;

                        default:
                            instance.shareListener.onShareFail(instance.shareParams);
                            break;
                    }
                }
                break;
            default:
                break;

        }
    }

    // 判断是否支持通过 FileProvider 进行文件分享
    public boolean isFileShareSupported() {
        // True only when all four conditions hold: WeChat's reported support API is at or above a
        // fixed threshold, PlatformConfig.shareImageDir and fileProviderAuthority are both
        // non-empty, and the device runs Android 11 (API 30) or newer.
        int wxSdkVersion = SocialSdkHelper.wxApi.getWXAppSupportAPI();
        return wxSdkVersion >= 654314752 && !SocialTool.isNullOrEmpty(PlatformConfig.shareImageDir) && !SocialTool.isNullOrEmpty(PlatformConfig.fileProviderAuthority) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    // 使用 FileProvider API 获取文件的 Uri
    public String getFileUri(Context context, File file) {
        // Returns null for a null or missing file, without granting anything.
        if (file != null && file.exists()) {
            // getUriForFile throws IllegalArgumentException when the authority or file path is not
            // covered by the app's FileProvider setup. In share, that exception lands in the catch
            // block, which falls back to sending the image in memory.
            Uri fileUri = FileProvider.getUriForFile(context, PlatformConfig.fileProviderAuthority, file);

            // Read access is granted to the WeChat package so it can open the URI. The returned
            // string is a content URI, not a file path.
            context.grantUriPermission("com.tencent.mm", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            return fileUri.toString();
        }
        return null;
    }

    /**
     * Unlike share, login does not set instance. The auth result therefore reaches this listener
     * only while this object is the one held in instance.
     */
    public void login(OnLoginListener listener) {
        loginListener = listener;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "dashenWeChat";
        // appendTimestamp adds a timestamp to the transaction tag, and handleResponse logs the tag
        // when the response arrives.
        req.transaction = SocialTool.appendTimestamp("neo_wx_auth");
        // 调用微信app进行授权登录
        SocialSdkHelper.wxApi.sendReq(req);
    }

    /**
     * Entry point for every content type. Validation and download errors are reported directly
     * through listener; once a request is sent, the result arrives later through handleResponse.
     */
    public void share(Activity activity, ShareParams params, OnShareListener listener) {
        // A null params value fails at once, and the listener is null-checked only on this path.
        if (params == null) {
            SocialTool.logError("wx share error , params null");
            if (listener != null) {
                listener.onShareFail(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
            }
            return;
        }
        int scene;
        switch (params.type) {
            case Circle:
                //判断微信版本是否支持朋友圈
                if (SocialSdkHelper.wxApi.getWXAppSupportAPI() < 0x21020001) {
                    listener.onShareFail(params, OnShareListener.ShareErrorType.UN_SUPPORT_MEDIA_TYPE);
                    SocialTool.logError("wx share error , wx version not support time line");
                    return;
                }
                scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case WXCollect:
                scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
            case WeiXin:
                scene = SendMessageToWX.Req.WXSceneSession;
                break;
            // Other share types leave scene at -1 and still go on to build and send a request;
            // only the MIN branch sets its own scene.
            default:
                scene = -1;
                break;
        }
        // The three assignments after onShareStart must happen before any sendReq, so that
        // handleResponse finds this listener and these params. Setting instance also makes this
        // object the callback target even if another strategy was constructed since.
        listener.onShareStart(params);
        this.shareListener = listener;
        this.shareParams = params;
        instance = this;
        switch (params.contentType) {
            case TEXT:
                // 1.初始化一个 WXTextObject 对象，填写分享的文本内容
                WXTextObject textObj = new WXTextObject();
                textObj.text = params.message;

                // 2.用 WXTextObject 对象初始化一个 WXMediaMessage 对象
                WXMediaMessage msgWithText = new WXMediaMessage();
                msgWithText.mediaObject = textObj;
                msgWithText.description = params.message;

                // 3.构造一个Req
                SendMessageToWX.Req reqWithText = new SendMessageToWX.Req();
                reqWithText.transaction = SocialTool.appendTimestamp("text");
                reqWithText.message = msgWithText;
                reqWithText.scene = scene;
                // 4. 调用api接口，发送数据到微信
                SocialSdkHelper.wxApi.sendReq(reqWithText);
                break;
            case PIC:
                // Image sources are checked in order: bitmap, resource id, then URL or path. Only
                // the first one present is used. If none is set, nothing is sent and the listener
                // gets a failure.
                if (params.image != null) {
                    // With FileProvider support, the bitmap is written to a file and shared by
                    // content URI. Without support, or on any exception, shareBitmap sends it in
                    // memory.
                    if (isFileShareSupported()) {
                        SocialTool.logInfo("need to use FileProvider");
                        // Adding a String to a File concatenates the directory path with the
                        // shareImageDir text, so shareImageDir must supply its own leading
                        // separator. For example, ".../files" + "/share" gives ".../files/share".
                        File downloadDir = new File(activity.getExternalFilesDir(null) + PlatformConfig.shareImageDir);
                        // Because the file name is fixed, each file share overwrites the previous
                        // image.
                        File file = new File(downloadDir, "/tem.jpg");
                        try {
                            if (!downloadDir.exists()) {
                                SocialTool.logInfo("mkdirs");
                                downloadDir.mkdirs();
                            }
                            FileOutputStream fout = new FileOutputStream(file);
                            // The limit here is 10000 KB. A bitmap whose PNG encoding is at most
                            // 10000 KB is saved at JPEG quality 100; otherwise it is saved at one
                            // step below the first JPEG quality that fits.
                            params.image.compress(Bitmap.CompressFormat.JPEG, getCompressQuality(params.image, 10000), fout);
                            fout.flush();
                            fout.close();
                            // The content URI string from getFileUri is passed in as the image
                            // path.
                            shareImagePath(getFileUri(activity, file), scene, params.thumbnail);
                            // 使用 本地存储 分享图片
                        } catch (Exception e) {
                            SocialTool.logInfo("user FileProvider error:" + e.getMessage());
                            e.printStackTrace();
                            // Fallback after any failure while writing the file or building the
                            // URI.
                            shareBitmap(params.image, scene, params.thumbnail);
                        }
                    } else {
                        shareBitmap(params.image, scene, params.thumbnail);
                    }
                } else if (params.imageResId != 0) {
                    // decodeResource can return null; shareBitmap then returns without sending
                    // anything and without notifying the listener.
                    shareBitmap(BitmapFactory.decodeResource(activity.getResources(), params.imageResId), scene, params.thumbnail);
                } else if (!SocialTool.isNullOrEmpty(params.imageUrl)) {
                    //判断是网络路径还是本地路径
                    if (params.imageUrl.startsWith("http")) {
                        SocialTool.logError("wx share image , start get net image");
                        // The download callbacks below read the scene through this final copy.
                        final int shareScene = scene;
                        // 如果是网络路径，则异步获取图片
                        NetworkUtil.download(new NetworkUtil.CallBack() {
                            @Override
                            public void onFailed(String desc) {
                                SocialTool.logError("wx share image , get net image error reason:" + desc);
                                listener.onShareFail(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                                // After a download failure the listener is cleared, so a later
                                // WeChat share response routed to this object reports nothing.
                                setShareListener(WXSocialStrategy.this, null);
                            }

                            @Override
                            public void onBytes(byte[] bytes) {
                                SocialTool.logError("wx share image , get net image data");
                                // decodeByteArray returns null for undecodable bytes, which ends
                                // the share with a failure.
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                if (bitmap == null) {
                                    listener.onShareFail(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                                    return;
                                }
                                // Makes the same FileProvider-or-memory choice as for
                                // params.image. Here, though, the fallback sends JPEG or PNG bytes
                                // compressed toward 30 KB instead of the bitmap itself.
                                if (isFileShareSupported()) {
                                    SocialTool.logInfo("need to use FileProvider");
                                    File downloadDir = new File(activity.getExternalFilesDir(null) + PlatformConfig.shareImageDir);
                                    File file = new File(downloadDir, "/tem.jpg");
                                    try {
                                        if (!downloadDir.exists()) {
                                            SocialTool.logInfo("mkdirs");
                                            downloadDir.mkdirs();
                                        }
                                        FileOutputStream fout = new FileOutputStream(file);
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, getCompressQuality(bitmap, 10000), fout);
                                        fout.flush();
                                        fout.close();
                                        String filePath = getFileUri(activity, file);
                                        shareImageByPath(WXSocialStrategy.this, filePath, shareScene, params.thumbnail);
                                    } catch (Exception e) {
                                        SocialTool.logInfo("user FileProvider error:" + e.getMessage());
                                        e.printStackTrace();
                                        shareImageBytes(WXSocialStrategy.this, compressBitmap(bitmap, 30), shareScene, params.thumbnail);
                                    }
                                } else {
                                    shareImageBytes(WXSocialStrategy.this, compressBitmap(bitmap, 30), shareScene, params.thumbnail);
                                }
                            }

                            @Override
                            public void onSuccess(String successMessage) {
                                // An onSuccess call with no bytes counts as a failure with
                                // RUNTIME_ERROE.
                                listener.onShareFail(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            }
                        }, params.imageUrl, params.defaultUrl);
                    } else {
                        // 如果是本地路径，则直接分享
                        String url = params.imageUrl;
                        // A local path is shared as it is, after an existence check, without going
                        // through FileProvider.
                        File file = new File(url);
                        if (!file.exists()) {
                            SocialTool.logError("wx share image , local image not exist");
                            listener.onShareFail(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                        } else {
                            shareImagePath(url, scene, params.thumbnail);
                        }

                    }
                } else {
                    // No bitmap, resource id or image URL is set, so the share fails with
                    // INVALID_PARAMETER.
                    listener.onShareFail(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                }
                break;
            case LINK:
                // 1.初始化一个WXWebpageObject对象，填写url
                WXWebpageObject webPage = new WXWebpageObject();
                webPage.webpageUrl = params.url;

                // 2.用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象，填写标题、描述
                WXMediaMessage msgWithLink = new WXMediaMessage(webPage);
                msgWithLink.title = params.title;
                msgWithLink.description = params.message;
                // 3. 构造一个Req
                SendMessageToWX.Req reqWithLink = new SendMessageToWX.Req();
                // The request is fully built here but sent only once a thumbnail has been
                // attached.
                reqWithLink.transaction = SocialTool.appendTimestamp("neo_wx_share_link");
                reqWithLink.message = msgWithLink;
                reqWithLink.scene = scene;

                // Thumbnail sources are tried in this order: downloaded imageUrl, then
                // params.image, then params.thumbnail. If none is set, the share fails with
                // INVALID_PARAMETER and nothing is sent.
                if (!SocialTool.isNullOrEmpty(params.imageUrl)) {//先判断网络
                    SocialTool.logError("wx LINK share start download Image");
                    NetworkUtil.download(new NetworkUtil.CallBack() {
                        @Override
                        public void onFailed(String desc) {
                            SocialTool.logError("wx LINK share download Image Failed:" + desc);
                            listener.onShareFail(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                        }

                        @Override
                        public void onBytes(byte[] bytes) {
                            try {
                                Bitmap resultImg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                // If the bytes do not decode, resultImg is null and compressBitmap
                                // returns null, so the request goes out without a thumbnail.
                                msgWithLink.thumbData = compressBitmap(resultImg, 30);
                                // 4. 调用api接口，发送数据到微信
                                SocialSdkHelper.wxApi.sendReq(reqWithLink);
                            } catch (Exception e) {
                                SocialTool.logError("wx LINK share download Image error:" + e.getMessage());
                                listener.onShareFail(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            }
                        }

                        @Override
                        public void onSuccess(String successMessage) {
                            SocialTool.logError("wx LINK share download Image onSuccess:" + successMessage);
                            listener.onShareFail(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                        }
                    }, params.imageUrl, params.defaultUrl);
                } else {//再判断Bitmap
                    if (params.image != null) {
                        msgWithLink.thumbData = compressBitmap(params.image, 30);
                        // 4. 调用api接口，发送数据到微信
                        SocialSdkHelper.wxApi.sendReq(reqWithLink);
                    } else {
                        if (params.thumbnail != null) {//判断分享图
                            msgWithLink.thumbData = compressBitmap(params.thumbnail, 30);
                            // 4. 调用api接口，发送数据到微信
                            SocialSdkHelper.wxApi.sendReq(reqWithLink);
                        } else {
                            listener.onShareFail(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                        }
                    }
                }
                break;
            case VIDEO:
                //初始化视频对象
                WXVideoObject videoObject = new WXVideoObject();
                // videoUrl is set from a constant string here, not from params.
                videoObject.videoUrl = "\u89c6\u9891url";
                WXMediaMessage msgWithVideo = new WXMediaMessage(videoObject);
                msgWithVideo.title = params.title;
                msgWithVideo.description = params.message;
                // A null thumbnail yields null thumbData; the request is sent either way.
                msgWithVideo.thumbData = compressBitmap(params.thumbnail, 30);
                // 请求
                SendMessageToWX.Req reqWithVideo = new SendMessageToWX.Req();
                reqWithVideo.transaction = SocialTool.appendTimestamp("neo_wx_share_video");
                reqWithVideo.message = msgWithVideo;
                reqWithVideo.scene = scene;
                SocialSdkHelper.wxApi.sendReq(reqWithVideo);

                break;
            case MIN:
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = params.url;
                //小程序的类型取自 PlatformConfig，超出范围时使用 0
                int miniType = PlatformConfig.miniProgramType;
                if (miniType < 0 || miniType > 2) {
                    miniType = 0;
                }
                miniProgramObj.miniprogramType = miniType;
                // 小程序原始ID
                miniProgramObj.userName = params.miniProgramId;
                // 小程序页面路径
                miniProgramObj.path = params.miniProgramPath;

                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = params.title;
                msg.description = params.message;
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = SocialTool.appendTimestamp("neo_wx_share_min");
                req.message = msg;
                // Mini-program shares always go to the chat session scene, whatever scene was
                // chosen from params.type.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                if (!SocialTool.isNullOrEmpty(params.imageUrl)) {//先判断网络图片
                    SocialTool.logError("wx min share start download Image");
                    NetworkUtil.download(new NetworkUtil.CallBack() {
                        @Override
                        public void onFailed(String desc) {
                            SocialTool.logError("wx min share download Image Failed:" + desc);
                            listener.onShareFail(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                        }

                        @Override
                        public void onBytes(byte[] bytes) {
                            try {
                                Bitmap resultImg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                msg.thumbData = compressBitmap(resultImg, 30);
                                // 4. 调用api接口，发送数据到微信
                                SocialSdkHelper.wxApi.sendReq(req);
                            } catch (Exception e) {
                                SocialTool.logError("wx min share download Image error:" + e.getMessage());
                                listener.onShareFail(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                            }
                        }

                        @Override
                        public void onSuccess(String successMessage) {
                            SocialTool.logError("wx min share download Image onSuccess:" + successMessage);
                            listener.onShareFail(params, OnShareListener.ShareErrorType.RUNTIME_ERROE);
                        }
                    }, params.imageUrl, params.defaultUrl);

                } else { //再判断bitmap
                    // Without imageUrl the thumbnail is optional: the request is sent with or
                    // without thumbData.
                    if (params.thumbnail != null) {
                        msg.thumbData = compressBitmap(params.thumbnail, 30);
                    }
                    // 4. 调用api接口，发送数据到微信
                    SocialSdkHelper.wxApi.sendReq(req);
                }
                break;
            default:
                // Reached for any content type that has no branch above.
                SocialTool.logError("wx share error , params null");
                listener.onShareFail(params, OnShareListener.ShareErrorType.INVALID_PARAMETER);
                break;
        }
    }

    /**
     * A null bitmap returns quietly: no request is sent and no listener is called.
     */
    public final void shareBitmap(Bitmap bitmap, int scene, Bitmap thumbnail) {
        if (bitmap == null) {
            return;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // The caller's bitmap is recycled here, after it has been wrapped, so it must not be drawn
        // or reused afterwards. From share, this can be params.image.
        bitmap.recycle();
        // The thumbnail is compressed toward 30 KB; a null thumbnail leaves thumbData null.
        msg.thumbData = compressBitmap(thumbnail, 30);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = SocialTool.appendTimestamp("neo_wx_share_pic");
        req.message = msg;
        req.scene = scene;
        SocialSdkHelper.wxApi.sendReq(req);
    }

    /**
     * filePath may be a plain file path or a content URI string from getFileUri; either goes into
     * imagePath unchanged.
     */
    public final void shareImagePath(String filePath, int scene, Bitmap thumbnail) {
        WXImageObject imageObject = new WXImageObject();
        // 设置图片的路径
        imageObject.imagePath = filePath;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // 设置缩略图
        msg.thumbData = compressBitmap(thumbnail, 30);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = SocialTool.appendTimestamp("neo_wx_share_pic");
        req.message = msg;
        req.scene = scene;
        // 3.2调用微信api接口
        SocialSdkHelper.wxApi.sendReq(req);
    }

    /**
     * In share, data comes from compressBitmap(bitmap, 30) in the download path, so it may hold
     * PNG or JPEG bytes.
     */
    public final void shareImageData(byte[] data, int scene, Bitmap thumbnail) {
        WXImageObject imageObject = new WXImageObject(data);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // 设置缩略图
        msg.thumbData = compressBitmap(thumbnail, 30);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = SocialTool.appendTimestamp("neo_wx_share_pic");
        req.message = msg;
        req.scene = scene;

        // 3.2调用微信api接口
        SocialSdkHelper.wxApi.sendReq(req);
    }


}
