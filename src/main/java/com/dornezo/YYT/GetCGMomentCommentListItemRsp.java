/*
 * Wraps one moment comment item, written to JCE tag 0 by writeTo and decoded by readFrom through a
 * shared template, while Parcel transport bypasses JCE and serializes the whole object. Equality
 * and hashing depend on the item alone.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class GetCGMomentCommentListItemRsp extends JceStruct implements Serializable, Cloneable,Parcelable {
  public CloudGameMomentCommentItem tItem = null;
  
  public GetCGMomentCommentListItemRsp(){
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
          // Shallow copy: the clone shares the same comment item.
          o = super.clone();
      } catch (CloneNotSupportedException e) {
      }
      return o;
  }
  /**
   * Shared by all instances and created on the first readFrom; it is passed to the reader as the
   * template for the struct at tag 0.
   */
  static CloudGameMomentCommentItem cache_tItem;

  @Override
  public void writeTo(JceOutputStream os) {
    // A null item writes nothing, leaving tag 0 absent from the encoding.
    if (tItem != null) {
      os.write(tItem, 0);
    }
  }

  @Override
  public void readFrom(JceInputStream is) {
    if (cache_tItem == null) {
      cache_tItem = new CloudGameMomentCommentItem();
    }
    // The read is optional, so input without tag 0 does not raise an error.
    setTItem((CloudGameMomentCommentItem) is.read(cache_tItem, 0, false));
  }

  @Override
  public void display(StringBuilder sb, int level) {
    new JceDisplayer(sb, level).display(tItem, "tItem");
  }
  
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    GetCGMomentCommentListItemRsp that = (GetCGMomentCommentListItemRsp) o;
    return Objects.equals(tItem, that.tItem);
  }

  @Override
  public int hashCode() {
    // A null item hashes as 0 inside the array, keeping the hash consistent with equals.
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
                  // The Parcel round trip uses Java serialization, not writeTo and readFrom, so
                  // the item must be serializable for it to succeed.
                  return (GetCGMomentCommentListItemRsp)source.readSerializable();
          }

          @Override
          public GetCGMomentCommentListItemRsp[] newArray(int size) {
                  return new GetCGMomentCommentListItemRsp[size];
          }
  };

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
      }
  

  


}
