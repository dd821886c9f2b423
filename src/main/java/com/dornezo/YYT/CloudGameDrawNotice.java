/*
 * Holds the same draw type and draw id pair as CloudGameDrawInfo but is not a JCE struct, so it
 * has no writeTo, readFrom or display. It moves between Android components only through Java
 * serialization inside a parcel. className and fullClassName are plain methods here rather than
 * overrides, and equals and hashCode compare and hash both fields.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public class CloudGameDrawNotice implements java.io.Serializable, Cloneable, Parcelable{
    public int iDrawType = 0;
    public String sDrawId = "";//string

    public CloudGameDrawNotice(){
        this.setIDrawType(0);
        this.setSDrawId(sDrawId);
    }
    public CloudGameDrawNotice(int iDrawType, String sDrawId){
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
        return "YYT.CloudGameDrawNotice";
    }
    public String fullClassName(){
        return "com.dornezo.YYT.CloudGameDrawNotice";
    }
	/**
	 * The superclass is Object and this class implements Cloneable, so super.clone() returns a
	 * field-by-field copy that shares the same sDrawId string.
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

        // Because the classes must match exactly, a CloudGameDrawNotice never equals a
        // CloudGameDrawInfo holding the same values.
        if (null == __o || this.getClass() != __o.getClass())
            return false;

        CloudGameDrawNotice __obj = (CloudGameDrawNotice)__o;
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
        // Writes the whole object via Java serialization, and CREATOR casts the result of
        // readSerializable back to this type.
        out.writeSerializable(this);
    }
    public byte[] toByteArray() {
        return new byte[0];
    }
    public static final Parcelable.Creator<CloudGameDrawNotice> CREATOR = new Parcelable.Creator<CloudGameDrawNotice>(){
        @Override
        public CloudGameDrawNotice createFromParcel(Parcel in) {
            return (CloudGameDrawNotice)in.readSerializable();
        }
        @Override
        public CloudGameDrawNotice[] newArray(int size) {
            return new CloudGameDrawNotice[size];
        }
    };

}
