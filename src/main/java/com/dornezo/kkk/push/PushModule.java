/*
 * Implements the push service by delegating to PushUtils. Opening settings uses
 * startNotificationSetting, and the enabled check uses NotificationManagerCompat, with a null
 * context replaced by the application.
 */
package com.dornezo.kkk.push;

import android.app.Activity;
import android.content.Context;

import com.teldevia.oak.componentkit.service.AbsXService;

public class PushModule extends AbsXService implements IPushModule {
    @Override
    public boolean openNotificationSettings(Activity activity) {
        return PushUtils.startNotificationSetting(activity);
    }

    @Override
    public boolean isNotificationEnabled(Context ctx) {
        return PushUtils.areNotificationsEnabled2(ctx);
    }
    
}
