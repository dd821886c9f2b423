/*
 * Pairs a game-pad id with its LED number as a response message. Both ints take part in equals and
 * hashCode, and the object crosses a Parcel as one serialized value.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class GamePadLedNumberRes implements Serializable,Cloneable,Parcelable {
    public int lednumber;//游戏手柄序号
    public int id;//游戏手柄id
    /**
     * Both values start at zero; the setters only re-store what the fields already hold.
     */
    public GamePadLedNumberRes(){
        lednumber=0;
        id=0;
        
        setLednumber(lednumber);
        setId(id);
    }
    public GamePadLedNumberRes(
        int lednumber_
        ,int id_
        ){
        setLednumber(lednumber_);
        setId(id_);
        
    }
    @Override
    public boolean equals(Object ob){
        if(this==ob)return true;
        if(ob==null||getClass()!=ob.getClass())return false;
        else{
            GamePadLedNumberRes other=(GamePadLedNumberRes)ob;
            return !(!Integer.valueOf(this.getLednumber()).equals(other.getLednumber())//
            ||!Integer.valueOf(this.getId()).equals(other.getId())//
            );
        }
    }
    /**
     * Folds lednumber first, then id: for lednumber 2 and id 7 the result is (31+2)*31+7 = 1030.
     * Order matters, so lednumber 7 with id 2 gives (31+7)*31+2 = 1180.
     */
    @Override
    public int hashCode(){
        return Arrays.hashCode(
        new int[]{Integer.valueOf(this.getLednumber()).hashCode()//
            ,Integer.valueOf(this.getId()).hashCode()//
        });
    }
    /**
     * A shallow copy is complete here because both fields are primitives.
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
        return "CloudGame.GamePadLedNumberRes";
    }

    public String fullClassName(){
        return "com.dornezo.CloudGame.GamePadLedNumberRes";
    }

    public int getId(){
        return id;
    }

    public int getLednumber(){
        return lednumber;
    }

    public void setId(int id){
        this.id=id;
    }

    public void setLednumber(int lednumber){
        this.lednumber=lednumber;
    }

    public byte[] toByteArray(){
        return new byte[0];
    }

    public int describeContents(){
        return 0;
    }

    public void writeToParcel(Parcel out,int flags){
        out.writeSerializable(this);
    }

    /**
     * readSerializable returns whatever object was written, so the cast relies on this class's
     * writeToParcel having produced it.
     */
    public static final Creator<GamePadLedNumberRes> CREATOR=new Creator<GamePadLedNumberRes>(){

        public GamePadLedNumberRes createFromParcel(Parcel in){
            return(GamePadLedNumberRes)in.readSerializable();
        }

        public GamePadLedNumberRes[] newArray(int size){
            return new GamePadLedNumberRes[size];
        }
    };

}
