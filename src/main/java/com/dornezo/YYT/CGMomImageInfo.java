/*
 * A single-string Jce struct with sImageUrl at tag 0. writeTo and readFrom use that tag. The
 * Parcelable methods store the Jce bytes as one byte array, which CREATOR decodes into a fresh
 * instance through readFrom.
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
 * 动态中的图片索引信息
 */
public class CGMomImageInfo extends JceStruct implements Cloneable, Parcelable
{
    public String sImageUrl = "";//图片索引字符串

    public CGMomImageInfo()
    {
        // Stores back the declared initial value, which the field initializer has already set.
        setSImageUrl(sImageUrl);
    }

    public CGMomImageInfo(String sImageUrl)
    {
        setSImageUrl(sImageUrl);
    }

    public String className()
    {
        return "YYT.CGMomImageInfo";
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.CGMomImageInfo";
    }

    public void setSImageUrl(String sImageUrl)
    {
        this.sImageUrl = sImageUrl;
    }

    public String getSImageUrl()
    {
        return this.sImageUrl;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null sImageUrl writes nothing, so the encoded struct then carries no fields.
        if (null != sImageUrl) {
            _os.write(sImageUrl, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Tag 0 is optional, so bytes without it still decode.
        this.setSImageUrl(_is.readString(0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sImageUrl, "sImageUrl");
    }

    @Override
    public boolean equals(Object o)
    {
        // The null and class checks run before the one field is compared through JceUtil.equals.
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        CGMomImageInfo _o = (CGMomImageInfo) o;
        return JceUtil.equals(sImageUrl, _o.sImageUrl);
    }

    @Override
    public int hashCode()
    {
        // With a one-slot array the result is 31 plus the string's JceUtil hash.
        int[] _h = new int[1];
        _h[0]= JceUtil.hashCode(sImageUrl);
        return Arrays.hashCode(_h);
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try {
            // A shallow copy from super.clone, or null if that call throws.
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
		JceOutputStream stream = new JceOutputStream();
		// The bytes from writeTo become the single array that CREATOR reads back.
		writeTo(stream);
		dest.writeByteArray(stream.toByteArray());
	}
	
	public static final Parcelable.Creator<CGMomImageInfo> CREATOR = new Parcelable.Creator<CGMomImageInfo>() {

		@Override
		public CGMomImageInfo createFromParcel(Parcel source) {
			byte[] temp = source.createByteArray();
			JceInputStream stream = new JceInputStream();
			stream.warp(temp);
			// readFrom overwrites sImageUrl with the result of readString for tag 0.
			CGMomImageInfo req = new CGMomImageInfo();
			req.readFrom(stream);
			return req;
		}

		@Override
		public CGMomImageInfo[] newArray(int size) {
			return new CGMomImageInfo[size];
		}
	};
}
