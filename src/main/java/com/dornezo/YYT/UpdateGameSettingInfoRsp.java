/*
 * Carries the reply to a room settings update. It holds only the message sMsg under JCE tag 0 and
 * can cross an Android Parcel as that JCE encoding inside a byte array. writeTo and readFrom both
 * use tag 0, so they must change together.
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

public class UpdateGameSettingInfoRsp extends JceStruct implements    Cloneable,Parcelable {
 
    public String sMsg = "";

    public UpdateGameSettingInfoRsp() {
        setSMsg( sMsg );
    }

    public UpdateGameSettingInfoRsp(String sMsg) {
        setSMsg( sMsg );
    }

    public String className() {
        return "YYT.UpdateGameSettingInfoRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.UpdateGameSettingInfoRsp";
    }

    public void writeTo(JceOutputStream _os) {
        // When sMsg is null nothing is written, so the encoded struct has no fields.
        if (null != this.sMsg) {
            _os.write( this.sMsg, 0 );
        }
    }

    public void display(StringBuilder _out, int _l) {
        JceDisplayer _ds = new JceDisplayer( _out, _l );
        _ds.display( this.sMsg, "sMsg" );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The flags are ignored, and the Parcel holds just the JCE bytes for CREATOR to decode.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo( _os );
        out.writeByteArray( _os.toByteArray() );
    }

    public static final Creator<UpdateGameSettingInfoRsp> CREATOR = new Creator<UpdateGameSettingInfoRsp>() {
        @Override
        public UpdateGameSettingInfoRsp createFromParcel(Parcel source) {
            byte[] readBuff = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp( readBuff );
            UpdateGameSettingInfoRsp _out = new UpdateGameSettingInfoRsp();
            _out.readFrom( _is );
            return _out;
        }

        @Override
        public UpdateGameSettingInfoRsp[] newArray(int size) {
            return new UpdateGameSettingInfoRsp[size
 ];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdateGameSettingInfoRsp that = (UpdateGameSettingInfoRsp) o;

        // Equality rests on the single message field alone.
        return JceUtil.equals( this.sMsg, that.sMsg )
        ;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode( new int[]{
                              JceUtil.hashCode( this.sMsg )
        } );
    }


    @Override
    public Object clone() {
        Object o = null;
        try {
            // A shallow copy is enough here, because the only field is an immutable String.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is read as optional, so input that lacks it is accepted.
        this.setSMsg(_is.readString( 0, false ));
    }

    public String getSMsg() {
        return this.sMsg;
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

}
