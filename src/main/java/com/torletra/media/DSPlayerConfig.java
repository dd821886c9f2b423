/*
 * Holds playback options as public mutable fields with defaults, which callers set directly. Its
 * only behavior is one setter and a toString that renders most fields on a single line.
 */
package com.torletra.media;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DSPlayerConfig {
    /**
     * audioMinBuffer and videoMinBuffer both start at 3000, and nothing in this class checks their
     * range.
     */
    public int audioMinBuffer = 3000;
    public boolean autoBitrate = false;
    public boolean autoSubscribe = true;
    public long startPlayTime = 0;
    public int videoMinBuffer = 3000;
    /**
     * streamType defaults to FLV_STREAM, while codecType starts at CODEC_MIME_NONE rather than a
     * concrete codec.
     */
    public DSConstant.STREAM_MODE_TYPE streamType = DSConstant.STREAM_MODE_TYPE.FLV_STREAM;
    public DSConstant.CODEC_MIME_TYPE codecType = DSConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
    public long anchorUid = 0;
    public long reservedLong = 0;
    public int coderate = 0;
    /**
     * Copies DSConstant.ClientTypeKey.clientType when the config is constructed, so later changes
     * to that value do not reach configs already built.
     */
    public int clientType = DSConstant.ClientTypeKey.clientType;
    public int lineId = 0;
    public int loginModel = 0;
    public boolean enablePullMode = false;
    /**
     * Raw, untyped collections, so the compiler cannot check their contents. Each config gets its
     * own empty instance, so configs share one only if a caller assigns it.
     */
    public List ipList = new ArrayList();
    public Map extraMap = new HashMap();
    public boolean enableVideoRender = true;
    public boolean decodedCallback = false;
    public boolean isExternalSurface = false;
    public boolean isResetDecoderIfSizeChanged = false;
    public boolean isEnableDecoderLowDelayMode = false;
    public String reservedString = "";
    public int reservedInt = 100;
    public boolean reservedFlagW = false;
    public boolean forceIpv6 = false;
    public int reservedIntY = 1;
    public int reservedIntZ = 1;
    public int defaultWidth = 1920;
    public int defaultHeight = 1080;
    public int gameId = 0;
    public boolean isUseNewStreamManagement = false;
    public boolean isCarryNewStreamPackage = false;
    public long streamPackageStartTime = 0;
    public long streamPackageEndTime = 0;
    public long wrapperStartPlayTime = 0;
    public boolean isFreeData = false;
    public boolean isFlac = false;
    public boolean isForceFlv = false;

    /**
     * Same effect as assigning enablePullMode directly; no other field has a setter.
     */
    public void setEnablePullMode(boolean enable) {
        this.enablePullMode = enable;
    }

    @Override
    public String toString() {
        // Labels enablePullMode as mEnablePullMode and loginModel as mLoginModel, and leaves out
        // the reserved fields and defaultWidth/defaultHeight.
        return "DSPlayerConfig{streamType=" + this.streamType + ", codecType=" + this.codecType + ", anchorUid=" + this.anchorUid + ", coderate=" + this.coderate + ", clientType=" + this.clientType + ", lineId=" + this.lineId + ", audioMinBuffer=" + this.audioMinBuffer + ", videoMinBuffer=" + this.videoMinBuffer + ", mLoginModel=" + this.loginModel + ", mEnablePullMode= " + this.enablePullMode + ", ipList=" + this.ipList + ", map=" + this.extraMap + ", enableVideoRender=" + this.enableVideoRender + ", decodedCallback=" + this.decodedCallback + ", autoSubscribe=" + this.autoSubscribe + ", isExternalSurface=" + this.isExternalSurface + ", isResetDecoderIfSizeChanged=" + this.isResetDecoderIfSizeChanged + ", isEnableDecoderLowDelayMode=" + this.isEnableDecoderLowDelayMode + ", autoBitrate=" + this.autoBitrate + ", forceIpv6=" + this.forceIpv6 + ", gameId=" + this.gameId + ", isUseNewStreamManagement=" + this.isUseNewStreamManagement + ", isCarryNewwStreamPackage=" + this.isCarryNewStreamPackage + ", streamPackageStartTime=" + this.streamPackageStartTime + ", streamPackageEndTime=" + this.streamPackageEndTime + ", startPlayTime=" + this.startPlayTime + ", wrapperStartPlayTime=" + this.wrapperStartPlayTime + ", isFreeData=" + this.isFreeData + ", isFlac=" + this.isFlac + ", isForceFlv=" + this.isForceFlv + '}';
    }
}
