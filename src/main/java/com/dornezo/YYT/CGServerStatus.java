/*
 * Holds two int timings, a string-to-string map, a ScreenPixel list and a single ScreenPixel,
 * mapped to JCE tags 0 through 4. writeTo always emits the two ints but skips any null map, list
 * or struct, and readFrom reads the tags back in the same ascending order. Parcel transport uses
 * Java serialization of the whole object instead of the JCE bytes. Decoding depends on three
 * static templates that are created lazily and shared by every instance.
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
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CGServerStatus
  extends JceStruct implements Serializable, Cloneable, Parcelable
{
  public static final Parcelable.Creator<CGServerStatus> CREATOR = new Parcelable.Creator<CGServerStatus>()
  {
    public CGServerStatus createFromParcel(Parcel parcel)
    {
      return (CGServerStatus)parcel.readSerializable();
    }
    
    public CGServerStatus[] newArray(int size)
    {
      return new CGServerStatus[size];
    }
  };
  /**
   * Each field's JCE tag follows its declaration order: launchedTime is 0, noVideoTime 1, features
   * 2, screen_pixels 3 and current_pixel 4.
   */
  public int launchedTime = 0;
  public int noVideoTime = 0;
  public Map<String, String> features = null;
  public ArrayList<ScreenPixel> screen_pixels = null;
  public ScreenPixel current_pixel = null;
  
  /**
   * The result is both ints at 0 and all three reference fields null. Calling setLaunchedTime(0)
   * gives the same value as the field's initializer.
   */
  public CGServerStatus()
  {
    setLaunchedTime(0);
    setNoVideoTime(this.noVideoTime);
    setFeatures(this.features);
    setScreen_pixels(this.screen_pixels);
    setCurrent_pixel(this.current_pixel);
  }
  
  /**
   * Stores the map, list and pixel by reference without copying them, so the caller's objects
   * become this instance's state.
   */
  public CGServerStatus(int launchedTime, int noVideoTime, Map<String, String> features, ArrayList<ScreenPixel> screen_pixels, ScreenPixel current_pixel)
  {
    setLaunchedTime(launchedTime);
    setNoVideoTime(noVideoTime);
    setFeatures(features);
    setScreen_pixels(screen_pixels);
    setCurrent_pixel(current_pixel);
  }
  
  public String className()
  {
    return "YYT.CGServerStatus";
  }
  
  /**
   * The shallow copy shares the features map, the screen_pixels list and current_pixel with the
   * original.
   */
  public Object clone()
  {
    try
    {
      Object copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e) {}
    return null;
  }
  
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other == null) || (getClass() != other.getClass())) {
      return false;
    }
    CGServerStatus status = (CGServerStatus)other;
    // Compares all five fields and returns false at the first mismatch. A null reference field
    // equals only another null.
    if ((!Integer.valueOf(this.launchedTime).equals(Integer.valueOf(status.launchedTime))) || (!Integer.valueOf(this.noVideoTime).equals(Integer.valueOf(status.noVideoTime))) || (!Objects.equals(this.features, status.features)) || (!Objects.equals(this.screen_pixels, status.screen_pixels)) || (!Objects.equals(this.current_pixel, status.current_pixel))) {
      return false;
    }
    return true;
  }
  
  public String fullClassName()
  {
    return "com.dornezo.YYT.CGServerStatus";
  }
  
  public ScreenPixel getCurrent_pixel()
  {
    return this.current_pixel;
  }
  
  public Map<String, String> getFeatures()
  {
    return this.features;
  }
  
  public int getLaunchedTime()
  {
    return this.launchedTime;
  }
  
  public int getNoVideoTime()
  {
    return this.noVideoTime;
  }
  
  public ArrayList<ScreenPixel> getScreen_pixels()
  {
    return this.screen_pixels;
  }
  
  /**
   * Hashes the same five fields that equals compares, in tag order, so equal objects always
   * produce equal hashes.
   */
  public int hashCode()
  {
    int[] hashes = new int[5];
    hashes[0] = Integer.valueOf(this.launchedTime).hashCode();
    hashes[1] = Integer.valueOf(this.noVideoTime).hashCode();
    hashes[2] = Objects.hashCode(this.features);
    hashes[3] = Objects.hashCode(this.screen_pixels);
    hashes[4] = Objects.hashCode(this.current_pixel);
    return Arrays.hashCode(hashes);
  }
  
  public void setCurrent_pixel(ScreenPixel current_pixel)
  {
    this.current_pixel = current_pixel;
  }
  
  public void setFeatures(Map<String, String> features)
  {
    this.features = features;
  }
  
  public void setLaunchedTime(int launchedTime)
  {
    this.launchedTime = launchedTime;
  }
  
  public void setNoVideoTime(int noVideoTime)
  {
    this.noVideoTime = noVideoTime;
  }
  
  public void setScreen_pixels(ArrayList<ScreenPixel> screen_pixels)
  {
    this.screen_pixels = screen_pixels;
  }
  
  // The whole object travels through the parcel via Java serialization
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeSerializable(this);
  }
  
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeTo(JceOutputStream _os)
  {
    // The ints have no null state and are always written. The later reference fields are written
    // only when non-null.
    _os.write(launchedTime, 0);
    _os.write(noVideoTime, 1);
    if (features != null)
    {
      _os.write(features, 2);
    }
    if (screen_pixels != null)
    {
      _os.write(screen_pixels, 3);
    }
    if (current_pixel != null)
    {
      _os.write(current_pixel, 4);
    }
  }

  @Override
  public void readFrom(JceInputStream _is)
  {
    // With the required flag false, a missing tag 0 or 1 leaves the current int value unchanged.
    setLaunchedTime(_is.read(launchedTime, 0, false));
    setNoVideoTime(_is.read(noVideoTime, 1, false));
    // The single placeholder entry gives the stream the key and value types for the map at tag 2.
    // The map is built once and shared.
    if (cache_features == null)
    {
      cache_features = new HashMap<String, String>();
      cache_features.put("", "");
    }
    setFeatures((Map<String, String>) _is.read(cache_features, 2, false));
    if (cache_screen_pixels == null)
    {
      // One default ScreenPixel element marks the element type for the list at tag 3.
      cache_screen_pixels = new ArrayList<ScreenPixel>();
      cache_screen_pixels.add(new ScreenPixel());
    }
    setScreen_pixels((ArrayList<ScreenPixel>) _is.read(cache_screen_pixels, 3, false));
    if (cache_current_pixel == null)
    {
      // The cached ScreenPixel only tells the stream which struct type to decode for tag 4.
      cache_current_pixel = new ScreenPixel();
    }
    setCurrent_pixel((ScreenPixel) _is.read(cache_current_pixel, 4, false));
  }

  @Override
  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(launchedTime, "launchedTime");
    _ds.display(noVideoTime, "noVideoTime");
    _ds.display(features, "features");
    _ds.display(screen_pixels, "screen_pixels");
    _ds.display(current_pixel, "current_pixel");
  }

  /**
   * These three templates are static and shared by every instance. readFrom creates each one on
   * first use, and none of them receives decoded data.
   */
  static Map<String, String> cache_features;
  static ArrayList<ScreenPixel> cache_screen_pixels;
  static ScreenPixel cache_current_pixel;
}
