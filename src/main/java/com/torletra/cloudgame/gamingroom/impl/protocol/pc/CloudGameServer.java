/*
 * Describes a server entry with an address string, an int env and four descriptive strings, all
 * defaulting to empty or zero. Instances compare and hash by all six fields, clone shallowly, and
 * cross Parcels as a single serialized object through writeToParcel and CREATOR. Setters store
 * their arguments as given, including null, and the null-tolerant Objects helpers in equals and
 * hashCode handle that case.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameServer implements Serializable, Cloneable, Parcelable {
   public String serverIp;
   public int env;
   public String version;
   public String region;
   public String hardware;
   public String machine_type;

   public CloudGameServer() {
      this.serverIp = "";
      this.env = 0;
      this.version = "";
      this.region = "";
      this.hardware = "";
      this.machine_type = "";
      this.setServerIp(this.serverIp);
      this.setEnv(this.env);
      this.setVersion(this.version);
      this.setRegion(this.region);
      this.setHardware(this.hardware);
      this.setMachine_type(this.machine_type);
   }

   /**
    * Each field is first set to its default and then overwritten through its setter, so a null
    * argument replaces the empty default with null instead of being kept out.
    */
   public CloudGameServer(String serverIp, int env, String version, String region, String hardware, String machine_type) {
      this.serverIp = "";
      this.env = 0;
      this.version = "";
      this.region = "";
      this.hardware = "";
      this.machine_type = "";
      this.setServerIp(serverIp);
      this.setEnv(env);
      this.setVersion(version);
      this.setRegion(region);
      this.setHardware(hardware);
      this.setMachine_type(machine_type);
   }

   public String className() {
      return "YYT.CloudGameServer";
   }

   public String fullClassName() {
      return "com.dornezo.YYT.CloudGameServer";
   }

   public void setServerIp(String serverIp) {
      this.serverIp = serverIp;
   }

   public String getServerIp() {
      return this.serverIp;
   }

   public void setEnv(int env) {
      this.env = env;
   }

   public int getEnv() {
      return this.env;
   }

   public void setVersion(String version) {
      this.version = version;
   }

   public String getVersion() {
      return this.version;
   }

   public void setRegion(String region) {
      this.region = region;
   }

   public String getRegion() {
      return this.region;
   }

   public void setHardware(String hardware) {
      this.hardware = hardware;
   }

   public String getHardware() {
      return this.hardware;
   }

   public void setMachine_type(String machine_type) {
      this.machine_type = machine_type;
   }

   public String getMachine_type() {
      return this.machine_type;
   }

   public byte[] toByteArray() {
      return new byte[0];
   }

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
    * Writes the object with Java serialization. No serialVersionUID is declared, so the stream
    * identifier is derived from the class's shape, and both ends of a Parcel must use the same
    * class definition.
    */
   public void writeToParcel(Parcel out, int flag) {
      out.writeSerializable(this);
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         CloudGameServer o = (CloudGameServer)other;
         // env is boxed and compared with Integer.equals, which matches comparing the ints
         // directly. The five strings use Objects.equals, so two nulls count as equal.
         return Objects.equals(this.serverIp, o.serverIp) && Integer.valueOf(this.env).equals(Integer.valueOf(o.env)) && Objects.equals(this.version, o.version) && Objects.equals(this.region, o.region) && Objects.equals(this.hardware, o.hardware) && Objects.equals(this.machine_type, o.machine_type);
      } else {
         return false;
      }
   }

   public int hashCode() {
      // Order matters, because Arrays.hashCode weighs earlier entries by higher powers of 31. With
      // all defaults every entry is 0, since empty strings hash to 0, so the result is 31^6 =
      // 887503681.
      int[] hs_a = new int[]{Objects.hashCode(this.serverIp), Integer.valueOf(this.env).hashCode(), Objects.hashCode(this.version), Objects.hashCode(this.region), Objects.hashCode(this.hardware), Objects.hashCode(this.machine_type)};
      return Arrays.hashCode(hs_a);
   }

   public static final Creator<CloudGameServer> CREATOR = new Creator<CloudGameServer>() {
      public CloudGameServer createFromParcel(Parcel source) {
         return (CloudGameServer)source.readSerializable();
      }

      public CloudGameServer[] newArray(int size) {
         return new CloudGameServer[size];
      }
   };
}
