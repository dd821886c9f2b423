/*
 * Wraps a single string-to-string map used as list context and carries it over JCE under tag 0.
 * The same object can also go through an Android Parcel by Java serialization. A null map is
 * allowed: writeTo then emits nothing, and equals and hashCode treat null as an ordinary value.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CloudGameListContext extends JceStruct implements Serializable,Cloneable,Parcelable { 
	public  Map<String,String> mpContext  = null;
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
	 * Shallow copy: the clone refers to the same Map instance, so changing entries through one
	 * object changes them in the other.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = (CloudGameListContext)super.clone();
		} catch(CloneNotSupportedException e) {}
		return o;
	}
	public int hashCode() {
		return java.util.Arrays.hashCode(new int[]{(Objects.hashCode(mpContext))});
	}
	/**
	 * Delegates to Map.equals, so two contexts match when their maps hold the same entries,
	 * whatever the Map implementation.
	 */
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

	@Override
	public void writeTo(JceOutputStream _os) {
		if (mpContext != null) {
			_os.write(mpContext, 0);
		}
	}

	/**
	 * The JCE reader is given a sample map so it knows the key and value types to decode. That
	 * sample holds one entry mapping "" to "", and it is built only on the first call. The decoded
	 * map is cast unchecked to Map<String, String>.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_mpContext == null) {
			cache_mpContext = new HashMap<String, String>();
			cache_mpContext.put("", "");
		}
		setMpContext((Map<String, String>) _is.read(cache_mpContext, 0, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(mpContext, "mpContext");
	}

	/**
	 * Static sample map shared by every instance; it is only used as a type prototype when
	 * decoding.
	 */
	static Map<String, String> cache_mpContext;
}
