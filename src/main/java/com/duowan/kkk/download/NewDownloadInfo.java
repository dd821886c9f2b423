/*
 * Carries the settings of one download request (id, URL, priority, target directory and file name,
 * expected MD5, whether to clear an old file) plus a ResultReceiver for reporting results, and
 * moves them between components as a Parcelable. Fields are set once by the private constructor or
 * read back from a Parcel, and are then only exposed through getters. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because a Parcel holds no field names.
 */
package com.duowan.kkk.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.duowan.ark.NoProguard;
import com.duowan.kkk.download.callback.NewDownloadResultReceiver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NewDownloadInfo implements Parcelable, NoProguard {

    /**
     * Values expected in the priority field; the annotation below marks the int parameters, fields
     * and return values meant to hold one of them.
     */
    public static final int LOW = 0;
    public static final int NORMAL = 1;
    public static final int HIGH = 2;

    /**
     * Source-only retention: the marker is gone after compilation and checks no range at runtime,
     * so any int can still be stored.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NewDownloadPriority {
    }

    private String id;
    private String url;
    @NewDownloadPriority
    private int priority;
    private String downloadDirPath;
    private boolean needClearOldFile;
    private String downloadFileName;
    private String fileMd5;

    /**
     * Left out of toString; it travels through the Parcel as a Parcelable so that the side that
     * unparcels it can send results back to the requester.
     */
    private ResultReceiver downloadResultReceiver;

    private NewDownloadInfo(String id,
                            String url,
                            @NewDownloadPriority int priority,
                            String downloadDirPath,
                            boolean needClearOldFile,
                            String downloadFileName,
                            String fileMd5,
                            ResultReceiver downloadResultReceiver) {
        this.id = id;
        this.url = url;
        this.priority = priority;
        this.downloadDirPath = downloadDirPath;
        this.needClearOldFile = needClearOldFile;
        this.downloadFileName = downloadFileName;
        this.fileMd5 = fileMd5;
        this.downloadResultReceiver = downloadResultReceiver;
    }

    public String getDownloadDirPath() {
        return downloadDirPath;
    }

    public String getDownloadFileName() {
        return downloadFileName;
    }

    public ResultReceiver getDownloadResultReceiver() {
        return downloadResultReceiver;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getId() {
        return id;
    }

    @NewDownloadPriority
    public int getPriority() {
        return priority;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNeedClearOldFile() {
        return needClearOldFile;
    }

    @Override
    public String toString() {
        return "NewDownloadInfo{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", priority=" + priority +
                ", downloadDirPath='" + downloadDirPath + '\'' +
                ", needClearOldFile=" + needClearOldFile +
                ", downloadFileName='" + downloadFileName + '\'' +
                ", fileMd5='" + fileMd5 + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeInt(this.priority);
        dest.writeString(this.downloadDirPath);
        // The flag goes into the Parcel as one byte, 1 or 0, and the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.needClearOldFile ? (byte) 1 : (byte) 0);
        dest.writeString(this.downloadFileName);
        dest.writeString(this.fileMd5);
        dest.writeParcelable(this.downloadResultReceiver, flags);
    }

    public NewDownloadInfo(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.priority = in.readInt();
        this.downloadDirPath = in.readString();
        this.needClearOldFile = in.readByte() != 0;
        this.downloadFileName = in.readString();
        this.fileMd5 = in.readString();
        // The class loader of NewDownloadResultReceiver is passed so that subclass can be rebuilt
        // on unparceling. Reads must follow the write order exactly: id, url, priority, dir, flag,
        // name, md5, receiver.
        this.downloadResultReceiver = in.readParcelable(NewDownloadResultReceiver.class.getClassLoader());
    }

    public static final Creator<NewDownloadInfo> CREATOR = new Creator<NewDownloadInfo>() {
        @Override
        public NewDownloadInfo createFromParcel(Parcel source) {
            return new NewDownloadInfo(source);
        }

        @Override
        public NewDownloadInfo[] newArray(int size) {
            return new NewDownloadInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    public static class Builder {


    }
}
