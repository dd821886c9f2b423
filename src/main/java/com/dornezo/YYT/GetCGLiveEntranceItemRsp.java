/*
 * Wraps one live-entrance item as a reply whose equality and hash depend on that item alone, with
 * shallow cloning and Parcel transport through Java serialization.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class GetCGLiveEntranceItemRsp  implements Serializable, Cloneable,Parcelable {
  public CGLiveEntranceItem tItem = null;
  
  public GetCGLiveEntranceItemRsp(){
      // Starts with no item; two empty replies still compare equal because Objects.equals treats
      // two nulls as equal.
      setTItem(null)
      ;
  }
  public GetCGLiveEntranceItemRsp(CGLiveEntranceItem tItem){
      setTItem(tItem)
      ;
  }
    @Override
  public Object clone(){
  	Object o = null;
      try {
          // The copy refers to the same item object rather than a copy of it.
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
    if (o == null || getClass() != o.getClass()) return false;
    GetCGLiveEntranceItemRsp that = (GetCGLiveEntranceItemRsp) o;
    return Objects.equals(tItem, that.tItem);
  }

  @Override
  public int hashCode() {
    // A null item hashes as 0 inside the array, which keeps the hash consistent with equals.
    return Arrays.hashCode(new int[]{Objects.hashCode(tItem)});
  }

  public String className(){
    return "YYT.GetCGLiveEntranceItemRsp";
  }

  public String fullClassName(){
    return "com.dornezo.YYT.GetCGLiveEntranceItemRsp";
  }

  public CGLiveEntranceItem getTItem(){
    return tItem;
  }

  public void setTItem(CGLiveEntranceItem _tItem) {
    tItem = _tItem;
  }


  @Override
    public int describeContents() {
                return 0;
        }

  public final static Parcelable.Creator<GetCGLiveEntranceItemRsp> CREATOR= new Parcelable.Creator<GetCGLiveEntranceItemRsp>(){

          @Override
          public GetCGLiveEntranceItemRsp createFromParcel(Parcel source) {
                  // Pairs with writeToParcel below; the item must be serializable for the round
                  // trip to work.
                  return (GetCGLiveEntranceItemRsp)source.readSerializable();
          }

          @Override
          public GetCGLiveEntranceItemRsp[] newArray(int size) {
                  return new GetCGLiveEntranceItemRsp[size];
          }
  };

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
      }
  

  


}
