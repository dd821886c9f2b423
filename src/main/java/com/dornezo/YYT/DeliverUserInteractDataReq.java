/*
 * Carries a request with three tagged fields and converts it to and from JCE bytes: a UserId at
 * tag 0, a machine id string at tag 1 and a byte array at tag 2. writeTo and readFrom define the
 * wire layout. writeToParcel and CREATOR reuse that layout by putting the encoded bytes into a
 * single Parcel byte array, so Parcel transfer and JCE encoding share one format. The static cache
 * fields are type templates, created on the first decode and shared by all instances.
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

public class DeliverUserInteractDataReq extends JceStruct implements Cloneable, Parcelable {
   /**
    * Template shared by every instance; readFrom creates it once and passes it to the stream so
    * the stream knows which struct type to decode at tag 0.
    */
   static UserId cache_tId;
   static byte[] cache_vData;
   public UserId tId = null;
   public String sMachineId = "";
   public byte[] vData = null;

   public static final Parcelable.Creator<DeliverUserInteractDataReq> CREATOR = new Parcelable.Creator<DeliverUserInteractDataReq>() {
      @Override
      public DeliverUserInteractDataReq createFromParcel(Parcel parcel) {
         // Reads back the single byte array that writeToParcel wrote; both sides must keep this
         // one-array form to match.
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         DeliverUserInteractDataReq req = new DeliverUserInteractDataReq();
         req.readFrom(stream);
         return req;
      }

      @Override
      public DeliverUserInteractDataReq[] newArray(int size) {
         return new DeliverUserInteractDataReq[size];
      }
   };

   /**
    * Passes the field defaults through the setters; each setter only assigns, so the values stay
    * null, empty string and null.
    */
   public DeliverUserInteractDataReq() {
      this.setTId(this.tId);
      this.setSMachineId(this.sMachineId);
      this.setVData(this.vData);
   }

   public DeliverUserInteractDataReq(UserId tId, String sMachineId, byte[] vData) {
      this.setTId(tId);
      this.setSMachineId(sMachineId);
      this.setVData(vData);
   }

   public String className() {
      return "YYT.DeliverUserInteractDataReq";
   }

   @Override
   public Object clone() {
      Object copy = null;
      try {
         // If super.clone() throws CloneNotSupportedException, the exception is dropped and null
         // is returned; no field is copied separately, so tId and vData in the copy come from
         // super.clone() alone.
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
      displayer.display(this.sMachineId, "sMachineId");
      displayer.display(this.vData, "vData");
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(other != null && this.getClass() == other.getClass()) {
         DeliverUserInteractDataReq req = (DeliverUserInteractDataReq)other;
         return JceUtil.equals(this.tId, req.tId) && JceUtil.equals(this.sMachineId, req.sMachineId)
               && JceUtil.equals(this.vData, req.vData);
      }
      return false;
   }

   public String fullClassName() {
      return "com.dornezo.YYT.DeliverUserInteractDataReq";
   }

   public String getSMachineId() {
      return this.sMachineId;
   }

   public UserId getTId() {
      return this.tId;
   }

   public byte[] getVData() {
      return this.vData;
   }

   @Override
   public int hashCode() {
      // Hashes the same three fields that equals compares; Arrays.hashCode folds them as
      // 31*(31*(31+h0)+h1)+h2.
      int[] hashes = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sMachineId), JceUtil.hashCode(this.vData)};
      return Arrays.hashCode(hashes);
   }

   @Override
   public void readFrom(JceInputStream stream) {
      if(cache_tId == null) {
         cache_tId = new UserId();
      }

      this.setTId((UserId)stream.read(cache_tId, 0, false));
      this.setSMachineId(stream.readString(1, false));
      if(cache_vData == null) {
         // A one-element array serves only as a type marker that tells the stream to decode tag 2
         // as bytes.
         cache_vData = new byte[1];
         cache_vData[0] = 0;
      }

      this.setVData(stream.read(cache_vData, 2, false));
   }

   public void setSMachineId(String sMachineId) {
      this.sMachineId = sMachineId;
   }

   public void setTId(UserId tId) {
      this.tId = tId;
   }

   public void setVData(byte[] vData) {
      this.vData = vData;
   }

   @Override
   public void writeTo(JceOutputStream stream) {
      UserId tId = this.tId;
      // A null field is skipped rather than written, so its tag is absent from the output;
      // readFrom's optional reads (false) accept that.
      if(tId != null) {
         stream.write(tId, 0);
      }

      String sMachineId = this.sMachineId;
      if(sMachineId != null) {
         stream.write(sMachineId, 1);
      }

      byte[] vData = this.vData;
      if(vData != null) {
         stream.write(vData, 2);
      }
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }
}
