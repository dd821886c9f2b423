/*
 * Carries an optional user identifier at tag 0 and a comment identifier string at tag 1 in JCE
 * encoding. writeTo and readFrom must agree on those tags and handle them in ascending order. The
 * Parcelable path wraps the same codec: writeToParcel stores the encoded bytes, and CREATOR
 * rebuilds a default instance from them. equals, hashCode and display each cover both fields in
 * the same order.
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

public class GetCGMomentCommentListItemReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created lazily on the first decode and then shared by all instances of this class.
     */
    static UserId cache_tId;
    public String sCommentId = "";
    public UserId tId = null;

    public GetCGMomentCommentListItemReq() {
        // Both setters re-assign what the field initializers already set, leaving tId null and
        // sCommentId empty.
        setTId(null);
        setSCommentId(this.sCommentId);
    }

    public String className() {
        return "YYT.GetCGMomentCommentListItemReq";
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return obj;
        }
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.sCommentId, "sCommentId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // getClass is used rather than instanceof, so a subclass instance never compares equal to
        // this class.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GetCGMomentCommentListItemReq other = (GetCGMomentCommentListItemReq) object;
        if (JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.sCommentId, other.sCommentId)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCGMomentCommentListItemReq";
    }

    public String getSCommentId() {
        return this.sCommentId;
    }

    public UserId getTId() {
        return this.tId;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the two field hashes a and b as 31 * (31 + a) + b, over the same
        // fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sCommentId)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The cache is built here, just before its only use, so it exists only once a stream has
        // been decoded.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        // Fields are read in tag order 0 then 1, mirroring writeTo, and both are read as not
        // required.
        setSCommentId(jceInputStream.readString(1, false));
    }

    public void setSCommentId(String sCommentId) {
        this.sCommentId = sCommentId;
    }

    public void setTId(UserId iId) {
        this.tId = iId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        // A null comment id is omitted rather than written, so no tag 1 appears in the output.
        if (this.sCommentId != null) {
            jceOutputStream.write(this.sCommentId, 1);
        }
    }

    public GetCGMomentCommentListItemReq(UserId iId, String sCommentId) {
        setTId(iId);
        setSCommentId(sCommentId);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<GetCGMomentCommentListItemReq> CREATOR = new Creator<GetCGMomentCommentListItemReq>() {

        // The byte array read here must be the one writeToParcel wrote; the default instance is
        // then filled by readFrom.
        public GetCGMomentCommentListItemReq createFromParcel(Parcel parcel) {
            byte[] buffer = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            GetCGMomentCommentListItemReq result = new GetCGMomentCommentListItemReq();
            result.readFrom(jis);
            return result;
        }

        public GetCGMomentCommentListItemReq[] newArray(int size) {
            return new GetCGMomentCommentListItemReq[size];
        }
    };
}
