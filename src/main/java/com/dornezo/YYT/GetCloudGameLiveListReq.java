/*
 * Holds a request made of a user identity, a game id string and a page number, and encodes it as
 * tagged JCE data at tags 0, 1 and 2. writeTo and readFrom share that tag layout, and
 * writeToParcel and CREATOR carry the same bytes through a Parcel. A static prototype tells
 * readFrom which struct type to build for tag 0. equals and hashCode cover all three fields.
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

public class GetCloudGameLiveListReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public String sGameId = "";
    public int iPage = 0;

    /**
     * Passes the initializers through the setters, so a default request has a null user, an empty
     * game id and page 0.
     */
    public GetCloudGameLiveListReq() {
        setTId(this.tId);
        setSGameId(this.sGameId);
        setIPage(this.iPage);
    }

    public GetCloudGameLiveListReq(UserId tId, String sGameId, int iPage) {
        setTId(tId);
        setSGameId(sGameId);
        setIPage(iPage);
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

    public void setIPage(int iPage) {
        this.iPage = iPage;
    }

    public int getIPage() {
        return this.iPage;
    }

    /**
     * Returns the superclass clone, or null if cloning is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only the exact runtime class can match, so subclass instances are never equal to this
        // type.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetCloudGameLiveListReq t = (GetCloudGameLiveListReq) o;
        if (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sGameId, t.sGameId) && JceUtil.equals(this.iPage, t.iPage)) {
            return true;
        }
        return false;
    }

    /**
     * Hashes the same fields that equals compares, so equal requests produce equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGameId), JceUtil.hashCode(this.iPage)});
    }

    public void writeTo(JceOutputStream _os) {
        // A null user or game id is left out of the stream, while the page is always written at
        // tag 2.
        if (this.tId != null) {
            _os.write((JceStruct) this.tId, 0);
        }
        if (this.sGameId != null) {
            _os.write(this.sGameId, 1);
        }
        _os.write(this.iPage, 2);
    }

    /**
     * A type template shared by all instances and created on the first readFrom.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Each read passes false, so a missing tag is not an error. The page read falls back to
        // the current page value.
        setTId((UserId) _is.read((JceStruct) cache_tId, 0, false));
        setSGameId(_is.readString(1, false));
        setIPage(_is.read(this.iPage, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tId, "tId");
        _ds.display(this.sGameId, "sGameId");
        _ds.display(this.iPage, "iPage");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and stores the result as one byte array. The flags argument is
     * ignored.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    public static final Creator<GetCloudGameLiveListReq> CREATOR = new Creator<GetCloudGameLiveListReq>() {
        public GetCloudGameLiveListReq createFromParcel(Parcel in) {
            byte[] data = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            // Decodes the parcel's byte array into a fresh default request, which reverses
            // writeToParcel.
            _is.warp(data);
            GetCloudGameLiveListReq _jce_obj = new GetCloudGameLiveListReq();
            _jce_obj.readFrom(_is);
            return _jce_obj;
        }

        public GetCloudGameLiveListReq[] newArray(int size) {
            return new GetCloudGameLiveListReq[size];
        }
    };

    public String className() {
        return "YYT.GetCloudGameLiveListReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameLiveListReq";
    }
}
