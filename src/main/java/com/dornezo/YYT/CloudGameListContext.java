package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/**
 * Wraps one string map; equality and hash delegate to the map, so two contexts match when their
 * maps hold the same entries.
 */
public class CloudGameListContext implements Serializable,Cloneable,Parcelable { 
	public  Map<String,String> mpContext  = null;
	/**
	 * Unlike the string holders, the default here is a null map, and callers must check before
	 * reading it.
	 */
	public CloudGameListContext()
	{
	  setMpContext(null);
	}
	public CloudGameListContext(Map<String,String> mpContext)
	{
	  setMpContext(mpContext);
	}
	public String className() {
		return "YYT.CloudGameListContext";
	}
	public String fullClassName() {
		return "com.dornezo.YYT.CloudGameListContext";
	}
	/**
	 * Shallow copy: the clone refers to the same map, so changes made through either object show
	 * in both.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = (CloudGameListContext)super.clone();
		} catch(CloneNotSupportedException e) {}
		return o;
	}
	public byte[] toByteArray() {return new byte[0];}
	public int hashCode() {
		return java.util.Arrays.hashCode(new int[]{(Objects.hashCode(mpContext))});
	}
	public boolean equals(Object o) {
		if(this == o) return true;
		if(o == null) return false;
		if(getClass() != o.getClass()) return false;
		CloudGameListContext v = (CloudGameListContext)o;
		if(!Objects.equals(this.mpContext,v.mpContext)) return false;
		return true;
	}
	public Map<String,String> getMpContext() {
		return mpContext;
	}
	public void setMpContext(Map<String,String> v) {
		this.mpContext = v;
	}
	public int describeContents() {
		return 0;
	}
	/**
	 * Serializing requires the map's runtime class to be Serializable, or writing the parcel
	 * throws.
	 */
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeSerializable(this);
	}
	public static final Parcelable.Creator<CloudGameListContext> CREATOR = new Parcelable.Creator<CloudGameListContext>() {
	    public CloudGameListContext createFromParcel(Parcel source) {
	    	return (CloudGameListContext)source.readSerializable();
	    }
	    public CloudGameListContext[] newArray(int size) {
	        return new CloudGameListContext[size];
	    }
	};
}
