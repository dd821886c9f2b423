/*
 * Records one contact point of a touch as an int id plus the float values x, y, radius_x,
 * radius_y, angle and pressure. It can be copied, compared, hashed and passed through an Android
 * Parcel. Parceling Java-serializes the whole point, and CREATOR casts it back. All seven fields
 * take part in equals and hashCode in the same order, so two points are equal only when all seven
 * match.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc;

import android.os.Parcel;
import android.os.Parcelable;

public class TouchEventPoint implements java.io.Serializable, java.lang.Cloneable, android.os.Parcelable {
    public static final Parcelable.Creator<TouchEventPoint> CREATOR = new Parcelable.Creator<TouchEventPoint>() {

        // android.os.Parcelable.Creator
        @Override
        public TouchEventPoint createFromParcel(Parcel p_Parcel) {
            return (TouchEventPoint) p_Parcel.readSerializable();
        }

        // android.os.Parcelable.Creator
        @Override
        public TouchEventPoint[] newArray(int p_Size) {
            return new TouchEventPoint[p_Size];
        }
    };
    public String className() {
        return "CloudGame.TouchEventPoint";
    }
    public String fullClassName() {
        return "com.dornezo.CloudGame.TouchEventPoint";
    }
    public int id = 0;
    public void setId(int value) {
        id = value;
    }
    public int getId() {
        return id;
    }

    /**
     * The fields are public and can be set directly as well as through the setters. Neither path
     * checks ranges, so negative or NaN values are stored as given.
     */
    public float x = 0;
    public void setX(float value) {
        x = value;
    }
    public float getX() {
        return x;
    }

    public float y = 0;
    public void setY(float value) {
        y = value;
    }
    public float getY() {
        return y;
    }

    public float radius_x = 0;
    public void setRadius_x(float value) {
        radius_x = value;
    }
    public float getRadius_x() {
        return radius_x;
    }

    public float radius_y = 0;
    public void setRadius_y(float value) {
        radius_y = value;
    }
    public float getRadius_y() {
        return radius_y;
    }

    public float angle = 0;
    public void setAngle(float value) {
        angle = value;
    }
    public float getAngle() {
        return angle;
    }

    public float pressure = 0;
    public void setPressure(float value) {
        pressure = value;
    }
    public float getPressure() {
        return pressure;
    }

    @Override
    public Object clone() {
        Object v = null;
        try {
            // All fields are primitives, so the shallow copy from Object.clone is already a full
            // independent copy.
            v = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        if(null != v) {
            TouchEventPoint t = (TouchEventPoint)v;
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
        TouchEventPoint cmp = (TouchEventPoint) obj;
        if( !((Integer)id).equals(cmp.id) ) return false;
        // Float.equals compares bit patterns rather than using ==, so NaN equals NaN while 0.0f
        // and -0.0f are unequal. This matches Float.hashCode, so equal points always hash alike.
        if( !((Float)x).equals(cmp.x) ) return false;
        if( !((Float)y).equals(cmp.y) ) return false;
        if( !((Float)radius_x).equals(cmp.radius_x) ) return false;
        if( !((Float)radius_y).equals(cmp.radius_y) ) return false;
        if( !((Float)angle).equals(cmp.angle) ) return false;
        if( !((Float)pressure).equals(cmp.pressure) ) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The hash folds the seven fields in declaration order and multiplies by 31 before each
        // one, so reordering these lines changes every hash value.
        result = 31 * result + ((Integer)id).hashCode();
        // Float.hashCode uses the float's bit pattern, so 0.0f adds 0 while -0.0f adds a nonzero
        // value, in line with the equality rule above.
        result = 31 * result + ((Float)x).hashCode();
        result = 31 * result + ((Float)y).hashCode();
        result = 31 * result + ((Float)radius_x).hashCode();
        result = 31 * result + ((Float)radius_y).hashCode();
        result = 31 * result + ((Float)angle).hashCode();
        result = 31 * result + ((Float)pressure).hashCode();
        return result;
    }

    public byte[] toByteArray() {
        return new byte[]{};
    }

    public TouchEventPoint () {
        // Each setter receives the field's current value, so all seven fields keep their initial
        // zero.
        setId(id);
        setX(x);
        setY(y);
        setRadius_x(radius_x);
        setRadius_y(radius_y);
        setAngle(angle);
        setPressure(pressure);
    }

    public TouchEventPoint (int p_id, float p_x, float p_y, float p_radius_x, float p_radius_y, float p_angle, float p_pressure) {
        setId(p_id);
        setX(p_x);
        setY(p_y);
        setRadius_x(p_radius_x);
        setRadius_y(p_radius_y);
        setAngle(p_angle);
        setPressure(p_pressure);
    }

    @Override
    public int describeContents() {
        return 0;
    }

	@Override
	public void writeToParcel(Parcel x, int flag) {
	    // The flag is ignored; writeSerializable stores the whole point, which CREATOR reads back.
	    x.writeSerializable(this);
	}
}
