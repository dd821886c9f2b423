package com.fendarel;

import android.content.Context;

import androidx.annotation.UiThread;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * An action behind a /dsAction/ route: ARouter builds it as a provider, KRouter keeps it by name.
 */
public interface IRouterAction extends IProvider {
    @UiThread
    void doAction(Context context, RouterActionInfo actionInfo);

    @Override
    default void init(Context context) {
    }
}
