/*
 * Callbacks that report the stages of a share: start, cancel, success or a typed failure.
 */
package com.brisaria.social.share.listener;

import com.brisaria.social.share.ShareParams;

public interface OnShareListener {
    void onShareStart(ShareParams shareParams);

    void onShareCancel(ShareParams shareParams);

    void onShareSuccess(ShareParams shareParams);

    void onShareFail(ShareParams shareParams, ShareErrorType errorType);

    /**
     * The one-argument failure callback forwards to the typed form with UNKNOWN.
     */
    default void onShareFail(ShareParams shareParams) {
        onShareFail(shareParams, ShareErrorType.UNKNOWN);
    }

    /**
     * Codes run from 0 to 6, each with a fixed Chinese message; RUNTIME_ERROE is 5 here but 4 in
     * the login error enum.
     */
    enum ShareErrorType {

        UNKNOWN(0, "未知错误类型"),
        NOT_INSTALL(1, "指定第三方平台未安装"),
        INVALID_PARAMETER(2, "参数不合法"),
        UN_SUPPORT_MEDIA_TYPE(3, "指定第三方平台不支持该类型的分享内容"),
        UMENG_ERROR(4, "友盟分享异常"),
        RUNTIME_ERROE(5, "运行时错误"),
        IM_SHARE_FAILED(6, "IM");

        private int mCode;

        private String mMessage;

        ShareErrorType(int code, String message) {
            this.mCode = code;
            this.mMessage = message;
        }

        public int getCode() {
            return this.mCode;
        }

        public String getMessage() {
            return this.mMessage;
        }
    }
}
