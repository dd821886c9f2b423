/*
 * Carries one live entry: a cover URL, a title, a numeric pid, a room id, a nickname and an
 * attendee count. It is encoded as a tagged JCE record and as an Android Parcel. writeTo writes
 * tags 0 to 5 in field order, and readFrom reads the same tags back, all as optional. Strings are
 * written only when non-null, while the long and the two ints are always written. Because every
 * field is a primitive or a string, decoding needs no template objects. The parcel path stores the
 * full JCE encoding as one byte array.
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

public class CloudGameViewCardLiveSubModuleDataBase extends JceStruct implements Cloneable, Parcelable {

    public String sCoverUrl = "";
    public String sTitle = "";
    public long lPid = 0L;
    public int iRoomId = 0;
    public String sNick = "";
    public int iAttendeeCount = 0;

    /**
     * Feeds each field's default back through its setter, so a new instance has empty strings and
     * zeros.
     */
    public CloudGameViewCardLiveSubModuleDataBase() {
        setSCoverUrl(sCoverUrl);
        setSTitle(sTitle);
        setLPid(lPid);
        setIRoomId(iRoomId);
        setSNick(sNick);
        setIAttendeeCount(iAttendeeCount);
    }
    public CloudGameViewCardLiveSubModuleDataBase(String sCoverUrl, String sTitle, long lPid, int iRoomId, String sNick, int iAttendeeCount) {
        setSCoverUrl(sCoverUrl);
        setSTitle(sTitle);
        setLPid(lPid);
        setIRoomId(iRoomId);
        setSNick(sNick);
        setIAttendeeCount(iAttendeeCount);
    }
    public String className() {
        return "YYT.CloudGameViewCardLiveSubModuleDataBase";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameViewCardLiveSubModuleDataBase";
    }
    public void setSCoverUrl(String sCoverUrl) {
        this.sCoverUrl = sCoverUrl;
    }
    public String getSCoverUrl() {
        return this.sCoverUrl;
    }
    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }
    public String getSTitle() {
        return this.sTitle;
    }
    public void setLPid(long lPid) {
        this.lPid = lPid;
    }
    public long getLPid() {
        return this.lPid;
    }
    public void setIRoomId(int iRoomId) {
        this.iRoomId = iRoomId;
    }
    public int getIRoomId() {
        return this.iRoomId;
    }
    public void setSNick(String sNick) {
        this.sNick = sNick;
    }
    public String getSNick() {
        return this.sNick;
    }
    public void setIAttendeeCount(int iAttendeeCount) {
        this.iAttendeeCount = iAttendeeCount;
    }
    public int getIAttendeeCount() {
        return this.iAttendeeCount;
    }
    /**
     * Returns null instead of throwing if the superclass refuses to clone, so the result must be
     * checked.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
    /**
     * Exact class match first, then all six fields must match through JceUtil.equals; the
     * comparison stops at the first field that differs.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CloudGameViewCardLiveSubModuleDataBase d = (CloudGameViewCardLiveSubModuleDataBase) obj;
        return JceUtil.equals(this.sCoverUrl, d.sCoverUrl) && JceUtil.equals(this.sTitle, d.sTitle) && JceUtil.equals(this.lPid, d.lPid) && JceUtil.equals(this.iRoomId, d.iRoomId) && JceUtil.equals(this.sNick, d.sNick) && JceUtil.equals(this.iAttendeeCount, d.iAttendeeCount);
    }
    /**
     * Hashes the six fields that equals compares, in tag order, so equal entries hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[] {JceUtil.hashCode(sCoverUrl), JceUtil.hashCode(sTitle), JceUtil.hashCode(lPid), JceUtil.hashCode(iRoomId), JceUtil.hashCode(sNick), JceUtil.hashCode(iAttendeeCount)});
    }
    /**
     * Null strings are skipped, but lPid, iRoomId and iAttendeeCount are always written; for
     * example, iRoomId 0 still appears at tag 3.
     */
    public void writeTo(JceOutputStream _os) {
        if (sCoverUrl != null) {
            _os.write(sCoverUrl, 0);
        }
        if (sTitle != null) {
            _os.write(sTitle, 1);
        }
        _os.write(lPid, 2);
        _os.write(iRoomId, 3);
        if (sNick != null) {
            _os.write(sNick, 4);
        }
        _os.write(iAttendeeCount, 5);
    }

    /**
     * Reads must use the same tags as writeTo, or values land in the wrong fields after a round
     * trip.
     */
    public void readFrom(JceInputStream _is) {
        setSCoverUrl(_is.readString(0, false));
        setSTitle(_is.readString(1, false));
        // The current value is passed as the fallback, so a missing tag 2 leaves lPid as it was,
        // which is 0 for a fresh instance.
        setLPid(_is.read(lPid, 2, false));
        setIRoomId(_is.read(iRoomId, 3, false));
        setSNick(_is.readString(4, false));
        setIAttendeeCount(_is.read(iAttendeeCount, 5, false));
    }

    /**
     * Appends all six fields with their names at the given indent level, in tag order, for debug
     * output.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sCoverUrl, "sCoverUrl");
        _ds.display(sTitle, "sTitle");
        _ds.display(lPid, "lPid");
        _ds.display(iRoomId, "iRoomId");
        _ds.display(sNick, "sNick");
        _ds.display(iAttendeeCount, "iAttendeeCount");
    }
    public static final Creator<CloudGameViewCardLiveSubModuleDataBase> CREATOR = new Creator<CloudGameViewCardLiveSubModuleDataBase>() {
        @Override
        public CloudGameViewCardLiveSubModuleDataBase createFromParcel(final Parcel source) {
            // Decodes the byte array that writeToParcel stored, using the same readFrom as a plain
            // JCE stream.
            byte[] data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            CloudGameViewCardLiveSubModuleDataBase _t = new CloudGameViewCardLiveSubModuleDataBase();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public CloudGameViewCardLiveSubModuleDataBase[] newArray(final int size) {
            return new CloudGameViewCardLiveSubModuleDataBase[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Encodes every tag into one JCE byte array and writes it as a single parcel entry for
        // createFromParcel to decode.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
