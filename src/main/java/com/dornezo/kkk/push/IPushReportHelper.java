/*
 * Declares activity lifecycle hooks, a report delay in milliseconds and submission of a
 * PushReportBean.
 */
package com.dornezo.kkk.push;

import android.app.Activity;

import com.dornezo.kkk.push.bean.PushReportBean;

public interface IPushReportHelper {
    
    void onStart(Activity activity);
    
    void onPause(Activity activity);
    
    void onDestroy(Activity activity);
    
    void setReportDelay(long delayMs);
    
    void report(PushReportBean reportBean);
    
}
