/*
 * Holds five int values and moves them through two encodings: JCE tagged streams and Android
 * parcels. In JCE streams, writeTo and readFrom map the fields to tags 0 through 4 in declaration
 * order. In parcels, the whole object goes through Java serialization. equals and hashCode both
 * use all five fields, so an instance works as a map key or set member only while none of its
 * fields change. Reader and writer must keep the same tag for each field, because the tag, not the
 * position in the stream, pairs a value with its field.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class CloudGameTouchEvent extends JceStruct implements Serializable, Cloneable, Parcelable {
    public int iAction = 0;

    public int iContact = 0;

    public int iX = 0;

    public int iY = 0;

    public int iPressure = 0;

    public int getIAction() {
        return iAction;
    }

    public int getIContact() {
        return iContact;
    }

    public int getIPressure() {
        return iPressure;
    }

    public int getIX() {
        return iX;
    }

    public int getIY() {
        return iY;
    }

    public void setIAction(int iAction) {
        this.iAction = iAction;
    }

    public void setIContact(int iContact) {
        this.iContact = iContact;
    }

    public void setIPressure(int iPressure) {
        this.iPressure = iPressure;
    }

    public void setIX(int iX) {
        this.iX = iX;
    }

    public void setIY(int iY) {
        this.iY = iY;
    }

    /**
     * Each setter call writes back the value the field already holds, so a new instance has all
     * five fields at 0.
     */
    public CloudGameTouchEvent(){
        this.setIAction(0);
        this.setIContact(this.iContact);
        this.setIX(this.iX);
        this.setIY(this.iY);
        this.setIPressure(this.iPressure);
    }

    public CloudGameTouchEvent(int _iAction,int _iContact,int _iX,int _iY,int _iPressure){
        this.setIAction(_iAction);
        this.setIContact(_iContact);
        this.setIX(_iX);
        this.setIY(_iY);
        this.setIPressure(_iPressure);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String className() {
        return "YYT.CloudGameTouchEvent";
    }

    public String fullClassName() {
        return "com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameTouchEvent";
    }

    /**
     * Rebuilds an instance from the Java-serialized form that writeToParcel writes, so the two
     * must stay paired. The cast throws ClassCastException if the parcel holds another type at
     * that position.
     */
    public static final Creator<CloudGameTouchEvent> CREATOR = new Creator<CloudGameTouchEvent>() {
        @Override
        public CloudGameTouchEvent createFromParcel(Parcel in) {
            return (CloudGameTouchEvent)in.readSerializable();
        }

        @Override
        public CloudGameTouchEvent[] newArray(int size) {
            return new CloudGameTouchEvent[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public Object clone() {
        // Delegates to super.clone; if that throws CloneNotSupportedException, the exception is
        // swallowed and null is returned.
        Object o = null; try { o =  super.clone();} catch(CloneNotSupportedException e) {} return o; }

    @Override
    public int hashCode() {
        // Combines the five field hashes with Arrays.hashCode. An Integer's hash is its int value,
        // so an all-zero event hashes to 31^5 = 28629151.
        return Arrays.hashCode(new int[]{Integer.valueOf(iAction).hashCode(), Integer.valueOf(iContact).hashCode(), Integer.valueOf(iX).hashCode(), Integer.valueOf(iY).hashCode(), Integer.valueOf(iPressure).hashCode()});
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            CloudGameTouchEvent other = (CloudGameTouchEvent)obj;
            // Boxing each int and calling equals is true exactly when the two ints are equal, so
            // this is a plain field-by-field value comparison.
            return Integer.valueOf(this.iAction).equals(other.iAction) && Integer.valueOf(this.iContact).equals(other.iContact) && Integer.valueOf(this.iX).equals(other.iX) && Integer.valueOf(this.iY).equals(other.iY) && Integer.valueOf(this.iPressure).equals(other.iPressure);
        } else {
            return false;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iAction, 0);
        _os.write(iContact, 1);
        _os.write(iX, 2);
        _os.write(iY, 3);
        _os.write(iPressure, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the field's current value along with its tag and a false required flag,
        // marking every tag as optional in the stream.
        iAction = _is.read(iAction, 0, false);
        iContact = _is.read(iContact, 1, false);
        iX = _is.read(iX, 2, false);
        iY = _is.read(iY, 3, false);
        iPressure = _is.read(iPressure, 4, false);
    }
}
