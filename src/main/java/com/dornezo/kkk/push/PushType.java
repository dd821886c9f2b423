package com.dornezo.kkk.push;

/**
 * Why the push-permission dialog is shown; PushDialogFragment picks its text by the code.
 */
public enum PushType {
    ActiveType(1),
    HomePageType(2);

    private final int code;

    PushType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
