/*
 * Holds the data for posting a moment (a user, a title, a content list, a game id and a topic
 * type) and converts it to and from JCE bytes under tags 0 to 4. writeTo and readFrom must use the
 * same tag for each field, because the tag, not the declaration order, decides where a value sits
 * in the byte stream. writeToParcel and CREATOR wrap those bytes in a single Parcel byte array, so
 * Parcel transfer inherits exactly the JCE layout. Two static templates, created lazily on the
 * first decode and shared by every instance, give readFrom the nested types it needs.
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

public class PostCloudGameMomentReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the byte array that writeToParcel produced, going through readFrom on a freshly
     * default-constructed instance.
     */
    public static final Parcelable.Creator<PostCloudGameMomentReq> CREATOR = new Parcelable.Creator<PostCloudGameMomentReq>() {
        public PostCloudGameMomentReq createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            PostCloudGameMomentReq jceStruct = new PostCloudGameMomentReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        public PostCloudGameMomentReq[] newArray(int size) {
            return new PostCloudGameMomentReq[size];
        }
    };
    /**
     * The fields are declared in a different order from their tags; tId is 0, sTitle 1, vContent
     * 2, sGameId 3 and iMomentTopicType 4 in both writeTo and readFrom.
     */
    public String sGameId;
    public String sTitle;
    /**
     * This is a type template for tag 0, shared across instances and built the first time readFrom
     * runs.
     */
    static UserId cache_tId;
    public int iMomentTopicType;
    public UserId tId;
    /**
     * This is a type template for tag 2; it holds one sample element so the stream knows the
     * element type of the list.
     */
    static ArrayList<CloudGameMomentPostContent> cache_vContent;
    public ArrayList<CloudGameMomentPostContent> vContent;

    /**
     * Starts with a null user and a null content list, empty title and game id, and topic type 0;
     * the null fields are skipped by writeTo.
     */
    public PostCloudGameMomentReq() {
        this.tId = null;
        this.sTitle = "";
        this.vContent = null;
        this.sGameId = "";
        this.iMomentTopicType = 0;
        setTId(this.tId);
        setSTitle(this.sTitle);
        setVContent(this.vContent);
        setSGameId(this.sGameId);
        setIMomentTopicType(this.iMomentTopicType);
    }

    /**
     * Values go straight through the setters with no checks or copies, so the same list or user
     * object may be shared with the caller.
     */
    public PostCloudGameMomentReq(UserId tId2, String sTitle2, ArrayList<CloudGameMomentPostContent> vContent2, String sGameId2, int iMomentTopicType2) {
        setTId(tId2);
        setSTitle(sTitle2);
        setVContent(vContent2);
        setSGameId(sGameId2);
        setIMomentTopicType(iMomentTopicType2);
    }

    public String className() {
        return "YYT.PostCloudGameMomentReq";
    }

    /**
     * Falls back to null when super.clone() throws CloneNotSupportedException.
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
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.vContent, "vContent");
        jceDisplayer.display(this.sGameId, "sGameId");
        jceDisplayer.display(this.iMomentTopicType, "iMomentTopicType");
    }

    /**
     * Requires the exact same class and all five fields equal by JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PostCloudGameMomentReq postCloudGameMomentReq = (PostCloudGameMomentReq) obj;
        if (!JceUtil.equals(this.tId, postCloudGameMomentReq.tId) || !JceUtil.equals(this.sTitle, postCloudGameMomentReq.sTitle) || !JceUtil.equals(this.vContent, postCloudGameMomentReq.vContent) || !JceUtil.equals(this.sGameId, postCloudGameMomentReq.sGameId) || !JceUtil.equals(this.iMomentTopicType, postCloudGameMomentReq.iMomentTopicType)) {
            return false;
        }
        return true;
    }

    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.PostCloudGameMomentReq";
    }

    public int getIMomentTopicType() {
        return this.iMomentTopicType;
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public String getSTitle() {
        return this.sTitle;
    }

    public UserId getTId() {
        return this.tId;
    }

    public ArrayList<CloudGameMomentPostContent> getVContent() {
        return this.vContent;
    }

    /**
     * Feeds the five field hashes to Arrays.hashCode in a fixed order; for example, if all five
     * hashes are 0, the result is 31^5 = 28629151.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.vContent), JceUtil.hashCode(this.sGameId), JceUtil.hashCode(this.iMomentTopicType)});
    }

    /**
     * Decodes in tag order 0 to 4, with every tag optional (false), and replaces each field with
     * what the stream returns.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSTitle(jceInputStream.readString(1, false));
        // The one-element list is built only once; its single element tells the stream how to
        // decode each entry of tag 2.
        if (cache_vContent == null) {
            cache_vContent = new ArrayList<>();
            CloudGameMomentPostContent cloudGameMomentPostContent = new CloudGameMomentPostContent();
            cache_vContent.add(cloudGameMomentPostContent);
        }
        setVContent((ArrayList) jceInputStream.read(cache_vContent, 2, false));
        setSGameId(jceInputStream.readString(3, false));
        setIMomentTopicType(jceInputStream.read(this.iMomentTopicType, 4, false));
    }

    public void setIMomentTopicType(int iMomentTopicType) {
        this.iMomentTopicType = iMomentTopicType;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public void setVContent(ArrayList<CloudGameMomentPostContent> vContent) {
        this.vContent = vContent;
    }

    /**
     * Skips null object fields, so their tags are simply absent from the output, while
     * iMomentTopicType is always written under tag 4.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sTitle != null) {
            jceOutputStream.write(this.sTitle, 1);
        }
        if (this.vContent != null) {
            jceOutputStream.write(this.vContent, 2);
        }
        if (this.sGameId != null) {
            jceOutputStream.write(this.sGameId, 3);
        }
        jceOutputStream.write(this.iMomentTopicType, 4);
    }

    /**
     * Serializes with writeTo and stores the result as one byte array in the Parcel; CREATOR
     * expects exactly this shape.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
