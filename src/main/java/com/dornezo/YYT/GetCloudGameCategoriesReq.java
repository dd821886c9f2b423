/*
 * Holds a request for the cloud game category list whose only content is the user identity, stored
 * under JCE tag 0. writeTo omits the tag when the user is null, and readFrom reads it as optional,
 * so an empty request round-trips. The Parcelable methods carry the JCE bytes as a single byte
 * array.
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
 * 获取云游戏分类
 * */
public class GetCloudGameCategoriesReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Template UserId shared by every instance, created on the first readFrom and given to the
     * reader to decode tag 0.
     */
    static UserId cache_tId;
    public UserId tId = null;// 用户信息

    public GetCloudGameCategoriesReq() {
        setTId(null);
    }

    public String className() {
        return "YYT.GetCloudGameCategoriesReq";
    }

    public Object clone() {
        Object o = null;
        try {
            // Because the class implements Cloneable, this catch is not expected to fire. If it
            // did, the method would return null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(tId, "tId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        GetCloudGameCategoriesReq other = (GetCloudGameCategoriesReq)o;
        return (JceUtil.equals(this.tId, other.tId));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameCategoriesReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    public int hashCode() {
        int[] res = new int[1];
        res[0] = JceUtil.hashCode(this.tId);
        return Arrays.hashCode(res);
    }

    public void readFrom(JceInputStream _is) {
        // Allocated only once. Later calls reuse the same template.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0 is read as not required, matching writeTo, which writes nothing for a null tId.
        this.setTId((UserId)_is.read(cache_tId, 0, false));
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void writeTo(JceOutputStream _os) {
        // With a null tId, the encoded stream holds no fields at all.
        if (null != this.tId)  {
            _os.write(this.tId, 0);
        }
    }

    public static final Creator<GetCloudGameCategoriesReq> CREATOR
            = new Creator<GetCloudGameCategoriesReq>() {
        @Override
        public GetCloudGameCategoriesReq createFromParcel(Parcel parcel) {
            // Reads back the one byte array that writeToParcel produced.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetCloudGameCategoriesReq result = new GetCloudGameCategoriesReq();
            result.readFrom(stream);
            return result;
        }

        @Override
        public GetCloudGameCategoriesReq[] newArray(int size) {
            return new GetCloudGameCategoriesReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Serializes through writeTo, so the parcel holds exactly the JCE encoding that
        // createFromParcel parses with readFrom.
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        byte[] bytes = stream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    /**
     * Constructor.
     *
     * @param tId __tId 用户信息
     */
    public GetCloudGameCategoriesReq(UserId tId) {
        this.setTId(tId);
    }

}
