package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

/**
 * Process state code together with an optional byte payload.
 */
public class CloudGameProcessState extends JceStruct implements java.io.Serializable, Cloneable, Parcelable
{
    /**
     * Creates an instance with every field set to its default value.
     */
    public CloudGameProcessState()
    {
        this.processState = 0;
        this.setProcessState(this.processState);
        // The payload defaults to null, so callers of getVBytes must handle null.
        this.vBytes = null;
        this.setVBytes(this.vBytes);
    }


    /**
     * Indicate that the contents of this Parcelable matchs those of
     * other Parcelable.
     * <p/>
     * The byte array is compared by content.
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
        CloudGameProcessState o = (CloudGameProcessState) other;
        // Arrays.equals compares contents, so two different arrays with the same bytes
        // leave the objects equal.
        return !(!Integer.valueOf(this.processState).equals(Integer.valueOf(o.processState)) || !Arrays.equals(this.vBytes, o.vBytes));
    }


    /**
     * Get a hash code value
     *
     * @return a hash code value, it take account all Paracelable properties
     */
    public int hashCode()
    {
        // Uses the array's content hash, which matches the content-based equals above.
        int[] values = new int[] {
                Integer.valueOf(this.processState).hashCode(),
                Arrays.hashCode(this.vBytes)
        };
        return Arrays.hashCode(values);
    }


    @Override
    public Object clone()
    {
        // The copy is shallow, so both objects share the same vBytes array, and a write to one
        // array is seen by both.
        Object o = null;
        try
        {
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
     * Java serialization writes the array's contents, so after the round trip the reader holds a
     * new array that is not equal by reference.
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
    public static final Parcelable.Creator<CloudGameProcessState> CREATOR = new Parcelable.Creator<CloudGameProcessState>()
    {

        public CloudGameProcessState createFromParcel(Parcel in)
        {
            /**Read this object from a Parcel*/
            return (CloudGameProcessState) in.readSerializable();
        }

        public CloudGameProcessState[] newArray(int size)
        {
            return new CloudGameProcessState[size];
        }
    };
    public int getProcessState()
    {
        return this.processState;
    }

    public void setProcessState(int _processState)
    {
        this.processState = _processState;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getVBytes()
    {
        return this.vBytes;
    }

    public void setVBytes(byte[] _vBytes)
    {
        this.vBytes = _vBytes;
    }


    public String className()
    {
        return "YYT.CloudGameProcessState";
    }

    /**
     * This string names a package different from the class's own.
     */
    public String fullClassName()
    {
        return "com.dornezo.YYT.CloudGameProcessState";
    }

    public int processState;

    public byte[] vBytes;

    /**
     * Creates a new instance of CloudGameProcessState with the given values
     */
    public CloudGameProcessState(
            int _processState,
            byte[] _vBytes)
    {
        // The array is kept by reference; later changes made by the caller show through this
        // object.
        this.processState = _processState;
        this.setProcessState(this.processState);
        this.vBytes = _vBytes;
        this.setVBytes(this.vBytes);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(processState, 0);
        if (vBytes != null) {
            _os.write(vBytes, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        processState = _is.read(processState, 0, false);
        vBytes = _is.read(vBytes, 1, false);
    }
}
