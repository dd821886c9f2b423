/*
 * Models one comment on a user moment. It holds the poster's uid, nickname and avatar; the uid and
 * nickname of the user being replied to; a list of CloudGameMomentCommentContent pieces; and a
 * comment id. writeTo and readFrom map these seven fields to JCE tags 0 through 6 in declaration
 * order, and writeTo skips null references. Java serialization carries the object through a
 * Parcel, and display prints every field by name. readFrom decodes the content list against one
 * static template shared by all instances. A blank instance of this class is also the template
 * that CloudGameUserMomentListItem decodes with.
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

public class CloudGameUserMomentListCommentItem extends JceStruct implements Serializable, Cloneable, Parcelable
{
    //int64_t 发布评论uid
    public long lCommentPostUid = 0;
    //string 发布评论nickname
    public String sCommentPostNickName = "";
    //int64_t 被回复uid
    public long lCommentReplyUid = 0;
    //string 回复评论nickname
    public String sCommentReplyNickName = "";
    //vector<CloudGameMomentCommentContent> 评论内容
    public ArrayList<CloudGameMomentCommentContent> vCommentContent = null;
    //string 发表评论用户头像
    public String sCommentPostAvatar = "";
    //string 评论id
    public String sCommentId = "";

    public long getLCommentPostUid() {
        return lCommentPostUid;
    }

    public void setLCommentPostUid(long lCommentPostUid) {
        this.lCommentPostUid = lCommentPostUid;
    }

    public String getSCommentPostNickName() {
        return sCommentPostNickName;
    }

    public void setSCommentPostNickName(String sCommentPostNickName) {
        this.sCommentPostNickName = sCommentPostNickName;
    }

    public long getLCommentReplyUid() {
        return lCommentReplyUid;
    }

    public void setLCommentReplyUid(long lCommentReplyUid) {
        this.lCommentReplyUid = lCommentReplyUid;
    }

    public String getSCommentReplyNickName() {
        return sCommentReplyNickName;
    }

    public void setSCommentReplyNickName(String sCommentReplyNickName) {
        this.sCommentReplyNickName = sCommentReplyNickName;
    }

    public ArrayList<CloudGameMomentCommentContent> getVCommentContent() {
        return vCommentContent;
    }

    public void setVCommentContent(ArrayList<CloudGameMomentCommentContent> vCommentContent) {
        this.vCommentContent = vCommentContent;
    }

    public String getSCommentPostAvatar() {
        return sCommentPostAvatar;
    }

    public void setSCommentPostAvatar(String sCommentPostAvatar) {
        this.sCommentPostAvatar = sCommentPostAvatar;
    }

    public String getSCommentId() {
        return sCommentId;
    }

    public void setSCommentId(String sCommentId) {
        this.sCommentId = sCommentId;
    }


    /**
     * The poster uid is set from the literal 0 rather than from its field. The result is the same,
     * because the field also starts at 0. The content list starts as null.
     */
    public CloudGameUserMomentListCommentItem() {
        setLCommentPostUid(0);
        setSCommentPostNickName(sCommentPostNickName);
        setLCommentReplyUid(lCommentReplyUid);
        setSCommentReplyNickName(sCommentReplyNickName);
        setVCommentContent(vCommentContent);
        setSCommentPostAvatar(sCommentPostAvatar);
        setSCommentId(sCommentId);
    }

    /**
     * The content list reference is stored as given, so later changes to that list are visible
     * through this object.
     */
    public CloudGameUserMomentListCommentItem(long lCommentPostUid,String sCommentPostNickName,long lCommentReplyUid,String sCommentReplyNickName,ArrayList<CloudGameMomentCommentContent> vCommentContent,String sCommentPostAvatar,String sCommentId) {
        setLCommentPostUid(lCommentPostUid);
        setSCommentPostNickName(sCommentPostNickName);
        setLCommentReplyUid(lCommentReplyUid);
        setSCommentReplyNickName(sCommentReplyNickName);
        setVCommentContent(vCommentContent);
        setSCommentPostAvatar(sCommentPostAvatar);
        setSCommentId(sCommentId);
    }

    public String className() {
        return  "YYT.CloudGameUserMomentListCommentItem";
    }

    public String fullClassName(){
        return  "com.dornezo.YYT.CloudGameUserMomentListCommentItem";
    }

    /**
     * If super.clone throws CloneNotSupportedException, this returns null instead of propagating
     * the exception.
     */
    @Override
    public Object clone() {
        Object cloned = null;
        try {
            cloned = super.clone();
        }
        catch (CloneNotSupportedException ignored) {
        }
        return cloned;
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object) {
            return true;
        }
        if(object == null) {
            return false;
        }
        if(this.getClass() != object.getClass()) {
            return false;
        }


        CloudGameUserMomentListCommentItem body = (CloudGameUserMomentListCommentItem) object;

        // Uids are compared by value, so two comments by the same poster differ only through the
        // later fields.
        if (!Long.valueOf(this.lCommentPostUid).equals(body.lCommentPostUid)){
            return false;
        }

        if (!Objects.equals(this.sCommentPostNickName , body.sCommentPostNickName)){
            return false;
        }

        if (!Long.valueOf(this.lCommentReplyUid).equals(body.lCommentReplyUid)){
            return false;
        }

        if (!Objects.equals(this.sCommentReplyNickName , body.sCommentReplyNickName)){
            return false;
        }

        // ArrayList equality is element by element and order-sensitive, so two lists holding the
        // same pieces in a different order make the comments unequal.
        if (!Objects.equals(this.vCommentContent , body.vCommentContent)){
            return false;
        }

        if (!Objects.equals(this.sCommentPostAvatar , body.sCommentPostAvatar)){
            return false;
        }

        if (!Objects.equals(this.sCommentId , body.sCommentId)){
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Seven hashes are folded by Arrays.hashCode. On a fresh instance every one is 0, so the
        // result is 31^7 = 27512614111. That overflows int and wraps to 1742810335.
        int[] hashcodes = new int[7];
        int index = 0;

        hashcodes[index++] = Long.valueOf(this.lCommentPostUid).hashCode();
        hashcodes[index++] = Objects.hashCode(this.sCommentPostNickName);
        hashcodes[index++] = Long.valueOf(this.lCommentReplyUid).hashCode();
        hashcodes[index++] = Objects.hashCode(this.sCommentReplyNickName);
        hashcodes[index++] = Objects.hashCode(this.vCommentContent);
        hashcodes[index++] = Objects.hashCode(this.sCommentPostAvatar);
        hashcodes[index++] = Objects.hashCode(this.sCommentId);

        return Arrays.hashCode(hashcodes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Java serialization writes the content list and its elements too, so the whole write
        // fails unless every CloudGameMomentCommentContent in the list is serializable.
        out.writeSerializable(this);
    }

    public static final Creator<CloudGameUserMomentListCommentItem> CREATOR = new Creator<CloudGameUserMomentListCommentItem>() {
        @Override
        public CloudGameUserMomentListCommentItem createFromParcel(Parcel source) {
            return (CloudGameUserMomentListCommentItem) source.readSerializable();
        }

        @Override
        public CloudGameUserMomentListCommentItem[] newArray(int size) {
            return new CloudGameUserMomentListCommentItem[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // The two uids are always written, even as 0. The five reference fields are written only
        // when non-null, so a null value leaves its tag missing from the output.
        _os.write(lCommentPostUid, 0);
        if (sCommentPostNickName != null) {
            _os.write(sCommentPostNickName, 1);
        }
        _os.write(lCommentReplyUid, 2);
        if (sCommentReplyNickName != null) {
            _os.write(sCommentReplyNickName, 3);
        }
        if (vCommentContent != null) {
            _os.write(vCommentContent, 4);
        }
        if (sCommentPostAvatar != null) {
            _os.write(sCommentPostAvatar, 5);
        }
        if (sCommentId != null) {
            _os.write(sCommentId, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The uid reads pass the current field values as defaults, with required false, so a
        // missing tag keeps the uid unchanged.
        setLCommentPostUid(_is.read(lCommentPostUid, 0, false));
        // String reads take no default, unlike the uid reads around them.
        setSCommentPostNickName(_is.readString(1, false));
        setLCommentReplyUid(_is.read(lCommentReplyUid, 2, false));
        setSCommentReplyNickName(_is.readString(3, false));
        // The template list is built once and holds one blank CloudGameMomentCommentContent, which
        // the JCE list reader uses as its element type. vCommentContent takes whatever the reader
        // returns.
        if (cache_vCommentContent == null) {
            cache_vCommentContent = new ArrayList<CloudGameMomentCommentContent>();
            cache_vCommentContent.add(new CloudGameMomentCommentContent());
        }
        setVCommentContent((ArrayList<CloudGameMomentCommentContent>) _is.read(cache_vCommentContent, 4, false));
        setSCommentPostAvatar(_is.readString(5, false));
        setSCommentId(_is.readString(6, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lCommentPostUid, "lCommentPostUid");
        _ds.display(sCommentPostNickName, "sCommentPostNickName");
        _ds.display(lCommentReplyUid, "lCommentReplyUid");
        _ds.display(sCommentReplyNickName, "sCommentReplyNickName");
        _ds.display(vCommentContent, "vCommentContent");
        _ds.display(sCommentPostAvatar, "sCommentPostAvatar");
        _ds.display(sCommentId, "sCommentId");
    }

    /**
     * It is filled lazily on the first readFrom call and shared by every instance; as a static
     * field it stays out of Java serialization.
     */
    static ArrayList<CloudGameMomentCommentContent> cache_vCommentContent;
}
