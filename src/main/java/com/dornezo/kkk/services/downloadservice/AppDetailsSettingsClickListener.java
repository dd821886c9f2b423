/*
 * Handles a dialog button. On the positive button (which == -1) it opens the system app-details
 * settings screen for the activity's own package, with request code 178. Any failure, including an
 * unset activity, is only logged.
 */
package com.dornezo.kkk.services.downloadservice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.duowan.ark.util.KLog;

class AppDetailsSettingsClickListener implements DialogInterface.OnClickListener {
   public Activity activity;

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(which == -1) {
         try {
            this.activity.startActivityForResult((new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")).setData(Uri.fromParts("package", this.activity.getPackageName(), null)), 178);
         } catch (Exception e) {
            KLog.errorException("AppLaunchManager", e);
         }
      }

   }
}
