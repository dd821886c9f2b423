/*
 * Holds one CloudGameMomentDetail and an int iAdminType, and extends JceStruct so it can be
 * encoded and decoded with JCE tags 0 and 1, as well as compared, hashed, cloned and parceled.
 * writeTo, readFrom and display handle the fields in the same order, and readFrom decodes tDetail
 * against the static cache_tDetail template, which it creates on the first read. Parceling
 * serializes the whole object with Java serialization instead of using the JCE encoding.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class GetCloudGameMomentDetailPageRsp extends JceStruct implements Serializable , Cloneable, Parcelable{


	public String className() {
		return "YYT.GetCloudGameMomentDetailPageRsp";
	}

    /**
     * Shared by every instance and used only as the type template that readFrom hands to the
     * reader for tag 0.
     */
    static CloudGameMomentDetail cache_tDetail;

    /** Tags in the order of the constructor that takes every field. */
    @Override
    public void writeTo(JceOutputStream os) {
        // A null tDetail leaves tag 0 out of the stream, while tag 1 is always written.
        if (tDetail != null) {
            os.write(tDetail, 0);
        }
        os.write(iAdminType, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The template is created before any read, because the reader needs an instance of
        // CloudGameMomentDetail to know what to decode.
        if (cache_tDetail == null) {
            cache_tDetail = new CloudGameMomentDetail();
        }
        // Both reads are marked not required, so a missing tag falls back to the value passed in:
        // the template for tDetail and the current iAdminType.
        tDetail = (CloudGameMomentDetail) is.read(cache_tDetail, 0, false);
        iAdminType = is.read(iAdminType, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(tDetail, "tDetail");
        ds.display(iAdminType, "iAdminType");
    }
	
	 @Override
	 public int describeContents() {
		 return 0;
	 }

	 @Override
	 public void writeToParcel(Parcel out, int flag) {
		 out.writeSerializable(this);
	 }

	 public static final Parcelable.Creator<GetCloudGameMomentDetailPageRsp> CREATOR =
			 new Parcelable.Creator<GetCloudGameMomentDetailPageRsp>() {

				 @Override
				 public GetCloudGameMomentDetailPageRsp createFromParcel(Parcel in) {
					 return (GetCloudGameMomentDetailPageRsp)in.readSerializable();
				 }

				 @Override
				 public GetCloudGameMomentDetailPageRsp[] newArray(int size) {
					 return new GetCloudGameMomentDetailPageRsp[size];
				 }
			 };
	 
	 /**
	  * The copy made by super.clone shares the same CloudGameMomentDetail object with the
	  * original.
	  */
	 @Override
	 public Object clone() 
	 {
		 Object o = null;
		 try 
		 {
			 o = (GetCloudGameMomentDetailPageRsp)super.clone();
		 } 
		 catch(CloneNotSupportedException e) 
		 {

		 }
		 return o;
	 }

	@Override
	public boolean equals(Object other) {
		if (this == other)
			  return true;
			if (other == null || getClass()!= other.getClass())
			  return false;

			GetCloudGameMomentDetailPageRsp t = (GetCloudGameMomentDetailPageRsp) other;
			return (
				 java.util.Objects.equals(this.tDetail, t.tDetail) &&
				 java.util.Objects.equals(this.iAdminType, t.iAdminType)
			);
	}

	/**
	 * With a null tDetail and iAdminType 0, the result is 31 * (31 * 1 + 0) + 0 = 961.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]{Objects.hashCode(tDetail), Objects.hashCode(iAdminType)});
	}

	
	public String fullClassName() {
		return "com.dornezo.YYT.GetCloudGameMomentDetailPageRsp";
	}

	public CloudGameMomentDetail tDetail = null;

	public void setTDetail(CloudGameMomentDetail tDetail)
	{
		this.tDetail = tDetail;
	}
	
	public CloudGameMomentDetail getTDetail()
	{
		return tDetail;
	}
	
	
	
	public int iAdminType = 0;

	public void setIAdminType(int iAdminType)
	{
		this.iAdminType = iAdminType;
	}
	
	public int getIAdminType()
	{
		return iAdminType;
	}
	
	
	public GetCloudGameMomentDetailPageRsp(CloudGameMomentDetail tDetail, int iAdminType)
	{
		setTDetail(tDetail);
		setIAdminType(iAdminType);
	}
	
	/**
	 * Both fields end at their defaults, null and 0.
	 */
	public GetCloudGameMomentDetailPageRsp()
	{
		setTDetail(null);
		setIAdminType(iAdminType);
	}
	

}
