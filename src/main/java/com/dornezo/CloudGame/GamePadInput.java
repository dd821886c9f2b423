/*
 * One button reading for a game pad: btn is the button code, press is its pressed state, and v1
 * and v2 are two extra integers. All four are plain ints with no range check. Equality and hashing
 * cover all four in declaration order, and the object moves through a Parcel by Java
 * serialization. Instances are the elements of GamePadEvent.inputs, so their equals and hashCode
 * decide how whole events compare.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class GamePadInput implements Serializable,Cloneable,Parcelable {
    /**
     * The GamePadInputBtn codes run from 0 to 14, and each constant's ordinal equals its code. So
     * GamePadInputBtn.constantsByOrdinal[btn] finds the constant for any value in that range, and
     * any other value indexes out of bounds.
     */
    public int btn;//按键，对应GamePadInputBtn
    public int press;//按下状态
    public int v1;//附加值1
    public int v2;//附加值2
    public GamePadInput(){
        btn=0;
        press=0;
        v1=0;
        v2=0;
        
        setBtn(btn);
        setPress(press);
        setV1(v1);
        setV2(v2);
    }
    public GamePadInput(
        int btn_
        ,int press_
        ,int v1_
        ,int v2_
        ){
        setBtn(btn_);
        setPress(press_);
        setV1(v1_);
        setV2(v2_);
        
    }
    @Override
    public boolean equals(Object ob){
        if(this==ob)return true;
        if(ob==null||getClass()!=ob.getClass())return false;
        else{
            GamePadInput other=(GamePadInput)ob;
            return !(!Integer.valueOf(this.getBtn()).equals(other.getBtn())//
            ||!Integer.valueOf(this.getPress()).equals(other.getPress())//
            ||!Integer.valueOf(this.getV1()).equals(other.getV1())//
            ||!Integer.valueOf(this.getV2()).equals(other.getV2())//
            );
        }
    }
    /**
     * Example: for btn 1, press 1, v1 0 and v2 0, the fold from 1 gives 31*1+1=32, then
     * 32*31+1=993, then 993*31+0=30783, then 30783*31+0=954273.
     */
    @Override
    public int hashCode(){
        return Arrays.hashCode(
        new int[]{Integer.valueOf(this.getBtn()).hashCode()//
            ,Integer.valueOf(this.getPress()).hashCode()//
            ,Integer.valueOf(this.getV1()).hashCode()//
            ,Integer.valueOf(this.getV2()).hashCode()//
        });
    }
    /**
     * A shallow copy is complete here because all four fields are primitives.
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
        return "CloudGame.GamePadInput";
    }

    public String fullClassName(){
        return "com.dornezo.CloudGame.GamePadInput";
    }

    public int getBtn(){
        return btn;
    }

    public int getPress(){
        return press;
    }

    public int getV1(){
        return v1;
    }

    public int getV2(){
        return v2;
    }

    public void setBtn(int btn){
        this.btn=btn;
    }

    public void setPress(int press){
        this.press=press;
    }

    public void setV1(int v1){
        this.v1=v1;
    }

    public void setV2(int v2){
        this.v2=v2;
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

    public static final Creator<GamePadInput> CREATOR=new Creator<GamePadInput>(){

        public GamePadInput createFromParcel(Parcel in){
            return(GamePadInput)in.readSerializable();
        }

        public GamePadInput[] newArray(int size){
            return new GamePadInput[size];
        }
    };

}
