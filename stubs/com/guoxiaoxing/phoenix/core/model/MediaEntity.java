package com.guoxiaoxing.phoenix.core.model;

import java.io.Serializable;

/**
 * Stand-in for the media picker library's picked item (the library is not in the tree): a local
 * file with its type and size, as the picker hands its list back under "PHOENIX_RESULT".
 */
public class MediaEntity implements Serializable {

    private String localPath;
    private int fileType;
    private int width;
    private int height;

    public MediaEntity(String localPath, int fileType) {
        this.localPath = localPath;
        this.fileType = fileType;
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
}
