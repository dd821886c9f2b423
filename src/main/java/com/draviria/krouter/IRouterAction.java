package com.draviria.krouter;

import android.content.Context;

import androidx.annotation.UiThread;

public interface IRouterAction {
    @UiThread
    void doAction(Context context, RouterActionInfo actionInfo);
}
