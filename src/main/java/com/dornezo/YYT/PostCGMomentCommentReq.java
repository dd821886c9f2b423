/*
 * Holds the data for posting a comment on a moment and converts it to and from JCE bytes, which
 * are also used to carry it across Android Parcels. writeTo emits the five fields under tags 0 to
 * 4, and readFrom reads them back under the same tags, so the two methods must change together
 * whenever a field is added or renumbered. writeToParcel puts writeTo's output into one byte
 * array, and CREATOR turns that array back into a new instance through readFrom. Static templates
 * shared by every instance tell readFrom which types to build for the nested user and the content
 * list.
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

public class PostCGMomentCommentReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reverses writeToParcel: it reads back the single byte array written there and decodes it
     * with readFrom into a default-constructed instance.
     */
    public static final Parcelable.Creator<PostCGMomentCommentReq> CREATOR = new Parcelable.Creator<PostCGMomentCommentReq>() {
        public PostCGMomentCommentReq createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            PostCGMomentCommentReq jceStruct = new PostCGMomentCommentReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        public PostCGMomentCommentReq[] newArray(int size) {
            return new PostCGMomentCommentReq[size];
        }
    };
    /**
     * These templates are shared by all instances and created once, on the first readFrom call;
     * they are passed to the stream only to show it which types to build for tags 0 and 2.
     */
    static UserId cache_tId;
    static ArrayList<CloudGameMomentPostContent> cache_vContent;
    public long lReplyUid;
    public String sMomentId;
    public String sReplyCommentId;
    public UserId tId;
    public ArrayList<CloudGameMomentPostContent> vContent;

    /**
     * The defaults are no user and no content list (both null), empty strings for both ids and 0
     * for lReplyUid; writeTo later leaves the two null fields out.
     */
    public PostCGMomentCommentReq() {
        this.tId = null;
        this.sMomentId = "";
        this.vContent = null;
        this.sReplyCommentId = "";
        this.lReplyUid = 0;
        setTId(this.tId);
        setSMomentId(this.sMomentId);
        setVContent(this.vContent);
        setSReplyCommentId(this.sReplyCommentId);
        setLReplyUid(this.lReplyUid);
    }

    /**
     * Each argument is stored through its setter exactly as given; the user and the list are kept
     * by reference, not copied, so later changes the caller makes to them show up in this request.
     */
    public PostCGMomentCommentReq(UserId tId2, String sMomentId2, ArrayList<CloudGameMomentPostContent> vContent2, String sReplyCommentId2, long lReplyUid2) {
        setTId(tId2);
        setSMomentId(sMomentId2);
        setVContent(vContent2);
        setSReplyCommentId(sReplyCommentId2);
        setLReplyUid(lReplyUid2);
    }

    public String className() {
        return "YYT.PostCGMomentCommentReq";
    }

    /**
     * Returns null instead of throwing if super.clone() refuses, so callers have to handle a null
     * result.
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
        jceDisplayer.display(this.sMomentId, "sMomentId");
        jceDisplayer.display(this.vContent, "vContent");
        jceDisplayer.display(this.sReplyCommentId, "sReplyCommentId");
        jceDisplayer.display(this.lReplyUid, "lReplyUid");
    }

    /**
     * Equal only when the runtime classes match exactly and all five fields match under
     * JceUtil.equals; these are the same fields that hashCode combines, which keeps the two
     * consistent.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PostCGMomentCommentReq postCGMomentCommentReq = (PostCGMomentCommentReq) obj;
        if (!JceUtil.equals(this.tId, postCGMomentCommentReq.tId) || !JceUtil.equals(this.sMomentId, postCGMomentCommentReq.sMomentId) || !JceUtil.equals(this.vContent, postCGMomentCommentReq.vContent) || !JceUtil.equals(this.sReplyCommentId, postCGMomentCommentReq.sReplyCommentId) || !JceUtil.equals(this.lReplyUid, postCGMomentCommentReq.lReplyUid)) {
            return false;
        }
        return true;
    }

    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.PostCGMomentCommentReq";
    }

    public long getLReplyUid() {
        return this.lReplyUid;
    }

    public String getSMomentId() {
        return this.sMomentId;
    }

    public String getSReplyCommentId() {
        return this.sReplyCommentId;
    }

    public UserId getTId() {
        return this.tId;
    }

    public ArrayList<CloudGameMomentPostContent> getVContent() {
        return this.vContent;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sMomentId), JceUtil.hashCode(this.vContent), JceUtil.hashCode(this.sReplyCommentId), JceUtil.hashCode(this.lReplyUid)});
    }

    /**
     * Reads tags 0 to 4 in the order writeTo writes them; every call passes false, which marks
     * each tag as optional in the input.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSMomentId(jceInputStream.readString(1, false));
        // The template list holds one element so the stream can tell that tag 2 is a list of
        // CloudGameMomentPostContent; the raw ArrayList cast on the next line depends on this.
        if (cache_vContent == null) {
            cache_vContent = new ArrayList<>();
            CloudGameMomentPostContent cloudGameMomentPostContent = new CloudGameMomentPostContent();
            cache_vContent.add(cloudGameMomentPostContent);
        }
        setVContent((ArrayList) jceInputStream.read(cache_vContent, 2, false));
        setSReplyCommentId(jceInputStream.readString(3, false));
        setLReplyUid(jceInputStream.read(this.lReplyUid, 4, false));
    }

    public void setLReplyUid(long lReplyUid) {
        this.lReplyUid = lReplyUid;
    }

    public void setSMomentId(String sMomentId) {
        this.sMomentId = sMomentId;
    }

    public void setSReplyCommentId(String sReplyCommentId) {
        this.sReplyCommentId = sReplyCommentId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public void setVContent(ArrayList<CloudGameMomentPostContent> vContent) {
        this.vContent = vContent;
    }

    /**
     * Object fields are written only when they are non-null, so a default-built request omits tags
     * 0 and 2; lReplyUid has no null state and is always written under tag 4.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sMomentId != null) {
            jceOutputStream.write(this.sMomentId, 1);
        }
        if (this.vContent != null) {
            jceOutputStream.write(this.vContent, 2);
        }
        if (this.sReplyCommentId != null) {
            jceOutputStream.write(this.sReplyCommentId, 3);
        }
        jceOutputStream.write(this.lReplyUid, 4);
    }

    /**
     * Flattens the whole struct into one byte array; flags is ignored, and describeContents
     * reports no special contents.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
