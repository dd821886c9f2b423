/*
 * Pair of float x and y coordinates that crosses Android Parcels as one serialized object; it has
 * no JCE encoding.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class MotionAxis implements Serializable, Cloneable, Parcelable {

	/**
	 * 横坐标
	 */
	public float x = 0.0F;
	/**
	 * 纵坐标
	 */
	public float y = 0.0F;

	/**
	 * Starts at (0, 0).
	 */
	public MotionAxis()
	{
		setX(0.0F);

		setY(y);
	}

	public MotionAxis(
						float _x,float _y) 
	{
		setX(_x);

		setY(_y);

	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public void setX(float _x)
	{
		x = _x;
	}

	public void setY(float _y)
	{
		y = _y;
	}

	public String className()
	{
		return "CloudGame.MotionAxis";
	}

	public String fullClassName()
	{
		return "com.dornezo.CloudGame.MotionAxis";
	}

	/**
	 * Shallow copy, which here copies both floats outright.
	 */
	public Object clone()
	{
		Object o = null;

		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ce)
		{
		}

		return o;
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		MotionAxis tp = (MotionAxis) o;
		// Float.equals compares bit patterns, so NaN equals NaN while 0.0F and -0.0F differ.
		// Float.hashCode matches that rule.
		return 
			 !Float.valueOf(x).equals(tp.x)  || !Float.valueOf(y).equals(tp.y)  ? false : true;
	}

	public int hashCode()
	{

		return Arrays.hashCode( new int[]{
				Float.valueOf(x).hashCode(),   Float.valueOf(y).hashCode()  });
	}

	public byte[] toByteArray()
	{
		return new byte[0];
	}
	public int describeContents() {
	return 0;
}
public void writeToParcel(Parcel parcel, int flags) {
parcel.writeSerializable(this);
}
public static final Parcelable.Creator<MotionAxis> CREATOR
= new Parcelable.Creator<MotionAxis>() {
public MotionAxis createFromParcel(Parcel in) {
return (MotionAxis) in.readSerializable();
}

public MotionAxis[] newArray(int size) {
return new MotionAxis[size];
}
};
}
