/*
 * Carries a share address and a description as two strings, encoded in the Jce tagged format under
 * tags 0 and 1, with readFrom decoding the same tags. Parcel transport wraps that Jce encoding in
 * a single byte array, and CREATOR decodes it into a new instance. equals and hashCode both use
 * both fields.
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

/**
 * 分享游戏信息
 */
public class CGMomShareGameInfo extends JceStruct implements Cloneable, Parcelable
{
    public String sShareUrl = "";//分享的地址

    public String sDesc = "";//分享的描述

    /**
     * Passing each field's own initial value leaves both strings empty.
     */
    public CGMomShareGameInfo()
    {
        setSShareUrl(sShareUrl);
        setSDesc(sDesc);
    }

    public CGMomShareGameInfo(String sShareUrl, String sDesc)
    {
        setSShareUrl(sShareUrl);
        setSDesc(sDesc);
    }

    public String className()
    {
        return "YYT.CGMomShareGameInfo";
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.CGMomShareGameInfo";
    }

    public void setSShareUrl(String sShareUrl)
    {
        this.sShareUrl = sShareUrl;
    }

    public String getSShareUrl()
    {
        return this.sShareUrl;
    }

    public void setSDesc(String sDesc)
    {
        this.sDesc = sDesc;
    }

    public String getSDesc()
    {
        return this.sDesc;
    }

    /**
     * A null field is skipped, so its tag is simply missing. The tag numbers must stay aligned
     * with readFrom.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != sShareUrl) {
            _os.write(sShareUrl, 0);
        }
        if (null != sDesc) {
            _os.write(sDesc, 1);
        }
    }

    /**
     * Both tags are read as optional, matching writeTo, which may omit either one when its field
     * is null.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        this.setSShareUrl(_is.readString(0, false));
        this.setSDesc(_is.readString(1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sShareUrl, "sShareUrl");
        _ds.display(sDesc, "sDesc");
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        CGMomShareGameInfo _o = (CGMomShareGameInfo) o;
        return JceUtil.equals(sShareUrl, _o.sShareUrl) && 
            JceUtil.equals(sDesc, _o.sDesc);
    }

    @Override
    public int hashCode()
    {
        // The two field hashes are combined in field order, using the same fields as equals so
        // equal objects give equal hashes.
        int[] _h = new int[2];
        _h[0]= JceUtil.hashCode(sShareUrl);
        _h[1]= JceUtil.hashCode(sDesc);
        return Arrays.hashCode(_h);
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try {
            // The copy shares the same String references. On CloneNotSupportedException the method
            // returns null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Jce encoding of this struct becomes one byte array in the Parcel, and CREATOR reads
		// it back with createByteArray.
		JceOutputStream stream = new JceOutputStream();
		writeTo(stream);
		dest.writeByteArray(stream.toByteArray());
	}
	
	public static final Parcelable.Creator<CGMomShareGameInfo> CREATOR = new Parcelable.Creator<CGMomShareGameInfo>() {

		@Override
		public CGMomShareGameInfo createFromParcel(Parcel source) {
			byte[] temp = source.createByteArray();
			JceInputStream stream = new JceInputStream();
			stream.warp(temp);
			// A new default instance is populated from the decoded bytes through readFrom.
			CGMomShareGameInfo req = new CGMomShareGameInfo();
			req.readFrom(stream);
			return req;
		}

		@Override
		public CGMomShareGameInfo[] newArray(int size) {
			return new CGMomShareGameInfo[size];
		}
	};
}
