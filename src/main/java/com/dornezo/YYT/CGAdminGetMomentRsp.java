/*
 * Carries a response holding a list of CGMomentInfo entries and a seed, encoded with JCE as tag 0
 * for the list and tag 1 for the seed. writeToParcel and CREATOR move those JCE bytes through a
 * Parcel as a single byte array. The static cache_vMoments is built on the first readFrom call and
 * gives the stream a one-element sample list, so it has an element type to decode.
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

public class CGAdminGetMomentRsp extends JceStruct implements Cloneable, Parcelable
{
  public static final Creator<CGAdminGetMomentRsp> CREATOR = new Parcelable.Creator<CGAdminGetMomentRsp>()
  {
    public CGAdminGetMomentRsp createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream inputStream = new JceInputStream();
      inputStream.warp(bytes);
      CGAdminGetMomentRsp rsp = new CGAdminGetMomentRsp();
      rsp.readFrom(inputStream);
      return rsp;
    }

    public CGAdminGetMomentRsp[] newArray(int size)
    {
      return new CGAdminGetMomentRsp[size];
    }
  };

  /**
   * Shared by every instance; its single CGMomentInfo is only a type sample for decoding and is
   * never copied into vMoments by this class.
   */
  static ArrayList<CGMomentInfo> cache_vMoments = null;
  public ArrayList<CGMomentInfo> vMoments = null;

  public long lSeed = 0L;

  public CGAdminGetMomentRsp()
  {
    setVMoments(this.vMoments);
    setLSeed(this.lSeed);
  }

  public CGAdminGetMomentRsp(ArrayList<CGMomentInfo> vMoments, long lSeed)
  {
    setVMoments(vMoments);
    setLSeed(lSeed);
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream outputStream = new JceOutputStream();
    writeTo(outputStream);
    byte[] bytes = outputStream.toByteArray();
    parcel.writeByteArray(bytes);
  }

  public String className()
  {
    return "YYT.CGAdminGetMomentRsp";
  }

  public String fullClassName()
  {
    return "com.dornezo.YYT.CGAdminGetMomentRsp";
  }

  public void setVMoments(ArrayList<CGMomentInfo> vMoments)
  {
    this.vMoments = vMoments;
  }

  public ArrayList<CGMomentInfo> getVMoments()
  {
    return this.vMoments;
  }

  public void setLSeed(long lSeed)
  {
    this.lSeed = lSeed;
  }

  public long getLSeed()
  {
    return this.lSeed;
  }

  public void writeTo(JceOutputStream outputStream)
  {
    // A null list is skipped entirely, so tag 0 is absent; an empty list is still written.
    if (this.vMoments != null)
    {
      outputStream.write(this.vMoments, 0);
    }
    outputStream.write(this.lSeed, 1);
  }

  public void readFrom(JceInputStream inputStream)
  {
    if (cache_vMoments == null)
    {
      // The list holds exactly one element so that read has an element of the right type to go by.
      cache_vMoments = new ArrayList<CGMomentInfo>();
      CGMomentInfo momentInfo = new CGMomentInfo();

      cache_vMoments.add(momentInfo);
    }

    // Whatever list read returns for tag 0 becomes vMoments; it is a different object from the
    // shared sample list.
    setVMoments((ArrayList)inputStream.read(cache_vMoments, 0, false));
    // lSeed's current value is the fallback, so on a fresh instance a missing tag 1 leaves it at
    // 0.
    setLSeed(inputStream.read(this.lSeed, 1, false));
  }

  public void display(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).display(this.vMoments, "vMoments").display(this.lSeed, "lSeed");
  }

  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if ((obj == null) || (getClass() != obj.getClass()))
    {
      return false;
    }
    CGAdminGetMomentRsp other = (CGAdminGetMomentRsp)obj;
    // Lists are compared through JceUtil.equals, and only instances of exactly this class can be
    // equal.
    return (JceUtil.equals(this.vMoments, other.vMoments)) && (JceUtil.equals(this.lSeed, other.lSeed));
  }

  public int hashCode()
  {
    int[] hashes = new int[2];
    hashes[0] = JceUtil.hashCode(this.vMoments);
    hashes[1] = JceUtil.hashCode(this.lSeed);
    return Arrays.hashCode(hashes);
  }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
    }

    return null;
  }
}
