/*
 * Callback contract for third-party login, delivering profile data on success, a WeChat
 * authorization code, or a typed failure.
 */
package com.brisaria.social.login.listener;

public interface OnLoginListener {

    /**
     * All five profile values arrive as strings, gender included.
     */
    void onAuthSuccess(String nickname, String id, String gender, String location, String avatar);

    /**
     * 微信登录授权
     * */
    void onAuthWXSuccess(String CODE);

    /**
     * 授权失败
     * */
    void onAuthFail(LoginErrorType errorType, String message);

    /**
     * Each failure kind pairs a numeric code from 0 to 6 with a fixed Chinese message, read back
     * through getCode and getMessage.
     */
    enum LoginErrorType {

        UNKNOWN(0, "未知错误类型"),
        NOT_INSTALL(1, "指定第三方平台未安装"),
        INVALID_PARAMETER(2, "参数不合法"),
        UN_SUPPORT_MEDIA_TYPE(3, "指定第三方平台不支持该类型的分享内容"),
        RUNTIME_ERROE(4, "运行时错误"),
        NORMAL_ERROE(5, "授权失败"),
        NORMAL_CANCEL(6, "取消授权"),;

        private int mCode;

        private String mMessage;

        LoginErrorType(int code, String message) {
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
