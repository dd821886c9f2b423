/*
 * Packs a UserId, a CloudGameListContext, a game id string and an integer sort type into JCE tags
 * 0 to 3, in that order. writeTo and readFrom must agree on every tag number. The two struct-typed
 * fields are decoded through static templates that are created lazily and shared by all instances.
 * The Parcelable methods carry the same JCE bytes as one byte array, so the parcel and stream
 * forms never diverge.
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

public class GetCGGameTopicMomentListReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * The two templates tell the stream which struct types to decode at tags 1 and 0; each one is
     * built once and is shared across every instance.
     */
    static CloudGameListContext cache_tContext;
    static UserId cache_tId;
    public int iSortType;
    public String sGameId;
    public CloudGameListContext tContext;
    public UserId tId;

    /**
     * Defaults are null id and context, an empty game id and sort type 0, so a default request
     * encodes only tags 2 and 3.
     */
    public GetCGGameTopicMomentListReq() {
        this.tId = null;
        setTId(this.tId);
        this.tContext = null;
        setTContext(this.tContext);
        this.sGameId = "";
        setSGameId(this.sGameId);
        this.iSortType = 0;
        setISortType(this.iSortType);
    }

    /**
     * Arguments are stored without checks; a null id, context or game id makes writeTo leave out
     * that tag.
     */
    public GetCGGameTopicMomentListReq(UserId userId, CloudGameListContext cloudGameListContext, String sGameId, int iSortType) {
        this.tId = null;
        setTId(userId);
        this.tContext = null;
        setTContext(cloudGameListContext);
        this.sGameId = "";
        setSGameId(sGameId);
        this.iSortType = 0;
        setISortType(iSortType);
    }

    public String className() {
        return "YYT.GetCGGameTopicMomentListReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCGGameTopicMomentListReq";
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Each object field is written only if it is non-null, so tags 0 to 2 may be missing from
        // the output.
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        CloudGameListContext cloudGameListContext = this.tContext;
        if (cloudGameListContext != null) {
            jceOutputStream.write(cloudGameListContext, 1);
        }
        String gameId = this.sGameId;
        if (gameId != null) {
            jceOutputStream.write(gameId, 2);
        }
        // The sort type is always written under tag 3, even when it is 0.
        jceOutputStream.write(this.iSortType, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each template is created right before its own read, so the two lazy checks do not depend
        // on each other.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        if (cache_tContext == null) {
            cache_tContext = new CloudGameListContext();
        }
        // The context is read as optional from tag 1, the same tag that writeTo uses.
        setTContext((CloudGameListContext) jceInputStream.read(cache_tContext, 1, false));
        setSGameId(jceInputStream.readString(2, false));
        // The current iSortType is passed as the default, so a missing tag 3 keeps the existing
        // value.
        setISortType(jceInputStream.read(this.iSortType, 3, false));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.tContext, "tContext");
        jceDisplayer.display(this.sGameId, "sGameId");
        jceDisplayer.display(this.iSortType, "iSortType");
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    /**
     * Returns the live context object, so changes made through it affect this request.
     */
    public CloudGameListContext getTContext() {
        return this.tContext;
    }

    public void setTContext(CloudGameListContext cloudGameListContext) {
        this.tContext = cloudGameListContext;
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public int getISortType() {
        return this.iSortType;
    }

    public void setISortType(int iSortType) {
        this.iSortType = iSortType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetCGGameTopicMomentListReq getCGGameTopicMomentListReq = (GetCGGameTopicMomentListReq) obj;
        // All four fields must match; the chain stops at the first mismatch, checking tId, then
        // tContext, sGameId and iSortType.
        if (!JceUtil.equals(this.tId, getCGGameTopicMomentListReq.tId) || !JceUtil.equals(this.tContext, getCGGameTopicMomentListReq.tContext) || !JceUtil.equals(this.sGameId, getCGGameTopicMomentListReq.sGameId) || !JceUtil.equals(this.iSortType, getCGGameTopicMomentListReq.iSortType)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over [h1, h2, h3, h4] gives 923521+29791*h1+961*h2+31*h3+h4, built from
        // the same four fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.tContext), JceUtil.hashCode(this.sGameId), JceUtil.hashCode(this.iSortType)});
    }

    @Override
    public Object clone() {
        try {
            // A refused clone yields null rather than throwing, so callers must check the result.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The encoded struct goes into the parcel as one byte array, which must be read back with
        // createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetCGGameTopicMomentListReq> CREATOR = new Parcelable.Creator<GetCGGameTopicMomentListReq>() {

        @Override
        public GetCGGameTopicMomentListReq[] newArray(int size) {
            return new GetCGGameTopicMomentListReq[size];
        }

        @Override
        public GetCGGameTopicMomentListReq createFromParcel(Parcel parcel) {
            // The parcel bytes are wrapped in a new stream and decoded into a fresh default
            // instance, so a missing tag 3 leaves the sort type at 0.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetCGGameTopicMomentListReq getCGGameTopicMomentListReq = new GetCGGameTopicMomentListReq();
            getCGGameTopicMomentListReq.readFrom(jceInputStream);
            return getCGGameTopicMomentListReq;
        }
    };
}
