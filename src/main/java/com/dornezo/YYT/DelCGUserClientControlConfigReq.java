/*
 * Describes the deletion of a user's client control config for a game stage: user, game id, stage
 * id and a numeric config id. The fields map to JCE tags 0 to 3, read and written in the same
 * order. Parcelable transport wraps that encoding in one byte array. A static UserId template is
 * built lazily on the first decode and shared by every instance.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class DelCGUserClientControlConfigReq
  extends JceStruct
  implements Cloneable, Parcelable
{
  /**
   * Reads back the byte array from writeToParcel, which must be the whole JCE encoding written by
   * writeTo.
   */
  public static final Parcelable.Creator<DelCGUserClientControlConfigReq> CREATOR = new Parcelable.Creator()
  {
    public DelCGUserClientControlConfigReq createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream inputStream = new JceInputStream();
      inputStream.warp(bytes);
      DelCGUserClientControlConfigReq req = new DelCGUserClientControlConfigReq();
      req.readFrom(inputStream);
      return req;
    }
    
    public DelCGUserClientControlConfigReq[] newArray(int size)
    {
      return new DelCGUserClientControlConfigReq[size];
    }
  };
  /**
   * Lazily created template for decoding tag 0; shared across instances and not otherwise used
   * here.
   */
  static UserId cache_tId;
  /**
   * A long has no null state, so writeTo emits it unconditionally; the default 0 is what a fresh
   * instance sends.
   */
  public long lConfigId = 0L;
  public String sGameId = "";
  public String sGameStageId = "";
  public UserId tId = null;
  
  /**
   * Leaves tId null and the rest at their defaults, so encoding such an instance yields tags 1, 2
   * and 3 but not 0.
   */
  public DelCGUserClientControlConfigReq()
  {
    setTId(null);
    setSGameId(this.sGameId);
    setSGameStageId(this.sGameStageId);
    setLConfigId(this.lConfigId);
  }
  
  public DelCGUserClientControlConfigReq(UserId tId, String sGameId, String sGameStageId, long lConfigId)
  {
    setTId(tId);
    setSGameId(sGameId);
    setSGameStageId(sGameStageId);
    setLConfigId(lConfigId);
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public String className()
  {
    return "YYT.DelCGUserClientControlConfigReq";
  }
  
  /**
   * Returns null instead of propagating CloneNotSupportedException.
   */
  public Object clone()
  {
    Object cloned = null;
    try
    {
      Object copy = super.clone();
      cloned = copy;
    }
    catch (CloneNotSupportedException e) {}
    return cloned;
  }
  
  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.tId, "tId");
    displayer.display(this.sGameId, "sGameId");
    displayer.display(this.sGameStageId, "sGameStageId");
    displayer.display(this.lConfigId, "lConfigId");
  }
  
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other == null) || (getClass() != other.getClass())) {
      return false;
    }
    DelCGUserClientControlConfigReq req = (DelCGUserClientControlConfigReq)other;
    return (JceUtil.equals(this.tId, req.tId)) && (JceUtil.equals(this.sGameId, req.sGameId)) && (JceUtil.equals(this.sGameStageId, req.sGameStageId)) && (JceUtil.equals(this.lConfigId, req.lConfigId));
  }
  
  public String fullClassName()
  {
    return "com.dornezo.YYT.DelCGUserClientControlConfigReq";
  }
  
  public long getLConfigId()
  {
    return this.lConfigId;
  }
  
  public String getSGameId()
  {
    return this.sGameId;
  }
  
  public String getSGameStageId()
  {
    return this.sGameStageId;
  }
  
  public UserId getTId()
  {
    return this.tId;
  }
  
  public int hashCode()
  {
    // The long goes through JceUtil.hashCode to fill one int slot, then Arrays.hashCode folds the
    // four slots in the order equals uses.
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGameId), JceUtil.hashCode(this.sGameStageId), JceUtil.hashCode(this.lConfigId) });
  }
  
  /**
   * Each tag is optional; for tag 3 the present lConfigId is handed in as the default, which is 0
   * on a fresh instance.
   */
  public void readFrom(JceInputStream inputStream)
  {
    if (cache_tId == null) {
      cache_tId = new UserId();
    }
    setTId((UserId)inputStream.read(cache_tId, 0, false));
    setSGameId(inputStream.readString(1, false));
    setSGameStageId(inputStream.readString(2, false));
    setLConfigId(inputStream.read(this.lConfigId, 3, false));
  }
  
  public void setLConfigId(long lConfigId)
  {
    this.lConfigId = lConfigId;
  }
  
  public void setSGameId(String sGameId)
  {
    this.sGameId = sGameId;
  }
  
  public void setSGameStageId(String sGameStageId)
  {
    this.sGameStageId = sGameStageId;
  }
  
  public void setTId(UserId tId)
  {
    this.tId = tId;
  }
  
  /**
   * References are written only when non-null, while the config id is always written as tag 3.
   */
  public void writeTo(JceOutputStream outputStream)
  {
    if (this.tId != null) {
      outputStream.write(this.tId, 0);
    }
    if (this.sGameId != null) {
      outputStream.write(this.sGameId, 1);
    }
    if (this.sGameStageId != null) {
      outputStream.write(this.sGameStageId, 2);
    }
    outputStream.write(this.lConfigId, 3);
  }
  
  /**
   * Encodes through writeTo and stores the bytes as a single array; flags is not consulted.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream outputStream = new JceOutputStream();
    writeTo(outputStream);
    parcel.writeByteArray(outputStream.toByteArray());
  }
}
