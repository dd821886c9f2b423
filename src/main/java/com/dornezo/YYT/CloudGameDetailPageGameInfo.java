/*
 * Holds a game's queue size, a nested CloudGameBaseInfo, a remaining-time count and a trial title,
 * encoded in JCE on tags 0 to 3. writeTo always emits both int tags but emits the nested struct
 * and the title only when they are non-null. readFrom reads every tag as optional and decodes the
 * nested struct against a class-wide prototype. Android parcelling bypasses JCE and serializes the
 * whole object, nested struct included, and equals and hashCode cover all four fields.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Arrays;
import java.util.Objects;

public class CloudGameDetailPageGameInfo extends JceStruct implements java.io.Serializable, Cloneable, Parcelable{
    public int iQueueSize = 0;//integer
    public CloudGameBaseInfo tBaseInfo = null;
    public int iRemainTime = 0;//integer
    public String sTrialTitle = "";//string

    /**
     * Apart from the literal 0, each setter receives the value its field initializer just
     * assigned, so the fields keep their defaults of 0, null, 0 and empty.
     */
    public CloudGameDetailPageGameInfo(){
        this.setIQueueSize(0);
        this.setTBaseInfo(tBaseInfo);
        this.setIRemainTime(iRemainTime);
        this.setSTrialTitle(sTrialTitle);
    }
    public CloudGameDetailPageGameInfo(int iQueueSize, CloudGameBaseInfo tBaseInfo, int iRemainTime, String sTrialTitle){
        this.setIQueueSize(iQueueSize);
        this.setTBaseInfo(tBaseInfo);
        this.setIRemainTime(iRemainTime);
        this.setSTrialTitle(sTrialTitle);
    }

    public void setIQueueSize(int iQueueSize){
        this.iQueueSize = iQueueSize;
    }
    public int getIQueueSize(){
        return this.iQueueSize;
    }
    public void setTBaseInfo(CloudGameBaseInfo tBaseInfo){
        this.tBaseInfo = tBaseInfo;
    }
    public CloudGameBaseInfo getTBaseInfo(){
        return this.tBaseInfo;
    }
    public void setIRemainTime(int iRemainTime){
        this.iRemainTime = iRemainTime;
    }
    public int getIRemainTime(){
        return this.iRemainTime;
    }
    public void setSTrialTitle(String sTrialTitle){
        this.sTrialTitle = sTrialTitle;
    }
    public String getSTrialTitle(){
        return this.sTrialTitle;
    }

    public String className(){
        return "YYT.CloudGameDetailPageGameInfo";
    }
    public String fullClassName(){
        return "com.dornezo.YYT.CloudGameDetailPageGameInfo";
    }
	/**
	 * Returns the superclass clone, or null if that call throws CloneNotSupportedException.
	 */
	@Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
        }
        return o;
    }
	/**
	 * An Integer hashes to its own int value. With iQueueSize 3 and every other field at its
	 * default, the array is [3, 0, 0, 0] and the result is (31 + 3) * 31 * 31 * 31 = 1012894.
	 */
	@Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                Integer.valueOf(this.iQueueSize).hashCode(),
                Objects.hashCode(this.tBaseInfo),
                Integer.valueOf(this.iRemainTime).hashCode(),
                Objects.hashCode(this.sTrialTitle)});
    }
    @Override
    public boolean equals(Object __o) {
        if (this == __o)
            return true;

        if (null == __o || this.getClass() != __o.getClass())
            return false;

        CloudGameDetailPageGameInfo __obj = (CloudGameDetailPageGameInfo)__o;
        // Calling equals on one boxed side autoboxes the other int, which gives the same answer as
        // comparing the two values with ==.
        if(!Integer.valueOf(this.iQueueSize).equals(__obj.iQueueSize))
            return false;

        if(!Objects.equals(this.tBaseInfo,__obj.tBaseInfo))
            return false;

        if(!Integer.valueOf(this.iRemainTime).equals(__obj.iRemainTime))
            return false;

        if(!Objects.equals(this.sTrialTitle,__obj.sTrialTitle))
            return false;

        return true;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Java serialization writes tBaseInfo too, so a non-null nested value must itself be
        // serializable for the parcel to be written.
        out.writeSerializable(this);
    }
    public static final Parcelable.Creator<CloudGameDetailPageGameInfo> CREATOR = new Parcelable.Creator<CloudGameDetailPageGameInfo>(){
        @Override
        public CloudGameDetailPageGameInfo createFromParcel(Parcel in) {
            return (CloudGameDetailPageGameInfo)in.readSerializable();
        }
        @Override
        public CloudGameDetailPageGameInfo[] newArray(int size) {
            return new CloudGameDetailPageGameInfo[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // Int fields have no null state, so tags 0 and 2 are written on every call.
        _os.write(iQueueSize, 0);
        if (tBaseInfo != null) {
            _os.write(tBaseInfo, 1);
        }
        _os.write(iRemainTime, 2);
        if (sTrialTitle != null) {
            _os.write(sTrialTitle, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing the current field value selects the int overload of read, and the returned value
        // replaces the field.
        setIQueueSize(_is.read(iQueueSize, 0, false));
        // The nested struct is decoded against a shared prototype instance, which is created on
        // the first read and reused after that.
        if (cache_tBaseInfo == null) {
            cache_tBaseInfo = new CloudGameBaseInfo();
        }
        setTBaseInfo((CloudGameBaseInfo) _is.read(cache_tBaseInfo, 1, false));
        setIRemainTime(_is.read(iRemainTime, 2, false));
        setSTrialTitle(_is.readString(3, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iQueueSize, "iQueueSize");
        _ds.display(tBaseInfo, "tBaseInfo");
        _ds.display(iRemainTime, "iRemainTime");
        _ds.display(sTrialTitle, "sTrialTitle");
    }

    /**
     * This field is static, so one prototype serves every instance of this class. readFrom creates
     * it when it is null and never replaces it afterwards.
     */
    static CloudGameBaseInfo cache_tBaseInfo;
}
