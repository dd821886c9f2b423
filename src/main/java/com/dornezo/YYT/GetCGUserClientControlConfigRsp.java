/*
 * Holds a user's client control configs: the regular list, the selected config id, an admin flag
 * and an admin list, with field-by-field equality, shallow cloning and Parcel transport through
 * Java serialization of the whole object.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class GetCGUserClientControlConfigRsp  implements Serializable, Cloneable,Parcelable {
  public ArrayList<CGClientControlsConfig> vConfigList = null;
  public long lUserSelectedConfigId = 0;
  public int iAdmin = 0;
  public ArrayList<CGClientControlsConfig> vAdminConfigList = null;
  
  public GetCGUserClientControlConfigRsp(){
      // The setters receive the fields' own initial values, so a new reply has null lists and 0
      // for the id and flag.
      setVConfigList(this.vConfigList)
      ; setLUserSelectedConfigId(this.lUserSelectedConfigId)
      ; setIAdmin(this.iAdmin)
      ; setVAdminConfigList(this.vAdminConfigList);
  }
  public GetCGUserClientControlConfigRsp(ArrayList<CGClientControlsConfig> vConfigList, long lUserSelectedConfigId, int iAdmin, ArrayList<CGClientControlsConfig> vAdminConfigList){
      setVConfigList(vConfigList)
      ; setLUserSelectedConfigId(lUserSelectedConfigId)
      ; setIAdmin(iAdmin)
      ; setVAdminConfigList(vAdminConfigList);
  }
    @Override
  public Object clone(){
  	Object o = null;
      try {
          // Copies fields shallowly, so both objects share the two lists; the class is Cloneable,
          // so the null fallback is not reached.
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
    // getClass is matched exactly, so a subclass instance never equals an instance of this class.
    if (o == null || getClass() != o.getClass()) return false;
    GetCGUserClientControlConfigRsp that = (GetCGUserClientControlConfigRsp) o;
    // All four fields must match, lists by their elements; one mismatch, such as selected ids 3
    // and 4, gives false.
    return !Objects.equals(vConfigList, that.vConfigList) || !Long.valueOf(lUserSelectedConfigId).equals(Long.valueOf(that.lUserSelectedConfigId)) || !Integer.valueOf(iAdmin).equals(Integer.valueOf(that.iAdmin)) || !Objects.equals(vAdminConfigList, that.vAdminConfigList) ? false : true;
  }

  @Override
  public int hashCode() {
    // The long id is folded to an int by mixing its high and low 32 bits, so id 1 and id 2^32 both
    // hash as 1; equals still tells them apart.
    return Arrays.hashCode(new int[]{Objects.hashCode(vConfigList), Long.valueOf(lUserSelectedConfigId).hashCode(), Integer.valueOf(iAdmin).hashCode(), Objects.hashCode(vAdminConfigList)});
  }

  public String className(){
    return "YYT.GetCGUserClientControlConfigRsp";
  }

  public String fullClassName(){
    return "com.dornezo.YYT.GetCGUserClientControlConfigRsp";
  }

  public ArrayList<CGClientControlsConfig> getVConfigList(){
    return vConfigList;
  }

  public void setVConfigList(ArrayList<CGClientControlsConfig> _vConfigList) {
    vConfigList = _vConfigList;
  }


  public long getLUserSelectedConfigId(){
    return lUserSelectedConfigId;
  }

  public void setLUserSelectedConfigId(long _lUserSelectedConfigId) {
    lUserSelectedConfigId = _lUserSelectedConfigId;
  }


  public int getIAdmin(){
    return iAdmin;
  }

  public void setIAdmin(int _iAdmin) {
    iAdmin = _iAdmin;
  }


  public ArrayList<CGClientControlsConfig> getVAdminConfigList(){
    return vAdminConfigList;
  }

  public void setVAdminConfigList(ArrayList<CGClientControlsConfig> _vAdminConfigList) {
    vAdminConfigList = _vAdminConfigList;
  }


  @Override
    public int describeContents() {
                // No file descriptors are carried, so there are no content flags.
                return 0;
        }

  public final static Parcelable.Creator<GetCGUserClientControlConfigRsp> CREATOR= new Parcelable.Creator<GetCGUserClientControlConfigRsp>(){

          @Override
          public GetCGUserClientControlConfigRsp createFromParcel(Parcel source) {
                  // Reads back the object writeToParcel serialized; the config list elements must
                  // be serializable for the round trip.
                  return (GetCGUserClientControlConfigRsp)source.readSerializable();
          }

          @Override
          public GetCGUserClientControlConfigRsp[] newArray(int size) {
                  return new GetCGUserClientControlConfigRsp[size];
          }
  };

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
      }
  

  


}
