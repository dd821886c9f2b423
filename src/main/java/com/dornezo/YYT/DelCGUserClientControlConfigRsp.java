/*
 * Holds one int result code that can be passed in an Android Parcel through Java serialization. It
 * does not extend JceStruct and has no writeTo or readFrom. toByteArray returns an empty array
 * whatever iCode holds, and equals and hashCode depend on iCode alone.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class DelCGUserClientControlConfigRsp implements java.io.Serializable, Cloneable, android.os.Parcelable
{
	public int iCode = 0;
	public int getICode() {
        return iCode;
    }
	public void setICode(int _iCode) {
		this.iCode = _iCode;
	}
	
	public  int describeContents(){
		return 0;
	}
	
	public  void writeToParcel(Parcel dest, int ss){
		dest.writeSerializable(this);
	}
	
	public static final Parcelable.Creator<DelCGUserClientControlConfigRsp> CREATOR = new Parcelable.Creator<DelCGUserClientControlConfigRsp>()
	{
		public DelCGUserClientControlConfigRsp createFromParcel (Parcel source){
			return (DelCGUserClientControlConfigRsp)source.readSerializable();
		}
		
		public DelCGUserClientControlConfigRsp[] newArray (int size)   {
			return new DelCGUserClientControlConfigRsp[size];
		}
	};

    public DelCGUserClientControlConfigRsp(int _iCode)
    {
        setICode(_iCode);
    }

    /**
     * Re-applies the initializer, leaving iCode at 0.
     */
    public DelCGUserClientControlConfigRsp() {
            setICode(iCode);
    }

    public String className() {
        return "YYT.DelCGUserClientControlConfigRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.DelCGUserClientControlConfigRsp";
    }

    /**
     * Shallow copy through Object.clone, which works because the class implements Cloneable; the
     * catch returns null.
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
        DelCGUserClientControlConfigRsp r= (DelCGUserClientControlConfigRsp) obj;
        if (!Integer.valueOf(iCode).equals(r.iCode))  return false;
        return true;
    }

    /**
     * Hashes a one-element array, so iCode 0 gives 31.
     */
    public int hashCode() {
        int[] array = {Integer.valueOf(iCode).hashCode()};
        return Arrays.hashCode(array);
    }

    /**
     * Returns a fresh zero-length array on every call; iCode is not encoded.
     */
    public byte[] toByteArray() {
        byte[] b = new byte[0];
        return b;
    }
}
