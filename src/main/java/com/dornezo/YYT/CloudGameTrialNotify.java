/*
 * Carries a push with a game package name, player id, room id and remaining trial time, and
 * converts it between Jce bytes and Android parcels. writeTo and readFrom map the four fields to
 * tags 0 to 3 and must agree on that numbering. writeToParcel stores the Jce encoding as one byte
 * array, and CREATOR reads that array back and decodes it with readFrom.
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
 * 推送可试玩的时间
 */
public class CloudGameTrialNotify extends JceStruct implements Cloneable, Parcelable {
   //游戏包名
   public String sGamePackage = "";
   //玩家id
   public long lPlayerUid = 0;
   //云游流程id
   public String sRoomId = "";
   //剩余时间
   public int iRemainTime = 0;
   /**
    * Routes the initial defaults through the setters, leaving empty strings and zero numbers.
    */
   public CloudGameTrialNotify() {	
      setSGamePackage(this.sGamePackage);
      setLPlayerUid(this.lPlayerUid);
      setSRoomId(this.sRoomId);
      setIRemainTime(this.iRemainTime);
   }
   public static final Parcelable.Creator<CloudGameTrialNotify> CREATOR =
       new Parcelable.Creator<CloudGameTrialNotify>() {
           @Override
           public CloudGameTrialNotify createFromParcel(Parcel source) {
               byte[] array = source.createByteArray();
               JceInputStream jis = new JceInputStream();
               jis.warp(array);
               CloudGameTrialNotify notify = new CloudGameTrialNotify();
               notify.readFrom(jis);
               return notify;
           }
           @Override
           public CloudGameTrialNotify[] newArray(int size) {
               return new CloudGameTrialNotify[size];
           }
   };
   @Override
   public int describeContents(){
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
       // Builds the Jce bytes with writeTo before writing them, so the parcel content is exactly
       // the encoded struct.
       JceOutputStream jos = new JceOutputStream();
       writeTo(jos);
       byte[] b = jos.toByteArray();
       out.writeByteArray(b);
   }

   public String className() {
      return "YYT.CloudGameTrialNotify";
   }

   public String fullClassName() {
      return "com.dornezo.YYT.CloudGameTrialNotify";
   }

   public void setSGamePackage(String sGamePackage) {
      this.sGamePackage = sGamePackage;
   }

   public String getSGamePackage() {
      return this.sGamePackage;
   }

   public void setLPlayerUid(long lPlayerUid) {
      this.lPlayerUid = lPlayerUid;
   }

   public long getLPlayerUid() {
      return this.lPlayerUid;
   }

   public void setSRoomId(String sRoomId) {
      this.sRoomId = sRoomId;
   }

   public String getSRoomId() {
      return this.sRoomId;
   }

   public void setIRemainTime(int iRemainTime) {
      this.iRemainTime = iRemainTime;
   }

   public int getIRemainTime() {
      return this.iRemainTime;
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      if (null != this.sGamePackage) {
         _os.write(this.sGamePackage, 0);
      }
      _os.write(this.lPlayerUid, 1);
      if (null != this.sRoomId) {
         _os.write(this.sRoomId, 2);
      }
      _os.write(this.iRemainTime, 3);
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.setSGamePackage( _is.readString(0,false));
      this.setLPlayerUid(_is.read(this.lPlayerUid, 1, false));
      this.setSRoomId( _is.readString(2,false));
      this.setIRemainTime(_is.read(this.iRemainTime, 3, false));
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.sGamePackage, "sGamePackage");
      _ds.display(this.lPlayerUid, "lPlayerUid");
      _ds.display(this.sRoomId, "sRoomId");
      _ds.display(this.iRemainTime, "iRemainTime");
   }

   @Override
   public boolean equals(Object _o) {
      if (this == _o) return true;
      if (_o == null) return false;
      if (getClass()!= _o.getClass()) return false;
      CloudGameTrialNotify _t = (CloudGameTrialNotify) _o;
      if (!JceUtil.equals(this.sGamePackage, _t.sGamePackage)) return false;
      if (!JceUtil.equals(this.lPlayerUid, _t.lPlayerUid)) return false;
      if (!JceUtil.equals(this.sRoomId, _t.sRoomId)) return false;
      if (!JceUtil.equals(this.iRemainTime, _t.iRemainTime)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sGamePackage), JceUtil.hashCode(this.lPlayerUid),
            JceUtil.hashCode(this.sRoomId), JceUtil.hashCode(this.iRemainTime)});
   }

   @Override
   public Object clone() {
      Object o = null;
      try {
         o = (CloudGameTrialNotify)super.clone();
      } catch(CloneNotSupportedException ex) {
      }
      return o;
   }

/**
 * Stores the four arguments as given; no range check is made on iRemainTime or lPlayerUid.
 */
public CloudGameTrialNotify(String sGamePackage,long lPlayerUid,String sRoomId,int iRemainTime) {
   setSGamePackage(sGamePackage);
   setLPlayerUid(lPlayerUid);
   setSRoomId(sRoomId);
   setIRemainTime(iRemainTime);
}
}
