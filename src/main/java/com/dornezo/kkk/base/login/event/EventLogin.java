/*
 * Groups, as static nested classes, the event objects that describe each step of the login flow:
 * start, success, failure, cancellation, logout, anonymous login, web-authorization exit and SMS
 * verification. It also holds enums for the overall login state and the auto-login state. Some
 * events take their data through a constructor, most of it into final fields. LoginFail,
 * SendSmsFail and SendSmsVerify instead expose mutable public fields that are filled after
 * construction. Empty classes carry their meaning by type alone.
 */
package com.dornezo.kkk.base.login.event;

import com.braleto.login.LoginInfo;
import com.dornezo.kkk.base.login.data.VerifyStrategy;

public class EventLogin {

    /**** login ****/
    public static class LoginStart {
        /**
         * Unlike the other constructor-filled events, this field is not final, so a holder of the
         * event can still reassign the account after creating it.
         */
        public String account;

        public LoginStart(String account) {
            this.account = account;
        }
    }

    public static class LoginSuccess {
        public final boolean autoLogin;
        public final String account;
        public final LoginInfo loginInfo;

        /**
         * The parameter order is autoLogin, info, account, while the fields are declared as
         * autoLogin, account, loginInfo, so call sites must follow this order and not the field
         * order.
         */
        public LoginSuccess(boolean autoLogin, LoginInfo info, String account) {
            this.autoLogin = autoLogin;
            this.loginInfo = info;
            this.account = account;
        }
    }

    public static class LoginOut {
        public enum Reason {
            Normal,     ///用户主动退出的操作
            NoNetwork,
            KickOff,    ///手机被踢下线了
            PwdChange,  ///密码改变
            Ban,        ///账号封号
            BindSucceed,// 绑定手机号成功
            UnKnow
        }

        /**
         * The constructor never sets this, so every LoginOut reports the NO_LOGIN value unless the
         * caller assigns loginType afterwards.
         */
        public int loginType = LoginInfo.LoginType.NO_LOGIN.value;
        public Reason reason;
        public String description;

        public LoginOut(Reason reason, String description) {
            this.reason = reason;
            this.description = description;
        }
    }

    public static class BeforeLogout {
        public final long uid;
        public final String account;

        public BeforeLogout(long uid, String account) {
            this.uid = uid;
            this.account = account;
        }
    }

    public static class LoginAbandon {
    }

    public static class ThirdAuthSuccess {
    }

    public static class LoginFail {
        public enum Reason {
            Cancel,
            NoNetwork,/// 无网
            NullAccount,/// 账号为NULL
            NullPassword,/// 密码为NULL
            TimeOut,/// 超时
            AutoLoginFail,/// 自动登录失败
            Unknown,/// 未知错误
            VerifyError,/// 滑动验证码失败
            ThirdAuthFail,/// 第三方授权出错
            LoginApFail,///登陆服务器错误码
            UdbAuthFail,///udb鉴权失败
            LinkConnErr,///链接异常
        }

        /**
         * There is no constructor, so reason, description and loginInfo start as null and
         * errorCode starts as 0 until the sender assigns them.
         */
        public Reason reason;
        public String description;
        public int errorCode;
        public LoginInfo loginInfo;

        @Override
        public String toString() {
            // String concatenation prints any unset reference field as the text null, so a partly
            // filled failure still formats without throwing.
            return "LoginFail{" +
                    "reason=" + reason +
                    ", loginInfo=" + loginInfo +
                    ", description='" + description + '\'' +
                    ", errorCode=" + errorCode +
                    '}';
        }
    }

    public static class LoginCancelled {
    }

    public static class OnClickUpdatePwd {}

    public static class AnonymousLoginSucc {}

    public static class AnonymousLoginFail {
        public enum Reason {
            LoginApFail,///登陆服务器错误码
            Unknown,/// 未知错误
        }
    }

    public static class OnWebAuthQuit {
        public final String source;
        public final Object data;

        public OnWebAuthQuit(String source, Object data) {
            this.source = source;
            this.data = data;
        }

        public String getSource() {
            return source;
        }

        @Override
        public String toString() {
            // The data field is turned into text by concatenation, so its own toString decides the
            // output, and a null value prints as null.
            return "OnWebAuthQuit{" +
                    "source='" + source + '\'' +
                    ", data='" + data + '\'' +
                    '}';
        }
    }

    /**** sms ****/

    public static class SendSmsVerify {
        public VerifyStrategy verifyStrategy;
    }

    public static class SendSmsSuccess {
    }

    public static class SendSmsFail {
        /**
         * Both fields start at defaults (0 and null) and must be set after construction.
         */
        public int errorCode;
        public String message;
    }


    /*** login state: logining, logged in, no login ***/
    public enum LoginState {
        NoLogin,
        Logining,
        LoggedIn
    }

    /**** Auto login state ****/
    public enum AutoLoginState {
        /**
         * Done covers both failure and success, so this state alone does not tell which outcome
         * occurred.
         */
        NotStarted,// 还未开始自动登录
        Trying,// 正在自动登录中
        RETRY,// 重试自动登录
        Done// 自动登录结束（失败or成功）
    }

    /**
     * Neither callback interface declares a method, so implementing it adds no obligations and
     * serves only as a type tag.
     */
    public interface QueryAccountListCallBack {
    }
    public interface QueryPhoneDirectAccountListCallBack {
    }
}
