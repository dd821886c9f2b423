/*
 * Carries one game-pad id as a request message that can be compared, hashed, copied and passed
 * through a Parcel. Equality and hash depend on the id alone. Parceling stores the whole object
 * with Java serialization and reads it back by cast.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class GamePadLedNumberReq implements Serializable,Cloneable,Parcelable {
    public int id;//游戏手柄id
    public GamePadLedNumberReq(){
        id=0;
        
        setId(id);
    }
    public GamePadLedNumberReq(
        int id_
        ){
        setId(id_);
        
    }
    /**
     * Matches only another GamePadLedNumberReq with the same id; a subclass instance is never
     * equal because getClass is compared.
     */
    @Override
    public boolean equals(Object ob){
        if(this==ob)return true;
        if(ob==null||getClass()!=ob.getClass())return false;
        else{
            GamePadLedNumberReq other=(GamePadLedNumberReq)ob;
            return Integer.valueOf(this.getId()).equals(other.getId())//
            ;
        }
    }
    /**
     * The single-element array gives 31 + id, so id 5 hashes to 36.
     */
    @Override
    public int hashCode(){
        return Arrays.hashCode(
        new int[]{Integer.valueOf(this.getId()).hashCode()//
        });
    }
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
        return "CloudGame.GamePadLedNumberReq";
    }

    public String fullClassName(){
        return "com.dornezo.CloudGame.GamePadLedNumberReq";
    }

    public int getId(){
        return id;
    }

    public void setId(int id){
        this.id=id;
    }

    public byte[] toByteArray(){
        return new byte[0];
    }

    public int describeContents(){
        return 0;
    }

    /**
     * The flags are ignored; CREATOR must read this back with readSerializable at the same
     * position.
     */
    public void writeToParcel(Parcel out,int flags){
        out.writeSerializable(this);
    }

    public static final Creator<GamePadLedNumberReq> CREATOR=new Creator<GamePadLedNumberReq>(){

        public GamePadLedNumberReq createFromParcel(Parcel in){
            return(GamePadLedNumberReq)in.readSerializable();
        }

        public GamePadLedNumberReq[] newArray(int size){
            return new GamePadLedNumberReq[size];
        }
    };

}
