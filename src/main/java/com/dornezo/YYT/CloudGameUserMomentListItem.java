/*
 * Wraps one entry of a user's moment list: a moment item, a comment item and an integer type,
 * where either item may be null. writeTo and readFrom map these to JCE tags 0, 1 and 2, and the
 * JCE stream encodes each nested item as a struct. A Parcel carries the whole object, nested items
 * included, through Java serialization. equals and hashCode delegate to the nested items' own
 * equals and hashCode.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameUserMomentListItem extends JceStruct implements Serializable, Cloneable, Parcelable
{
    //CloudGameUserMomentListMomentItem 动态信息
    public CloudGameUserMomentListMomentItem tMomentItem = null;
    //CloudGameUserMomentListCommentItem 评论信息
    public CloudGameUserMomentListCommentItem tCommentItem = null;
    //int32_t 类型
    public int iItemType = 0;

    public CloudGameUserMomentListMomentItem getTMomentItem() {
        return tMomentItem;
    }

    public void setTMomentItem(CloudGameUserMomentListMomentItem tMomentItem) {
        this.tMomentItem = tMomentItem;
    }

    public CloudGameUserMomentListCommentItem getTCommentItem() {
        return tCommentItem;
    }

    public void setTCommentItem(CloudGameUserMomentListCommentItem tCommentItem) {
        this.tCommentItem = tCommentItem;
    }

    public int getIItemType() {
        return iItemType;
    }

    public void setIItemType(int iItemType) {
        this.iItemType = iItemType;
    }


    /**
     * The moment item is set to null explicitly, which matches its initializer, so a fresh entry
     * has both items null and type 0.
     */
    public CloudGameUserMomentListItem() {
        setTMomentItem(null);
        setTCommentItem(tCommentItem);
        setIItemType(iItemType);
    }

    public CloudGameUserMomentListItem(CloudGameUserMomentListMomentItem tMomentItem,CloudGameUserMomentListCommentItem tCommentItem,int iItemType) {
        setTMomentItem(tMomentItem);
        setTCommentItem(tCommentItem);
        setIItemType(iItemType);
    }

    public String className() {
        return  "YYT.CloudGameUserMomentListItem";
    }

    public String fullClassName(){
        return  "com.dornezo.YYT.CloudGameUserMomentListItem";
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


        CloudGameUserMomentListItem body = (CloudGameUserMomentListItem) object;

        if (!Objects.equals(this.tMomentItem , body.tMomentItem)){
            return false;
        }

        // The comment item compares through its own equals, which checks all seven of its fields.
        if (!Objects.equals(this.tCommentItem , body.tCommentItem)){
            return false;
        }

        if (!Integer.valueOf(this.iItemType).equals(body.iItemType)){
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // On a fresh entry both null items and type 0 hash to 0, so Arrays.hashCode gives 31*31*31
        // = 29791.
        int[] hashcodes = new int[3];
        int index = 0;

        hashcodes[index++] = Objects.hashCode(this.tMomentItem);
        hashcodes[index++] = Objects.hashCode(this.tCommentItem);
        hashcodes[index++] = Integer.valueOf(this.iItemType).hashCode();

        return Arrays.hashCode(hashcodes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Java serialization writes both nested items along with this object. The static cache
        // templates are not written.
        out.writeSerializable(this);
    }

    public static final Creator<CloudGameUserMomentListItem> CREATOR = new Creator<CloudGameUserMomentListItem>() {
        @Override
        public CloudGameUserMomentListItem createFromParcel(Parcel source) {
            return (CloudGameUserMomentListItem) source.readSerializable();
        }

        @Override
        public CloudGameUserMomentListItem[] newArray(int size) {
            return new CloudGameUserMomentListItem[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null items are skipped, so an entry holding only a comment writes tags 1 and 2 and no
        // tag 0.
        if (tMomentItem != null) {
            _os.write(tMomentItem, 0);
        }
        if (tCommentItem != null) {
            _os.write(tCommentItem, 1);
        }
        _os.write(iItemType, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A blank moment item is created once and passed to the reader as the struct template for
        // tag 0. The field takes whatever the reader returns.
        if (cache_tMomentItem == null) {
            cache_tMomentItem = new CloudGameUserMomentListMomentItem();
        }
        setTMomentItem((CloudGameUserMomentListMomentItem) _is.read(cache_tMomentItem, 0, false));
        // The same lazy template is used for the comment item at tag 1: one blank instance, shared
        // across all entries.
        if (cache_tCommentItem == null) {
            cache_tCommentItem = new CloudGameUserMomentListCommentItem();
        }
        setTCommentItem((CloudGameUserMomentListCommentItem) _is.read(cache_tCommentItem, 1, false));
        // The type read passes the current value as its default, so a missing tag 2 keeps it
        // unchanged.
        setIItemType(_is.read(iItemType, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tMomentItem, "tMomentItem");
        _ds.display(tCommentItem, "tCommentItem");
        _ds.display(iItemType, "iItemType");
    }

    /**
     * Both templates are static and filled lazily by readFrom, so a single pair serves every
     * entry.
     */
    static CloudGameUserMomentListMomentItem cache_tMomentItem;
    static CloudGameUserMomentListCommentItem cache_tCommentItem;
}
