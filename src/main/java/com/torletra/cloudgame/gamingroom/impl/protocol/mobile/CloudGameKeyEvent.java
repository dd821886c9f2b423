package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Single-field key event whose action code is compared by value.
 */
public class CloudGameKeyEvent extends JceStruct implements java.io.Serializable, Cloneable, Parcelable
{
    /**
     * Creates an instance with every field set to its default value.
     */
    public CloudGameKeyEvent()
    {
        // The action defaults to 0.
        this.iAction = 0;
        this.setIAction(this.iAction);
    }


    /**
     * Indicate that the contents of this Parcelable matchs those of
     * other Parcelable.
     * <p/>
     * Equality is determined by straight forward value compare.
     *
     * @param other the other Parcelable to be matched
     */
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (other == null || getClass() != other.getClass())
        {
            return false;
        }
        CloudGameKeyEvent o = (CloudGameKeyEvent) other;
        // Two events are equal exactly when their iAction values match.
        return Integer.valueOf(this.iAction).equals(Integer.valueOf(o.iAction));
    }


    /**
     * Get a hash code value
     *
     * @return a hash code value, it take account all Paracelable properties
     */
    public int hashCode()
    {
        // Because only iAction is hashed, equal events always give equal hash codes.
        int[] values = new int[] {
                Integer.valueOf(this.iAction).hashCode()
        };
        return Arrays.hashCode(values);
    }


    @Override
    public Object clone()
    {
        // The copy is shallow, and because the only field is a primitive it is fully independent.
        Object o = null;
        try
        {
            // Cloneable is implemented, so this call succeeds and the catch is never reached.
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return o;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }


    /**
     * Written with Java serialization; createFromParcel must read it back with readSerializable.
     */
    @Override
    public void writeToParcel(Parcel out, int i)
    {
        /**Write this object to a Parcel*/
        out.writeSerializable(this);
    }


    /**
     * The Creator object generate new Parcelable objects from a Parcel
     */
    public static final Parcelable.Creator<CloudGameKeyEvent> CREATOR = new Parcelable.Creator<CloudGameKeyEvent>()
    {

        // Whatever serialized object the Parcel holds is cast; a different type throws
        // ClassCastException.
        public CloudGameKeyEvent createFromParcel(Parcel in)
        {
            /**Read this object from a Parcel*/
            return (CloudGameKeyEvent) in.readSerializable();
        }

        public CloudGameKeyEvent[] newArray(int size)
        {
            return new CloudGameKeyEvent[size];
        }
    };
    public int getIAction()
    {
        return this.iAction;
    }

    public void setIAction(int _iAction)
    {
        this.iAction = _iAction;
    }


    public String className()
    {
        return "YYT.CloudGameKeyEvent";
    }

    /**
     * The package in this string differs from the class's actual package, so code that compares it
     * with getClass().getName() will not match.
     */
    public String fullClassName()
    {
        return "com.dornezo.YYT.CloudGameKeyEvent";
    }

    public int iAction;

    /**
     * Creates a new instance of CloudGameKeyEvent with the given value
     */
    public CloudGameKeyEvent(
            int _iAction)
    {
        this.iAction = _iAction;
        this.setIAction(this.iAction);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iAction, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iAction = _is.read(iAction, 0, false);
    }
}
