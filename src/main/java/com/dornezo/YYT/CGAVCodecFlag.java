/*
 * Holds named int flag constants; each constructor call puts the new flag into values at its given
 * index, and values is declared first so the array exists when slot 0 is filled.
 */
package com.dornezo.YYT;

public final class CGAVCodecFlag
{
  public static CGAVCodecFlag[] values = new CGAVCodecFlag[1];

  public static final CGAVCodecFlag requireReadyNotify = new CGAVCodecFlag(0, 1, "AVCodecFlag_RequireReadyNotify");
  public String name;
  public int value;

  public CGAVCodecFlag(int index, int value, String name)
  {
    this.name = name;
    this.value = value;
    values[index] = this;
  }

  public String toString()
  {
    return this.name;
  }
}
