/*
 * Represents one comment author (user id and nickname) with a list of
 * CloudGameMomentCommentContent parts, encoded in JCE tagged form. writeTo and readFrom use tag 0
 * for the id, tag 1 for the nickname and tag 3 for the list. Parcel transport wraps the encoded
 * bytes in a single byte array. Decoding the list relies on a static sample list, created on the
 * first readFrom, that holds one default element to show the element type.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class CloudGameMomentListCommentItem extends JceStruct implements Cloneable, Parcelable
{
	public long lUid = 0L;
	public String sNickName = "";	
	/**
	 * Encoded under tag 3, not 2; any other reader or writer of this structure must use the same
	 * number.
	 */
	public ArrayList<CloudGameMomentCommentContent> vContent = null;	

	public CloudGameMomentListCommentItem()
	{
		setLUid(lUid);
		setSNickName(sNickName);
		setVContent(vContent);
	}
	public CloudGameMomentListCommentItem(long lUid, String sNickName, ArrayList<CloudGameMomentCommentContent> vContent)
	{
		setLUid(lUid);
		setSNickName(sNickName);
		setVContent(vContent);
	}
	
	public String className()
	{
		return "YYT.CloudGameMomentListCommentItem";
	}
	public String fullClassName()
	{
		return "com.dornezo.YYT.CloudGameMomentListCommentItem";
	}
	public void readFrom(JceInputStream _is)
	{
		// The id and nickname are read before the list, in the same tag order that writeTo writes
		// them.
		setLUid(_is.read(lUid, 0, false));
		setSNickName(_is.readString(1, false));
		// One default CloudGameMomentCommentContent is placed in the sample so the list read knows
		// which struct to decode each element as; the sample is built only when it is still null.
		if (null == cache_vContent) {
			cache_vContent = new ArrayList<CloudGameMomentCommentContent>();
			CloudGameMomentCommentContent init = new CloudGameMomentCommentContent();
			cache_vContent.add(init);
		}
		// The decoded list replaces vContent outright and is never merged with an earlier list.
		setVContent((ArrayList<CloudGameMomentCommentContent>) _is.read(cache_vContent, 3, false));
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(lUid, 0);
		if(null != sNickName)
		{
			_os.write(sNickName, 1);
		}
		// A null list writes nothing under tag 3, and a null nickname writes nothing under tag 1.
		if(null != vContent)
		{
			_os.write(vContent, 3);
		}
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lUid, "lUid");
		_ds.display(sNickName, "sNickName");
		_ds.display(vContent, "vContent");
	}
	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(o == null || getClass() != o.getClass()) return false;
		// Lists are compared through JceUtil.equals, so the result depends on how each
		// CloudGameMomentCommentContent compares.
		CloudGameMomentListCommentItem t = (CloudGameMomentListCommentItem) o;
		return (
			 JceUtil.equals(lUid, t.lUid)
			 && JceUtil.equals(sNickName, t.sNickName)
			 && JceUtil.equals(vContent, t.vContent)
		);
	}
	public int hashCode()
	{
		int[] args = new int[] {JceUtil.hashCode(lUid), JceUtil.hashCode(sNickName), JceUtil.hashCode(vContent)};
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
	public long getLUid()
	{
		return lUid;
	}
	public void setLUid(long lUid)
	{
		this.lUid = lUid;
	}
	public String getSNickName()
	{
		return sNickName;
	}
	public void setSNickName(String sNickName)
	{
		this.sNickName = sNickName;
	}
	public ArrayList<CloudGameMomentCommentContent> getVContent()
	{
		return vContent;
	}
	public void setVContent(ArrayList<CloudGameMomentCommentContent> vContent)
	{
		this.vContent = vContent;
	}
	public int describeContents()
    {
        return 0;
    }
	/**
	 * Only the bytes produced by writeTo go into the Parcel, so the flags argument has no effect
	 * on the output.
	 */
	public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream outputBuffer = new JceOutputStream();
		writeTo(outputBuffer);
		byte []byteArray = outputBuffer.toByteArray();
        parcel.writeByteArray(byteArray);
    }
	
    public static final Parcelable.Creator<CloudGameMomentListCommentItem> CREATOR = new Parcelable.Creator<CloudGameMomentListCommentItem>() 
	{
        public CloudGameMomentListCommentItem createFromParcel(Parcel source)
        {
			byte[] byteArray = source.createByteArray();
			JceInputStream jceInputStream = new JceInputStream();
			jceInputStream.warp(byteArray);
			CloudGameMomentListCommentItem jceStruct = new CloudGameMomentListCommentItem();
			jceStruct.readFrom(jceInputStream);
			return jceStruct;
        }
        public CloudGameMomentListCommentItem[] newArray(int size)
        {
            return new CloudGameMomentListCommentItem[size];
        }
    };
    
    /**
     * Static and shared across all instances, it serves only as the element-type sample for
     * readFrom.
     */
    static ArrayList<CloudGameMomentCommentContent> cache_vContent;
}
