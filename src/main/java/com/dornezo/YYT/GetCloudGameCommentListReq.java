/*
 * Carries a request made of a user identity, a game id string and a page number. It encodes them
 * as JCE tags 0, 1 and 2 and passes them through Android parcels as a single byte array. readFrom
 * decodes the identity using the shared static prototype cache_tId, the string with readString,
 * and the page with the current value as its fallback. writeTo leaves out object fields that are
 * null but always writes the page. equals and hashCode use all three fields.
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

public class GetCloudGameCommentListReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    /**
     * The id starts as an empty string rather than null, so a default instance still writes tag 1;
     * only an explicit null through the setter keeps it out.
     */
    public String sGameId = "";
    public int iPage = 0;

    public GetCloudGameCommentListReq() {
        setTId(tId);
        setSGameId(sGameId);
        setIPage(iPage);
    }

    public GetCloudGameCommentListReq(UserId userId, String gameId, int page) {
        setTId(userId);
        setSGameId(gameId);
        setIPage(page);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes the whole struct first so that the parcel stores just the JCE byte array, which
        // createFromParcel reads back.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetCloudGameCommentListReq> CREATOR = new Creator<GetCloudGameCommentListReq>() {
        @Override
        public GetCloudGameCommentListReq createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            GetCloudGameCommentListReq result = new GetCloudGameCommentListReq();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public GetCloudGameCommentListReq[] newArray(int size) {
            return new GetCloudGameCommentListReq[size];
        }
    };

    public String className() {
        return "YYT.GetCloudGameCommentListReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameCommentListReq";
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The prototype is created on the first decode and then shared by all instances; it only
        // gives the stream the type to build for tag 0.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        // Tag 1 is optional here, and whatever readString returns replaces the id the instance
        // held.
        setSGameId((String) jceInputStream.readString(1, false));
        // Passing iPage in makes its present value the fallback when tag 2 is missing; on an
        // instance from the default constructor that is 0.
        setIPage(jceInputStream.read(iPage, 2, false));
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The null checks keep a missing identity or id out of the bytes, while the page is always
        // written.
        if (tId != null) {
            jceOutputStream.write(tId, 0);
        }
        if (sGameId != null) {
            jceOutputStream.write(sGameId, 1);
        }
        jceOutputStream.write(iPage, 2);
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(tId, "tId");
        displayer.display(sGameId, "sGameId");
        displayer.display(iPage, "iPage");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetCloudGameCommentListReq comparator = (GetCloudGameCommentListReq) obj;
        // The same three fields feed hashCode, which keeps equal instances hashing alike.
        return JceUtil.equals(tId, comparator.tId) && JceUtil.equals(sGameId, comparator.sGameId) && JceUtil.equals(iPage, comparator.iPage);
    }

    @Override
    public Object clone() {
        try {
            // The shallow copy shares the UserId with the original; the String is shared too, but
            // it cannot be changed.
            return (GetCloudGameCommentListReq) super.clone();
        } catch (CloneNotSupportedException ignore) {
        }
        return null;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds as 31 * acc + h from 1, which gives 29791 + 961*h0 + 31*h1 + h2.
        int[] hashcodes = new int[3];
        hashcodes[0] = JceUtil.hashCode(tId);
        hashcodes[1] = JceUtil.hashCode(sGameId);
        hashcodes[2] = JceUtil.hashCode(iPage);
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

    public int getIPage() {
        return iPage;
    }

    public void setIPage(int iPage) {
        this.iPage = iPage;
    }

    static UserId cache_tId;
}
