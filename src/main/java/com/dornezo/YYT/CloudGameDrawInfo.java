/*
 * Holds a draw type number and a draw id string, encoded in JCE on tags 0 and 1. writeTo always
 * writes the type and writes the id only when it is non-null. readFrom reads both as optional,
 * display prints them by name, and Android parcelling goes through Java serialization instead of
 * JCE. equals and hashCode agree on the same two fields.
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

public class CloudGameDrawInfo extends JceStruct implements java.io.Serializable, Cloneable, Parcelable{
    public int iDrawType = 0;
    public String sDrawId = "";//string

    /**
     * The id setter is handed the already initialized empty string, so a new instance has type 0
     * and an empty id.
     */
    public CloudGameDrawInfo(){
        this.setIDrawType(0);
        this.setSDrawId(sDrawId);
    }
    public CloudGameDrawInfo(int iDrawType, String sDrawId){
        this.setIDrawType(iDrawType);
        this.setSDrawId(sDrawId);
    }

    public void setIDrawType(int iDrawType){
        this.iDrawType = iDrawType;
    }
    public int getIDrawType(){
        return this.iDrawType;
    }
    public void setSDrawId(String sDrawId){
        this.sDrawId = sDrawId;
    }
    public String getSDrawId(){
        return this.sDrawId;
    }

    public String className(){
        return "YYT.CloudGameDrawInfo";
    }
    public String fullClassName(){
        return "com.dornezo.YYT.CloudGameDrawInfo";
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
	 * The hash is 31 * (31 + iDrawType) plus the hash of sDrawId. With type 2 and a null or empty
	 * id, that is 31 * 33 = 1023.
	 */
	@Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                Integer.valueOf(this.iDrawType).hashCode(),
                Objects.hashCode(this.sDrawId)});
    }
    @Override
    public boolean equals(Object __o) {
        if (this == __o)
            return true;

        if (null == __o || this.getClass() != __o.getClass())
            return false;

        CloudGameDrawInfo __obj = (CloudGameDrawInfo)__o;
        if(!Integer.valueOf(this.iDrawType).equals(__obj.iDrawType))
            return false;

        if(!Objects.equals(this.sDrawId,__obj.sDrawId))
            return false;

        return true;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(this);
    }
    public static final Parcelable.Creator<CloudGameDrawInfo> CREATOR = new Parcelable.Creator<CloudGameDrawInfo>(){
        @Override
        public CloudGameDrawInfo createFromParcel(Parcel in) {
            return (CloudGameDrawInfo)in.readSerializable();
        }
        @Override
        public CloudGameDrawInfo[] newArray(int size) {
            return new CloudGameDrawInfo[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // The type is written even when it is 0, so it is always present on the wire.
        _os.write(iDrawType, 0);
        if (sDrawId != null) {
            _os.write(sDrawId, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing the current iDrawType selects the int overload of read, and the returned value
        // replaces the field.
        setIDrawType(_is.read(iDrawType, 0, false));
        setSDrawId(_is.readString(1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iDrawType, "iDrawType");
        _ds.display(sDrawId, "sDrawId");
    }
}
