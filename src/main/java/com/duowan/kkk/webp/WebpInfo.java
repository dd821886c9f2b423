/*
 * Image dimensions and frame count; WebpBuffer.getBuffer sizes each native buffer as frameWidth *
 * frameHeight * 4 bytes.
 */
package com.duowan.kkk.webp;

public class WebpInfo {
    public int frameHeight;
    public int frameWidth;
    public int frameCount;
    public WebpInfo() {
    }

    public String toString() {
        return "WebpInfo{mFrameCount=" + this.frameCount + ", mFrameHeight=" + this.frameHeight + ", mFrameWidth=" + this.frameWidth + "}";
    }
}
