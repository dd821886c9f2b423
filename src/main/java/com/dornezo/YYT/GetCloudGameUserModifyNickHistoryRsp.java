/*
 * Wraps a list of nickname history entries, the reply that matches the history request, as JCE tag
 * 0 and carries it across Android parcels as one encoded byte array. readFrom depends on a shared
 * template list to learn the element type, writeTo skips the list when it is null, and equals and
 * hashCode both look at that one list.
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

public class GetCloudGameUserModifyNickHistoryRsp extends JceStruct implements Cloneable, Parcelable {

   public ArrayList<CloudGameUserNickHostoryInfo> vHostory = null;

   /**
    * Starts with no list at all rather than an empty one; the setter call stores null.
    */
   public GetCloudGameUserModifyNickHistoryRsp() {
      this.setVHostory((ArrayList)null);
   }

   public GetCloudGameUserModifyNickHistoryRsp(ArrayList<CloudGameUserNickHostoryInfo> vHostory) {
      this.setVHostory(vHostory);
   }

   public void writeToParcel(Parcel out, int flag) {
      JceOutputStream bos = new JceOutputStream();
      this.writeTo(bos);
      out.writeByteArray(bos.toByteArray());
   }

   /**
    * Mirrors writeToParcel: unwraps the byte array and decodes it through readFrom on a new
    * default instance.
    */
   public static final Creator<GetCloudGameUserModifyNickHistoryRsp> CREATOR = new Creator<GetCloudGameUserModifyNickHistoryRsp>() {
      public GetCloudGameUserModifyNickHistoryRsp createFromParcel(Parcel in) {
         byte[] data = in.createByteArray();
         JceInputStream bis = new JceInputStream();
         bis.warp(data);
         GetCloudGameUserModifyNickHistoryRsp _GetCloudGameUserModifyNickHistoryRsp = new GetCloudGameUserModifyNickHistoryRsp();
         _GetCloudGameUserModifyNickHistoryRsp.readFrom(bis);
         return _GetCloudGameUserModifyNickHistoryRsp;
      }

      public GetCloudGameUserModifyNickHistoryRsp[] newArray(int size) {
         return new GetCloudGameUserModifyNickHistoryRsp[size];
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
      return "YYT.GetCloudGameUserModifyNickHistoryRsp";
   }

   public String fullClassName() {
      return "com.dornezo.YYT.GetCloudGameUserModifyNickHistoryRsp";
   }

   /**
    * With one field, the array holds just the list's JceUtil hash before Arrays.hashCode folds it.
    */
   public int hashCode() {
      int[] value = new int[]{JceUtil.hashCode(this.vHostory)};
      return Arrays.hashCode(value);
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(null != o && this.getClass() == o.getClass()) {
         GetCloudGameUserModifyNickHistoryRsp that = (GetCloudGameUserModifyNickHistoryRsp)o;
         return JceUtil.equals(this.vHostory, that.vHostory);
      } else {
         return false;
      }
   }

   /**
    * A null vHostory writes no tag 0, while an empty list is still written.
    */
   public void writeTo(JceOutputStream _os) {
      if(null != this.vHostory) {
         _os.write(this.vHostory, 0);
      }

   }

   /**
    * Static and shared by all instances; its single element tells the stream which type to decode
    * each list entry as.
    */
   static ArrayList<CloudGameUserNickHostoryInfo> cache_vHostory = null;


   public void readFrom(JceInputStream _is) {
      // Filled with one default entry only on the first call, so the template is built once and
      // reused afterwards.
      if(null == cache_vHostory) {
         cache_vHostory = new ArrayList();
         CloudGameUserNickHostoryInfo info = new CloudGameUserNickHostoryInfo();
         cache_vHostory.add(info);
      }

      // Tag 0 is read as optional, so bytes without the list decode without an error.
      this.setVHostory(_is.read(cache_vHostory, 0, false));
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.vHostory, "vHostory");
   }

   public ArrayList<CloudGameUserNickHostoryInfo> getVHostory() {
      return this.vHostory;
   }

   public void setVHostory(ArrayList<CloudGameUserNickHostoryInfo> _vHostory) {
      this.vHostory = _vHostory;
   }

}
