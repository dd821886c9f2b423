/*
 * Holds one remembered login: the plain account and password plus their Base64 ciphertexts, made
 * by AESUtil under a key derived from t. The account is trimmed before it is stored and encrypted.
 * Both arguments must be non-null, because trim and replaceAll are called on them.
 */
package com.torletra.cloudgame.gamingroom.autologin;

import com.torletra.cloudgame.gamingroom.autologin.utils.AESUtil;

public class AccountPwd {
    public String account;
    public String pwd;
    public String encryptedAccount;
    public String encryptedPwd;

    public AccountPwd(long t, String account, String pwd) {
        this.account = account.trim();
        // A decrypted password ends in AESUtil's zero padding; only that is cut, so spaces stay.
        this.pwd = pwd.replaceAll("\\x00+$", "");
        this.encryptedAccount = AESUtil.encrypt(account.trim(), t);
        this.encryptedPwd = AESUtil.encrypt(this.pwd, t);
    }

    public String getAccount() {
        return account;
    }

    public String getEncryptedAccount() {
        return encryptedAccount;
    }

    public String getEncryptedPwd() {
        return encryptedPwd;
    }

    public String getPwd() {
        return pwd;
    }

    @Override
    public String toString() {
        // The plain values are printed as *** and only the ciphertexts appear, so logging this
        // object does not show the login in clear text.
        return "AccountPwd{" +
                "account='***'" +
                ", pwd='***'" +
                ", encryptedAccount='" + encryptedAccount + '\'' +
                ", encryptedPwd='" + encryptedPwd + '\'' +
                '}';
    }
}
