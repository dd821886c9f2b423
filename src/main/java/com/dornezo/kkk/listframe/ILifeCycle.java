/*
 * Declares the lifecycle callbacks a registered receiver gets, following fragment stages plus
 * visibility changes. State save, restore and view creation also take a string tag.
 */
package com.dornezo.kkk.listframe;

import android.os.Bundle;
import android.view.View;

public interface ILifeCycle {
    /**
     * 清理资源
     */
    void onDestroy();

    /**
     * 初始化
     */
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onVisibleToUser();

    void onInVisibleToUser();

    void onDestroyView();

    void onSaveInstanceState(Bundle outState, String tag);

    void onRestoreInstanceState(Bundle savedInstanceState, String tag);

    void onStart();

    void onStop();

    void onPause();

    void onViewCreated(View view, Bundle savedInstanceState, String tag);
}
