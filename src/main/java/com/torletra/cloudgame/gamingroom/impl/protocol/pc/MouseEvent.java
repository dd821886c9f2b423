/*
 * Represents one mouse event: pointer x and y, a button number with a down flag, wheel deltas and
 * wheel ticks as floats on both axes, and int deltas on both axes. Instances compare and hash by
 * all ten fields, clone shallowly, and travel through Parcels as one serialized object. The button
 * is a plain int, so nothing ties it to the MouseButton constants or checks its range.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class MouseEvent implements Serializable, Cloneable, Parcelable {
   public int x;
   public int y;
   public int button;
   public boolean button_down;
   public float wheel_delta_x;
   public float wheel_delta_y;
   public float wheel_ticks_x;
   public float wheel_ticks_y;
   /**
    * delta_x and delta_y are ints while the wheel fields are floats, so equals compares them under
    * Integer and Float rules respectively.
    */
   public int delta_x;
   public int delta_y;

   /**
    * Every field defaults to zero except button_down, which starts true, so a default event reads
    * as button 0 held down.
    */
   public MouseEvent() {
      this.x = 0;
      this.y = 0;
      this.button = 0;
      this.button_down = true;
      this.wheel_delta_x = 0.0F;
      this.wheel_delta_y = 0.0F;
      this.wheel_ticks_x = 0.0F;
      this.wheel_ticks_y = 0.0F;
      this.delta_x = 0;
      this.delta_y = 0;
      this.setX(this.x);
      this.setY(this.y);
      this.setButton(this.button);
      this.setButton_down(this.button_down);
      this.setWheel_delta_x(this.wheel_delta_x);
      this.setWheel_delta_y(this.wheel_delta_y);
      this.setWheel_ticks_x(this.wheel_ticks_x);
      this.setWheel_ticks_y(this.wheel_ticks_y);
      this.setDelta_x(this.delta_x);
      this.setDelta_y(this.delta_y);
   }

   /**
    * The ten arguments are applied through the setters in declaration order, each replacing its
    * default. Values are stored as given, with no range checks.
    */
   public MouseEvent(int x, int y, int button, boolean button_down, float wheel_delta_x, float wheel_delta_y, float wheel_ticks_x, float wheel_ticks_y, int delta_x, int delta_y) {
      this.x = 0;
      this.y = 0;
      this.button = 0;
      this.button_down = true;
      this.wheel_delta_x = 0.0F;
      this.wheel_delta_y = 0.0F;
      this.wheel_ticks_x = 0.0F;
      this.wheel_ticks_y = 0.0F;
      this.delta_x = 0;
      this.delta_y = 0;
      this.setX(x);
      this.setY(y);
      this.setButton(button);
      this.setButton_down(button_down);
      this.setWheel_delta_x(wheel_delta_x);
      this.setWheel_delta_y(wheel_delta_y);
      this.setWheel_ticks_x(wheel_ticks_x);
      this.setWheel_ticks_y(wheel_ticks_y);
      this.setDelta_x(delta_x);
      this.setDelta_y(delta_y);
   }

   public String className() {
      return "CloudGame.MouseEvent";
   }

   public String fullClassName() {
      return "com.dornezo.CloudGame.MouseEvent";
   }

   public void setX(int x) {
      this.x = x;
   }

   public int getX() {
      return this.x;
   }

   public void setY(int y) {
      this.y = y;
   }

   public int getY() {
      return this.y;
   }

   public void setButton(int button) {
      this.button = button;
   }

   public int getButton() {
      return this.button;
   }

   public void setButton_down(boolean button_down) {
      this.button_down = button_down;
   }

   public boolean getButton_down() {
      return this.button_down;
   }

   public void setWheel_delta_x(float wheel_delta_x) {
      this.wheel_delta_x = wheel_delta_x;
   }

   public float getWheel_delta_x() {
      return this.wheel_delta_x;
   }

   public void setWheel_delta_y(float wheel_delta_y) {
      this.wheel_delta_y = wheel_delta_y;
   }

   public float getWheel_delta_y() {
      return this.wheel_delta_y;
   }

   public void setWheel_ticks_x(float wheel_ticks_x) {
      this.wheel_ticks_x = wheel_ticks_x;
   }

   public float getWheel_ticks_x() {
      return this.wheel_ticks_x;
   }

   public void setWheel_ticks_y(float wheel_ticks_y) {
      this.wheel_ticks_y = wheel_ticks_y;
   }

   public float getWheel_ticks_y() {
      return this.wheel_ticks_y;
   }

   public void setDelta_x(int delta_x) {
      this.delta_x = delta_x;
   }

   public int getDelta_x() {
      return this.delta_x;
   }

   public void setDelta_y(int delta_y) {
      this.delta_y = delta_y;
   }

   public int getDelta_y() {
      return this.delta_y;
   }

   public byte[] toByteArray() {
      return new byte[0];
   }

   /**
    * Shallow copy; all fields are primitives, so changes to the copy never reach the original.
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
    * Serializes the whole object, floats included, so CREATOR's readSerializable restores the same
    * float values rather than rounded ones.
    */
   public void writeToParcel(Parcel out, int flag) {
      out.writeSerializable(this);
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         MouseEvent o = (MouseEvent)other;
         // Floats are compared with Float.equals, which compares floatToIntBits. Under that rule
         // NaN equals NaN, and 0.0f and -0.0f are unequal, unlike with ==. A wheel delta of -0.0f
         // in one event and 0.0f in another makes two otherwise equal events differ.
         return Integer.valueOf(this.x).equals(Integer.valueOf(o.x)) && Integer.valueOf(this.y).equals(Integer.valueOf(o.y)) && Integer.valueOf(this.button).equals(Integer.valueOf(o.button)) && Boolean.valueOf(this.button_down).equals(Boolean.valueOf(o.button_down)) && Float.valueOf(this.wheel_delta_x).equals(Float.valueOf(o.wheel_delta_x)) && Float.valueOf(this.wheel_delta_y).equals(Float.valueOf(o.wheel_delta_y)) && Float.valueOf(this.wheel_ticks_x).equals(Float.valueOf(o.wheel_ticks_x)) && Float.valueOf(this.wheel_ticks_y).equals(Float.valueOf(o.wheel_ticks_y)) && Integer.valueOf(this.delta_x).equals(Integer.valueOf(o.delta_x)) && Integer.valueOf(this.delta_y).equals(Integer.valueOf(o.delta_y));
      } else {
         return false;
      }
   }

   public int hashCode() {
      // Float.hashCode is floatToIntBits, which keeps hashCode consistent with the Float.equals
      // rules. For a default event only the button_down entry is nonzero: it is 1231, from
      // Boolean.hashCode of true. That entry is weighted by 31^6 because six entries follow it.
      int[] hs_a = new int[]{Integer.valueOf(this.x).hashCode(), Integer.valueOf(this.y).hashCode(), Integer.valueOf(this.button).hashCode(), Boolean.valueOf(this.button_down).hashCode(), Float.valueOf(this.wheel_delta_x).hashCode(), Float.valueOf(this.wheel_delta_y).hashCode(), Float.valueOf(this.wheel_ticks_x).hashCode(), Float.valueOf(this.wheel_ticks_y).hashCode(), Integer.valueOf(this.delta_x).hashCode(), Integer.valueOf(this.delta_y).hashCode()};
      return Arrays.hashCode(hs_a);
   }

   public static final Creator<MouseEvent> CREATOR = new Creator<MouseEvent>() {
      public MouseEvent createFromParcel(Parcel source) {
         return (MouseEvent)source.readSerializable();
      }

      public MouseEvent[] newArray(int size) {
         return new MouseEvent[size];
      }
   };
}
