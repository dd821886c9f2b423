/*
 * Represents one keyboard event: a pressed flag, an int key code, an int of lock states and two
 * separate booleans for caps lock and num lock. Instances compare and hash by all five fields,
 * clone shallowly, and go through Parcels as one serialized object. The int lock_states and the
 * two booleans are stored independently, and nothing in the class keeps them consistent.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class KeyEvent implements Serializable, Cloneable, Parcelable {
   public boolean pressed;
   public int usb_keycode;
   public int lock_states;
   public boolean caps_lock_state;
   public boolean num_lock_state;

   /**
    * By default pressed and both lock booleans are true and both ints are 0, so a no-argument
    * KeyEvent is not an all-false event.
    */
   public KeyEvent() {
      this.pressed = true;
      this.usb_keycode = 0;
      this.lock_states = 0;
      this.caps_lock_state = true;
      this.num_lock_state = true;
      this.setPressed(this.pressed);
      this.setUsb_keycode(this.usb_keycode);
      this.setLock_states(this.lock_states);
      this.setCaps_lock_state(this.caps_lock_state);
      this.setNum_lock_state(this.num_lock_state);
   }

   public KeyEvent(boolean pressed, int usb_keycode, int lock_states, boolean caps_lock_state, boolean num_lock_state) {
      this.pressed = true;
      this.usb_keycode = 0;
      this.lock_states = 0;
      this.caps_lock_state = true;
      this.num_lock_state = true;
      this.setPressed(pressed);
      this.setUsb_keycode(usb_keycode);
      this.setLock_states(lock_states);
      this.setCaps_lock_state(caps_lock_state);
      this.setNum_lock_state(num_lock_state);
   }

   public String className() {
      return "CloudGame.KeyEvent";
   }

   public String fullClassName() {
      return "com.dornezo.CloudGame.KeyEvent";
   }

   public void setPressed(boolean pressed) {
      this.pressed = pressed;
   }

   public boolean getPressed() {
      return this.pressed;
   }

   public void setUsb_keycode(int usb_keycode) {
      this.usb_keycode = usb_keycode;
   }

   public int getUsb_keycode() {
      return this.usb_keycode;
   }

   public void setLock_states(int lock_states) {
      this.lock_states = lock_states;
   }

   public int getLock_states() {
      return this.lock_states;
   }

   public void setCaps_lock_state(boolean caps_lock_state) {
      this.caps_lock_state = caps_lock_state;
   }

   public boolean getCaps_lock_state() {
      return this.caps_lock_state;
   }

   public void setNum_lock_state(boolean num_lock_state) {
      this.num_lock_state = num_lock_state;
   }

   public boolean getNum_lock_state() {
      return this.num_lock_state;
   }

   public byte[] toByteArray() {
      return new byte[0];
   }

   /**
    * Shallow copy; every field is primitive, so the copy is fully independent of the original.
    */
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
    * The whole object is serialized in one piece, and CREATOR must read it with readSerializable
    * to match.
    */
   public void writeToParcel(Parcel out, int flag) {
      out.writeSerializable(this);
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         KeyEvent o = (KeyEvent)other;
         // Booleans and ints are boxed and compared with equals, which gives the same result as
         // ==. Two events match only when all five fields agree.
         return Boolean.valueOf(this.pressed).equals(Boolean.valueOf(o.pressed)) && Integer.valueOf(this.usb_keycode).equals(Integer.valueOf(o.usb_keycode)) && Integer.valueOf(this.lock_states).equals(Integer.valueOf(o.lock_states)) && Boolean.valueOf(this.caps_lock_state).equals(Boolean.valueOf(o.caps_lock_state)) && Boolean.valueOf(this.num_lock_state).equals(Boolean.valueOf(o.num_lock_state));
      } else {
         return false;
      }
   }

   public int hashCode() {
      // Boolean.hashCode is 1231 for true and 1237 for false. For the defaults the array is {1231,
      // 0, 0, 1231, 1231} and Arrays.hashCode gives 1165522894. Setting pressed to false changes
      // the first entry to 1237, and the result changes with it.
      int[] hs_a = new int[]{Boolean.valueOf(this.pressed).hashCode(), Integer.valueOf(this.usb_keycode).hashCode(), Integer.valueOf(this.lock_states).hashCode(), Boolean.valueOf(this.caps_lock_state).hashCode(), Boolean.valueOf(this.num_lock_state).hashCode()};
      return Arrays.hashCode(hs_a);
   }

   public static final Creator<KeyEvent> CREATOR = new Creator<KeyEvent>() {
      public KeyEvent createFromParcel(Parcel source) {
         return (KeyEvent)source.readSerializable();
      }

      public KeyEvent[] newArray(int size) {
         return new KeyEvent[size];
      }
   };
}
