/*
 * Holds a request that pairs a user id struct with a game id string, and converts it between the
 * JCE tagged encoding and an Android parcel. writeTo emits tag 0 for the id and tag 1 for the
 * string, and readFrom decodes them with the same tags, using a static UserId template shared
 * across instances for tag 0. The parcel form is just the JCE byte array, and equals and hashCode
 * both cover the same two fields.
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

public class GetUserGameSettingReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetUserGameSettingReq> CREATOR = new Parcelable.Creator<GetUserGameSettingReq>() {
        @Override // android.os.Parcelable.Creator
        public GetUserGameSettingReq createFromParcel(Parcel p) {
            byte[] temp = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(temp);
            GetUserGameSettingReq result = new GetUserGameSettingReq();
            result.readFrom(_is);
            return result;
        }

        @Override // android.os.Parcelable.Creator
        public GetUserGameSettingReq[] newArray(int size) {
            return new GetUserGameSettingReq[size];
        }
    };
    /**
     * Type template for reading tag 0, created lazily on the first readFrom and shared by all
     * instances.
     */
    static UserId cache_tId;
    public UserId tId = null;
    /**
     * Starts as an empty string rather than null, so a default-built request still writes tag 1.
     */
    public String sGameId = "";

    public GetUserGameSettingReq() {
        setTId(this.tId);
        setSGameId(this.sGameId);
    }

    public GetUserGameSettingReq(UserId tId, String sGameId) {
        setTId(tId);
        setSGameId(sGameId);
    }

    /**
     * Shallow copy: the clone shares the same UserId object.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeToParcel(Parcel parcel, int param) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public String className() {
        return "YYT.GetUserGameSettingReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetUserGameSettingReq";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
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

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write((JceStruct) this.tId, 0);
        }
        // A null game id is skipped, which leaves tag 1 absent from the stream.
        if (this.sGameId != null) {
            _os.write(this.sGameId, 1);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read((JceStruct) cache_tId, 0, false));
        // The setter is called unconditionally, so the game id is always replaced by what
        // readString returns, with no fallback to its previous value.
        setSGameId(_is.readString(1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tId, "tId");
        _ds.display(this.sGameId, "sGameId");
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetUserGameSettingReq t = (GetUserGameSettingReq) o;
        if (!JceUtil.equals(this.tId, t.tId) || !JceUtil.equals(this.sGameId, t.sGameId)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGameId)});
    }
}
