/*
 * Carries a clipboard payload as a MIME type string and a data string, compared and hashed by both
 * values and passed across Parcels through Java serialization. Both strings start empty. The
 * setters accept null, and equals and hashCode use the Objects helpers, so null fields do not
 * throw.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class ClipboardEvent implements Serializable, Cloneable, Parcelable {
   public String mime_type;
   public String data;

   public ClipboardEvent() {
      this.mime_type = "";
      this.data = "";
      this.setMime_type(this.mime_type);
      this.setData(this.data);
   }

   public ClipboardEvent(String mime_type, String data) {
      this.mime_type = "";
      this.data = "";
      this.setMime_type(mime_type);
      this.setData(data);
   }

   public String className() {
      return "CloudGame.ClipboardEvent";
   }

   public String fullClassName() {
      return "com.dornezo.CloudGame.ClipboardEvent";
   }

   public void setMime_type(String mime_type) {
      this.mime_type = mime_type;
   }

   public String getMime_type() {
      return this.mime_type;
   }

   public void setData(String data) {
      this.data = data;
   }

   public String getData() {
      return this.data;
   }

   public byte[] toByteArray() {
      return new byte[0];
   }

   /**
    * Shallow copy; both fields are immutable Strings, so the copy shares nothing that can change.
    */
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException var3) {
         ;
      }

      return o;
   }

   public int describeContents() {
      return 0;
   }

   /**
    * The flag argument is ignored. The whole object is written with writeSerializable and read
    * back by CREATOR with readSerializable, so the two must change together.
    */
   public void writeToParcel(Parcel out, int flag) {
      out.writeSerializable(this);
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         ClipboardEvent o = (ClipboardEvent)other;
         return Objects.equals(this.mime_type, o.mime_type) && Objects.equals(this.data, o.data);
      } else {
         return false;
      }
   }

   public int hashCode() {
      // Arrays.hashCode folds the two field hashes as 31*(31*1+h0)+h1. For the default empty
      // strings both hashes are 0, which gives 961, and two null fields give 961 as well.
      int[] hs_a = new int[]{Objects.hashCode(this.mime_type), Objects.hashCode(this.data)};
      return Arrays.hashCode(hs_a);
   }

   public static final Creator<ClipboardEvent> CREATOR = new Creator<ClipboardEvent>() {
      public ClipboardEvent createFromParcel(Parcel source) {
         return (ClipboardEvent)source.readSerializable();
      }

      public ClipboardEvent[] newArray(int size) {
         return new ClipboardEvent[size];
      }
   };
}
