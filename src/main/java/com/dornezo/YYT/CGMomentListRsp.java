/*
 * Pairs a CGMomentInfo list with a long lSeed and maps them to JCE tags 0 and 1 through writeTo
 * and readFrom. Parcel transport does not use those tags. It sends the whole object with Java
 * serialization, and CREATOR reads it back with readSerializable. readFrom depends on a static
 * list template that is created once and shared by every instance.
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

public class CGMomentListRsp
  extends JceStruct implements Serializable, Cloneable, Parcelable
{
  /**
   * This reader pairs with writeToParcel below, and the cast requires the serialized object to be
   * a CGMomentListRsp.
   */
  public static final Parcelable.Creator<CGMomentListRsp> CREATOR = new Parcelable.Creator<CGMomentListRsp>()
  {
    public CGMomentListRsp createFromParcel(Parcel parcel)
    {
      return (CGMomentListRsp)parcel.readSerializable();
    }
    
    public CGMomentListRsp[] newArray(int size)
    {
      return new CGMomentListRsp[size];
    }
  };
  public long lSeed = 0L;
  public ArrayList<CGMomentInfo> vMoments = null;
  
  /**
   * The net result is an empty instance: no list, and lSeed set to 0.
   */
  public CGMomentListRsp()
  {
    setVMoments(null);
    setLSeed(this.lSeed);
  }
  
  public CGMomentListRsp(ArrayList<CGMomentInfo> vMoments, long lSeed)
  {
    setVMoments(vMoments);
    setLSeed(lSeed);
  }
  
  public String className()
  {
    return "YYT.CGMomentListRsp";
  }
  
  /**
   * The copy is shallow, so it shares the same vMoments list object with the original.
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
    CGMomentListRsp rsp = (CGMomentListRsp)other;
    if ((!Objects.equals(this.vMoments, rsp.vMoments)) || (!Long.valueOf(this.lSeed).equals(Long.valueOf(rsp.lSeed)))) {
      return false;
    }
    return true;
  }
  
  public String fullClassName()
  {
    return "com.dornezo.YYT.CGMomentListRsp";
  }
  
  public long getLSeed()
  {
    return this.lSeed;
  }
  
  public ArrayList<CGMomentInfo> getVMoments()
  {
    return this.vMoments;
  }
  
  /**
   * To trace one case, with vMoments null and lSeed 5 the array is [0, 5], which Arrays.hashCode
   * turns into 31*31+5, or 966.
   */
  public int hashCode()
  {
    int[] hashes = new int[2];
    hashes[0] = Objects.hashCode(this.vMoments);
    hashes[1] = Long.valueOf(this.lSeed).hashCode();
    return Arrays.hashCode(hashes);
  }
  
  public void setLSeed(long lSeed)
  {
    this.lSeed = lSeed;
  }
  
  public void setVMoments(ArrayList<CGMomentInfo> vMoments)
  {
    this.vMoments = vMoments;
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
    // Tag 0 is omitted when the list is null, while lSeed is always written under tag 1.
    if (vMoments != null)
    {
      _os.write(vMoments, 0);
    }
    _os.write(lSeed, 1);
  }

  @Override
  public void readFrom(JceInputStream _is)
  {
    // The template list holds one default element so the stream can decode tag 0 as CGMomentInfo
    // values.
    if (cache_vMoments == null)
    {
      cache_vMoments = new ArrayList<CGMomentInfo>();
      cache_vMoments.add(new CGMomentInfo());
    }
    setVMoments((ArrayList<CGMomentInfo>) _is.read(cache_vMoments, 0, false));
    // If tag 1 is absent from the stream, the current lSeed is kept.
    setLSeed(_is.read(lSeed, 1, false));
  }

  @Override
  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(vMoments, "vMoments");
    _ds.display(lSeed, "lSeed");
  }

  static ArrayList<CGMomentInfo> cache_vMoments;
}
