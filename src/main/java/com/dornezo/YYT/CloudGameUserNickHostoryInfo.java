/*
 * Holds one nickname-history record (uid, timestamp, nickname, description and type) and encodes
 * it as a Jce struct with tags 0 to 4 in that order. readFrom must use the same tags that writeTo
 * emits. For Android, the struct travels inside a parcel as a single byte array of its Jce
 * encoding, written by writeToParcel and turned back into an object by CREATOR.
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

/**
 * Plain value record: every field is public and also reachable through a getter and setter pair
 * that only returns or assigns it.
 */
public class CloudGameUserNickHostoryInfo extends JceStruct implements Cloneable, Parcelable {
   public long lUid = 0;
   public long lTimestamp = 0;
   public String sNickName = "";
   public String sDesc = "";
   public int iType = 0;
   /**
    * Passes each field's own initial value to its setter, so a new record has uid and timestamp 0,
    * empty strings and type 0.
    */
   public CloudGameUserNickHostoryInfo() {	
      setLUid(this.lUid);
      setLTimestamp(this.lTimestamp);
      setSNickName(this.sNickName);
      setSDesc(this.sDesc);
      setIType(this.iType);
   }
   public static final Parcelable.Creator<CloudGameUserNickHostoryInfo> CREATOR =
       new Parcelable.Creator<CloudGameUserNickHostoryInfo>() {
           @Override
           public CloudGameUserNickHostoryInfo createFromParcel(Parcel source) {
               byte[] array = source.createByteArray();
               JceInputStream jis = new JceInputStream();
               jis.warp(array);
               CloudGameUserNickHostoryInfo info = new CloudGameUserNickHostoryInfo();
               info.readFrom(jis);
               return info;
           }
           @Override
           public CloudGameUserNickHostoryInfo[] newArray(int size) {
               return new CloudGameUserNickHostoryInfo[size];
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
      return "YYT.CloudGameUserNickHostoryInfo";
   }

   public String fullClassName() {
      return "com.dornezo.YYT.CloudGameUserNickHostoryInfo";
   }

   public void setLUid(long lUid) {
      this.lUid = lUid;
   }

   public long getLUid() {
      return this.lUid;
   }

   public void setLTimestamp(long lTimestamp) {
      this.lTimestamp = lTimestamp;
   }

   public long getLTimestamp() {
      return this.lTimestamp;
   }

   public void setSNickName(String sNickName) {
      this.sNickName = sNickName;
   }

   public String getSNickName() {
      return this.sNickName;
   }

   public void setSDesc(String sDesc) {
      this.sDesc = sDesc;
   }

   public String getSDesc() {
      return this.sDesc;
   }

   public void setIType(int iType) {
      this.iType = iType;
   }

   public int getIType() {
      return this.iType;
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.lUid, 0);
      _os.write(this.lTimestamp, 1);
      if (null != this.sNickName) {
         _os.write(this.sNickName, 2);
      }
      if (null != this.sDesc) {
         _os.write(this.sDesc, 3);
      }
      _os.write(this.iType, 4);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.setLUid(_is.read(this.lUid, 0, false));
      this.setLTimestamp(_is.read(this.lTimestamp, 1, false));
      this.setSNickName( _is.readString(2,false));
      this.setSDesc( _is.readString(3,false));
      this.setIType(_is.read(this.iType, 4, false));
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.lUid, "lUid");
      _ds.display(this.lTimestamp, "lTimestamp");
      _ds.display(this.sNickName, "sNickName");
      _ds.display(this.sDesc, "sDesc");
      _ds.display(this.iType, "iType");
   }

   @Override
   public boolean equals(Object _o) {
      if (this == _o) return true;
      if (_o == null) return false;
      if (getClass()!= _o.getClass()) return false;
      CloudGameUserNickHostoryInfo _t = (CloudGameUserNickHostoryInfo) _o;
      if (!JceUtil.equals(this.lUid, _t.lUid)) return false;
      if (!JceUtil.equals(this.lTimestamp, _t.lTimestamp)) return false;
      if (!JceUtil.equals(this.sNickName, _t.sNickName)) return false;
      if (!JceUtil.equals(this.sDesc, _t.sDesc)) return false;
      if (!JceUtil.equals(this.iType, _t.iType)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.lTimestamp),
            JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.sDesc), JceUtil.hashCode(this.iType)});
   }

   @Override
   public Object clone() {
      Object o = null;
      try {
         o = (CloudGameUserNickHostoryInfo)super.clone();
      } catch(CloneNotSupportedException ex) {
      }
      return o;
   }

/**
 * Assigns the five arguments in the same order as their tags.
 */
public CloudGameUserNickHostoryInfo(long lUid,long lTimestamp,String sNickName,String sDesc,int iType) {
   setLUid(lUid);
   setLTimestamp(lTimestamp);
   setSNickName(sNickName);
   setSDesc(sDesc);
   setIType(iType);
}
}
