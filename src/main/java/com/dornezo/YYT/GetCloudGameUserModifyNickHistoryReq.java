/*
 * Models a paged request for a user's nickname-change history: a user ID struct, a numeric uid, a
 * start position and a count, held at JCE tags 0 to 3. writeTo and readFrom must list the same
 * tags with the same types, and the Parcelable methods carry the encoded bytes as a single byte
 * array. equals and hashCode cover all four fields, so a change to one field set must be made in
 * both.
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

public class GetCloudGameUserModifyNickHistoryReq extends JceStruct implements Cloneable, Parcelable {

   public UserId tId = null;
   public long lUid = 0L;
   public int iPos = 0;
   public int iCount = 0;

   /**
    * Leaves tId null and the three numbers at zero; the setter calls just store the initial
    * values.
    */
   public GetCloudGameUserModifyNickHistoryReq() {
      this.setTId((UserId)null);
      this.setLUid(this.lUid);
      this.setIPos(this.iPos);
      this.setICount(this.iCount);
   }

   /**
    * Stores the arguments as given without checking them, so a negative iPos or iCount goes onto
    * the wire unchanged.
    */
   public GetCloudGameUserModifyNickHistoryReq(UserId tId, long lUid, int iPos, int iCount) {
      this.setTId(tId);
      this.setLUid(lUid);
      this.setIPos(iPos);
      this.setICount(iCount);
   }

   /**
    * Encodes through writeTo first, so the parcel bytes match the JCE wire form exactly.
    */
   public void writeToParcel(Parcel out, int flag) {
      JceOutputStream bos = new JceOutputStream();
      this.writeTo(bos);
      out.writeByteArray(bos.toByteArray());
   }

   public static final Creator<GetCloudGameUserModifyNickHistoryReq> CREATOR = new Creator<GetCloudGameUserModifyNickHistoryReq>() {
      public GetCloudGameUserModifyNickHistoryReq createFromParcel(Parcel in) {
         byte[] data = in.createByteArray();
         JceInputStream bis = new JceInputStream();
         bis.warp(data);
         GetCloudGameUserModifyNickHistoryReq _GetCloudGameUserModifyNickHistoryReq = new GetCloudGameUserModifyNickHistoryReq();
         _GetCloudGameUserModifyNickHistoryReq.readFrom(bis);
         return _GetCloudGameUserModifyNickHistoryReq;
      }

      public GetCloudGameUserModifyNickHistoryReq[] newArray(int size) {
         return new GetCloudGameUserModifyNickHistoryReq[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   /**
    * On CloneNotSupportedException, the empty catch leaves o null, and null is what the caller
    * gets.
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
      return "YYT.GetCloudGameUserModifyNickHistoryReq";
   }

   public String fullClassName() {
      return "com.dornezo.YYT.GetCloudGameUserModifyNickHistoryReq";
   }

   /**
    * The hash array holds the four field hashes in declared order; swapping two fields, for
    * example iPos 5 and iCount 10 against iPos 10 and iCount 5, gives a different array and
    * usually a different hash.
    */
   public int hashCode() {
      int[] value = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.iPos), JceUtil.hashCode(this.iCount)};
      return Arrays.hashCode(value);
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(null != o && this.getClass() == o.getClass()) {
         GetCloudGameUserModifyNickHistoryReq that = (GetCloudGameUserModifyNickHistoryReq)o;
         return JceUtil.equals(this.tId, that.tId) && JceUtil.equals(this.lUid, that.lUid) && JceUtil.equals(this.iPos, that.iPos) && JceUtil.equals(this.iCount, that.iCount);
      } else {
         return false;
      }
   }

   /**
    * Only tId is null-checked; the three primitives are written on every call, even when zero.
    */
   public void writeTo(JceOutputStream _os) {
      if(null != this.tId) {
         _os.write((JceStruct)this.tId, 0);
      }

      _os.write(this.lUid, 1);
      _os.write(this.iPos, 2);
      _os.write(this.iCount, 3);
   }

   /**
    * Static, so every instance shares it; it serves only as a type template for decoding tag 0.
    */
   static UserId cache_tId = null;


   /**
    * For tags 1 to 3 the current field value is handed to the stream as the fallback, so on a
    * default instance an absent tag leaves that field at zero.
    */
   public void readFrom(JceInputStream _is) {
      if(null == cache_tId) {
         cache_tId = new UserId();
      }

      this.setTId((UserId)_is.read((JceStruct)cache_tId, 0, false));
      this.setLUid(_is.read(this.lUid, 1, false));
      this.setIPos(_is.read(this.iPos, 2, false));
      this.setICount(_is.read(this.iCount, 3, false));
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display((JceStruct)this.tId, "tId");
      _ds.display(this.lUid, "lUid");
      _ds.display(this.iPos, "iPos");
      _ds.display(this.iCount, "iCount");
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

   public int getIPos() {
      return this.iPos;
   }

   public void setIPos(int _iPos) {
      this.iPos = _iPos;
   }

   public int getICount() {
      return this.iCount;
   }

   public void setICount(int _iCount) {
      this.iCount = _iCount;
   }

}
