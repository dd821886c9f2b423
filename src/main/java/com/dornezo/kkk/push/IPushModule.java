/*
 * Contract for checking whether notifications are enabled and opening notification settings.
 */
package com.dornezo.kkk.push;

import android.app.Activity;
import android.content.Context;

/**
 * 消息推送
 */
public interface IPushModule {
    
    boolean openNotificationSettings(Activity activity);
    
    boolean isNotificationEnabled(Context ctx);
}
