/*
 * Holds one comment on a moment as an int type plus a text string. It encodes and decodes them as
 * JCE tags 0 and 1, passes through an Android Parcel by Java serialization, and prints itself
 * through JceDisplayer. equals and hashCode use both fields.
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

public class CloudGameMomentCommentContent extends JceStruct implements Serializable,Cloneable,Parcelable { 
	public  int iType  = 0;
	public  String sContent  = "";
	/**
	 * Resets iType to 0 and sContent to the empty string through the setters.
	 */
	public CloudGameMomentCommentContent()
	{
	  setIType(0);
	  setSContent(sContent);
	}
	public CloudGameMomentCommentContent(int iType,String sContent)
	{
	  setIType(iType);
	  setSContent(sContent);
	}
	public String className() {
		return "YYT.CloudGameMomentCommentContent";
	}
	public String fullClassName() {
		return "com.dornezo.YYT.CloudGameMomentCommentContent";
	}
	/**
	 * Shallow copy. If super.clone throws CloneNotSupportedException, the exception is swallowed
	 * and null is returned.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = (CloudGameMomentCommentContent)super.clone();
		} catch(CloneNotSupportedException e) {}
		return o;
	}
	public int hashCode() {
		return java.util.Arrays.hashCode(new int[]{(Integer.valueOf(iType).hashCode()), (Objects.hashCode(sContent))});
	}
	/**
	 * The getClass comparison means an instance never equals an instance of a subclass. A null
	 * sContent equals only another null.
	 */
	public boolean equals(Object o) {
		if(this == o) return true;
		if(o == null) return false;
		if(getClass() != o.getClass()) return false;
		CloudGameMomentCommentContent v = (CloudGameMomentCommentContent)o;
		if(!Integer.valueOf(this.iType).equals(v.iType)) return false;
		if(!Objects.equals(this.sContent,v.sContent)) return false;
		return true;
	}
	public int getIType() {
		return iType;
	}
	public void setIType(int v) {
		this.iType = v;
	}
	public String getSContent() {
		return sContent;
	}
	public void setSContent(String v) {
		this.sContent = v;
	}
	public int describeContents() {
		return 0;
	}
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeSerializable(this);
	}
	public static final Parcelable.Creator<CloudGameMomentCommentContent> CREATOR = new Parcelable.Creator<CloudGameMomentCommentContent>() {
	    public CloudGameMomentCommentContent createFromParcel(Parcel source) {
	    	return (CloudGameMomentCommentContent)source.readSerializable();
	    }
	    public CloudGameMomentCommentContent[] newArray(int size) {
	        return new CloudGameMomentCommentContent[size];
	    }
	};

	/**
	 * The type is always written under tag 0, even when it is 0. The content goes under tag 1 only
	 * when it is non-null.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(iType, 0);
		if (sContent != null) {
			_os.write(sContent, 1);
		}
	}

	/**
	 * Both tags are optional. The current iType is passed as the fallback, so a missing tag 0
	 * leaves the existing type in place.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		setIType(_is.read(iType, 0, false));
		setSContent(_is.readString(1, false));
	}

	/**
	 * Appends the type and then the content, each with its name, at indent level _level.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iType, "iType");
		_ds.display(sContent, "sContent");
	}
}
