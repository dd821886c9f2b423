/*
 * Carries a user profile of fifteen fields: a numeric id, experience, level, birthday, freeze time
 * and three integer codes, plus seven strings that include passport, nickname, two avatars,
 * signature, area and location. It converts to and from the JCE tagged binary format, with writeTo
 * and readFrom both using tags 0 to 14 in declaration order, and display renders the same fields
 * by name. equals and hashCode span all fifteen fields in that same order. Android parcelling
 * serializes the whole object with Java serialization rather than using the JCE form.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameUserBase extends JceStruct implements Serializable,Cloneable, Parcelable
{
    /**
     * Numeric fields default to 0 and strings to empty strings; the setters also accept null
     * strings, which writeTo then leaves out.
     */
    public long lUid = 0;
    public String sPassport = "";
    public String sNickName = "";
    public String sAvatar = "";
    public String sHDAvatar = "";
    public int iGender = 0;
    public long lUserExp = 0;
    public int iUserLevel = 0;
    public int iBirthday = 0;
    public String sSign = "";
    public String sArea = "";
    public String sLocation = "";
    public long lFreezeTime = 0;
    public int iCertified = 0;
    public int iBindPhone = 0;

    public CloudGameUserBase()
    {
        // Field initializers run before this body, so lUid gets a literal 0 and every other setter
        // receives its field's own default, which leaves the initial values unchanged.
        setLUid(0);
        setSPassport(sPassport);
        setSNickName(sNickName);
        setSAvatar(sAvatar);
        setSHDAvatar(sHDAvatar);
        setIGender(iGender);
        setLUserExp(lUserExp);
        setIUserLevel(iUserLevel);
        setIBirthday(iBirthday);
        setSSign(sSign);
        setSArea(sArea);
        setSLocation(sLocation);
        setLFreezeTime(lFreezeTime);
        setICertified(iCertified);
        setIBindPhone(iBindPhone);
    }

    /**
     * Arguments are stored as given, without checks; a null string passed here is later left out
     * of the JCE output.
     */
    public CloudGameUserBase(
            long lUid ,
            String sPassport,
            String sNickName,
            String sAvatar,
            String sHDAvatar,
            int iGender,
            long lUserExp,
            int iUserLevel,
            int iBirthday,
            String sSign,
            String sArea,
            String sLocation,
            long lFreezeTime,
            int iCertified,
            int iBindPhone
    )
    {
        // The setters run in tag order, though each only assigns one field and none depends on
        // another.
        setLUid(lUid);
        setSPassport(sPassport);
        setSNickName(sNickName);
        setSAvatar(sAvatar);
        setSHDAvatar(sHDAvatar);
        setIGender(iGender);
        setLUserExp(lUserExp);
        setIUserLevel(iUserLevel);
        setIBirthday(iBirthday);
        setSSign(sSign);
        setSArea(sArea);
        setSLocation(sLocation);
        setLFreezeTime(lFreezeTime);
        setICertified(iCertified);
        setIBindPhone(iBindPhone);
    }


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (null == o || this.getClass() != o.getClass())
            return false;

        CloudGameUserBase other = (CloudGameUserBase)o;

        // Equality is strict across all fifteen fields: two profiles with the same lUid but
        // different nicknames are unequal, and a null string differs from an empty one.
        return  Long.valueOf(lUid).equals(Long.valueOf(other.lUid))
                && Objects.equals(sPassport, other.sPassport)
                && Objects.equals(sNickName, other.sNickName)
                && Objects.equals(sAvatar, other.sAvatar)
                && Objects.equals(sHDAvatar, other.sHDAvatar)
                && Integer.valueOf(iGender).equals(Integer.valueOf(other.iGender))
                && Long.valueOf(lUserExp).equals(Long.valueOf(other.lUserExp))
                && Integer.valueOf(iUserLevel).equals(Integer.valueOf(other.iUserLevel))
                && Integer.valueOf(iBirthday).equals(Integer.valueOf(other.iBirthday))
                && Objects.equals(sSign, other.sSign)
                && Objects.equals(sArea, other.sArea)
                && Objects.equals(sLocation, other.sLocation)
                && Long.valueOf(lFreezeTime).equals(Long.valueOf(other.lFreezeTime))
                && Integer.valueOf(iCertified).equals(Integer.valueOf(other.iCertified))
                && Integer.valueOf(iBindPhone).equals(Integer.valueOf(other.iBindPhone))
                ;
    }

    @Override
    public int hashCode()
    {
        // The fifteen values are folded by Arrays.hashCode as h = 31 * h + v starting from 1.
        // Longs first fold their two halves, so an lUid of 5 contributes 5 and an lUid of 1L << 32
        // contributes 1.
        return Arrays.hashCode(new int[] {
                Long.valueOf(lUid).hashCode(),
                Objects.hashCode(sPassport),
                Objects.hashCode(sNickName),
                Objects.hashCode(sAvatar),
                Objects.hashCode(sHDAvatar),
                Integer.valueOf(iGender).hashCode(),
                Long.valueOf(lUserExp).hashCode(),
                Integer.valueOf(iUserLevel).hashCode(),
                Integer.valueOf(iBirthday).hashCode(),
                Objects.hashCode(sSign),
                Objects.hashCode(sArea),
                Objects.hashCode(sLocation),
                Long.valueOf(lFreezeTime).hashCode(),
                Integer.valueOf(iCertified).hashCode(),
                Integer.valueOf(iBindPhone).hashCode()
        });
    }

    @Override
    public Object clone()
    {
        Object o = null;

        try
        {
            // Every field is a primitive or an immutable String, so a field-by-field copy shares
            // nothing that can change under either object.
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {}

        return o;
    }


    public String className() { return "YYT.CloudGameUserBase"; }

    public String fullClassName() { return "com.dornezo.YYT.CloudGameUserBase"; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // Writes the profile as one serialized object, and the CREATOR below must read it back the
        // same way.
        parcel.writeSerializable(this);
    }


    public static final Parcelable.Creator<CloudGameUserBase> CREATOR = new Parcelable.Creator<CloudGameUserBase>() {
        @Override
        public CloudGameUserBase createFromParcel(Parcel in) {
            // The cast relies on the parcel holding a CloudGameUserBase written by writeToParcel.
            return (CloudGameUserBase) in.readSerializable();
        }

        @Override
        public CloudGameUserBase[] newArray(int size) {
            return new CloudGameUserBase[size];
        }
    };
    public long getLUid()
    {
        return lUid;
    }


    public void setLUid(long _lUid)
    {
        this.lUid = _lUid;
    }

    public String getSPassport()
    {
        return sPassport;
    }


    public void setSPassport(String _sPassport)
    {
        this.sPassport = _sPassport;
    }

    public String getSNickName()
    {
        return sNickName;
    }


    public void setSNickName(String _sNickName)
    {
        this.sNickName = _sNickName;
    }

    public String getSAvatar()
    {
        return sAvatar;
    }


    public void setSAvatar(String _sAvatar)
    {
        this.sAvatar = _sAvatar;
    }

    public String getSHDAvatar()
    {
        return sHDAvatar;
    }


    public void setSHDAvatar(String _sHDAvatar)
    {
        this.sHDAvatar = _sHDAvatar;
    }

    public int getIGender()
    {
        return iGender;
    }


    public void setIGender(int _iGender)
    {
        this.iGender = _iGender;
    }

    public long getLUserExp()
    {
        return lUserExp;
    }


    public void setLUserExp(long _lUserExp)
    {
        this.lUserExp = _lUserExp;
    }

    public int getIUserLevel()
    {
        return iUserLevel;
    }


    public void setIUserLevel(int _iUserLevel)
    {
        this.iUserLevel = _iUserLevel;
    }

    public int getIBirthday()
    {
        return iBirthday;
    }


    public void setIBirthday(int _iBirthday)
    {
        this.iBirthday = _iBirthday;
    }

    public String getSSign()
    {
        return sSign;
    }


    public void setSSign(String _sSign)
    {
        this.sSign = _sSign;
    }

    public String getSArea()
    {
        return sArea;
    }


    public void setSArea(String _sArea)
    {
        this.sArea = _sArea;
    }

    public String getSLocation()
    {
        return sLocation;
    }


    public void setSLocation(String _sLocation)
    {
        this.sLocation = _sLocation;
    }

    public long getLFreezeTime()
    {
        return lFreezeTime;
    }


    public void setLFreezeTime(long _lFreezeTime)
    {
        this.lFreezeTime = _lFreezeTime;
    }

    public int getICertified()
    {
        return iCertified;
    }


    public void setICertified(int _iCertified)
    {
        this.iCertified = _iCertified;
    }

    public int getIBindPhone()
    {
        return iBindPhone;
    }


    public void setIBindPhone(int _iBindPhone)
    {
        this.iBindPhone = _iBindPhone;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Numeric fields are written under their tags on every call; only the seven string fields
        // are guarded against null.
        _os.write(lUid, 0);
        // A null passport is skipped, leaving tag 1 out of the stream; the same rule holds for
        // each guarded string below.
        if (sPassport != null)
        {
            _os.write(sPassport, 1);
        }
        if (sNickName != null)
        {
            _os.write(sNickName, 2);
        }
        if (sAvatar != null)
        {
            _os.write(sAvatar, 3);
        }
        if (sHDAvatar != null)
        {
            _os.write(sHDAvatar, 4);
        }
        // Gender, experience, level and birthday take tags 5 to 8 between two runs of strings, so
        // tags follow declaration order, not field type.
        _os.write(iGender, 5);
        _os.write(lUserExp, 6);
        _os.write(iUserLevel, 7);
        _os.write(iBirthday, 8);
        if (sSign != null)
        {
            _os.write(sSign, 9);
        }
        if (sArea != null)
        {
            _os.write(sArea, 10);
        }
        if (sLocation != null)
        {
            _os.write(sLocation, 11);
        }
        // The last three numeric fields take tags 12 to 14, which closes the range that readFrom
        // expects.
        _os.write(lFreezeTime, 12);
        _os.write(iCertified, 13);
        _os.write(iBindPhone, 14);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Reads tags 0 to 14 in the order writeTo emits them. Each numeric read passes the field's
        // current value as the default argument, and false marks every tag as not required.
        // Keeping these tag numbers in step with writeTo is what lets a written profile come back
        // field for field.
        setLUid(_is.read(lUid, 0, false));
        // String reads take only the tag and the required flag, with no default argument, unlike
        // the numeric reads around them.
        setSPassport(_is.readString(1, false));
        setSNickName(_is.readString(2, false));
        setSAvatar(_is.readString(3, false));
        setSHDAvatar(_is.readString(4, false));
        setIGender(_is.read(iGender, 5, false));
        setLUserExp(_is.read(lUserExp, 6, false));
        setIUserLevel(_is.read(iUserLevel, 7, false));
        setIBirthday(_is.read(iBirthday, 8, false));
        setSSign(_is.readString(9, false));
        setSArea(_is.readString(10, false));
        setSLocation(_is.readString(11, false));
        setLFreezeTime(_is.read(lFreezeTime, 12, false));
        setICertified(_is.read(iCertified, 13, false));
        setIBindPhone(_is.read(iBindPhone, 14, false));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        // The helper writes into the caller's StringBuilder at the given nesting level, one
        // labelled entry per field in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sPassport, "sPassport");
        _ds.display(sNickName, "sNickName");
        _ds.display(sAvatar, "sAvatar");
        _ds.display(sHDAvatar, "sHDAvatar");
        _ds.display(iGender, "iGender");
        _ds.display(lUserExp, "lUserExp");
        _ds.display(iUserLevel, "iUserLevel");
        _ds.display(iBirthday, "iBirthday");
        _ds.display(sSign, "sSign");
        _ds.display(sArea, "sArea");
        _ds.display(sLocation, "sLocation");
        _ds.display(lFreezeTime, "lFreezeTime");
        _ds.display(iCertified, "iCertified");
        _ds.display(iBindPhone, "iBindPhone");
    }
};
