/*
 * A three-field Jce response: a result code, a message and a count at tags 0, 1 and 2. writeTo and
 * readFrom keep that tag order, and equals and hashCode cover the same three fields. The
 * Parcelable methods carry the Jce-encoded bytes as a single byte array, which CREATOR decodes
 * into a fresh instance.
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
 * 赞动态回应
 */
public class CGFavorMomentRsp extends JceStruct implements Cloneable, Parcelable
{
    public int iCode = 0;//错误码

    public String sMsg = "";//错误信息

    public int iCount = 0;//离线评论等互动类通知的数量

    public CGFavorMomentRsp()
    {
        // Field initializers have already run, so these calls store back 0, the declared message
        // default and 0.
        setICode(iCode);
        setSMsg(sMsg);
        setICount(iCount);
    }

    public CGFavorMomentRsp(int iCode, String sMsg, int iCount)
    {
        setICode(iCode);
        setSMsg(sMsg);
        setICount(iCount);
    }

    public String className()
    {
        return "YYT.CGFavorMomentRsp";
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.CGFavorMomentRsp";
    }

    public void setICode(int iCode)
    {
        this.iCode = iCode;
    }

    public int getICode()
    {
        return this.iCode;
    }

    public void setSMsg(String sMsg)
    {
        this.sMsg = sMsg;
    }

    public String getSMsg()
    {
        return this.sMsg;
    }

    public void setICount(int iCount)
    {
        this.iCount = iCount;
    }

    public int getICount()
    {
        return this.iCount;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(iCode, 0);
        // A null sMsg is left out, so tag 1 is absent from the bytes; iCode and iCount are always
        // written.
        if (null != sMsg) {
            _os.write(sMsg, 1);
        }
        _os.write(iCount, 2);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Each numeric read passes the current value as the fallback for a missing tag, and the
        // message is read as an optional string.
        this.setICode(_is.read(iCode, 0, false));
        this.setSMsg(_is.readString(1, false));
        this.setICount(_is.read(iCount, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCode, "iCode");
        _ds.display(sMsg, "sMsg");
        _ds.display(iCount, "iCount");
    }

    @Override
    public boolean equals(Object o)
    {
        // The null check comes first, so equals(null) returns false before the identity and class
        // tests run.
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        CGFavorMomentRsp _o = (CGFavorMomentRsp) o;
        // Stops at the first differing field. Example: equal iCode and sMsg but iCount 2 against 5
        // makes the result false.
        return JceUtil.equals(iCode, _o.iCode) && 
            JceUtil.equals(sMsg, _o.sMsg) && 
            JceUtil.equals(iCount, _o.iCount);
    }

    @Override
    public int hashCode()
    {
        int[] _h = new int[3];
        _h[0]= JceUtil.hashCode(iCode);
        _h[1]= JceUtil.hashCode(sMsg);
        _h[2]= JceUtil.hashCode(iCount);
        // Arrays.hashCode over the three per-field hashes keeps hashCode consistent with equals.
        return Arrays.hashCode(_h);
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try {
            // The result of super.clone is returned as is; if that call throws, null is returned
            // instead.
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
		writeTo(stream);
		dest.writeByteArray(stream.toByteArray());
	}
	
	public static final Parcelable.Creator<CGFavorMomentRsp> CREATOR = new Parcelable.Creator<CGFavorMomentRsp>() {

		@Override
		public CGFavorMomentRsp createFromParcel(Parcel source) {
			byte[] temp = source.createByteArray();
			JceInputStream stream = new JceInputStream();
			stream.warp(temp);
			// readFrom fills a default instance, so tags missing from the bytes leave the numeric
			// fields at 0.
			CGFavorMomentRsp req = new CGFavorMomentRsp();
			req.readFrom(stream);
			return req;
		}

		@Override
		public CGFavorMomentRsp[] newArray(int size) {
			return new CGFavorMomentRsp[size];
		}
	};
}
