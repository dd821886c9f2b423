/*
 * Holds a response with one string field, sMsg, encoded at JCE tag 0. writeTo and readFrom set
 * that layout, and the Parcelable methods carry it across a Parcel as one JCE-encoded byte array,
 * built by writeTo and parsed by readFrom.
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

public class DeliverUserInteractDataRsp extends JceStruct implements Cloneable, Parcelable {
   public String sMsg = "";

   public static final Parcelable.Creator<DeliverUserInteractDataRsp> CREATOR = new Parcelable.Creator<DeliverUserInteractDataRsp>() {
      @Override
      public DeliverUserInteractDataRsp createFromParcel(Parcel parcel) {
         // Expects exactly the byte array written by writeToParcel; it is wrapped in a fresh
         // stream and decoded into a default instance.
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         DeliverUserInteractDataRsp rsp = new DeliverUserInteractDataRsp();
         rsp.readFrom(stream);
         return rsp;
      }

      @Override
      public DeliverUserInteractDataRsp[] newArray(int size) {
         return new DeliverUserInteractDataRsp[size];
      }
   };

   public DeliverUserInteractDataRsp() {
      // sMsg already holds the empty string and setSMsg only assigns, so this leaves it unchanged.
      this.setSMsg(this.sMsg);
   }

   public DeliverUserInteractDataRsp(String sMsg) {
      this.setSMsg(sMsg);
   }

   public String className() {
      return "YYT.DeliverUserInteractDataRsp";
   }

   @Override
   public Object clone() {
      Object copy = null;
      try {
         // CloneNotSupportedException is swallowed, and null is returned in that case.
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
      displayer.display(this.sMsg, "sMsg");
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(other != null && this.getClass() == other.getClass()) {
         return JceUtil.equals(this.sMsg, ((DeliverUserInteractDataRsp)other).sMsg);
      }
      return false;
   }

   public String fullClassName() {
      return "com.dornezo.YYT.DeliverUserInteractDataRsp";
   }

   public String getSMsg() {
      return this.sMsg;
   }

   @Override
   public int hashCode() {
      // With one field, Arrays.hashCode gives 31 + h, where h is JceUtil's hash of sMsg.
      int[] hashes = new int[]{JceUtil.hashCode(this.sMsg)};
      return Arrays.hashCode(hashes);
   }

   @Override
   public void readFrom(JceInputStream stream) {
      // Tag 0 must match the tag writeTo uses; the read is optional (false).
      this.setSMsg(stream.readString(0, false));
   }

   public void setSMsg(String sMsg) {
      this.sMsg = sMsg;
   }

   @Override
   public void writeTo(JceOutputStream stream) {
      String sMsg = this.sMsg;
      // A null sMsg is not written, which leaves tag 0 absent from the encoded bytes.
      if(sMsg != null) {
         stream.write(sMsg, 0);
      }
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }
}
