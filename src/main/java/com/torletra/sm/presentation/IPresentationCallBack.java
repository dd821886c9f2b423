/*
 * Callbacks a presentation raises for show, bundle updates, layout, touch, hide, dismiss and back
 * press. Five of them receive a Bundle, and all except onDismiss return a boolean.
 */
package com.torletra.sm.presentation;

import android.os.Bundle;

public interface IPresentationCallBack {

    boolean onShow(Bundle bundle);

    boolean onBundleUpdate(Bundle bundle);

    boolean onLayoutChanged(Bundle bundle, int width, int height);

    boolean onTouchEvent(Bundle bundle, int width, int height);

    boolean onHide(Bundle bundle);

    void onDismiss();

    boolean onBackPressed();
}
