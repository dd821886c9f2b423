package com.dornezo.kkk.listframe.component;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Default event hooks; subclasses override only what they need.
 */
public abstract class BaseLineEvent {
    /**
     * 部件绑定 view holder 时回调
     *
     * @param position 部件位置
     */
    public void onBindViewHolder(int position) {

    }

    /**
     * 长按功能可返回true，消费触摸也可不处理直接返回false
     *
     * @param componentId component id
     * @param bundle      extra bundle
     * @param position    position id
     * @return true if process long item click
     */
    public boolean longClickCallback(final String componentId, @NonNull final Bundle bundle, final int position) {
        // Returning false means the long press was not handled.
        return false;
    }

    /**
     * 点击回调，默认不处理
     *
     * @return true if process item click
     */
    public boolean clickCallback(Activity activity, final View view, final String componentId, @NonNull final Bundle param, final int position) {
        // Returning false means the click was not handled.
        return false;
    }

}
