/*
 * Holds a list of CloudGameBaseInfo entries under JCE tag 0 and converts it to bytes and back.
 * writeTo writes the list only when it is non-null, and readFrom decodes it with the help of a
 * static prototype list shared by every instance. writeToParcel and CREATOR carry the encoded
 * bytes through an Android Parcel as one byte array.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 响应包
 */
@SuppressWarnings("ALL")
public class UserCloudGameHistoryRsp extends JceStruct implements Cloneable,Parcelable {
    /** 游戏列表 */
    public ArrayList<CloudGameBaseInfo> vGameInfo = null;

    /**
     * vGameInfo starts null, so a default instance writes nothing until a list is set or readFrom
     * fills it.
     */
    public UserCloudGameHistoryRsp() {
        setVGameInfo(vGameInfo);
    }

    public UserCloudGameHistoryRsp(ArrayList<CloudGameBaseInfo> vGameInfo) {
        setVGameInfo(vGameInfo);
    }
    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte []_bs = _os.toByteArray();
        parcel.writeByteArray(_bs);
    }

    public static final Parcelable.Creator<UserCloudGameHistoryRsp> CREATOR = new Parcelable.Creator<UserCloudGameHistoryRsp>()
    {
        public UserCloudGameHistoryRsp createFromParcel(android.os.Parcel source)
        {
            byte []_bs = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bs);
            UserCloudGameHistoryRsp _jce = new UserCloudGameHistoryRsp();
            _jce.readFrom(_is);
            return _jce;
        }
        public UserCloudGameHistoryRsp[] newArray(int size)
        {
            return new UserCloudGameHistoryRsp[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }
    public String className() {
        return "YYT.UserCloudGameHistoryRsp";    }

    public String fullClassName() {
        return "com.dornezo.YYT.UserCloudGameHistoryRsp";    }


    public void setVGameInfo(ArrayList<CloudGameBaseInfo> vGameInfo) {
        this.vGameInfo = vGameInfo;
    }

    public ArrayList<CloudGameBaseInfo> getVGameInfo() {
        return this.vGameInfo;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // A null list is skipped entirely, while an empty list is still passed to the stream.
        if (null != this.vGameInfo) {
            _os.write(this.vGameInfo, 0);
        }
    }
    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_vGameInfo) {
            // The prototype holds one default CloudGameBaseInfo so the reader knows what type each
            // list element has. It is built on the first readFrom and kept for all later calls.
            cache_vGameInfo = new ArrayList<CloudGameBaseInfo>();
                CloudGameBaseInfo prototype = new CloudGameBaseInfo();
                cache_vGameInfo.add(prototype);
        }
        // The cast assumes the reader returns a list of the same type as the prototype.
        setVGameInfo((ArrayList<CloudGameBaseInfo>) _is.read(cache_vGameInfo, 0, false));
    }

    static ArrayList<CloudGameBaseInfo> cache_vGameInfo = null;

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
        UserCloudGameHistoryRsp other = (UserCloudGameHistoryRsp) o;
        return (
                        JceUtil.equals(vGameInfo, other.vGameInfo)
        );
    }
    @Override
    public int hashCode() {
        // Hashes only vGameInfo, the one field equals compares.
        int []hashes = new int[1];
        hashes[0] = JceUtil.hashCode(vGameInfo);
        return Arrays.hashCode(hashes);
    }

    /**
     * Appends the list under the name vGameInfo at nesting level _level.
     */
    public void display(StringBuilder _os, int _level) { 
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vGameInfo, "vGameInfo");
    }
}
