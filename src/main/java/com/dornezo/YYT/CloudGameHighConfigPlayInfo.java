/*
 * Holds one high-config play offer for a cloud game, made of text fields, a double rate and two
 * int values, and moves it in three ways. writeTo and readFrom encode and decode it as a JCE
 * struct using tags 0 to 10. writeToParcel and CREATOR pass the whole object through an Android
 * Parcel by Java serialization. display prints the fields for debugging. equals and hashCode cover
 * the same eleven fields, so instances can act as map keys or be compared after a round trip.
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

public class CloudGameHighConfigPlayInfo extends JceStruct implements Serializable,Cloneable,Parcelable { 
	public  String sMachineType  = "";
	public  String sGameConfigMd5  = "";
	public  double dTimeCostRate  = 0;
	public  String sButtonContent  = "";
	public  String sDiscountContent  = "";
	public  String sCostContent  = "";
	public  String sButtonMachineContent  = "";
	public  int iBasePrice  = 0;
	public  int iTimeDiscountRate  = 0;
	public  String sNewButtonContent  = "";
	public  String sNewButtonDesc  = "";
	/**
	 * Runs each field back through its setter with its declared default: empty strings, 0 and 0.0.
	 * A subclass that overrides a setter therefore also sees the defaults during construction.
	 */
	public CloudGameHighConfigPlayInfo()
	{
	  setSMachineType("");
	  setSGameConfigMd5(sGameConfigMd5);
	  setDTimeCostRate(dTimeCostRate);
	  setSButtonContent(sButtonContent);
	  setSDiscountContent(sDiscountContent);
	  setSCostContent(sCostContent);
	  setSButtonMachineContent(sButtonMachineContent);
	  setIBasePrice(iBasePrice);
	  setITimeDiscountRate(iTimeDiscountRate);
	  setSNewButtonContent(sNewButtonContent);
	  setSNewButtonDesc(sNewButtonDesc);
	}
	/**
	 * Stores every argument as given through its setter, with no checks; a null string is kept and
	 * later skipped by writeTo.
	 */
	public CloudGameHighConfigPlayInfo(String sMachineType,String sGameConfigMd5,double dTimeCostRate,String sButtonContent,String sDiscountContent,String sCostContent,String sButtonMachineContent,int iBasePrice,int iTimeDiscountRate,String sNewButtonContent,String sNewButtonDesc)
	{
	  setSMachineType(sMachineType);
	  setSGameConfigMd5(sGameConfigMd5);
	  setDTimeCostRate(dTimeCostRate);
	  setSButtonContent(sButtonContent);
	  setSDiscountContent(sDiscountContent);
	  setSCostContent(sCostContent);
	  setSButtonMachineContent(sButtonMachineContent);
	  setIBasePrice(iBasePrice);
	  setITimeDiscountRate(iTimeDiscountRate);
	  setSNewButtonContent(sNewButtonContent);
	  setSNewButtonDesc(sNewButtonDesc);
	}
	public String className() {
		return "YYT.CloudGameHighConfigPlayInfo";
	}
	public String fullClassName() {
		return "com.dornezo.YYT.CloudGameHighConfigPlayInfo";
	}
	/**
	 * Makes a shallow copy, so the clone shares the same String instances. If super.clone throws
	 * CloneNotSupportedException, the exception is swallowed and null is returned.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = (CloudGameHighConfigPlayInfo)super.clone();
		} catch(CloneNotSupportedException e) {}
		return o;
	}
	/**
	 * Puts the per-field hashes into an int array in declaration order and hashes that array. Null
	 * strings hash to 0 through Objects.hashCode, and the double goes through Double.hashCode,
	 * which matches the Double.equals test in equals.
	 */
	public int hashCode() {
		return java.util.Arrays.hashCode(new int[]{(Objects.hashCode(sMachineType)), (Objects.hashCode(sGameConfigMd5)), (Double.valueOf(dTimeCostRate).hashCode()), (Objects.hashCode(sButtonContent)), (Objects.hashCode(sDiscountContent)), (Objects.hashCode(sCostContent)), (Objects.hashCode(sButtonMachineContent)), (Integer.valueOf(iBasePrice).hashCode()), (Integer.valueOf(iTimeDiscountRate).hashCode()), (Objects.hashCode(sNewButtonContent)), (Objects.hashCode(sNewButtonDesc))});
	}
	/**
	 * The getClass comparison means an instance never equals an instance of a subclass. Comparing
	 * the rate as a Double means NaN equals NaN, while 0.0 and -0.0 are unequal.
	 */
	public boolean equals(Object o) {
		if(this == o) return true;
		if(o == null) return false;
		if(getClass() != o.getClass()) return false;
		CloudGameHighConfigPlayInfo v = (CloudGameHighConfigPlayInfo)o;
		if(!Objects.equals(this.sMachineType,v.sMachineType)) return false;
		if(!Objects.equals(this.sGameConfigMd5,v.sGameConfigMd5)) return false;
		if(!Double.valueOf(this.dTimeCostRate).equals(v.dTimeCostRate)) return false;
		if(!Objects.equals(this.sButtonContent,v.sButtonContent)) return false;
		if(!Objects.equals(this.sDiscountContent,v.sDiscountContent)) return false;
		if(!Objects.equals(this.sCostContent,v.sCostContent)) return false;
		if(!Objects.equals(this.sButtonMachineContent,v.sButtonMachineContent)) return false;
		if(!Integer.valueOf(this.iBasePrice).equals(v.iBasePrice)) return false;
		if(!Integer.valueOf(this.iTimeDiscountRate).equals(v.iTimeDiscountRate)) return false;
		if(!Objects.equals(this.sNewButtonContent,v.sNewButtonContent)) return false;
		if(!Objects.equals(this.sNewButtonDesc,v.sNewButtonDesc)) return false;
		return true;
	}
	public String getSMachineType() {
		return sMachineType;
	}
	public void setSMachineType(String v) {
		this.sMachineType = v;
	}
	public String getSGameConfigMd5() {
		return sGameConfigMd5;
	}
	public void setSGameConfigMd5(String v) {
		this.sGameConfigMd5 = v;
	}
	public double getDTimeCostRate() {
		return dTimeCostRate;
	}
	public void setDTimeCostRate(double v) {
		this.dTimeCostRate = v;
	}
	public String getSButtonContent() {
		return sButtonContent;
	}
	public void setSButtonContent(String v) {
		this.sButtonContent = v;
	}
	public String getSDiscountContent() {
		return sDiscountContent;
	}
	public void setSDiscountContent(String v) {
		this.sDiscountContent = v;
	}
	public String getSCostContent() {
		return sCostContent;
	}
	public void setSCostContent(String v) {
		this.sCostContent = v;
	}
	public String getSButtonMachineContent() {
		return sButtonMachineContent;
	}
	public void setSButtonMachineContent(String v) {
		this.sButtonMachineContent = v;
	}
	public int getIBasePrice() {
		return iBasePrice;
	}
	public void setIBasePrice(int v) {
		this.iBasePrice = v;
	}
	public int getITimeDiscountRate() {
		return iTimeDiscountRate;
	}
	public void setITimeDiscountRate(int v) {
		this.iTimeDiscountRate = v;
	}
	public String getSNewButtonContent() {
		return sNewButtonContent;
	}
	public void setSNewButtonContent(String v) {
		this.sNewButtonContent = v;
	}
	public String getSNewButtonDesc() {
		return sNewButtonDesc;
	}
	public void setSNewButtonDesc(String v) {
		this.sNewButtonDesc = v;
	}
	public int describeContents() {
		return 0;
	}
	/**
	 * Ignores the flags and writes the whole object as one Serializable. CREATOR must read it back
	 * with readSerializable in the same way.
	 */
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeSerializable(this);
	}
	public static final Parcelable.Creator<CloudGameHighConfigPlayInfo> CREATOR = new Parcelable.Creator<CloudGameHighConfigPlayInfo>() {
	    public CloudGameHighConfigPlayInfo createFromParcel(Parcel source) {
	    	return (CloudGameHighConfigPlayInfo)source.readSerializable();
	    }
	    public CloudGameHighConfigPlayInfo[] newArray(int size) {
	        return new CloudGameHighConfigPlayInfo[size];
	    }
	};

	/**
	 * Writes fields under fixed tags 0 to 10 that readFrom expects, so a tag must never be
	 * renumbered on only one side. A null string is left out of the stream entirely, while the
	 * double and both ints are always written, even when zero.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (sMachineType != null) {
			_os.write(sMachineType, 0);
		}
		if (sGameConfigMd5 != null) {
			_os.write(sGameConfigMd5, 1);
		}
		_os.write(dTimeCostRate, 2);
		if (sButtonContent != null) {
			_os.write(sButtonContent, 3);
		}
		if (sDiscountContent != null) {
			_os.write(sDiscountContent, 4);
		}
		if (sCostContent != null) {
			_os.write(sCostContent, 5);
		}
		if (sButtonMachineContent != null) {
			_os.write(sButtonMachineContent, 6);
		}
		_os.write(iBasePrice, 7);
		_os.write(iTimeDiscountRate, 8);
		if (sNewButtonContent != null) {
			_os.write(sNewButtonContent, 9);
		}
		if (sNewButtonDesc != null) {
			_os.write(sNewButtonDesc, 10);
		}
	}

	/**
	 * Reads every tag as optional (false). For the double and the two ints, the current field
	 * value is passed as the fallback, so a fresh instance keeps 0 or 0.0 when that tag is
	 * missing.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		setSMachineType(_is.readString(0, false));
		setSGameConfigMd5(_is.readString(1, false));
		setDTimeCostRate(_is.read(dTimeCostRate, 2, false));
		setSButtonContent(_is.readString(3, false));
		setSDiscountContent(_is.readString(4, false));
		setSCostContent(_is.readString(5, false));
		setSButtonMachineContent(_is.readString(6, false));
		setIBasePrice(_is.read(iBasePrice, 7, false));
		setITimeDiscountRate(_is.read(iTimeDiscountRate, 8, false));
		setSNewButtonContent(_is.readString(9, false));
		setSNewButtonDesc(_is.readString(10, false));
	}

	/**
	 * Appends each field with its name at indent level _level, in the same order as the tags.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sMachineType, "sMachineType");
		_ds.display(sGameConfigMd5, "sGameConfigMd5");
		_ds.display(dTimeCostRate, "dTimeCostRate");
		_ds.display(sButtonContent, "sButtonContent");
		_ds.display(sDiscountContent, "sDiscountContent");
		_ds.display(sCostContent, "sCostContent");
		_ds.display(sButtonMachineContent, "sButtonMachineContent");
		_ds.display(iBasePrice, "iBasePrice");
		_ds.display(iTimeDiscountRate, "iTimeDiscountRate");
		_ds.display(sNewButtonContent, "sNewButtonContent");
		_ds.display(sNewButtonDesc, "sNewButtonDesc");
	}
}
