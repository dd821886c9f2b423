/*
 * Item described by an int type at JCE tag 0 and a string-to-string argument map at tag 1, passed
 * between Android components as JCE bytes inside a Parcel. writeTo always writes the type but
 * skips the map when it is null. readFrom decodes the map against a shared static prototype whose
 * single entry of two empty strings fixes the key and value types. CREATOR and writeToParcel both
 * go through readFrom and writeTo, so the parcel content matches the JCE layout.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;

public class CloudGameItem extends com.duowan.taf.jce.JceStruct implements Cloneable, Parcelable {

    public int iItemType = 0;
    public java.util.Map<java.lang.String, java.lang.String> mArgs = null;

    public CloudGameItem() {
	this.setIItemType(this.iItemType);
	this.setMArgs(this.mArgs);
    }

    public void setIItemType(int iItemType) {
	this.iItemType = iItemType;
    }

    public void setMArgs(java.util.Map<java.lang.String, java.lang.String> mArgs) {
	this.mArgs = mArgs;
    }

    @Override
    public Object clone() {
	Object o = null;
	try {
	    o = super.clone();
	} catch (CloneNotSupportedException e) {
	}
	return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
	com.duowan.taf.jce.JceDisplayer _os_ = new com.duowan.taf.jce.JceDisplayer(sb, level);
	_os_.display(this.iItemType, "iItemType");
	_os_.display(this.mArgs, "mArgs");
    }

    @Override
    public boolean equals(Object o) {
	if (this == o) {
	    return true;
	}

	if (null == o) {
	    return false;
	}

	if (CloudGameItem.class != o.getClass()) {
	    return false;
	}

	CloudGameItem that = (CloudGameItem) o;

	return (
		com.duowan.taf.jce.JceUtil.equals(this.iItemType, that.iItemType)
			&& com.duowan.taf.jce.JceUtil.equals(this.mArgs, that.mArgs)
		);
    }

    @Override
    public int hashCode() {
	int _hash_code_ = 1;

	_hash_code_ = _hash_code_ * 31 + com.duowan.taf.jce.JceUtil.hashCode(this.iItemType);
	// The fold is (31 + h(iItemType)) * 31 + h(mArgs).
	_hash_code_ = _hash_code_ * 31 + com.duowan.taf.jce.JceUtil.hashCode(this.mArgs);

	return _hash_code_;
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is_) {

	// Tag 0 here pairs with the first write in writeTo.
	this.setIItemType(_is_.read(this.iItemType, 0, false));

	// The prototype map is built once and shared. Its single entry pairs two empty strings only to
	// carry the key and value types.
	if (null == defaultMArgs) {
	    defaultMArgs = new java.util.HashMap<java.lang.String, java.lang.String>();

	    java.lang.String _tmp_1 = new java.lang.String();
	    java.lang.String _tmp_2 = new java.lang.String();
	    defaultMArgs.put(_tmp_1, _tmp_2);
	}

	this.setMArgs((java.util.Map<java.lang.String, java.lang.String>) _is_.read(defaultMArgs, 1, false));
    }

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os_) {
	_os_.write(this.iItemType, 0);

	// When the map is null, tag 1 is absent from the encoding.
	if (this.mArgs != null) {
	    _os_.write(this.mArgs, 1);
	}
    }

    public static java.util.Map<java.lang.String, java.lang.String> defaultMArgs;

    public static final Creator<CloudGameItem> CREATOR = new Creator<CloudGameItem>() {

	@Override
	public CloudGameItem createFromParcel(Parcel source) {
	    JceInputStream buf = new JceInputStream();
	    buf.warp(source.createByteArray());
	    CloudGameItem c = new CloudGameItem();
	    c.readFrom(buf);
	    return c;
	}

	@Override
	public CloudGameItem[] newArray(int size) {
	    return new CloudGameItem[size];
	}
    };

    @Override
    public int describeContents() {
	return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
	// The struct is encoded at call time, so field changes made afterwards are not seen in a
	// parcel already written.
	JceOutputStream ostream = new JceOutputStream();
	this.writeTo(ostream);
	parcel.writeByteArray(ostream.toByteArray());
    }
}
