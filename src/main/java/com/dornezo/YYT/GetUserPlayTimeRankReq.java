/*
 * Request carrying one optional UserId under tag 0, encoded in the JCE tagged format. writeTo
 * emits tag 0 only when tId is set, and readFrom reads it back as optional, using a lazily created
 * static UserId as the type prototype. Parcel transport wraps the same encoding: writeToParcel
 * stores writeTo's bytes as one byte array, and CREATOR feeds that array back through readFrom on
 * a fresh instance.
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

public class GetUserPlayTimeRankReq extends JceStruct implements Cloneable, Parcelable
{
    public UserId tId = null;

    public GetUserPlayTimeRankReq()
    {
        setTId(null);
    }

    public String className() {
        return "YYT.GetUserPlayTimeRankReq";
    }

    /**
     * Returns null if the superclass clone throws CloneNotSupportedException, so callers must be
     * ready for a null result.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.tId, "tId");
    }

    /**
     * Two requests are equal when they have the same runtime class and JceUtil considers their tId
     * values equal; comparing getClass means a subclass instance never equals a base instance.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;
        GetUserPlayTimeRankReq that = (GetUserPlayTimeRankReq)o;
        return JceUtil.equals(this.tId, that.tId);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetUserPlayTimeRankReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    /**
     * Wraps the single field hash in a one-slot array so the result follows Arrays.hashCode,
     * matching equals, which also looks only at tId.
     */
    public int hashCode() {
        int[] res = new int[1];
        res[0] = JceUtil.hashCode(this.tId);
        return Arrays.hashCode(res);
    }

    /**
     * Tag 0 here must stay in step with writeTo; the false flag means a missing tag is not an
     * error.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId)_is.read(cache_tId, 0, false));
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.tId != null)
            _os.write(this.tId, 0);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] bResult = _os.toByteArray();
        parcel.writeByteArray(bResult);
    }
    /**
     * Type prototype shared by every instance and created on the first readFrom call.
     */
    static UserId cache_tId;

    public GetUserPlayTimeRankReq(UserId tId)
    {
        setTId(tId);
    }

    public static final Parcelable.Creator<GetUserPlayTimeRankReq> CREATOR = new Parcelable.Creator<GetUserPlayTimeRankReq>()
    {
        public GetUserPlayTimeRankReq createFromParcel(Parcel parcel) {
            byte[] bData = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bData);
            GetUserPlayTimeRankReq result = new GetUserPlayTimeRankReq();
            result.readFrom(_is);
            return result;
        }

        public GetUserPlayTimeRankReq[] newArray(int size) {
            return new GetUserPlayTimeRankReq[size];
        }
    };

	@Override
	public int describeContents() {
		return 0;
	}
}
