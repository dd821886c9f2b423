/*
 * Contract for tracking whether the app is in the foreground. LJSDK passes an Application to init
 * and forwards callback add and remove calls to its implementation.
 */
package com.selranor.sdk.api;

import android.app.Activity;
import android.app.Application;

public interface IActivityLifecycleApi {
    void init(Application application);

    interface OnAppBackgroundCallback {
        // 应用是否被切换到后台
        void onAppBackgroundCallback(boolean isAppInBackground);
    }

    void addBackgroundStateCallback(OnAppBackgroundCallback listener);

    void removeBackgroundStateCallback(OnAppBackgroundCallback listener);

    Activity getCurrentActiveActivity();

    // 这里这个应用是否处于活跃状态
    boolean isAppForeground();
}
