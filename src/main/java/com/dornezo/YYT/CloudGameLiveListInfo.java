/*
 * Holds one live-room entry (user id, nickname, avatar, cover, title, room id, attendee count,
 * game name) and moves it through the JCE tagged binary format. writeTo and readFrom encode and
 * decode the same eight fields under tags 0 to 7. writeToParcel and CREATOR carry that encoding
 * through an Android Parcel as one byte array. equals, hashCode and display all walk the same
 * field list.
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

public class CloudGameLiveListInfo extends JceStruct implements Cloneable, Parcelable
{
	/**
	 * Each field's tag is its position in this list (lUid 0 through sGameName 7), and readFrom and
	 * writeTo must keep the same numbers or decoded values land in the wrong field.
	 */
	public long lUid = 0L;
	public String sNickName = "";	
	public String sAvatar = "";	
	public String sCoverUrl = "";	
	public String sTitle = "";	
	public int iRoomId = 0;	
	public int iAttendeeCount = 0;	
	public String sGameName = "";	

	/**
	 * Routes the declared defaults through the setters, so a new instance starts with zero numbers
	 * and empty strings.
	 */
	public CloudGameLiveListInfo()
	{
		setLUid(lUid);
		setSNickName(sNickName);
		setSAvatar(sAvatar);
		setSCoverUrl(sCoverUrl);
		setSTitle(sTitle);
		setIRoomId(iRoomId);
		setIAttendeeCount(iAttendeeCount);
		setSGameName(sGameName);
	}
	public CloudGameLiveListInfo(long lUid, String sNickName, String sAvatar, String sCoverUrl, String sTitle, int iRoomId, int iAttendeeCount, String sGameName)
	{
		setLUid(lUid);
		setSNickName(sNickName);
		setSAvatar(sAvatar);
		setSCoverUrl(sCoverUrl);
		setSTitle(sTitle);
		setIRoomId(iRoomId);
		setIAttendeeCount(iAttendeeCount);
		setSGameName(sGameName);
	}
	
	public String className()
	{
		return "YYT.CloudGameLiveListInfo";
	}
	public String fullClassName()
	{
		return "com.dornezo.YYT.CloudGameLiveListInfo";
	}
	/**
	 * Fields are read in tag order with required set to false; the current field value passed in
	 * as the first argument selects the numeric read overload.
	 */
	public void readFrom(JceInputStream _is)
	{
		setLUid(_is.read(lUid, 0, false));
		setSNickName(_is.readString(1, false));
		setSAvatar(_is.readString(2, false));
		setSCoverUrl(_is.readString(3, false));
		setSTitle(_is.readString(4, false));
		setIRoomId(_is.read(iRoomId, 5, false));
		setIAttendeeCount(_is.read(iAttendeeCount, 6, false));
		setSGameName(_is.readString(7, false));
	}
	/**
	 * Numbers are always written, while a null string is left out of the output instead of being
	 * written under its tag.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(lUid, 0);
		if(null != sNickName)
		{
			_os.write(sNickName, 1);
		}
		if(null != sAvatar)
		{
			_os.write(sAvatar, 2);
		}
		if(null != sCoverUrl)
		{
			_os.write(sCoverUrl, 3);
		}
		if(null != sTitle)
		{
			_os.write(sTitle, 4);
		}
		_os.write(iRoomId, 5);
		_os.write(iAttendeeCount, 6);
		if(null != sGameName)
		{
			_os.write(sGameName, 7);
		}
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lUid, "lUid");
		_ds.display(sNickName, "sNickName");
		_ds.display(sAvatar, "sAvatar");
		_ds.display(sCoverUrl, "sCoverUrl");
		_ds.display(sTitle, "sTitle");
		_ds.display(iRoomId, "iRoomId");
		_ds.display(iAttendeeCount, "iAttendeeCount");
		_ds.display(sGameName, "sGameName");
	}
	/**
	 * Only an object of exactly this class can be equal, and then only when all eight fields match
	 * under JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(o == null || getClass() != o.getClass()) return false;
		CloudGameLiveListInfo t = (CloudGameLiveListInfo) o;
		return (
			 JceUtil.equals(lUid, t.lUid)
			 && JceUtil.equals(sNickName, t.sNickName)
			 && JceUtil.equals(sAvatar, t.sAvatar)
			 && JceUtil.equals(sCoverUrl, t.sCoverUrl)
			 && JceUtil.equals(sTitle, t.sTitle)
			 && JceUtil.equals(iRoomId, t.iRoomId)
			 && JceUtil.equals(iAttendeeCount, t.iAttendeeCount)
			 && JceUtil.equals(sGameName, t.sGameName)
		);
	}
	/**
	 * Hashes the same eight fields that equals compares, in the same order, so equal objects give
	 * equal hashes.
	 */
	public int hashCode()
	{
		int[] args = new int[] {JceUtil.hashCode(lUid), JceUtil.hashCode(sNickName), JceUtil.hashCode(sAvatar), JceUtil.hashCode(sCoverUrl), JceUtil.hashCode(sTitle), JceUtil.hashCode(iRoomId), JceUtil.hashCode(iAttendeeCount), JceUtil.hashCode(sGameName)};
		return Arrays.hashCode(args);
	}
	/**
	 * If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
	 * returned.
	 */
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
	public String getSAvatar()
	{
		return sAvatar;
	}
	public void setSAvatar(String sAvatar)
	{
		this.sAvatar = sAvatar;
	}
	public String getSCoverUrl()
	{
		return sCoverUrl;
	}
	public void setSCoverUrl(String sCoverUrl)
	{
		this.sCoverUrl = sCoverUrl;
	}
	public String getSTitle()
	{
		return sTitle;
	}
	public void setSTitle(String sTitle)
	{
		this.sTitle = sTitle;
	}
	public int getIRoomId()
	{
		return iRoomId;
	}
	public void setIRoomId(int iRoomId)
	{
		this.iRoomId = iRoomId;
	}
	public int getIAttendeeCount()
	{
		return iAttendeeCount;
	}
	public void setIAttendeeCount(int iAttendeeCount)
	{
		this.iAttendeeCount = iAttendeeCount;
	}
	public String getSGameName()
	{
		return sGameName;
	}
	public void setSGameName(String sGameName)
	{
		this.sGameName = sGameName;
	}
	public int describeContents()
    {
        return 0;
    }
	/**
	 * Encodes with writeTo and stores the result as a single byte array, which is the only thing
	 * CREATOR reads back.
	 */
	public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream outputBuffer = new JceOutputStream();
		writeTo(outputBuffer);
		byte []byteArray = outputBuffer.toByteArray();
        parcel.writeByteArray(byteArray);
    }
	
    /**
     * Reverses writeToParcel: takes the byte array, wraps it in a JCE input stream and fills a
     * default instance through readFrom.
     */
    public static final Parcelable.Creator<CloudGameLiveListInfo> CREATOR = new Parcelable.Creator<CloudGameLiveListInfo>() 
	{
        public CloudGameLiveListInfo createFromParcel(Parcel source)
        {
			byte[] byteArray = source.createByteArray();
			JceInputStream jceInputStream = new JceInputStream();
			jceInputStream.warp(byteArray);
			CloudGameLiveListInfo jceStruct = new CloudGameLiveListInfo();
			jceStruct.readFrom(jceInputStream);
			return jceStruct;
        }
        public CloudGameLiveListInfo[] newArray(int size)
        {
            return new CloudGameLiveListInfo[size];
        }
    };
}
