/*
 * Carries a like response as a message string at JCE tag 0 and a comment-info structure at tag 1.
 * writeTo and readFrom use these tags in the same order. Parceling wraps that encoding in one byte
 * array, and CREATOR unwraps it. equals, hashCode and display cover both fields.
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

public class AddLikeCloudGameCommentRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared by every instance and created lazily inside readFrom. It is passed to the reader only
     * as the decoding template for tag 1.
     */
    static CloudGameCommentInfo cache_tInfo;
    public String sMsg;
    public CloudGameCommentInfo tInfo;

    /**
     * Passes the defaults back through the setters, leaving an empty message and no comment info.
     */
    public AddLikeCloudGameCommentRsp() {
        this.sMsg = "";
        this.tInfo = null;
        setSMsg(this.sMsg);
        setTInfo(this.tInfo);
    }

    /**
     * Applies the arguments after the defaults are reset. A null cloudGameCommentInfo stays null
     * and is not encoded.
     */
    public AddLikeCloudGameCommentRsp(String sMsg, CloudGameCommentInfo cloudGameCommentInfo) {
        this.sMsg = "";
        this.tInfo = null;
        setSMsg(sMsg);
        setTInfo(cloudGameCommentInfo);
    }

    public String className() {
        return "YYT.AddLikeCloudGameCommentRsp";
    }

    /**
     * Returns null instead of throwing if the clone is refused.
     */
    public Object clone() {
        try {
            return (AddLikeCloudGameCommentRsp) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMsg, "sMsg");
        jceDisplayer.display(this.tInfo, "tInfo");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AddLikeCloudGameCommentRsp addLikeCloudGameCommentRsp = (AddLikeCloudGameCommentRsp) obj;
        // Both fields go through JceUtil.equals, so the nested comment info is compared by its own
        // equals rather than by reference.
        return JceUtil.equals(this.sMsg, addLikeCloudGameCommentRsp.sMsg) && JceUtil.equals(this.tInfo, addLikeCloudGameCommentRsp.tInfo);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.AddLikeCloudGameCommentRsp";
    }

    public String getSMsg() {
        return this.sMsg;
    }

    public CloudGameCommentInfo getTInfo() {
        return this.tInfo;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMsg), JceUtil.hashCode(this.tInfo)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        setSMsg(jceInputStream.readString(0, false));
        if (cache_tInfo == null) {
            cache_tInfo = new CloudGameCommentInfo();
        }
        // The template is created before this read because the reader needs it to decode tag 1.
        setTInfo((CloudGameCommentInfo) jceInputStream.read(cache_tInfo, 1, false));
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    public void setTInfo(CloudGameCommentInfo cloudGameCommentInfo) {
        this.tInfo = cloudGameCommentInfo;
    }

    /**
     * Both fields are references and each is written only when non-null. A response with sMsg null
     * and tInfo null therefore encodes to no fields at all.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String msg = this.sMsg;
        if (msg != null) {
            jceOutputStream.write(msg, 0);
        }
        CloudGameCommentInfo cloudGameCommentInfo = this.tInfo;
        if (cloudGameCommentInfo != null) {
            jceOutputStream.write(cloudGameCommentInfo, 1);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo into a fresh stream and stores the result as one byte array; flags
     * is not used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<AddLikeCloudGameCommentRsp> CREATOR = new Creator<AddLikeCloudGameCommentRsp>() {
        @Override
        public AddLikeCloudGameCommentRsp createFromParcel(Parcel parcel) {
            // Reverses writeToParcel by wrapping the array in a JCE reader and decoding it into a
            // new instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            AddLikeCloudGameCommentRsp addLikeCloudGameCommentRsp = new AddLikeCloudGameCommentRsp();
            addLikeCloudGameCommentRsp.readFrom(jceInputStream);
            return addLikeCloudGameCommentRsp;
        }

        public AddLikeCloudGameCommentRsp[] newArray(int size) {
            return new AddLikeCloudGameCommentRsp[size];
        }
    };
}
