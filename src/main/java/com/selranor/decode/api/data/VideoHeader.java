/*
 * Carries codec configuration bytes together with the video width, height and decoder MIME type. A
 * header is built either with an explicit MIME type and a default 1280x720 size, or with a numeric
 * video type that DecodeUtils maps to a MIME type. Size and MIME can be changed after creation.
 * Comparison comes in three forms: size only, MIME only, and full equality over size and MIME that
 * ignores the data bytes.
 */
package com.selranor.decode.api.data;

import com.selranor.decode.api.utils.DecodeUtils;

import java.util.Objects;

public class VideoHeader {
    /**
     * 数据数组
     */
    public byte[] mData;

    /**
     * 宽度
     */
    public int mWidth;

    /**
     * 高度
     */
    public int mHeight;

    /**
     * mime编码类型
     */
    public String mMime;

    public VideoHeader(byte[] data, String decodeMimeType, int width, int height){
        mData = data;
        mWidth = width;
        mHeight = height;
        mMime = decodeMimeType;
    }


    public static VideoHeader create(byte[] data, String decodeMimeType) {
        return new VideoHeader(data, decodeMimeType, 1280, 720);
    }

    public static VideoHeader create(byte[] data, int videoType, int width, int height) {
        return new VideoHeader(data, DecodeUtils.getDecodeMimeType(videoType), width, height);
    }

    public void changeMime(String newMime){
        mMime = newMime;
    }

    public void changeVideoSize(int newWidth, int newHeight){
        mWidth = newWidth;
        mHeight = newHeight;
    }

    /**
     * 判断分辨率是否相同
     * @param newHeader
     * @return
     */
    public boolean equalSize(VideoHeader newHeader){
        return newHeader.mWidth == mWidth && newHeader.mHeight == mHeight;
    }


    /**
     * Equality and hashCode cover width, height and mime only.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoHeader that = (VideoHeader) o;
        if (mWidth != that.mWidth) return false;
        if (mHeight != that.mHeight) return false;
        return Objects.equals(mMime, that.mMime);
    }


    /**
     * Calls equals on the other header's MIME, so that header must have a non-null mMime, while
     * this header's may be null.
     */
    public boolean equalsMine(VideoHeader newHeader){
        return newHeader.mMime.equals(mMime);
    }


    @Override
    public int hashCode() {
        // Combines width, height and MIME, the same fields equals checks, so equal headers always
        // hash alike.
        int result = 0;
        result = 31 * result + mWidth;
        result = 31 * result + mHeight;
        result = 31 * result + (mMime != null ? mMime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MVideoHeader{" +
                "mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mMime='" + mMime + '\'' +
                '}';
    }
}
