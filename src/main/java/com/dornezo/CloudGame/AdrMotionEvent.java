/*
 * Holds one motion event as five int fields plus a list of axis entries. It has the same mutable
 * shape and the same parceling path as the key event: the whole object is written with Java
 * serialization and read back with readSerializable and a cast. equals and hashCode include the
 * list, so equality depends on the list's elements and their order.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/*即对应安卓的MotionEvent*/

public class AdrMotionEvent implements Serializable, Cloneable,android.os.Parcelable
{
	/**
	 * The list stays null after this constructor, so callers must set it before iterating over it.
	 */
	public AdrMotionEvent(){
		this.setAction(0);
		this.setMetaState(this.metaState);
		this.setFlags(this.flags);
		this.setDeviceId(this.deviceId);
		this.setSources(this.sources);
		this.setMotionValue(this.motionValue);
	}
	public String className() {
		return "CloudGame.AdrMotionEvent";
	}
	public String fullClassName() {
		return "com.dornezo.CloudGame.AdrMotionEvent";
	}
	public AdrMotionEvent(
			int action,				//动作
			int metaState,				//metaState
			int flags,				//flags
			int deviceId,				//设备ID
			int sources,				//源ID
			ArrayList<MotionAxis> motionValue)				//motionValue
	{
		this.setAction(action);
		this.setMetaState(metaState);
		this.setFlags(flags);
		this.setDeviceId(deviceId);
		this.setSources(sources);
		this.setMotionValue(motionValue);
	}
	public int action = 0;
	public int metaState = 0;
	public int flags = 0;
	public int deviceId = 0;
	public int sources = 0;
	/**
	 * Stored by reference: the constructor and the setter keep the caller's list, so later changes
	 * to that list show up in this event.
	 */
	public ArrayList<MotionAxis> motionValue = null;

	public int getAction() {
		return action;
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

	public ArrayList<MotionAxis> getMotionValue() {
		return motionValue;
	}

	public byte[] toByteArray() {
		return new byte[0];
	}

	/**
	 * Shallow copy: the clone shares the same motionValue list, so adding to or removing from it
	 * through one object is seen through the other.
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

		AdrMotionEvent temp = (AdrMotionEvent) obj;
		if (!Integer.valueOf(this.action).equals(Integer.valueOf(temp.action))) {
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
		// Objects.equals treats two null lists as equal; otherwise ArrayList.equals compares the
		// sizes and then each pair of elements in order, using the element's own equals.
		if (!Objects.equals(this.motionValue, temp.motionValue)) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		int[] ret = new int[6];
		ret[0] = Integer.valueOf(this.action).hashCode();
		ret[1] = Integer.valueOf(this.metaState).hashCode();
		ret[2] = Integer.valueOf(this.flags).hashCode();
		ret[3] = Integer.valueOf(this.deviceId).hashCode();
		ret[4] = Integer.valueOf(this.sources).hashCode();
		// A null list contributes 0, while an empty ArrayList contributes 1, so the two hash
		// differently. A default event (all ints 0, list null) hashes to 31^6 = 887503681.
		ret[5] = Objects.hashCode(this.motionValue);
		return Arrays.hashCode(ret);
	}

	public void setAction(int action) {
		this.action = action;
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

	public void setMotionValue(ArrayList<MotionAxis> motionValue) {
		this.motionValue = motionValue;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Serializing writes the list and every element in it, so each element must be
		// Serializable or the write fails.
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<AdrMotionEvent> CREATOR = new Parcelable.Creator<AdrMotionEvent>() {

		@Override
		public AdrMotionEvent createFromParcel(Parcel source) {
			return (AdrMotionEvent) source.readSerializable();
		}

		@Override
		public AdrMotionEvent[] newArray(int size) {
			return new AdrMotionEvent[size];
		}
	};
}
