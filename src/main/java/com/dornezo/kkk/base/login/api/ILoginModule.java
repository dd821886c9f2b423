/*
 * Declares the login service. It has entry points that start a login from an Activity: the login
 * page, a third-party source and type, a phone code with phone, an account with password, and
 * phone binding. It also declares two logout calls, getters and setters for the token, refresh
 * token and several uid values, account refresh and lookup, and a bind and unbind pair for
 * watching login state. The unbind takes only the target object, so a binding is matched by that
 * object alone.
 */
package com.dornezo.kkk.base.login.api;

import android.app.Activity;

import com.duowan.ark.bind.ViewBinder;
import com.braleto.login.LoginInfo;
import com.dornezo.kkk.base.login.data.ILoginModel;
import com.dornezo.kkk.base.login.data.UserAccount;

/**
 * 登录组件提供方法
 */
public interface ILoginModule {
    void openLoginPage(Activity activity);

    void loginByThirdParty(Activity activity, String source, String type);

    void loginWithPhone(Activity activity, String phoneCode, String phone);

    void loginWithAccount(Activity activity, String account, String pwd);

    void logout2();

    /**
     * 退出登录
     */
    void logout();

    String getToken();

    String getRefreshToken();

    void setToken(String token);

    void saveLoginInfo(LoginInfo loginInfo);

    /**
     * 是否已登录
     */
    boolean isLogin();

    long getAppUid();

    long getUid();

    /**
     * 是否拥有有效的已登录状态
     */
    boolean isTokenValid();

    /**
     * 获取udb相关token和uid
     */
    ILoginModel.UdbToken getUdbToken(String phoneCode);

    /**
     * 获取UID
     */
    long getUserId();

    /**
     * 手机号码绑定账号
     */
    void bindPhone2(Activity activity, String phoneCode);

    /**
     * 设置登录账号
     *
     * @param phone 手机号
     */
    void setPhone(String phone);

    void clearLoginState();

    void setUidAndToken(long uid, String token);

    void refreshAccount();

    UserAccount getAccount();

    void release(Object obj);


    void bindLoginState(Object thiz, ViewBinder binder);

    void unbindLoginState(Object thiz);
}
