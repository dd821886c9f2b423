/*
 * Carries a single integer result code as a value object that can be cloned, compared and sent
 * through an Android Parcel by way of Java serialization. The no-argument constructor leaves the
 * code at zero, and equality and hashing depend on that one int alone.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc.control;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class MobileAutoGameLoginRes implements Serializable, Cloneable, Parcelable
{
    public int   error_code    = 0;

    public MobileAutoGameLoginRes()
    {
        setError_code( 0 );
    }

    public MobileAutoGameLoginRes( int error_code )
    {
        setError_code( error_code );

    }

    /**
     * Function: Get the name of the current class, excluding the package name
     *
     * @return String
     */
    public String className() {
        return "YYT.MobileAutoGameLoginRes";
    }

    /**
     * Function: Returns the full name of the class, including the package and the class name
     *
     * @return String
     */
    public String fullClassName() {
        return "com.dornezo.YYT.MobileAutoGameLoginRes";
    }

    public  byte[] toByteArray()
    {
        byte[] __buffer   = new byte[]{};

        return __buffer;
    }

    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // This should never happen
        }

        return o;
    }

    public int describeContents(){
        return 0;
    }

    /**
     * Uses Java serialization inside the Parcel; createFromParcel below reads the object back with
     * readSerializable and a cast to this class.
     */
    public void writeToParcel(Parcel out, int flags){
        out.writeSerializable(this);
    }

    public static final Creator<MobileAutoGameLoginRes> CREATOR = new Creator<MobileAutoGameLoginRes>(){
        @Override
        public MobileAutoGameLoginRes createFromParcel(Parcel source){
            return (MobileAutoGameLoginRes)source.readSerializable();
        }
        @Override
        public MobileAutoGameLoginRes[] newArray(int size){
            return new MobileAutoGameLoginRes[size];
        }
    };

    public boolean equals( Object o ) {
        if ( this == o ) {
            return true;
        }
        if ( o == null || getClass() != o.getClass() ) {
            return false;
        }
        MobileAutoGameLoginRes MobileAutoGameLoginRes = (MobileAutoGameLoginRes) o;
        // The other object's int is autoboxed to Integer, so this compares numeric values, not
        // object identity.
        return       Integer.valueOf( this.error_code ).equals( MobileAutoGameLoginRes.error_code );

    }

    public int hashCode() {
        // Integer's hash equals its value, so an error_code of 5 gives Arrays.hashCode of {5},
        // which is 31 * 1 + 5 = 36.
        return Arrays.hashCode( new int[]{
            Integer.valueOf( this.error_code ).hashCode()
        } );
    }

    public int getError_code() {
        // Boxing and then unboxing yields the same int, so this returns the raw stored code.
        return Integer.valueOf(error_code).intValue();
    }

    public void setError_code(int  error_code) {
        this.error_code = error_code;
    }

}
