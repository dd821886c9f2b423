/*
 * Holds a request made of a user ID struct and a game ID string, and converts it to and from JCE
 * tagged binary form, with tId at tag 0 and sGameId at tag 1. writeTo and readFrom must keep those
 * tags in step. The Parcelable path reuses the same encoding by packing the encoded struct into
 * one byte array.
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

public class GetCloudGameUserGameSettingReq extends JceStruct implements Cloneable, Parcelable {

   public UserId tId = null;
   public String sGameId = "";

   /**
    * Leaves tId null and sGameId empty; the setter calls only store the field initial values
    * again.
    */
   public GetCloudGameUserGameSettingReq() {
      this.setTId((UserId)null);
      this.setSGameId(this.sGameId);
   }

   public GetCloudGameUserGameSettingReq(UserId tId, String sGameId) {
      this.setTId(tId);
      this.setSGameId(sGameId);
   }

   /**
    * The flag argument is unused; the parcel carries just the JCE bytes, which createFromParcel
    * reads back in one createByteArray call.
    */
   public void writeToParcel(Parcel out, int flag) {
      JceOutputStream bos = new JceOutputStream();
      this.writeTo(bos);
      out.writeByteArray(bos.toByteArray());
   }

   public static final Creator<GetCloudGameUserGameSettingReq> CREATOR = new Creator<GetCloudGameUserGameSettingReq>() {
      public GetCloudGameUserGameSettingReq createFromParcel(Parcel in) {
         byte[] data = in.createByteArray();
         JceInputStream bis = new JceInputStream();
         bis.warp(data);
         GetCloudGameUserGameSettingReq _GetCloudGameUserGameSettingReq = new GetCloudGameUserGameSettingReq();
         _GetCloudGameUserGameSettingReq.readFrom(bis);
         return _GetCloudGameUserGameSettingReq;
      }

      public GetCloudGameUserGameSettingReq[] newArray(int size) {
         return new GetCloudGameUserGameSettingReq[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   /**
    * If the superclass refuses to clone, the exception is swallowed and null is returned.
    */
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return o;
   }

   public String className() {
      return "YYT.GetCloudGameUserGameSettingReq";
   }

   public String fullClassName() {
      return "com.dornezo.YYT.GetCloudGameUserGameSettingReq";
   }

   /**
    * Folds the per-field hashes in field order with Arrays.hashCode, over the same two fields that
    * equals compares, so equal requests hash alike.
    */
   public int hashCode() {
      int[] value = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGameId)};
      return Arrays.hashCode(value);
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(null != o && this.getClass() == o.getClass()) {
         GetCloudGameUserGameSettingReq that = (GetCloudGameUserGameSettingReq)o;
         return JceUtil.equals(this.tId, that.tId) && JceUtil.equals(this.sGameId, that.sGameId);
      } else {
         return false;
      }
   }

   /**
    * Null fields are skipped, leaving their tags out of the output; readFrom reads both tags as
    * optional to accept that.
    */
   public void writeTo(JceOutputStream _os) {
      if(null != this.tId) {
         _os.write((JceStruct)this.tId, 0);
      }

      if(null != this.sGameId) {
         _os.write(this.sGameId, 1);
      }

   }

   /**
    * Shared by all instances and built on the first decode; it only tells the stream which struct
    * type to decode at tag 0.
    */
   static UserId cache_tId = null;


   public void readFrom(JceInputStream _is) {
      if(null == cache_tId) {
         cache_tId = new UserId();
      }

      this.setTId((UserId)_is.read((JceStruct)cache_tId, 0, false));
      this.setSGameId(_is.readString(1, false));
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display((JceStruct)this.tId, "tId");
      _ds.display(this.sGameId, "sGameId");
   }

   public UserId getTId() {
      return this.tId;
   }

   public void setTId(UserId _tId) {
      this.tId = _tId;
   }

   public String getSGameId() {
      return this.sGameId;
   }

   public void setSGameId(String _sGameId) {
      this.sGameId = _sGameId;
   }

}
