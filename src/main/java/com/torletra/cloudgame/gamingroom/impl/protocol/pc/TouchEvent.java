/*
 * Describes one touch event as an int event type plus a list of TouchEventPoint entries. It can be
 * copied, compared, hashed and passed through an Android Parcel. Parceling Java-serializes the
 * event together with its list and every point, and CREATOR casts the result back. Equality and
 * hash combine the type with the list, and the list's own equality compares each point field by
 * field.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

public class TouchEvent implements java.io.Serializable, java.lang.Cloneable, android.os.Parcelable {
    public static final Parcelable.Creator<TouchEvent> CREATOR = new Parcelable.Creator<TouchEvent>() {

        // android.os.Parcelable.Creator
        @Override
        public TouchEvent createFromParcel(Parcel p_Parcel) {
            return (TouchEvent) p_Parcel.readSerializable();
        }

        // android.os.Parcelable.Creator
        @Override
        public TouchEvent[] newArray(int p_Size) {
            return new TouchEvent[p_Size];
        }
    };
    public String className() {
        return "CloudGame.TouchEvent";
    }
    public String fullClassName() {
        return "com.dornezo.CloudGame.TouchEvent";
    }
    public int event_type = 0;
    public void setEvent_type(int value) {
        event_type = value;
    }
    public int getEvent_type() {
        return event_type;
    }

    /**
     * Null until it is set; a null list is allowed and equals only another null list.
     */
    public ArrayList<TouchEventPoint> touch_points = null;
    public void setTouch_points(ArrayList<TouchEventPoint> value) {
        touch_points = value;
    }
    public ArrayList<TouchEventPoint> getTouch_points() {
        return touch_points;
    }

    @Override
    public Object clone() {
        Object v = null;
        try {
            // The clone shares the same point list and point objects with the original, so
            // changing a point through one is visible through the other.
            v = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        if(null != v) {
            TouchEvent t = (TouchEvent)v;
            return t;
        }
        return v;
    }

    @Override
    public boolean equals(Object obj) {
        if( this == obj ) {
            return true;
        }
        if( obj == null || getClass() != obj.getClass() ) {
            return false;
        }
        TouchEvent cmp = (TouchEvent) obj;
        if( !((Integer)event_type).equals(cmp.event_type) ) return false;
        // Points are compared in order, so the same points listed in a different order make two
        // events unequal.
        if( !Objects.equals(touch_points, cmp.touch_points) ) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + ((Integer)event_type).hashCode();
        // Example: type 0 with a null list gives 31*(31*1+0)+0 = 961.
        result = 31 * result + Objects.hashCode(touch_points);
        return result;
    }

    public byte[] toByteArray() {
        return new byte[]{};
    }

    public TouchEvent () {
        setEvent_type(event_type);
        setTouch_points(touch_points);
    }

    public TouchEvent (int p_event_type, ArrayList<TouchEventPoint> p_touch_points) {
        setEvent_type(p_event_type);
        setTouch_points(p_touch_points);
    }

    @Override
    public int describeContents() {
        return 0;
    }

	@Override
	public void writeToParcel(Parcel x, int flag) {
	    x.writeSerializable(this);
	}
}
