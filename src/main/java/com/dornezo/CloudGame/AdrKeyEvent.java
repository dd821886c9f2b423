/*
 * Holds the seven integer fields of one key event as a mutable value object that can be passed
 * between Android components. Both constructors send every field through its setter. equals and
 * hashCode cover the same seven fields, so two events with equal fields act as the same map key.
 * Parceling writes the whole object with Java serialization and CREATOR reads it back the same
 * way, so writeToParcel and createFromParcel must stay paired.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

/*即对应安卓的KeyEvent*/

public class AdrKeyEvent implements Serializable, Cloneable,android.os.Parcelable
{
	/**
	 * Field initializers run before this body, so each setter after the first just stores the
	 * field's own declared value again; every field ends up 0.
	 */
	public AdrKeyEvent(){
		this.setKeyCode(0);
		this.setAction(this.action);
		this.setScanCode(this.scanCode);
		this.setMetaState(this.metaState);
		this.setFlags(this.flags);
		this.setDeviceId(this.deviceId);
		this.setSources(this.sources);
	}
	public String className() {
		return "CloudGame.AdrKeyEvent";
	}
	public String fullClassName() {
		return "com.dornezo.CloudGame.AdrKeyEvent";
	}
	/**
	 * The arguments are stored in the order given, with no range checks, so any int is accepted
	 * for each field.
	 */
	public AdrKeyEvent(
			int keyCode,
			int action,				//动作
			int scanCode,				//扫描码 从硬件底层产生的
			int metaState,				//元状态，是否有按下
			int flags,				//标志，标记该键是否已取消、长按
			int deviceId,				//设备ID
			int sources)				//源ID
	{
		this.setKeyCode(keyCode);
		this.setAction(action);
		this.setScanCode(scanCode);
		this.setMetaState(metaState);
		this.setFlags(flags);
		this.setDeviceId(deviceId);
		this.setSources(sources);
	}
	public int keyCode = 0;

	public int action = 0;

	public int scanCode = 0;

	public int metaState = 0;

	public int flags = 0;

	public int deviceId = 0;

	public int sources = 0;

	public int getKeyCode() {
		return keyCode;
	}

	public int getAction() {
		return action;
	}

	public int getScanCode() {
		return scanCode;
	}

	public int getMetaState() {
		return metaState;
	}

	public int getFlags() {
		return flags;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public int getSources() {
		return sources;
	}

	public byte[] toByteArray() {
		return new byte[0];
	}

	/**
	 * Object.clone copies the fields one by one; since all of them are ints, the copy shares
	 * nothing with the original. The catch is never reached, because the class implements
	 * Cloneable.
	 */
	public Object clone(){
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {}
		return o;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		AdrKeyEvent temp = (AdrKeyEvent) obj;
		// The boxed comparison gives the same result as comparing the two ints with ==; the same
		// holds for each check below.
		if (!Integer.valueOf(this.keyCode).equals(Integer.valueOf(temp.keyCode))) {
			return false;
		}
		if (!Integer.valueOf(this.action).equals(Integer.valueOf(temp.action))) {
			return false;
		}
		if (!Integer.valueOf(this.scanCode).equals(Integer.valueOf(temp.scanCode))) {
			return false;
		}
		if (!Integer.valueOf(this.metaState).equals(Integer.valueOf(temp.metaState))) {
			return false;
		}
		if (!Integer.valueOf(this.flags).equals(Integer.valueOf(temp.flags))) {
			return false;
		}
		if (!Integer.valueOf(this.deviceId).equals(Integer.valueOf(temp.deviceId))) {
			return false;
		}
		if (!Integer.valueOf(this.sources).equals(Integer.valueOf(temp.sources))) {
			return false;
		}
		return true;
	}

	/**
	 * Arrays.hashCode starts at 1 and folds each element in as 31*h + e. A default event (all
	 * zeros) therefore hashes to 31^7 wrapped to int, which is 1742810335.
	 */
	public int hashCode() {
		int[] ret = new int[7];
		ret[0] = Integer.valueOf(this.keyCode).hashCode();
		ret[1] = Integer.valueOf(this.action).hashCode();
		ret[2] = Integer.valueOf(this.scanCode).hashCode();
		ret[3] = Integer.valueOf(this.metaState).hashCode();
		ret[4] = Integer.valueOf(this.flags).hashCode();
		ret[5] = Integer.valueOf(this.deviceId).hashCode();
		ret[6] = Integer.valueOf(this.sources).hashCode();
		return Arrays.hashCode(ret);
	}

	public void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setScanCode(int scanCode) {
		this.scanCode = scanCode;
	}

	public void setMetaState(int metaState) {
		this.metaState = metaState;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public void setSources(int sources) {
		this.sources = sources;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	/**
	 * Pairs with writeToParcel: the parcel holds one serialized object, which is read and cast
	 * back, and the cast throws ClassCastException if another type was written at that position.
	 */
	public static final Parcelable.Creator<AdrKeyEvent> CREATOR = new Parcelable.Creator<AdrKeyEvent>() {

		@Override
		public AdrKeyEvent createFromParcel(Parcel source) {
			return (AdrKeyEvent) source.readSerializable();
		}

		@Override
		public AdrKeyEvent[] newArray(int size) {
			return new AdrKeyEvent[size];
		}
	};
}
