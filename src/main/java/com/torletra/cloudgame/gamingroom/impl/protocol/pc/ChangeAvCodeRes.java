/*
 * Holds a message made of two ints and a byte array, with setters and getters, equality and
 * hashing over all three fields, shallow cloning and Parcelable support. Parceling does not write
 * the fields one by one. writeToParcel hands the whole object to Java serialization, and CREATOR
 * reads it back and casts it, so every field must stay serializable.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class ChangeAvCodeRes implements Serializable, Cloneable, Parcelable {
   public int id;
   public byte[] avcode_data;
   public int rs;

   public ChangeAvCodeRes() {
      this.id = 0;
      this.avcode_data = null;
      this.rs = 0;
      this.setId(this.id);
      this.setAvcode_data(this.avcode_data);
      this.setRs(this.rs);
   }

   /**
    * Each field gets its default first and is then set through its setter. The setters are public
    * and can be overridden, so an override in a subclass runs during construction.
    */
   public ChangeAvCodeRes(int id, byte[] avcode_data, int rs) {
      this.id = 0;
      this.avcode_data = null;
      this.rs = 0;
      this.setId(id);
      this.setAvcode_data(avcode_data);
      this.setRs(rs);
   }

   public String className() {
      return "YYT.ChangeAvCodeRes";
   }

   public String fullClassName() {
      return "com.dornezo.YYT.ChangeAvCodeRes";
   }

   public void setId(int id) {
      this.id = id;
   }

   public int getId() {
      return this.id;
   }

   public void setAvcode_data(byte[] avcode_data) {
      this.avcode_data = avcode_data;
   }

   public byte[] getAvcode_data() {
      return this.avcode_data;
   }

   public void setRs(int rs) {
      this.rs = rs;
   }

   public int getRs() {
      return this.rs;
   }

   public byte[] toByteArray() {
      return new byte[0];
   }

   /**
    * Object.clone does not throw here because the class implements Cloneable. The result is a
    * shallow copy whose avcode_data is the same array object as the original's.
    */
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException var3) {
      }

      return o;
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel out, int flag) {
      out.writeSerializable(this);
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         ChangeAvCodeRes o = (ChangeAvCodeRes)other;
         // Objects.equals on byte arrays compares references, so two messages holding equal bytes
         // in separate arrays are unequal. hashCode follows the same rule, because
         // Objects.hashCode on an array gives its identity hash.
         return Integer.valueOf(this.id).equals(Integer.valueOf(o.id)) && Objects.equals(this.avcode_data, o.avcode_data) && Integer.valueOf(this.rs).equals(Integer.valueOf(o.rs));
      } else {
         return false;
      }
   }

   public int hashCode() {
      int[] hs_a = new int[]{Integer.valueOf(this.id).hashCode(), Objects.hashCode(this.avcode_data), Integer.valueOf(this.rs).hashCode()};
      return Arrays.hashCode(hs_a);
   }

   public static final Creator<ChangeAvCodeRes> CREATOR = new Creator<ChangeAvCodeRes>() {
      public ChangeAvCodeRes createFromParcel(Parcel source) {
         return (ChangeAvCodeRes)source.readSerializable();
      }

      public ChangeAvCodeRes[] newArray(int size) {
         return new ChangeAvCodeRes[size];
      }
   };
}
