package com.duowan.kkk;

import android.content.Context;

/**
 * Download and launch operations for other apps; progress and result are reported through the
 * listener passed to startDownload.
 */
public interface IDownloadComponent {
    /**
     * a download application download method.
     * The download progress and result will be notified by input  DownloadServiceListener
     * @param context       the application or activity
     * @param info          the application info
     * @param callback      the  callback notification for download progress.
     */
    void    startDownload(Context context, AppDownloadInfo info, DownloadServiceListener callback);

    /**
     * Check the feature application is installed.
     * @param packageName   the package name
     * @return  true if application is  installed
     */
    boolean isPackageInstalled(String packageName);

    /**
     * Check the file for apk exist.
     * @param filePath  the apk file path
     * @return  true if apk file is exist.
     */
    boolean hasApkFile(String filePath);

    /**
     * Launch another application with given package name.
     * @param context           the current activity
     * @param targetPackageName application package name.
     */
    void launchApp(Context context, String targetPackageName);
}
