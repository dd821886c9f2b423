/*
 * Holds a list of CGCommentReplyInfo together with an int iHasMore, mapped to JCE tags 0 and 1.
 * The writeTo and readFrom methods handle the JCE form, while Parcel transport sends the whole
 * object with Java serialization through writeSerializable and readSerializable. Reading the list
 * relies on a static one-element template that all instances share.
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

public class CGReplyListRsp
  extends JceStruct implements Serializable, Cloneable, Parcelable
{
  /**
   * Reverses writeToParcel by reading one serialized object back and casting it to CGReplyListRsp.
   */
  public static final Parcelable.Creator<CGReplyListRsp> CREATOR = new Parcelable.Creator<CGReplyListRsp>()
  {
    public CGReplyListRsp createFromParcel(Parcel parcel)
    {
      return (CGReplyListRsp)parcel.readSerializable();
    }
    
    public CGReplyListRsp[] newArray(int size)
    {
      return new CGReplyListRsp[size];
    }
  };
  public int iHasMore = 0;
  public ArrayList<CGCommentReplyInfo> vReplys = null;
  
  /**
   * Starts with no reply list and with iHasMore set to 0.
   */
  public CGReplyListRsp()
  {
    setVReplys(null);
    setIHasMore(this.iHasMore);
  }
  
  public CGReplyListRsp(ArrayList<CGCommentReplyInfo> vReplys, int iHasMore)
  {
    setVReplys(vReplys);
    setIHasMore(iHasMore);
  }
  
  public String className()
  {
    return "YYT.CGReplyListRsp";
  }
  
  public Object clone()
  {
    try
    {
      Object copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e) {}
    return null;
  }
  
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other == null) || (getClass() != other.getClass())) {
      return false;
    }
    CGReplyListRsp rsp = (CGReplyListRsp)other;
    // A null vReplys equals only another null, and a list compares element by element through its
    // own equals.
    if ((!Objects.equals(this.vReplys, rsp.vReplys)) || (!Integer.valueOf(this.iHasMore).equals(Integer.valueOf(rsp.iHasMore)))) {
      return false;
    }
    return true;
  }
  
  public String fullClassName()
  {
    return "com.dornezo.YYT.CGReplyListRsp";
  }
  
  public int getIHasMore()
  {
    return this.iHasMore;
  }
  
  public ArrayList<CGCommentReplyInfo> getVReplys()
  {
    return this.vReplys;
  }
  
  /**
   * For example, with vReplys null and iHasMore 1 the slots are [0, 1], and Arrays.hashCode gives
   * 31*(31*1+0)+1, which is 962.
   */
  public int hashCode()
  {
    int[] hashes = new int[2];
    hashes[0] = Objects.hashCode(this.vReplys);
    hashes[1] = Integer.valueOf(this.iHasMore).hashCode();
    return Arrays.hashCode(hashes);
  }
  
  public void setIHasMore(int iHasMore)
  {
    this.iHasMore = iHasMore;
  }
  
  public void setVReplys(ArrayList<CGCommentReplyInfo> vReplys)
  {
    this.vReplys = vReplys;
  }
  
  // The whole object travels through the parcel via Java serialization
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeSerializable(this);
  }
  
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeTo(JceOutputStream _os)
  {
    // The list goes out under tag 0 only when it is non-null, while iHasMore is written under tag
    // 1 every time.
    if (vReplys != null)
    {
      _os.write(vReplys, 0);
    }
    _os.write(iHasMore, 1);
  }

  @Override
  public void readFrom(JceInputStream _is)
  {
    // The one CGCommentReplyInfo placeholder tells the stream how to decode each element. It is
    // built on first use and then reused.
    if (cache_vReplys == null)
    {
      cache_vReplys = new ArrayList<CGCommentReplyInfo>();
      cache_vReplys.add(new CGCommentReplyInfo());
    }
    setVReplys((ArrayList<CGCommentReplyInfo>) _is.read(cache_vReplys, 0, false));
    // If tag 1 is missing, iHasMore keeps the value it held before the call.
    setIHasMore(_is.read(iHasMore, 1, false));
  }

  @Override
  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(vReplys, "vReplys");
    _ds.display(iHasMore, "iHasMore");
  }

  static ArrayList<CGCommentReplyInfo> cache_vReplys;
}
