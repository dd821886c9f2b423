package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK (com.tencent.tauth, not served here): the result callback of a QQ
 * call. See Tencent.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
