/*
 * Request pairing an optional UserId at tag 0 with an int iSignalProtocol at tag 1, which defaults
 * to 1 and is written on every call. readFrom reads both tags as optional and reuses a static
 * UserId prototype. The Parcelable methods move writeTo's bytes through a Parcel and back through
 * readFrom.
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

public class GetUserRunningGameReq extends JceStruct implements Cloneable, Parcelable
{
    public UserId tId = null;
    public int iSignalProtocol = 1;

    public GetUserRunningGameReq()
    {
        setTId(null);
        // Field initializers run before this body, so this call leaves iSignalProtocol at 1 rather
        // than changing it.
        setISignalProtocol(this.iSignalProtocol);
    }

    public String className() {
        return "YYT.GetUserRunningGameReq";
    }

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
        _os.display(this.iSignalProtocol, "iSignalProtocol");
    }

    /**
     * Both tId and iSignalProtocol must match, so a request with protocol 1 never equals one with
     * protocol 2, even for the same user.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;
        GetUserRunningGameReq that = (GetUserRunningGameReq)o;
        return (JceUtil.equals(this.tId, that.tId)) && (JceUtil.equals(this.iSignalProtocol, that.iSignalProtocol));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetUserRunningGameReq";
    }

    public int getISignalProtocol() {
        return this.iSignalProtocol;
    }

    public UserId getTId() {
        return this.tId;
    }

    /**
     * Slot order mirrors the tag order, tId then iSignalProtocol, so the hash covers the same
     * fields that equals compares.
     */
    public int hashCode() {
        int[] res = new int[2];
        res[0] = JceUtil.hashCode(this.tId);
        res[1] = JceUtil.hashCode(this.iSignalProtocol);
        return Arrays.hashCode(res);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId)_is.read(cache_tId, 0, false));

        // The current value is passed as the fallback for an absent tag 1; on a fresh instance
        // that value is 1, so data without tag 1 decodes as protocol 1.
        setISignalProtocol(_is.read(this.iSignalProtocol, 1, false));
    }

    public void setISignalProtocol(int iSignalProtocol) {
        this.iSignalProtocol = iSignalProtocol;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * iSignalProtocol has no null state, so tag 1 is written every time, while tag 0 is dropped
     * when tId is null.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null)
            _os.write(this.tId, 0);
        _os.write(this.iSignalProtocol, 1);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] bResult = _os.toByteArray();
        parcel.writeByteArray(bResult);
    }
    static UserId cache_tId;

    public GetUserRunningGameReq(UserId tId, int iSignalProtocol)
    {
        setTId(tId);
        setISignalProtocol(iSignalProtocol);
    }

    public static final Parcelable.Creator<GetUserRunningGameReq> CREATOR = new Parcelable.Creator<GetUserRunningGameReq>()
    {
        public GetUserRunningGameReq createFromParcel(Parcel parcel) {
            byte[] bData = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bData);
            GetUserRunningGameReq result = new GetUserRunningGameReq();
            result.readFrom(_is);
            return result;
        }

        public GetUserRunningGameReq[] newArray(int size) {
            return new GetUserRunningGameReq[size];
        }
    };

	@Override
	public int describeContents() {
		return 0;
	}
}
