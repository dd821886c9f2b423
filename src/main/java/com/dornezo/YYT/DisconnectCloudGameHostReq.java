/*
 * Carries a request with a UserId, an app id and a room id at JCE tags 0, 1 and 2. writeTo emits
 * the non-null fields in tag order, and readFrom reads the same tags back as optional fields. The
 * Parcelable pair packs that same encoding into one byte array, so a Parcel round trip goes
 * through writeTo and readFrom. The static cache_tId is a shared decoding template created on the
 * first readFrom.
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

public class DisconnectCloudGameHostReq extends JceStruct implements Cloneable, Parcelable {
   /**
    * Not set until readFrom first runs; after that every instance reuses the same object as the
    * type template for tag 0.
    */
   static UserId cache_tId;
   public UserId tId = null;
   public String sAppId = "";
   public String sRoomId = "";

   public static final Parcelable.Creator<DisconnectCloudGameHostReq> CREATOR = new Parcelable.Creator<DisconnectCloudGameHostReq>() {
      @Override
      public DisconnectCloudGameHostReq createFromParcel(Parcel parcel) {
         // The whole struct travels as one byte array, so this must mirror writeToParcel, which
         // writes it with writeByteArray.
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         DisconnectCloudGameHostReq req = new DisconnectCloudGameHostReq();
         req.readFrom(stream);
         return req;
      }

      @Override
      public DisconnectCloudGameHostReq[] newArray(int size) {
         return new DisconnectCloudGameHostReq[size];
      }
   };

   public DisconnectCloudGameHostReq() {
      // Routes the initial values through the setters; since the setters only assign, tId stays
      // null and both strings stay empty.
      this.setTId(this.tId);
      this.setSAppId(this.sAppId);
      this.setSRoomId(this.sRoomId);
   }

   public DisconnectCloudGameHostReq(UserId tId, String sAppId, String sRoomId) {
      this.setTId(tId);
      this.setSAppId(sAppId);
      this.setSRoomId(sRoomId);
   }

   public String className() {
      return "YYT.DisconnectCloudGameHostReq";
   }

   @Override
   public Object clone() {
      Object copy = null;
      try {
         copy = super.clone();
      } catch (CloneNotSupportedException e) {
      }
      // Returns null if super.clone() throws CloneNotSupportedException.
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
      displayer.display(this.sAppId, "sAppId");
      displayer.display(this.sRoomId, "sRoomId");
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      // Because getClass equality is used rather than instanceof, an instance of a subclass never
      // equals an instance of this class.
      if(other != null && this.getClass() == other.getClass()) {
         DisconnectCloudGameHostReq req = (DisconnectCloudGameHostReq)other;
         return JceUtil.equals(this.tId, req.tId) && JceUtil.equals(this.sAppId, req.sAppId)
               && JceUtil.equals(this.sRoomId, req.sRoomId);
      }
      return false;
   }

   public String fullClassName() {
      return "com.dornezo.YYT.DisconnectCloudGameHostReq";
   }

   public String getSAppId() {
      return this.sAppId;
   }

   public String getSRoomId() {
      return this.sRoomId;
   }

   public UserId getTId() {
      return this.tId;
   }

   @Override
   public int hashCode() {
      int[] hashes = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sAppId), JceUtil.hashCode(this.sRoomId)};
      // Example: per-field hashes {a, b, c} give 31*(31*(31+a)+b)+c.
      return Arrays.hashCode(hashes);
   }

   @Override
   public void readFrom(JceInputStream stream) {
      if(cache_tId == null) {
         cache_tId = new UserId();
      }

      // These tags must match writeTo; changing one on only one side breaks decoding of bytes
      // written by the other.
      this.setTId((UserId)stream.read(cache_tId, 0, false));
      this.setSAppId(stream.readString(1, false));
      this.setSRoomId(stream.readString(2, false));
   }

   public void setSAppId(String sAppId) {
      this.sAppId = sAppId;
   }

   public void setSRoomId(String sRoomId) {
      this.sRoomId = sRoomId;
   }

   public void setTId(UserId tId) {
      this.tId = tId;
   }

   @Override
   public void writeTo(JceOutputStream stream) {
      UserId tId = this.tId;
      // Only non-null fields are written; a null tId leaves tag 0 out of the output.
      if(tId != null) {
         stream.write(tId, 0);
      }

      String sAppId = this.sAppId;
      if(sAppId != null) {
         stream.write(sAppId, 1);
      }

      String sRoomId = this.sRoomId;
      if(sRoomId != null) {
         stream.write(sRoomId, 2);
      }
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }
}
