/*
 * Describes one played game: an id string, a name string, a play time, an image string and an
 * integer type. writeTo and readFrom map the five fields to JCE tags 0 through 4 in declaration
 * order. writeToParcel and CREATOR send the object through Java serialization in a Parcel, and
 * display prints each field by name. equals and hashCode use all five fields.
 * CloudGameUserGameExperienceInfo holds these as list elements, and a blank one serves there as
 * the list reader's template.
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

public class CloudGameUserGamePlayInfo extends JceStruct implements Serializable, Cloneable, Parcelable
{
    //string 游戏ID
    public String sGameId = "";
    //string 游戏名称
    public String sGameName = "";
    //int64_t 游戏时长
    public long lPlayTime = 0;
    //string 游戏图片
    public String sMobilePic = "";
    //int32_t 游戏类型
    public int iGameType = 0;


    public String getSGameId() {
        return sGameId;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public String getSGameName() {
        return sGameName;
    }

    public void setSGameName(String sGameName) {
        this.sGameName = sGameName;
    }

    public long getLPlayTime() {
        return lPlayTime;
    }

    public void setLPlayTime(long lPlayTime) {
        this.lPlayTime = lPlayTime;
    }

    public String getSMobilePic() {
        return sMobilePic;
    }

    public void setSMobilePic(String sMobilePic) {
        this.sMobilePic = sMobilePic;
    }

    public int getIGameType() {
        return iGameType;
    }

    public void setIGameType(int iGameType) {
        this.iGameType = iGameType;
    }


    /**
     * Each setter receives its field's initializer, so a blank instance has three empty strings
     * and two zeros. This blank form is the one used as the template element in
     * CloudGameUserGameExperienceInfo.
     */
    public CloudGameUserGamePlayInfo() {
        setSGameId(sGameId);
        setSGameName(sGameName);
        setLPlayTime(lPlayTime);
        setSMobilePic(sMobilePic);
        setIGameType(iGameType);
    }

    /**
     * Arguments are stored without checks, so null strings are accepted here; writeTo then leaves
     * those tags out.
     */
    public CloudGameUserGamePlayInfo(String sGameId,String sGameName,long lPlayTime,String sMobilePic,int iGameType) {
        setSGameId(sGameId);
        setSGameName(sGameName);
        setLPlayTime(lPlayTime);
        setSMobilePic(sMobilePic);
        setIGameType(iGameType);
    }

    public String className() {
        return  "YYT.CloudGameUserGamePlayInfo";
    }

    public String fullClassName(){
        return  "com.dornezo.YYT.CloudGameUserGamePlayInfo";
    }

    /**
     * If super.clone throws CloneNotSupportedException, this returns null instead of propagating
     * the exception.
     */
    @Override
    public Object clone() {
        Object cloned = null;
        try {
            cloned = super.clone();
        }
        catch (CloneNotSupportedException ignored) {
        }
        return cloned;
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object) {
            return true;
        }
        if(object == null) {
            return false;
        }
        if(this.getClass() != object.getClass()) {
            return false;
        }


        CloudGameUserGamePlayInfo body = (CloudGameUserGamePlayInfo) object;

        // Objects.equals treats null and an empty string as different, so an instance holding null
        // here never equals a fresh instance holding "".
        if (!Objects.equals(this.sGameId , body.sGameId)){
            return false;
        }

        if (!Objects.equals(this.sGameName , body.sGameName)){
            return false;
        }

        if (!Long.valueOf(this.lPlayTime).equals(body.lPlayTime)){
            return false;
        }

        if (!Objects.equals(this.sMobilePic , body.sMobilePic)){
            return false;
        }

        if (!Integer.valueOf(this.iGameType).equals(body.iGameType)){
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A fresh instance hashes every field to 0, since "" and 0 both hash to 0. Arrays.hashCode
        // then yields 31 to the fifth power, 28629151.
        int[] hashcodes = new int[5];
        int index = 0;

        hashcodes[index++] = Objects.hashCode(this.sGameId);
        hashcodes[index++] = Objects.hashCode(this.sGameName);
        // Long.hashCode folds the high 32 bits onto the low ones, so a play time of 4294967296
        // (2^32) hashes to 1.
        hashcodes[index++] = Long.valueOf(this.lPlayTime).hashCode();
        hashcodes[index++] = Objects.hashCode(this.sMobilePic);
        hashcodes[index++] = Integer.valueOf(this.iGameType).hashCode();

        return Arrays.hashCode(hashcodes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Parceling relies on Java serialization of the whole object rather than on field-by-field
        // Parcel writes, so createFromParcel must read it back with readSerializable.
        out.writeSerializable(this);
    }

    public static final Creator<CloudGameUserGamePlayInfo> CREATOR = new Creator<CloudGameUserGamePlayInfo>() {
        @Override
        public CloudGameUserGamePlayInfo createFromParcel(Parcel source) {
            return (CloudGameUserGamePlayInfo) source.readSerializable();
        }

        @Override
        public CloudGameUserGamePlayInfo[] newArray(int size) {
            return new CloudGameUserGamePlayInfo[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings are skipped, leaving their tags absent. The long at tag 2 and the int at
        // tag 4 are always written.
        if (sGameId != null) {
            _os.write(sGameId, 0);
        }
        if (sGameName != null) {
            _os.write(sGameName, 1);
        }
        _os.write(lPlayTime, 2);
        if (sMobilePic != null) {
            _os.write(sMobilePic, 3);
        }
        _os.write(iGameType, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // String reads take no default value. The long and int reads do pass the current field
        // value, so those fields keep their value when the tag is absent.
        setSGameId(_is.readString(0, false));
        setSGameName(_is.readString(1, false));
        setLPlayTime(_is.read(lPlayTime, 2, false));
        setSMobilePic(_is.readString(3, false));
        setIGameType(_is.read(iGameType, 4, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Prints the fields in tag order, each with its name, at the nesting depth given by
        // _level.
        _ds.display(sGameId, "sGameId");
        _ds.display(sGameName, "sGameName");
        _ds.display(lPlayTime, "lPlayTime");
        _ds.display(sMobilePic, "sMobilePic");
        _ds.display(iGameType, "iGameType");
    }
}
