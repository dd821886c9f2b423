/*
 * Holds a text description and a picture URL, encoded in the JCE wire format as optional string
 * tags 0 and 1. writeTo and readFrom are the binary path, and display renders the same two fields
 * as text. Android parcelling skips JCE and uses Java serialization of the whole object. equals
 * and hashCode both cover exactly the two fields, so equal records hash alike.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Arrays;
import java.util.Objects;

public class CloudGameCoverCornerMark extends JceStruct implements java.io.Serializable, Cloneable, Parcelable{
    public String sDesc = "";
    public String sPicUrl = "";

    /**
     * The field initializers have already set both fields to empty strings, so passing sPicUrl
     * back to its own setter leaves it empty.
     */
    public CloudGameCoverCornerMark(){
        this.setSDesc("");
        this.setSPicUrl(sPicUrl);
    }
    public CloudGameCoverCornerMark(String sDesc, String sPicUrl){
        this.setSDesc(sDesc);
        this.setSPicUrl(sPicUrl);
    }

    public void setSDesc(String sDesc){
        this.sDesc = sDesc;
    }
    public String getSDesc(){
        return this.sDesc;
    }
    public void setSPicUrl(String sPicUrl){
        this.sPicUrl = sPicUrl;
    }
    public String getSPicUrl(){
        return this.sPicUrl;
    }

    public String className(){
        return "YYT.CloudGameCoverCornerMark";
    }
    public String fullClassName(){
        return "com.dornezo.YYT.CloudGameCoverCornerMark";
    }
	/**
	 * Returns the superclass clone, or null if that call throws CloneNotSupportedException.
	 */
	@Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
        }
        return o;
    }
	/**
	 * Combines the two field hashes as 31 * (31 + h0) + h1, where a null field counts as 0. With
	 * both fields empty that is 31 * 31 = 961.
	 */
	@Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                Objects.hashCode(this.sDesc),
                Objects.hashCode(this.sPicUrl)});
    }
    @Override
    public boolean equals(Object __o) {
        if (this == __o)
            return true;

        // Because the runtime classes must match exactly, an instance of a subclass is never equal
        // to an instance of this class.
        if (null == __o || this.getClass() != __o.getClass())
            return false;

        CloudGameCoverCornerMark __obj = (CloudGameCoverCornerMark)__o;
        if(!Objects.equals(this.sDesc,__obj.sDesc))
            return false;

        if(!Objects.equals(this.sPicUrl,__obj.sPicUrl))
            return false;

        return true;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The whole object goes into the parcel through Java serialization, and CREATOR reads it
        // back with readSerializable and a cast. Both sides therefore need a compatible serialized
        // form of this class.
        out.writeSerializable(this);
    }
    public static final Parcelable.Creator<CloudGameCoverCornerMark> CREATOR = new Parcelable.Creator<CloudGameCoverCornerMark>(){
        @Override
        public CloudGameCoverCornerMark createFromParcel(Parcel in) {
            return (CloudGameCoverCornerMark)in.readSerializable();
        }
        @Override
        public CloudGameCoverCornerMark[] newArray(int size) {
            return new CloudGameCoverCornerMark[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null field is left out of the stream entirely rather than written as empty, so a
        // reader sees that tag as absent.
        if (sDesc != null) {
            _os.write(sDesc, 0);
        }
        if (sPicUrl != null) {
            _os.write(sPicUrl, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both tags are read as not required, which matches writeTo, since writeTo may omit either
        // one.
        setSDesc(_is.readString(0, false));
        setSPicUrl(_is.readString(1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sDesc, "sDesc");
        _ds.display(sPicUrl, "sPicUrl");
    }
}
