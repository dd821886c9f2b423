/*
 * Represents a request for one page of a user's moments, made of a user ID struct, a numeric uid
 * and a list context struct, at JCE tags 0, 1 and 2. writeTo emits the tags in that order,
 * skipping null structs, and readFrom reads them back as optional tags using static template
 * objects for the two struct types. The Parcelable methods move the same encoded bytes as one byte
 * array, and equals and hashCode use all three fields together.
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

public class GetCloudGameUserMomentListReq extends JceStruct implements Cloneable, Parcelable {

   public UserId tId = null;
   public long lUid = 0L;
   public CloudGameListContext tContext = null;

   /**
    * Leaves tId and tContext null and lUid at zero; the setters only re-store those initial
    * values.
    */
   public GetCloudGameUserMomentListReq() {
      this.setTId((UserId)null);
      this.setLUid(this.lUid);
      this.setTContext(this.tContext);
   }

   /**
    * Keeps the given tContext reference as is, so later changes to that object show up in this
    * request.
    */
   public GetCloudGameUserMomentListReq(UserId tId, long lUid, CloudGameListContext tContext) {
      this.setTId(tId);
      this.setLUid(lUid);
      this.setTContext(tContext);
   }

   public void writeToParcel(Parcel out, int flag) {
      JceOutputStream bos = new JceOutputStream();
      this.writeTo(bos);
      out.writeByteArray(bos.toByteArray());
   }

   /**
    * Decodes through readFrom on a default instance, so parcel decoding and JCE stream decoding
    * follow the same path.
    */
   public static final Creator<GetCloudGameUserMomentListReq> CREATOR = new Creator<GetCloudGameUserMomentListReq>() {
      public GetCloudGameUserMomentListReq createFromParcel(Parcel in) {
         byte[] data = in.createByteArray();
         JceInputStream bis = new JceInputStream();
         bis.warp(data);
         GetCloudGameUserMomentListReq _GetCloudGameUserMomentListReq = new GetCloudGameUserMomentListReq();
         _GetCloudGameUserMomentListReq.readFrom(bis);
         return _GetCloudGameUserMomentListReq;
      }

      public GetCloudGameUserMomentListReq[] newArray(int size) {
         return new GetCloudGameUserMomentListReq[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   /**
    * Returns null if the superclass throws CloneNotSupportedException, because the catch block
    * does nothing.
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
      return "YYT.GetCloudGameUserMomentListReq";
   }

   public String fullClassName() {
      return "com.dornezo.YYT.GetCloudGameUserMomentListReq";
   }

   public int hashCode() {
      int[] value = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.tContext)};
      return Arrays.hashCode(value);
   }

   /**
    * Compares tId, lUid and tContext through JceUtil; all three must match for two requests to
    * count as equal.
    */
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(null != o && this.getClass() == o.getClass()) {
         GetCloudGameUserMomentListReq that = (GetCloudGameUserMomentListReq)o;
         return JceUtil.equals(this.tId, that.tId) && JceUtil.equals(this.lUid, that.lUid) && JceUtil.equals(this.tContext, that.tContext);
      } else {
         return false;
      }
   }

   /**
    * Null checks guard only the two struct fields; lUid is written on every call, even when zero.
    */
   public void writeTo(JceOutputStream _os) {
      if(null != this.tId) {
         _os.write((JceStruct)this.tId, 0);
      }

      _os.write(this.lUid, 1);
      if(null != this.tContext) {
         _os.write((JceStruct)this.tContext, 2);
      }

   }

   /**
    * Both templates are static and shared by every instance; they carry no data into the result
    * and only name the struct type to decode.
    */
   static UserId cache_tId = null;
   static CloudGameListContext cache_tContext = null;


   public void readFrom(JceInputStream _is) {
      if(null == cache_tId) {
         cache_tId = new UserId();
      }

      // With tag 0 optional, bytes lacking it still decode, and lUid at tag 1 uses the current
      // field value as its fallback.
      this.setTId((UserId)_is.read((JceStruct)cache_tId, 0, false));
      this.setLUid(_is.read(this.lUid, 1, false));
      // The context template is created after tag 1 is read, but its creation has no effect on the
      // stream, so it could equally be created first.
      if(null == cache_tContext) {
         cache_tContext = new CloudGameListContext();
      }

      this.setTContext((CloudGameListContext)_is.read((JceStruct)cache_tContext, 2, false));
   }

   /**
    * Appends each field under its own name at the given nesting level, in the same order as the
    * tags.
    */
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display((JceStruct)this.tId, "tId");
      _ds.display(this.lUid, "lUid");
      _ds.display((JceStruct)this.tContext, "tContext");
   }

   public UserId getTId() {
      return this.tId;
   }

   public void setTId(UserId _tId) {
      this.tId = _tId;
   }

   public long getLUid() {
      return this.lUid;
   }

   public void setLUid(long _lUid) {
      this.lUid = _lUid;
   }

   public CloudGameListContext getTContext() {
      return this.tContext;
   }

   public void setTContext(CloudGameListContext _tContext) {
      this.tContext = _tContext;
   }

}
