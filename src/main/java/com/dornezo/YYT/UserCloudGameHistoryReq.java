/*
 * Wraps a single user id as tag 0 of a JCE struct used as a request body. writeTo emits the id
 * only when it is set, and readFrom decodes tag 0 using a shared static UserId as the type sample.
 * writeToParcel and CREATOR pass the encoded bytes through an Android Parcel.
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

/**
 * 请求包
 */
@SuppressWarnings("ALL")
public class UserCloudGameHistoryReq extends JceStruct implements Cloneable,Parcelable {
    /** 用户id */
    public UserId tId = null;

    /**
     * tId stays null here, so writeTo on a default instance produces an empty stream.
     */
    public UserCloudGameHistoryReq() {
        setTId(tId);
    }

    public UserCloudGameHistoryReq(UserId tId) {
        setTId(tId);
    }
    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte []_bs = _os.toByteArray();
        parcel.writeByteArray(_bs);
    }

    public static final Parcelable.Creator<UserCloudGameHistoryReq> CREATOR = new Parcelable.Creator<UserCloudGameHistoryReq>()
    {
        public UserCloudGameHistoryReq createFromParcel(android.os.Parcel source)
        {
            byte []_bs = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bs);
            UserCloudGameHistoryReq _jce = new UserCloudGameHistoryReq();
            _jce.readFrom(_is);
            return _jce;
        }
        public UserCloudGameHistoryReq[] newArray(int size)
        {
            return new UserCloudGameHistoryReq[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }
    public String className() {
        return "YYT.UserCloudGameHistoryReq";    }

    public String fullClassName() {
        return "com.dornezo.YYT.UserCloudGameHistoryReq";    }


    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public UserId getTId() {
        return this.tId;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // With tId null nothing is written. The false argument in readFrom lets the missing tag 0
        // be accepted when such bytes are read back.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
    }
    @Override
    public void readFrom(JceInputStream _is) {
        // The static sample is made once on the first decode and then shared by all instances of
        // this class.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
    }

    static UserId cache_tId = null;

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }
    @Override
    public boolean equals(Object o) {
        if ( this == o)
            return true;
        if (null == o || getClass() != o.getClass()) 
            return false;
        UserCloudGameHistoryReq other = (UserCloudGameHistoryReq) o;
        return (
                        JceUtil.equals(tId, other.tId)
        );
    }
    @Override
    public int hashCode() {
        // Feeds a one-element array to Arrays.hashCode, matching equals, which compares only tId.
        int []hashes = new int[1];
        hashes[0] = JceUtil.hashCode(tId);
        return Arrays.hashCode(hashes);
    }

    /**
     * Writes tId under its field name into _os at nesting level _level.
     */
    public void display(StringBuilder _os, int _level) { 
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
    }
}
