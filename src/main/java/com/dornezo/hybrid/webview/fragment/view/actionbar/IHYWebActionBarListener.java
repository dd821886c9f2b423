/*
 * Receives clicks from the action bar's back, close, refresh and share buttons, each with the
 * clicked view.
 */
package com.dornezo.hybrid.webview.fragment.view.actionbar;

import android.view.View;

public interface IHYWebActionBarListener {
    void onBackBtnClick(View view);

    void onCloseBtnClick(View view);

    void onRefreshBtnClick(View view);

    void onShareBtnClick(View view);
}
