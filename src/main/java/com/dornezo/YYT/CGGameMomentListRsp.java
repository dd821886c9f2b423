/*
 * A page of moment entries plus a long progress value, encoded as Jce tags 0 and 1. writeTo leaves
 * out a null list and always writes lSeed. readFrom decodes the list using the static
 * cache_vMoments template, which is built once and shared by all instances. The Parcelable methods
 * move the Jce bytes as one byte array, which CREATOR decodes into a fresh instance.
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

/**
 * 动态列表回应
 */
public class CGGameMomentListRsp extends JceStruct implements Cloneable, Parcelable
{
    public ArrayList<CGMomentInfo> vMoments = null;//动态索引

    public long lSeed = 0L;//动态进度
                    //推荐模式，为哈希值算法的计算结果，可直接传入CGGameMomentListReq中的lSeed，如果为空，代表没有更多数据
                    //钟楼模式：为服务器最后一个动态的PTime，可直接传入CGGameMomentListReq中的lSeed，如果为空，代表没有更多数据

    public CGGameMomentListRsp()
    {
        // Stores back the initial values: a null list and lSeed 0.
        setVMoments(vMoments);
        setLSeed(lSeed);
    }

    public CGGameMomentListRsp(ArrayList<CGMomentInfo> vMoments, long lSeed)
    {
        setVMoments(vMoments);
        setLSeed(lSeed);
    }

    public String className()
    {
        return "YYT.CGGameMomentListRsp";
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.CGGameMomentListRsp";
    }

    public void setVMoments(ArrayList<CGMomentInfo> vMoments)
    {
        this.vMoments = vMoments;
    }

    public ArrayList<CGMomentInfo> getVMoments()
    {
        return this.vMoments;
    }

    public void setLSeed(long lSeed)
    {
        this.lSeed = lSeed;
    }

    public long getLSeed()
    {
        return this.lSeed;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null vMoments leaves tag 0 out of the stream, which readFrom accepts because the tag
        // is optional.
        if (null != vMoments) {
            _os.write(vMoments, 0);
        }
        _os.write(lSeed, 1);
    }

    static ArrayList<CGMomentInfo> cache_vMoments;

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The single default element gives the stream the element type for tag 0; the list is made
        // only on the first call.
        if (cache_vMoments == null) {
            cache_vMoments = new ArrayList<CGMomentInfo>();
            CGMomentInfo _cache__vMoments = new CGMomentInfo();
            cache_vMoments.add(_cache__vMoments);
        }
        this.setVMoments((ArrayList<CGMomentInfo>) _is.read(cache_vMoments, 0, false));
        // The current lSeed is passed as the fallback in case tag 1 is absent.
        this.setLSeed(_is.read(lSeed, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vMoments, "vMoments");
        _ds.display(lSeed, "lSeed");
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
        CGGameMomentListRsp _o = (CGGameMomentListRsp) o;
        // The list is compared through JceUtil.equals and the long seed must match as well; null
        // was already rejected above.
        return JceUtil.equals(vMoments, _o.vMoments) && 
            JceUtil.equals(lSeed, _o.lSeed);
    }

    @Override
    public int hashCode()
    {
        int[] _h = new int[2];
        _h[0]= JceUtil.hashCode(vMoments);
        _h[1]= JceUtil.hashCode(lSeed);
        // Two slots, list then seed, are folded by Arrays.hashCode to stay consistent with equals.
        return Arrays.hashCode(_h);
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try {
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
		// The writeTo output is stored as one length-prefixed byte array, which is the only thing
		// CREATOR reads back.
		dest.writeByteArray(stream.toByteArray());
	}
	
	public static final Parcelable.Creator<CGGameMomentListRsp> CREATOR = new Parcelable.Creator<CGGameMomentListRsp>() {

		@Override
		public CGGameMomentListRsp createFromParcel(Parcel source) {
			byte[] temp = source.createByteArray();
			JceInputStream stream = new JceInputStream();
			stream.warp(temp);
			// Because decoding starts from a default instance, a missing tag 1 leaves lSeed at 0.
			CGGameMomentListRsp req = new CGGameMomentListRsp();
			req.readFrom(stream);
			return req;
		}

		@Override
		public CGGameMomentListRsp[] newArray(int size) {
			return new CGGameMomentListRsp[size];
		}
	};
}
