/*
 * Carries a request that sets which client control configuration a user has selected. It names the
 * user tId, the game sGameId, the game stage sGameStageId and the configuration lConfigId. writeTo
 * and readFrom use tags 0 to 3 in that order: the three object fields are written only when
 * non-null, while lConfigId is always written. The same encoding backs the Parcelable support, and
 * equals and hashCode both cover all four fields.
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
 * 修改用户选中的云游用户端操控配置
 */

public class UpdateSelectCGUserClientControlConfigReq extends JceStruct implements Cloneable,Parcelable {
 
    /**
     * Identifies the user. It is null until set, and writeTo leaves tag 0 out while it is null.
     */
    public UserId tId = null;
    /**
     * 游戏id
     */
    public String sGameId = "";
    /**
     * 游戏场景id
     */
    public String sGameStageId = "";
    /**
     * 配置id
     */
    public long lConfigId = 0L;

    /**
     * Leaves the defaults in place: a null tId, two empty strings and a configuration id of 0L.
     */
    public UpdateSelectCGUserClientControlConfigReq() {
        setTId( tId );
        setSGameId( sGameId );
        setSGameStageId( sGameStageId );
        setLConfigId( lConfigId );
    }

    public UpdateSelectCGUserClientControlConfigReq(UserId tId, String sGameId, String sGameStageId, long lConfigId) {
        setTId( tId );
        setSGameId( sGameId );
        setSGameStageId( sGameStageId );
        setLConfigId( lConfigId );
    }

    public String className() {
        return "YYT.UpdateSelectCGUserClientControlConfigReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.UpdateSelectCGUserClientControlConfigReq";
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write( this.tId, 0 );
        }
        if (null != this.sGameId) {
            _os.write( this.sGameId, 1 );
        }
        if (null != this.sGameStageId) {
            _os.write( this.sGameStageId, 2 );
        }
        // lConfigId is a primitive, so tag 3 is written even when its value is 0.
        _os.write( this.lConfigId, 3 );
    }

    public void display(StringBuilder _out, int _l) {
        JceDisplayer _ds = new JceDisplayer( _out, _l );
        _ds.display( this.tId, "tId" );
        _ds.display( this.sGameId, "sGameId" );
        _ds.display( this.sGameStageId, "sGameStageId" );
        _ds.display( this.lConfigId, "lConfigId" );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        // The flags are ignored. The JCE encoding is stored as one byte array, which
        // createFromParcel unwraps into a new instance.
        this.writeTo( _os );
        out.writeByteArray( _os.toByteArray() );
    }

    public static final Creator<UpdateSelectCGUserClientControlConfigReq> CREATOR = new Creator<UpdateSelectCGUserClientControlConfigReq>() {
        @Override
        public UpdateSelectCGUserClientControlConfigReq createFromParcel(Parcel source) {
            byte[] readBuff = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp( readBuff );
            UpdateSelectCGUserClientControlConfigReq _out = new UpdateSelectCGUserClientControlConfigReq();
            _out.readFrom( _is );
            return _out;
        }

        @Override
        public UpdateSelectCGUserClientControlConfigReq[] newArray(int size) {
            return new UpdateSelectCGUserClientControlConfigReq[size
 ];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdateSelectCGUserClientControlConfigReq that = (UpdateSelectCGUserClientControlConfigReq) o;

        // All four fields must match. The long lConfigId is compared by value through JceUtil.
        return JceUtil.equals( this.tId, that.tId )
                && JceUtil.equals( this.sGameId, that.sGameId )
                && JceUtil.equals( this.sGameStageId, that.sGameStageId )
                && JceUtil.equals( this.lConfigId, that.lConfigId )
        ;
    }

    @Override
    public int hashCode() {
        // Each field is hashed to an int by JceUtil, and the four results are combined as an
        // array, so equal requests hash alike.
        return Arrays.hashCode( new int[]{
                              JceUtil.hashCode( this.tId )
                            , JceUtil.hashCode( this.sGameId )
                            , JceUtil.hashCode( this.sGameStageId )
                            , JceUtil.hashCode( this.lConfigId )
        } );
    }


    @Override
    public Object clone() {
        Object o = null;
        try {
            // The copy is shallow, so the clone shares the same UserId object. The strings and the
            // long cannot be changed through either copy.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The UserId template is built on the first decode and reused by all instances as the type
        // to decode at tag 0.
        if (null == cache_tId) {
            cache_tId = new  UserId();
        }
        this.setTId((UserId) _is.read( cache_tId, 0, false ));
        this.setSGameId(_is.readString( 1, false ));
        this.setSGameStageId(_is.readString( 2, false ));
        // The current lConfigId is passed so the stream can fall back to it when tag 3 is missing.
        // When CREATOR decodes into a fresh instance, that value is 0L.
        this.setLConfigId( _is.read( this.lConfigId, 3, false ) );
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

    public String getSGameStageId() {
        return this.sGameStageId;
    }

    public void setSGameStageId(String sGameStageId) {
        this.sGameStageId = sGameStageId;
    }

    public long getLConfigId() {
        return this.lConfigId;
    }

    public void setLConfigId(long lConfigId) {
        this.lConfigId = lConfigId;
    }

    /**
     * This static template is shared by every instance and is created lazily in readFrom.
     */
    static UserId cache_tId;
}
