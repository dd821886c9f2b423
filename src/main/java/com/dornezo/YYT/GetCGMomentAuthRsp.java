package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * Response with an auth code and a message. It is parcelled through Java serialization.
 */
public class GetCGMomentAuthRsp  implements Serializable, Cloneable,Parcelable {
  public int iAuthCode = 0;
  public String sMsg = "";
  
  public GetCGMomentAuthRsp(){
      // Keeps the declared defaults: code 0 and an empty message, not null.
      setIAuthCode(this.iAuthCode)
      ; setSMsg(this.sMsg);
  }
  public GetCGMomentAuthRsp(int iAuthCode, String sMsg){
      // The message is stored as given, so a null passed here stays null.
      setIAuthCode(iAuthCode)
      ; setSMsg(sMsg);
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
    GetCGMomentAuthRsp that = (GetCGMomentAuthRsp) o;
    // Equal only when both the code and the message match. A null message equals only another null
    // message.
    return !Integer.valueOf(iAuthCode).equals(Integer.valueOf(that.iAuthCode)) || !Objects.equals(sMsg, that.sMsg) ? false : true;
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, keeping the hash consistent with it.
    return Arrays.hashCode(new int[]{Integer.valueOf(iAuthCode).hashCode(), Objects.hashCode(sMsg)});
  }

  public String className(){
    return "YYT.GetCGMomentAuthRsp";
  }

  public String fullClassName(){
    return "com.dornezo.YYT.GetCGMomentAuthRsp";
  }

  public int getIAuthCode(){
    return iAuthCode;
  }

  public void setIAuthCode(int _iAuthCode) {
    iAuthCode = _iAuthCode;
  }


  public String getSMsg(){
    return sMsg;
  }

  public void setSMsg(String _sMsg) {
    sMsg = _sMsg;
  }


  @Override
    public int describeContents() {
                return 0;
        }

  public final static Parcelable.Creator<GetCGMomentAuthRsp> CREATOR= new Parcelable.Creator<GetCGMomentAuthRsp>(){

          @Override
          public GetCGMomentAuthRsp createFromParcel(Parcel source) {
                  return (GetCGMomentAuthRsp)source.readSerializable();
          }

          @Override
          public GetCGMomentAuthRsp[] newArray(int size) {
                  return new GetCGMomentAuthRsp[size];
          }
  };

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        // Written as one serialized object and read back by CREATOR.
        dest.writeSerializable(this);
      }
  

  


}
