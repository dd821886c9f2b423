/*
 * Pairs a card id with an optional nested data struct and converts the pair to and from Jce bytes,
 * using tag 0 for sId and tag 1 for tData. readFrom relies on a shared static template to decode
 * the nested struct. Parcel transport wraps the same encoding in one byte array, written by
 * writeToParcel and decoded by CREATOR.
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

public class CloudGameViewCard extends JceStruct implements Cloneable, Parcelable {
   public String sId = "";
   public CloudGameViewCardData tData = null;
   /**
    * Static template shared by every instance; readFrom creates it on first use and passes it to
    * the stream as the struct type for tag 1.
    */
   static CloudGameViewCardData cache_tData ; 
   /**
    * Starts with an empty id and no data, set through the setters.
    */
   public CloudGameViewCard() {	
      setSId(this.sId);
      setTData(this.tData);
   }
   public static final Parcelable.Creator<CloudGameViewCard> CREATOR =
       new Parcelable.Creator<CloudGameViewCard>() {
           @Override
           public CloudGameViewCard createFromParcel(Parcel source) {
               byte[] array = source.createByteArray();
               JceInputStream jis = new JceInputStream();
               jis.warp(array);
               CloudGameViewCard card = new CloudGameViewCard();
               card.readFrom(jis);
               return card;
           }
           @Override
           public CloudGameViewCard[] newArray(int size) {
               return new CloudGameViewCard[size];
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
      return "YYT.CloudGameViewCard";
   }

   public String fullClassName() {
      return "com.dornezo.YYT.CloudGameViewCard";
   }

   public void setSId(String sId) {
      this.sId = sId;
   }

   public String getSId() {
      return this.sId;
   }

   public void setTData(CloudGameViewCardData tData) {
      this.tData = tData;
   }

   public CloudGameViewCardData getTData() {
      return this.tData;
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      if (null != this.sId) {
         _os.write(this.sId, 0);
      }
      if (null != this.tData) {
         _os.write(this.tData, 1);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.setSId( _is.readString(0,false));
      if (cache_tData == null) {
          cache_tData = new CloudGameViewCardData();
      }
      this.setTData((CloudGameViewCardData) _is.read(cache_tData, 1, false));
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.sId, "sId");
      _ds.display(this.tData, "tData");
   }

   @Override
   public boolean equals(Object _o) {
      if (this == _o) return true;
      if (_o == null) return false;
      if (getClass()!= _o.getClass()) return false;
      CloudGameViewCard _t = (CloudGameViewCard) _o;
      if (!JceUtil.equals(this.sId, _t.sId)) return false;
      if (!JceUtil.equals(this.tData, _t.tData)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sId), JceUtil.hashCode(this.tData)});
   }

   @Override
   public Object clone() {
      Object o = null;
      try {
         o = (CloudGameViewCard)super.clone();
      } catch(CloneNotSupportedException ex) {
      }
      return o;
   }

/**
 * Stores both arguments as given; a null tData is simply left out when encoding.
 */
public CloudGameViewCard(String sId,CloudGameViewCardData tData) {
   setSId(sId);
   setTData(tData);
}
}
