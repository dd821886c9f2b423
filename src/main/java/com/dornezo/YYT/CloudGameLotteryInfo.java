/*
 * Carries a lottery type number and a string-to-string data map in JCE tagged form. Tag 0 holds
 * the type and tag 1 holds the map. Parcel transport wraps that encoding in a byte array. Decoding
 * relies on a static sample map, built on the first readFrom, to tell the reader the map's key and
 * value types.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CloudGameLotteryInfo extends JceStruct implements Cloneable, Parcelable
{
	public int iLotteryType = 0;	
	/**
	 * Starts as null, so a new instance writes no tag 1 until a map is set.
	 */
	public Map<String, String> mpLotteryData = null;	

	public CloudGameLotteryInfo()
	{
		setILotteryType(iLotteryType);
		setMpLotteryData(mpLotteryData);
	}
	public CloudGameLotteryInfo(int iLotteryType, Map<String, String> mpLotteryData)
	{
		setILotteryType(iLotteryType);
		setMpLotteryData(mpLotteryData);
	}
	
	public String className()
	{
		return "YYT.CloudGameLotteryInfo";
	}
	public String fullClassName()
	{
		return "com.dornezo.YYT.CloudGameLotteryInfo";
	}
	public void readFrom(JceInputStream _is)
	{
		// The type is read first under tag 0, then the map under tag 1, matching the order writeTo
		// uses.
		setILotteryType(_is.read(iLotteryType, 0, false));
		// The sample map holds one entry of empty strings, which gives the generic map read its
		// key and value types; it is built once and then reused.
		if (null == cache_mpLotteryData) {
			cache_mpLotteryData = new HashMap<String, String>();
			cache_mpLotteryData.put("", "");
		}
		setMpLotteryData((Map<String, String>) _is.read(cache_mpLotteryData, 1, false));
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(iLotteryType, 0);
		// A null map is omitted from the output, so only tag 0 is written.
		if(null != mpLotteryData)
		{
			_os.write(mpLotteryData, 1);
		}
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iLotteryType, "iLotteryType");
		_ds.display(mpLotteryData, "mpLotteryData");
	}
	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(o == null || getClass() != o.getClass()) return false;
		CloudGameLotteryInfo t = (CloudGameLotteryInfo) o;
		// The map is compared through JceUtil.equals, so two instances differ whenever their data
		// maps do.
		return (
			 JceUtil.equals(iLotteryType, t.iLotteryType)
			 && JceUtil.equals(mpLotteryData, t.mpLotteryData)
		);
	}
	public int hashCode()
	{
		int[] args = new int[] {JceUtil.hashCode(iLotteryType), JceUtil.hashCode(mpLotteryData)};
		return Arrays.hashCode(args);
	}
	public Object clone()
	{
		Object o = null;
		try
		{
		    o = super.clone();
		}
		catch(CloneNotSupportedException ex){}
		return o;
	}
	public int getILotteryType()
	{
		return iLotteryType;
	}
	public void setILotteryType(int iLotteryType)
	{
		this.iLotteryType = iLotteryType;
	}
	public Map<String, String> getMpLotteryData()
	{
		return mpLotteryData;
	}
	public void setMpLotteryData(Map<String, String> mpLotteryData)
	{
		this.mpLotteryData = mpLotteryData;
	}
	public int describeContents()
    {
        return 0;
    }
	public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream outputBuffer = new JceOutputStream();
		writeTo(outputBuffer);
		byte []byteArray = outputBuffer.toByteArray();
        parcel.writeByteArray(byteArray);
    }
	
    public static final Parcelable.Creator<CloudGameLotteryInfo> CREATOR = new Parcelable.Creator<CloudGameLotteryInfo>() 
	{
        public CloudGameLotteryInfo createFromParcel(Parcel source)
        {
			byte[] byteArray = source.createByteArray();
			JceInputStream jceInputStream = new JceInputStream();
			jceInputStream.warp(byteArray);
			CloudGameLotteryInfo jceStruct = new CloudGameLotteryInfo();
			jceStruct.readFrom(jceInputStream);
			return jceStruct;
        }
        public CloudGameLotteryInfo[] newArray(int size)
        {
            return new CloudGameLotteryInfo[size];
        }
    };
    
    /**
     * Shared by every instance and used only as a type sample for readFrom, never as a field
     * value.
     */
    static Map<String, String> cache_mpLotteryData;
}
