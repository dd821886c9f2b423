/*
 * Bundles a string, fourteen int and long fields and a nested CloudGameCaptureParam. These move
 * through JCE streams under tags 0 to 15 in declaration order, or through Android parcels by Java
 * serialization of the whole object. The string and the nested struct are the only fields that can
 * be null. writeTo leaves their tags out when they are null, and readFrom decodes them with
 * readString and with a fresh CloudGameCaptureParam template. equals and hashCode cover all
 * sixteen fields, so the nested struct's own equals and hashCode take part in both.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameUpstreamParam extends JceStruct implements Serializable, Cloneable, Parcelable {
    /**
     * This getter, and every accessor through setIAudioQuality, reads or writes one public field
     * with no checks or conversion. Because the fields are public, assigning them directly has the
     * same effect.
     */
    public String getSStreamName() {
        return sStreamName;
    }

    public int getIWidth() {
        return iWidth;
    }

    public int getIHeight() {
        return iHeight;
    }

    public int getIVideoBitRate() {
        return iVideoBitRate;
    }

    public int getIMaxVideoBitrate() {
        return iMaxVideoBitrate;
    }

    public int getIMinVideoBitrate() {
        return iMinVideoBitrate;
    }

    public int getIVideoFrameRate() {
        return iVideoFrameRate;
    }

    public int getIEnableH265() {
        return iEnableH265;
    }

    public long getLSid() {
        return lSid;
    }

    public long getLSeqNum() {
        return lSeqNum;
    }

    public long getLUid() {
        return lUid;
    }

    public CloudGameCaptureParam getCaptureParam() {
        return captureParam;
    }

    public int getUpStreamType() {
        return upStreamType;
    }

    public int getIsLandGame() {
        return isLandGame;
    }

    public int getIAppId() {
        return iAppId;
    }

    public int getIAudioQuality() {
        return iAudioQuality;
    }

    public void setSStreamName(String sStreamName) {
        this.sStreamName = sStreamName;
    }

    public void setIWidth(int iWidth) {
        this.iWidth = iWidth;
    }

    public void setIHeight(int iHeight) {
        this.iHeight = iHeight;
    }

    public void setIVideoBitRate(int iVideoBitRate) {
        this.iVideoBitRate = iVideoBitRate;
    }

    public void setIMaxVideoBitrate(int iMaxVideoBitrate) {
        this.iMaxVideoBitrate = iMaxVideoBitrate;
    }

    public void setIMinVideoBitrate(int iMinVideoBitrate) {
        this.iMinVideoBitrate = iMinVideoBitrate;
    }

    public void setIVideoFrameRate(int iVideoFrameRate) {
        this.iVideoFrameRate = iVideoFrameRate;
    }

    public void setIEnableH265(int iEnableH265) {
        this.iEnableH265 = iEnableH265;
    }

    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    public void setLSeqNum(long lSeqNum) {
        this.lSeqNum = lSeqNum;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setCaptureParam(CloudGameCaptureParam captureParam) {
        this.captureParam = captureParam;
    }

    public void setUpStreamType(int upStreamType) {
        this.upStreamType = upStreamType;
    }

    public void setIsLandGame(int isLandGame) {
        this.isLandGame = isLandGame;
    }

    public void setIAppId(int iAppId) {
        this.iAppId = iAppId;
    }

    public void setIAudioQuality(int iAudioQuality) {
        this.iAudioQuality = iAudioQuality;
    }

    /**
     * Declaring the fields after the accessors does not affect encoding; each field's JCE tag is
     * fixed only by the numbers in writeTo and readFrom.
     */
    public String sStreamName = "";

    public int iWidth = 0;

    public int iHeight = 0;

    public int iVideoBitRate = 0;

    public int iMaxVideoBitrate = 0;

    public int iMinVideoBitrate = 0;

    public int iVideoFrameRate = 0;

    public int iEnableH265 = 0;

    public long lSid = 0;

    public long lSeqNum = 0;

    public long lUid = 0;

    /**
     * The one field of struct type. It stays null until it is set or decoded, and writeTo, equals
     * and hashCode all handle null.
     */
    public CloudGameCaptureParam captureParam = null;

    public int upStreamType = 0;

    public int isLandGame = 0;

    public int iAppId = 0;

    public int iAudioQuality = 0;

    /**
     * Writes "" into sStreamName and writes each other field's current default back into itself. A
     * new instance therefore has an empty name, a null capture struct and all numbers at zero.
     */
    public CloudGameUpstreamParam(){
        this.setSStreamName("");
        this.setIWidth(this.iWidth);
        this.setIHeight(this.iHeight);
        this.setIVideoBitRate(this.iVideoBitRate);
        this.setIMaxVideoBitrate(this.iMaxVideoBitrate);
        this.setIMinVideoBitrate(this.iMinVideoBitrate);
        this.setIVideoFrameRate(this.iVideoFrameRate);
        this.setIEnableH265(this.iEnableH265);
        this.setLSid(this.lSid);
        this.setLSeqNum(this.lSeqNum);
        this.setLUid(this.lUid);
        this.setCaptureParam(this.captureParam);
        this.setUpStreamType(this.upStreamType);
        this.setIsLandGame(this.isLandGame);
        this.setIAppId(this.iAppId);
        this.setIAudioQuality(this.iAudioQuality);
    }

    /**
     * Takes every field in tag order 0 to 15. _sStreamName and _captureParam may be null, and
     * writeTo then omits those tags.
     */
    public CloudGameUpstreamParam(String _sStreamName,int _iWidth,int _iHeight,int _iVideoBitRate,int _iMaxVideoBitrate,int _iMinVideoBitrate,int _iVideoFrameRate,int _iEnableH265,long _lSid,long _lSeqNum,long _lUid,CloudGameCaptureParam _captureParam,int _upStreamType,int _isLandGame,int _iAppId,int _iAudioQuality){
        this.setSStreamName(_sStreamName);
        this.setIWidth(_iWidth);
        this.setIHeight(_iHeight);
        this.setIVideoBitRate(_iVideoBitRate);
        this.setIMaxVideoBitrate(_iMaxVideoBitrate);
        this.setIMinVideoBitrate(_iMinVideoBitrate);
        this.setIVideoFrameRate(_iVideoFrameRate);
        this.setIEnableH265(_iEnableH265);
        this.setLSid(_lSid);
        this.setLSeqNum(_lSeqNum);
        this.setLUid(_lUid);
        this.setCaptureParam(_captureParam);
        this.setUpStreamType(_upStreamType);
        this.setIsLandGame(_isLandGame);
        this.setIAppId(_iAppId);
        this.setIAudioQuality(_iAudioQuality);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String className() {
        return "YYT.CloudGameUpstreamParam";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameUpstreamParam";
    }

    public static final Creator<CloudGameUpstreamParam> CREATOR = new Creator<CloudGameUpstreamParam>() {
        @Override
        public CloudGameUpstreamParam createFromParcel(Parcel in) {
            // Relies on writeToParcel having written the whole object with writeSerializable; the
            // cast fails if the parcel holds another type.
            return (CloudGameUpstreamParam)in.readSerializable();
        }

        @Override
        public CloudGameUpstreamParam[] newArray(int size) {
            return new CloudGameUpstreamParam[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public Object clone() {
        // Returns null instead of throwing when super.clone raises CloneNotSupportedException.
        Object o = null; try { o =  super.clone();} catch(CloneNotSupportedException e) {} return o; }

    @Override
    public int hashCode() {
        // Feeds sixteen hashes to Arrays.hashCode in field order. A null sStreamName or
        // captureParam adds 0, and a long such as lUid 5 adds 5 because its high 32 bits are zero.
        return Arrays.hashCode(new int[]{Objects.hashCode(sStreamName), Integer.valueOf(iWidth).hashCode(), Integer.valueOf(iHeight).hashCode(), Integer.valueOf(iVideoBitRate).hashCode(), Integer.valueOf(iMaxVideoBitrate).hashCode(), Integer.valueOf(iMinVideoBitrate).hashCode(), Integer.valueOf(iVideoFrameRate).hashCode(), Integer.valueOf(iEnableH265).hashCode(), Long.valueOf(lSid).hashCode(), Long.valueOf(lSeqNum).hashCode(), Long.valueOf(lUid).hashCode(), Objects.hashCode(captureParam), Integer.valueOf(upStreamType).hashCode(), Integer.valueOf(isLandGame).hashCode(), Integer.valueOf(iAppId).hashCode(), Integer.valueOf(iAudioQuality).hashCode()});
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            CloudGameUpstreamParam other = (CloudGameUpstreamParam)obj;
            // Compares all sixteen fields. The string and the nested struct use Objects.equals, so
            // two nulls match and null never matches a non-null value.
            return Objects.equals(this.sStreamName, other.sStreamName) && Integer.valueOf(this.iWidth).equals(other.iWidth) && Integer.valueOf(this.iHeight).equals(other.iHeight) && Integer.valueOf(this.iVideoBitRate).equals(other.iVideoBitRate) && Integer.valueOf(this.iMaxVideoBitrate).equals(other.iMaxVideoBitrate) && Integer.valueOf(this.iMinVideoBitrate).equals(other.iMinVideoBitrate) && Integer.valueOf(this.iVideoFrameRate).equals(other.iVideoFrameRate) && Integer.valueOf(this.iEnableH265).equals(other.iEnableH265) && Long.valueOf(this.lSid).equals(other.lSid) && Long.valueOf(this.lSeqNum).equals(other.lSeqNum) && Long.valueOf(this.lUid).equals(other.lUid) && Objects.equals(this.captureParam, other.captureParam) && Integer.valueOf(this.upStreamType).equals(other.upStreamType) && Integer.valueOf(this.isLandGame).equals(other.isLandGame) && Integer.valueOf(this.iAppId).equals(other.iAppId) && Integer.valueOf(this.iAudioQuality).equals(other.iAudioQuality);
        } else {
            return false;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Leaving out tag 0 for a null name keeps null from reaching the stream. The numeric tags
        // 1 to 10 are always written after it.
        if (sStreamName != null) {
            _os.write(sStreamName, 0);
        }
        _os.write(iWidth, 1);
        _os.write(iHeight, 2);
        _os.write(iVideoBitRate, 3);
        _os.write(iMaxVideoBitrate, 4);
        _os.write(iMinVideoBitrate, 5);
        _os.write(iVideoFrameRate, 6);
        _os.write(iEnableH265, 7);
        _os.write(lSid, 8);
        _os.write(lSeqNum, 9);
        _os.write(lUid, 10);
        // The nested struct under tag 11 is written only when present, so a reader of such a
        // stream finds no tag 11.
        if (captureParam != null) {
            _os.write(captureParam, 11);
        }
        _os.write(upStreamType, 12);
        _os.write(isLandGame, 13);
        _os.write(iAppId, 14);
        _os.write(iAudioQuality, 15);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // readString takes no fallback value, unlike the numeric reads, which pass the field's
        // current value alongside the tag.
        sStreamName = _is.readString(0, false);
        iWidth = _is.read(iWidth, 1, false);
        iHeight = _is.read(iHeight, 2, false);
        iVideoBitRate = _is.read(iVideoBitRate, 3, false);
        iMaxVideoBitrate = _is.read(iMaxVideoBitrate, 4, false);
        iMinVideoBitrate = _is.read(iMinVideoBitrate, 5, false);
        iVideoFrameRate = _is.read(iVideoFrameRate, 6, false);
        iEnableH265 = _is.read(iEnableH265, 7, false);
        lSid = _is.read(lSid, 8, false);
        lSeqNum = _is.read(lSeqNum, 9, false);
        lUid = _is.read(lUid, 10, false);
        // A new CloudGameCaptureParam serves as the type template for tag 11; the result is cast
        // back and replaces captureParam.
        captureParam = (CloudGameCaptureParam) _is.read(new CloudGameCaptureParam(), 11, false);
        // Tags 12 to 15 must keep this numbering to match writeTo.
        upStreamType = _is.read(upStreamType, 12, false);
        isLandGame = _is.read(isLandGame, 13, false);
        iAppId = _is.read(iAppId, 14, false);
        iAudioQuality = _is.read(iAudioQuality, 15, false);
    }
}
