package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Width and height pair, compared and hashed by value and sent across a Parcel through Java
 * serialization.
 */
public class CaptureFrameSize extends JceStruct implements java.io.Serializable, Cloneable, Parcelable
{
    /**
     * Creates an instance with every field set to its default value.
     */
    public CaptureFrameSize()
    {
        // The field is set directly and then again through the setter, so both give 0 here.
        this.iWidth = 0;
        this.setIWidth(this.iWidth);
        this.iHeight = 0;
        setIHeight(this.iHeight);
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
        CaptureFrameSize o = (CaptureFrameSize) other;
        // Both dimensions must match; 1280x720 never equals 720x1280.
        return !(!Integer.valueOf(this.iWidth).equals(Integer.valueOf(o.iWidth)) || !Integer.valueOf(this.iHeight).equals(Integer.valueOf(o.iHeight)));
    }


    /**
     * Get a hash code value
     *
     * @return a hash code value, it take account all Paracelable properties
     */
    public int hashCode()
    {
        // Uses the same two fields as equals, so equal objects always give equal hash codes.
        int[] values = new int[] {
                Integer.valueOf(this.iWidth).hashCode(),
                Integer.valueOf(this.iHeight).hashCode()
        };
        return Arrays.hashCode(values);
    }


    @Override
    public Object clone()
    {
        // The copy is shallow, but both fields are primitives, so it shares no state with the
        // original.
        Object o = null;
        try
        {
            // The catch stays empty because this class implements Cloneable, so super.clone() does
            // not throw here.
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
     * Serializable form written in one piece; createFromParcel must read it back with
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
    public static final Parcelable.Creator<CaptureFrameSize> CREATOR = new Parcelable.Creator<CaptureFrameSize>()
    {

        // Casts whatever object the Parcel holds; a different type there throws
        // ClassCastException.
        public CaptureFrameSize createFromParcel(Parcel in)
        {
            /**Read this object from a Parcel*/
            return (CaptureFrameSize) in.readSerializable();
        }

        public CaptureFrameSize[] newArray(int size)
        {
            return new CaptureFrameSize[size];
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


    public String className()
    {
        return "YYT.CaptureFrameSize";
    }

    public String fullClassName()
    {
        return "com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CaptureFrameSize";
    }

    public int iWidth;

    public int iHeight;

    /**
     * Creates a new instance of CaptureFrameSize with the given values
     */
    public CaptureFrameSize(
            int _iWidth,
            int _iHeight)
    {
        // Arguments are stored unchanged, with no range check; zero or negative sizes are kept as
        // given.
        this.iWidth = _iWidth;
        this.setIWidth(this.iWidth);
        this.iHeight = _iHeight;
        this.setIHeight(this.iHeight);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iWidth, 0);
        _os.write(iHeight, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iWidth = _is.read(iWidth, 0, false);
        iHeight = _is.read(iHeight, 1, false);
    }
}
