package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Touch surface size plus orientation, compared by value and sent across a Parcel through
 * serialization.
 */
public class CloudGameTouchConfig extends JceStruct implements java.io.Serializable, Cloneable, Parcelable
{
    /**
     * Creates an instance with every field set to its default value.
     */
    public CloudGameTouchConfig()
    {
        // All three fields start at 0, including the orientation code.
        this.iWidth = 0;
        this.setIWidth(this.iWidth);
        this.iHeight = 0;
        this.setIHeight(this.iHeight);
        this.iOrientation = 0;
        this.setIOrientation(this.iOrientation);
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
        CloudGameTouchConfig o = (CloudGameTouchConfig) other;
        // All three must match, so the same size with a different orientation is not equal.
        return !(!Integer.valueOf(this.iWidth).equals(Integer.valueOf(o.iWidth)) || !Integer.valueOf(this.iHeight).equals(Integer.valueOf(o.iHeight)) || !Integer.valueOf(this.iOrientation).equals(Integer.valueOf(o.iOrientation)));
    }


    /**
     * Get a hash code value
     *
     * @return a hash code value, it take account all Paracelable properties
     */
    public int hashCode()
    {
        // Uses the same fields as equals, so hash codes stay consistent with it.
        int[] values = new int[] {
                Integer.valueOf(this.iWidth).hashCode(),
                Integer.valueOf(this.iHeight).hashCode(),
                Integer.valueOf(this.iOrientation).hashCode()
        };
        return Arrays.hashCode(values);
    }


    @Override
    public Object clone()
    {
        // The copy is shallow; since all fields are primitives, the two copies are independent.
        Object o = null;
        try
        {
            // Cloneable is implemented, so the catch is never reached.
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
     * Java serialization carries the whole object; the Creator below must read it back with
     * readSerializable.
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
    public static final Parcelable.Creator<CloudGameTouchConfig> CREATOR = new Parcelable.Creator<CloudGameTouchConfig>()
    {

        // Whatever the Parcel holds is cast; a different serialized type throws
        // ClassCastException.
        public CloudGameTouchConfig createFromParcel(Parcel in)
        {
            /**Read this object from a Parcel*/
            return (CloudGameTouchConfig) in.readSerializable();
        }

        public CloudGameTouchConfig[] newArray(int size)
        {
            return new CloudGameTouchConfig[size];
        }
    };
    public int getIWidth()
    {
        return this.iWidth;
    }

    public void setIWidth(int _iWidth)
    {
        this.iWidth = _iWidth;
    }

    public int getIHeight()
    {
        return this.iHeight;
    }

    public void setIHeight(int _iHeight)
    {
        this.iHeight = _iHeight;
    }

    public int getIOrientation()
    {
        return this.iOrientation;
    }

    public void setIOrientation(int _iOrientation)
    {
        this.iOrientation = _iOrientation;
    }


    public String className()
    {
        return "YYT.CloudGameTouchConfig";
    }

    public String fullClassName()
    {
        return "com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameTouchConfig";
    }

    public int iWidth;

    public int iHeight;

    public int iOrientation;

    /**
     * Creates a new instance of CloudGameTouchConfig with the given values
     */
    public CloudGameTouchConfig(
            int _iWidth,
            int _iHeight,
            int _iOrientation)
    {
        // Values are stored as given; the orientation is not checked against any range.
        this.iWidth = _iWidth;
        this.setIWidth(this.iWidth);
        this.iHeight = _iHeight;
        this.setIHeight(this.iHeight);
        this.iOrientation = _iOrientation;
        this.setIOrientation(this.iOrientation);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iWidth, 0);
        _os.write(iHeight, 1);
        _os.write(iOrientation, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iWidth = _is.read(iWidth, 0, false);
        iHeight = _is.read(iHeight, 1, false);
        iOrientation = _is.read(iOrientation, 2, false);
    }
}
