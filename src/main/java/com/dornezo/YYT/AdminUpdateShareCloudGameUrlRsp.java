/*
 * Carries a response made of an int code and three strings, and converts it to and from JCE bytes
 * under tags 0 to 3. writeTo and readFrom must give each field the same tag. writeToParcel and
 * CREATOR carry those same JCE bytes inside a Parcel, so a Parcel round trip is a JCE encode
 * followed by a decode into a new instance. equals, hashCode and display all cover the same four
 * fields.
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

public class AdminUpdateShareCloudGameUrlRsp
        extends JceStruct
        implements Cloneable, Parcelable
{
    public int iCode= 0;

    public String sShareCode= "";

    public String sShareUrl= "";

    public String sContent= "";

    public AdminUpdateShareCloudGameUrlRsp()
    {
        this.setICode(this.iCode);
        this.setSShareCode(this.sShareCode);
        this.setSShareUrl(this.sShareUrl);
        this.setSContent(this.sContent);
    }

	public AdminUpdateShareCloudGameUrlRsp(int iCode, String sShareCode, String sShareUrl, String sContent)
	{
		setICode(iCode);
		setSShareCode(sShareCode);
		setSShareUrl(sShareUrl);
		setSContent(sContent);
	}

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    // The whole struct goes into the Parcel as one byte array, so the reading side must use
    // createByteArray, as CREATOR does.
    JceOutputStream outputStream = new JceOutputStream();
    writeTo(outputStream);
    byte[] bytes = outputStream.toByteArray();
    parcel.writeByteArray(bytes);
  }

  public static final Parcelable.Creator<AdminUpdateShareCloudGameUrlRsp> CREATOR = new Parcelable.Creator<AdminUpdateShareCloudGameUrlRsp>()
  {
  	public AdminUpdateShareCloudGameUrlRsp createFromParcel(Parcel parcel) {
  		byte[] bytes = parcel.createByteArray();
  		JceInputStream jceinputstream = new JceInputStream();
  		// warp points the stream at the received bytes before readFrom reads them tag by tag.
  		jceinputstream.warp(bytes);
  		AdminUpdateShareCloudGameUrlRsp jceStruct = new AdminUpdateShareCloudGameUrlRsp();
  		jceStruct.readFrom(jceinputstream);
  		return jceStruct;
  	}

  	public AdminUpdateShareCloudGameUrlRsp[] newArray(int size) {
  		return new AdminUpdateShareCloudGameUrlRsp[size];
  	}
  };

    public String className()
    {
        return "YYT.AdminUpdateShareCloudGameUrlRsp";
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.AdminUpdateShareCloudGameUrlRsp";
    }

	public void setICode(int iCode) {
		this.iCode = iCode;
	}

	public int getICode() {
		return this.iCode;
	}

	public void setSShareCode(String sShareCode) {
		this.sShareCode = sShareCode;
	}

	public String getSShareCode() {
		return this.sShareCode;
	}

	public void setSShareUrl(String sShareUrl) {
		this.sShareUrl = sShareUrl;
	}

	public String getSShareUrl() {
		return this.sShareUrl;
	}

	public void setSContent(String sContent) {
		this.sContent = sContent;
	}

	public String getSContent() {
		return this.sContent;
	}

  public void writeTo(JceOutputStream outputStream)
  {
    // The int is always written, even when 0; a null string is skipped, so its tag is absent from
    // the output.
    outputStream.write(this.iCode, 0);
    if (this.sShareCode != null) {
      outputStream.write(this.sShareCode, 1);
    }
    if (this.sShareUrl != null) {
      outputStream.write(this.sShareUrl, 2);
    }
    if (this.sContent != null) {
      outputStream.write(this.sContent, 3);
    }
  }

  public void readFrom(JceInputStream inputStream)
  {
    // Each tag is optional; the current iCode is passed as the fallback, so on a fresh instance a
    // missing tag 0 leaves iCode at 0.
    setICode(inputStream.read(this.iCode, 0, false));
    // No fallback value is passed for strings, so each string field takes whatever readString
    // yields and loses its empty-string default.
    setSShareCode(inputStream.readString(1, false));
    setSShareUrl(inputStream.readString(2, false));
    setSContent(inputStream.readString(3, false));
  }

  public void display(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).display(this.iCode, "iCode").display(this.sShareCode, "sShareCode").display(this.sShareUrl, "sShareUrl").display(this.sContent, "sContent");
  }

  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if ((obj == null) || (getClass() != obj.getClass())) {
      return false;
    }
    AdminUpdateShareCloudGameUrlRsp other = (AdminUpdateShareCloudGameUrlRsp)obj;
    return (JceUtil.equals(this.iCode, other.iCode)) && (JceUtil.equals(this.sShareCode, other.sShareCode)) && (JceUtil.equals(this.sShareUrl, other.sShareUrl)) && (JceUtil.equals(this.sContent, other.sContent));
  }

  public int hashCode()
  {
	    int[] hashes = new int[4];
	    hashes[0] = JceUtil.hashCode(this.iCode);
	    hashes[1] = JceUtil.hashCode(this.sShareCode);
	    hashes[2] = JceUtil.hashCode(this.sShareUrl);
	    hashes[3] = JceUtil.hashCode(this.sContent);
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
