/*
 * Response holding an optional list of CloudGamePlayTimeRank entries under tag 0, encoded in the
 * JCE tagged format. writeTo skips the tag when the list is null, and readFrom decodes it using a
 * static one-element list whose element fixes the type the reader builds. writeToParcel and
 * CREATOR carry the same bytes through an Android Parcel, so a round trip keeps exactly what
 * writeTo emits.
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

public class GetUserPlayTimeRankRsp extends JceStruct implements Cloneable, Parcelable
{
    public ArrayList<CloudGamePlayTimeRank> vGameRank = null;

    public GetUserPlayTimeRankRsp()
    {
        setVGameRank(null);
    }

    public String className() {
        return "YYT.GetUserPlayTimeRankRsp";
    }

    /**
     * Returns null if the superclass clone throws CloneNotSupportedException, so callers must
     * handle a null result.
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
        _os.display(this.vGameRank, "vGameRank");
    }

    /**
     * Equality depends only on vGameRank, compared through JceUtil.equals after requiring the
     * exact same runtime class.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;
        GetUserPlayTimeRankRsp that = (GetUserPlayTimeRankRsp)o;
        return JceUtil.equals(this.vGameRank, that.vGameRank);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetUserPlayTimeRankRsp";
    }

    public ArrayList<CloudGamePlayTimeRank> getVGameRank() {
        return this.vGameRank;
    }

    public int hashCode() {
        int[] res = new int[1];
        res[0] = JceUtil.hashCode(this.vGameRank);
        return Arrays.hashCode(res);
    }

    /**
     * Decodes tag 0 without requiring it; because the prototype list is static, it is built only
     * on the first call from any instance.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_vGameRank == null) {
            cache_vGameRank = new ArrayList();
            // one prototype element tells the reader the element type
            CloudGamePlayTimeRank _tmp_cache_vGameRank_pre = new CloudGamePlayTimeRank();

            cache_vGameRank.add(_tmp_cache_vGameRank_pre);
        }
        setVGameRank((ArrayList)_is.read(cache_vGameRank, 0, false));
    }

    public void setVGameRank(ArrayList<CloudGamePlayTimeRank> vGameRank) {
        this.vGameRank = vGameRank;
    }

    /**
     * A null list writes nothing, so the receiving readFrom sees tag 0 as absent; an empty list is
     * still written.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.vGameRank != null)
            _os.write(this.vGameRank, 0);
    }

    /**
     * Encodes through writeTo and stores the whole result as one byte array, which
     * createFromParcel reads back with createByteArray, so the two must stay paired.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] bResult = _os.toByteArray();
        parcel.writeByteArray(bResult);
    }
    /**
     * Shared across instances; this field only ever holds the one prototype element and is never
     * assigned the decoded list.
     */
    static ArrayList<CloudGamePlayTimeRank> cache_vGameRank;

    public GetUserPlayTimeRankRsp(ArrayList<CloudGamePlayTimeRank> vGameRank)
    {
        setVGameRank(vGameRank);
    }

    public static final Parcelable.Creator<GetUserPlayTimeRankRsp> CREATOR = new Parcelable.Creator<GetUserPlayTimeRankRsp>()
    {
        public GetUserPlayTimeRankRsp createFromParcel(Parcel parcel) {
            byte[] bData = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bData);
            GetUserPlayTimeRankRsp result = new GetUserPlayTimeRankRsp();
            result.readFrom(_is);
            return result;
        }

        public GetUserPlayTimeRankRsp[] newArray(int size) {
            return new GetUserPlayTimeRankRsp[size];
        }
    };

	@Override
	public int describeContents() {
		return 0;
	}
}
