/*
 * Holds one comment on a moment: its id, a list of content pieces, edit time, like state and
 * count, author and reply-target ids and names, avatar, and VIP info. writeTo and readFrom encode
 * and decode these as JCE tags 0 to 10, and display prints them in the same order. Parcelable
 * support sends the whole object through Java serialization, so CREATOR rebuilds exactly what
 * writeToParcel wrote. equals and hashCode both cover all eleven fields.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameMomentCommentItem extends JceStruct implements Serializable, Cloneable, Parcelable {
    public int iLikeCount = 0;
    public int iLikeStatus = 0;
    public long lEditTimestamp = 0;
    public long lReplyUid = 0;
    public long lUid = 0;
    public String sAvatar = "";
    public String sCommentId = "";
    public String sNickName = "";
    public String sReplyNickName = "";
    /**
     * Null until set or decoded; while it stays null, writeTo leaves out tag 10.
     */
    public CloudGameVipUserInfo tVipUserInfo = null;
    /**
     * Null by default, not an empty list. While it is null, writeTo leaves out tag 1, and equals
     * treats two null lists as equal.
     */
    public ArrayList<CloudGameMomentCommentContent> vContent = null;

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "YYT.CloudGameMomentCommentItem";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameMomentCommentItem";
    }

    /**
     * Passes each field's initializer value back through its setter, so a new instance holds empty
     * strings, zeros, and null for the list and the VIP info.
     */
    public CloudGameMomentCommentItem() {
        setSCommentId(this.sCommentId);
        setVContent(this.vContent);
        setLEditTimestamp(this.lEditTimestamp);
        setILikeStatus(this.iLikeStatus);
        setILikeCount(this.iLikeCount);
        setLUid(this.lUid);
        setSNickName(this.sNickName);
        setSAvatar(this.sAvatar);
        setLReplyUid(this.lReplyUid);
        setSReplyNickName(this.sReplyNickName);
        setTVipUserInfo(this.tVipUserInfo);
    }

    /**
     * Stores every argument as given: the list and the VIP object are kept by reference, not
     * copied, and null is accepted for any object argument.
     */
    public CloudGameMomentCommentItem(String sCommentId, ArrayList<CloudGameMomentCommentContent> vContent, long lEditTimestamp, int iLikeStatus, int iLikeCount, long lUid, String sNickName, String sAvatar, long lReplyUid, String sReplyNickName, CloudGameVipUserInfo tVipUserInfo) {
        setSCommentId(sCommentId);
        setVContent(vContent);
        setLEditTimestamp(lEditTimestamp);
        setILikeStatus(iLikeStatus);
        setILikeCount(iLikeCount);
        setLUid(lUid);
        setSNickName(sNickName);
        setSAvatar(sAvatar);
        setLReplyUid(lReplyUid);
        setSReplyNickName(sReplyNickName);
        setTVipUserInfo(tVipUserInfo);
    }

    public void setSCommentId(String sCommentId) {
        this.sCommentId = sCommentId;
    }

    public String getSCommentId() {
        return this.sCommentId;
    }

    public void setVContent(ArrayList<CloudGameMomentCommentContent> vContent) {
        this.vContent = vContent;
    }

    public ArrayList<CloudGameMomentCommentContent> getVContent() {
        return this.vContent;
    }

    public void setLEditTimestamp(long lEditTimestamp) {
        this.lEditTimestamp = lEditTimestamp;
    }

    public long getLEditTimestamp() {
        return this.lEditTimestamp;
    }

    public void setILikeStatus(int iLikeStatus) {
        this.iLikeStatus = iLikeStatus;
    }

    public int getILikeStatus() {
        return this.iLikeStatus;
    }

    public void setILikeCount(int iLikeCount) {
        this.iLikeCount = iLikeCount;
    }

    public int getILikeCount() {
        return this.iLikeCount;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public void setSAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public String getSAvatar() {
        return this.sAvatar;
    }

    public void setLReplyUid(long lReplyUid) {
        this.lReplyUid = lReplyUid;
    }

    public long getLReplyUid() {
        return this.lReplyUid;
    }

    public void setSReplyNickName(String sReplyNickName) {
        this.sReplyNickName = sReplyNickName;
    }

    public String getSReplyNickName() {
        return this.sReplyNickName;
    }

    public void setTVipUserInfo(CloudGameVipUserInfo tVipUserInfo) {
        this.tVipUserInfo = tVipUserInfo;
    }

    public CloudGameVipUserInfo getTVipUserInfo() {
        return this.tVipUserInfo;
    }

    /**
     * Shared by every instance and built lazily on the first readFrom. They serve as type
     * templates that tell the JCE reader what to decode for tags 1 and 10; decoded results are
     * never stored in them.
     */
    static ArrayList<CloudGameMomentCommentContent> cache_vContent;
    static CloudGameVipUserInfo cache_tVipUserInfo;

    /** Tags in the constructor's order. */
    @Override
    public void writeTo(JceOutputStream os) {
        // Strings and objects are written only when non-null. The primitives at tags 2 to 5 and 8
        // are always written, even when zero.
        if (sCommentId != null) {
            os.write(sCommentId, 0);
        }
        if (vContent != null) {
            os.write(vContent, 1);
        }
        os.write(lEditTimestamp, 2);
        os.write(iLikeStatus, 3);
        os.write(iLikeCount, 4);
        os.write(lUid, 5);
        if (sNickName != null) {
            os.write(sNickName, 6);
        }
        if (sAvatar != null) {
            os.write(sAvatar, 7);
        }
        os.write(lReplyUid, 8);
        if (sReplyNickName != null) {
            os.write(sReplyNickName, 9);
        }
        if (tVipUserInfo != null) {
            os.write(tVipUserInfo, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The template list holds one empty content item, from which the reader takes the element
        // type of the list at tag 1.
        if (cache_vContent == null) {
            cache_vContent = new ArrayList<>();
            cache_vContent.add(new CloudGameMomentCommentContent());
        }
        if (cache_tVipUserInfo == null) {
            cache_tVipUserInfo = new CloudGameVipUserInfo();
        }
        // Each read passes the field's current value as the fallback and false to mark the tag
        // optional, so a missing string or number tag leaves that field unchanged.
        setSCommentId(is.read(sCommentId, 0, false));
        // Decodes tag 1 against cache_vContent and stores the returned list through the setter,
        // replacing whatever list the field held before.
        setVContent((ArrayList<CloudGameMomentCommentContent>) is.read(cache_vContent, 1, false));
        setLEditTimestamp(is.read(lEditTimestamp, 2, false));
        setILikeStatus(is.read(iLikeStatus, 3, false));
        setILikeCount(is.read(iLikeCount, 4, false));
        setLUid(is.read(lUid, 5, false));
        setSNickName(is.read(sNickName, 6, false));
        setSAvatar(is.read(sAvatar, 7, false));
        setLReplyUid(is.read(lReplyUid, 8, false));
        setSReplyNickName(is.read(sReplyNickName, 9, false));
        setTVipUserInfo((CloudGameVipUserInfo) is.read(cache_tVipUserInfo, 10, false));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Prints the fields in tag order, each labelled with its name and indented by level so
        // that nested structs line up beneath their parent.
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(sCommentId, "sCommentId");
        ds.display(vContent, "vContent");
        ds.display(lEditTimestamp, "lEditTimestamp");
        ds.display(iLikeStatus, "iLikeStatus");
        ds.display(iLikeCount, "iLikeCount");
        ds.display(lUid, "lUid");
        ds.display(sNickName, "sNickName");
        ds.display(sAvatar, "sAvatar");
        ds.display(lReplyUid, "lReplyUid");
        ds.display(sReplyNickName, "sReplyNickName");
        ds.display(tVipUserInfo, "tVipUserInfo");
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the whole object with Java serialization rather than field by field. Reading it
        // back therefore needs every object it references to be serializable as well.
        parcel.writeSerializable(this);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero, because the object carries no file descriptors.
        return 0;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals this one, even
        // when all its fields are equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        CloudGameMomentCommentItem cloudGameMomentCommentItem = (CloudGameMomentCommentItem) obj;
        // Primitives are boxed and compared by value. Strings, the list and the VIP info go
        // through Objects.equals, which treats two nulls as equal, and the list is compared
        // element by element in order.
        return Objects.equals(this.sCommentId, cloudGameMomentCommentItem.sCommentId) && Objects.equals(this.vContent, cloudGameMomentCommentItem.vContent) && Objects.equals(Long.valueOf(this.lEditTimestamp), Long.valueOf(cloudGameMomentCommentItem.lEditTimestamp)) && Objects.equals(Integer.valueOf(this.iLikeStatus), Integer.valueOf(cloudGameMomentCommentItem.iLikeStatus)) && Objects.equals(Integer.valueOf(this.iLikeCount), Integer.valueOf(cloudGameMomentCommentItem.iLikeCount)) && Objects.equals(Long.valueOf(this.lUid), Long.valueOf(cloudGameMomentCommentItem.lUid)) && Objects.equals(this.sNickName, cloudGameMomentCommentItem.sNickName) && Objects.equals(this.sAvatar, cloudGameMomentCommentItem.sAvatar) && Objects.equals(Long.valueOf(this.lReplyUid), Long.valueOf(cloudGameMomentCommentItem.lReplyUid)) && Objects.equals(this.sReplyNickName, cloudGameMomentCommentItem.sReplyNickName) && Objects.equals(this.tVipUserInfo, cloudGameMomentCommentItem.tVipUserInfo);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds the per-field hashes with Arrays.hashCode: it starts at 1 and computes 31 * result
        // + next for each field, and a null field contributes 0. It uses the same eleven fields as
        // equals, so equal items give equal hashes.
        return Arrays.hashCode(new int[]{Objects.hashCode(this.sCommentId), Objects.hashCode(this.vContent), Long.valueOf(this.lEditTimestamp).hashCode(), Integer.valueOf(this.iLikeStatus).hashCode(), Integer.valueOf(this.iLikeCount).hashCode(), Long.valueOf(this.lUid).hashCode(), Objects.hashCode(this.sNickName), Objects.hashCode(this.sAvatar), Long.valueOf(this.lReplyUid).hashCode(), Objects.hashCode(this.sReplyNickName), Objects.hashCode(this.tVipUserInfo)});
    }

    public static final Parcelable.Creator<CloudGameMomentCommentItem> CREATOR = new Parcelable.Creator<CloudGameMomentCommentItem>() {
        public CloudGameMomentCommentItem createFromParcel(Parcel parcel) {
            // Casts whatever readSerializable returns. A parcel that holds anything other than an
            // object written by this class's writeToParcel makes the cast fail.
            return (CloudGameMomentCommentItem) parcel.readSerializable();
        }

        // Only allocates the array; every slot starts as null.
        public CloudGameMomentCommentItem[] newArray(int size) {
            return new CloudGameMomentCommentItem[size];
        }
    };
}
