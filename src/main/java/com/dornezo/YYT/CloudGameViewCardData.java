/*
 * Holds a type code plus a raw byte payload and encodes them as a Jce struct, with iType at tag 0
 * and vData at tag 1. A static one-byte array acts as the read template for the payload. Parceling
 * stores the Jce encoding as one byte array and decodes it again through readFrom.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CloudGameViewCardData extends JceStruct implements Cloneable, Parcelable {
   public int iType = 0;
   public byte[] vData = null;
   /**
    * One-element array shared by all instances, created lazily in readFrom and passed to the
    * stream to signal that tag 1 holds bytes.
    */
   static byte[] cache_vData ; 
   /**
    * Begins with type 0 and no payload.
    */
   public CloudGameViewCardData() {	
      setIType(this.iType);
      setVData(this.vData);
   }
   public static final Parcelable.Creator<CloudGameViewCardData> CREATOR =
       new Parcelable.Creator<CloudGameViewCardData>() {
           @Override
           public CloudGameViewCardData createFromParcel(Parcel source) {
               // Turns the array from writeToParcel back into an instance through readFrom.
               byte[] array = source.createByteArray();
               JceInputStream jis = new JceInputStream();
               jis.warp(array);
               CloudGameViewCardData data = new CloudGameViewCardData();
               data.readFrom(jis);
               return data;
           }
           @Override
           public CloudGameViewCardData[] newArray(int size) {
               return new CloudGameViewCardData[size];
           }
   };
   @Override
   public int describeContents(){
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
       JceOutputStream jos = new JceOutputStream();
       writeTo(jos);
       byte[] b = jos.toByteArray();
       out.writeByteArray(b);
   }

   public String className() {
      return "YYT.CloudGameViewCardData";
   }

   public String fullClassName() {
      return "com.dornezo.YYT.CloudGameViewCardData";
   }

   public void setIType(int iType) {
      this.iType = iType;
   }

   public int getIType() {
      return this.iType;
   }

   /**
    * Keeps the caller's array reference rather than a copy, so later changes to that array show
    * through getVData.
    */
   public void setVData(byte[] vData) {
      this.vData = vData;
   }

   public byte[] getVData() {
      return this.vData;
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.iType, 0);
      if (null != this.vData) {
         _os.write(this.vData, 1);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.setIType(_is.read(this.iType, 0, false));
      // Builds the template once, holding a single zero byte, before the first payload read.
      if (cache_vData == null) {
          cache_vData = new byte[1];
          cache_vData[0] = (byte) 0;
      }
      this.setVData(_is.read(cache_vData, 1, false));
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.iType, "iType");
      _ds.display(this.vData, "vData");
   }

   @Override
   public boolean equals(Object _o) {
      if (this == _o) return true;
      if (_o == null) return false;
      if (getClass()!= _o.getClass()) return false;
      CloudGameViewCardData _t = (CloudGameViewCardData) _o;
      if (!JceUtil.equals(this.iType, _t.iType)) return false;
      if (!JceUtil.equals(this.vData, _t.vData)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iType), JceUtil.hashCode(this.vData)});
   }

   @Override
   public Object clone() {
      Object o = null;
      try {
         o = (CloudGameViewCardData)super.clone();
      } catch(CloneNotSupportedException ex) {
      }
      return o;
   }

/**
 * Stores both arguments directly, with the same reference handling as setVData.
 */
public CloudGameViewCardData(int iType,byte[] vData) {
   setIType(iType);
   setVData(vData);
}
}
