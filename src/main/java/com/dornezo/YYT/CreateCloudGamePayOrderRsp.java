/*
 * Holds the reply to a pay-order request: an order id, a message and a pay URL, all strings. The
 * fields map to JCE tags 0, 1 and 2 in both writeTo and readFrom. The Parcelable methods reuse
 * that encoding by passing it as a single byte array. There is no nested struct, so no static
 * template is kept.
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

public class CreateCloudGamePayOrderRsp
  extends JceStruct
  implements Cloneable, Parcelable
{
  /**
   * Decodes the byte array produced by writeToParcel into a fresh instance through readFrom.
   */
  public static final Parcelable.Creator<CreateCloudGamePayOrderRsp> CREATOR = new Parcelable.Creator()
  {
    public CreateCloudGamePayOrderRsp createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream inputStream = new JceInputStream();
      inputStream.warp(bytes);
      CreateCloudGamePayOrderRsp rsp = new CreateCloudGamePayOrderRsp();
      rsp.readFrom(inputStream);
      return rsp;
    }
    
    public CreateCloudGamePayOrderRsp[] newArray(int size)
    {
      return new CreateCloudGamePayOrderRsp[size];
    }
  };
  public String sMessage = "";
  public String sOrderId = "";
  public String sPayUrl = "";
  
  /**
   * Starts every field at an empty string; since none is null, a default instance encodes all
   * three tags.
   */
  public CreateCloudGamePayOrderRsp()
  {
    setSOrderId("");
    setSMessage(this.sMessage);
    setSPayUrl(this.sPayUrl);
  }
  
  public CreateCloudGamePayOrderRsp(String sOrderId, String sMessage, String sPayUrl)
  {
    setSOrderId(sOrderId);
    setSMessage(sMessage);
    setSPayUrl(sPayUrl);
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public String className()
  {
    return "YYT.CreateCloudGamePayOrderRsp";
  }
  
  /**
   * Yields null instead of throwing when super.clone refuses.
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
    displayer.display(this.sOrderId, "sOrderId");
    displayer.display(this.sMessage, "sMessage");
    displayer.display(this.sPayUrl, "sPayUrl");
  }
  
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other == null) || (getClass() != other.getClass())) {
      return false;
    }
    CreateCloudGamePayOrderRsp rsp = (CreateCloudGamePayOrderRsp)other;
    return (JceUtil.equals(this.sOrderId, rsp.sOrderId)) && (JceUtil.equals(this.sMessage, rsp.sMessage)) && (JceUtil.equals(this.sPayUrl, rsp.sPayUrl));
  }
  
  public String fullClassName()
  {
    return "com.dornezo.YYT.CreateCloudGamePayOrderRsp";
  }
  
  public String getSMessage()
  {
    return this.sMessage;
  }
  
  public String getSOrderId()
  {
    return this.sOrderId;
  }
  
  public String getSPayUrl()
  {
    return this.sPayUrl;
  }
  
  /**
   * Combines the three string hashes in the order equals checks them, so equal responses hash
   * equally.
   */
  public int hashCode()
  {
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.sOrderId), JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.sPayUrl) });
  }
  
  /**
   * Every tag is read as optional, so a stream that lacks one still decodes, and the setter stores
   * whatever readString returns for it.
   */
  public void readFrom(JceInputStream inputStream)
  {
    setSOrderId(inputStream.readString(0, false));
    setSMessage(inputStream.readString(1, false));
    setSPayUrl(inputStream.readString(2, false));
  }
  
  public void setSMessage(String sMessage)
  {
    this.sMessage = sMessage;
  }
  
  public void setSOrderId(String sOrderId)
  {
    this.sOrderId = sOrderId;
  }
  
  public void setSPayUrl(String sPayUrl)
  {
    this.sPayUrl = sPayUrl;
  }
  
  /**
   * A null field is skipped, which leaves its tag absent; no field here is required on the wire.
   */
  public void writeTo(JceOutputStream outputStream)
  {
    if (this.sOrderId != null) {
      outputStream.write(this.sOrderId, 0);
    }
    if (this.sMessage != null) {
      outputStream.write(this.sMessage, 1);
    }
    if (this.sPayUrl != null) {
      outputStream.write(this.sPayUrl, 2);
    }
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream outputStream = new JceOutputStream();
    writeTo(outputStream);
    parcel.writeByteArray(outputStream.toByteArray());
  }
}
