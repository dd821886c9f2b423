/*
 * Holds a response made of a list of comment entries and three integer fields (has-more flag,
 * comment count and admin). It encodes them as JCE tags 0 to 3 and carries them through Android
 * parcels as one JCE byte array. readFrom decodes the list by means of a shared static prototype
 * list holding one sample element, built on the first decode. writeTo skips the list when it is
 * null but always writes the three integers. equals and hashCode cover all four fields.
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

public class GetCloudGameCommentListRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * The list starts as null, so a default-built instance writes no tag 0 at all, not an empty
     * list.
     */
    public ArrayList<CloudGameCommentInfo> vComment = null;
    public int iHasMore = 0;
    public int iCommentCount = 0;
    public int iAdmin = 0;

    public GetCloudGameCommentListRsp() {
        setVComment(vComment);
        setIHasMore(iHasMore);
        setICommentCount(iCommentCount);
        setIAdmin(iAdmin);
    }

    public GetCloudGameCommentListRsp(ArrayList<CloudGameCommentInfo> comment, int has_more, int comment_count, int admin) {
        setVComment(comment);
        setIHasMore(has_more);
        setICommentCount(comment_count);
        setIAdmin(admin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel stores only the JCE byte array, so the parcel layout follows writeTo exactly.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetCloudGameCommentListRsp> CREATOR = new Creator<GetCloudGameCommentListRsp>() {
        @Override
        public GetCloudGameCommentListRsp createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            GetCloudGameCommentListRsp result = new GetCloudGameCommentListRsp();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public GetCloudGameCommentListRsp[] newArray(int size) {
            return new GetCloudGameCommentListRsp[size];
        }
    };

    public String className() {
        return "YYT.GetCloudGameCommentListRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameCommentListRsp";
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The prototype list gets one sample element so that the stream knows which type to decode
        // each entry into. It is built once and shared by all instances, so the sample must never
        // be treated as real data.
        if (cache_vComment == null) {
            cache_vComment = new ArrayList<>();
            CloudGameCommentInfo temp = new CloudGameCommentInfo();
            cache_vComment.add(temp);
        }
        // The cast is unchecked; it holds because the prototype list passed in carries
        // CloudGameCommentInfo elements.
        setVComment((ArrayList<CloudGameCommentInfo>) jceInputStream.read(cache_vComment, 0, false));
        // Each integer read takes the current field value as its fallback, which is 0 on an
        // instance from the default constructor, so a missing tag yields 0.
        setIHasMore(jceInputStream.read(iHasMore, 1, false));
        setICommentCount(jceInputStream.read(iCommentCount, 2, false));
        setIAdmin(jceInputStream.read(iAdmin, 3, false));
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null list leaves tag 0 out, while the three integer tags are always present in the
        // output.
        if (vComment != null) {
            jceOutputStream.write(vComment, 0);
        }
        jceOutputStream.write(iHasMore, 1);
        jceOutputStream.write(iCommentCount, 2);
        jceOutputStream.write(iAdmin, 3);
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(vComment, "vComment");
        displayer.display(iHasMore, "iHasMore");
        displayer.display(iCommentCount, "iCommentCount");
        displayer.display(iAdmin, "iAdmin");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetCloudGameCommentListRsp comparator = (GetCloudGameCommentListRsp) obj;
        // The list is compared through JceUtil.equals along with the three integers; these are the
        // same four fields that hashCode hashes.
        return JceUtil.equals(vComment, comparator.vComment) && JceUtil.equals(iHasMore, comparator.iHasMore) && JceUtil.equals(iCommentCount, comparator.iCommentCount) && JceUtil.equals(iAdmin, comparator.iAdmin);
    }

    @Override
    public Object clone() {
        try {
            // The copy shares the same ArrayList object with the original, so adding or removing a
            // comment through either instance shows in both.
            return (GetCloudGameCommentListRsp) super.clone();
        } catch (CloneNotSupportedException ignore) {
        }
        return null;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds as 31 * acc + h starting at 1, so the result is 31^4 + 31^3*h0 +
        // 31^2*h1 + 31*h2 + h3.
        int[] hashcodes = new int[4];
        hashcodes[0] = JceUtil.hashCode(vComment);
        hashcodes[1] = JceUtil.hashCode(iHasMore);
        hashcodes[2] = JceUtil.hashCode(iCommentCount);
        hashcodes[3] = JceUtil.hashCode(iAdmin);
        return Arrays.hashCode(hashcodes);
    }

    public ArrayList<CloudGameCommentInfo> getVComment() {
        return vComment;
    }

    public void setVComment(ArrayList<CloudGameCommentInfo> vComment) {
        this.vComment = vComment;
    }

    public int getIHasMore() {
        return iHasMore;
    }

    public void setIHasMore(int iHasMore) {
        this.iHasMore = iHasMore;
    }

    public int getICommentCount() {
        return iCommentCount;
    }

    public void setICommentCount(int iCommentCount) {
        this.iCommentCount = iCommentCount;
    }

    public int getIAdmin() {
        return iAdmin;
    }

    public void setIAdmin(int iAdmin) {
        this.iAdmin = iAdmin;
    }

    /**
     * This is the shared decode template for tag 0, created lazily by readFrom with its single
     * sample element.
     */
    static ArrayList<CloudGameCommentInfo> cache_vComment;
}
