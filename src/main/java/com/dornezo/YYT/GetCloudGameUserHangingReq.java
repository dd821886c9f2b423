/*
 * Carries a request of a user ID struct plus a room ID string and turns it into JCE tagged binary
 * with tId at tag 0 and sRoomId at tag 1, or back again. The Parcel route wraps that same encoding
 * as one byte array, so changing a tag in writeTo without changing readFrom breaks both wire and
 * parcel decoding. equals and hashCode are built over the same pair of fields.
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

public class GetCloudGameUserHangingReq extends JceStruct implements Cloneable, Parcelable {

   public UserId tId = null;
   public String sRoomId = "";

   /**
    * Only re-stores the field defaults: a null tId and an empty sRoomId.
    */
   public GetCloudGameUserHangingReq() {
      this.setTId((UserId)null);
      this.setSRoomId(this.sRoomId);
   }

   public GetCloudGameUserHangingReq(UserId tId, String sRoomId) {
      this.setTId(tId);
      this.setSRoomId(sRoomId);
   }

   public void writeToParcel(Parcel out, int flag) {
      JceOutputStream bos = new JceOutputStream();
      this.writeTo(bos);
      out.writeByteArray(bos.toByteArray());
   }

   /**
    * Rebuilds a request by unwrapping the parcel's byte array into a JceInputStream and running
    * readFrom on a default instance, the reverse of writeToParcel.
    */
   public static final Creator<GetCloudGameUserHangingReq> CREATOR = new Creator<GetCloudGameUserHangingReq>() {
      public GetCloudGameUserHangingReq createFromParcel(Parcel in) {
         byte[] data = in.createByteArray();
         JceInputStream bis = new JceInputStream();
         bis.warp(data);
         GetCloudGameUserHangingReq _GetCloudGameUserHangingReq = new GetCloudGameUserHangingReq();
         _GetCloudGameUserHangingReq.readFrom(bis);
         return _GetCloudGameUserHangingReq;
      }

      public GetCloudGameUserHangingReq[] newArray(int size) {
         return new GetCloudGameUserHangingReq[size];
      }
   };

   public int describeContents() {
      return 0;
   }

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
      return "YYT.GetCloudGameUserHangingReq";
   }

   public String fullClassName() {
      return "com.dornezo.YYT.GetCloudGameUserHangingReq";
   }

   /**
    * For example, two requests with equal tId and the same sRoomId produce the same int pair, so
    * Arrays.hashCode gives them the same hash.
    */
   public int hashCode() {
      int[] value = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sRoomId)};
      return Arrays.hashCode(value);
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(null != o && this.getClass() == o.getClass()) {
         GetCloudGameUserHangingReq that = (GetCloudGameUserHangingReq)o;
         return JceUtil.equals(this.tId, that.tId) && JceUtil.equals(this.sRoomId, that.sRoomId);
      } else {
         return false;
      }
   }

   /**
    * A null tId or sRoomId writes nothing for its tag, so a decoder sees that field as absent.
    */
   public void writeTo(JceOutputStream _os) {
      if(null != this.tId) {
         _os.write((JceStruct)this.tId, 0);
      }

      if(null != this.sRoomId) {
         _os.write(this.sRoomId, 1);
      }

   }

   /**
    * One template shared across all instances, created lazily on the first readFrom and passed to
    * the stream as the type to decode at tag 0.
    */
   static UserId cache_tId = null;


   public void readFrom(JceInputStream _is) {
      if(null == cache_tId) {
         cache_tId = new UserId();
      }

      // The false argument marks the tag as optional, so bytes without tag 0 or tag 1 decode
      // without an error.
      this.setTId((UserId)_is.read((JceStruct)cache_tId, 0, false));
      this.setSRoomId(_is.readString(1, false));
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display((JceStruct)this.tId, "tId");
      _ds.display(this.sRoomId, "sRoomId");
   }

   public UserId getTId() {
      return this.tId;
   }

   public void setTId(UserId _tId) {
      this.tId = _tId;
   }

   public String getSRoomId() {
      return this.sRoomId;
   }

   public void setSRoomId(String _sRoomId) {
      this.sRoomId = _sRoomId;
   }

}
