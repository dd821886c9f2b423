/*
 * Groups the value objects that the login code passes around: a register-permission flag, a token
 * tied to a uid, verification-failure and verification-required results with their candidate
 * strategies, and a picture-code bitmap. Classes nested in an interface are implicitly public and
 * static, so each one is created without any ILoginModel instance.
 */
package com.dornezo.kkk.base.login.data;

import android.graphics.Bitmap;

import java.util.List;

public interface ILoginModel {
    /**
     * Unlike the other holders here, this flag can still change after construction through
     * setCanRegister.
     */
    class CheckRegisterEvent {

        private boolean canRegister = false;

        public CheckRegisterEvent(boolean canRegister){
            this.canRegister = canRegister;
        }
        public boolean canRegister(){
            return this.canRegister;
        }
        public void setCanRegister(boolean canRegister) {
            this.canRegister = canRegister;
        }
    }

    /**
     * All three fields are final, so a token value cannot change once built, and toString prints
     * the token text in full.
     */
    class UdbToken {
        public final int tokenType;
        public final long uid;
        public final String token;

        public UdbToken(int tokenType, long uid, String token) {
            this.tokenType = tokenType;
            this.uid = uid;
            this.token = token;
        }

        @Override
        public String toString() {
            return "UdbToken{" +
                    "tokenType=" + tokenType +
                    ", uid=" + uid +
                    ", token='" + token + '\'' +
                    '}';
        }
    }

    class LoginVerifyFail {
        public final long mUid;
        public final int errorCode;
        public final String errorDes;

        public LoginVerifyFail(long uid, int errorCode, String errorDes) {
            this.mUid = uid;
            this.errorCode = errorCode;
            this.errorDes = errorDes;
        }
    }

    /**
     * Keeps the strategy list reference as passed, without copying, so later changes to that list
     * show through mStrategies. toString reports only the uid and strategies, not the error code
     * or description.
     */
    class LoginVerify {
        public final long mUid;
        public final List<VerifyStrategy> mStrategies;
        public final int errorCode;
        public final String errorDes;

        public LoginVerify(long uid, int errorCode, String errorDes, List<VerifyStrategy> strategies) {
            mUid = uid;
            mStrategies = strategies;
            this.errorCode = errorCode;
            this.errorDes = errorDes;
        }

        @Override
        public String toString() {
            return "LoginVerify{" +
                    "mUid=" + mUid +
                    ", mStrategies=" + mStrategies +
                    '}';
        }
    }

    class LoginPicCode {

        private Bitmap bitmap = null;

        public LoginPicCode(Bitmap bitmap){
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap(){
            return this.bitmap;
        }

    }
}
