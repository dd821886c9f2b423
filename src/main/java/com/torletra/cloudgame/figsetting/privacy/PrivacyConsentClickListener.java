/*
 * Handles the buttons of a privacy window using the context and callback stored in its fields.
 * Declining opens the simple window, built from string resources, whose own buttons either agree
 * or exit. Accepting stores the agreement flag and then calls onConfirm when a callback is set.
 * context must be set before a decline can be handled, since the strings are read from it.
 */
package com.torletra.cloudgame.figsetting.privacy;

import android.content.Context;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.figsetting.R;
import com.raldavex.collections.MapEx;
import com.dornezo.mtp.utils.Config;

import java.util.HashMap;
import java.util.Map;

class PrivacyConsentClickListener implements PrivacyWindow.PrivacyWindowClickListener {
    public Context context;
    public PrivacyUtil.iClickCallBack callback;

    @Override
    public void onNegativeClick() {

        Map<String, String> extInfo = new HashMap<String, String>();
        MapEx.put(extInfo, "button_name", "disagree");
        PrivacyUtil.showSimplePrivacyWindow(context, callback, context.getString(R.string.privacy_tips_use_permission), context.getString(R.string.privacy_tips_content),
                context.getString(R.string.privacy_agree), context.getString(R.string.privacy_disagree_and_exit));
    }

    @Override
    public void onPositiveClick() {
        Config.getInstance(DSBaseApp.application).setBoolean("key_has_user_agree_Policy", true);
        Map<String, String> extInfo = new HashMap<String, String>();
        MapEx.put(extInfo, "button_name", "agree");
        if (callback != null) {
            callback.onConfirm();
        }

    }
}
