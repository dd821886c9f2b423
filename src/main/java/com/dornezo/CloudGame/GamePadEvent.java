/*
 * Bundles a list of GamePadInput entries with the pad_id they belong to, as a comparable,
 * hashable, Parcelable value object. Equality and hashing defer to the list, so two events match
 * when their lists hold equal inputs in the same order. Parceling goes through Java serialization
 * of the whole object, list included.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class GamePadEvent implements Serializable,Cloneable,Parcelable {
    public ArrayList<GamePadInput> inputs;
    public int pad_id;
    /**
     * Leaves inputs null rather than an empty list, so callers must null-check before iterating.
     */
    public GamePadEvent(){
        inputs=null;
        pad_id=0;
        
        setInputs(inputs);
        setPad_id(pad_id);
    }
    public GamePadEvent(
        ArrayList<GamePadInput> inputs_
        ,int pad_id_
        ){
        setInputs(inputs_);
        setPad_id(pad_id_);
        
    }
    /**
     * Objects.equals treats two null lists as equal. Otherwise ArrayList.equals compares element
     * by element with GamePadInput.equals, so order matters.
     */
    @Override
    public boolean equals(Object ob){
        if(this==ob)return true;
        if(ob==null||getClass()!=ob.getClass())return false;
        else{
            GamePadEvent other=(GamePadEvent)ob;
            return !(!Objects.equals(this.getInputs(),other.getInputs())//
            ||!Integer.valueOf(this.getPad_id()).equals(other.getPad_id())//
            );
        }
    }
    @Override
    public int hashCode(){
        return Arrays.hashCode(
        new int[]{Objects.hashCode(this.getInputs())//
            ,Integer.valueOf(this.getPad_id()).hashCode()//
        });
    }
    /**
     * The copy is shallow and holds the same ArrayList, so adding to or removing from one event's
     * inputs shows in the other.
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
        return "CloudGame.GamePadEvent";
    }

    public String fullClassName(){
        return "com.dornezo.CloudGame.GamePadEvent";
    }

    public ArrayList<GamePadInput> getInputs(){
        return inputs;
    }

    public int getPad_id(){
        return pad_id;
    }

    public void setInputs(ArrayList<GamePadInput> inputs){
        this.inputs=inputs;
    }

    public void setPad_id(int pad_id){
        this.pad_id=pad_id;
    }

    public byte[] toByteArray(){
        return new byte[0];
    }

    public int describeContents(){
        return 0;
    }

    /**
     * Serializes the list and each GamePadInput in it, which works because both are Serializable.
     */
    public void writeToParcel(Parcel out,int flags){
        out.writeSerializable(this);
    }

    public static final Creator<GamePadEvent> CREATOR=new Creator<GamePadEvent>(){

        public GamePadEvent createFromParcel(Parcel in){
            return(GamePadEvent)in.readSerializable();
        }

        public GamePadEvent[] newArray(int size){
            return new GamePadEvent[size];
        }
    };

}
