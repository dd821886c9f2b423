package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Response holding a page of replies plus the iHasMore int, stored exactly as given.
 */
public class CGReplyListRsp
  implements Serializable, Cloneable, Parcelable
{
  public static final Parcelable.Creator<CGReplyListRsp> CREATOR = new Parcelable.Creator<CGReplyListRsp>()
  {
    public CGReplyListRsp createFromParcel(Parcel parcel)
    {
      // Reverses writeToParcel by Java deserialization; each reply element must also be
      // Serializable.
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
   * A default response has a null reply list and iHasMore 0.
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
  
  /**
   * Shallow copy; the clone shares the same vReplys list and its elements.
   */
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
    // Null and empty vReplys compare unequal, and list order matters.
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
   * Must stay consistent with equals; a null list contributes 0.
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
  
  /**
   * Always returns an empty array; no field data is encoded here.
   */
  public byte[] toByteArray()
  {
    return new byte[0];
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
}
