/*
 * Carries the result of a user game-setting update: a numeric iCode and a message sMsg, encoded
 * with JCE under tags 0 and 1. The object crosses an Android Parcel as one JCE byte array. writeTo
 * and readFrom must keep the same tags, and equals and hashCode both cover the two fields.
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

public class UpdateCloudGameUserGameSettingRsp extends JceStruct implements    Cloneable,Parcelable {
 
    public int iCode = 0;
    public String sMsg = "";

    public UpdateCloudGameUserGameSettingRsp() {
        setICode( iCode );
        setSMsg( sMsg );
    }

    public UpdateCloudGameUserGameSettingRsp(int iCode, String sMsg) {
        setICode( iCode );
        setSMsg( sMsg );
    }

    public String className() {
        return "YYT.UpdateCloudGameUserGameSettingRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.UpdateCloudGameUserGameSettingRsp";
    }

    public void writeTo(JceOutputStream _os) {
        // iCode is a primitive, so it is always written. sMsg is skipped when it is null, which
        // leaves tag 1 absent.
        _os.write( this.iCode, 0 );
        if (null != this.sMsg) {
            _os.write( this.sMsg, 1 );
        }
    }

    public void display(StringBuilder _out, int _l) {
        JceDisplayer _ds = new JceDisplayer( _out, _l );
        _ds.display( this.iCode, "iCode" );
        _ds.display( this.sMsg, "sMsg" );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        // The parcel flags are ignored. Only the JCE bytes go into the Parcel, and CREATOR decodes
        // them back into a new instance.
        this.writeTo( _os );
        out.writeByteArray( _os.toByteArray() );
    }

    public static final Creator<UpdateCloudGameUserGameSettingRsp> CREATOR = new Creator<UpdateCloudGameUserGameSettingRsp>() {
        @Override
        public UpdateCloudGameUserGameSettingRsp createFromParcel(Parcel source) {
            byte[] readBuff = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp( readBuff );
            UpdateCloudGameUserGameSettingRsp _out = new UpdateCloudGameUserGameSettingRsp();
            _out.readFrom( _is );
            return _out;
        }

        @Override
        public UpdateCloudGameUserGameSettingRsp[] newArray(int size) {
            return new UpdateCloudGameUserGameSettingRsp[size
 ];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdateCloudGameUserGameSettingRsp that = (UpdateCloudGameUserGameSettingRsp) o;

        // Both the numeric code and the message must match for two responses to be equal.
        return JceUtil.equals( this.iCode, that.iCode )
                && JceUtil.equals( this.sMsg, that.sMsg )
        ;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode( new int[]{
                              JceUtil.hashCode( this.iCode )
                            , JceUtil.hashCode( this.sMsg )
        } );
    }


    @Override
    public Object clone() {
        Object o = null;
        try {
            // The copy is shallow, but since the fields are an int and an immutable String, the
            // clone cannot affect the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current iCode is passed so the stream has a value to fall back on when tag 0 is
        // missing. On a freshly built instance that value is 0.
        this.setICode( _is.read( this.iCode, 0, false ) );
        this.setSMsg(_is.readString( 1, false ));
    }

    public int getICode() {
        return this.iCode;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public String getSMsg() {
        return this.sMsg;
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

}
