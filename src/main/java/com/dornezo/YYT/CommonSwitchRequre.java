/*
 * Pairs a switch type with a switch value as a JCE struct that can also be passed in an Android
 * Parcel. writeTo puts switchType at tag 0 and switchValue at tag 1. readFrom reads the same tags,
 * passing the current field values as defaults with required false. writeToParcel and CREATOR move
 * the whole object through Java serialization, and equals and hashCode both use the two ints.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Arrays;

public class CommonSwitchRequre extends JceStruct implements java.io.Serializable, Cloneable, android.os.Parcelable
{
	public int switchType = 0;
	public int switchValue = 0;	   //关闭 0 ，开启 1
	public int getSwitchType() {
        return switchType;
    }
	public void setSwitchType(int _switchType) {
		this.switchType = _switchType;
	}

	public int getSwitchValue() {
        return switchValue;
    }
	public void setSwitchValue(int _switchValue) {
		this.switchValue = _switchValue;
	}
	
	public  int describeContents(){
		return 0;
	}
	
	public  void writeToParcel(Parcel dest, int ss){
		dest.writeSerializable(this);
	}
	
	public static final Parcelable.Creator<CommonSwitchRequre> CREATOR = new Parcelable.Creator<CommonSwitchRequre>()
	{
		public CommonSwitchRequre createFromParcel (Parcel source){
			return (CommonSwitchRequre)source.readSerializable();
		}
		
		public CommonSwitchRequre[] newArray (int size)   {
			return new CommonSwitchRequre[size];
		}
	};

    public CommonSwitchRequre(int _switchType,int _switchValue)
    {
        setSwitchType(_switchType);
        setSwitchValue(_switchValue);
    }

    /**
     * Re-applies the field initializers, so both fields start at 0, which switchValue treats as
     * off.
     */
    public CommonSwitchRequre() {
            setSwitchType(switchType);
            setSwitchValue(switchValue);
    }

    public String className() {
        return "YYT.CommonSwitchRequre";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CommonSwitchRequre";
    }

    /**
     * Shallow copy; if super.clone throws CloneNotSupportedException the exception is dropped and
     * null is returned.
     */
    public Object clone() {
        Object o = null;
            try {
                o = super.clone();
            }
            catch (CloneNotSupportedException e) {}	
            return o;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CommonSwitchRequre r= (CommonSwitchRequre) obj;
        if (!Integer.valueOf(switchType).equals(r.switchType) ||
            !Integer.valueOf(switchValue).equals(r.switchValue))  return false;
        return true;
    }

    /**
     * Boxes each int and folds the hashes with Arrays.hashCode, so objects equal under equals hash
     * alike. Order matters: type 0 with value 1 gives 962, while type 1 with value 0 gives 992.
     */
    public int hashCode() {
        int[] array = {Integer.valueOf(switchType).hashCode(),
            Integer.valueOf(switchValue).hashCode()};
        return Arrays.hashCode(array);
    }

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(switchType, 0);
		_os.write(switchValue, 1);
	}

	/**
	 * Reads must use the tags written by writeTo; neither tag is required, since the last argument
	 * is false.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		setSwitchType(_is.read(switchType, 0, false));
		setSwitchValue(_is.read(switchValue, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(switchType, "switchType");
		_ds.display(switchValue, "switchValue");
	}
}
