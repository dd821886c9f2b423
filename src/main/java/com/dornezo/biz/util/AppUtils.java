package com.dornezo.biz.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.Algorithms;

public class AppUtils {

    public static boolean supportsBitmapReuse() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean supportsByteCount() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean supportsAllocationByteCount() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * The activity a context belongs to, looking through wrappers; null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Runs the manager's pending transactions now; a manager in the middle of its own work throws,
     * which is logged under the caller's tag.
     */
    public static void executePendingTransactions(String tag, FragmentManager manager) {
        try {
            manager.executePendingTransactions();
        } catch (Exception e) {
            KLog.error(tag, "executePendingTransactions failed: " + e);
        }
    }

    public static void executePendingTransactions(String tag, FragmentManager manager, FragmentTransaction transaction) {
        executePendingTransactions(tag, manager);
    }

    /**
     * Makes a dialog just shown part of the manager at once, so it can be found by tag.
     */
    public static void afterShowDialog(String tag, FragmentManager manager) {
        executePendingTransactions(tag, manager);
    }

    /**
     * The lower-case MD5 hex of the package's first signing certificate.
     */
    public static String getAppSignature(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        if (info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        return Algorithms.md5(info.signatures[0].toByteArray()).toLowerCase();
    }
}
