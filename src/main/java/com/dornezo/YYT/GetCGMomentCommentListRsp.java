/*
 * Carries one page of moment comments: a more-pages flag, a list context, the items and a total
 * count. writeTo and readFrom map them to JCE tags 0 to 3 in order, skipping the context and list
 * when null, and readFrom decodes the two object fields through shared static templates. Parcel
 * transport ignores these tags and serializes the whole object instead.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class GetCGMomentCommentListRsp extends JceStruct implements Serializable, Cloneable,Parcelable {
  public int iHasMore = 0;
  public CloudGameListContext tContext = null;
  public ArrayList<CloudGameMomentCommentItem> vItem = null;
  public long lTotalCount = 0;
  
  public GetCGMomentCommentListRsp(){
      // Passing each field's initial value leaves the flag and count at 0 and the context and list
      // null.
      setIHasMore(this.iHasMore)
      ; setTContext(this.tContext)
      ; setVItem(this.vItem)
      ; setLTotalCount(this.lTotalCount);
  }
  public GetCGMomentCommentListRsp(int iHasMore, CloudGameListContext tContext, ArrayList<CloudGameMomentCommentItem> vItem, long lTotalCount){
      setIHasMore(iHasMore)
      ; setTContext(tContext)
      ; setVItem(vItem)
      ; setLTotalCount(lTotalCount);
  }
    @Override
  public Object clone(){
  	Object o = null;
      try {
          // Shallow copy: the clone shares the context and the item list, so an item added through
          // one is seen by the other.
          o = super.clone();
      } catch (CloneNotSupportedException e) {
      }
      return o;
  }
  /**
   * Templates created on the first readFrom and shared by all instances; the reader uses them to
   * know which types to build at tags 1 and 2.
   */
  static CloudGameListContext cache_tContext;
  static ArrayList<CloudGameMomentCommentItem> cache_vItem;

  @Override
  public void writeTo(JceOutputStream os) {
    // The flag and count are always written, even when 0; only the null object fields are skipped.
    os.write(iHasMore, 0);
    if (tContext != null) {
      os.write(tContext, 1);
    }
    if (vItem != null) {
      os.write(vItem, 2);
    }
    os.write(lTotalCount, 3);
  }

  @Override
  public void readFrom(JceInputStream is) {
    if (cache_tContext == null) {
      cache_tContext = new CloudGameListContext();
    }
    if (cache_vItem == null) {
      cache_vItem = new ArrayList<>();
      // Generic element types are erased at runtime, so this one sample element is what tells the
      // reader which item type to build for each list entry.
      cache_vItem.add(new CloudGameMomentCommentItem());
    }
    // All four tags are read as optional; for the flag and count the current values, 0 on a new
    // object, are the fallbacks.
    setIHasMore(is.read(iHasMore, 0, false));
    setTContext((CloudGameListContext) is.read(cache_tContext, 1, false));
    setVItem((ArrayList<CloudGameMomentCommentItem>) is.read(cache_vItem, 2, false));
    setLTotalCount(is.read(lTotalCount, 3, false));
  }

  @Override
  public void display(StringBuilder sb, int level) {
    JceDisplayer ds = new JceDisplayer(sb, level);
    ds.display(iHasMore, "iHasMore");
    ds.display(tContext, "tContext");
    ds.display(vItem, "vItem");
    ds.display(lTotalCount, "lTotalCount");
  }
  
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    GetCGMomentCommentListRsp that = (GetCGMomentCommentListRsp) o;
    // Any single mismatch gives false; for example, replies with the same items but total counts
    // 10 and 11 are unequal.
    return !Integer.valueOf(iHasMore).equals(Integer.valueOf(that.iHasMore)) || !Objects.equals(tContext, that.tContext) || !Objects.equals(vItem, that.vItem) || !Long.valueOf(lTotalCount).equals(Long.valueOf(that.lTotalCount)) ? false : true;
  }

  @Override
  public int hashCode() {
    // Hashes the four fields equals compares, in the same order, so equal replies hash alike.
    return Arrays.hashCode(new int[]{Integer.valueOf(iHasMore).hashCode(), Objects.hashCode(tContext), Objects.hashCode(vItem), Long.valueOf(lTotalCount).hashCode()});
  }

  public String className(){
    return "YYT.GetCGMomentCommentListRsp";
  }

  public String fullClassName(){
    return "com.dornezo.YYT.GetCGMomentCommentListRsp";
  }

  public int getIHasMore(){
    return iHasMore;
  }

  public void setIHasMore(int _iHasMore) {
    iHasMore = _iHasMore;
  }


  public CloudGameListContext getTContext(){
    return tContext;
  }

  public void setTContext(CloudGameListContext _tContext) {
    tContext = _tContext;
  }


  public ArrayList<CloudGameMomentCommentItem> getVItem(){
    return vItem;
  }

  public void setVItem(ArrayList<CloudGameMomentCommentItem> _vItem) {
    vItem = _vItem;
  }


  public long getLTotalCount(){
    return lTotalCount;
  }

  public void setLTotalCount(long _lTotalCount) {
    lTotalCount = _lTotalCount;
  }


  @Override
    public int describeContents() {
                return 0;
        }

  public final static Parcelable.Creator<GetCGMomentCommentListRsp> CREATOR= new Parcelable.Creator<GetCGMomentCommentListRsp>(){

          @Override
          public GetCGMomentCommentListRsp createFromParcel(Parcel source) {
                  // Reads back what writeToParcel serialized; the context and items must be
                  // serializable for that to work.
                  return (GetCGMomentCommentListRsp)source.readSerializable();
          }

          @Override
          public GetCGMomentCommentListRsp[] newArray(int size) {
                  return new GetCGMomentCommentListRsp[size];
          }
  };

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
      }
  

  


}
