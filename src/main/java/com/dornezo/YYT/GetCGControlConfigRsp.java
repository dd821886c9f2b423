/*
 * Holds a control-config reply made of a user list, a default list, two raw byte payloads and an
 * admin flag, with value equality, shallow cloning and Parcel transport. The Parcel path
 * serializes the whole object with Java serialization, so writeToParcel and CREATOR must change
 * together.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class GetCGControlConfigRsp  implements Serializable, Cloneable,Parcelable {
  public ArrayList<CGUserControlConfig> vUserConfig = null;
  public ArrayList<CGUserControlConfig> vDefaultConfig = null;
  public byte[] tExtraData = null;
  public byte[] tAdminExtraData = null;
  public int iIsAdmin = 0;
  
  public GetCGControlConfigRsp(){
      // Each setter gets the field's own initial value, so a new reply has null lists and arrays
      // and a flag of 0.
      setVUserConfig(null)
      ; setVDefaultConfig(this.vDefaultConfig)
      ; setTExtraData(this.tExtraData)
      ; setTAdminExtraData(this.tAdminExtraData)
      ; setIIsAdmin(this.iIsAdmin);
  }
  public GetCGControlConfigRsp(ArrayList<CGUserControlConfig> vUserConfig, ArrayList<CGUserControlConfig> vDefaultConfig, byte[] tExtraData, byte[] tAdminExtraData, int iIsAdmin){
      setVUserConfig(vUserConfig)
      ; setVDefaultConfig(vDefaultConfig)
      ; setTExtraData(tExtraData)
      ; setTAdminExtraData(tAdminExtraData)
      ; setIIsAdmin(iIsAdmin);
  }
    @Override
  public Object clone(){
  	Object o = null;
      try {
          // Object.clone copies fields shallowly, so the copy shares the same lists and byte
          // arrays; the class is Cloneable, so the null fallback is not reached.
          o = super.clone();
      } catch (CloneNotSupportedException e) {
      }
      return o;
  }
 public byte[] toByteArray(){
    return new byte[0];
  }
  
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // getClass is compared rather than instanceof, so an instance of a subclass never equals an
    // instance of this class.
    if (o == null || getClass() != o.getClass()) return false;
    GetCGControlConfigRsp that = (GetCGControlConfigRsp) o;
    // All five fields must match. The byte arrays are compared by their contents.
    return !Objects.equals(vUserConfig, that.vUserConfig) || !Objects.equals(vDefaultConfig, that.vDefaultConfig) || !Arrays.equals(tExtraData, that.tExtraData) || !Arrays.equals(tAdminExtraData, that.tAdminExtraData) || !Integer.valueOf(iIsAdmin).equals(Integer.valueOf(that.iIsAdmin)) ? false : true;
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields equals compares, byte arrays by content, so two replies holding
    // separate arrays with equal bytes get the same hash.
    return Arrays.hashCode(new int[]{Objects.hashCode(vUserConfig), Objects.hashCode(vDefaultConfig), Arrays.hashCode(tExtraData), Arrays.hashCode(tAdminExtraData), Integer.valueOf(iIsAdmin).hashCode()});
  }

  public String className(){
    return "YYT.GetCGControlConfigRsp";
  }

  public String fullClassName(){
    return "com.dornezo.YYT.GetCGControlConfigRsp";
  }

  public ArrayList<CGUserControlConfig> getVUserConfig(){
    return vUserConfig;
  }

  public void setVUserConfig(ArrayList<CGUserControlConfig> _vUserConfig) {
    vUserConfig = _vUserConfig;
  }


  public ArrayList<CGUserControlConfig> getVDefaultConfig(){
    return vDefaultConfig;
  }

  public void setVDefaultConfig(ArrayList<CGUserControlConfig> _vDefaultConfig) {
    vDefaultConfig = _vDefaultConfig;
  }


  public byte[] getTExtraData(){
    return tExtraData;
  }

  public void setTExtraData(byte[] _tExtraData) {
    tExtraData = _tExtraData;
  }


  public byte[] getTAdminExtraData(){
    return tAdminExtraData;
  }

  public void setTAdminExtraData(byte[] _tAdminExtraData) {
    tAdminExtraData = _tAdminExtraData;
  }


  public int getIIsAdmin(){
    return iIsAdmin;
  }

  public void setIIsAdmin(int _iIsAdmin) {
    iIsAdmin = _iIsAdmin;
  }

  @Override
    public int describeContents() {
                // No file descriptors are carried, so there are no content flags.
                return 0;
        }

  public final static Parcelable.Creator<GetCGControlConfigRsp> CREATOR= new Parcelable.Creator<GetCGControlConfigRsp>(){

          @Override
          public GetCGControlConfigRsp createFromParcel(Parcel source) {
                  // Reads back the object that writeToParcel serialized; anything else at this
                  // position in the parcel fails the cast.
                  return (GetCGControlConfigRsp)source.readSerializable();
          }

          @Override
          public GetCGControlConfigRsp[] newArray(int size) {
                  return new GetCGControlConfigRsp[size];
          }
  };

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        // Java serialization covers the whole object graph, so every list element must be
        // serializable or the write fails.
        dest.writeSerializable(this);
      }
  

  


}
