/*
 * Holds string key constants for dynamic config: account sync, the push guide floating window, the
 * fake floating window, the push guide dialog gap and show count, and enabling or force-disabling
 * the desktop badge. The interface declares only these constants and no methods.
 */
package com.dornezo.kkk.push.dynamic;

import com.duowan.ark.NoProguard;

public interface DynamicConfigInterface extends NoProguard {
    String KEY_SYNC_ACCOUNT_SERVICE = "huya_sync_account_service";

    // push guide float window
    String KEY_PUSH_GUIDE_FLOAT_WINDOW = "huya_push_guide_float_window";

    String KEY_PUSH_FAKE_FLOAT_WINDOW = "huya_push_fake_float_window";

    // push guide dialog interval
    String KEY_PUSH_DIALOG_TWICE_GAP = "huya_push_guide_twice_gap";

    String KEY_PUSH_DIALOG_SHOW_COUNT = "key_push_dialog_show_count";

    // desktop badge
    String KEY_PUSH_ENABLE_DESKTOP_BADGE = "key_push_enable_desktop_badge";

    String KEY_PUSH_FORCE_DISABLE_DESKTOP_BADGE = "key_push_force_disable_desktop_badge";
}
