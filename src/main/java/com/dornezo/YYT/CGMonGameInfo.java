package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * Pair of game id and name, used as list elements inside CGMomentInfo.
 */
public class CGMonGameInfo
  implements Serializable, Cloneable, Parcelable
{
  public static final Parcelable.Creator<CGMonGameInfo> CREATOR = new Parcelable.Creator<CGMonGameInfo>()
  {
    public CGMonGameInfo createFromParcel(Parcel parcel)
    {
      // Reverses writeToParcel by Java deserialization; the cast fails if another type was
      // written.
      return (CGMonGameInfo)parcel.readSerializable();
    }
    
    public CGMonGameInfo[] newArray(int size)
    {
      return new CGMonGameInfo[size];
    }
  };
  public String sGameId = "";
  public String sGameName = "";
  
  /**
   * Both strings start as "", not null; the public constructor may still store null.
   */
  public CGMonGameInfo()
  {
    setSGameId("");
    setSGameName(this.sGameName);
  }
  
  public CGMonGameInfo(String sGameId, String sGameName)
  {
    setSGameId(sGameId);
    setSGameName(sGameName);
  }
  
  public String className()
  {
    return "YYT.CGMonGameInfo";
  }
  
  /**
   * Shallow copy; since both fields are immutable strings, the copy is fully independent.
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
    CGMonGameInfo info = (CGMonGameInfo)other;
    // Objects.equals lets a null id or name match only another null.
    if ((!Objects.equals(this.sGameId, info.sGameId)) || (!Objects.equals(this.sGameName, info.sGameName))) {
      return false;
    }
    return true;
  }
  
  public String fullClassName()
  {
    return "com.dornezo.YYT.CGMonGameInfo";
  }
  
  public String getSGameId()
  {
    return this.sGameId;
  }
  
  public String getSGameName()
  {
    return this.sGameName;
  }
  
  /**
   * Must stay consistent with equals; a null string contributes 0.
   */
  public int hashCode()
  {
    int[] hashes = new int[2];
    hashes[0] = Objects.hashCode(this.sGameId);
    hashes[1] = Objects.hashCode(this.sGameName);
    return Arrays.hashCode(hashes);
  }
  
  public void setSGameId(String sGameId)
  {
    this.sGameId = sGameId;
  }
  
  public void setSGameName(String sGameName)
  {
    this.sGameName = sGameName;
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
