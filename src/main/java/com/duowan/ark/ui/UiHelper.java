package com.duowan.ark.ui;

import android.app.FragmentManager;

import com.duowan.ark.ui.annotation.IAHelper;

import java.lang.reflect.Field;

/**
 * Common part of the activity and fragment helpers: holds the host and fills its ArkView fields.
 */
public abstract class UiHelper<T> {

    protected T host;

    public UiHelper(T host) {
        this.host = host;
    }

    public abstract Object getHost();

    public abstract FragmentManager getFragmentManager2();

    /**
     * Gives every ArkView field of the host's classes, up to the class named upTo, a view found in
     * the host.
     */
    public void initFields(String upTo) {
        for (Class clazz = host.getClass(); clazz != null && !clazz.getName().equals(upTo); clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (ArkView.class.isAssignableFrom(field.getType())) {
                    IAHelper.initView(host, host, field);
                }
            }
        }
    }
}
