/*
 * Carries a request to change one user's setting for one cloud game, as a JCE struct that can also
 * cross an Android Parcel. writeTo encodes tId, sGameId and tSettingInfo under tags 0, 1 and 2,
 * and readFrom decodes those same tags, so the two methods must change together. writeToParcel and
 * CREATOR wrap that JCE encoding in a single byte array. equals and hashCode both cover all three
 * fields.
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
 * 用户修改游戏设置
 */

public class UpdateCloudGameUserGameSettingReq extends JceStruct implements Cloneable,Parcelable {
 
    /**
     * 用户userid
     */
    public UserId tId = null;
    /**
     * 游戏id
     */
    public String sGameId = "";
    /**
     * 游戏设置信息
     */
    public CloudGameUserGameSettingInfo tSettingInfo = null;

    /**
     * Passes each field's initial value back through its setter, so a new request starts with a
     * null tId, an empty sGameId and a null tTSettingInfo.
     */
    public UpdateCloudGameUserGameSettingReq() {
        setTId( tId );
        setSGameId( sGameId );
        setTSettingInfo( tSettingInfo );
    }

    public UpdateCloudGameUserGameSettingReq(UserId tId, String sGameId, CloudGameUserGameSettingInfo tSettingInfo) {
        setTId( tId );
        setSGameId( sGameId );
        setTSettingInfo( tSettingInfo );
    }

    public String className() {
        return "YYT.UpdateCloudGameUserGameSettingReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.UpdateCloudGameUserGameSettingReq";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null field is skipped, which leaves its tag out of the output. readFrom reads every
        // tag as optional, so a missing tag is accepted on decode.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.sGameId) {
            _os.write(this.sGameId, 1);
        }
        if (null != this.tSettingInfo) {
            _os.write(this.tSettingInfo, 2);
        }
    }

    public void display(StringBuilder _out, int _l) {
        JceDisplayer _ds = new JceDisplayer(_out, _l);
        _ds.display(this.tId, "tId");
        _ds.display(this.sGameId, "sGameId");
        _ds.display(this.tSettingInfo, "tSettingInfo");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The flags argument is ignored. The struct is JCE-encoded and stored as one byte array,
        // which createFromParcel reads back with createByteArray.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<UpdateCloudGameUserGameSettingReq> CREATOR = new Parcelable.Creator<UpdateCloudGameUserGameSettingReq>() {
        @Override
        public UpdateCloudGameUserGameSettingReq createFromParcel(Parcel source) {
            byte[] readBuff = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(readBuff);
            // The fields are decoded into a freshly built instance, so nothing is shared with the
            // object that wrote the parcel.
            UpdateCloudGameUserGameSettingReq _out = new UpdateCloudGameUserGameSettingReq();
            _out.readFrom(_is);
            return _out;
        }

        @Override
        public UpdateCloudGameUserGameSettingReq[] newArray(int size) {
            return new UpdateCloudGameUserGameSettingReq[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test, rather than instanceof, means an instance of a subclass is never
        // equal to this type, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        UpdateCloudGameUserGameSettingReq that = (UpdateCloudGameUserGameSettingReq) o;

        return JceUtil.equals( this.tId, that.tId )
                && JceUtil.equals( this.sGameId, that.sGameId )
                && JceUtil.equals( this.tSettingInfo, that.tSettingInfo );

    }

    @Override
    public int hashCode() {
        // The three JceUtil hashes are combined as an int array, so objects that are equal under
        // equals also hash alike.
        return Arrays.hashCode( new int[]{
                JceUtil.hashCode( this.tId )
                ,JceUtil.hashCode( this.sGameId )
                ,JceUtil.hashCode( this.tSettingInfo )
        } );
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy, so the clone shares the same UserId and settings
            // objects. If cloning were refused, the catch would swallow the exception and null
            // would be returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // cache_tId is built once and then shared by all instances. It is passed to read as the
        // template for the struct at tag 0, and the cast relies on the stream returning that type.
        if (null == cache_tId) {
            cache_tId = new  UserId();
        }
        this.setTId((UserId) _is.read( cache_tId, 0, false ));
        this.setSGameId( _is.readString( 1, false ) );
        if (null == cache_tSettingInfo) {
            cache_tSettingInfo = new  CloudGameUserGameSettingInfo();
        }
        this.setTSettingInfo((CloudGameUserGameSettingInfo) _is.read( cache_tSettingInfo, 2, false ));
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public CloudGameUserGameSettingInfo getTSettingInfo() {
        return this.tSettingInfo;
    }

    public void setTSettingInfo(CloudGameUserGameSettingInfo tSettingInfo) {
        this.tSettingInfo = tSettingInfo;
    }

    /**
     * These templates for decoding are static and created lazily by readFrom, so one pair serves
     * every instance.
     */
    static UserId cache_tId;
    static CloudGameUserGameSettingInfo cache_tSettingInfo;
}
