/*
 * Holds one response record of update fields (flags, version text, URLs, checksums and two
 * download link lists) and moves it between JCE tagged binary form and Android parcels. writeTo
 * emits each field under a fixed numeric tag and readFrom reads the same tags back, so the two tag
 * tables must stay in step. Parcel support wraps those same bytes in a byte array. equals,
 * hashCode and display each cover all fifteen fields. The two static cache lists are shared by
 * every instance and are built on the first readFrom.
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

public class GetMobileUpdateInfoRsp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Each field's number in readFrom and writeTo is its tag: iIsUpdate is tag 0, and the tags
     * rise by one in declaration order up to iLCID at 14.
     */
    public int iIsUpdate = 0;
    public int iIsUpdateType = 0;
    public String sInfo = "";
    public String sNewVersion = "";
    public String sAppUrl = "";
    public int iTipType = 0;
    public String sMd5 = "";
    public int iRuleId = 0;
    public int iVersionCode = 0;
    public String sFileMd5 = "";
    public int iIsSilenceDown = 0;
    /**
     * Starts null, so a fresh instance writes no tag 11 until a list is set; the same holds for
     * the list below and tag 12.
     */
    public java.util.ArrayList<String> vYunDownLoadLink = null;
    public java.util.ArrayList<String> vIncrementDownLoadLink = null;
    public String sIncrementFileMd5 = "";
    public int iLCID = 0;

    /**
     * Prototype list passed to the stream in readFrom; it is static, so it is created once and
     * reused by every later read of any instance.
     */
    public static java.util.ArrayList<String> cache_vYunDownLoadLink;

    public static java.util.ArrayList<String> cache_vIncrementDownLoadLink;


	public GetMobileUpdateInfoRsp()
	{
		// Each setter stores the value it is given, and here that value is the field's own
		// initializer, so a new instance keeps zeros, empty strings and null lists.
		setIsUpdate(this.iIsUpdate);
		setIsUpdateType(this.iIsUpdateType);
		setInfo(this.sInfo);
		setNewVersion(this.sNewVersion);
		setAppUrl(this.sAppUrl);
		setTipType(this.iTipType);
		setMd5(this.sMd5);
		setRuleId(this.iRuleId);
		setVersionCode(this.iVersionCode);
		setFileMd5(this.sFileMd5);
		setIsSilenceDown(this.iIsSilenceDown);
		setYunDownLoadLink(this.vYunDownLoadLink);
		setIncrementDownLoadLink(this.vIncrementDownLoadLink);
		setIncrementFileMd5(this.sIncrementFileMd5);
		setLCID(this.iLCID);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
   
	/**
	 * Serializes through writeTo into a JCE byte array and stores it as one byte-array entry;
	 * flags is not used. createFromParcel below must read it back with createByteArray.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream jos = new JceOutputStream();
		writeTo(jos);
		byte[] bytes = jos.toByteArray();
		dest.writeByteArray(bytes);
	}
	
	public static final Parcelable.Creator<GetMobileUpdateInfoRsp> CREATOR = new Parcelable.Creator<GetMobileUpdateInfoRsp>()
	{
	    // Reverses writeToParcel: the byte array is wrapped into a JCE input stream, and readFrom
	    // fills a freshly constructed instance.
	    public GetMobileUpdateInfoRsp createFromParcel(Parcel in) {
			byte[] bytes = in.createByteArray();
			JceInputStream jis = new JceInputStream();
	        jis.warp(bytes);
	        GetMobileUpdateInfoRsp jceObj = new GetMobileUpdateInfoRsp();
	        jceObj.readFrom(jis);
	        return jceObj;
	    }
	    public GetMobileUpdateInfoRsp[] newArray(int size) {
	        return new GetMobileUpdateInfoRsp[size];
	    }
	};
	
	public int getIsSilenceDown() {
		return iIsSilenceDown;
	}   
	
	public int getIsUpdate() {
		return iIsUpdate;
	}   
	
	/**
	 * Returns null instead of throwing if super.clone reports CloneNotSupportedException.
	 */
	public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }
	
	public int getRuleId() {
		return iRuleId;
	}   
	
	/**
	 * Appends each field with its name to _os at indent _level, in tag order, for debug output.
	 */
	public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iIsUpdate, "iIsUpdate");
        _ds.display(this.iIsUpdateType, "iIsUpdateType");
        _ds.display(this.sInfo, "sInfo");
        _ds.display(this.sNewVersion, "sNewVersion");
        _ds.display(this.sAppUrl, "sAppUrl");
        _ds.display(this.iTipType, "iTipType");
        _ds.display(this.sMd5, "sMd5");
        _ds.display(this.iRuleId, "iRuleId");
        _ds.display(this.iVersionCode, "iVersionCode");
        _ds.display(this.sFileMd5, "sFileMd5");
        _ds.display(this.iIsSilenceDown, "iIsSilenceDown");
        _ds.display(this.vYunDownLoadLink, "vYunDownLoadLink");
        _ds.display(this.vIncrementDownLoadLink, "vIncrementDownLoadLink");
        _ds.display(this.sIncrementFileMd5, "sIncrementFileMd5");
        _ds.display(this.iLCID, "iLCID");
    }
    
	public int getTipType() {
		return iTipType;
	}   
	
	/**
	 * Compares all fifteen fields one by one; the exact class check means an instance of a
	 * subclass is never equal to this class, even with the same values.
	 */
	public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o)
            return false;
        if (GetMobileUpdateInfoRsp.class != o.getClass())
            return false;
        GetMobileUpdateInfoRsp t = (GetMobileUpdateInfoRsp) o;
        return (JceUtil.equals(this.iIsUpdate, t.iIsUpdate))
        		&& (JceUtil.equals(this.iIsUpdateType, t.iIsUpdateType))
        		&& (JceUtil.equals(this.sInfo, t.sInfo))
        		&& (JceUtil.equals(this.sNewVersion, t.sNewVersion))
        		&& (JceUtil.equals(this.sAppUrl, t.sAppUrl))
        		&& (JceUtil.equals(this.iTipType, t.iTipType))
        		&& (JceUtil.equals(this.sMd5, t.sMd5))
        		&& (JceUtil.equals(this.iRuleId, t.iRuleId))
        		&& (JceUtil.equals(this.iVersionCode, t.iVersionCode))
        		&& (JceUtil.equals(this.sFileMd5, t.sFileMd5))
        		&& (JceUtil.equals(this.iIsSilenceDown, t.iIsSilenceDown))
        		&& (JceUtil.equals(this.vYunDownLoadLink, t.vYunDownLoadLink))
        		&& (JceUtil.equals(this.vIncrementDownLoadLink, t.vIncrementDownLoadLink))
        		&& (JceUtil.equals(this.sIncrementFileMd5, t.sIncrementFileMd5))
        		&& (JceUtil.equals(this.iLCID, t.iLCID));
    }
	
	public int getVersionCode() {
		return iVersionCode;
	}   
	
	public String getAppUrl() {
		return sAppUrl;
	}   
	
	public String getInfo() {
		return sInfo;
	}   
	
	/**
	 * Combines per-field hashes of the same fifteen fields that equals compares, in tag order, via
	 * Arrays.hashCode, so equal instances hash alike; a field added to or dropped from one method
	 * needs the same change in the other.
	 */
	public int hashCode()
    {
        int[] vr = new int[15];
        vr[0] = JceUtil.hashCode(this.iIsUpdate);
        vr[1] = JceUtil.hashCode(this.iIsUpdateType);
        vr[2] = JceUtil.hashCode(this.sInfo);
        vr[3] = JceUtil.hashCode(this.sNewVersion);
        vr[4] = JceUtil.hashCode(this.sAppUrl);
        vr[5] = JceUtil.hashCode(this.iTipType);
        vr[6] = JceUtil.hashCode(this.sMd5);
        vr[7] = JceUtil.hashCode(this.iRuleId);
        vr[8] = JceUtil.hashCode(this.iVersionCode);
        vr[9] = JceUtil.hashCode(this.sFileMd5);
        vr[10] = JceUtil.hashCode(this.iIsSilenceDown);
        vr[11] = JceUtil.hashCode(this.vYunDownLoadLink);
        vr[12] = JceUtil.hashCode(this.vIncrementDownLoadLink);
        vr[13] = JceUtil.hashCode(this.sIncrementFileMd5);
        vr[14] = JceUtil.hashCode(this.iLCID);
        return Arrays.hashCode(vr);
    }    
    
    public String getMd5() {
		return sMd5;
	}
    
    public String getNewVersion() {
		return sNewVersion;
	}
    
    public void setIsSilenceDown(int iIsSilenceDown) {
		this.iIsSilenceDown = iIsSilenceDown;
	}   
    
    public void setIsUpdate(int iIsUpdate) {
		this.iIsUpdate = iIsUpdate;
	}      
	
    public void setIsUpdateType(int iIsUpdateType) {
		this.iIsUpdateType = iIsUpdateType;
	}      
	
    public void setLCID(int iLCID) {
		this.iLCID = iLCID;
	}      
	
    
	public void setRuleId(int iRuleId) {
		this.iRuleId = iRuleId;
	}      
	
    public void setTipType(int iTipType) {
		this.iTipType = iTipType;
	}   
    
    public void setVersionCode(int iVersionCode) {
		this.iVersionCode = iVersionCode;
	}   
    
    public void setAppUrl(String sAppUrl)
    {
        this.sAppUrl = sAppUrl;
    }

    /**
     * Reads tags 0 to 14 in order, each marked optional by the false argument; int reads are
     * handed the current field value. The tag numbers must match writeTo or values land in the
     * wrong fields.
     */
    public void readFrom(JceInputStream _is)
    {
        setIsUpdate(_is.read(this.iIsUpdate, 0, false));
        setIsUpdateType(_is.read(this.iIsUpdateType, 1, false));
        setInfo( _is.readString(2, false));
        setNewVersion(_is.readString(3, false));
        setAppUrl(_is.readString( 4, false));
        setTipType(_is.read(this.iTipType, 5, false));
        setMd5(_is.readString( 6, false));
        setRuleId(_is.read(this.iRuleId, 7, false));
        setVersionCode(_is.read(this.iVersionCode, 8, false));
        setFileMd5(_is.readString(9, false));
        setIsSilenceDown(_is.read(this.iIsSilenceDown, 10, false));
		// The stream is given an example list whose single empty-string element shows the element
		// type; it is built only on the first read and then shared.
		if (null == cache_vYunDownLoadLink){
			cache_vYunDownLoadLink = new ArrayList<String>();
			cache_vYunDownLoadLink.add("");
		}
		// The result is cast unchecked to ArrayList<String>, relying on the stream returning a
		// list shaped like the cache.
		setYunDownLoadLink((ArrayList<String>) _is.read(cache_vYunDownLoadLink, 11, false));
		if (null == cache_vIncrementDownLoadLink){
			cache_vIncrementDownLoadLink = new ArrayList<String>();
			cache_vIncrementDownLoadLink.add("");
		}
		setIncrementDownLoadLink((ArrayList<String>) _is.read(cache_vIncrementDownLoadLink, 12, false));		
        setIncrementFileMd5(_is.readString(13, false));
        setLCID(_is.read(this.iLCID, 14, false));
    }

	public void setFileMd5(String sFileMd5) { 
		this.sFileMd5 = sFileMd5;
	}
	
	public void setIncrementFileMd5(String sIncrementFileMd5) {
		this.sIncrementFileMd5 = sIncrementFileMd5;
	}
	
	public void setInfo(String sInfo) {
		this.sInfo = sInfo;
	}
	
	public void setMd5(String sMd5) {
		this.sMd5 = sMd5;
	}
	
	public void setNewVersion(String sNewVersion) {
		this.sNewVersion = sNewVersion;
	}
	
	/**
	 * Ints are written unconditionally, while null strings and lists are skipped, so their tags do
	 * not appear in the output; for example, with vYunDownLoadLink null and the other list set,
	 * the bytes go from tag 10 straight to tag 12.
	 */
	public void writeTo(JceOutputStream _os)
    {
        _os.write(this.iIsUpdate, 0);
        _os.write(this.iIsUpdateType, 1);
        if ( null != this.sInfo) {
            _os.write(this.sInfo, 2);
        }
        if ( null != this.sNewVersion) {
        	 _os.write(this.sNewVersion, 3);
        }
        if ( null != this.sAppUrl) {
        	_os.write(this.sAppUrl, 4);
        }
        _os.write(this.iTipType, 5);
        if ( null != this.sMd5) {
        	_os.write(this.sMd5, 6);
        }
        _os.write(this.iRuleId, 7);
        _os.write(this.iVersionCode, 8);
        if ( null != this.sFileMd5) {
        	_os.write(this.sFileMd5, 9);
        }
        _os.write(this.iIsSilenceDown, 10);
        if ( null != this.vYunDownLoadLink) {
        	 _os.write(this.vYunDownLoadLink, 11);
        }
        if ( null != this.vIncrementDownLoadLink) {
        	 _os.write(this.vIncrementDownLoadLink, 12);
        }
        if ( null != this.sIncrementFileMd5){
        	_os.write(this.sIncrementFileMd5, 13);
        }
        _os.write(this.iLCID, 14);
    }    
	
	public void setIncrementDownLoadLink(java.util.ArrayList<String> vIncrementDownLoadLink) {
		this.vIncrementDownLoadLink = vIncrementDownLoadLink;
	}
	
	public void setYunDownLoadLink(java.util.ArrayList<String> vYunDownLoadLink) {
		this.vYunDownLoadLink = vYunDownLoadLink;
	}      
	                               
}
