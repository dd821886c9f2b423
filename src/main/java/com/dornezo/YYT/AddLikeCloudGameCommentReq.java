/*
 * Holds a like request as three JCE-tagged fields: a user identifier at tag 0, a game identifier
 * string at tag 1 and a numeric comment identifier at tag 2. writeTo and readFrom must keep the
 * same tag numbers, or encoded data stops decoding into the right fields. Android parceling goes
 * through the same path: writeToParcel encodes to a byte array and CREATOR decodes it with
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

public class AddLikeCloudGameCommentReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * One instance is shared by all objects of this class and is created on the first readFrom
     * call. It is only handed to the reader as the template for tag 0.
     */
    static UserId cache_tId;
    public long lCommentId;
    public String sGameId;
    public UserId tId;

    /**
     * Passes each field's own default to its setter, so a new instance has no user, an empty game
     * id and a comment id of 0.
     */
    public AddLikeCloudGameCommentReq() {
        this.tId = null;
        this.sGameId = "";
        this.lCommentId = 0;
        setTId(this.tId);
        setSGameId(this.sGameId);
        setLCommentId(this.lCommentId);
    }

    /**
     * Resets the defaults, then applies the arguments through the setters. Null arguments are kept
     * as given, and writeTo later skips them.
     */
    public AddLikeCloudGameCommentReq(UserId userId, String sGameId, long lCommentId) {
        this.tId = null;
        this.sGameId = "";
        this.lCommentId = 0;
        setTId(userId);
        setSGameId(sGameId);
        setLCommentId(lCommentId);
    }

    public String className() {
        return "YYT.AddLikeCloudGameCommentReq";
    }

    public Object clone() {
        try {
            return (AddLikeCloudGameCommentReq) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sGameId, "sGameId");
        jceDisplayer.display(this.lCommentId, "lCommentId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison means a subclass instance never equals this type, even with
        // identical fields.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AddLikeCloudGameCommentReq addLikeCloudGameCommentReq = (AddLikeCloudGameCommentReq) obj;
        return JceUtil.equals(this.tId, addLikeCloudGameCommentReq.tId) && JceUtil.equals(this.sGameId, addLikeCloudGameCommentReq.sGameId) && JceUtil.equals(this.lCommentId, addLikeCloudGameCommentReq.lCommentId);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.AddLikeCloudGameCommentReq";
    }

    public long getLCommentId() {
        return this.lCommentId;
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public UserId getTId() {
        return this.tId;
    }

    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances give equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGameId), JceUtil.hashCode(this.lCommentId)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSGameId(jceInputStream.readString(1, false));
        // The current value is passed as the fallback, so an absent tag 2 keeps what the object
        // already holds, which is 0 on a fresh instance.
        setLCommentId(jceInputStream.read(this.lCommentId, 2, false));
    }

    public void setLCommentId(long lCommentId) {
        this.lCommentId = lCommentId;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    /**
     * Null references are left out, but the primitive comment id is always written. For example,
     * tId null, sGameId "7" and lCommentId 0 encode only tags 1 and 2.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String gameId = this.sGameId;
        if (gameId != null) {
            jceOutputStream.write(gameId, 1);
        }
        jceOutputStream.write(this.lCommentId, 2);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted; the parcel carries a single byte array holding the whole JCE
     * encoding.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<AddLikeCloudGameCommentReq> CREATOR = new Creator<AddLikeCloudGameCommentReq>() {
        @Override
        public AddLikeCloudGameCommentReq createFromParcel(Parcel parcel) {
            // Takes the array that writeToParcel wrote and decodes it into a new instance through
            // readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            AddLikeCloudGameCommentReq addLikeCloudGameCommentReq = new AddLikeCloudGameCommentReq();
            addLikeCloudGameCommentReq.readFrom(jceInputStream);
            return addLikeCloudGameCommentReq;
        }

        public AddLikeCloudGameCommentReq[] newArray(int size) {
            return new AddLikeCloudGameCommentReq[size];
        }
    };
}
