/*
 * A response holding a list of comment entries and an integer flag, encoded two ways. writeTo and
 * readFrom map vComment to Jce tag 0 and iHasMore to tag 1. The Android Parcelable path does not
 * use those tags: it hands the whole object to Java serialization through writeSerializable and
 * readSerializable. readFrom uses the static cache_vComment, built once and shared by all
 * instances, as the element template for decoding the list.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class CGCommentListRsp extends JceStruct implements java.io.Serializable, Cloneable, android.os.Parcelable
{
    /*所有关联的评论列表*/
    public ArrayList<CGCommentInfo> vComment;
    /*列表中是否还更多待请求*/
    public int iHasMore;
    
    public CGCommentListRsp()
    {
        // The default leaves vComment null, so writeTo leaves tag 0 out instead of writing an
        // empty list.
        this.vComment = null;
        setVComment(vComment);
        this.iHasMore = 0;
        setIHasMore(iHasMore);
    }
    
    public  CGCommentListRsp(ArrayList<CGCommentInfo> _vComment,int _iHasMore)
    {
        setVComment(_vComment);
        setIHasMore(_iHasMore);
    }
    
    public boolean equals(final Object _that)
    {
        if (this == _that) {
            return true;
        }
        if (_that == null || getClass() != _that.getClass()) {
            return false;
        }
        final CGCommentListRsp _o = (CGCommentListRsp)_that;
        // iHasMore is boxed and compared by value. vComment goes through Objects.equals, so two
        // null lists match and non-null lists are compared element by element.
        return ( Objects.equals(vComment, _o.vComment) && Integer.valueOf(iHasMore).equals(_o.iHasMore) );
    }
    
    public int hashCode()
    {
        // Example: a null vComment gives Objects.hashCode 0, and with iHasMore 1 Arrays.hashCode
        // yields 31*(31*1+0)+1 = 962.
        return Arrays.hashCode(new int[] {(int)Objects.hashCode(vComment), (int)Integer.valueOf(iHasMore).hashCode()} );
    }
    
    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return o;
    }
    
    public String className()
    {
        return "YYT.CGCommentListRsp";
    }
    
    public String fullClassName()
    {
        return "com.dornezo.YYT.CGCommentListRsp";
    }
    
    /**
     * 所有关联的评论列表
     */
    public void setVComment(ArrayList<CGCommentInfo> value)
    {
        this.vComment = value;
    }
    
    public ArrayList<CGCommentInfo> getVComment()
    {
        return this.vComment;
    }
    
    /**
     * 列表中是否还更多待请求
     */
    public void setIHasMore(int value)
    {
        this.iHasMore = value;
    }
    
    public int getIHasMore()
    {
        return this.iHasMore;
    }
    
    public static final android.os.Parcelable.Creator<CGCommentListRsp> CREATOR = new android.os.Parcelable.Creator<CGCommentListRsp>()
    {
        public CGCommentListRsp createFromParcel(android.os.Parcel in)
        {
            // This reverses writeToParcel, so the Parcel must hold a serialized CGCommentListRsp
            // or the cast fails.
            return (CGCommentListRsp) in.readSerializable();
        }
        
        public CGCommentListRsp[] newArray(int size)
        {
            return new CGCommentListRsp[size];
        }
    };
    
    public int describeContents()
    {
        return 0;
    }
    
    public void writeToParcel(android.os.Parcel out, int parcelableFlags)
    {
        out.writeSerializable(this);
    }
    
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (vComment != null)
        {
            _os.write(vComment, 0);
        }
        _os.write(iHasMore, 1);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The one-element list tells the stream what type each tag 0 element has; it is created on
        // the first read and then kept.
        if (cache_vComment == null)
        {
            cache_vComment = new ArrayList<CGCommentInfo>();
            cache_vComment.add(new CGCommentInfo());
        }
        setVComment((ArrayList<CGCommentInfo>) _is.read(cache_vComment, 0, false));
        // The current iHasMore is passed as the fallback value in case tag 1 is absent.
        setIHasMore(_is.read(iHasMore, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vComment, "vComment");
        _ds.display(iHasMore, "iHasMore");
    }

    static ArrayList<CGCommentInfo> cache_vComment;
}
