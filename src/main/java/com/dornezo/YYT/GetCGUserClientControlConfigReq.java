/*
 * Requests a user's client control configuration for a game and stage. It carries an optional user
 * identifier, a game id, a stage id and an editor version number as JCE tags 0 to 3. writeTo skips
 * null objects and strings but writes the int at tag 3 on every call. readFrom reads the tags back
 * in the same order and passes the current iEditorVersion as the fallback for tag 3. Parcel
 * transport wraps the JCE bytes, and equals, hashCode and display all walk the four fields in tag
 * order.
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

public class GetCGUserClientControlConfigReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared across instances and created lazily by readFrom before tag 0 is decoded.
     */
    static UserId cache_tId;
    public int iEditorVersion = 0;
    public String sGameId = "";
    public String sGameStageId = "";
    public UserId tId = null;

    /**
     * After these calls a default instance has tId null, both strings empty and iEditorVersion 0.
     */
    public GetCGUserClientControlConfigReq() {
        setTId(null);
        setSGameId(this.sGameId);
        setSGameStageId(this.sGameStageId);
        setIEditorVersion(this.iEditorVersion);
    }

    /**
     * Values are stored as given; a null string is accepted and later left out by writeTo.
     */
    public GetCGUserClientControlConfigReq(UserId iId, String sGameId, String sGameStageId, int iEditorVersion) {
        setTId(iId);
        setSGameId(sGameId);
        setSGameStageId(sGameStageId);
        setIEditorVersion(iEditorVersion);
    }

    public void setTId(UserId iId) {
        this.tId = iId;
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public void setSGameStageId(String sGameStageId) {
        this.sGameStageId = sGameStageId;
    }

    public String getSGameStageId() {
        return this.sGameStageId;
    }

    public void setIEditorVersion(int iEditorVersion) {
        this.iEditorVersion = iEditorVersion;
    }

    public int getIEditorVersion() {
        return this.iEditorVersion;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.sGameId != null) {
            _os.write(this.sGameId, 1);
        }
        if (this.sGameStageId != null) {
            _os.write(this.sGameStageId, 2);
        }
        // A primitive int has no null state, so tag 3 is written on every call, including the
        // default 0.
        _os.write(this.iEditorVersion, 3);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSGameId(_is.readString(1, false));
        setSGameStageId(_is.readString(2, false));
        // Passing the current iEditorVersion means a stream without tag 3 leaves the field as it
        // was: 0 for a fresh instance such as the one CREATOR builds.
        setIEditorVersion(_is.read(this.iEditorVersion, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sGameId, "sGameId");
        _ds.display(this.sGameStageId, "sGameStageId");
        _ds.display(this.iEditorVersion, "iEditorVersion");
    }

    public String className() {
        return "YYT.GetCGUserClientControlConfigReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCGUserClientControlConfigReq";
    }

    public Object clone() {
        Object o = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return o;
        }
    }

    public boolean equals(Object myobj) {
        if (this == myobj) {
            return true;
        }
        if (myobj == null || getClass() != myobj.getClass()) {
            return false;
        }
        GetCGUserClientControlConfigReq other = (GetCGUserClientControlConfigReq) myobj;
        // Two requests match only when all four fields match, checked in tag order.
        if (JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.sGameId, other.sGameId) && JceUtil.equals(this.sGameStageId, other.sGameStageId) && JceUtil.equals(this.iEditorVersion, other.iEditorVersion)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The int is hashed through JceUtil.hashCode like the other fields, and Arrays.hashCode
        // combines the four results, so the fields equals compares are the ones hashed.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGameId), JceUtil.hashCode(this.sGameStageId), JceUtil.hashCode(this.iEditorVersion)});
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<GetCGUserClientControlConfigReq> CREATOR = new Creator<GetCGUserClientControlConfigReq>() {

        // Mirrors writeToParcel: the single byte array is wrapped for JCE reading and decoded into
        // a default instance.
        public GetCGUserClientControlConfigReq createFromParcel(Parcel parcel) {
            byte[] buffer = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            GetCGUserClientControlConfigReq result = new GetCGUserClientControlConfigReq();
            result.readFrom(jis);
            return result;
        }

        public GetCGUserClientControlConfigReq[] newArray(int size) {
            return new GetCGUserClientControlConfigReq[size];
        }
    };
}
