package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Plain data holder for one moment; every field is public and mutable, so the getters and setters
 * add no checks or copies.
 */
public class CGMomentInfo
  implements Serializable, Cloneable, Parcelable
{
  /**
   * Rebuilds the object from Java serialization, matching writeToParcel; every list and nested
   * type must stay Serializable or writing the parcel fails.
   */
  public static final Parcelable.Creator<CGMomentInfo> CREATOR = new Parcelable.Creator<CGMomentInfo>()
  {
    public CGMomentInfo createFromParcel(Parcel parcel)
    {
      // The cast fails with ClassCastException if the parcel holds a different serialized type at
      // this position.
      return (CGMomentInfo)parcel.readSerializable();
    }
    
    public CGMomentInfo[] newArray(int size)
    {
      return new CGMomentInfo[size];
    }
  };
  public int iCommentCount = 0;
  public int iFavorCount = 0;
  public int iOpt = 0;
  public int iStatus = 0;
  public int iType = 0;
  public int iUserType = 0;
  public long lCTime = 0L;
  public long lUid = 0L;
  public String sContent = "";
  public String sMomentId = "";
  public String sTitle = "";
  public ArrayList<CGCommentInfo> vComment = null;
  public ArrayList<CGMonGameInfo> vGameInfo = null;
  public ArrayList<CGMomImageInfo> vImageUrl = null;
  public ArrayList<CGMomShareGameInfo> vShareGameInfo = null;
  public ArrayList<String> vTags = null;
  public CGMomPosition tPosition = null;
  public CGMomUserInfo tUserInfo = null;
  
  /**
   * Each setter here writes back the field's own initial value, so a default instance has ""
   * strings, zero numbers and null lists and nested objects.
   */
  public CGMomentInfo()
  {
    setSMomentId("");
    setIType(this.iType);
    setLUid(this.lUid);
    setTUserInfo(this.tUserInfo);
    setSTitle(this.sTitle);
    setSContent(this.sContent);
    setIFavorCount(this.iFavorCount);
    setICommentCount(this.iCommentCount);
    setLCTime(this.lCTime);
    setVImageUrl(this.vImageUrl);
    setVGameInfo(this.vGameInfo);
    setVComment(this.vComment);
    setVTags(this.vTags);
    setTPosition(this.tPosition);
    setIStatus(this.iStatus);
    setIOpt(this.iOpt);
    setIUserType(this.iUserType);
    setVShareGameInfo(this.vShareGameInfo);
  }
  
  public CGMomentInfo(String sMomentId, int iType, long lUid, CGMomUserInfo tUserInfo, String sTitle, String sContent, int iFavorCount, int iCommentCount, long lCTime, ArrayList<CGMomImageInfo> vImageUrl, ArrayList<CGMonGameInfo> vGameInfo, ArrayList<CGCommentInfo> vComment, ArrayList<String> vTags, CGMomPosition tPosition, int iStatus, int iOpt, int iUserType, ArrayList<CGMomShareGameInfo> vShareGameInfo)
  {
    setSMomentId(sMomentId);
    setIType(iType);
    setLUid(lUid);
    setTUserInfo(tUserInfo);
    setSTitle(sTitle);
    setSContent(sContent);
    setIFavorCount(iFavorCount);
    setICommentCount(iCommentCount);
    setLCTime(lCTime);
    setVImageUrl(vImageUrl);
    setVGameInfo(vGameInfo);
    setVComment(vComment);
    setVTags(vTags);
    setTPosition(tPosition);
    setIStatus(iStatus);
    setIOpt(iOpt);
    setIUserType(iUserType);
    setVShareGameInfo(vShareGameInfo);
  }
  
  public String className()
  {
    return "YYT.CGMomentInfo";
  }
  
  /**
   * Shallow copy: the clone shares the same lists, user info and position objects, so changing a
   * list through one copy shows in the other. Returns null only if cloning is refused.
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
  
  /**
   * Compares all eighteen fields; two lists are equal only if both are null or they hold equal
   * elements in the same order, so a null list never equals an empty one.
   */
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other == null) || (getClass() != other.getClass())) {
      return false;
    }
    CGMomentInfo info = (CGMomentInfo)other;
    // Any new field must be added both here and in hashCode, or equal objects could hash
    // differently.
    if ((!Objects.equals(this.sMomentId, info.sMomentId)) || (!Integer.valueOf(this.iType).equals(Integer.valueOf(info.iType))) || (!Long.valueOf(this.lUid).equals(Long.valueOf(info.lUid))) || (!Objects.equals(this.tUserInfo, info.tUserInfo)) || (!Objects.equals(this.sTitle, info.sTitle)) || (!Objects.equals(this.sContent, info.sContent)) || (!Integer.valueOf(this.iFavorCount).equals(Integer.valueOf(info.iFavorCount))) || (!Integer.valueOf(this.iCommentCount).equals(Integer.valueOf(info.iCommentCount))) || (!Long.valueOf(this.lCTime).equals(Long.valueOf(info.lCTime))) || (!Objects.equals(this.vImageUrl, info.vImageUrl)) || (!Objects.equals(this.vGameInfo, info.vGameInfo)) || (!Objects.equals(this.vComment, info.vComment)) || (!Objects.equals(this.vTags, info.vTags)) || (!Objects.equals(this.tPosition, info.tPosition)) || (!Integer.valueOf(this.iStatus).equals(Integer.valueOf(info.iStatus))) || (!Integer.valueOf(this.iOpt).equals(Integer.valueOf(info.iOpt))) || (!Integer.valueOf(this.iUserType).equals(Integer.valueOf(info.iUserType))) || (!Objects.equals(this.vShareGameInfo, info.vShareGameInfo))) {
      return false;
    }
    return true;
  }
  
  public String fullClassName()
  {
    return "com.dornezo.YYT.CGMomentInfo";
  }
  
  public int getICommentCount()
  {
    return this.iCommentCount;
  }
  
  public int getIFavorCount()
  {
    return this.iFavorCount;
  }
  
  public int getIOpt()
  {
    return this.iOpt;
  }
  
  public int getIStatus()
  {
    return this.iStatus;
  }
  
  public int getIType()
  {
    return this.iType;
  }
  
  public int getIUserType()
  {
    return this.iUserType;
  }
  
  public long getLCTime()
  {
    return this.lCTime;
  }
  
  public long getLUid()
  {
    return this.lUid;
  }
  
  public String getSContent()
  {
    return this.sContent;
  }
  
  public String getSMomentId()
  {
    return this.sMomentId;
  }
  
  public String getSTitle()
  {
    return this.sTitle;
  }
  
  public CGMomPosition getTPosition()
  {
    return this.tPosition;
  }
  
  public CGMomUserInfo getTUserInfo()
  {
    return this.tUserInfo;
  }
  
  public ArrayList<CGCommentInfo> getVComment()
  {
    return this.vComment;
  }
  
  public ArrayList<CGMonGameInfo> getVGameInfo()
  {
    return this.vGameInfo;
  }
  
  public ArrayList<CGMomImageInfo> getVImageUrl()
  {
    return this.vImageUrl;
  }
  
  public ArrayList<CGMomShareGameInfo> getVShareGameInfo()
  {
    return this.vShareGameInfo;
  }
  
  public ArrayList<String> getVTags()
  {
    return this.vTags;
  }
  
  /**
   * Folds the eighteen field hashes in a fixed order, so reordering these slots changes every hash
   * value; null fields count as 0.
   */
  public int hashCode()
  {
    int[] hashes = new int[18];
    hashes[0] = Objects.hashCode(this.sMomentId);
    hashes[1] = Integer.valueOf(this.iType).hashCode();
    hashes[2] = Long.valueOf(this.lUid).hashCode();
    hashes[3] = Objects.hashCode(this.tUserInfo);
    hashes[4] = Objects.hashCode(this.sTitle);
    hashes[5] = Objects.hashCode(this.sContent);
    hashes[6] = Integer.valueOf(this.iFavorCount).hashCode();
    hashes[7] = Integer.valueOf(this.iCommentCount).hashCode();
    hashes[8] = Long.valueOf(this.lCTime).hashCode();
    hashes[9] = Objects.hashCode(this.vImageUrl);
    hashes[10] = Objects.hashCode(this.vGameInfo);
    hashes[11] = Objects.hashCode(this.vComment);
    hashes[12] = Objects.hashCode(this.vTags);
    hashes[13] = Objects.hashCode(this.tPosition);
    hashes[14] = Integer.valueOf(this.iStatus).hashCode();
    hashes[15] = Integer.valueOf(this.iOpt).hashCode();
    hashes[16] = Integer.valueOf(this.iUserType).hashCode();
    hashes[17] = Objects.hashCode(this.vShareGameInfo);
    return Arrays.hashCode(hashes);
  }
  
  public void setICommentCount(int iCommentCount)
  {
    this.iCommentCount = iCommentCount;
  }
  
  public void setIFavorCount(int iFavorCount)
  {
    this.iFavorCount = iFavorCount;
  }
  
  public void setIOpt(int iOpt)
  {
    this.iOpt = iOpt;
  }
  
  public void setIStatus(int iStatus)
  {
    this.iStatus = iStatus;
  }
  
  public void setIType(int iType)
  {
    this.iType = iType;
  }
  
  public void setIUserType(int iUserType)
  {
    this.iUserType = iUserType;
  }
  
  public void setLCTime(long lCTime)
  {
    this.lCTime = lCTime;
  }
  
  public void setLUid(long lUid)
  {
    this.lUid = lUid;
  }
  
  public void setSContent(String sContent)
  {
    this.sContent = sContent;
  }
  
  public void setSMomentId(String sMomentId)
  {
    this.sMomentId = sMomentId;
  }
  
  public void setSTitle(String sTitle)
  {
    this.sTitle = sTitle;
  }
  
  public void setTPosition(CGMomPosition tPosition)
  {
    this.tPosition = tPosition;
  }
  
  public void setTUserInfo(CGMomUserInfo tUserInfo)
  {
    this.tUserInfo = tUserInfo;
  }
  
  public void setVComment(ArrayList<CGCommentInfo> vComment)
  {
    this.vComment = vComment;
  }
  
  public void setVGameInfo(ArrayList<CGMonGameInfo> vGameInfo)
  {
    this.vGameInfo = vGameInfo;
  }
  
  public void setVImageUrl(ArrayList<CGMomImageInfo> vImageUrl)
  {
    this.vImageUrl = vImageUrl;
  }
  
  public void setVShareGameInfo(ArrayList<CGMomShareGameInfo> vShareGameInfo)
  {
    this.vShareGameInfo = vShareGameInfo;
  }
  
  public void setVTags(ArrayList<String> vTags)
  {
    this.vTags = vTags;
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
