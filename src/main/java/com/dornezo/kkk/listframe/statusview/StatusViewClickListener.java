/*
 * Callback for taps on a status view; it receives the tapped view and the status view's id string,
 * such as the empty or network-error id.
 */
package com.dornezo.kkk.listframe.statusview;

import android.view.View;

public interface StatusViewClickListener {
    //状态视图点击回调
    void onStatusViewClick(View view, String id);
}
