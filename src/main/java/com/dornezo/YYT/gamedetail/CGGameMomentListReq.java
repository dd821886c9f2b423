/*
 * Holds a request made of a user ID, a game index string and a seed, and serializes it with Jce
 * tags 0, 1 and 2. Android Parcel transport reuses the same encoding. writeToParcel stores the Jce
 * bytes as one byte array, and CREATOR decodes them back with readFrom.
 */
package com.dornezo.YYT.gamedetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import com.dornezo.YYT.UserId;

import java.util.Arrays;

/**
 * 动态列表请求
 */
public class CGGameMomentListReq extends JceStruct implements Cloneable, Parcelable
{
    public UserId tId = null;//申请用户ID

    public String sGameId = "";//游戏索引字符串

    public long lSeed = 0L;//上次服务器回应的lSeed, 如果为0:以钟楼模式获取列表, 如果非0: 推荐模式获取列表

    /**
     * The setters get the field initializers, so a default instance has a null tId, an empty
     * sGameId and lSeed 0.
     */
    public CGGameMomentListReq()
    {
        setTId(tId);
        setSGameId(sGameId);
        setLSeed(lSeed);
    }

    public CGGameMomentListReq(UserId tId, String sGameId, long lSeed)
    {
        setTId(tId);
        setSGameId(sGameId);
        setLSeed(lSeed);
    }

    public String className()
    {
        return "YYT.CGGameMomentListReq";
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.CGGameMomentListReq";
    }

    public void setTId(UserId tId)
    {
        this.tId = tId;
    }

    public UserId getTId()
    {
        return this.tId;
    }

    public void setSGameId(String sGameId)
    {
        this.sGameId = sGameId;
    }

    public String getSGameId()
    {
        return this.sGameId;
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
        // A null tId or sGameId is skipped, so its tag is absent from the output, while lSeed is
        // always written at tag 2.
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sGameId) {
            _os.write(sGameId, 1);
        }
        _os.write(lSeed, 2);
    }

    /**
     * This is a static prototype shared by every instance, passed to read so the stream knows
     * which struct type to decode for tag 0.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is)
    {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // All three tags are read as not required; for lSeed the current value is passed as the
        // default.
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        this.setSGameId(_is.readString(1, false));
        this.setLSeed(_is.read(lSeed, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sGameId, "sGameId");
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
        CGGameMomentListReq _o = (CGGameMomentListReq) o;
        // These are the same three fields that hashCode combines, so equal requests give equal
        // hashes.
        return JceUtil.equals(tId, _o.tId) && 
            JceUtil.equals(sGameId, _o.sGameId) && 
            JceUtil.equals(lSeed, _o.lSeed);
    }

    @Override
    public int hashCode()
    {
        int[] _h = new int[3];
        _h[0]= JceUtil.hashCode(tId);
        _h[1]= JceUtil.hashCode(sGameId);
        _h[2]= JceUtil.hashCode(lSeed);
        return Arrays.hashCode(_h);
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try {
            // Object.clone copies fields shallowly, so the clone shares the same UserId instance.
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
		// The whole Jce encoding goes in as a single byte array, which createFromParcel reads back
		// with createByteArray.
		JceOutputStream stream = new JceOutputStream();
		writeTo(stream);
		dest.writeByteArray(stream.toByteArray());
	}
	
	public static final Parcelable.Creator<CGGameMomentListReq> CREATOR = new Parcelable.Creator<CGGameMomentListReq>() {

		@Override
		public CGGameMomentListReq createFromParcel(Parcel source) {
			byte[] temp = source.createByteArray();
			JceInputStream stream = new JceInputStream();
			stream.warp(temp);
			// A default instance is built first, then readFrom overwrites its fields from the
			// decoded bytes.
			CGGameMomentListReq req = new CGGameMomentListReq();
			req.readFrom(stream);
			return req;
		}

		@Override
		public CGGameMomentListReq[] newArray(int size) {
			return new CGGameMomentListReq[size];
		}
	};
}
