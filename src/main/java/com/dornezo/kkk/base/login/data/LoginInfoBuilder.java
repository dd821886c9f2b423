/*
 * Collects login fields through chained setters and builds a LoginInfo from them in
 * createLoginInfo.
 */
package com.dornezo.kkk.base.login.data;

import com.braleto.login.LoginInfo;
import com.dornezo.mtp.utils.Utils;

public class LoginInfoBuilder {

    private long uid;

    private String account;
    private String password;
    /**
     * Defaults to the TYPE_YY login type when setLoginType is never called.
     */
    private int loginType = LoginInfo.LoginType.TYPE_YY.value;
    private boolean lastIsCreditLogin = false;

    public LoginInfo createLoginInfo() {
        return new LoginInfo(uid, account, password, loginType, lastIsCreditLogin);
    }

    public LoginInfoBuilder setAccount(String account) {
        this.account = account;
        return this;
    }

    public LoginInfoBuilder setLastIsCreditLogin(boolean lastIsCreditLogin) {
        this.lastIsCreditLogin = lastIsCreditLogin;
        return this;
    }

    public LoginInfoBuilder setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public LoginInfoBuilder setPassword(String password) {
        // The given password goes through Utils.encode before it is stored, so callers pass it
        // unencoded. If setPassword is never called, the password stays null.
        this.password = Utils.encode(password);
        return this;
    }

    public LoginInfoBuilder setUid(long uid) {
        this.uid = uid;
        return this;
    }
}
