package com.braleto.login;

import com.duowan.ark.NoProguard;

/**
 * One login attempt as the login module stores it: who, with what and by which way.
 */
public class LoginInfo implements NoProguard {

    public enum LoginType {
        NO_LOGIN(0),
        TYPE_YY(1),
        TYPE_MOBILE(2),
        TYPE_MOBILE_QUICK(3),
        TYPE_PASSWORD(4),
        TYPE_WE_CHAT(5),
        TYPE_QQ(6),
        TYPE_WEI_BO(7),
        TYPE_H5(8),
        TYPE_THIRD_AUTH(9),
        TYPE_THIRD_YY(10);

        public final int value;

        LoginType(int value) {
            this.value = value;
        }

        /**
         * Logins through another platform's account, which a retry has to send back there.
         */
        public static boolean isThirdType(int value) {
            return value == TYPE_WE_CHAT.value || value == TYPE_QQ.value || value == TYPE_WEI_BO.value
                    || value == TYPE_THIRD_AUTH.value || value == TYPE_THIRD_YY.value;
        }
    }

    public long uid;
    public String account;
    public String passport;
    public String password;
    public int loginType = LoginType.NO_LOGIN.value;
    public boolean lastIsCreditLogin;

    public LoginInfo() {
    }

    public LoginInfo(long uid, String account, String password, int loginType, boolean lastIsCreditLogin) {
        this.uid = uid;
        this.account = account;
        this.passport = account;
        this.password = password;
        this.loginType = loginType;
        this.lastIsCreditLogin = lastIsCreditLogin;
    }

    @Override
    public String toString() {
        return "LoginInfo{uid=" + uid + ", account='" + account + "', loginType=" + loginType
                + ", lastIsCreditLogin=" + lastIsCreditLogin + '}';
    }
}
