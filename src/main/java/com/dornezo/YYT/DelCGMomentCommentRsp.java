/*
 * Wraps a single message string, the reply to a comment deletion, as JCE tag 0. It reuses that
 * encoding to move through an Android Parcel as one byte array.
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

public class DelCGMomentCommentRsp
  extends JceStruct
  implements Cloneable, Parcelable
{
  public static final Parcelable.Creator<DelCGMomentCommentRsp> CREATOR = new Parcelable.Creator()
  {
    public DelCGMomentCommentRsp createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream inputStream = new JceInputStream();
      inputStream.warp(bytes);
      DelCGMomentCommentRsp rsp = new DelCGMomentCommentRsp();
      rsp.readFrom(inputStream);
      return rsp;
    }
    
    public DelCGMomentCommentRsp[] newArray(int size)
    {
      return new DelCGMomentCommentRsp[size];
    }
  };
  public String sMessage = "";
  
  /**
   * Starts with an empty, non-null message, so even a default reply writes tag 0.
   */
  public DelCGMomentCommentRsp()
  {
    setSMessage("");
  }
  
  public DelCGMomentCommentRsp(String sMessage)
  {
    setSMessage(sMessage);
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public String className()
  {
    return "YYT.DelCGMomentCommentRsp";
  }
  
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
    // Prints sMessage at the given indent level through a throwaway displayer.
    new JceDisplayer(sb, level).display(this.sMessage, "sMessage");
  }
  
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other == null) || (getClass() != other.getClass())) {
      return false;
    }
    // Only the message decides equality, and hashCode below hashes only that same field.
    return JceUtil.equals(this.sMessage, ((DelCGMomentCommentRsp)other).sMessage);
  }
  
  public String fullClassName()
  {
    return "com.dornezo.YYT.DelCGMomentCommentRsp";
  }
  
  public String getSMessage()
  {
    return this.sMessage;
  }
  
  public int hashCode()
  {
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.sMessage) });
  }
  
  /**
   * Tag 0 is optional on read, so an empty stream still yields an instance.
   */
  public void readFrom(JceInputStream inputStream)
  {
    setSMessage(inputStream.readString(0, false));
  }
  
  public void setSMessage(String sMessage)
  {
    this.sMessage = sMessage;
  }
  
  /**
   * A null message produces an empty encoding, which readFrom accepts because the tag is optional.
   */
  public void writeTo(JceOutputStream outputStream)
  {
    if (this.sMessage != null) {
      outputStream.write(this.sMessage, 0);
    }
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream outputStream = new JceOutputStream();
    writeTo(outputStream);
    parcel.writeByteArray(outputStream.toByteArray());
  }
}
