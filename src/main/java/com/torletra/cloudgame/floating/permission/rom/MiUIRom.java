/*
 * Handles the floating-window permission on MIUI. checkPermission reads app-op 24 through
 * isOpAllowed. requestPermissionByRom picks a settings page from the MIUI version string: 5 opens
 * the app details page, 6 and 7 open the security center's AppPermissionsEditorActivity, and 8
 * tries PermissionsEditorActivity, then any matching activity in that package. Each opener returns
 * early on a null activity, tests its intent with isIntentAvailable and forwards it to
 * startIntentForResult, logging and showing a toast if that call throws.
 */
package com.torletra.cloudgame.floating.permission.rom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.torletra.cloudgame.floating.FloatingWindowManager;

/**
 * 小米rom权限检查
 */
public class MiUIRom extends BaseRom {
    @Override
    public boolean checkPermission(Context context) {
        // Uses the app-op check instead of canDrawOverlays, so a failed reflective call reads as
        // no permission.
        return isOpAllowed(context, 24);
    }

    @Override
    public void requestPermissionByRom(Activity activity, String versionCode, int requestCode) {
        // With no version the method only logs, so no intent reaches the listener.
        if (versionCode == null) {
            FloatingWindowManager.getInstance().getLogApi().debug("XiaoMiRomFactory","no version code");
            return;
        }
        // Matching is by exact string, so "8.0" or "9" fall through to the final branch, which
        // only logs.
        if ("5".equals(versionCode)) {
            openAppDetailsSettings(activity,requestCode);
        } else if ("6".equals(versionCode)) {
            openMiuiPermissionEditor(activity,requestCode);
        } else if ("7".equals(versionCode)) {
            // Builds the same intent as the version 6 path.
            openMiuiPermissionEditorV7(activity,requestCode);
        } else if ("8".equals(versionCode)) {
            openMiuiPermissionEditorV8(activity,requestCode);
        } else {
            FloatingWindowManager.getInstance().getLogApi().debug("XiaoMiRomFactory","this is a special MIUI rom version, its version code " + versionCode);
        }
    }

    public final void openAppDetailsSettings(Activity activity, int requestCode) {
        if (null == activity) {
            FloatingWindowManager.getInstance().getLogApi().debug("XiaoMiRomFactory","context is null");
            return;
        }
        final String packageName = activity.getPackageName();
        // The data is Uri.fromParts("package", name, null), which yields package:com.example.app
        // for that name.
        final Intent it = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        it.setData(Uri.fromParts("package", packageName, null));
        //先判断Intent 是否有效
        if (isIntentAvailable(it,activity)) {
            try {
                startIntentForResult(activity,it,requestCode);
            } catch (Exception e) {
                FloatingWindowManager.getInstance().getLogApi().error("XiaoMiRomFactory","",e);
                showSettingsFailedToast(activity);
            }
        } else  {
            // An unresolvable intent is only logged, with no toast, unlike a failure while
            // forwarding.
            FloatingWindowManager.getInstance().getLogApi().error("XiaoMiRomFactory","intent is not available!");
        }
    }

    /**
     * MIUI 版本号 6：打开安全中心的应用权限编辑页面
     */
    public final void openMiuiPermissionEditor(Activity context,int requestCode) {
        if (null == context) {
            FloatingWindowManager.getInstance().getLogApi().debug("XiaoMiRomFactory","context is null");
            return;
        }
        Intent it = new Intent("miui.intent.action.APP_PERM_EDITOR");
        // The explicit component limits the lookup to that one activity; if it is missing,
        // isIntentAvailable returns false.
        it.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        // The editor receives this app's package name under the extra_pkgname key.
        it.putExtra("extra_pkgname", context.getPackageName());
        if (isIntentAvailable(it,context)) {
            try {
                startIntentForResult(context,it,requestCode);
            } catch (Exception e) {
                FloatingWindowManager.getInstance().getLogApi().error("XiaoMiRomFactory","",e);
                showSettingsFailedToast(context);
            }
        } else {
            FloatingWindowManager.getInstance().getLogApi().error("XiaoMiRomFactory","Intent is not available!");
        }
    }

    /**
     * MIUI 版本号 7：打开安全中心的应用权限编辑页面
     */
    public final void openMiuiPermissionEditorV7(Activity context,int requestCode) {
        if (null == context) {
            FloatingWindowManager.getInstance().getLogApi().debug("XiaoMiRomFactory","context is null");
            return;
        }
        Intent it = new Intent("miui.intent.action.APP_PERM_EDITOR");
        it.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        it.putExtra("extra_pkgname", context.getPackageName());
        if (isIntentAvailable(it,context)) {
            try {
                startIntentForResult(context,it,requestCode);
            } catch (Exception e) {
                FloatingWindowManager.getInstance().getLogApi().error("XiaoMiRomFactory","",e);
                showSettingsFailedToast(context);
            }
        } else {
            FloatingWindowManager.getInstance().getLogApi().error("XiaoMiRomFactory","Intent is not available!");
        }
    }

    /**
     * MIUI 版本号 8：打开权限编辑页面，不可用时改用安全中心包名再试
     */
    public final void openMiuiPermissionEditorV8(Activity context, int requestCode) {
        if (null == context) {
            FloatingWindowManager.getInstance().getLogApi().debug("XiaoMiRomFactory","context is null");
            return;
        }
        Intent it = new Intent("miui.intent.action.APP_PERM_EDITOR");
        // The first attempt targets PermissionsEditorActivity rather than the
        // AppPermissionsEditorActivity used for versions 6 and 7.
        it.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        it.putExtra("extra_pkgname", context.getPackageName());
        if (isIntentAvailable(it,context)) {
            try {
                startIntentForResult(context,it,requestCode);
            } catch (Exception e) {
                FloatingWindowManager.getInstance().getLogApi().error("XiaoMiRomFactory","",e);
                showSettingsFailedToast(context);
            }
        } else {
            // The fallback is a fresh intent limited only by package, so any activity in the
            // security center that handles the action can match; the extra is added again because
            // the first intent was replaced.
            it = new Intent("miui.intent.action.APP_PERM_EDITOR");
            it.setPackage("com.miui.securitycenter");
            it.putExtra("extra_pkgname", context.getPackageName());
            if (isIntentAvailable(it,context)) {
                try {
                    startIntentForResult(context,it,requestCode);
                } catch (Exception e) {
                    FloatingWindowManager.getInstance().getLogApi().error("XiaoMiRomFactory","",e);
                    showSettingsFailedToast(context);
                }
            } else {
                // When both intents fail to resolve, the user sees no toast.
                FloatingWindowManager.getInstance().getLogApi().debug("XiaoMiRomFactory","Intent is not available!");
            }
        }
    }
}
