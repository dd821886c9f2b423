/*
 * Describes a request whose only content is a UserId at JCE tag 0. writeTo and readFrom encode and
 * decode that tag, and writeToParcel and createFromParcel move the same JCE bytes through an
 * Android Parcel. A null id produces output with no tag at all, and reading such output leaves the
 * field as the stream returns it.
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

public class GetHotSearchCloudGameReq extends JceStruct implements Cloneable, Parcelable
{

    /**
     * With no id set, writeTo emits nothing, so the encoded form carries no fields.
     */
    public GetHotSearchCloudGameReq() {
        tId = null;
        setTId(null);
    }

    public GetHotSearchCloudGameReq(UserId usrid) {
        tId = null;
        setTId(usrid);
    }

    public String className() {
        return "YYT.GetHotSearchCloudGameReq";
    }

    /**
     * Object.clone copies the reference, so the clone and the original share one UserId; a failed
     * clone returns null from the empty catch.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception) {
             }

        return o;
    }

    public void display(StringBuilder stringbuilder, int level) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(tId, "tId");
    }

    public boolean equals(Object obj) {
        if (this == obj)
        return true;
        if (null == obj)
        return false;
        if (getClass() != obj.getClass())
        return false;
        GetHotSearchCloudGameReq gethotsearchcloudgamereq = (GetHotSearchCloudGameReq) obj;
        return JceUtil.equals(tId, gethotsearchcloudgamereq.tId);

    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetHotSearchCloudGameReq";
    }

    public UserId getTId() {
        return tId;
    }

    /**
     * The single hash is placed in an array, so the result is 31 + h; for example, a UserId hash
     * of 10 gives 41.
     */
    public int hashCode() {
        int ai[] = new int[1];
        ai[0] = JceUtil.hashCode(tId);
        return Arrays.hashCode(ai);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // The template UserId is static and created lazily. It serves only to tell the stream what
        // type to decode and is never handed out as a field value by this code.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The false argument keeps tag 0 optional, so decoding input that lacks it does not fail.
        setTId((UserId) jceinputstream.read(cache_tId, 0, false));
    }

    public void setTId(UserId usrid) {
        tId = usrid;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // Skipping a null id keeps the output consistent with the optional read in readFrom.
        if (tId != null) {
            jceoutputstream.write(tId, 0);
        }
    }
    public UserId tId;
    static UserId cache_tId;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Serialises through writeTo and then writes the bytes as one array; the reader must call
        // createByteArray to get them back.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetHotSearchCloudGameReq> CREATOR = new Creator<GetHotSearchCloudGameReq>()
    {
        @Override
        public GetHotSearchCloudGameReq createFromParcel(Parcel parcel) {
            // Decodes the parcel's JCE bytes into a newly built instance through readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetHotSearchCloudGameReq result = new GetHotSearchCloudGameReq();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public GetHotSearchCloudGameReq[] newArray(int size) {
            return new GetHotSearchCloudGameReq[size];
        }
    };
}
