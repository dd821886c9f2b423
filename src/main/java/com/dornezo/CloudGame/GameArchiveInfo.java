/*
 * Holds one saved-game record as a plain value object with eight fields: two ids, the game id, an
 * archive key, an MD5 string, a version, a size and a creation time. It can be compared, hashed,
 * shallow-copied and carried across an Android Parcel. Both constructors route every field through
 * its setter. equals and hashCode read the same eight getters, so equal objects hash alike. The
 * Parcelable side delegates to Java serialization: writeToParcel stores the whole object with
 * writeSerializable, and CREATOR reads it back with readSerializable and a cast. Fields are public
 * and unvalidated, so any value, including a null string, can be held.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class GameArchiveInfo implements Serializable,Cloneable,Parcelable {
    public long lArchiveId;//游戏存档id
    public long lUid;//用户id
    public String sGameId;//游戏id
    public String sArchiveKey;//存档key
    public String sArchiveMd5;//存档md5
    public int iArchiveVersion;//存档版本
    public int iArchiveSize;//存档大小
    public long lCreationTime;//存档创建时间戳
    /**
     * The fields are assigned before the setters run, so each setter only re-stores the default it
     * is given. The result is ids, version, size and time at zero, and the three strings empty
     * rather than null.
     */
    public GameArchiveInfo(){
        lArchiveId=0;
        lUid=0;
        sGameId="";
        sArchiveKey="";
        sArchiveMd5="";
        iArchiveVersion=0;
        iArchiveSize=0;
        lCreationTime=0;
        
        setLArchiveId(lArchiveId);
        setLUid(lUid);
        setSGameId(sGameId);
        setSArchiveKey(sArchiveKey);
        setSArchiveMd5(sArchiveMd5);
        setIArchiveVersion(iArchiveVersion);
        setIArchiveSize(iArchiveSize);
        setLCreationTime(lCreationTime);
    }
    /**
     * The three strings are pre-set to empty, but the setters that follow replace them with the
     * arguments unchanged, so passing null leaves a null field.
     */
    public GameArchiveInfo(
        long lArchiveId_
        ,long lUid_
        ,String sGameId_
        ,String sArchiveKey_
        ,String sArchiveMd5_
        ,int iArchiveVersion_
        ,int iArchiveSize_
        ,long lCreationTime_
        ){
        sGameId="";
        sArchiveKey="";
        sArchiveMd5="";

        setLArchiveId(lArchiveId_);
        setLUid(lUid_);
        setSGameId(sGameId_);
        setSArchiveKey(sArchiveKey_);
        setSArchiveMd5(sArchiveMd5_);
        setIArchiveVersion(iArchiveVersion_);
        setIArchiveSize(iArchiveSize_);
        setLCreationTime(lCreationTime_);
        
    }
    /**
     * Equal only to another object of exactly this runtime class whose eight fields all match; a
     * subclass instance never matches because getClass is compared. Primitives are boxed and
     * compared by value, and the strings go through Objects.equals, so two nulls count as equal.
     */
    @Override
    public boolean equals(Object ob){
        if(this==ob)return true;
        if(ob==null||getClass()!=ob.getClass())return false;
        else{
            GameArchiveInfo other=(GameArchiveInfo)ob;
            return !(!Long.valueOf(this.getLArchiveId()).equals(other.getLArchiveId())//
            ||!Long.valueOf(this.getLUid()).equals(other.getLUid())//
            ||!Objects.equals(this.getSGameId(),other.getSGameId())//
            ||!Objects.equals(this.getSArchiveKey(),other.getSArchiveKey())//
            ||!Objects.equals(this.getSArchiveMd5(),other.getSArchiveMd5())//
            ||!Integer.valueOf(this.getIArchiveVersion()).equals(other.getIArchiveVersion())//
            ||!Integer.valueOf(this.getIArchiveSize()).equals(other.getIArchiveSize())//
            ||!Long.valueOf(this.getLCreationTime()).equals(other.getLCreationTime())//
            );
        }
    }
    /**
     * Hashes the same eight fields that equals compares, in the same order. Arrays.hashCode folds
     * them as result = 31*result + h, starting from 1. Each long contributes (int)(v ^ (v >>>
     * 32)), so an id of 5 adds 5, and a null string adds 0.
     */
    @Override
    public int hashCode(){
        return Arrays.hashCode(
        new int[]{Long.valueOf(this.getLArchiveId()).hashCode()//
            ,Long.valueOf(this.getLUid()).hashCode()//
            ,Objects.hashCode(this.getSGameId())//
            ,Objects.hashCode(this.getSArchiveKey())//
            ,Objects.hashCode(this.getSArchiveMd5())//
            ,Integer.valueOf(this.getIArchiveVersion()).hashCode()//
            ,Integer.valueOf(this.getIArchiveSize()).hashCode()//
            ,Long.valueOf(this.getLCreationTime()).hashCode()//
        });
    }
    /**
     * Object.clone makes a field-by-field copy because the class is Cloneable. The copy shares the
     * same String instances, which strings being immutable makes harmless.
     */
    @Override
    public Object clone(){
        Object ret=null;
            try{
                ret=super.clone();
            }
            catch(CloneNotSupportedException e){}
            return ret;
    }

    public String className(){
        return "CloudGame.GameArchiveInfo";
    }

    public String fullClassName(){
        return "com.dornezo.CloudGame.GameArchiveInfo";
    }

    public int getIArchiveSize(){
        return iArchiveSize;
    }

    public int getIArchiveVersion(){
        return iArchiveVersion;
    }

    public long getLArchiveId(){
        return lArchiveId;
    }

    public long getLCreationTime(){
        return lCreationTime;
    }

    public long getLUid(){
        return lUid;
    }

    public String getSArchiveKey(){
        return sArchiveKey;
    }

    public String getSArchiveMd5(){
        return sArchiveMd5;
    }

    public String getSGameId(){
        return sGameId;
    }

    public void setIArchiveSize(int iArchiveSize){
        this.iArchiveSize=iArchiveSize;
    }

    public void setIArchiveVersion(int iArchiveVersion){
        this.iArchiveVersion=iArchiveVersion;
    }

    public void setLArchiveId(long lArchiveId){
        this.lArchiveId=lArchiveId;
    }

    public void setLCreationTime(long lCreationTime){
        this.lCreationTime=lCreationTime;
    }

    public void setLUid(long lUid){
        this.lUid=lUid;
    }

    public void setSArchiveKey(String sArchiveKey){
        this.sArchiveKey=sArchiveKey;
    }

    public void setSArchiveMd5(String sArchiveMd5){
        this.sArchiveMd5=sArchiveMd5;
    }

    public void setSGameId(String sGameId){
        this.sGameId=sGameId;
    }

    public byte[] toByteArray(){
        return new byte[0];
    }

    public int describeContents(){
        return 0;
    }

    /**
     * The flags are ignored and the whole object goes through Java serialization, so any field
     * added later must be serializable or writing fails.
     */
    public void writeToParcel(Parcel out,int flags){
        out.writeSerializable(this);
    }

    /**
     * Reverses writeToParcel by reading one serialized object and casting it, so the parcel must
     * hold a GameArchiveInfo at this position or the cast throws ClassCastException.
     */
    public static final Creator<GameArchiveInfo> CREATOR=new Creator<GameArchiveInfo>(){

        public GameArchiveInfo createFromParcel(Parcel in){
            return(GameArchiveInfo)in.readSerializable();
        }

        public GameArchiveInfo[] newArray(int size){
            return new GameArchiveInfo[size];
        }
    };

}
