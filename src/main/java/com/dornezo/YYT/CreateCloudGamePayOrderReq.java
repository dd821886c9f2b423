/*
 * Carries a pay-order request (user, product id, verification string, pay method and channel type)
 * and converts it to and from the tagged JCE binary format. writeTo and readFrom must agree on
 * tags 0 to 4. The Parcelable methods reuse that same encoding by sending it as one byte array, so
 * parcelling and JCE share one layout. equals and hashCode walk the same five fields, which keeps
 * them consistent. The static cache_tId is shared by all instances and is used only by readFrom.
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

public class CreateCloudGamePayOrderReq
  extends JceStruct
  implements Cloneable, Parcelable
{
  /**
   * Rebuilds an instance by reading back the single byte array that writeToParcel wrote, so both
   * sides must keep that layout.
   */
  public static final Parcelable.Creator<CreateCloudGamePayOrderReq> CREATOR = new Parcelable.Creator()
  {
    public CreateCloudGamePayOrderReq createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream inputStream = new JceInputStream();
      inputStream.warp(bytes);
      CreateCloudGamePayOrderReq req = new CreateCloudGamePayOrderReq();
      req.readFrom(inputStream);
      return req;
    }
    
    public CreateCloudGamePayOrderReq[] newArray(int size)
    {
      return new CreateCloudGamePayOrderReq[size];
    }
  };
  /**
   * Created lazily in readFrom and shared by every instance; it is only handed to the stream as
   * the UserId template for tag 0 and is never read as data here.
   */
  static UserId cache_tId;
  public int iPayChType = 0;
  public String sPayMethod = "";
  public String sProdId = "";
  public String sProdVerification = "";
  public UserId tId = null;
  
  /**
   * Routes each default through its setter and leaves tId null, so a fresh instance encodes tags 1
   * to 4 (three empty strings and 0) but no tag 0.
   */
  public CreateCloudGamePayOrderReq()
  {
    setTId(null);
    setSProdId(this.sProdId);
    setSProdVerification(this.sProdVerification);
    setSPayMethod(this.sPayMethod);
    setIPayChType(this.iPayChType);
  }
  
  public CreateCloudGamePayOrderReq(UserId tId, String sProdId, String sProdVerification, String sPayMethod, int iPayChType)
  {
    setTId(tId);
    setSProdId(sProdId);
    setSProdVerification(sProdVerification);
    setSPayMethod(sPayMethod);
    setIPayChType(iPayChType);
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public String className()
  {
    return "YYT.CreateCloudGamePayOrderReq";
  }
  
  /**
   * Returns null instead of throwing when super.clone reports CloneNotSupportedException, so
   * callers must check the result.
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
    displayer.display(this.sProdId, "sProdId");
    displayer.display(this.sProdVerification, "sProdVerification");
    displayer.display(this.sPayMethod, "sPayMethod");
    displayer.display(this.iPayChType, "iPayChType");
  }
  
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other == null) || (getClass() != other.getClass())) {
      return false;
    }
    CreateCloudGamePayOrderReq req = (CreateCloudGamePayOrderReq)other;
    return (JceUtil.equals(this.tId, req.tId)) && (JceUtil.equals(this.sProdId, req.sProdId)) && (JceUtil.equals(this.sProdVerification, req.sProdVerification)) && (JceUtil.equals(this.sPayMethod, req.sPayMethod)) && (JceUtil.equals(this.iPayChType, req.iPayChType));
  }
  
  public String fullClassName()
  {
    return "com.dornezo.YYT.CreateCloudGamePayOrderReq";
  }
  
  public int getIPayChType()
  {
    return this.iPayChType;
  }
  
  public String getSPayMethod()
  {
    return this.sPayMethod;
  }
  
  public String getSProdId()
  {
    return this.sProdId;
  }
  
  public String getSProdVerification()
  {
    return this.sProdVerification;
  }
  
  public UserId getTId()
  {
    return this.tId;
  }
  
  /**
   * Hashes the fields in the same order equals compares them, so equal requests get equal hashes;
   * Arrays.hashCode folds the slots as 31*h+x, starting from 1.
   */
  public int hashCode()
  {
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sProdId), JceUtil.hashCode(this.sProdVerification), JceUtil.hashCode(this.sPayMethod), JceUtil.hashCode(this.iPayChType) });
  }
  
  /**
   * Reads tags 0 to 4 in order, each marked optional by the false argument; for tag 4 the current
   * iPayChType is passed in as the default value.
   */
  public void readFrom(JceInputStream inputStream)
  {
    if (cache_tId == null) {
      cache_tId = new UserId();
    }
    setTId((UserId)inputStream.read(cache_tId, 0, false));
    setSProdId(inputStream.readString(1, false));
    setSProdVerification(inputStream.readString(2, false));
    setSPayMethod(inputStream.readString(3, false));
    setIPayChType(inputStream.read(this.iPayChType, 4, false));
  }
  
  public void setIPayChType(int iPayChType)
  {
    this.iPayChType = iPayChType;
  }
  
  public void setSPayMethod(String sPayMethod)
  {
    this.sPayMethod = sPayMethod;
  }
  
  public void setSProdId(String sProdId)
  {
    this.sProdId = sProdId;
  }
  
  public void setSProdVerification(String sProdVerification)
  {
    this.sProdVerification = sProdVerification;
  }
  
  public void setTId(UserId tId)
  {
    this.tId = tId;
  }
  
  /**
   * Null reference fields are skipped, so readFrom sees those tags as missing; the int channel
   * type has no null state and is always written.
   */
  public void writeTo(JceOutputStream outputStream)
  {
    if (this.tId != null) {
      outputStream.write(this.tId, 0);
    }
    if (this.sProdId != null) {
      outputStream.write(this.sProdId, 1);
    }
    if (this.sProdVerification != null) {
      outputStream.write(this.sProdVerification, 2);
    }
    if (this.sPayMethod != null) {
      outputStream.write(this.sPayMethod, 3);
    }
    outputStream.write(this.iPayChType, 4);
  }
  
  /**
   * flags is ignored; the whole struct travels as one JCE-encoded byte array.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream outputStream = new JceOutputStream();
    writeTo(outputStream);
    parcel.writeByteArray(outputStream.toByteArray());
  }
}
