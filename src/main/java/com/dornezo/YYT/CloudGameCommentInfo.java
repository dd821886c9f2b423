/*
 * Carries one record of nine fields: two long ids, three strings for avatar, nick and content, a
 * long time, two int counters and an integer status list. It converts them to and from the JCE
 * binary form under tags 0 to 8. writeTo emits the numeric fields unconditionally and skips each
 * string or the list when it is null. readFrom walks the tags in the same ascending order. The
 * Parcel path wraps those JCE bytes in one byte array, and CREATOR rebuilds an instance by calling
 * readFrom on a fresh object. The static cache_vStatus is shared by every instance and created on
 * the first read.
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

public class CloudGameCommentInfo extends JceStruct implements Cloneable, Parcelable {

    public long lCommentId = 0L;
    public long lUid = 0L;
    public String sAvatarUrl = "";
    public String sNick = "";
    public String sContent = "";
    public long lCommentTime = 0L;
    public int iLikeCount = 0;
    public int iIsLike = 0;
    public ArrayList<Integer> vStatus = null;

    /**
     * Each setter stores the value its field initializer already gave it: zeros for the numbers,
     * "" for the strings and null for vStatus.
     */
    public CloudGameCommentInfo() {
        this.setLCommentId(0L);
        this.setLUid(lUid);
        this.setSAvatarUrl(sAvatarUrl);
        this.setSNick(sNick);
        this.setSContent(sContent);
        this.setLCommentTime(lCommentTime);
        this.setILikeCount(iLikeCount);
        this.setIIsLike(iIsLike);
        this.setVStatus(vStatus);
    }

    /**
     * The arguments are stored as given. vStatus keeps the caller's list reference, so later
     * changes the caller makes to that list show up here.
     */
    public CloudGameCommentInfo(long lCommentId, long lUid, String sAvatarUrl, String sNick, String sContent, long lCommentTime, int iLikeCount, int iIsLike, ArrayList<Integer> vStatus) {
        this.setLCommentId(lCommentId);
        this.setLUid(lUid);
        this.setSAvatarUrl(sAvatarUrl);
        this.setSNick(sNick);
        this.setSContent(sContent);
        this.setLCommentTime(lCommentTime);
        this.setILikeCount(iLikeCount);
        this.setIIsLike(iIsLike);
        this.setVStatus(vStatus);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameCommentInfo";
    }

    public String className() {
        return "YYT.CloudGameCommentInfo";
    }

    /**
     * Object.clone copies the field values only, so the clone shares the same vStatus list as this
     * object. The strings are immutable, so sharing them has no visible effect.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lCommentId, "lCommentId");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.sAvatarUrl, "sAvatarUrl");
        displayer.display(this.sNick, "sNick");
        displayer.display(this.sContent, "sContent");
        displayer.display(this.lCommentTime, "lCommentTime");
        displayer.display(this.iLikeCount, "iLikeCount");
        displayer.display(this.iIsLike, "iIsLike");
        displayer.display(this.vStatus, "vStatus");
    }

    /**
     * This needs an exact class match and all nine fields equal under JceUtil.equals, checked in
     * declaration order. Because the checks are joined by ||, comparison stops at the first
     * differing field.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            CloudGameCommentInfo other = (CloudGameCommentInfo) o;
            return !JceUtil.equals(this.lCommentId, other.lCommentId) || !JceUtil.equals(this.lUid, other.lUid) || !JceUtil.equals(this.sAvatarUrl, other.sAvatarUrl) || !JceUtil.equals(this.sNick, other.sNick) || !JceUtil.equals(this.sContent, other.sContent) || !JceUtil.equals(this.lCommentTime, other.lCommentTime) || !JceUtil.equals(this.iLikeCount, other.iLikeCount) || !JceUtil.equals(this.iIsLike, other.iIsLike) || !JceUtil.equals(this.vStatus, other.vStatus) ? false : true;
        } else {
            return false;
        }
    }

    /**
     * Arrays.hashCode starts at 1 and multiplies by 31 before adding each field hash, so the field
     * order here affects the result. It uses exactly the nine fields that equals compares.
     */
    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode(this.lCommentId), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sAvatarUrl), JceUtil.hashCode(this.sNick), JceUtil.hashCode(this.sContent), JceUtil.hashCode(this.lCommentTime), JceUtil.hashCode(this.iLikeCount), JceUtil.hashCode(this.iIsLike), JceUtil.hashCode(this.vStatus)};
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        // For each numeric read the field's current value is the fallback, so a tag missing from
        // the input leaves that field unchanged.
        this.setLCommentId(stream.read(this.lCommentId, 0, false));
        this.setLUid(stream.read(this.lUid, 1, false));
        // The string reads take no current value as a fallback. Whatever readString returns
        // replaces the field, including its "" default.
        this.setSAvatarUrl(stream.readString(2, false));
        this.setSNick(stream.readString(3, false));
        this.setSContent(stream.readString(4, false));
        this.setLCommentTime(stream.read(this.lCommentTime, 5, false));
        this.setILikeCount(stream.read(this.iLikeCount, 6, false));
        this.setIIsLike(stream.read(this.iIsLike, 7, false));
        // The stream uses the sample element to know the list's element type
        if (cache_vStatus == null) {
            // A single Integer 0 serves as the element sample so the stream decodes tag 8 as a
            // list of ints. The list is built once and shared by all instances.
            cache_vStatus = new ArrayList();
            Integer element = 0;
            cache_vStatus.add(element);
        }

        // The list is the last field read, matching its highest tag, 8.
        this.setVStatus((ArrayList<Integer>) stream.read(cache_vStatus, 8, false));
    }

    public void writeTo(JceOutputStream stream) {
        // The ids are written even when zero, so tags 0 and 1 always appear in the output.
        stream.write(this.lCommentId, 0);
        stream.write(this.lUid, 1);
        // Each null string is skipped, so its tag is absent from the output instead of being
        // encoded as an empty value.
        if (this.sAvatarUrl != null) {
            stream.write(this.sAvatarUrl, 2);
        }

        if (this.sNick != null) {
            stream.write(this.sNick, 3);
        }

        if (this.sContent != null) {
            stream.write(this.sContent, 4);
        }

        // The time and both counters are primitives and are always written, keeping tags 5 to 7
        // present.
        stream.write(this.lCommentTime, 5);
        stream.write(this.iLikeCount, 6);
        stream.write(this.iIsLike, 7);
        // A null status list leaves tag 8 out of the output.
        if (this.vStatus != null) {
            stream.write(this.vStatus, 8);
        }

    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused. The JCE bytes go in as a single byte array, which createFromParcel recovers
     * with createByteArray.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        dest.writeByteArray(stream.toByteArray());
    }

    static ArrayList<Integer> cache_vStatus;
    public static final Creator<CloudGameCommentInfo> CREATOR = new Creator() {
        public CloudGameCommentInfo[] newArray(int size) {
            return new CloudGameCommentInfo[size];
        }

        // The bytes are read into a freshly constructed instance, so any numeric field whose tag
        // is absent keeps the constructor's zero.
        public CloudGameCommentInfo createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            CloudGameCommentInfo struct = new CloudGameCommentInfo();
            struct.readFrom(stream);
            return struct;
        }
    };

    public long getLCommentId() {
        return this.lCommentId;
    }

    public void setLCommentId(long _lCommentId) {
        this.lCommentId = _lCommentId;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long _lUid) {
        this.lUid = _lUid;
    }

    public String getSAvatarUrl() {
        return this.sAvatarUrl;
    }

    public void setSAvatarUrl(String _sAvatarUrl) {
        this.sAvatarUrl = _sAvatarUrl;
    }

    public String getSNick() {
        return this.sNick;
    }

    public void setSNick(String _sNick) {
        this.sNick = _sNick;
    }

    public String getSContent() {
        return this.sContent;
    }

    public void setSContent(String _sContent) {
        this.sContent = _sContent;
    }

    public long getLCommentTime() {
        return this.lCommentTime;
    }

    public void setLCommentTime(long _lCommentTime) {
        this.lCommentTime = _lCommentTime;
    }

    public int getILikeCount() {
        return this.iLikeCount;
    }

    public void setILikeCount(int _iLikeCount) {
        this.iLikeCount = _iLikeCount;
    }

    public int getIIsLike() {
        return this.iIsLike;
    }

    public void setIIsLike(int _iIsLike) {
        this.iIsLike = _iIsLike;
    }

    public ArrayList<Integer> getVStatus() {
        return this.vStatus;
    }

    public void setVStatus(ArrayList<Integer> _vStatus) {
        this.vStatus = _vStatus;
    }
}
