/*
 * Lifecycle, save/restore and touch down/up contract for presentation content; every method except
 * onRelease reports a boolean result.
 */
package com.dallevex.sm.presentation;

import android.os.Bundle;

public interface IPresentationCallBack {

    /**
     * 初始化完成
     */
    boolean onPrepare(Bundle bundle);

    /**
     * 是否好了
     */
    boolean isReady();

    void onRelease();

    boolean onRestore(Bundle bundle);

    boolean onTouchDown(Bundle bundle, int x, int y);

    boolean onSave(Bundle bundle);

    boolean onTouchUp(Bundle bundle, int x, int y);
}
