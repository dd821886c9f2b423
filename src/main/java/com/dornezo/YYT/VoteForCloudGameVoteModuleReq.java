/*
 * Holds a request made of a user identity, a game id string and an integer module id, and converts
 * it to and from the JCE tagged binary format. writeTo puts the three fields under tags 0, 1 and
 * 2, and readFrom reads them back by the same tags, so the two must change together. Android
 * parcels carry these same bytes: writeToParcel serializes through writeTo, and CREATOR rebuilds
 * an instance through readFrom.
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

public class VoteForCloudGameVoteModuleReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype shared by all instances, which readFrom hands to the stream so it knows to decode
     * tag 0 as a UserId; it is created on the first read and reused after that.
     */
    static UserId cache_tId;
    public static final Creator<VoteForCloudGameVoteModuleReq> CREATOR = new Creator<VoteForCloudGameVoteModuleReq>() {
        public VoteForCloudGameVoteModuleReq createFromParcel(Parcel _aParcel) {
            // Reads back the byte array that writeToParcel wrote, so both sides must keep using
            // the byte-array calls.
            byte[] _data = _aParcel.createByteArray();
            JceInputStream _inputStream = new JceInputStream();
            _inputStream.warp(_data);
            VoteForCloudGameVoteModuleReq _object = new VoteForCloudGameVoteModuleReq();
            _object.readFrom(_inputStream);
            return _object;
        }

        public VoteForCloudGameVoteModuleReq[] newArray(int _aLength) {
            return new VoteForCloudGameVoteModuleReq[_aLength];
        }
    };
    public int iModuleId = 0;
    public String sGameId = "";
    public UserId tId = null;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel _aParcel, int _aFlags) {
        JceOutputStream _outputStream = new JceOutputStream();
        writeTo(_outputStream);
        _aParcel.writeByteArray(_outputStream.toByteArray());
    }

    public VoteForCloudGameVoteModuleReq(UserId tId, String sGameId, int iModuleId) {
        setTId(tId);
        setSGameId(sGameId);
        setIModuleId(iModuleId);
    }

    public VoteForCloudGameVoteModuleReq() {
        // Passes the field initializer values back through the setters, so a new object starts
        // with a null tId, an empty game id and module id 0.
        setTId(this.tId);
        setSGameId(this.sGameId);
        setIModuleId(this.iModuleId);
    }

    public String className() {
        return "YYT.VoteForCloudGameVoteModuleReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.VoteForCloudGameVoteModuleReq";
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

    public void setIModuleId(int iModuleId) {
        this.iModuleId = iModuleId;
    }

    public int getIModuleId() {
        return this.iModuleId;
    }

    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tId;
        // Null reference fields are left out of the stream rather than written, so their tags are
        // simply absent; iModuleId is a primitive and is always written.
        if (userId != null) {
            _os.write(userId, 0);
        }
        String gameId = this.sGameId;
        if (gameId != null) {
            _os.write(gameId, 1);
        }
        _os.write(this.iModuleId, 2);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sGameId, "sGameId");
        _ds.display(this.iModuleId, "iModuleId");
    }

    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        VoteForCloudGameVoteModuleReq _t = (VoteForCloudGameVoteModuleReq) _o;
        return JceUtil.equals(this.tId, _t.tId) && JceUtil.equals(this.sGameId, _t.sGameId) && JceUtil.equals(this.iModuleId, _t.iModuleId);
    }

    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal requests get equal hash
        // codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGameId), JceUtil.hashCode(this.iModuleId)});
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSGameId(_is.readString(1, false));
        // The current value is passed as the fallback, so a stream without tag 2 leaves iModuleId
        // unchanged.
        setIModuleId(_is.read(this.iModuleId, 2, false));
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
