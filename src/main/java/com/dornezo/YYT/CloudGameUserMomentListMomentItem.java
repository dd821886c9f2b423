/*
 * Holds one user moment entry and carries it across three forms. The first is Jce tagged binary,
 * through writeTo and readFrom. The second is Android parcels, through Java serialization of the
 * whole object. The third is a readable dump, through display. writeTo and readFrom share one tag
 * numbering, from 0 for the poster UID to 12 for the mobile picture, so each field keeps its tag
 * on both sides. readFrom lazily builds a static one-element list that every instance shares as
 * the element-type template for tag 3. equals and hashCode cover the same thirteen fields, so
 * equal items hash alike.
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

/**
  * 用户动态消息项
  **/
public class CloudGameUserMomentListMomentItem extends JceStruct implements Serializable,Cloneable,Parcelable {
    /**
     * Written under tag 0 on every writeTo call, because a long primitive has no null case to
     * skip.
     */
    public long lMomentPostUid;//发布者UID
    public String sMomentPostNickName;//发布者昵称
    public String sMomentPostAvatar;//发布者头像
    /**
     * Starts null in the no-argument constructor, and while it is null writeTo leaves tag 3 out of
     * the stream. readFrom replaces it with whatever the stream reader returns for tag 3, using
     * cache_vMomentContent as the element template.
     */
    public ArrayList<CloudGameMomentListContent> vMomentContent;//动态内容字段
    public String sGameName;//动态需要挂载的游戏名称
    public String sGameId;//动态需要挂载的游戏id
    public String sCommentPostAvatar;//评论者头像
    public String sMomentId;//消息id
    /**
     * Tag 8, and like the three int counters after it, it is always written, even when zero.
     */
    public long lUpdateTimestamp;//消息-更新时间戳
    public int iLikeCount;//点赞数
    public int iCommentCount;//评论数
    /**
     * Kept as an int rather than a boolean, so any value the stream carries under tag 11 is stored
     * as it is.
     */
    public int iLikeStatus;//是否点赞
    public String sMobilePic;//手机图片

    /**
     * Defaults every string to the empty string and every number to zero, but leaves the content
     * list null. A fresh item therefore writes tags 0, 1, 2 and 4 to 12 and skips only tag 3.
     */
    public CloudGameUserMomentListMomentItem()
    {
        setLMomentPostUid((long)0);
        setSMomentPostNickName("");
        setSMomentPostAvatar("");
        setVMomentContent(null);
        setSGameName("");
        setSGameId("");
        setSCommentPostAvatar("");
        setSMomentId("");
        setLUpdateTimestamp((long)0);
        setILikeCount(0);
        setICommentCount(0);
        setILikeStatus(0);
        setSMobilePic("");
    }
    public long getLMomentPostUid()
    {
        return lMomentPostUid;
    }
    public void setLMomentPostUid(long lMomentPostUid)
    {
        this.lMomentPostUid = lMomentPostUid;
    }
    public String getSMomentPostNickName()
    {
        return sMomentPostNickName;
    }
    public void setSMomentPostNickName(String sMomentPostNickName)
    {
        this.sMomentPostNickName = sMomentPostNickName;
    }
    public String getSMomentPostAvatar()
    {
        return sMomentPostAvatar;
    }
    public void setSMomentPostAvatar(String sMomentPostAvatar)
    {
        this.sMomentPostAvatar = sMomentPostAvatar;
    }
    public ArrayList<CloudGameMomentListContent> getVMomentContent()
    {
        return vMomentContent;
    }
    public void setVMomentContent(ArrayList<CloudGameMomentListContent> vMomentContent)
    {
        this.vMomentContent = vMomentContent;
    }
    public String getSGameName()
    {
        return sGameName;
    }
    public void setSGameName(String sGameName)
    {
        this.sGameName = sGameName;
    }
    public String getSGameId()
    {
        return sGameId;
    }
    public void setSGameId(String sGameId)
    {
        this.sGameId = sGameId;
    }
    public String getSCommentPostAvatar()
    {
        return sCommentPostAvatar;
    }
    public void setSCommentPostAvatar(String sCommentPostAvatar)
    {
        this.sCommentPostAvatar = sCommentPostAvatar;
    }
    public String getSMomentId()
    {
        return sMomentId;
    }
    public void setSMomentId(String sMomentId)
    {
        this.sMomentId = sMomentId;
    }
    public long getLUpdateTimestamp()
    {
        return lUpdateTimestamp;
    }
    public void setLUpdateTimestamp(long lUpdateTimestamp)
    {
        this.lUpdateTimestamp = lUpdateTimestamp;
    }
    public int getILikeCount()
    {
        return iLikeCount;
    }
    public void setILikeCount(int iLikeCount)
    {
        this.iLikeCount = iLikeCount;
    }
    public int getICommentCount()
    {
        return iCommentCount;
    }
    public void setICommentCount(int iCommentCount)
    {
        this.iCommentCount = iCommentCount;
    }
    public int getILikeStatus()
    {
        return iLikeStatus;
    }
    public void setILikeStatus(int iLikeStatus)
    {
        this.iLikeStatus = iLikeStatus;
    }
    public String getSMobilePic()
    {
        return sMobilePic;
    }
    public void setSMobilePic(String sMobilePic)
    {
        this.sMobilePic = sMobilePic;
    }

    /**
     * Short name with the YYT prefix; fullClassName below uses the Java package prefix instead.
     */
    public String className() {
        return "YYT.CloudGameUserMomentListMomentItem";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameUserMomentListMomentItem";
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
     * returned, so a caller that casts the result must be ready for null.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (CloudGameUserMomentListMomentItem)super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a base one.
     * Primitive fields are boxed for Objects.equals. The content list is compared through
     * ArrayList.equals, which checks elements in order, so the same entries in a different order
     * make two items unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CloudGameUserMomentListMomentItem that = (CloudGameUserMomentListMomentItem) o;
        return
                Objects.equals(this.lMomentPostUid, that.lMomentPostUid) &&
                        Objects.equals(this.sMomentPostNickName, that.sMomentPostNickName) &&
                        Objects.equals(this.sMomentPostAvatar, that.sMomentPostAvatar) &&
                        Objects.equals(this.vMomentContent, that.vMomentContent) &&
                        Objects.equals(this.sGameName, that.sGameName) &&
                        Objects.equals(this.sGameId, that.sGameId) &&
                        Objects.equals(this.sCommentPostAvatar, that.sCommentPostAvatar) &&
                        Objects.equals(this.sMomentId, that.sMomentId) &&
                        Objects.equals(this.lUpdateTimestamp, that.lUpdateTimestamp) &&
                        Objects.equals(this.iLikeCount, that.iLikeCount) &&
                        Objects.equals(this.iCommentCount, that.iCommentCount) &&
                        Objects.equals(this.iLikeStatus, that.iLikeStatus) &&
                        Objects.equals(this.sMobilePic, that.sMobilePic);
    }

    /**
     * Hashes the same thirteen fields that equals compares, in declaration order, boxing
     * primitives first. Items that are equal under equals therefore hash alike, and a null string
     * or list contributes 0 to the array hash.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode((new Object[] {
                Objects.hashCode(this.lMomentPostUid),
                Objects.hashCode(this.sMomentPostNickName),
                Objects.hashCode(this.sMomentPostAvatar),
                Objects.hashCode(this.vMomentContent),
                Objects.hashCode(this.sGameName),
                Objects.hashCode(this.sGameId),
                Objects.hashCode(this.sCommentPostAvatar),
                Objects.hashCode(this.sMomentId),
                Objects.hashCode(this.lUpdateTimestamp),
                Objects.hashCode(this.iLikeCount),
                Objects.hashCode(this.iCommentCount),
                Objects.hashCode(this.iLikeStatus),
                Objects.hashCode(this.sMobilePic)
        }));
    }

    /**
     * Stores every argument through its setter with no null checks, so passing null for a string
     * or for the list makes writeTo skip that tag.
     */
    public CloudGameUserMomentListMomentItem(long lMomentPostUid,String sMomentPostNickName,String sMomentPostAvatar,ArrayList<CloudGameMomentListContent> vMomentContent,String sGameName,String sGameId,String sCommentPostAvatar,String sMomentId,long lUpdateTimestamp,int iLikeCount,int iCommentCount,int iLikeStatus,String sMobilePic)
    {
        setLMomentPostUid(lMomentPostUid);
        setSMomentPostNickName(sMomentPostNickName);
        setSMomentPostAvatar(sMomentPostAvatar);
        setVMomentContent(vMomentContent);
        setSGameName(sGameName);
        setSGameId(sGameId);
        setSCommentPostAvatar(sCommentPostAvatar);
        setSMomentId(sMomentId);
        setLUpdateTimestamp(lUpdateTimestamp);
        setILikeCount(iLikeCount);
        setICommentCount(iCommentCount);
        setILikeStatus(iLikeStatus);
        setSMobilePic(sMobilePic);
    }

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Puts the whole object into the parcel as one Java-serialized value. Every field, including
     * each element of vMomentContent, must itself be serializable for the write to succeed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    /**
     * Reverses writeToParcel by reading the serialized object back and casting it. newArray only
     * allocates an empty array of the requested size for the parcel framework.
     */
    public static final Creator<CloudGameUserMomentListMomentItem> CREATOR = new Creator<CloudGameUserMomentListMomentItem>() {
        @Override
        public CloudGameUserMomentListMomentItem createFromParcel(Parcel source) {
            return (CloudGameUserMomentListMomentItem) source.readSerializable();
        }

        @Override
        public CloudGameUserMomentListMomentItem[] newArray(int size) {
            return new CloudGameUserMomentListMomentItem[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Fields go out in tag order 0 to 12, and readFrom reads them in the same order, so a new
        // field needs the same fresh tag in both methods.
        _os.write(lMomentPostUid, 0);
        // A null string is left out of the stream rather than written, and the reader then sees
        // that tag as absent.
        if (sMomentPostNickName != null)
        {
            _os.write(sMomentPostNickName, 1);
        }
        if (sMomentPostAvatar != null)
        {
            _os.write(sMomentPostAvatar, 2);
        }
        if (vMomentContent != null)
        {
            _os.write(vMomentContent, 3);
        }
        if (sGameName != null)
        {
            _os.write(sGameName, 4);
        }
        if (sGameId != null)
        {
            _os.write(sGameId, 5);
        }
        if (sCommentPostAvatar != null)
        {
            _os.write(sCommentPostAvatar, 6);
        }
        if (sMomentId != null)
        {
            _os.write(sMomentId, 7);
        }
        _os.write(lUpdateTimestamp, 8);
        _os.write(iLikeCount, 9);
        _os.write(iCommentCount, 10);
        _os.write(iLikeStatus, 11);
        if (sMobilePic != null)
        {
            _os.write(sMobilePic, 12);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Every tag is read as optional. For primitives, the current field value is passed in as
        // the fallback, so a default item keeps its UID of 0 when tag 0 is missing.
        setLMomentPostUid(_is.read(lMomentPostUid, 0, false));
        setSMomentPostNickName(_is.readString(1, false));
        setSMomentPostAvatar(_is.readString(2, false));
        // The list holding one empty CloudGameMomentListContent is built only on the first call
        // and is then reused by every instance. The stream reader uses it as the element-type
        // template for tag 3.
        if (cache_vMomentContent == null)
        {
            cache_vMomentContent = new ArrayList<CloudGameMomentListContent>();
            cache_vMomentContent.add(new CloudGameMomentListContent());
        }
        setVMomentContent((ArrayList<CloudGameMomentListContent>) _is.read(cache_vMomentContent, 3, false));
        setSGameName(_is.readString(4, false));
        setSGameId(_is.readString(5, false));
        setSCommentPostAvatar(_is.readString(6, false));
        setSMomentId(_is.readString(7, false));
        // Tags 8 to 11 follow the same pattern, with the value already held serving as the
        // fallback for a missing tag.
        setLUpdateTimestamp(_is.read(lUpdateTimestamp, 8, false));
        setILikeCount(_is.read(iLikeCount, 9, false));
        setICommentCount(_is.read(iCommentCount, 10, false));
        setILikeStatus(_is.read(iLikeStatus, 11, false));
        setSMobilePic(_is.readString(12, false));
    }

    /**
     * Appends each field and its name to _os through a JceDisplayer at indentation level _level,
     * in declaration order, which here matches tag order.
     */
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lMomentPostUid, "lMomentPostUid");
        _ds.display(sMomentPostNickName, "sMomentPostNickName");
        _ds.display(sMomentPostAvatar, "sMomentPostAvatar");
        _ds.display(vMomentContent, "vMomentContent");
        _ds.display(sGameName, "sGameName");
        _ds.display(sGameId, "sGameId");
        _ds.display(sCommentPostAvatar, "sCommentPostAvatar");
        _ds.display(sMomentId, "sMomentId");
        _ds.display(lUpdateTimestamp, "lUpdateTimestamp");
        _ds.display(iLikeCount, "iLikeCount");
        _ds.display(iCommentCount, "iCommentCount");
        _ds.display(iLikeStatus, "iLikeStatus");
        _ds.display(sMobilePic, "sMobilePic");
    }

    /**
     * Static, so one template list is shared by all instances; it stays null until the first
     * readFrom call.
     */
    static ArrayList<CloudGameMomentListContent> cache_vMomentContent;
}
