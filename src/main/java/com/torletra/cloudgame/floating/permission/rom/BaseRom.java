/*
 * Supplies the default floating-window permission behaviour that the ROM subclasses inherit.
 * checkPermission asks Settings.canDrawOverlays. requestPermission defers to
 * requestPermissionByRom, which subclasses may override and which by default opens the overlay
 * settings page for this app. Settings intents go to startIntentForResult, which hands them to the
 * FloatingWindowManager listener. isOpAllowed and isIntentAvailable let subclasses query an app-op
 * and test an intent before sending it.
 */
package com.torletra.cloudgame.floating.permission.rom;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;
import android.widget.Toast;

import com.torletra.cloudgame.floating.FloatingWindowManager;
import com.dornezo.mtp.utils.Reflect;

import java.util.List;

public abstract class BaseRom implements IRom{

    @Override
    public boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    @Override
    public void requestPermission(Activity activity, String versionCode, int requestCode) {
        requestPermissionByRom(activity,versionCode,requestCode);
    }

    public boolean isOpAllowed(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // AppOpsManager.checkOp 为隐藏接口，通过反射调用
            int result =((Integer) Reflect.on(manager)
                    .call("checkOp",op, Binder.getCallingUid(), context.getPackageName())
                    .get()).intValue();
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            FloatingWindowManager.getInstance().getLogApi().error("AbsRomFactory","", e);
        }
        // Reached when the reflective call or the cast throws, so any failure counts as not
        // allowed.
        return false;
    }

    /**
     * 判断 Intent 是否有效
     *
     * @param intent 意图
     * @return true 有效，false 无效
     */
    public boolean isIntentAvailable(Intent intent, Context context) {
        if(null==intent) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // MATCH_DEFAULT_ONLY keeps only activities an implicit start could reach; an empty
            // list or an exception yields false.
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            FloatingWindowManager.getInstance().getLogApi().error("AbsRomFactory","isIntentAvailable ", e);
        }
        return false;
    }

    public final void startOverlaySettings(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            startIntentForResult(activity,intent,requestCode);
        } catch (Exception e) {
            FloatingWindowManager.getInstance().getLogApi().error("AbsRomFactory","", e);
            // The user is asked to set the permission by hand.
            showSettingsFailedToast(activity);
        }
    }

    public void requestPermissionByRom(Activity activity, String versionCode, int requestCode) {
        startOverlaySettings(activity, requestCode);
    }

    public void showSettingsFailedToast(Activity activity) {
        Toast.makeText(activity, "进入设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
    }

    public void startIntentForResult(Activity context, Intent it,int requestCode) {
        // Nothing is started here; the listener receives the intent and request code.
        FloatingWindowManager.getInstance().getListener().onPermissionResult(context,it,requestCode);
    }
}
