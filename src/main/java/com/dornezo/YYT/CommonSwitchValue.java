/*
 * Two serializable switch constants, disabled with value 0 and enabled with value 1, plus matching
 * int constants usable as case labels. convert finds a constant by value or by label.
 */
package com.dornezo.YYT;

import java.io.Serializable;

public final class CommonSwitchValue
  implements Serializable
{
  /**
   * Declared before the constants, so the array exists when their constructors fill it.
   */
  private static CommonSwitchValue[] values = new CommonSwitchValue[2];
  private String label;
  private int value;
  public static final CommonSwitchValue COMMON_SWITCH_VALUE_DISABLE = new CommonSwitchValue(0, 0, "COMMON_SWITCH_VALUE_DISABLE");
  public static final int _COMMON_SWITCH_VALUE_DISABLE = 0;
  public static final CommonSwitchValue COMMON_SWITCH_VALUE_ENABLE = new CommonSwitchValue(1, 1, "COMMON_SWITCH_VALUE_ENABLE");
  public static final int _COMMON_SWITCH_VALUE_ENABLE = 1;

  /**
   * Scans values in order and returns null when nothing matches, as convert(2) does.
   */
  public static CommonSwitchValue convert(int valueOfArg)
  {
    for (int i = 0; i < values.length; i++)
      if (values[i].value() == valueOfArg)
        return values[i];
    return null;
  }

  /**
   * Exact, case-sensitive label match; a null or unknown name returns null.
   */
  public static CommonSwitchValue convert(String stringOfName)
  {
    for (int i = 0; i < values.length; i++)
      if (values[i].toString().equals(stringOfName))
        return values[i];
    return null;
  }

  public String toString()
  {
    return this.label;
  }

  public int value()
  {
    return this.value;
  }

  private CommonSwitchValue(int index, int value, String label)
  {
    this.label = label;
    this.value = value;
    values[index] = this;
  }
}
