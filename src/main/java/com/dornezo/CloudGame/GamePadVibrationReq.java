/*
 * Wraps the id of the game pad that should vibrate, as a request that can be compared, hashed,
 * copied and passed through a Parcel. Equality and hash rest on the id alone. Parceling writes and
 * reads the object through Java serialization.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class GamePadVibrationReq implements Serializable,Cloneable,Parcelable {
    public int id;//触发震动的手柄id
    public GamePadVibrationReq(){
        id=0;
        
        setId(id);
    }
    public GamePadVibrationReq(
        int id_
        ){
        setId(id_);
        
    }
    /**
     * The getClass comparison means only exact GamePadVibrationReq instances can match, and a
     * matching id is then enough.
     */
    @Override
    public boolean equals(Object ob){
        if(this==ob)return true;
        if(ob==null||getClass()!=ob.getClass())return false;
        else{
            GamePadVibrationReq other=(GamePadVibrationReq)ob;
            return Integer.valueOf(this.getId()).equals(other.getId())//
            ;
        }
    }
    /**
     * The hash is 31 + id, so id 0 gives 31 and id 3 gives 34. This equals the hash of a
     * GamePadLedNumberReq with the same id, but equals still tells the two classes apart.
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
        return "CloudGame.GamePadVibrationReq";
    }

    public String fullClassName(){
        return "com.dornezo.CloudGame.GamePadVibrationReq";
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
     * The whole object goes through Java serialization, and CREATOR reverses it with
     * readSerializable and a cast.
     */
    public void writeToParcel(Parcel out,int flags){
        out.writeSerializable(this);
    }

    public static final Creator<GamePadVibrationReq> CREATOR=new Creator<GamePadVibrationReq>(){

        public GamePadVibrationReq createFromParcel(Parcel in){
            return(GamePadVibrationReq)in.readSerializable();
        }

        public GamePadVibrationReq[] newArray(int size){
            return new GamePadVibrationReq[size];
        }
    };

}
