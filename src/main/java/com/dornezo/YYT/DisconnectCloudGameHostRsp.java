/*
 * Represents a response with a single message string at JCE tag 0. writeTo and readFrom fix that
 * encoding, and writeToParcel and CREATOR carry it through a Parcel as one byte array, so the
 * Parcel form is exactly the JCE bytes.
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

public class DisconnectCloudGameHostRsp extends JceStruct implements Cloneable, Parcelable {
   public String sMessage = "";

   public static final Parcelable.Creator<DisconnectCloudGameHostRsp> CREATOR = new Parcelable.Creator<DisconnectCloudGameHostRsp>() {
      @Override
      public DisconnectCloudGameHostRsp createFromParcel(Parcel parcel) {
         // Reads the array written by writeToParcel and decodes it into a new default instance
         // through readFrom.
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         DisconnectCloudGameHostRsp rsp = new DisconnectCloudGameHostRsp();
         rsp.readFrom(stream);
         return rsp;
      }

      @Override
      public DisconnectCloudGameHostRsp[] newArray(int size) {
         return new DisconnectCloudGameHostRsp[size];
      }
   };

   public DisconnectCloudGameHostRsp() {
      // Passes the empty-string default through setSMessage, which only assigns, so the value does
      // not change.
      this.setSMessage(this.sMessage);
   }

   public DisconnectCloudGameHostRsp(String sMessage) {
      this.setSMessage(sMessage);
   }

   public String className() {
      return "YYT.DisconnectCloudGameHostRsp";
   }

   @Override
   public Object clone() {
      Object copy = null;
      try {
         // A CloneNotSupportedException from super.clone() is caught, and null is returned
         // instead.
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
      displayer.display(this.sMessage, "sMessage");
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(other != null && this.getClass() == other.getClass()) {
         // Two responses are equal when their classes match exactly and JceUtil.equals finds their
         // messages equal.
         return JceUtil.equals(this.sMessage, ((DisconnectCloudGameHostRsp)other).sMessage);
      }
      return false;
   }

   public String fullClassName() {
      return "com.dornezo.YYT.DisconnectCloudGameHostRsp";
   }

   public String getSMessage() {
      return this.sMessage;
   }

   @Override
   public int hashCode() {
      // Example: if JceUtil.hashCode(sMessage) is 5, Arrays.hashCode yields 31 + 5 = 36.
      int[] hashes = new int[]{JceUtil.hashCode(this.sMessage)};
      return Arrays.hashCode(hashes);
   }

   @Override
   public void readFrom(JceInputStream stream) {
      // Reads optional tag 0, the same tag writeTo uses.
      this.setSMessage(stream.readString(0, false));
   }

   public void setSMessage(String sMessage) {
      this.sMessage = sMessage;
   }

   @Override
   public void writeTo(JceOutputStream stream) {
      String sMessage = this.sMessage;
      // A null message is skipped, so the output then has no tag 0.
      if(sMessage != null) {
         stream.write(sMessage, 0);
      }
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }
}
