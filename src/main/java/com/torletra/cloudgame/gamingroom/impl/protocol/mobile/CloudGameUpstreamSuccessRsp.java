/*
 * Holds two strings, one long and five ints. It encodes them under JCE tags 0 to 7 and, for
 * Android parcels, as one Java-serialized object. The strings sStreamName and sCodec are left out
 * of the stream when null, while the other six fields are always written. equals and hashCode both
 * cover all eight fields, with Objects.equals and Objects.hashCode absorbing null strings. Several
 * fields share names and types with CloudGameUpstreamParam, but their tags differ; for example,
 * lUid is tag 1 here and tag 10 there, so values cannot be matched between the two encodings by
 * tag number.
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

public class CloudGameUpstreamSuccessRsp extends JceStruct implements Serializable, Cloneable, Parcelable {
    /**
     * Starts as "" and is written to the stream only when non-null.
     */
    public String sStreamName = "";

    public long lUid = 0;

    public int iWidth = 0;

    public int iHeight = 0;

    public int iVideoBitRate = 0;

    public int iVideoFrameRate = 0;

    /**
     * Like sStreamName, defaults to "" and is skipped by writeTo when null; its tag is 6.
     */
    public String sCodec = "";

    /**
     * Tag 7, the last one written and read.
     */
    public int upStreamTpye = 0;

    public String getSStreamName() {
        return sStreamName;
    }

    public long getLUid() {
        return lUid;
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

    public int getIVideoFrameRate() {
        return iVideoFrameRate;
    }

    public String getSCodec() {
        return sCodec;
    }

    public int getUpStreamTpye() {
        return upStreamTpye;
    }

    public void setSStreamName(String sStreamName) {
        this.sStreamName = sStreamName;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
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

    public void setIVideoFrameRate(int iVideoFrameRate) {
        this.iVideoFrameRate = iVideoFrameRate;
    }

    public void setSCodec(String sCodec) {
        this.sCodec = sCodec;
    }

    public void setUpStreamTpye(int upStreamTpye) {
        this.upStreamTpye = upStreamTpye;
    }

    /**
     * Sets the name to "" and writes each remaining field's current default back into itself, so
     * sCodec is also "" and every number is 0.
     */
    public CloudGameUpstreamSuccessRsp(){
        this.setSStreamName("");
        this.setLUid(this.lUid);
        this.setIWidth(this.iWidth);
        this.setIHeight(this.iHeight);
        this.setIVideoBitRate(this.iVideoBitRate);
        this.setIVideoFrameRate(this.iVideoFrameRate);
        this.setSCodec(this.sCodec);
        this.setUpStreamTpye(this.upStreamTpye);
    }

    /**
     * Arguments follow tag order 0 to 7. Null strings are accepted here and affect only what
     * writeTo emits.
     */
    public CloudGameUpstreamSuccessRsp(String _sStreamName,long _lUid,int _iWidth,int _iHeight,int _iVideoBitRate,int _iVideoFrameRate,String _sCodec,int _upStreamTpye){
        this.setSStreamName(_sStreamName);
        this.setLUid(_lUid);
        this.setIWidth(_iWidth);
        this.setIHeight(_iHeight);
        this.setIVideoBitRate(_iVideoBitRate);
        this.setIVideoFrameRate(_iVideoFrameRate);
        this.setSCodec(_sCodec);
        this.setUpStreamTpye(_upStreamTpye);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String className() {
        return "YYT.CloudGameUpstreamSuccessRsp";
    }

    public String fullClassName() {
        return "com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameUpstreamSuccessRsp";
    }

    public static final Creator<CloudGameUpstreamSuccessRsp> CREATOR = new Creator<CloudGameUpstreamSuccessRsp>() {
        @Override
        public CloudGameUpstreamSuccessRsp createFromParcel(Parcel in) {
            // Must stay paired with writeToParcel's writeSerializable of the whole object.
            return (CloudGameUpstreamSuccessRsp)in.readSerializable();
        }

        @Override
        public CloudGameUpstreamSuccessRsp[] newArray(int size) {
            return new CloudGameUpstreamSuccessRsp[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public Object clone() {
        // Swallows CloneNotSupportedException and returns null in that case.
        Object o = null; try { o =  super.clone();} catch(CloneNotSupportedException e) {} return o; }

    @Override
    public int hashCode() {
        // Feeds eight hashes to Arrays.hashCode in field order. Both "" and null hash to 0, so a
        // default instance and one whose two strings are null hash the same, although equals tells
        // them apart.
        return Arrays.hashCode(new int[]{Objects.hashCode(sStreamName), Long.valueOf(lUid).hashCode(), Integer.valueOf(iWidth).hashCode(), Integer.valueOf(iHeight).hashCode(), Integer.valueOf(iVideoBitRate).hashCode(), Integer.valueOf(iVideoFrameRate).hashCode(), Objects.hashCode(sCodec), Integer.valueOf(upStreamTpye).hashCode()});
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            CloudGameUpstreamSuccessRsp other = (CloudGameUpstreamSuccessRsp)obj;
            // Objects.equals on the boxed numbers compares them by value. The strings compare by
            // content, and null equals only null.
            return Objects.equals(this.sStreamName, other.sStreamName) && Objects.equals(Long.valueOf(this.lUid), Long.valueOf(other.lUid)) && Objects.equals(Integer.valueOf(this.iWidth), Integer.valueOf(other.iWidth)) && Objects.equals(Integer.valueOf(this.iHeight), Integer.valueOf(other.iHeight)) && Objects.equals(Integer.valueOf(this.iVideoBitRate), Integer.valueOf(other.iVideoBitRate)) && Objects.equals(Integer.valueOf(this.iVideoFrameRate), Integer.valueOf(other.iVideoFrameRate)) && Objects.equals(this.sCodec, other.sCodec) && Objects.equals(Integer.valueOf(this.upStreamTpye), Integer.valueOf(other.upStreamTpye));
        } else {
            return false;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Omits tag 0 when the name is null; tags 1 to 5 are always written.
        if (sStreamName != null) {
            _os.write(sStreamName, 0);
        }
        _os.write(lUid, 1);
        _os.write(iWidth, 2);
        _os.write(iHeight, 3);
        _os.write(iVideoBitRate, 4);
        _os.write(iVideoFrameRate, 5);
        // Applies the same null rule to the codec string under tag 6, before the final tag 7.
        if (sCodec != null) {
            _os.write(sCodec, 6);
        }
        _os.write(upStreamTpye, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reads the strings with readString and no fallback value. The numbers pass their current
        // value with the tag and are marked not required.
        sStreamName = _is.readString(0, false);
        lUid = _is.read(lUid, 1, false);
        iWidth = _is.read(iWidth, 2, false);
        iHeight = _is.read(iHeight, 3, false);
        iVideoBitRate = _is.read(iVideoBitRate, 4, false);
        iVideoFrameRate = _is.read(iVideoFrameRate, 5, false);
        sCodec = _is.readString(6, false);
        upStreamTpye = _is.read(upStreamTpye, 7, false);
    }
}
