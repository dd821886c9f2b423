/*
 * Turns login lifecycle events into writes on a shared LoginProperties. Start, success, failure
 * and logout each update the stored uid, token and login state in a fixed order. On a success with
 * a usable uid and token, and on logout, it also pushes the credentials to the DSSignal singleton.
 */
package com.dornezo.kkk.base.login.data;

import com.torletra.signal.DSSignal;
import com.duowan.ark.util.KLog;
import com.braleto.login.LoginInfo;
import com.dornezo.kkk.base.login.event.EventLogin;

import java.util.List;

public class LoginDataWriter {
    private final LoginProperties mLoginProperties;

    public LoginDataWriter(LoginProperties loginProperties) {
        mLoginProperties = loginProperties;
        init();
    }

    /**
     * If no auto-login record is returned at construction, the auto-login state is set to Done at
     * once.
     */
    private void init() {
        if (mLoginProperties.getAutoLoginInfo() == null) {
            mLoginProperties.setAutoLoginState(EventLogin.AutoLoginState.Done);
        }
    }

    public void abandonAutoLogin() {
        mLoginProperties.resetAutoLoginInfo();
    }

    /**
     * Passing true also clears the stored auto-login info, along with the in-memory state and the
     * persisted uid and token.
     */
    public void onLoginFail() {
        mLoginProperties.resetStates(true);
    }

    public void onLoginStart(long uid, String passport, String password, int loginType) {
        this.onLoginStart(new LoginInfoBuilder()
                .setUid(uid)
                .setAccount(passport)
                .setPassword(password)
                .setLoginType(loginType)
                .createLoginInfo());
    }

    public void onLoginStart(LoginInfo loginInfo) {
        mLoginProperties.setLoginInfo(loginInfo);
        KLog.info("LoginDataWriter", "onLoginStart info:" + loginInfo);
        mLoginProperties.setLoginState(EventLogin.LoginState.Logining);
    }

    public void onLoginSuccess(long uid, String token) {
        mLoginProperties.setUid(uid);
        mLoginProperties.setToken(token);
        KLog.info("LoginDataWriter", "onLoginSuccess uid:" + uid);
        // The uid and token are always persisted above. The state turns LoggedIn, and the signal
        // token changes, only when uid is non-zero and token is non-empty; with uid 0 the login
        // state stays as it was.
        if (uid != 0L && token.length() != 0) {
            mLoginProperties.setLoginState(EventLogin.LoginState.LoggedIn);
            // 同时重置token
            DSSignal.getInstance().resetToken(uid, token);
        }
    }

    public void onLogout() {
        mLoginProperties.resetAutoLoginInfo();
        mLoginProperties.resetStates(true);
        mLoginProperties.setUid(0L);
        mLoginProperties.setToken("");
        // 退出登录时需要重置一次登录凭证
        KLog.info("LoginDataWriter", "onLogout");
        // NoLogin is set explicitly after resetStates, so the final state does not depend on what
        // the reset restores. setUid(0) and setToken("") above write 0 and an empty token back to
        // Config after resetStates removed those keys.
        mLoginProperties.setLoginState(EventLogin.LoginState.NoLogin);
        DSSignal.getInstance().resetToken(0L, "");
    }

    public void setAccountList(List<UserAccount> list) {
        mLoginProperties.setAccountList(list);
    }
}
