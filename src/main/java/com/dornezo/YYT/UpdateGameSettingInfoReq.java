/*
 * Carries a request that updates a game room's settings, given as a string-to-string map together
 * with the user tId and the room sRoomId. The fields map to JCE tags 0, 1 and 2 in both writeTo
 * and readFrom, and the Parcelable support wraps that JCE encoding in one byte array. readFrom
 * relies on static templates shared across instances to know which struct and map types to decode.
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

public class UpdateGameSettingInfoReq extends JceStruct implements    Cloneable,Parcelable {
 
    /**
     * Identifies the user. It is null until set, and writeTo skips it while it is null.
     */
    public UserId tId = null;
    /**
     * 游戏SceneId
     */
    public String sRoomId = "";
    /**
     * 游戏配置信息
     */
    public java.util.Map<String, String> mpSettingInfo = null;

    /**
     * Leaves the defaults in place: tId and mpSettingInfo are null and sRoomId is empty.
     */
    public UpdateGameSettingInfoReq() {
        setTId( tId );
        setSRoomId( sRoomId );
        setMpSettingInfo( mpSettingInfo );
    }

    /**
     * The map is stored by reference, so later changes made by the caller show up in this request
     * and in what it encodes.
     */
    public UpdateGameSettingInfoReq(UserId tId, String sRoomId, java.util.Map<String, String> mpSettingInfo) {
        setTId( tId );
        setSRoomId( sRoomId );
        setMpSettingInfo( mpSettingInfo );
    }

    public String className() {
        return "YYT.UpdateGameSettingInfoReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.UpdateGameSettingInfoReq";
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write( this.tId, 0 );
        }
        if (null != this.sRoomId) {
            _os.write( this.sRoomId, 1 );
        }
        // The whole map is written under tag 2 only when it is non-null. An empty but non-null map
        // is still written.
        if (null != this.mpSettingInfo) {
            _os.write( this.mpSettingInfo, 2 );
        }
    }

    public void display(StringBuilder _out, int _l) {
        JceDisplayer _ds = new JceDisplayer( _out, _l );
        _ds.display( this.tId, "tId" );
        _ds.display( this.sRoomId, "sRoomId" );
        _ds.display( this.mpSettingInfo, "mpSettingInfo" );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        // The parcel flags are ignored. The Parcel carries only the JCE byte array that CREATOR
        // later unwraps.
        this.writeTo( _os );
        out.writeByteArray( _os.toByteArray() );
    }

    public static final Creator<UpdateGameSettingInfoReq> CREATOR = new Creator<UpdateGameSettingInfoReq>() {
        @Override
        public UpdateGameSettingInfoReq createFromParcel(Parcel source) {
            byte[] readBuff = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp( readBuff );
            UpdateGameSettingInfoReq _out = new UpdateGameSettingInfoReq();
            _out.readFrom( _is );
            return _out;
        }

        @Override
        public UpdateGameSettingInfoReq[] newArray(int size) {
            return new UpdateGameSettingInfoReq[size
 ];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdateGameSettingInfoReq that = (UpdateGameSettingInfoReq) o;

        return JceUtil.equals( this.tId, that.tId )
                && JceUtil.equals( this.sRoomId, that.sRoomId )
                && JceUtil.equals( this.mpSettingInfo, that.mpSettingInfo )
        ;
    }

    @Override
    public int hashCode() {
        // The user, room and map hashes are combined as an int array, which keeps hashCode
        // consistent with equals.
        return Arrays.hashCode( new int[]{
                              JceUtil.hashCode( this.tId )
                            , JceUtil.hashCode( this.sRoomId )
                            , JceUtil.hashCode( this.mpSettingInfo )
        } );
    }


    @Override
    public Object clone() {
        Object o = null;
        try {
            // The copy is shallow: the clone and the original share one mpSettingInfo map, so a
            // change made through either one is seen by both.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new  UserId();
        }
        this.setTId((UserId) _is.read( cache_tId, 0, false ));
        this.setSRoomId(_is.readString( 1, false ));
        // The map template is created once and shared by all instances. It holds one entry of two
        // Strings so the reader has a sample key and value type to decode against.
        if (null == cache_mpSettingInfo) {
            cache_mpSettingInfo = new  java.util.HashMap<String, String>();
            cache_mpSettingInfo.put( "", "" );
        }
        // This is an unchecked cast that relies on tag 2 decoding to a String-to-String map of the
        // template's shape.
        this.setMpSettingInfo((java.util.Map<String, String>) _is.read( cache_mpSettingInfo, 2, false ));
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSRoomId() {
        return this.sRoomId;
    }

    public void setSRoomId(String sRoomId) {
        this.sRoomId = sRoomId;
    }

    /**
     * Returns the live map, not a copy.
     */
    public java.util.Map<String, String> getMpSettingInfo() {
        return this.mpSettingInfo;
    }

    public void setMpSettingInfo(java.util.Map<String, String> mpSettingInfo) {
        this.mpSettingInfo = mpSettingInfo;
    }

    static UserId cache_tId;
    static java.util.Map<String, String> cache_mpSettingInfo;
}
