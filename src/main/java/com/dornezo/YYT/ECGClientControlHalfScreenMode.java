/*
 * Defines two fixed half-screen mode constants, each pairing an int value with a label and
 * registering itself in a shared array by index.
 */
package com.dornezo.YYT;

public final class ECGClientControlHalfScreenMode {
   // Filled by the constructor, indexed by the position given to it
   public static ECGClientControlHalfScreenMode[] instances = new ECGClientControlHalfScreenMode[2];
   /**
    * Declared after instances so that the array exists when these constructors store into it.
    */
   public static final ECGClientControlHalfScreenMode defaultMode = new ECGClientControlHalfScreenMode(0, 0,
         "ECG_CC_HALF_SCREEN_MODE_DEFAULT");
   public static final ECGClientControlHalfScreenMode leftMode = new ECGClientControlHalfScreenMode(1, 1,
         "ECG_CC_HALF_SCREEN_MODE_LEFT");
   public String label;
   public int value;

   public ECGClientControlHalfScreenMode(int index, int value, String label) {
      this.label = label;
      this.value = value;
      instances[index] = this;
   }

   @Override
   public String toString() {
      return this.label;
   }
}
