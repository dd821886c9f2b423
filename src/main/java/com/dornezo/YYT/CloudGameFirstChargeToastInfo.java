/*
 * Holds a title and a description string and supports serialization and cloning, with equals and
 * hashCode over both fields. Unlike the classes around it, it is neither a JCE struct nor
 * Parcelable.
 */
package com.dornezo.YYT;

import java.util.Arrays;
import java.util.Objects;

public class CloudGameFirstChargeToastInfo implements java.io.Serializable, Cloneable{
    public String sTitle = "";//string
    public String sDesc = "";//string

    /**
     * The description setter receives the field's own initial empty string, so both fields start
     * empty.
     */
    public CloudGameFirstChargeToastInfo(){
        this.setSTitle("");
        this.setSDesc(sDesc);
    }
    public CloudGameFirstChargeToastInfo(String sTitle, String sDesc){
        this.setSTitle(sTitle);
        this.setSDesc(sDesc);
    }

    public void setSTitle(String sTitle){
        this.sTitle = sTitle;
    }
    public String getSTitle(){
        return this.sTitle;
    }
    public void setSDesc(String sDesc){
        this.sDesc = sDesc;
    }
    public String getSDesc(){
        return this.sDesc;
    }

    public String className(){
        return "YYT.CloudGameFirstChargeToastInfo";
    }
    public String fullClassName(){
        return "com.dornezo.YYT.CloudGameFirstChargeToastInfo";
    }
	/**
	 * Object.clone makes a shallow copy here, so the copy refers to the same two string objects as
	 * the original.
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
	 * With title "a" (hash 97) and an empty description, the result is 31 * (31 + 97) = 3968.
	 */
	@Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                Objects.hashCode(this.sTitle),
                Objects.hashCode(this.sDesc)});
    }
    @Override
    public boolean equals(Object __o) {
        if (this == __o)
            return true;

        if (null == __o || this.getClass() != __o.getClass())
            return false;

        CloudGameFirstChargeToastInfo __obj = (CloudGameFirstChargeToastInfo)__o;
        if(!Objects.equals(this.sTitle,__obj.sTitle))
            return false;

        if(!Objects.equals(this.sDesc,__obj.sDesc))
            return false;

        return true;
    }
    public byte[] toByteArray() {
        return new byte[0];
    }


}
