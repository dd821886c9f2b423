/*
 * Models a request naming a user, a session id and the latest message id, encoded in JCE with the
 * UserId at tag 0 and the two longs at tags 1 and 2. writeTo and readFrom must keep those tags in
 * step, and the Parcelable path reuses the JCE encoding as one byte array. Decoding the UserId
 * goes through the static cache_tUserId template, built lazily on the first readFrom and shared by
 * all instances afterwards. equals and hashCode use all three fields.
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

public class MarkCloudGameMsgReadReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared static template passed to the stream to decode tag 0; allocated only when it is first
     * needed.
     */
    static UserId cache_tUserId;

    public UserId tUserId = null;
    /**
     * Both ids start at 0, which is also the value a fresh instance keeps when their tags are
     * missing from the input.
     */
    public long lSessionId = 0;
    public long lLatestMsgId = 0;

    public MarkCloudGameMsgReadReq() {
        setTUserId(this.tUserId);
        setLSessionId(this.lSessionId);
        setLLatestMsgId(this.lLatestMsgId);
    }

    /**
     * The UserId reference is stored as given, so the caller and this request share the same
     * object.
     */
    public MarkCloudGameMsgReadReq(UserId userId, long sessionId, long latestMsgId) {
        setTUserId(userId);
        setLSessionId(sessionId);
        setLLatestMsgId(latestMsgId);
    }

    public String className() {
        return "YYT.MarkCloudGameMsgReadReq";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tUserId, "tUserId");
        jceDisplayer.display(this.lSessionId, "lSessionId");
        jceDisplayer.display(this.lLatestMsgId, "lLatestMsgId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MarkCloudGameMsgReadReq markCloudGameMsgReadReq = (MarkCloudGameMsgReadReq) obj;
        // Compares the user, then the session id, then the latest message id, and returns false at
        // the first difference.
        if (!JceUtil.equals(this.tUserId, markCloudGameMsgReadReq.tUserId) || !JceUtil.equals(this.lSessionId, markCloudGameMsgReadReq.lSessionId) || !JceUtil.equals(this.lLatestMsgId, markCloudGameMsgReadReq.lLatestMsgId)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.MarkCloudGameMsgReadReq";
    }

    public long getLLatestMsgId() {
        return this.lLatestMsgId;
    }

    public long getLSessionId() {
        return this.lSessionId;
    }

    public UserId getTUserId() {
        return this.tUserId;
    }

    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal requests produce equal hash
        // codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.lSessionId), JceUtil.hashCode(this.lLatestMsgId)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The null check runs on every decode, but because the field is static it allocates only
        // once per process.
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        setTUserId((UserId) jceInputStream.read(cache_tUserId, 0, false));
        // lSessionId and lLatestMsgId pass their current values as the fallback for a missing tag.
        setLSessionId(jceInputStream.read(this.lSessionId, 1, false));
        setLLatestMsgId(jceInputStream.read(this.lLatestMsgId, 2, false));
    }

    public void setLLatestMsgId(long lLatestMsgId) {
        this.lLatestMsgId = lLatestMsgId;
    }

    public void setLSessionId(long lSessionId) {
        this.lSessionId = lSessionId;
    }

    public void setTUserId(UserId tUserId) {
        this.tUserId = tUserId;
    }

    /**
     * A null tUserId leaves tag 0 out of the encoding, while the two longs are written in every
     * case, so even zero ids appear in the output.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tUserId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.lSessionId, 1);
        jceOutputStream.write(this.lLatestMsgId, 2);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Stores the writeTo encoding as one byte array in the parcel; flags is unused.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<MarkCloudGameMsgReadReq> CREATOR = new Creator<MarkCloudGameMsgReadReq>() {
        // Rebuilds the request by decoding the parcel's bytes into a new instance that starts with
        // a null user and zero ids.
        public MarkCloudGameMsgReadReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            MarkCloudGameMsgReadReq markCloudGameMsgReadReq = new MarkCloudGameMsgReadReq();
            markCloudGameMsgReadReq.readFrom(jceInputStream);
            return markCloudGameMsgReadReq;
        }

        // Returns an array of the requested size with every slot null.
        public MarkCloudGameMsgReadReq[] newArray(int size) {
            return new MarkCloudGameMsgReadReq[size];
        }
    };
}
