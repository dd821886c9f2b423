/*
 * Shows a banner that asks the user to enable notifications. It inflates a layout and sets a fixed
 * pale background. XML attributes can override the tip and button texts. A click opens
 * notification settings through the IPushModule service, but only while notifications are off.
 * showNotificationTipsIfNeed hides the banner when notifications are enabled and shows it
 * otherwise, so it should be called again whenever the permission may have changed.
 */
package com.dornezo.kkk.push;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornezo.biz.util.AppUtils;
import com.dornezo.kkk.push.api.R;
import com.teldevia.oak.componentkit.service.ServiceCenter;

public class NotificationTipView extends FrameLayout {

    private static final String TAG = "NotificationTipView";


    public NotificationTipView(@NonNull Context context) {
        super(context);
        setup(context, null);
    }

    public NotificationTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public NotificationTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    public final void setup(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_notifi_tips, this, true);
        setBackgroundColor(0xfffffbe6);
        // Without attributes the method stops here, so a banner created from code keeps the
        // layout's texts and has no click listener.
        if (attrs == null) return;
        TextView tvTips = findViewById(R.id.tv_tips);
        TextView tvBtn = findViewById(R.id.tv_button);
        // Both strings are read before recycle() releases the TypedArray.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NotificationTipView);
        String tip = a.getString(R.styleable.NotificationTipView_tip_text);
        String btn = a.getString(R.styleable.NotificationTipView_button_text);
        a.recycle();
        // A missing or empty attribute leaves the text from the layout.
        if (!TextUtils.isEmpty(tip)) tvTips.setText(tip);
        if (!TextUtils.isEmpty(btn)) tvBtn.setText(btn);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is looked up from the constructor's context at click time. The
                // enabled check runs again, so clicking a banner that is still visible after
                // permission was granted does nothing.
                Activity currentActivity = AppUtils.getActivity(context);
                if (!ServiceCenter.getService(IPushModule.class).isNotificationEnabled(currentActivity)) {
                    ServiceCenter.getService(IPushModule.class).openNotificationSettings(currentActivity);
                }
            }
        });
    }

    public void showNotificationTipsIfNeed() {
        // The view is GONE when notifications are enabled and VISIBLE otherwise.
        setVisibility(ServiceCenter.getService(IPushModule.class).isNotificationEnabled(getContext())?GONE:VISIBLE);
    }
}
