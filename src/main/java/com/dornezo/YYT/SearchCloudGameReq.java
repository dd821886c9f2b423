/*
 * Holds a game search request, a user plus a keyword, and converts it to and from JCE bytes under
 * tags 0 and 1. writeTo and readFrom must agree on these two tags; writeToParcel places writeTo's
 * bytes in one Parcel byte array, and CREATOR decodes them through readFrom. A static UserId
 * template, built on the first decode and shared by every instance, tells the stream what to build
 * for tag 0.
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

public class SearchCloudGameReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<SearchCloudGameReq> CREATOR = new Parcelable.Creator<SearchCloudGameReq>() {
        // Reverses writeToParcel by decoding its single byte array with readFrom into a
        // default-constructed instance.
        public SearchCloudGameReq createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            SearchCloudGameReq jceStruct = new SearchCloudGameReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        public SearchCloudGameReq[] newArray(int size) {
            return new SearchCloudGameReq[size];
        }
    };
    public String sKeyword;
    /**
     * This type template for tag 0 is created lazily in readFrom and shared across all instances.
     */
    static UserId cache_tId;
    public UserId tId;

    /**
     * Starts with no user (null) and an empty keyword, so a default request encodes only tag 1
     * carrying an empty string.
     */
    public SearchCloudGameReq() {
        this.tId = null;
        this.sKeyword = "";
        setTId(this.tId);
        setSKeyword(this.sKeyword);
    }

    /**
     * Stores the user and the keyword as given; the user object is kept by reference.
     */
    public SearchCloudGameReq(UserId userId, String sKeyword) {
        setTId(userId);
        setSKeyword(sKeyword);
    }

    public String className() {
        return "YYT.SearchCloudGameReq";
    }

    /**
     * Returns null if super.clone() throws CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sKeyword, "sKeyword");
    }

    /**
     * Requires the exact same class, and both tId and sKeyword equal by JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SearchCloudGameReq searchCloudGameReq = (SearchCloudGameReq) obj;
        if (!JceUtil.equals(this.tId, searchCloudGameReq.tId) || !JceUtil.equals(this.sKeyword, searchCloudGameReq.sKeyword)) {
            return false;
        }
        return true;
    }

    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.SearchCloudGameReq";
    }

    public String getSKeyword() {
        return this.sKeyword;
    }

    public UserId getTId() {
        return this.tId;
    }

    /**
     * For two fields, Arrays.hashCode gives (31 + a) * 31 + b; for example, hashes 1 and 2 give 32
     * * 31 + 2 = 994.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sKeyword)});
    }

    /**
     * Reads tags 0 and 1 as optional (false) and replaces both fields with the stream's results.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSKeyword(jceInputStream.readString(1, false));
    }

    public void setSKeyword(String sKeyword) {
        this.sKeyword = sKeyword;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    /**
     * Each field is written only when non-null, so a request with neither set encodes to nothing.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sKeyword != null) {
            jceOutputStream.write(this.sKeyword, 1);
        }
    }

    /**
     * Encodes with writeTo and stores the bytes as one Parcel byte array; flags is not used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
