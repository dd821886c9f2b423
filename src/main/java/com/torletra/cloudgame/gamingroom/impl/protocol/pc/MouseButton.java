/*
 * Defines seven named mouse button constants, each with a position equal to its value from 0 to 6.
 * For any v in that range, valuesById[v] returns the constant whose value is v.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc;

public final class MouseButton {
   public String name;
   public int value;
   /**
    * Declared before the constants because their constructors store into it during static
    * initialization. Its length of 7 must cover every position used.
    */
   public static MouseButton[] valuesById = new MouseButton[7];
   public static final MouseButton BUTTON_UNDEFINED = new MouseButton(0, 0, "BUTTON_UNDEFINED");
   public static final MouseButton BUTTON_LEFT = new MouseButton(1, 1, "BUTTON_LEFT");
   public static final MouseButton BUTTON_MIDDLE = new MouseButton(2, 2, "BUTTON_MIDDLE");
   public static final MouseButton BUTTON_RIGHT = new MouseButton(3, 3, "BUTTON_RIGHT");
   public static final MouseButton BUTTON_BACK = new MouseButton(4, 4, "BUTTON_BACK");
   public static final MouseButton BUTTON_FORWARD = new MouseButton(5, 5, "BUTTON_FORWARD");
   public static final MouseButton BUTTON_MAX = new MouseButton(6, 6, "BUTTON_MAX");

   public MouseButton(int k, int v, String sName) {
      this.name = null;
      this.value = 0;
      this.name = sName;
      this.value = v;
      valuesById[k] = this;
   }

   public String toString() {
      return this.name;
   }
}
