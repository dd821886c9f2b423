/*
 * Carries an integer state, a message string and an optional byte payload, and can travel two
 * ways. Through the Jce stream, writeTo and readFrom use tags 0, 1 and 2. Through an Android
 * Parcel, the whole object is written as a Java Serializable and read back with a cast in CREATOR.
 * Field-wise equals and hashCode cover all three fields.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class PhoneCloudGameState extends JceStruct implements Serializable, Cloneable, Parcelable
{
    public int iState = 0;

    public String sMsg = "";


    public byte[] vBytes = null;



    public PhoneCloudGameState()
    {
        setIState(this.iState);
        setSMsg(this.sMsg);
        setVBytes(this.vBytes);
    }


    public String className()
    {
        return "YYT.PhoneCloudGameState";
    }


    /**
     * Yields null if super.clone throws CloneNotSupportedException.
     */
    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {}
        return o;
    }


    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if ((obj == null) || (getClass() != obj.getClass())) return false;
        PhoneCloudGameState other = (PhoneCloudGameState)obj;
        return (Integer.valueOf(this.iState).equals(Integer.valueOf(other.iState))) &&
                (java.util.Objects.equals(this.sMsg, other.sMsg)) &&
                (java.util.Objects.equals(this.vBytes, other.vBytes));
    }


    public String fullClassName() {
        return "com.torletra.cloudgame.gamingroom.impl.protocol.mobile.PhoneCloudGameState";
    }


    public int getIState()
    {
        return this.iState;
    }


    public String getSMsg()
    {
        return this.sMsg;
    }


    public byte[] getVBytes()
    {
        return this.vBytes;
    }



    public int hashCode()
    {
        return Arrays.hashCode(new int[] { Integer.valueOf(this.iState).hashCode(), java.util.Objects.hashCode(this.sMsg), java.util.Objects.hashCode(this.vBytes) });
    }


    public void setIState(int _iState)
    {
        this.iState = _iState;
    }


    public void setSMsg(String _sMsg)
    {
        this.sMsg = _sMsg;
    }


    public void setVBytes(byte[] _vBytes)
    {
        this.vBytes = _vBytes;
    }

    public PhoneCloudGameState(int _iState, String _sMsg, byte[] _vBytes) {
        setIState(_iState);
        setSMsg(_sMsg);
        setVBytes(_vBytes);
    }


    public int describeContents()
    {
        return 0;
    }


    /**
     * Relies on Java serialization, so every field type must stay Serializable; String and byte[]
     * are. The flags argument is ignored.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeSerializable(this);
    }

    public static final Creator<PhoneCloudGameState> CREATOR = new Creator<PhoneCloudGameState>()
    {
        // The cast succeeds only for objects written by writeToParcel above. A Parcel holding
        // another Serializable type at this position throws ClassCastException.
        public PhoneCloudGameState createFromParcel(Parcel parcel)
        {
            return (PhoneCloudGameState)parcel.readSerializable();
        }


        public PhoneCloudGameState[] newArray(int i)
        {
            return new PhoneCloudGameState[i];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iState, 0);
        // A null sMsg or vBytes is skipped, so the stream carries only the tags that are present.
        // iState is always written as tag 0.
        if (sMsg != null) {
            _os.write(sMsg, 1);
        }
        if (vBytes != null) {
            _os.write(vBytes, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag numbers here must match writeTo. Each read passes false for the required flag,
        // matching writeTo, which may omit tags 1 and 2.
        iState = _is.read(iState, 0, false);
        sMsg = _is.readString(1, false);
        vBytes = _is.read(vBytes, 2, false);
    }
}
