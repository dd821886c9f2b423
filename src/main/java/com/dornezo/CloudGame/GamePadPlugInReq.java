/*
 * Describes a game pad being plugged in: its index sn, its padType code and a map of string
 * details. All three fields decide equals and hashCode. The object goes through a Parcel by Java
 * serialization of the whole object, map included.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public class GamePadPlugInReq implements Serializable,Cloneable,Parcelable {
    public int sn;//手柄索引
    public int padType;//手柄类型
    /**
     * May be null, as the no-argument constructor leaves it. The map must be a Serializable
     * implementation such as HashMap, or writeToParcel fails when it serializes this object.
     */
    public Map<String,String> detials;//手柄插入信息
    public GamePadPlugInReq(){
        sn=0;
        padType=0;
        detials=null;
        
        setSn(sn);
        setPadType(padType);
        setDetials(detials);
    }
    public GamePadPlugInReq(
        int sn_
        ,int padType_
        ,Map<String,String> detials_
        ){
        setSn(sn_);
        setPadType(padType_);
        setDetials(detials_);
        
    }
    /**
     * Maps compare by their entries through Map.equals, so two maps with the same key-value pairs
     * match whatever their implementation or insertion order; two null maps also match.
     */
    @Override
    public boolean equals(Object ob){
        if(this==ob)return true;
        if(ob==null||getClass()!=ob.getClass())return false;
        else{
            GamePadPlugInReq other=(GamePadPlugInReq)ob;
            return !(!Integer.valueOf(this.getSn()).equals(other.getSn())//
            ||!Integer.valueOf(this.getPadType()).equals(other.getPadType())//
            ||!Objects.equals(this.getDetials(),other.getDetials())//
            );
        }
    }
    /**
     * A map's hash is the sum of its entry hashes, so it also ignores order, which keeps hashCode
     * consistent with equals; a null map contributes 0.
     */
    @Override
    public int hashCode(){
        return Arrays.hashCode(
        new int[]{Integer.valueOf(this.getSn()).hashCode()//
            ,Integer.valueOf(this.getPadType()).hashCode()//
            ,Objects.hashCode(this.getDetials())//
        });
    }
    /**
     * The clone shares the same Map instance, so putting or removing a detail through one request
     * changes the other.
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
        return "CloudGame.GamePadPlugInReq";
    }

    public String fullClassName(){
        return "com.dornezo.CloudGame.GamePadPlugInReq";
    }

    public int describeContents(){
        return 0;
    }

    public Map<String,String> getDetials(){
        return detials;
    }

    public int getPadType(){
        return padType;
    }

    public int getSn(){
        return sn;
    }

    /**
     * Stores the reference as given without copying, so later changes the caller makes to that map
     * show here.
     */
    public void setDetials(Map<String,String> details){
        this.detials=details;
    }

    public void setPadType(int padType){
        this.padType=padType;
    }

    public void setSn(int sn){
        this.sn=sn;
    }

    public byte[] toByteArray(){
        return new byte[0];
    }

    public void writeToParcel(Parcel out,int flags){
        out.writeSerializable(this);
    }

    public static final Creator<GamePadPlugInReq> CREATOR=new Creator<GamePadPlugInReq>(){

        public GamePadPlugInReq createFromParcel(Parcel in){
            return(GamePadPlugInReq)in.readSerializable();
        }

        public GamePadPlugInReq[] newArray(int size){
            return new GamePadPlugInReq[size];
        }
    };

}
