/*
 * Holds an ad slot record (id, showType, a list of AdInfo entries and seq) and converts it between
 * JCE tagged binary form and Android parcels. writeTo and readFrom use tags 0 to 3 in field order,
 * and the parcel methods wrap those bytes in a byte array. The static cache_ads list is shared by
 * all instances and created on the first read.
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

public class SlotAd extends JceStruct implements Cloneable, Parcelable
{
    public int id = 0;
    public int showType = 0;
    /**
     * Null by default, so writeTo omits tag 2 until a list is set.
     */
    public java.util.ArrayList<AdInfo> ads = null;
    public int seq = 0;

    public static java.util.ArrayList<AdInfo> cache_ads;
    
    public SlotAd()
    {
        // id is set from the literal 0 and the others from their own initializers, so a new
        // instance holds zeros and a null list.
        setId(0);
        setShowType(showType);
        setAds(ads);
        setSeq(seq);
    }
    
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes the JCE bytes from writeTo as a single byte array; createFromParcel reads them back
	 * with createByteArray, wraps them and hands them to readFrom.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream jos = new JceOutputStream();
		writeTo(jos);
		byte[] bytes = jos.toByteArray();
		dest.writeByteArray(bytes);
	}
	
	public static final Parcelable.Creator<SlotAd> CREATOR = new Parcelable.Creator<SlotAd>()
	{
	    public SlotAd createFromParcel(Parcel in) {
			byte[] bytes = in.createByteArray();
			JceInputStream jis = new JceInputStream();
	        jis.warp(bytes);
	        SlotAd jceObj = new SlotAd();
	        jceObj.readFrom(jis);
	        return jceObj;
	    }
	    public SlotAd[] newArray(int size) {
	        return new SlotAd[size];
	    }
	};

	public void setAds(ArrayList<AdInfo> ads) {
		this.ads = ads;
	}

	
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Returns null when super.clone throws CloneNotSupportedException.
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

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.showType, "showType");
        _ds.display(this.ads, "ads");
        _ds.display(this.seq, "seq");
    }

	public void setShowType(int showType) {
		this.showType = showType;
	}

	/**
	 * Equal only for the exact SlotAd class with all four fields matching via JceUtil.equals.
	 */
	public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o)
            return false;
        if (SlotAd.class != o.getClass())
            return false;
        SlotAd t = (SlotAd) o;
        return (JceUtil.equals(this.id, t.id)) && (JceUtil.equals(this.showType, t.showType)) && (JceUtil.equals(this.ads, t.ads)) && (JceUtil.equals(this.seq, t.seq));
    }

	/**
	 * Hashes the same four fields that equals compares, combined with Arrays.hashCode, so equal
	 * instances hash alike.
	 */
	public int hashCode()
    {
        int[] vr = new int[4];
        vr[0] = JceUtil.hashCode(this.id);
        vr[1] = JceUtil.hashCode(this.showType);
        vr[2] = JceUtil.hashCode(this.ads);
        vr[3] = JceUtil.hashCode(this.seq);
        return Arrays.hashCode(vr);
    }

    public void readFrom(JceInputStream _is)
    {
        setId(_is.read(this.id, 0, false));
        setShowType(_is.read(this.showType, 1, false));
		// A one-element list holding a default AdInfo gives the stream the element type for tag 2;
		// it is made once and reused by every later read.
		if (null == cache_ads){
			cache_ads = new ArrayList<AdInfo>();
			AdInfo tmp = new AdInfo();
			cache_ads.add(tmp);
		}
		// The unchecked cast relies on the stream returning a list shaped like cache_ads.
		setAds((ArrayList<AdInfo>) _is.read(cache_ads, 2, false));
        setSeq(_is.read(this.seq, 3, false));
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.id, 0);
        _os.write(this.showType, 1);
        // id, showType and seq are always written; ads is written only when non-null.
        if ( null != this.ads) {
        	_os.write(this.ads, 2);
        }
        _os.write(this.seq, 3);
    }

}
