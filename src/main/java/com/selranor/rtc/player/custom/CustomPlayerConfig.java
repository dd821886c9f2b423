/*
 * Mutable render settings (mode, video size, orientation, optional minimum local draw size),
 * passed to the renderer as copies made by create. Equality covers mode, size and orientation but
 * not mLocalMinDrawSize. The hash uses only mode and size, so equal configs still hash alike.
 */
package com.selranor.rtc.player.custom;

import android.util.Size;

import java.util.Objects;

public class CustomPlayerConfig {
    public int mode; /*渲染模式*/
    public int videoWidth; /*视频宽*/
    public int videoHeight; /*视频高*/
    public boolean isLandSpace; /*是否为横屏*/
    /**
     * Left null by the no-argument and four-argument constructors, and ignored by equals, hashCode
     * and toString.
     */
    public Size mLocalMinDrawSize;
    public CustomPlayerConfig() {
        mode = CustomPlayMode.MODE_NONE;
        videoWidth = 720;
        videoHeight = 640;
        isLandSpace = false;
    }

    /**
     * Copies all five fields, including the Size reference, so the caller can keep changing the
     * source without changing the copy.
     */
    public static CustomPlayerConfig create(CustomPlayerConfig config) {
        return new CustomPlayerConfig(config.mode, config.videoWidth, config.videoHeight, config.isLandSpace, config.mLocalMinDrawSize);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CustomPlayerConfig that = (CustomPlayerConfig) o;

        // mLocalMinDrawSize is not compared, so two configs that differ only in minimum draw size
        // are equal.
        return mode == that.mode && videoWidth == that.videoWidth && videoHeight == that.videoHeight
                && isLandSpace == that.isLandSpace;
    }

    @Override
    public int hashCode() {
        // isLandSpace is left out, so configs that differ only in orientation get the same hash,
        // which is still consistent with equals.
        return Objects.hash( mode,videoWidth, videoHeight);
    }

    @Override
    public String toString() {
        return "CustomPlayerConfig{" + "mode=" + mode + ", videoWidth=" + videoWidth
                + ", videoHeight=" + videoHeight +"}";
    }

    public CustomPlayerConfig(int mode, int videoWidth, int videoHeight, boolean isLandSpace, Size size) {
        this.mode = mode;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.isLandSpace = isLandSpace;
        this.mLocalMinDrawSize = size;
    }

    public CustomPlayerConfig(int mode, int videoWidth, int videoHeight, boolean isLandSpace) {
        this.mode = mode;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.isLandSpace = isLandSpace;
    }
}
