package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * Response carrying a single comment item. It is parcelled through Java serialization.
 */
public class GetCGMomentCommentListItemRsp  implements Serializable, Cloneable,Parcelable {
  public CloudGameMomentCommentItem tItem = null;
  
  public GetCGMomentCommentListItemRsp(){
      // Starts with no item, so tItem may be null until it is set.
      setTItem(null)
      ;
  }
  public GetCGMomentCommentListItemRsp(CloudGameMomentCommentItem tItem){
      setTItem(tItem)
      ;
  }
    @Override
  public Object clone(){
  	Object o = null;
      try {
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
    GetCGMomentCommentListItemRsp that = (GetCGMomentCommentListItemRsp) o;
    // Equality depends entirely on the item's own equals.
    return Objects.equals(tItem, that.tItem);
  }

  @Override
  public int hashCode() {
    // Hashes the single field that equals compares.
    return Arrays.hashCode(new int[]{Objects.hashCode(tItem)});
  }

  public String className(){
    return "YYT.GetCGMomentCommentListItemRsp";
  }

  public String fullClassName(){
    return "com.dornezo.YYT.GetCGMomentCommentListItemRsp";
  }

  public CloudGameMomentCommentItem getTItem(){
    return tItem;
  }

  public void setTItem(CloudGameMomentCommentItem _tItem) {
    tItem = _tItem;
  }


  @Override
    public int describeContents() {
                return 0;
        }

  public final static Parcelable.Creator<GetCGMomentCommentListItemRsp> CREATOR= new Parcelable.Creator<GetCGMomentCommentListItemRsp>(){

          @Override
          public GetCGMomentCommentListItemRsp createFromParcel(Parcel source) {
                  return (GetCGMomentCommentListItemRsp)source.readSerializable();
          }

          @Override
          public GetCGMomentCommentListItemRsp[] newArray(int size) {
                  return new GetCGMomentCommentListItemRsp[size];
          }
  };

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        // The item type must be Serializable or this write throws.
        dest.writeSerializable(this);
      }
  

  


}
