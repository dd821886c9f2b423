/*
 * Static helpers for the download flow: they format sizes and speeds as text, check whether a file
 * parses as an APK, and hand an APK to the system installer. computeSpeed passes its result to
 * formatSpeed, and isApkDownloaded relies on isPackageArchive. installApk sends an ACTION_VIEW
 * intent with a FileProvider URI. On any failure except a missing installer activity, it passes
 * retryCopyInstall to ThreadUtils.runAsync, and that path copies the APK into the app cache
 * directory and opens the installer on the copy. Errors inside these methods are caught and end in
 * a log line, a false return or a fallback string.
 */
package com.duowan.kkk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.FileProvider;

import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class DownloadUtils {

    /**
     * DecimalFormat built from a pattern uses the default locale's symbols, so on some devices the
     * separator is a comma, for example 1,5 instead of 1.5.
     */
    public static final DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");// 构造方法的字符格式这里如果小数不足1位,会以0补足.
    public static final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.

    /**
     * Converts bytes to mebibytes with one decimal: 1572864 and 10485760 give "1.5M/10.0M".
     */
    public static String formatSizeRatio(long finishedSize,long totalSize)  {
        String finishDesc = oneDecimalFormat.format(finishedSize / (1024f * 1024f));
        String totalDesc = oneDecimalFormat.format(totalSize / (1024f * 1024f));
        return finishDesc + "M/" + totalDesc + "M";
    }

    /**
     * The divisions by 1024f and 1000f treat start and end as byte counts and the times as
     * milliseconds. For example, 2048000 bytes over 2000 ms gives spd = 2000, timeSpend = 2 and
     * speedKB = 1000, and the result is "1000.0Kb/s".
     */
    public static String computeSpeed(long start, long end, long startTime, long endTime) {
        // A reversed range would give a negative speed, so it returns the zero string at once.
        if (start > end || startTime > endTime) {
            return "0Kb/s";
        }
        //获得两位小数精度的下载速度值
        float spd = (end - start) / 1024f;
        float timeSpend = (endTime - startTime) / 1000f;
        // Guarding zero time keeps the division from yielding Infinity; zero bytes returns the
        // same string without formatting.
        if (spd == 0 || timeSpend == 0) {
            return "0Kb/s";
        }
        float speedKB = spd / timeSpend;
        return formatSpeed(speedKB);
    }

    /**
     * 判断文件是否是一个有效的apk文件
     */
    public static boolean isPackageArchive(Context context, String filePath) {
        try {
            // The only check is that getPackageArchiveInfo can parse the file as a package; a null
            // result means it cannot.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            return info != null;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 安装 Apk [package-archive]
     */
    public static void installApk(final Context context, final File apkFile) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the installer open the content URI; a new task lets the download
            // service (not an activity) start the installer.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under one of its configured paths. Otherwise getUriForFile throws
            // IllegalArgumentException, which lands in the generic catch and starts the cache
            // copy.
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.dallevex.fig.fileprovider", apkFile), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            KLog.error("DownloadUtils", "install app exception");

        } catch (Exception e) {
            // The retry copies the whole file, so it is handed to ThreadUtils.runAsync instead of
            // running in the caller.
            ThreadUtils.runAsync(() -> {
                retryCopyInstall(context, apkFile);
            });
        }
    }

    /**
     * 判断存储路径的apk文件是否已下载且正确
     */
    public static boolean isApkDownloaded(Context context, String dirPath, String name){
        // The name is always name plus ".apk", so a null name looks for "null.apk".
        File file = new File(dirPath, name + ".apk");
        if(file != null && file.exists() && file.isFile()) {
            // Existing is not enough: a file that is present but does not parse as a package
            // returns false.
            return isPackageArchive(context, file.getAbsolutePath());
        } else {
            return false;
        }
    }

    /**
     * Thin alias for copyAndInstall, reached as the fallback from installApk.
     */
    public static void retryCopyInstall(Context context, File apkFile){
        copyAndInstall(context, apkFile);
    }

    //在线游戏下载速度的格式化规则统一如下:
    /**
     * 当>=1M时，显示以M为单位的值，统一精度为2，例如38.32Mb/s；
     * 当<1M时，显示以K为单位的值，统一精度为1，例如900.0Kb/s；
     * 低于四位数的值，统一格式为###.#Kb/s，例如322.1Kb/s；
     *
     */
    public static String formatSpeed(float speedKB) {
        String speedText;
        if (speedKB < 1024) {
            speedText = oneDecimalFormat.format(speedKB) + "Kb/s";
        } else {
            speedText = twoDecimalFormat.format(speedKB / 1024) + "Mb/s";
        }
        return speedText;
    }

    /**
     * Does blocking file I/O on whatever thread calls it; installApk reaches it through runAsync.
     */
    public static void copyAndInstall(Context context, final File apkFile) {
        // copy the apk to the cache dir, then install the copy
        KLog.info("DownloadUtils", "tryCopyInstall start");
        FileInputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // The copy keeps the source file name inside getCacheDir, so the provider's configured
            // paths must cover the cache directory for getUriForFile to succeed.
            File copiedApkFile = new File(context.getCacheDir(), apkFile.getName());
            if (copiedApkFile.exists()){
                copiedApkFile.delete();
            }
            inputStream = new FileInputStream(apkFile);
            outputStream = new FileOutputStream(copiedApkFile);
            int length;
            byte[] buf = new byte[10240];
            KLog.info("DownloadUtils", "tryCopyInstall mid1");


            // read returns -1 at end of file, which ends the loop, and each pass writes only the
            // bytes actually read. The log call runs once per 10240-byte chunk, so a
            // 104857600-byte file logs 10240 times.
            while ((length = inputStream.read(buf)) > 0) {
                KLog.info("DownloadUtils", "tryCopyInstall mid1 writing");
                outputStream.write(buf, 0, length);
            }

            // Flushing before the intent makes sure the bytes are written before the installer
            // opens the file; the stream is only closed in finally, after startActivity.
            outputStream.flush();

            KLog.info("DownloadUtils", "tryCopyInstall mid2");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.dallevex.fig.fileprovider", copiedApkFile), "application/vnd.android.package-archive");
            KLog.info("DownloadUtils", "tryCopyInstall end");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error("DownloadUtils", "tryCopyInstall exception: " + e);
        } finally {
            // Each stream closes in its own try, so a failure while closing the input still lets
            // the output close.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {

            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
