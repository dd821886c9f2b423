/*
 * Player configuration that extends DSPlayerConfig with the stream address, network endpoint,
 * original bitrate, rendering and cloud-game options, all as public mutable fields. The
 * constructor turns on the inherited video rendering flag, and toString prints every field before
 * the parent's text.
 */
package com.torletra.cloudgame.gamingroom.impl.player;

import com.torletra.media.DSConstant;
import com.torletra.media.DSPlayerConfig;

import java.util.Arrays;

public class FigLivePlayerConfig extends DSPlayerConfig {
    public String url;//视频流地址
    public boolean seamlessPattern;
    public boolean localPattern;
    public boolean enablePluginFilter = true;//是否需要开启插件
    public boolean enableDecodeAutoMode = true;//是否采用自适应解码
    public int[] ports;
    public String ip;
    public int originBitrate;//原始视频流码率
    public DSConstant.HYCloudGameInfo hyCloudGameInfo;
    public boolean useTextureView = false;
    public DSConstant.LINK_MIC_TYPE linkMicType;
    public int vrStyle = 0;//播放器vr感内容的渲染样式

    public  FigLivePlayerConfig() {
        // Every instance starts with the inherited enableVideoRender set to true.
        enableVideoRender = true;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the contents of ports, or null when unset; the parent's toString
        // is appended after the closing brace.
        return "FigLivePlayerConfig{mUrl=\'" + this.url + '\'' + ", mOriginBitrate=" + this.originBitrate + ", mUseTextureView=" + this.useTextureView + ", mSeamlessPattern=" + this.seamlessPattern + ", mVrStyle=" + this.vrStyle + ", mEnablePluginFilter=" + this.enablePluginFilter + ", mEnableDecodeAutoMode=" + this.enableDecodeAutoMode + ", mHYCloudGameInfo=" + this.hyCloudGameInfo + ", mLocalPattern=" + this.localPattern + ", mIP=\'" + this.ip + '\'' + ", mPorts=" + Arrays.toString(this.ports) + ", mLinkMicType=" + this.linkMicType + '}' + super.toString();
    }
}
