/*
 * Runs the app's login service: each login entry point records a start through LoginDataWriter,
 * reports a tracking event, then sends one IHttpRequest call whose reply goes to handleLoginRsp or
 * handleWxLoginRsp, which record success or failure, dispatch EventLogin events and check for a
 * new user. Login state lives in a LoginProperties instance that is read directly and written
 * through LoginDataWriter; both are built in init during onStart, so other methods depend on
 * onStart having run. Logout goes through refreshAccount, which the HTTP layer's logout callback
 * also triggers. The one-key flow needs setToken, then openLoginPage, after which the token
 * listener drives showAuthPage and oneKeyLogin2.
 */
package com.dornezo.kkk.base.login.module;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;
import com.torletra.applibrary.http.BaseRsp;
import com.torletra.applibrary.http.IHttpRequest;
import com.torletra.applibrary.http.LoginRsp;
import com.torletra.applibrary.http.entity.IsNewUserRsp;
import com.torletra.applibrary.http.entity.WxLoginRsp;
import com.torletra.cloudgame.FigPrivacyConstants;
import com.torletra.event.Subscribe;
import com.torletra.event.ThreadMode;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.braleto.login.LoginInfo;
import com.braleto.login.track.UmengAuthTrack;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthUIConfig;
import com.dornezo.biz.util.ColorUtils;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.kkk.base.login.api.ILoginModule;
import com.dornezo.kkk.base.login.data.ILoginModel;
import com.dornezo.kkk.base.login.data.LoginDataWriter;
import com.dornezo.kkk.base.login.data.LoginProperties;
import com.dornezo.kkk.base.login.data.UserAccount;
import com.dornezo.kkk.base.login.event.EventLogin;
import com.dornezo.kkk.base.login.util.LoginRouter;
import com.dornezo.kkk.login.R;
import com.teldevia.oak.componentkit.service.AbsXService;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginModule extends AbsXService implements ILoginModule {

    private static final String TAG = "LoginModule";
    /**
     * Holds the uid, tokens, login info and login state that the getters read; it is created in
     * init, so it is null before onStart.
     */
    public LoginProperties properties;
    /**
     * Writes state changes into properties; each login flow first calls onLoginStart, then later
     * onLoginSuccess or onLoginFail depending on the reply.
     */
    public LoginDataWriter dataWriter;

    /**
     * Told of each logout made by refreshAccount, after the LoginOut event has been dispatched.
     */
    public LoginCallUICenter callUiCenter = new LoginCallUICenter();

    /**
     * Set from a WeChat reply with errcode 1 in handleWxLoginRsp and sent by loginWithAccount to
     * bindPhone, so that reply has to arrive first.
     */
    public String openId;

    /**
     * Set by openLoginPage; used as the host for showAuthPage, for the LoginRouter fallback and
     * for the ARouter page opened to bind a phone after WeChat login.
     */
    public Activity activity;

    /**
     * Null until setToken builds it; openLoginPage and showAuthPage both call into it.
     */
    public UMVerifyHelper verifyHelper = null;
    /**
     * Creates the state objects and subscribes handleLogoutCallback to logout notices from
     * IHttpRequest; onStart calls it.
     */
    public final void init() {
        properties = new LoginProperties();
        dataWriter = new LoginDataWriter(properties);

        //监听登出回调
        ServiceCenter.getService(IHttpRequest.class).logoutCallback(logout -> {
            handleLogoutCallback(logout);
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        init();
    }

    /**
     * 接受APP切换前后台的回调
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onAppGround(DSBaseApp.AppForeGround appForeGround) {
        // Only logs when the app returns to the foreground with a nonzero stored uid while not
        // logged in; no login request is sent.
        if (appForeGround.foreground && !isLogin() && getUid() != 0) {
            KLog.info(TAG, "onAppGround try auto login");
        }
    }

    /**
     * Refreshes the account only when the HTTP layer reports a logout and there is a session to
     * end, meaning logged in or a non-empty token. isLogout is unboxed, so a null Boolean throws.
     */
    public final void handleLogoutCallback(Boolean isLogout) {
        if (isLogout && (isLogin() || getToken().isEmpty() == false)) {
            refreshAccount();
        }
    }

    @Override
    public boolean isLogin() {
        return properties.getLoginState() == EventLogin.LoginState.LoggedIn;
    }

    /**
     * Drops auto-login data without ending the session on the server, then posts LoginAbandon
     * through ArkUtils.
     */
    @Override
    public void logout2() {
        KLog.info(TAG, "[abandonLogin],this will reset auto login info");
        dataWriter.abandonAutoLogin();

        EventLogin.LoginAbandon event1 = new EventLogin.LoginAbandon();
        ArkUtils.postEvent(event1);
    }

    @Override
    public void logout() {
        refreshAccount();
    }

    /**
     * Dispatches BeforeLogout with the current uid and token before dataWriter.onLogout runs, so
     * listeners receive the values being ended. The server reply is only logged; the local logout,
     * the LoginOut event with reason Normal and the UI notice run right after the request is
     * queued, without waiting for the reply.
     */
    @Override
    public void refreshAccount() {
        dispatchEvent(new EventLogin.BeforeLogout(getUid(), getToken()));
        ServiceCenter.getService(IHttpRequest.class).logout(new Callback<BaseRsp>() {
            @Override
            public void onFailure(Call<BaseRsp> call, Throwable t) {
                KLog.error(TAG, "logout fail:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseRsp> call, Response<BaseRsp> response) {
                BaseRsp loginRsp = response.body();
                if (loginRsp != null) {
                    KLog.info(TAG, "logout response:" + loginRsp.errcode + ", message: " + loginRsp.errmsg);
                }
            }
        });

        dataWriter.onLogout();
        EventLogin.LoginOut loginOut = new EventLogin.LoginOut(EventLogin.LoginOut.Reason.Normal, null);
        dispatchEvent(loginOut);
        callUiCenter.onLogout(loginOut);
    }

    /**
     * Runs the local logout only when not logged in, with no server call, event or UI notice; a
     * logged-in session is left alone.
     */
    @Override
    public void clearLoginState() {
        if (!isLogin()) {
            dataWriter.onLogout();
        }
    }
    @Override
    public long getUid() {
        return properties.getLongUid();
    }

    /**
     * Falls back to the anonymous uid when no login uid is stored: uid 0 with anonymous uid 123
     * gives 123, while uid 456 gives 456.
     */
    @Override
    public long getUserId() {
        long uid = getUid();
        if (uid == 0) {
            uid = getAppUid();
        }
        return uid;
    }

    @Override
    public String getRefreshToken() {
        return  properties.getPassport();
    }

    /**
     * Builds the token holder from 0, the login uid and the current token.
     */
    @Override
    public ILoginModel.UdbToken getUdbToken(String purpose) {
        String token = getToken();
        return new ILoginModel.UdbToken(0, getUid(), token);
    }

    @Override
    public String getToken() {
        return properties.getToken();

    }

    @Override
    public long getAppUid() {
        return properties.getAnonymousLoginUid();
    }

    /**
     * True only when stored login info exists and LoginType.isThirdType accepts its loginType.
     */
    @Override
    public boolean isTokenValid() {
        return null != properties.getLoginInfo() && LoginInfo.LoginType.isThirdType(properties.getLoginInfo().loginType);
    }

    @Override
    public void bindLoginState(Object bindingContainer, ViewBinder binder) {
        properties.bindLoginState(bindingContainer, binder);
    }

    @Override
    public void unbindLoginState(Object bindingContainer) {
        properties.unBindLoginState(bindingContainer);
    }

    /**
     * Releasing a container only unbinds its login-state binding.
     */
    @Override
    public void release(Object bindingContainer) {
        unbindLoginState(bindingContainer);
    }

    /**
     * Password login: records a TYPE_PASSWORD start with uid 0 and empty strings, then sends phone
     * and code to passwordLogin. A network failure calls onLoginFail, and any reply goes to
     * handleLoginRsp.
     */
    @Override
    public void loginWithPhone(Activity context, String phone, String code) {
        KLog.info(TAG, "passwordLogin start ");
        dataWriter.onLoginStart(0, "", "", LoginInfo.LoginType.TYPE_PASSWORD.value);

        UmengAuthTrack.authLoginStart(LoginInfo.LoginType.TYPE_PASSWORD.value);

        ServiceCenter.getService(IHttpRequest.class).passwordLogin(phone, code, new Callback<LoginRsp>() {
            @Override
            public void onFailure(Call<LoginRsp> call, Throwable t) {
                KLog.error(TAG, "passwordLogin fail:" + t.getMessage());
                dataWriter.onLoginFail();
            }

            @Override
            public void onResponse(Call<LoginRsp> call, Response<LoginRsp> response) {
                LoginRsp loginRsp = response.body();
                KLog.infoFormatted(TAG, "passwordLogin rsp: ", loginRsp);
                handleLoginRsp(loginRsp);
            }
        });
    }

    /**
     * Sends phone and code with the stored openId to bindPhone and records the start as
     * TYPE_WE_CHAT; openId comes from an earlier WeChat reply with errcode 1.
     */
    @Override
    public void loginWithAccount(Activity context, String phone, String code) {
        KLog.info(TAG, "bindMobile");
        dataWriter.onLoginStart(0, "", "", LoginInfo.LoginType.TYPE_WE_CHAT.value);

        UmengAuthTrack.authLoginStartBindPhone();

        ServiceCenter.getService(IHttpRequest.class).bindPhone(phone, code, openId, new Callback<LoginRsp>() {
            @Override
            public void onFailure(Call<LoginRsp> call, Throwable t) {
                KLog.error(TAG, "bindMobile fail:" + t.getMessage());
                dataWriter.onLoginFail();
            }

            @Override
            public void onResponse(Call<LoginRsp> call, Response<LoginRsp> response) {
                LoginRsp loginRsp = response.body();
                KLog.infoFormatted(TAG, "bindMobile rsp: ", loginRsp);
                handleLoginRsp(loginRsp);
            }
        });
    }

    /**
     * Starts WeChat login by sending the authorization code to wxLogin; the reply goes to
     * handleWxLoginRsp, not handleLoginRsp.
     */
    @Override
    public void bindPhone2(Activity context, String code) {

        KLog.info(TAG, "wxLogin");
        dataWriter.onLoginStart(0, "", "", LoginInfo.LoginType.TYPE_WE_CHAT.value);

        UmengAuthTrack.authLoginStart(LoginInfo.LoginType.TYPE_WE_CHAT.value);

        ServiceCenter.getService(IHttpRequest.class).wxLogin(code, new Callback<WxLoginRsp>() {
            @Override
            public void onFailure(Call<WxLoginRsp> call, Throwable t) {
                KLog.error(TAG, "wxLogin fail:" + t.getMessage());
                dataWriter.onLoginFail();
            }

            @Override
            public void onResponse(Call<WxLoginRsp> call, Response<WxLoginRsp> response) {
                WxLoginRsp wxLoginRsp = response.body();
                // A missing body counts as a failure here, with onLoginFail and a toast, so
                // handleWxLoginRsp's own null check is not reached from this path.
                if (wxLoginRsp == null) {
                    KLog.error(TAG, "wxLogin response body null, httpCode=" + response.code());
                    dataWriter.onLoginFail();
                    ToastUtil.showToast("微信登录失败，请稍后重试");
                    return;
                }
                KLog.infoFormatted(TAG, "wxLogin errcode: ", wxLoginRsp.errcode + " openid:" + wxLoginRsp.openid, " errmsg:" + wxLoginRsp.errmsg);
                handleWxLoginRsp(wxLoginRsp);
            }
        });
    }

    /**
     * SMS code login: records a TYPE_MOBILE start and sends mobile and code to phoneLogin.
     */
    @Override
    public void loginByThirdParty(Activity context, String mobile, String code) {
        KLog.info(TAG, "mobileLogin start ");
        dataWriter.onLoginStart(0, "", "", LoginInfo.LoginType.TYPE_MOBILE.value);

        UmengAuthTrack.authLoginStart(LoginInfo.LoginType.TYPE_MOBILE.value);

        ServiceCenter.getService(IHttpRequest.class).phoneLogin(mobile, code, new Callback<LoginRsp>() {
            @Override
            public void onFailure(Call<LoginRsp> call, Throwable t) {
                // As with phone binding, a network failure calls onLoginFail.
                KLog.error(TAG, "oneKeyLogin fail:" + t.getMessage());
                dataWriter.onLoginFail();
            }

            @Override
            public void onResponse(Call<LoginRsp> call, Response<LoginRsp> response) {
                LoginRsp loginRsp = response.body();
                KLog.infoFormatted(TAG, "mobileLogin rsp: ", loginRsp);
                handleLoginRsp(loginRsp);
            }
        });
    }

    /**
     * Stores the host activity for later callbacks and asks verifyHelper to check the environment
     * with 2; results arrive in the listener set up by setToken, which must run first.
     */
    @Override
    public void openLoginPage(Activity context) {
        this.activity = context;
        verifyHelper.checkEnvAvailable(2);

    }

    /**
     * Requests an SMS code for the number. Only errcode 0 shows the success toast, tracks the
     * registration start and dispatches SendSmsSuccess; other codes toast the server message, and
     * a null body or network failure is only logged.
     */
    @Override
    public void setPhone(String phoneNum) {
        ServiceCenter.getService(IHttpRequest.class).getSmsCode(phoneNum, new Callback<BaseRsp>() {

            @Override
            public void onFailure(Call<BaseRsp> call, Throwable t) {
                KLog.error(TAG, "smsVerify fail:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseRsp> call, Response<BaseRsp> response) {
                BaseRsp baseRsp = response.body();
                if (baseRsp != null) {
                    KLog.info(TAG, "getSmsCode response:" + baseRsp.errcode + ", message: " + baseRsp.errmsg);
                    if (baseRsp.errcode == 0) {
                        ToastUtil.showToastWithFlag("下发验证码成功", true);
                        UmengAuthTrack.authRegisterStart();
                        dispatchEvent(new EventLogin.SendSmsSuccess());
                    } else {
                        ToastUtil.showToast(baseRsp.errmsg);
                    }

                } else {
                    KLog.info(TAG, "getSmsCode response: null");
                }
            }
        });
    }

    /**
     * Starts a login with caller-supplied info: records it, dispatches LoginStart with its account
     * and tracks its loginType; it sends no request itself.
     */
    @Override
    public void saveLoginInfo(LoginInfo loginInfo) {
        dataWriter.onLoginStart(loginInfo);
        //开始登录通知
        dispatchEvent(new EventLogin.LoginStart(loginInfo.account));

        UmengAuthTrack.authLoginStart(loginInfo.loginType);
    }

    public LoginInfo getLoginInfo() {
        return properties.getLoginInfo();
    }

    @Override
    public void setUidAndToken(long uid, String token) {

    }

    /**
     * One-key login with the token from the verify SDK: records a TYPE_MOBILE_QUICK start,
     * dispatches LoginStart with an empty account, then sends the token to oneKeyLogin.
     */
    public final void oneKeyLogin2(String token) {

        dataWriter.onLoginStart(0, "", "", LoginInfo.LoginType.TYPE_MOBILE_QUICK.value);
        dispatchEvent(new EventLogin.LoginStart(""));

        UmengAuthTrack.authLoginStart(LoginInfo.LoginType.TYPE_MOBILE_QUICK.value);

        ServiceCenter.getService(IHttpRequest.class).oneKeyLogin(token, new Callback<LoginRsp>() {
            @Override
            public void onFailure(Call<LoginRsp> call, Throwable t) {
                KLog.error(TAG, "oneKeyLogin fail:" + t.getMessage());
                dataWriter.onLoginFail();
            }

            @Override
            public void onResponse(Call<LoginRsp> call, Response<LoginRsp> response) {
                LoginRsp loginRsp = response.body();
                KLog.info(TAG, "oneKeyLogin response:" + loginRsp);
                handleLoginRsp(loginRsp);
            }
        });
    }

    /**
     * Shared reply handler for the password, SMS, phone-binding and one-key logins. errcode 0
     * stores uid and token, runs onLoginComplete and dispatches LoginSuccess; any other code
     * records failure and shows a toast. A null reply returns with no state change or event.
     */
    public final void handleLoginRsp(LoginRsp loginRsp) {
        if (loginRsp == null) {
            return;
        }

        if (loginRsp.errcode == 0) {
            dataWriter.onLoginSuccess(loginRsp.uid, loginRsp.token);
            // A null uid becomes 0, which makes checkNewUser skip its request.
            onLoginComplete(loginRsp.uid != null ? loginRsp.uid.longValue() : 0);

            //登录成功通知
            dispatchEvent(new EventLogin.LoginSuccess(false, getLoginInfo(), ""));
        } else {
            dataWriter.onLoginFail();
            // The toast is posted to the main thread 1000 ms later; codes -100 and -9 get fixed
            // texts, and any other code shows the server's errmsg.
            DSBaseApp.postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loginRsp.errcode == -100) {
                        ToastUtil.showToast("该账号已被注销");
                    } else if (loginRsp.errcode == -9) {
                        ToastUtil.showToast("尚未设置密码，请使用验证码登录后在设置中设置密码");
                    } else {
                        ToastUtil.showToast(loginRsp.errmsg);
                    }
                }
            }, 1000);
        }
    }

    /**
     * errcode 0 is handled like a successful handleLoginRsp. errcode 1 keeps the openid and opens
     * /login/newLoginPage with page number 3 on the stored activity, where loginWithAccount can
     * later send it. Any other code only toasts. Unlike handleLoginRsp, neither non-zero branch
     * calls onLoginFail.
     */
    public final void handleWxLoginRsp(WxLoginRsp loginRsp) {
        if (loginRsp == null) {
            return;
        }

        KLog.info(TAG, "handleWxLogin wxLoginRsp: " + "openid:" + loginRsp.openid +" errcode:" + loginRsp.errcode + " errmsg:" + loginRsp.errmsg);
        if (loginRsp.errcode == 0) {
            dataWriter.onLoginSuccess(loginRsp.uid, loginRsp.token);
            onLoginComplete(loginRsp.uid != null ? loginRsp.uid.longValue() : 0);

            //登录成功通知
            dispatchEvent(new EventLogin.LoginSuccess(false, getLoginInfo(), ""));
        } else if(loginRsp.errcode == 1){
            openId  = loginRsp.openid;
            ARouter.getInstance().build("/login/newLoginPage")
                    .withInt("intent_key_page_num", 3)
                    .navigation(activity);
        }else{
            ToastUtil.showToast("微信授权失败");
        }
    }

    /**
     * Reports completion with the stored login type, or with TYPE_MOBILE when no login info is
     * stored, then checks whether the uid is new using that same type.
     */
    public final void onLoginComplete(long uid){

        LoginInfo loginInfo = getLoginInfo();
        int loginType;

        if (loginInfo != null){
            loginType = loginInfo.loginType;
        }else{
            loginType = LoginInfo.LoginType.TYPE_MOBILE.value;
        }

        UmengAuthTrack.authLoginComplete(loginType);

        checkNewUser(uid,loginType);
    }

    /**
     * Skips uid 0. Tracks registration completion only when the reply has errcode 0 and is_new
     * equals Boolean.TRUE; null, false, error codes and network failures track nothing.
     */
    public final void checkNewUser(long uid,int loginType){
        if(uid == 0) return;

        ServiceCenter.getService(IHttpRequest.class).getIsNewUser(String.valueOf(uid), new Callback<IsNewUserRsp>() {
            @Override
            public void onFailure(Call<IsNewUserRsp> call, Throwable t) {
                KLog.error(TAG, "getIsNewUser fail:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<IsNewUserRsp> call, Response<IsNewUserRsp> response) {
                IsNewUserRsp isNewUserRsp = response.body();
                if(isNewUserRsp != null && isNewUserRsp.errcode == 0){
                    if(Boolean.TRUE.equals(isNewUserRsp.is_new)){
                        // 是新用户,
                        UmengAuthTrack.authRegisterComplete(loginType);

                    }
                }

            }
        });
    }

    @Override
    public UserAccount getAccount() {
        return properties.getAccount();
    }

    //-----------认证SDK----------------
    @Override
    public void setToken(String token) {
        // The token argument goes to setAuthSDKInfo and is not a login token. verifyHelper is
        // assigned from getInstance with a new listener that drives the one-key flow: code 600024
        // opens the auth page through showAuthPage, and 600000 passes the login token to
        // oneKeyLogin2 and then closes the page.
        verifyHelper = UMVerifyHelper.getInstance(DSArkValue.application, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                KLog.info(TAG, "setUMengAuthSDKInfo init onTokenSuccess");

                UMTokenRet tokenRet;
                // A parse error or any exception from the branches is logged and swallowed, so a
                // malformed result leaves the flow where it was.
                try {
                    tokenRet = UMTokenRet.fromJson(s);
                    if ("600001".equals(tokenRet.getCode())) {
                        new StringBuilder().append("唤起授权页成功：").append(s);
                    } else if ("600000".equals(tokenRet.getCode())) {//获取token成功
                        new StringBuilder().append("获取token成功：").append(s);
                        oneKeyLogin2(tokenRet.getToken());
                        verifyHelper.quitLoginPage();
                    } else if ("600024".equals(tokenRet.getCode())){
                        // Reuses the activity stored by openLoginPage and passes 5000 through to
                        // getLoginToken.
                        showAuthPage(LoginModule.this.activity,5000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.errorThrowable(TAG, "setUMengAuthSDKInfo onTokenSuccess error", e);
                }
            }

            @Override
            public void onTokenFailed(String s) {
                KLog.error( "setUMengAuthSDKInfo init", "onTokenFailed: "+s);
                // The auth page is closed on every failure. Unless the code is 700000, the user is
                // sent to the regular login screen through LoginRouter, and a result that fails to
                // parse skips that redirect.
                verifyHelper.quitLoginPage();
                try {

                    UMTokenRet error = UMTokenRet.fromJson(s);
                    if (!"700000".equals(error.getCode())){
                        LoginRouter.INSTANCE.login(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        verifyHelper.setLoggerEnable(true);
        verifyHelper.setAuthSDKInfo(token);
    }


    /**
     * Sets up the auth page for landscape full screen, with the app logo, a transparent nav bar,
     * the two privacy links and the checkbox images, then calls getLoginToken with the given
     * activity and intt. The config is applied first so that the token request uses it.
     */
    public void showAuthPage(Activity activity,Integer intt) {
        Resources resources = activity.getResources();
        // icon_check_nor becomes the unchecked image and icon_check_sel the checked one, despite
        // the variable names.
        Drawable mDefaultChecked = resources.getDrawable(R.drawable.icon_check_nor);
        Drawable mDefaultCheck = resources.getDrawable(R.drawable.icon_check_sel);
        Drawable icon_nav_close = resources.getDrawable(R.drawable.icon_nav_close);
        verifyHelper.keepAuthPageLandscapeFullScreen(true);
        verifyHelper.setAuthUIConfig(
                new UMAuthUIConfig.Builder()
                        .setLogoHidden(false)
                        .setLogoImgPath("fig_app_icon")
                        .setNavHidden(false).setLightColor(true).setNavColor(Color.TRANSPARENT)
                        .setNavTextColor(Color.TRANSPARENT).setPageBackgroundPath("fig_login_splash_bg_icon")
                        .setLogBtnBackgroundPath("login_btn_nor").setNavReturnImgDrawable(icon_nav_close)
                        .setNumberColor(Color.GRAY).setLogBtnTextColor(Color.WHITE).setSloganHidden(true)
                        .setSwitchAccTextColor(ColorUtils.getColor2(R.color.quick_login_switch_color))
                        .setAppPrivacyOne("用户服务协议", FigPrivacyConstants.INSTANCE.getUserLicense())
                        .setAppPrivacyTwo("隐私政策", FigPrivacyConstants.INSTANCE.getPrivacyPolicy())
                        .setCheckedImgDrawable(mDefaultCheck)
                        .setUncheckedImgDrawable(mDefaultChecked).setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》")
                        .create()


            );
        verifyHelper.getLoginToken(activity, intt);
    }
}
