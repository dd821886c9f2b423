/*
 * Groups permission checks with the plumbing for one audio permission request. The check methods
 * query PackageManager or PermissionChecker directly and return at once. A GetAudioPermission
 * instance instead receives PermissionEvent objects through its event bus subscriber method. It
 * forwards the first grant result to its VoicePermissionCallback and then unregisters itself. The
 * voice check tasks report through the same callback interface.
 */
package com.dornezo.biz.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.PermissionChecker;

import com.torletra.event.Subscribe;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.ArrayEx;

public class PermissionUtils {

    public static final String[] audioPermissions = {Manifest.permission.RECORD_AUDIO};

    /**
     * Carries a request's code, permission names and grant results; the arrays are stored as
     * given, not copied.
     */
    public static class PermissionEvent {
        public int requestCode;
        public String[] permissions;
        public int[] grantResults;

        public PermissionEvent(int requestCode, String[] permissions, int[] grantResults) {
            this.requestCode = requestCode;
            this.permissions = permissions;
            this.grantResults = grantResults;
        }
    }

    public static boolean hasPackagePermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        // Checks a fixed package name, not the caller's own, so the context only supplies the
        // PackageManager.
        return (pm.checkPermission(permission, "com.duowan.kiwi")
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * True only when both the phone state permission and the external storage write permission are
     * granted.
     */
    public static boolean hasRequiredPermissions(@NonNull Context context) {
        boolean phoneStatePermission = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED;
        boolean storagePermission = PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;
        return phoneStatePermission && storagePermission;

    }

    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return PermissionChecker.checkSelfPermission(context, permission)
                == PermissionChecker.PERMISSION_GRANTED;
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public static class GetAudioPermission {
        public VoicePermissionCallback callback;

        @Subscribe
        public void onPermissionResult(PermissionEvent event) {
            // Only request code 200 is handled; an empty result array leaves the subscriber
            // registered and the callback uncalled.
            if (event.requestCode == 200) {
                if (event.grantResults.length > 0) {
                    boolean result = ArrayEx.getInt(event.grantResults, 0, 0) == 0;
                    callback.onCallback(result);
                    KLog.debug("PermissionUtils", "[isVoicePermission] voice permission request result:" + result);
                    ArkUtils.unregisterEventBus(this);
                }
            }
        }
    }

    public interface VoicePermissionCallback {
        void onCallback(boolean hasPermission);
    }

}
