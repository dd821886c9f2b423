/*
 * Names a comment to delete by its id, together with the requesting user, and encodes them as JCE
 * tag 0 (UserId) and tag 1 (string). The Parcelable path writes the JCE bytes as one array and
 * reads them back through readFrom. Because both paths share writeTo and readFrom, the two
 * encodings cannot drift apart.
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

public class DelCGMomentCommentReq
  extends JceStruct
  implements Cloneable, Parcelable
{
  public static final Parcelable.Creator<DelCGMomentCommentReq> CREATOR = new Parcelable.Creator()
  {
    public DelCGMomentCommentReq createFromParcel(Parcel parcel)
    {
      byte[] bytes = parcel.createByteArray();
      JceInputStream inputStream = new JceInputStream();
      inputStream.warp(bytes);
      DelCGMomentCommentReq req = new DelCGMomentCommentReq();
      req.readFrom(inputStream);
      return req;
    }
    
    public DelCGMomentCommentReq[] newArray(int size)
    {
      return new DelCGMomentCommentReq[size];
    }
  };
  /**
   * Shared UserId, built lazily, used only as the type template when readFrom decodes tag 0.
   */
  static UserId cache_tId;
  public String sCommentId = "";
  public UserId tId = null;
  
  /**
   * tId starts null and sCommentId empty, so a default instance writes only tag 1.
   */
  public DelCGMomentCommentReq()
  {
    setTId(null);
    setSCommentId(this.sCommentId);
  }
  
  public DelCGMomentCommentReq(UserId tId, String sCommentId)
  {
    setTId(tId);
    setSCommentId(sCommentId);
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public String className()
  {
    return "YYT.DelCGMomentCommentReq";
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
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.tId, "tId");
    displayer.display(this.sCommentId, "sCommentId");
  }
  
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other == null) || (getClass() != other.getClass())) {
      return false;
    }
    DelCGMomentCommentReq req = (DelCGMomentCommentReq)other;
    return (JceUtil.equals(this.tId, req.tId)) && (JceUtil.equals(this.sCommentId, req.sCommentId));
  }
  
  public String fullClassName()
  {
    return "com.dornezo.YYT.DelCGMomentCommentReq";
  }
  
  public String getSCommentId()
  {
    return this.sCommentId;
  }
  
  public UserId getTId()
  {
    return this.tId;
  }
  
  public int hashCode()
  {
    // Runs Arrays.hashCode over the two field hashes, matching the fields that equals compares.
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sCommentId) });
  }
  
  /**
   * The template must exist before the read call, which is why it is created first; the stream's
   * result, not the template, is cast and stored in tId.
   */
  public void readFrom(JceInputStream inputStream)
  {
    if (cache_tId == null) {
      cache_tId = new UserId();
    }
    setTId((UserId)inputStream.read(cache_tId, 0, false));
    setSCommentId(inputStream.readString(1, false));
  }
  
  public void setSCommentId(String sCommentId)
  {
    this.sCommentId = sCommentId;
  }
  
  public void setTId(UserId tId)
  {
    this.tId = tId;
  }
  
  /**
   * Skips null fields; with tId null the output holds only tag 1.
   */
  public void writeTo(JceOutputStream outputStream)
  {
    if (this.tId != null) {
      outputStream.write(this.tId, 0);
    }
    if (this.sCommentId != null) {
      outputStream.write(this.sCommentId, 1);
    }
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream outputStream = new JceOutputStream();
    writeTo(outputStream);
    parcel.writeByteArray(outputStream.toByteArray());
  }
}
