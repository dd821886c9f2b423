/*
 * Requests the comment list for one moment, identified by sMomentId, together with an optional
 * user identifier and a CloudGameListContext, encoded as JCE tags 0, 1 and 2. readFrom decodes the
 * two nested structs using lazily created static objects, then the string. writeTo emits the same
 * tags in the same order and skips any null field. Parcelable support goes through that codec: a
 * parcel carries only the encoded byte array, and CREATOR decodes it into a freshly constructed
 * default instance.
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

public class GetCGMomentCommentListReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Both caches are created on first use inside readFrom and then shared by every instance; this
     * class assigns them only when they are null.
     */
    static CloudGameListContext cache_tContext;
    static UserId cache_tId;
    public String sMomentId = "";
    public CloudGameListContext tContext = null;
    public UserId tId = null;

    public GetCGMomentCommentListReq() {
        // The setters only restate the initializer values: tId and tContext null, sMomentId empty.
        setTId(null);
        setTContext(this.tContext);
        setSMomentId(this.sMomentId);
    }

    public String className() {
        return "YYT.GetCGMomentCommentListReq";
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // A refused clone yields null rather than an exception.
            return obj;
        }
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.tContext, "tContext");
        displayer.display(this.sMomentId, "sMomentId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GetCGMomentCommentListReq other = (GetCGMomentCommentListReq) object;
        // All three fields must match. The && chain stops at the first mismatch, so tId is
        // compared before tContext and sMomentId.
        if (JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.tContext, other.tContext) && JceUtil.equals(this.sMomentId, other.sMomentId)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCGMomentCommentListReq";
    }

    public String getSMomentId() {
        return this.sMomentId;
    }

    public CloudGameListContext getTContext() {
        return this.tContext;
    }

    public UserId getTId() {
        return this.tId;
    }

    @Override
    public int hashCode() {
        // With field hashes a, b and c, the result is ((31 + a) * 31 + b) * 31 + c.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.tContext), JceUtil.hashCode(this.sMomentId)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        // Each cache check sits right before its own read, so each struct is created only when a
        // stream is actually decoded.
        if (cache_tContext == null) {
            cache_tContext = new CloudGameListContext();
        }
        setTContext((CloudGameListContext) jceInputStream.read(cache_tContext, 1, false));
        // Tag 2 is read last; the tag order 0, 1, 2 here must stay in step with writeTo and with
        // whatever side produced the bytes.
        setSMomentId(jceInputStream.readString(2, false));
    }

    public void setSMomentId(String sMomentId) {
        this.sMomentId = sMomentId;
    }

    public void setTContext(CloudGameListContext cloudGameListContext) {
        this.tContext = cloudGameListContext;
    }

    public void setTId(UserId iId) {
        this.tId = iId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null fields are skipped, so the output holds only tags that have values. A default
        // instance writes just tag 2, holding an empty string.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.tContext != null) {
            jceOutputStream.write(this.tContext, 1);
        }
        if (this.sMomentId != null) {
            jceOutputStream.write(this.sMomentId, 2);
        }
    }

    public GetCGMomentCommentListReq(UserId iId, CloudGameListContext cloudGameListContext, String sMomentId) {
        setTId(iId);
        setTContext(cloudGameListContext);
        setSMomentId(sMomentId);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel holds a single byte array; CREATOR below reads it back with createByteArray,
        // so both sides stay symmetric.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<GetCGMomentCommentListReq> CREATOR = new Creator<GetCGMomentCommentListReq>() {

        public GetCGMomentCommentListReq createFromParcel(Parcel parcel) {
            byte[] buffer = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            GetCGMomentCommentListReq result = new GetCGMomentCommentListReq();
            result.readFrom(jis);
            return result;
        }

        public GetCGMomentCommentListReq[] newArray(int size) {
            return new GetCGMomentCommentListReq[size];
        }
    };
}
