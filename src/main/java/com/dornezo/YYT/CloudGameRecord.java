/*
 * Records one play session of a game: an id, the game's package, name and icon, and three integers
 * for start time, play time and trial type. Equality compares all seven fields and allows null
 * strings. hashCode combines the same seven values in the same order, so a field added to one of
 * them must also be added to the other to keep equal records hashing alike. Android parcelling
 * moves the record by Java serialization of the whole object instead of writing its fields one by
 * one.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameRecord implements Serializable,Cloneable, Parcelable
{
    /**
     * Strings start as empty strings, not null, but the setters and the second constructor accept
     * null, and equals and hashCode handle it.
     */
    public String sId = "";
    public String sGamePackage = "";
    public String sGameName = "";
    public String sGameIcon = "";
    public int iGameStartTime = 0;
    public int iGamePlayTime = 0;
    public int iGameTrialType = 0;

    public CloudGameRecord()
    {
        // The field initializers have already run, so each call writes a field's own default back
        // to it; the result is the same as the initializers alone.
        setSId(sId);
        setSGamePackage(sGamePackage);
        setSGameName(sGameName);
        setSGameIcon(sGameIcon);
        setIGameStartTime(iGameStartTime);
        setIGamePlayTime(iGamePlayTime);
        setIGameTrialType(iGameTrialType);
    }

    public CloudGameRecord(
            String sId ,
            String sGamePackage,
            String sGameName,
            String sGameIcon,
            int iGameStartTime,
            int iGamePlayTime,
            int iGameTrialType
    )
    {
        // Arguments are stored as given, with no checks for null or range.
        setSId(sId);
        setSGamePackage(sGamePackage);
        setSGameName(sGameName);
        setSGameIcon(sGameIcon);
        setIGameStartTime(iGameStartTime);
        setIGamePlayTime(iGamePlayTime);
        setIGameTrialType(iGameTrialType);
    }


    public byte[] toByteArray()
    {
        return new byte [0];
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (null == o || this.getClass() != o.getClass())
            return false;

        CloudGameRecord other = (CloudGameRecord)o;

        // Strings are compared with Objects.equals, so two null names match but a null name and an
        // empty one do not; the boxed ints compare by value.
        return  Objects.equals(sId, other.sId)
                && Objects.equals(sGamePackage, other.sGamePackage)
                && Objects.equals(sGameName, other.sGameName)
                && Objects.equals(sGameIcon, other.sGameIcon)
                && Integer.valueOf(iGameStartTime).equals(Integer.valueOf(other.iGameStartTime))
                && Integer.valueOf(iGamePlayTime).equals(Integer.valueOf(other.iGamePlayTime))
                && Integer.valueOf(iGameTrialType).equals(Integer.valueOf(other.iGameTrialType))
                ;
    }

    @Override
    public int hashCode()
    {
        // Arrays.hashCode starts from 1 and folds each value as h = 31 * h + v, letting int
        // overflow wrap. Each int contributes its own value and a null string contributes 0, so
        // reordering these entries changes every hash.
        return Arrays.hashCode(new int[] {
                Objects.hashCode(sId),
                Objects.hashCode(sGamePackage),
                Objects.hashCode(sGameName),
                Objects.hashCode(sGameIcon),
                Integer.valueOf(iGameStartTime).hashCode(),
                Integer.valueOf(iGamePlayTime).hashCode(),
                Integer.valueOf(iGameTrialType).hashCode()
        });
    }

    @Override
    public Object clone()
    {
        Object o = null;

        try
        {
            // Every field is a primitive or an immutable String, so the field-by-field copy from
            // Object.clone shares nothing that can change under either record.
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {}

        return o;
    }


    public String className() { return "YYT.CloudGameRecord"; }

    public String fullClassName() { return "com.dornezo.YYT.CloudGameRecord"; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The record goes into the parcel as one serialized object, so the CREATOR below must read
        // it with readSerializable and cast it back.
        parcel.writeSerializable(this);
    }


    public static final Parcelable.Creator<CloudGameRecord> CREATOR = new Parcelable.Creator<CloudGameRecord>() {
        @Override
        public CloudGameRecord createFromParcel(Parcel in) {
            // The cast relies on the parcel holding a CloudGameRecord written by writeToParcel.
            return (CloudGameRecord) in.readSerializable();
        }

        @Override
        public CloudGameRecord[] newArray(int size) {
            return new CloudGameRecord[size];
        }
    };
    public String getSId()
    {
        return sId;
    }


    public void setSId(String _sId)
    {
        this.sId = _sId;
    }

    public String getSGamePackage()
    {
        return sGamePackage;
    }


    public void setSGamePackage(String _sGamePackage)
    {
        this.sGamePackage = _sGamePackage;
    }

    public String getSGameName()
    {
        return sGameName;
    }


    public void setSGameName(String _sGameName)
    {
        this.sGameName = _sGameName;
    }

    public String getSGameIcon()
    {
        return sGameIcon;
    }


    public void setSGameIcon(String _sGameIcon)
    {
        this.sGameIcon = _sGameIcon;
    }

    public int getIGameStartTime()
    {
        return iGameStartTime;
    }


    public void setIGameStartTime(int _iGameStartTime)
    {
        this.iGameStartTime = _iGameStartTime;
    }

    public int getIGamePlayTime()
    {
        return iGamePlayTime;
    }


    public void setIGamePlayTime(int _iGamePlayTime)
    {
        this.iGamePlayTime = _iGamePlayTime;
    }

    public int getIGameTrialType()
    {
        return iGameTrialType;
    }


    public void setIGameTrialType(int _iGameTrialType)
    {
        this.iGameTrialType = _iGameTrialType;
    }





};
