/*
 * Wraps one CloudGameUpstreamParam so it can be sent through the Jce stream under tag 0, or passed
 * through an Android Parcel as a Java Serializable. Equality and hashing delegate to the wrapped
 * value, and a null value is written as an absent tag.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class UpdateCloudGameUpStreamParam extends JceStruct implements Serializable, Cloneable, Parcelable
{
    public CloudGameUpstreamParam params = null;

    public UpdateCloudGameUpStreamParam()
    {
        setParams(this.params);
    }


    public String className() {
        return "YYT.UpdateCloudGameUpStreamParam";
    }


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
        UpdateCloudGameUpStreamParam other = (UpdateCloudGameUpStreamParam)obj;
        return java.util.Objects.equals(this.params, other.params);
    }


    public String fullClassName()
    {
        return "com.torletra.cloudgame.gamingroom.impl.protocol.mobile.UpdateCloudGameUpStreamParam";
    }


    public CloudGameUpstreamParam getParams()
    {
        return this.params;
    }


    /**
     * Objects.hashCode maps a null params to 0, so an empty wrapper hashes to Arrays.hashCode of
     * {0}, which is 31 * 1 + 0 = 31.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] { java.util.Objects.hashCode(this.params) });
    }


    public void setParams(CloudGameUpstreamParam _params)
    {
        this.params = _params;
    }

    public UpdateCloudGameUpStreamParam(CloudGameUpstreamParam _params) {
        setParams(_params);
    }


    public int describeContents()
    {
        return 0;
    }


    /**
     * Java serialization also writes the nested params, so the Parcel round trip works only if the
     * class of params is itself Serializable.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeSerializable(this);
    }

    public static final Creator<UpdateCloudGameUpStreamParam> CREATOR = new Creator<UpdateCloudGameUpStreamParam>()
    {
        public UpdateCloudGameUpStreamParam createFromParcel(Parcel parcel)
        {
            return (UpdateCloudGameUpStreamParam)parcel.readSerializable();
        }


        public UpdateCloudGameUpStreamParam[] newArray(int i)
        {
            return new UpdateCloudGameUpStreamParam[i];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        if (params != null) {
            _os.write(params, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A fresh CloudGameUpstreamParam is handed to the read call for the nested struct under
        // tag 0, and the returned object is cast back to that type.
        params = (CloudGameUpstreamParam) _is.read(new CloudGameUpstreamParam(), 0, false);
    }
}
