/*
 * Key listener that marks every key as handled, so a dialog using it ignores back and all other
 * keys.
 */
package com.torletra.cloudgame;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SplashDialogKeyBlocker implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
