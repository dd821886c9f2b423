/*
 * Serializable record of one app download: source URL and target folder, name, suffix, package and
 * checksum, display text for size and speed, progress and byte counts, a status code, three
 * behaviour flags, and game and live identifiers. Apart from the two status queries, the progress
 * setter and getIntProgress, the accessors store and return fields without any validation. Callers
 * must therefore keep status within the listed codes and keep progress, finished and total
 * consistent themselves. Codes 0 through 6 cover the download lifecycle, and 7 and 8 the
 * appointment lifecycle, which isDownloadState and isAppointed tell apart.
 */
package com.duowan.kkk;

import com.duowan.ark.NoProguard;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes a default one from the class shape, and it
 * changes whenever fields or methods are added or altered.
 */
public class AppDownloadInfo implements Serializable, NoProguard {
    private String name;
    private String fileSuffix;
    private String packageName;
    private String fileMd5;
    private String url;
    /**
     * Held as text, not numbers; nothing in this class parses or formats them.
     */
    private String downloadPerSize;
    private String downloadSpeed;
    private String downloadFolderDir;
    private String iconUrl;
    private String mWebId;
    /**
     * Kept to two decimal places by setProgress; getIntProgress rounds it to a whole number.
     */
    private float progress;
    /**
     * Holds one of the STATUS_ codes; a new instance starts at 0, STATUS_NOT_DOWNLOAD.
     */
    private int status;
    /**
     * finished and total are independent of progress; nothing here derives one from the others, so
     * callers update all three.
     */
    private long finished;
    private long total;
    private boolean showPopup; // 是否弹出
    private boolean needNotification; // 下载完成是否需要通知
    private boolean needAutoInstall; // 下载完成后是否需要自动安装
    private String extra;
    private int gameId;
    private int liveId;
    private String liveName;
    // 正在连接
    public final static int STATUS_CONNECTING = 1;
    // 正在下载
    public final static int STATUS_DOWNLOADING = 2;
    // 暂停
    public final static int STATUS_PAUSED = 3;
    // 下载失败
    public final static int STATUS_DOWNLOAD_ERROR = 4;
    // 下载完成
    public final static int STATUS_COMPLETE = 5;
    // 安装完成
    public final static int STATUS_INSTALLED = 6;
    // 预约成功
    public final static int STATUS_APPOINTED_DONE = 7;
    // 尚未预约，初始化状态
    public final static int STATUS_APPOINTED_NOT_YET = 8;
    // 尚未下载, 初始化状态
    public final static int STATUS_NOT_DOWNLOAD = 0;

    /**
     * 任务是否处于下载状态
     * （排除预约成功状态）
     */
    public boolean isDownloadState() {
        // Compares numerically: codes 0 to 6 return true, while 7 and 8 return false; any negative
        // value would also return true.
        return status < STATUS_APPOINTED_DONE;
    }

    /**
     * 任务是否处于预约状态
     */
    public boolean isAppointed() {
        return status == STATUS_APPOINTED_DONE;
    }

    /**
     * Leaves every field at its default: null strings, zero numbers, status 0 and false flags.
     */
    public AppDownloadInfo() {
    }

    /**
     * Sets only name, suffix, URL and folder; packageName stays null until setPackageName is
     * called.
     */
    public AppDownloadInfo(String namex, String fileSuffixx, String urlx, String folderDirx) {
        this.url = urlx;
        this.name = namex;
        this.fileSuffix = fileSuffixx;
        this.downloadFolderDir = folderDirx;
    }

    /**
     * Same as the four-argument constructor plus packageName; the argument order puts url before
     * packageName and folderDir last.
     */
    public AppDownloadInfo(String namex, String fileSuffixx, String urlx, String packageNamex, String folderDirx) {
        this.url = urlx;
        this.packageName = packageNamex;
        this.name = namex;
        this.fileSuffix = fileSuffixx;
        this.downloadFolderDir = folderDirx;
    }

    public String getDownloadFolderDir() {
        return downloadFolderDir;
    }

    public void setDownloadFolderDir(String downloadFolderDirx) {
        this.downloadFolderDir = downloadFolderDirx;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public void setDownloadPerSize(String downloadPerSizex) {
        this.downloadPerSize = downloadPerSizex;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(String downloadSpeedx) {
        this.downloadSpeed = downloadSpeedx;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5x) {
        this.fileMd5 = fileMd5x;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffixx) {
        this.fileSuffix = fileSuffixx;
    }

    public long getFinished() {
        return finished;
    }

    public void setFinished(long finishedx) {
        this.finished = finishedx;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrlx) {
        this.iconUrl = iconUrlx;
    }

    public String getName() {
        return name;
    }

    public void setName(String namex) {
        this.name = namex;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageNamex) {
        this.packageName = packageNamex;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progressx) {
        // Rounds to two decimals: 45.678 becomes Math.round(4567.8) = 4568, then 4568 / 100f =
        // 45.68. Math.round on a float returns an int, so inputs above about 21474836 saturate at
        // Integer.MAX_VALUE / 100f, and NaN becomes 0.
        this.progress = Math.round(progressx * 100) / 100f;
    }

    public int getIntProgress() {
        // Rounds half up: 45.68 gives 46, 45.5 gives 46 and 45.49 gives 45.
        return Math.round(this.progress);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int statusx) {
        this.status = statusx;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long totalx) {
        this.total = totalx;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String urlx) {
        this.url = urlx;
    }


    public boolean isShowPopup() {
        return showPopup;
    }

    public void setShowPopup(boolean showPopup) {
        this.showPopup = showPopup;
    }

    public boolean isNeedNotification() {
        return needNotification;
    }

    public void setNeedNotification(boolean needNotification) {
        this.needNotification = needNotification;
    }

    public boolean isNeedAutoInstall() {
        return needAutoInstall;
    }

    public void setNeedAutoInstall(boolean needAutoInstall) {
        this.needAutoInstall = needAutoInstall;
    }

    /**
     * Exposed as webId while the field is mWebId; toString prints it as mWebId.
     */
    public String getWebId() {
        return mWebId;
    }

    public void setWebId(String webId) {
        mWebId = webId;
    }

    @Override
    public String toString() {
        return "AppDownloadInfo{" +
                "name='" + name + '\'' +
                ", fileSuffix='" + fileSuffix + '\'' +
                ", packageName='" + packageName + '\'' +
                ", fileMd5='" + fileMd5 + '\'' +
                ", url='" + url + '\'' +
                ", downloadPerSize='" + downloadPerSize + '\'' +
                ", downloadSpeed='" + downloadSpeed + '\'' +
                ", downloadFolderDir='" + downloadFolderDir + '\'' +
                ", progress=" + progress +
                ", status=" + status +
                ", finished=" + finished +
                ", total=" + total +
                ", showPopup=" + showPopup +
                ", gameId=" + gameId +
                ", liveId=" + liveId +
                ", liveName='" + liveName + '\'' +
                ", extra='" + extra + '\'' +
                ", mWebId='" + mWebId + '\'' +
                '}';
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }
}
