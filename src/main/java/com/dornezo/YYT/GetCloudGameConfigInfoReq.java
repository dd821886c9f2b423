/*
 * Carries a request made of a user identity and a game id string. It encodes them as JCE tags 0
 * and 1 and sends them through Android parcels as one JCE byte array. readFrom decodes the
 * identity with the shared static prototype cache_tId and the id with readString, both as optional
 * tags. writeTo leaves out either field when it is null, so the encoding can be empty. equals and
 * hashCode compare and hash just these two fields.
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

public class GetCloudGameConfigInfoReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    /**
     * The empty-string default means a default-built instance still writes tag 1; only a null set
     * through the setter removes it.
     */
    public String sGameId = "";

    public GetCloudGameConfigInfoReq() {
        setTId(tId);
        setSGameId(sGameId);
    }

    /**
     * The second argument is stored in sGameId and is therefore written under tag 1.
     */
    public GetCloudGameConfigInfoReq(UserId userId, String main_game_id) {
        setTId(userId);
        setSGameId(main_game_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel carries only this JCE encoding, so createFromParcel must decode it with
        // readFrom.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetCloudGameConfigInfoReq> CREATOR = new Creator<GetCloudGameConfigInfoReq>() {
        @Override
        public GetCloudGameConfigInfoReq createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            GetCloudGameConfigInfoReq result = new GetCloudGameConfigInfoReq();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public GetCloudGameConfigInfoReq[] newArray(int size) {
            return new GetCloudGameConfigInfoReq[size];
        }
    };

    public String className() {
        return "YYT.GetCloudGameConfigInfoReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameConfigInfoReq";
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The prototype is built on the first decode and shared by every instance; it only tells
        // the stream which struct type tag 0 holds.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        // Tag 1 is optional, and whatever readString returns replaces the current sGameId.
        setSGameId((String) jceInputStream.readString(1, false));
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Both fields are written only when non-null, so an instance with both set to null encodes
        // to no bytes at all.
        if (tId != null) {
            jceOutputStream.write(tId, 0);
        }
        if (sGameId != null) {
            jceOutputStream.write(sGameId, 1);
        }
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(tId, "tId");
        displayer.display(sGameId, "sGameId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetCloudGameConfigInfoReq comparator = (GetCloudGameConfigInfoReq) obj;
        return JceUtil.equals(tId, comparator.tId) && JceUtil.equals(sGameId, comparator.sGameId);
    }

    @Override
    public Object clone() {
        try {
            // The shallow copy shares the UserId with the original; the id string is shared as
            // well, but it cannot be changed.
            return (GetCloudGameConfigInfoReq) super.clone();
        } catch (CloneNotSupportedException ignore) {
        }
        return null;
    }

    @Override
    public int hashCode() {
        // For two entries, Arrays.hashCode gives 31 * (31 + h0) + h1, that is 961 + 31*h0 + h1;
        // for example, hashes 1 and 2 give 994.
        int[] hashcodes = new int[2];
        hashcodes[0] = JceUtil.hashCode(tId);
        hashcodes[1] = JceUtil.hashCode(sGameId);
        return Arrays.hashCode(hashcodes);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSGameId() {
        return sGameId;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    static UserId cache_tId;
}
