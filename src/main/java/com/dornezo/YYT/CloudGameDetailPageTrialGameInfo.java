/*
 * Holds a trial game's remaining time, trial title, queue size, guide text, guide action string
 * and a nested CloudGameBaseInfo, encoded in JCE on tags 0 to 5. It carries every field of
 * CloudGameDetailPageGameInfo but numbers them differently. For example, iRemainTime is tag 0 here
 * and tag 2 there, so the two encodings are not interchangeable. writeTo skips null strings and a
 * null nested struct, readFrom treats every tag as optional, and parcelling uses Java
 * serialization of the whole object.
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

public class CloudGameDetailPageTrialGameInfo extends JceStruct implements java.io.Serializable, Cloneable, Parcelable{
    public int iRemainTime = 0;//integer
    public String sTrialTitle = "";//string
    public int iQueueSize = 0;//integer
    public String sTrialGuide = "";//string
    public String sTrialGuideAction = "";//string
    public CloudGameBaseInfo tBaseInfo = null;

    /**
     * Apart from the literal 0, each setter gets back the value its initializer already stored,
     * leaving 0, empty strings and a null tBaseInfo.
     */
    public CloudGameDetailPageTrialGameInfo(){
        this.setIRemainTime(0);
        this.setSTrialTitle(sTrialTitle);
        this.setIQueueSize(iQueueSize);
        this.setSTrialGuide(sTrialGuide);
        this.setSTrialGuideAction(sTrialGuideAction);
        this.setTBaseInfo(tBaseInfo);
    }
    public CloudGameDetailPageTrialGameInfo(int iRemainTime, String sTrialTitle, int iQueueSize, String sTrialGuide, String sTrialGuideAction, CloudGameBaseInfo tBaseInfo){
        this.setIRemainTime(iRemainTime);
        this.setSTrialTitle(sTrialTitle);
        this.setIQueueSize(iQueueSize);
        this.setSTrialGuide(sTrialGuide);
        this.setSTrialGuideAction(sTrialGuideAction);
        this.setTBaseInfo(tBaseInfo);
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
    public void setIQueueSize(int iQueueSize){
        this.iQueueSize = iQueueSize;
    }
    public int getIQueueSize(){
        return this.iQueueSize;
    }
    public void setSTrialGuide(String sTrialGuide){
        this.sTrialGuide = sTrialGuide;
    }
    public String getSTrialGuide(){
        return this.sTrialGuide;
    }
    public void setSTrialGuideAction(String sTrialGuideAction){
        this.sTrialGuideAction = sTrialGuideAction;
    }
    public String getSTrialGuideAction(){
        return this.sTrialGuideAction;
    }
    public void setTBaseInfo(CloudGameBaseInfo tBaseInfo){
        this.tBaseInfo = tBaseInfo;
    }
    public CloudGameBaseInfo getTBaseInfo(){
        return this.tBaseInfo;
    }

    public String className(){
        return "YYT.CloudGameDetailPageTrialGameInfo";
    }
    public String fullClassName(){
        return "com.dornezo.YYT.CloudGameDetailPageTrialGameInfo";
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
	 * Fields are hashed in declaration order through Arrays.hashCode, so each position has a
	 * different power of 31 as its weight. A hash h in the title, second in the array, contributes
	 * h * 31^4, while the same h in the guide text, fourth, contributes h * 31^2.
	 */
	@Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                Integer.valueOf(this.iRemainTime).hashCode(),
                Objects.hashCode(this.sTrialTitle),
                Integer.valueOf(this.iQueueSize).hashCode(),
                Objects.hashCode(this.sTrialGuide),
                Objects.hashCode(this.sTrialGuideAction),
                Objects.hashCode(this.tBaseInfo)});
    }
    @Override
    public boolean equals(Object __o) {
        if (this == __o)
            return true;

        // The exact class comparison means this type never equals a CloudGameDetailPageGameInfo,
        // even when their shared fields match.
        if (null == __o || this.getClass() != __o.getClass())
            return false;

        CloudGameDetailPageTrialGameInfo __obj = (CloudGameDetailPageTrialGameInfo)__o;
        if(!Integer.valueOf(this.iRemainTime).equals(__obj.iRemainTime))
            return false;

        if(!Objects.equals(this.sTrialTitle,__obj.sTrialTitle))
            return false;

        if(!Integer.valueOf(this.iQueueSize).equals(__obj.iQueueSize))
            return false;

        if(!Objects.equals(this.sTrialGuide,__obj.sTrialGuide))
            return false;

        if(!Objects.equals(this.sTrialGuideAction,__obj.sTrialGuideAction))
            return false;

        if(!Objects.equals(this.tBaseInfo,__obj.tBaseInfo))
            return false;

        return true;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The nested tBaseInfo travels inside the serialized object, so a non-null value must be
        // serializable too.
        out.writeSerializable(this);
    }
    public static final Parcelable.Creator<CloudGameDetailPageTrialGameInfo> CREATOR = new Parcelable.Creator<CloudGameDetailPageTrialGameInfo>(){
        @Override
        public CloudGameDetailPageTrialGameInfo createFromParcel(Parcel in) {
            return (CloudGameDetailPageTrialGameInfo)in.readSerializable();
        }
        @Override
        public CloudGameDetailPageTrialGameInfo[] newArray(int size) {
            return new CloudGameDetailPageTrialGameInfo[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // The two ints are written unconditionally. Each of the four reference fields is written
        // only when non-null, so a reader may find any subset of tags 1, 3, 4 and 5 missing.
        _os.write(iRemainTime, 0);
        if (sTrialTitle != null) {
            _os.write(sTrialTitle, 1);
        }
        _os.write(iQueueSize, 2);
        if (sTrialGuide != null) {
            _os.write(sTrialGuide, 3);
        }
        if (sTrialGuideAction != null) {
            _os.write(sTrialGuideAction, 4);
        }
        if (tBaseInfo != null) {
            _os.write(tBaseInfo, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags are read in ascending order, which matches the order in which writeTo emits them.
        setIRemainTime(_is.read(iRemainTime, 0, false));
        setSTrialTitle(_is.readString(1, false));
        setIQueueSize(_is.read(iQueueSize, 2, false));
        setSTrialGuide(_is.readString(3, false));
        setSTrialGuideAction(_is.readString(4, false));
        // This creates the class's own prototype for decoding the nested struct, separate from the
        // one held by CloudGameDetailPageGameInfo.
        if (cache_tBaseInfo == null) {
            cache_tBaseInfo = new CloudGameBaseInfo();
        }
        setTBaseInfo((CloudGameBaseInfo) _is.read(cache_tBaseInfo, 5, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRemainTime, "iRemainTime");
        _ds.display(sTrialTitle, "sTrialTitle");
        _ds.display(iQueueSize, "iQueueSize");
        _ds.display(sTrialGuide, "sTrialGuide");
        _ds.display(sTrialGuideAction, "sTrialGuideAction");
        _ds.display(tBaseInfo, "tBaseInfo");
    }

    /**
     * Shared by all instances of this class and assigned only once, on the first readFrom.
     */
    static CloudGameBaseInfo cache_tBaseInfo;
}
