/*
 * Holds an int, a string and a CGCommentInfo as a Jce struct under tags 0, 1 and 2, and carries
 * the encoding through an Android Parcel as a byte array. writeTo and readFrom must agree on these
 * tags. The static cache_tComment is shared across instances as the decoding template for tag 2.
 * equals, hashCode and display all use the same three fields.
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

public class CGPostCommentRsp extends JceStruct
  implements Cloneable, Parcelable
{
  /**
   * Created lazily on the first readFrom call and shared by all instances; it is never stored in
   * tComment itself.
   */
  static CGCommentInfo cache_tComment;

  // The parcel carries the Jce-encoded bytes of the struct.
  public static final Parcelable.Creator<CGPostCommentRsp> CREATOR = new Parcelable.Creator<CGPostCommentRsp>()
  {
    @Override
    public CGPostCommentRsp createFromParcel(Parcel parcel)
    {
      // Reads back the byte array written by writeToParcel; the two Parcel calls must stay paired.
      byte[] bytes = parcel.createByteArray();
      JceInputStream stream = new JceInputStream();
      stream.warp(bytes);
      CGPostCommentRsp rsp = new CGPostCommentRsp();
      rsp.readFrom(stream);
      return rsp;
    }

    @Override
    public CGPostCommentRsp[] newArray(int size)
    {
      return new CGPostCommentRsp[size];
    }
  };

  public int iCode = 0;
  public String sMsg = "";
  public CGCommentInfo tComment = null;

  public CGPostCommentRsp()
  {
    // Passes each initializer back through its setter, so iCode is 0, sMsg is empty and tComment
    // is null.
    setICode(this.iCode);
    setSMsg(this.sMsg);
    setTComment(this.tComment);
  }

  public CGPostCommentRsp(int iCode, String sMsg, CGCommentInfo tComment)
  {
    setICode(iCode);
    setSMsg(sMsg);
    setTComment(tComment);
  }

  public String className()
  {
    return "YYT.CGPostCommentRsp";
  }

  @Override
  public Object clone()
  {
    Object cloned = null;
    try
    {
      // Shallow copy: the clone and the original share one CGCommentInfo object.
      CGPostCommentRsp copy = (CGPostCommentRsp)super.clone();
      cloned = copy;
    }
    catch (CloneNotSupportedException e)
    {
    }
    return cloned;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.iCode, "iCode");
    displayer.display(this.sMsg, "sMsg");
    displayer.display(this.tComment, "tComment");
  }

  @Override
  public boolean equals(Object other)
  {
    if (this == other)
      return true;
    // The getClass comparison means a subclass instance never equals this type.
    if ((other == null) || (getClass() != other.getClass()))
      return false;
    CGPostCommentRsp rsp = (CGPostCommentRsp)other;
    if ((!JceUtil.equals(this.iCode, rsp.iCode)) || (!JceUtil.equals(this.sMsg, rsp.sMsg)) || (!JceUtil.equals(this.tComment, rsp.tComment)))
      return false;
    return true;
  }

  public String fullClassName()
  {
    return "com.dornezo.YYT.CGPostCommentRsp";
  }

  public int getICode()
  {
    return this.iCode;
  }

  public String getSMsg()
  {
    return this.sMsg;
  }

  public CGCommentInfo getTComment()
  {
    return this.tComment;
  }

  @Override
  public int hashCode()
  {
    // Covers exactly the fields equals compares, so equal responses hash alike.
    return Arrays.hashCode(new int[] { JceUtil.hashCode(this.iCode), JceUtil.hashCode(this.sMsg), JceUtil.hashCode(this.tComment) });
  }

  @Override
  public void readFrom(JceInputStream stream)
  {
    // The current iCode is the fallback if tag 0 is absent. Unlike the request types, this struct
    // has no template to prepare before its first tag, because tag 0 holds an int.
    setICode(stream.read(this.iCode, 0, false));
    setSMsg(stream.readString(1, false));
    // Only the tag 2 read needs the template, so it is created here rather than at the start of
    // the method.
    if (cache_tComment == null)
      cache_tComment = new CGCommentInfo();
    setTComment((CGCommentInfo)stream.read(cache_tComment, 2, false));
  }

  public void setICode(int iCode)
  {
    this.iCode = iCode;
  }

  public void setSMsg(String sMsg)
  {
    this.sMsg = sMsg;
  }

  public void setTComment(CGCommentInfo tComment)
  {
    this.tComment = tComment;
  }

  @Override
  public void writeTo(JceOutputStream stream)
  {
    // iCode is always written, so even a default response encodes tag 0 with value 0.
    stream.write(this.iCode, 0);
    // A null sMsg or tComment omits its tag. For example, iCode 0, sMsg "" and tComment null
    // encode tags 0 and 1 only.
    if (this.sMsg != null)
      stream.write(this.sMsg, 1);
    if (this.tComment != null)
      stream.write(this.tComment, 2);
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    JceOutputStream stream = new JceOutputStream();
    writeTo(stream);
    parcel.writeByteArray(stream.toByteArray());
  }
}
