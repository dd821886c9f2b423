/*
 * Describes one marquee entry with three strings: display content, jump content and a jump URL. It
 * encodes and decodes them as JCE tags 0 to 2, passes through an Android Parcel by Java
 * serialization, and prints itself through JceDisplayer. equals and hashCode compare all three
 * strings with null-tolerant Objects helpers.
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
import java.util.Objects;

public class CloudGameMarqueeItem extends JceStruct implements Serializable,Cloneable,Parcelable { 
	public  String sContent  = "";
	public  String sJumpContent  = "";
	public  String sJumpUrl  = "";
	/**
	 * Runs each field back through its setter with the empty string, so every field starts as ""
	 * rather than null.
	 */
	public CloudGameMarqueeItem()
	{
	  setSContent("");
	  setSJumpContent(sJumpContent);
	  setSJumpUrl(sJumpUrl);
	}
	public CloudGameMarqueeItem(String sContent,String sJumpContent,String sJumpUrl)
	{
	  setSContent(sContent);
	  setSJumpContent(sJumpContent);
	  setSJumpUrl(sJumpUrl);
	}
	public String className() {
		return "YYT.CloudGameMarqueeItem";
	}
	public String fullClassName() {
		return "com.dornezo.YYT.CloudGameMarqueeItem";
	}
	/**
	 * Shallow copy. If super.clone throws CloneNotSupportedException, the exception is swallowed
	 * and null is returned.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = (CloudGameMarqueeItem)super.clone();
		} catch(CloneNotSupportedException e) {}
		return o;
	}
	/**
	 * Combines the three string hashes in declaration order. A null field contributes 0, which
	 * keeps the result consistent with equals.
	 */
	public int hashCode() {
		return java.util.Arrays.hashCode(new int[]{(Objects.hashCode(sContent)), (Objects.hashCode(sJumpContent)), (Objects.hashCode(sJumpUrl))});
	}
	public boolean equals(Object o) {
		if(this == o) return true;
		if(o == null) return false;
		if(getClass() != o.getClass()) return false;
		CloudGameMarqueeItem v = (CloudGameMarqueeItem)o;
		if(!Objects.equals(this.sContent,v.sContent)) return false;
		if(!Objects.equals(this.sJumpContent,v.sJumpContent)) return false;
		if(!Objects.equals(this.sJumpUrl,v.sJumpUrl)) return false;
		return true;
	}
	public String getSContent() {
		return sContent;
	}
	public void setSContent(String v) {
		this.sContent = v;
	}
	public String getSJumpContent() {
		return sJumpContent;
	}
	public void setSJumpContent(String v) {
		this.sJumpContent = v;
	}
	public String getSJumpUrl() {
		return sJumpUrl;
	}
	public void setSJumpUrl(String v) {
		this.sJumpUrl = v;
	}
	public int describeContents() {
		return 0;
	}
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeSerializable(this);
	}
	public static final Parcelable.Creator<CloudGameMarqueeItem> CREATOR = new Parcelable.Creator<CloudGameMarqueeItem>() {
	    public CloudGameMarqueeItem createFromParcel(Parcel source) {
	    	return (CloudGameMarqueeItem)source.readSerializable();
	    }
	    public CloudGameMarqueeItem[] newArray(int size) {
	        return new CloudGameMarqueeItem[size];
	    }
	};

	/**
	 * Only non-null strings are written. A field set to null is therefore absent from the stream,
	 * and the reader falls back for that tag.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (sContent != null) {
			_os.write(sContent, 0);
		}
		if (sJumpContent != null) {
			_os.write(sJumpContent, 1);
		}
		if (sJumpUrl != null) {
			_os.write(sJumpUrl, 2);
		}
	}

	/**
	 * Each tag is read as optional, and the tag numbers must stay aligned with writeTo.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		setSContent(_is.readString(0, false));
		setSJumpContent(_is.readString(1, false));
		setSJumpUrl(_is.readString(2, false));
	}

	/**
	 * Appends the three fields with their names at indent level _level.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sContent, "sContent");
		_ds.display(sJumpContent, "sJumpContent");
		_ds.display(sJumpUrl, "sJumpUrl");
	}
}
