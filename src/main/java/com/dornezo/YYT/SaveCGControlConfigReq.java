/*
 * Holds a control-configuration save request (a user, a game id, a type, an editor version and two
 * raw byte payloads) and converts it to and from JCE bytes. The tags used are 0, 1, 3, 4, 5 and 6;
 * tag 2 is neither written nor read, and writeTo and readFrom must keep identical numbering.
 * writeToParcel wraps the encoded bytes in one Parcel byte array, and CREATOR decodes them back
 * through readFrom. Static one-byte and UserId templates, shared by all instances and built on the
 * first decode, tell the stream which type to produce for the object and array tags.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SaveCGControlConfigReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance by decoding the byte array stored by writeToParcel with readFrom.
     */
    public static final Parcelable.Creator<SaveCGControlConfigReq> CREATOR = new Parcelable.Creator<SaveCGControlConfigReq>() {
        public SaveCGControlConfigReq createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            SaveCGControlConfigReq jceStruct = new SaveCGControlConfigReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        public SaveCGControlConfigReq[] newArray(int size) {
            return new SaveCGControlConfigReq[size];
        }
    };
    public int iEditorVer;
    public int iType;
    /**
     * This is the type template for the user at tag 0, created lazily and shared by all instances.
     */
    static UserId cache_tId;
    public String sGameId;
    /**
     * These single-zero-byte arrays are created once in readFrom and are passed only to mark tags
     * 4 and 6 as byte arrays.
     */
    static byte[] cache_tCGControlData;
    /**
     * Both byte payloads are carried as they are, with no interpretation here; setters and getters
     * hand out the same array reference.
     */
    public byte[] tCGControlData;
    public UserId tId;
    static byte[] cache_tExtraData;
    public byte[] tExtraData;

    /**
     * The defaults leave tId and both byte arrays null, set sGameId to empty and both ints to 0,
     * so writeTo sends only tags 1, 3 and 5.
     */
    public SaveCGControlConfigReq() {
        this.tId = null;
        this.sGameId = "";
        this.iType = 0;
        this.tCGControlData = null;
        this.iEditorVer = 0;
        this.tExtraData = null;
        setTId(this.tId);
        setSGameId(this.sGameId);
        setIType(this.iType);
        setTCGControlData(this.tCGControlData);
        setIEditorVer(this.iEditorVer);
        setTExtraData(this.tExtraData);
    }

    /**
     * Every value, including both byte arrays, is stored by reference through the setters, so a
     * caller that later edits an array also changes this request.
     */
    public SaveCGControlConfigReq(UserId tId2, String sGameId2, int iType2, byte[] tCGControlData2, int iEditorVer2, byte[] tExtraData2) {
        setTId(tId2);
        setSGameId(sGameId2);
        setIType(iType2);
        setTCGControlData(tCGControlData2);
        setIEditorVer(iEditorVer2);
        setTExtraData(tExtraData2);
    }

    public String className() {
        return "YYT.SaveCGControlConfigReq";
    }

    /**
     * Returns whatever super.clone() yields, or null if cloning is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sGameId, "sGameId");
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.tCGControlData, "tCGControlData");
        jceDisplayer.display(this.iEditorVer, "iEditorVer");
        jceDisplayer.display(this.tExtraData, "tExtraData");
    }

    /**
     * Compares all six fields with JceUtil.equals after an exact class check.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SaveCGControlConfigReq saveCGControlConfigReq = (SaveCGControlConfigReq) obj;
        if (!JceUtil.equals(this.tId, saveCGControlConfigReq.tId) || !JceUtil.equals(this.sGameId, saveCGControlConfigReq.sGameId) || !JceUtil.equals(this.iType, saveCGControlConfigReq.iType) || !JceUtil.equals(this.tCGControlData, saveCGControlConfigReq.tCGControlData) || !JceUtil.equals(this.iEditorVer, saveCGControlConfigReq.iEditorVer) || !JceUtil.equals(this.tExtraData, saveCGControlConfigReq.tExtraData)) {
            return false;
        }
        return true;
    }

    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.SaveCGControlConfigReq";
    }

    public int getIEditorVer() {
        return this.iEditorVer;
    }

    public int getIType() {
        return this.iType;
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public byte[] getTCGControlData() {
        return this.tCGControlData;
    }

    public byte[] getTExtraData() {
        return this.tExtraData;
    }

    public UserId getTId() {
        return this.tId;
    }

    /**
     * Combines the six field hashes with Arrays.hashCode in the same field order that equals
     * checks.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGameId), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.tCGControlData), JceUtil.hashCode(this.iEditorVer), JceUtil.hashCode(this.tExtraData)});
    }

    /**
     * iType is read from tag 3 and no tag 2 is read, matching writeTo; a field placed at tag 2
     * would have to be added to both methods.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSGameId(jceInputStream.readString(1, false));
        setIType(jceInputStream.read(this.iType, 3, false));
        // The template is built only while the shared field is still null, so later decodes reuse
        // it.
        if (cache_tCGControlData == null) {
            cache_tCGControlData = new byte[1];
            byte[] controlDataCache = cache_tCGControlData;
            controlDataCache[0] = 0;
        }
        // The array the stream returns for tag 4 replaces tCGControlData entirely.
        setTCGControlData(jceInputStream.read(cache_tCGControlData, 4, false));
        setIEditorVer(jceInputStream.read(this.iEditorVer, 5, false));
        if (cache_tExtraData == null) {
            cache_tExtraData = new byte[1];
            byte[] extraDataCache = cache_tExtraData;
            extraDataCache[0] = 0;
        }
        setTExtraData(jceInputStream.read(cache_tExtraData, 6, false));
    }

    public void setIEditorVer(int iEditorVer) {
        this.iEditorVer = iEditorVer;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public void setTCGControlData(byte[] tCGControlData) {
        this.tCGControlData = tCGControlData;
    }

    public void setTExtraData(byte[] tExtraData) {
        this.tExtraData = tExtraData;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    /**
     * iType and iEditorVer are always written; tId, sGameId and both arrays are written only when
     * non-null. For example, a default instance writes tag 1 as an empty string, tag 3 as 0 and
     * tag 5 as 0.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sGameId != null) {
            jceOutputStream.write(this.sGameId, 1);
        }
        jceOutputStream.write(this.iType, 3);
        if (this.tCGControlData != null) {
            jceOutputStream.write(this.tCGControlData, 4);
        }
        jceOutputStream.write(this.iEditorVer, 5);
        if (this.tExtraData != null) {
            jceOutputStream.write(this.tExtraData, 6);
        }
    }

    /**
     * Encodes through writeTo and stores the bytes as a single Parcel byte array, which is the
     * format CREATOR reads.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
