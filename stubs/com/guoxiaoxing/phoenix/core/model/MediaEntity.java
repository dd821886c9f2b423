package com.guoxiaoxing.phoenix.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Stand-in for the media picker library's picked item (the library is not in the tree): a local
 * file with its type and size, as the picker hands its list back under "PHOENIX_RESULT"; it is
 * numbered in the order picked and goes into a Bundle as a Parcelable.
 */
public class MediaEntity implements Serializable, Parcelable {

    private String localPath;
    private int fileType;
    private int width;
    private int height;
    private int number;
    private int duration;
    private String mimeType = "";

    public MediaEntity(String localPath, int fileType) {
        this.localPath = localPath;
        this.fileType = fileType;
    }

    public MediaEntity(String localPath, int duration, int fileType, String mimeType) {
        this(localPath, fileType);
        this.duration = duration;
        this.mimeType = mimeType;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getFileType() {
        return fileType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localPath);
        dest.writeInt(fileType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(number);
        dest.writeInt(duration);
        dest.writeString(mimeType);
    }

    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel in) {
            MediaEntity entity = new MediaEntity(in.readString(), in.readInt());
            entity.width = in.readInt();
            entity.height = in.readInt();
            entity.number = in.readInt();
            entity.duration = in.readInt();
            entity.mimeType = in.readString();
            return entity;
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };
}
