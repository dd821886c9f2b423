/*
 * Carries a lottery draw request: a UserId at tag 0, an int draw type at tag 1 and two strings at
 * tags 2 and 3. writeTo and readFrom define this tag layout. The Parcelable methods wrap the same
 * JCE bytes in one Parcel byte array, so any change to the encoding applies to both paths. The
 * static cache_tId is a decoding template, built on the first readFrom and shared by all
 * instances.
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

public class DrawCloudGameLotteryReq extends JceStruct implements Cloneable, Parcelable {
   /**
    * Type template for tag 0; readFrom creates it only when it is null, and the code here does not
    * replace it after that.
    */
   static UserId cache_tId;
   public UserId tId = null;
   public int iDrawType = 0;
   public String sGameId = "";
   public String sDrawId = "";

   public static final Parcelable.Creator<DrawCloudGameLotteryReq> CREATOR = new Parcelable.Creator<DrawCloudGameLotteryReq>() {
      @Override
      public DrawCloudGameLotteryReq createFromParcel(Parcel parcel) {
         // Must read the same single array that writeToParcel writes.
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         DrawCloudGameLotteryReq req = new DrawCloudGameLotteryReq();
         req.readFrom(stream);
         return req;
      }

      @Override
      public DrawCloudGameLotteryReq[] newArray(int size) {
         return new DrawCloudGameLotteryReq[size];
      }
   };

   public DrawCloudGameLotteryReq() {
      // Routes the defaults (null, 0, "", "") through setters that only assign, so nothing
      // changes.
      this.setTId(this.tId);
      this.setIDrawType(this.iDrawType);
      this.setSGameId(this.sGameId);
      this.setSDrawId(this.sDrawId);
   }

   public DrawCloudGameLotteryReq(UserId tId, int iDrawType, String sGameId, String sDrawId) {
      this.setTId(tId);
      this.setIDrawType(iDrawType);
      this.setSGameId(sGameId);
      this.setSDrawId(sDrawId);
   }

   public String className() {
      return "YYT.DrawCloudGameLotteryReq";
   }

   @Override
   public Object clone() {
      Object copy = null;
      try {
         // Returns null when super.clone() throws CloneNotSupportedException.
         copy = super.clone();
      } catch (CloneNotSupportedException e) {
      }
      return copy;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.tId, "tId");
      displayer.display(this.iDrawType, "iDrawType");
      displayer.display(this.sGameId, "sGameId");
      displayer.display(this.sDrawId, "sDrawId");
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(other != null && this.getClass() == other.getClass()) {
         DrawCloudGameLotteryReq req = (DrawCloudGameLotteryReq)other;
         return JceUtil.equals(this.tId, req.tId) && JceUtil.equals(this.iDrawType, req.iDrawType)
               && JceUtil.equals(this.sGameId, req.sGameId) && JceUtil.equals(this.sDrawId, req.sDrawId);
      }
      return false;
   }

   public String fullClassName() {
      return "com.dornezo.YYT.DrawCloudGameLotteryReq";
   }

   public int getIDrawType() {
      return this.iDrawType;
   }

   public String getSDrawId() {
      return this.sDrawId;
   }

   public String getSGameId() {
      return this.sGameId;
   }

   public UserId getTId() {
      return this.tId;
   }

   @Override
   public int hashCode() {
      // Example: per-field hashes {a, b, c, d} give 31*(31*(31*(31+a)+b)+c)+d.
      int[] hashes = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iDrawType), JceUtil.hashCode(this.sGameId), JceUtil.hashCode(this.sDrawId)};
      return Arrays.hashCode(hashes);
   }

   @Override
   public void readFrom(JceInputStream stream) {
      if(cache_tId == null) {
         cache_tId = new UserId();
      }

      // Tags 0 to 3 here must match those in writeTo, or encoded bytes decode into the wrong
      // fields.
      this.setTId((UserId)stream.read(cache_tId, 0, false));
      // The current iDrawType, 0 on a fresh instance, is passed as the value to use when tag 1 is
      // absent.
      this.setIDrawType(stream.read(this.iDrawType, 1, false));
      this.setSGameId(stream.readString(2, false));
      this.setSDrawId(stream.readString(3, false));
   }

   public void setIDrawType(int iDrawType) {
      this.iDrawType = iDrawType;
   }

   public void setSDrawId(String sDrawId) {
      this.sDrawId = sDrawId;
   }

   public void setSGameId(String sGameId) {
      this.sGameId = sGameId;
   }

   public void setTId(UserId tId) {
      this.tId = tId;
   }

   @Override
   public void writeTo(JceOutputStream stream) {
      UserId tId = this.tId;
      if(tId != null) {
         stream.write(tId, 0);
      }

      // An int cannot be null, so tag 1 is always written, even when iDrawType is 0; the object
      // fields are written only when they are non-null.
      stream.write(this.iDrawType, 1);
      String sGameId = this.sGameId;
      if(sGameId != null) {
         stream.write(sGameId, 2);
      }

      String sDrawId = this.sDrawId;
      if(sDrawId != null) {
         stream.write(sDrawId, 3);
      }
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      // Places the JCE encoding from writeTo into the parcel as one byte array.
      parcel.writeByteArray(stream.toByteArray());
   }
}
