/*
 * Holds a cloud-game time-limit push (game and room ids, available and free time, limit status,
 * optional toast struct) and converts it to and from Jce bytes. writeTo and readFrom pair each
 * field with a fixed tag from 0 to 5, so the two must stay in step. The Parcelable side wraps that
 * encoding: writeToParcel stores the Jce bytes as one byte array, and CREATOR decodes them back
 * through readFrom into a fresh instance.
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
 * 推送云游时间相关数据通知
 */

public class CloudGameTimeLimitNotice extends JceStruct implements Cloneable, Parcelable {
   //游戏ID
   public String sGameId = "";
   //游戏的房间ID
   public String sRoomId = "";
   //当前已有时长
   public long lAvailableTime = 0;
   //已有免费时长
   public long lTrialTime = 0;
   //时长限制状态
   public int iLimitStatus = 0;
   //toast内容结构体
   public CloudGameNoticeToastInfo tToastInfo = null;
   /**
    * Static template shared by every instance for reading tag 5; readFrom creates it once, on
    * first use, and passes it to the stream as the expected struct type.
    */
   static CloudGameNoticeToastInfo cache_tToastInfo ; 
   /**
    * Passes each field's initial value through its setter, so a fresh instance starts with empty
    * strings, zero numbers and no toast.
    */
   public CloudGameTimeLimitNotice() {	
      setSGameId(this.sGameId);
      setSRoomId(this.sRoomId);
      setLAvailableTime(this.lAvailableTime);
      setLTrialTime(this.lTrialTime);
      setILimitStatus(this.iLimitStatus);
      setTToastInfo(this.tToastInfo);
   }
   public static final Parcelable.Creator<CloudGameTimeLimitNotice> CREATOR =
       new Parcelable.Creator<CloudGameTimeLimitNotice>() {
           @Override
           public CloudGameTimeLimitNotice createFromParcel(Parcel source) {
               byte[] array = source.createByteArray();
               JceInputStream jis = new JceInputStream();
               jis.warp(array);
               CloudGameTimeLimitNotice notice = new CloudGameTimeLimitNotice();
               notice.readFrom(jis);
               return notice;
           }
           @Override
           public CloudGameTimeLimitNotice[] newArray(int size) {
               return new CloudGameTimeLimitNotice[size];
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

   /**
    * Module-qualified struct name; fullClassName below gives the Java package form instead.
    */
   public String className() {
      return "YYT.CloudGameTimeLimitNotice";
   }

   public String fullClassName() {
      return "com.dornezo.YYT.CloudGameTimeLimitNotice";
   }

   public void setSGameId(String sGameId) {
      this.sGameId = sGameId;
   }

   public String getSGameId() {
      return this.sGameId;
   }

   public void setSRoomId(String sRoomId) {
      this.sRoomId = sRoomId;
   }

   public String getSRoomId() {
      return this.sRoomId;
   }

   public void setLAvailableTime(long lAvailableTime) {
      this.lAvailableTime = lAvailableTime;
   }

   public long getLAvailableTime() {
      return this.lAvailableTime;
   }

   public void setLTrialTime(long lTrialTime) {
      this.lTrialTime = lTrialTime;
   }

   public long getLTrialTime() {
      return this.lTrialTime;
   }

   public void setILimitStatus(int iLimitStatus) {
      this.iLimitStatus = iLimitStatus;
   }

   public int getILimitStatus() {
      return this.iLimitStatus;
   }

   public void setTToastInfo(CloudGameNoticeToastInfo tToastInfo) {
      this.tToastInfo = tToastInfo;
   }

   public CloudGameNoticeToastInfo getTToastInfo() {
      return this.tToastInfo;
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      if (null != this.sGameId) {
         _os.write(this.sGameId, 0);
      }
      if (null != this.sRoomId) {
         _os.write(this.sRoomId, 1);
      }
      _os.write(this.lAvailableTime, 2);
      _os.write(this.lTrialTime, 3);
      _os.write(this.iLimitStatus, 4);
      if (null != this.tToastInfo) {
         _os.write(this.tToastInfo, 5);
      }
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.setSGameId( _is.readString(0,false));
      this.setSRoomId( _is.readString(1,false));
      this.setLAvailableTime(_is.read(this.lAvailableTime, 2, false));
      this.setLTrialTime(_is.read(this.lTrialTime, 3, false));
      this.setILimitStatus(_is.read(this.iLimitStatus, 4, false));
      // Lazy creation of the shared template, which is then passed to the stream as the type for
      // tag 5.
      if (cache_tToastInfo == null) {
          cache_tToastInfo = new CloudGameNoticeToastInfo();
      }
      this.setTToastInfo((CloudGameNoticeToastInfo) _is.read(cache_tToastInfo, 5, false));
   }

   @Override
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.sGameId, "sGameId");
      _ds.display(this.sRoomId, "sRoomId");
      _ds.display(this.lAvailableTime, "lAvailableTime");
      _ds.display(this.lTrialTime, "lTrialTime");
      _ds.display(this.iLimitStatus, "iLimitStatus");
      _ds.display(this.tToastInfo, "tToastInfo");
   }

   @Override
   public boolean equals(Object _o) {
      if (this == _o) return true;
      if (_o == null) return false;
      if (getClass()!= _o.getClass()) return false;
      CloudGameTimeLimitNotice _t = (CloudGameTimeLimitNotice) _o;
      if (!JceUtil.equals(this.sGameId, _t.sGameId)) return false;
      if (!JceUtil.equals(this.sRoomId, _t.sRoomId)) return false;
      if (!JceUtil.equals(this.lAvailableTime, _t.lAvailableTime)) return false;
      if (!JceUtil.equals(this.lTrialTime, _t.lTrialTime)) return false;
      if (!JceUtil.equals(this.iLimitStatus, _t.iLimitStatus)) return false;
      if (!JceUtil.equals(this.tToastInfo, _t.tToastInfo)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sGameId), JceUtil.hashCode(this.sRoomId),
            JceUtil.hashCode(this.lAvailableTime), JceUtil.hashCode(this.lTrialTime),
            JceUtil.hashCode(this.iLimitStatus), JceUtil.hashCode(this.tToastInfo)});
   }

   @Override
   public Object clone() {
      Object o = null;
      try {
         o = (CloudGameTimeLimitNotice)super.clone();
      } catch(CloneNotSupportedException ex) {
      }
      return o;
   }

/**
 * Sets all six fields through the setters; arguments are stored as given, including null strings,
 * which writeTo then leaves out.
 */
public CloudGameTimeLimitNotice(String sGameId,String sRoomId,long lAvailableTime,long lTrialTime,int iLimitStatus,CloudGameNoticeToastInfo tToastInfo) {
   setSGameId(sGameId);
   setSRoomId(sRoomId);
   setLAvailableTime(lAvailableTime);
   setLTrialTime(lTrialTime);
   setILimitStatus(iLimitStatus);
   setTToastInfo(tToastInfo);
}
}
