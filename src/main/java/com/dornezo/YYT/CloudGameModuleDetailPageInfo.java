/*
 * Pairs an int type code with a raw byte payload and passes both through an Android Parcel by Java
 * serialization. Unlike the neighbouring structs, it does not extend JceStruct, so it has no
 * writeTo, readFrom or display. equals and hashCode cover both fields.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameModuleDetailPageInfo implements Serializable,Cloneable,Parcelable { 
	public  int iType  = 0;
	public  byte[] vData  = null;
	/**
	 * Sets the type to 0 and leaves vData null.
	 */
	public CloudGameModuleDetailPageInfo()
	{
	  setIType(0);
	  setVData(vData);
	}
	public CloudGameModuleDetailPageInfo(int iType,byte[] vData)
	{
	  setIType(iType);
	  setVData(vData);
	}
	public String className() {
		return "YYT.CloudGameModuleDetailPageInfo";
	}
	public String fullClassName() {
		return "com.dornezo.YYT.CloudGameModuleDetailPageInfo";
	}
	/**
	 * Shallow copy: the clone shares the same byte array. If super.clone throws
	 * CloneNotSupportedException, the exception is swallowed and null is returned.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = (CloudGameModuleDetailPageInfo)super.clone();
		} catch(CloneNotSupportedException e) {}
		return o;
	}
	public byte[] toByteArray() {return new byte[0];}
	/**
	 * Hashes the type together with Objects.hashCode of the array, in declaration order.
	 */
	public int hashCode() {
		return java.util.Arrays.hashCode(new int[]{(Integer.valueOf(iType).hashCode()), (Objects.hashCode(vData))});
	}
	public boolean equals(Object o) {
		if(this == o) return true;
		if(o == null) return false;
		if(getClass() != o.getClass()) return false;
		CloudGameModuleDetailPageInfo v = (CloudGameModuleDetailPageInfo)o;
		if(!Integer.valueOf(this.iType).equals(v.iType)) return false;
		if(!Objects.equals(this.vData,v.vData)) return false;
		return true;
	}
	public int getIType() {
		return iType;
	}
	public void setIType(int v) {
		this.iType = v;
	}
	public byte[] getVData() {
		return vData;
	}
	public void setVData(byte[] v) {
		this.vData = v;
	}
	public int describeContents() {
		return 0;
	}
	/**
	 * Ignores the flags and writes the whole object, including the byte array, as one Serializable
	 * that CREATOR reads back.
	 */
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeSerializable(this);
	}
	public static final Parcelable.Creator<CloudGameModuleDetailPageInfo> CREATOR = new Parcelable.Creator<CloudGameModuleDetailPageInfo>() {
	    public CloudGameModuleDetailPageInfo createFromParcel(Parcel source) {
	    	return (CloudGameModuleDetailPageInfo)source.readSerializable();
	    }
	    public CloudGameModuleDetailPageInfo[] newArray(int size) {
	        return new CloudGameModuleDetailPageInfo[size];
	    }
	};
}
