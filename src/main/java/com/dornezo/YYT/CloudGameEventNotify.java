/*
 * Carries an event message made up of an event code, a player uid, game and room id strings, a
 * message text and an optional string-to-string map of extra data. It is not a JCE struct and
 * crosses Android component boundaries only by Java serialization of the whole object in a parcel.
 * equals and hashCode cover all six fields. The map is compared and hashed by its contents through
 * the Map contract.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public class CloudGameEventNotify implements java.io.Serializable, Cloneable, Parcelable{
    public int iEvent = 0;
    public long lPlayerUid = 0;//long
    public String sGameId = "";//string
    public String sRoomId = "";//string
    public String sMessage = "";//string
    /**
     * Starts as null rather than an empty map. equals treats two null maps as equal, and hashCode
     * hashes a null map as 0.
     */
    public Map<String, String> mpExtraData = null;

    /**
     * Only iEvent gets a literal. The other setters are passed the fields' own initial values,
     * leaving 0, empty strings and a null map.
     */
    public CloudGameEventNotify(){
        this.setIEvent(0);
        this.setLPlayerUid(lPlayerUid);
        this.setSGameId(sGameId);
        this.setSRoomId(sRoomId);
        this.setSMessage(sMessage);
        this.setMpExtraData(mpExtraData);
    }
    public CloudGameEventNotify(int iEvent, long lPlayerUid, String sGameId, String sRoomId, String sMessage, Map<String, String> mpExtraData){
        this.setIEvent(iEvent);
        this.setLPlayerUid(lPlayerUid);
        this.setSGameId(sGameId);
        this.setSRoomId(sRoomId);
        this.setSMessage(sMessage);
        this.setMpExtraData(mpExtraData);
    }

    public void setIEvent(int iEvent){
        this.iEvent = iEvent;
    }
    public int getIEvent(){
        return this.iEvent;
    }
    public void setLPlayerUid(long lPlayerUid){
        this.lPlayerUid = lPlayerUid;
    }
    public long getLPlayerUid(){
        return this.lPlayerUid;
    }
    public void setSGameId(String sGameId){
        this.sGameId = sGameId;
    }
    public String getSGameId(){
        return this.sGameId;
    }
    public void setSRoomId(String sRoomId){
        this.sRoomId = sRoomId;
    }
    public String getSRoomId(){
        return this.sRoomId;
    }
    public void setSMessage(String sMessage){
        this.sMessage = sMessage;
    }
    public String getSMessage(){
        return this.sMessage;
    }
    public void setMpExtraData(Map<String, String> mpExtraData){
        this.mpExtraData = mpExtraData;
    }
    public Map<String, String> getMpExtraData(){
        return this.mpExtraData;
    }

    public String className(){
        return "YYT.CloudGameEventNotify";
    }
    public String fullClassName(){
        return "com.dornezo.YYT.CloudGameEventNotify";
    }
	/**
	 * Here super.clone() is Object.clone, which copies fields shallowly. The clone and the
	 * original therefore share the same mpExtraData map, and a change made through one is visible
	 * through the other.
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
	 * A long hashes by XOR-ing its two 32-bit halves. A uid of 4294967297 (2^32 + 1) therefore
	 * hashes to 1 ^ 1 = 0.
	 */
	@Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                Integer.valueOf(this.iEvent).hashCode(),
                Long.valueOf(this.lPlayerUid).hashCode(),
                Objects.hashCode(this.sGameId),
                Objects.hashCode(this.sRoomId),
                Objects.hashCode(this.sMessage),
                Objects.hashCode(this.mpExtraData)});
    }
    @Override
    public boolean equals(Object __o) {
        if (this == __o)
            return true;

        if (null == __o || this.getClass() != __o.getClass())
            return false;

        CloudGameEventNotify __obj = (CloudGameEventNotify)__o;
        if(!Integer.valueOf(this.iEvent).equals(__obj.iEvent))
            return false;

        if(!Long.valueOf(this.lPlayerUid).equals(__obj.lPlayerUid))
            return false;

        if(!Objects.equals(this.sGameId,__obj.sGameId))
            return false;

        if(!Objects.equals(this.sRoomId,__obj.sRoomId))
            return false;

        if(!Objects.equals(this.sMessage,__obj.sMessage))
            return false;

        // Map equality compares entries, so two different map instances with the same key-value
        // pairs count as equal.
        if(!Objects.equals(this.mpExtraData,__obj.mpExtraData))
            return false;

        return true;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Java serialization writes mpExtraData as part of the object, so the map implementation
        // and its contents must be serializable, or writing the parcel fails.
        out.writeSerializable(this);
    }
    public byte[] toByteArray() {
        return new byte[0];
    }
    public static final Parcelable.Creator<CloudGameEventNotify> CREATOR = new Parcelable.Creator<CloudGameEventNotify>(){
        @Override
        public CloudGameEventNotify createFromParcel(Parcel in) {
            return (CloudGameEventNotify)in.readSerializable();
        }
        @Override
        public CloudGameEventNotify[] newArray(int size) {
            return new CloudGameEventNotify[size];
        }
    };

}
