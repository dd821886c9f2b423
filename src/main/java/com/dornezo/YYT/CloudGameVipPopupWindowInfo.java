/*
 * Carries the title, description and picture address of a VIP popup window, and can travel in
 * three forms. As a JceStruct it writes and reads the three strings at tags 0, 1 and 2. For
 * Android parcels it writes the whole object with Java serialization instead, so the two encoded
 * forms are not interchangeable. display renders each field with its name as debugging text.
 * Equality and hashing cover all three strings.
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

public class CloudGameVipPopupWindowInfo extends JceStruct implements Serializable, Cloneable, Parcelable
{
	public String sTitle = "";
	public String sDesc = "";
	public String sPicUrl = "";
	
	public CloudGameVipPopupWindowInfo()
	{
		setSTitle(sTitle);
		setSDesc(sDesc);
		setSPicUrl(sPicUrl);
	}
	
	public CloudGameVipPopupWindowInfo(final String sTitle, final String sDesc, final String sPicUrl)
	{
		setSTitle(sTitle);
		setSDesc(sDesc);
		setSPicUrl(sPicUrl);
	}
	
	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			
		}
		return o;
	}
	
	public String getSTitle() {
		return sTitle;
	}
	public void setSTitle(String sTitle) {
		this.sTitle = sTitle;
	}
	public String getSDesc() {
		return sDesc;
	}
	public void setSDesc(String sDesc) {
		this.sDesc = sDesc;
	}
	public String getSPicUrl() {
		return sPicUrl;
	}
	public void setSPicUrl(String sPicUrl) {
		this.sPicUrl = sPicUrl;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		CloudGameVipPopupWindowInfo info = (CloudGameVipPopupWindowInfo) obj;
		return Objects.equals(sTitle, info.sTitle) && Objects.equals(sDesc, info.sDesc) &&
			Objects.equals(sPicUrl, info.sPicUrl);
	}

	@Override
	public int hashCode()
	{
		// Folds three elements in turn. With three empty strings every element is 0, and the
		// result is 31^3 = 29791.
		return Arrays.hashCode(new int[] { Objects.hashCode(sTitle), Objects.hashCode(sDesc), Objects.hashCode(sPicUrl) });
	}

	public String className()
	{
		return "YYT.CloudGameVipPopupWindowInfo";
	}

	public String fullClassName()
	{
		return "com.dornezo.YYT.CloudGameVipPopupWindowInfo";
	}

	public static final Parcelable.Creator<CloudGameVipPopupWindowInfo> CREATOR = new Parcelable.Creator<CloudGameVipPopupWindowInfo>()
	{
		@Override
		public CloudGameVipPopupWindowInfo createFromParcel(Parcel source)
		{
			return (CloudGameVipPopupWindowInfo) source.readSerializable();
		}

		@Override
		public CloudGameVipPopupWindowInfo[] newArray(int size)
		{
			return new CloudGameVipPopupWindowInfo[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeSerializable(this);
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// A null string is skipped, so its tag is simply absent from the output. readFrom reads
		// every tag as optional (false) to match.
		if (sTitle != null)
		{
			_os.write(sTitle, 0);
		}
		if (sDesc != null)
		{
			_os.write(sDesc, 1);
		}
		if (sPicUrl != null)
		{
			_os.write(sPicUrl, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// These tag numbers must stay equal to the ones in writeTo, or a round trip puts values
		// into the wrong fields.
		setSTitle(_is.readString(0, false));
		setSDesc(_is.readString(1, false));
		setSPicUrl(_is.readString(2, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		// JceDisplayer appends to the caller's StringBuilder at the given nesting level, with the
		// fields in tag order.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sTitle, "sTitle");
		_ds.display(sDesc, "sDesc");
		_ds.display(sPicUrl, "sPicUrl");
	}
}
