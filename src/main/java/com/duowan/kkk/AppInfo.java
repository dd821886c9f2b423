/*
 * Holds an app name and URL with an optional download listener, and declares that listener
 * interface plus an empty callback interface.
 */
package com.duowan.kkk;

public class AppInfo {
    public String appName;
    public String appUrl;

    public AppDownloadStateListener downloadListener;
    public interface StartAppFailCallback {}
    public interface AppDownloadStateListener {

        void    onStateChanged(boolean isDFinished);

        void    onComplete();
    }
}
