/*
 * Carries a lottery draw response: a message string at JCE tag 0 and a list of
 * CloudGameLotteryInfo entries at tag 1. writeTo and readFrom encode and decode those tags, and
 * the Parcelable methods move the same JCE bytes through a Parcel as one byte array. Decoding the
 * list relies on the static cache_vLottery template, built on the first readFrom and shared by all
 * instances afterwards.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class DrawCloudGameLotteryRsp extends JceStruct implements Cloneable, Parcelable {
   /**
    * Shared decoding template for tag 1; it is not the data of any instance.
    */
   static ArrayList<CloudGameLotteryInfo> cache_vLottery;
   public String sMessage = "";
   public ArrayList<CloudGameLotteryInfo> vLottery = null;

   public static final Parcelable.Creator<DrawCloudGameLotteryRsp> CREATOR = new Parcelable.Creator<DrawCloudGameLotteryRsp>() {
      @Override
      public DrawCloudGameLotteryRsp createFromParcel(Parcel parcel) {
         // Reads back the array from writeToParcel; readFrom then fills the new instance.
         byte[] bytes = parcel.createByteArray();
         JceInputStream stream = new JceInputStream();
         stream.warp(bytes);
         DrawCloudGameLotteryRsp rsp = new DrawCloudGameLotteryRsp();
         rsp.readFrom(stream);
         return rsp;
      }

      @Override
      public DrawCloudGameLotteryRsp[] newArray(int size) {
         return new DrawCloudGameLotteryRsp[size];
      }
   };

   public DrawCloudGameLotteryRsp() {
      // sMessage and vLottery already hold "" and null, and the setters only assign, so these
      // calls change nothing.
      this.setSMessage(this.sMessage);
      this.setVLottery(this.vLottery);
   }

   public DrawCloudGameLotteryRsp(String sMessage, ArrayList<CloudGameLotteryInfo> vLottery) {
      this.setSMessage(sMessage);
      this.setVLottery(vLottery);
   }

   public String className() {
      return "YYT.DrawCloudGameLotteryRsp";
   }

   @Override
   public Object clone() {
      Object copy = null;
      try {
         // Returns null if super.clone() throws CloneNotSupportedException; no list is copied
         // here, so the copy's vLottery comes only from super.clone().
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
      // Prints the fields in tag order under their names, indented by level.
      displayer.display(this.vLottery, "vLottery");
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(other != null && this.getClass() == other.getClass()) {
         DrawCloudGameLotteryRsp rsp = (DrawCloudGameLotteryRsp)other;
         return JceUtil.equals(this.sMessage, rsp.sMessage) && JceUtil.equals(this.vLottery, rsp.vLottery);
      }
      return false;
   }

   public String fullClassName() {
      return "com.dornezo.YYT.DrawCloudGameLotteryRsp";
   }

   public String getSMessage() {
      return this.sMessage;
   }

   public ArrayList<CloudGameLotteryInfo> getVLottery() {
      return this.vLottery;
   }

   @Override
   public int hashCode() {
      // Example: field hashes {a, b} give 31*(31+a)+b = 961 + 31a + b.
      int[] hashes = new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vLottery)};
      return Arrays.hashCode(hashes);
   }

   @Override
   public void readFrom(JceInputStream stream) {
      this.setSMessage(stream.readString(0, false));
      if(cache_vLottery == null) {
         // Template list whose single element tells the stream which element type to decode
         cache_vLottery = new ArrayList<>();
         CloudGameLotteryInfo info = new CloudGameLotteryInfo();
         cache_vLottery.add(info);
      }

      // Decodes tag 1 as an optional list shaped like the template; this tag must match the tag 1
      // used by writeTo.
      this.setVLottery((ArrayList)stream.read(cache_vLottery, 1, false));
   }

   public void setSMessage(String sMessage) {
      this.sMessage = sMessage;
   }

   public void setVLottery(ArrayList<CloudGameLotteryInfo> vLottery) {
      this.vLottery = vLottery;
   }

   @Override
   public void writeTo(JceOutputStream stream) {
      String sMessage = this.sMessage;
      if(sMessage != null) {
         stream.write(sMessage, 0);
      }

      ArrayList<CloudGameLotteryInfo> vLottery = this.vLottery;
      // A null list is omitted; an empty list is not null, so it is still written.
      if(vLottery != null) {
         stream.write(vLottery, 1);
      }
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      JceOutputStream stream = new JceOutputStream();
      this.writeTo(stream);
      parcel.writeByteArray(stream.toByteArray());
   }
}
