/*
 * Holds an error code, a message, a switch type and a switch value as a JCE struct that can also
 * be passed in an Android Parcel via Java serialization. writeTo emits tags 0 to 3 in field order,
 * leaving out tag 1 when message is null. readFrom reads the same four tags, none of them
 * required. equals and hashCode cover all four fields and use the Objects helpers for the message,
 * so a null message is handled.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Arrays;
import java.util.Objects;

public class CommonSwitchResponse extends JceStruct implements java.io.Serializable, Cloneable, android.os.Parcelable
{
	public int errorCode = 0;
	/**
	 * Starts empty rather than null, so writeTo includes tag 1 unless a caller sets it to null.
	 */
	public String message = "";
	public int switchType = 0;	   // CommonSwitchType
	public int switchValue = 0;	   // 关闭 0 ，开启 1
	public int getErrorCode() {
        return errorCode;
    }
	public void setErrorCode(int _errorCode) {
		this.errorCode = _errorCode;
	}

	public String getMessage() {
        return message;
    }
	public void setMessage(String _message) {
		this.message = _message;
	}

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
	
	public static final Parcelable.Creator<CommonSwitchResponse> CREATOR = new Parcelable.Creator<CommonSwitchResponse>()
	{
		public CommonSwitchResponse createFromParcel (Parcel source){
			return (CommonSwitchResponse)source.readSerializable();
		}
		
		public CommonSwitchResponse[] newArray (int size)   {
			return new CommonSwitchResponse[size];
		}
	};

    public CommonSwitchResponse(int _errorCode,String _message,int _switchType,int _switchValue)
    {
        setErrorCode(_errorCode);
        setMessage(_message);
        setSwitchType(_switchType);
        setSwitchValue(_switchValue);
    }

    /**
     * Re-applies the initializers: both ints at 0 and an empty message.
     */
    public CommonSwitchResponse() {
            setErrorCode(errorCode);
            setMessage(message);
            setSwitchType(switchType);
            setSwitchValue(switchValue);
    }

    public String className() {
        return "YYT.CommonSwitchResponse";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CommonSwitchResponse";
    }

    /**
     * Shallow copy, so the clone shares the same message String; a CloneNotSupportedException
     * yields null.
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
        CommonSwitchResponse r= (CommonSwitchResponse) obj;
        if (!Integer.valueOf(errorCode).equals(r.errorCode) ||
            !Objects.equals(message, r.message) ||
            !Integer.valueOf(switchType).equals(r.switchType) ||
            !Integer.valueOf(switchValue).equals(r.switchValue))  return false;
        return true;
    }

    /**
     * Folds four hashes with Arrays.hashCode; Objects.hashCode turns a null message into 0.
     */
    public int hashCode() {
        int[] array = {Integer.valueOf(errorCode).hashCode(),
            Objects.hashCode(message),
            Integer.valueOf(switchType).hashCode(),
            Integer.valueOf(switchValue).hashCode()};
        return Arrays.hashCode(array);
    }

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(errorCode, 0);
		// Skipping a null message leaves tag 1 out of the stream, while tags 2 and 3 keep their
		// numbers, so fields are matched by tag rather than by position.
		if (message != null) {
			_os.write(message, 1);
		}
		_os.write(switchType, 2);
		_os.write(switchValue, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		setErrorCode(_is.read(errorCode, 0, false));
		// Unlike the int reads, readString is given no current value to fall back on.
		setMessage(_is.readString(1, false));
		setSwitchType(_is.read(switchType, 2, false));
		setSwitchValue(_is.read(switchValue, 3, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Fields are shown in the same order as their tags.
		_ds.display(errorCode, "errorCode");
		_ds.display(message, "message");
		_ds.display(switchType, "switchType");
		_ds.display(switchValue, "switchValue");
	}
}
