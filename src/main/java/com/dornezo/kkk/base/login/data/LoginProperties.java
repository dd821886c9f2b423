/*
 * Holds the current login session as observable DependencyProperty values, with uid and token also
 * written through to Config so they persist. The constructor reloads the persisted uid and token
 * and starts in LoggedIn when a token exists. getLongUid and getToken fall back to Config when the
 * in-memory value is zero or empty. Auto-login info is delegated to LoginInfoCompact, and the last
 * login info lives in its own JSON preference. resetStates clears the session fields and the
 * persisted keys together; LoginDataWriter calls it on failure and on logout.
 */
package com.dornezo.kkk.base.login.data;

import androidx.annotation.NonNull;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.preference.JsonPreference;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.ListEx;
import com.braleto.login.LoginInfo;
import com.dornezo.kkk.BindUtil;
import com.dornezo.kkk.base.login.event.EventLogin;
import com.dornezo.mtp.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class LoginProperties {
    private static final String TAG = "LoginProperties";
    /**
     * Config keys for the persisted uid and token; setUid, setToken and resetStates keep them in
     * step with mUid and mToken.
     */
    private static final String UID_KEY = "DS_LOGIN_UID_KEY";
    private static final String TOKEN_KEY = "DS_LOGIN_TOKEN_KEY";
    private final DependencyProperty<Long> mUid;
    private final DependencyProperty<String> mUserId;
    private final DependencyProperty<Integer> mUserIdState;


    @NonNull
    private final DependencyProperty<String> mPassport = new DependencyProperty<>("");
    private final DependencyProperty<String> mToken;
    private final DependencyProperty<EventLogin.AutoLoginState> autoLoginState;
    private final DependencyProperty<Long> anonymousLoginUid;
    private final DependencyProperty<UserAccount> account;
    private final DependencyProperty<LoginInfo> loginInfo;
    private final LoginInfoCompact mAutoLoginInfoCompat;
    private final JsonPreference<LoginInfo> mLastLoginInfo;
    private final DependencyProperty<Long> mLastUid;
    /**
     * Not final because it is assigned inside the constructor's try block, where a LoggedIn or
     * NoLogin start value is chosen from the stored token.
     */
    private DependencyProperty<EventLogin.LoginState> loginState;
    private List<UserAccount> mAccountList;
    private List<PhoneDirectAccount> mPhoneDirectAccountList;

    public LoginProperties() {
        mUid = new DependencyProperty<>(0L);
        mUserId = new DependencyProperty<>("");
        mUserIdState = new DependencyProperty<>(0);
        mToken = new DependencyProperty<>("");
        autoLoginState = new DependencyProperty<>(EventLogin.AutoLoginState.NotStarted);
        anonymousLoginUid = new DependencyProperty<>(0L);
        account = new DependencyProperty<>(new UserAccount());
        loginInfo = new DependencyProperty<>(new LoginInfo());
        mAutoLoginInfoCompat = new LoginInfoCompact();
        // The empty braces create an anonymous subclass, which keeps the LoginInfo type argument
        // recorded in the class metadata at runtime.
        mLastLoginInfo = new JsonPreference<LoginInfo>(new LoginInfo(), "lastLoginInfo") {
        };
        mAccountList = new ArrayList<>();
        mPhoneDirectAccountList = new ArrayList<>();
        mLastUid = new DependencyProperty<>(0L);

        try {
            long uid = Config.getInstance(DSBaseApp.application).getLong(UID_KEY, 0L);
            String token = Config.getInstance(DSBaseApp.application).getString(TOKEN_KEY, "");

            // Going through the setters writes the loaded values straight back to Config under the
            // same keys.
            setUid(uid);
            setToken(token);

            // Only the token decides the start state: a stored token with uid 0 still starts as
            // LoggedIn.
            if (!token.isEmpty()) {
                loginState = new DependencyProperty<>(EventLogin.LoginState.LoggedIn);
            } else {
                loginState = new DependencyProperty<>(EventLogin.LoginState.NoLogin);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Binds the host to loginState through BindUtil; pair it with unBindLoginState using the same
     * host.
     */
    public <V> void bindLoginState(V host, ViewBinder<V, EventLogin.LoginState> viewBinder) {
        BindUtil.bind(host, loginState, viewBinder);
    }

    public UserAccount getAccount() {
        return account.get();
    }

    public List<UserAccount> getAccountList() {
        return mAccountList;
    }

    public long getAnonymousLoginUid() {
        return anonymousLoginUid.get();
    }

    public LoginInfo getAutoLoginInfo() {
        return mAutoLoginInfoCompat.get();
    }

    public EventLogin.AutoLoginState getAutoLoginState() {
        return autoLoginState.get();
    }

    /**
     * Falls back to an empty LoginInfo, so callers never receive null.
     */
    public LoginInfo getLastLoginInfo() {
        LoginInfo loginInfo = mLastLoginInfo.get();
        if (loginInfo == null) {
            loginInfo = new LoginInfo();
        }
        return loginInfo;
    }

    public DependencyProperty<Long> getLastUid() {
        return mLastUid;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo.get();
    }

    public EventLogin.LoginState getLoginState() {
        return loginState.get();
    }

    public DependencyProperty.Entity<EventLogin.LoginState> getLoginStateEntity() {
        return loginState.getEntity();
    }

    public Long getLongUid() {
        // A zero in memory is treated as unset. For example, after resetStates has cleared both,
        // this reads Config, finds no key and returns the default 0.
        if (mUid.get() == 0) {
            long uid = Config.getInstance(DSBaseApp.application).getLong(UID_KEY, 0L);
            return uid;
        } else {
            return mUid.get();
        }
    }

    public String getPassport() {
        return mPassport.get();
    }

    public List<PhoneDirectAccount> getPhoneDirectAccountList() {
        return mPhoneDirectAccountList;
    }

    public String getToken() {
        // Same fallback as getLongUid: an empty in-memory token is replaced by the Config value,
        // or by an empty string when none is stored.
        if (mToken.get().isEmpty()) {
            String token = Config.getInstance(DSBaseApp.application).getString(TOKEN_KEY, "");
            return token;
        } else {
            return mToken.get();
        }
    }

    public DependencyProperty<Long> getUid() {
        return mUid;
    }

    public DependencyProperty<String> getUserId() {
        return mUserId;
    }

    public DependencyProperty<Integer> getUserIdState() {
        return mUserIdState;
    }

    public void resetAnonymousLoginUid() {
        anonymousLoginUid.reset();
    }

    public void resetAutoLoginInfo() {
        mAutoLoginInfoCompat.reset();
    }

    /**
     * Clears the login state, uid, token, last uid, user id and its state, passport and login
     * info, plus the persisted uid and token keys and both account lists. The account, anonymous
     * uid, auto-login state and last login info are left as they are, and the auto-login info is
     * cleared only when the flag is true.
     */
    public void resetStates(boolean resetAutoLoginInfo) {
        loginState.reset();
        mUid.reset();
        mToken.reset();
        mLastUid.reset();
        mUserId.reset();
        mUserIdState.reset();
        mPassport.reset();

        loginInfo.reset();

        Config.getInstance(DSBaseApp.application).remove(UID_KEY);
        Config.getInstance(DSBaseApp.application).remove(TOKEN_KEY);

        ListEx.clear(mAccountList);
        ListEx.clear(mPhoneDirectAccountList);
        if (resetAutoLoginInfo) {
            mAutoLoginInfoCompat.reset();
        }
    }

    public void setAccount(UserAccount acc) {
        account.set(acc);
    }

    public void setAccountList(List<UserAccount> accountList) {
    }

    public void setAnonymousLoginUid(long uid) {
        anonymousLoginUid.set(uid);
    }

    /**
     * Writes the same record to both the auto-login store and the last login info, so
     * getLastLoginInfo still returns it after the auto-login info is reset.
     */
    public void setAutoLoginInfo(LoginInfo loginInfo) {
        mAutoLoginInfoCompat.set(loginInfo);
        setLastLoginInfo(loginInfo);
    }

    public void setAutoLoginState(EventLogin.AutoLoginState state) {
        autoLoginState.set(state);
    }

    private void setLastUid(long uid) {
    }

    public void setLastLoginInfo(LoginInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }
        mLastLoginInfo.set(loginInfo);
    }

    public void setLoginInfo(LoginInfo loginInfo) {
    }

    public void setLoginState(EventLogin.LoginState state) {
        KLog.info(TAG, "setLoginState loginState:" + state);
        loginState.set(state);
    }

    public void setPassport(String passport) {
        mPassport.set(passport);
    }

    public void setPhoneDirectAccountList(List<PhoneDirectAccount> phoneDirectAccountList) {
    }

    /**
     * Writes memory first, then Config, so getToken returns the new value from memory at once.
     */
    public void setToken(String token) {
        mToken.set(token);
        Config.getInstance(DSBaseApp.application).setString(TOKEN_KEY, token);
    }

    /**
     * Persists every uid including 0, so setUid(0) leaves a stored 0 rather than removing the key.
     */
    public void setUid(long uid) {
        KLog.infoFormatted("TestUid", "LoginProperties setUid:%d", uid);
        mUid.set(uid);
        Config.getInstance(DSBaseApp.application).setLong(UID_KEY, uid);
    }

    public void setUserId(String userId) {
        KLog.infoFormatted("huyaId", "LoginProperties setUserId:%s", userId);
        mUserId.set(userId);
    }

    public void setUserIdState(int userIdState) {
        KLog.infoFormatted("huyaId", "LoginProperties setUserIdState:%s", userIdState);
        mUserIdState.set(userIdState);
    }

    public void unBindLoginState(Object host) {
        BindUtil.unbind(host, loginState);
    }
}
