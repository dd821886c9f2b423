/*
 * Defines four touch-point event constants, each registered by its constructor at values[index]
 * with a numeric code and a label that toString returns; for all four, index and code are the
 * same, 0 to 3.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc;

public final class TouchEventType {
  // declared before the instances, the constructor registers each one here
  public static TouchEventType[] values = new TouchEventType[4];
  public String label;
  public int code;
  public static final TouchEventType POINT_START = new TouchEventType(0, 0, "TOUCH_POINT_START");
  public static final TouchEventType POINT_MOVE = new TouchEventType(1, 1, "TOUCH_POINT_MOVE");
  public static final TouchEventType POINT_END = new TouchEventType(2, 2, "TOUCH_POINT_END");
  public static final TouchEventType POINT_CANCEL = new TouchEventType(3, 3, "TOUCH_POINT_CANCEL");

  /**
   * An index outside 0 to 3 throws ArrayIndexOutOfBoundsException on the four-slot array, and a
   * repeated index overwrites the earlier constant.
   */
  public TouchEventType(int index, int code, String label){
    this.label = label;
    this.code = code;
    values[index] = this;
  }

  @Override
  public String toString() {
    return this.label;
  }

}
