/*
 * Defines two named lock-state constants, caps lock with value 0 and num lock with value 1, each
 * stored in valuesById at a position equal to its value. valuesById must be declared before them
 * because their constructors write into it.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc;

public final class LockStates {
   public String name;
   public int value;
   public static LockStates[] valuesById = new LockStates[2];
   public static final LockStates LOCK_STATES_CAPSLOCK = new LockStates(0, 0, "LOCK_STATES_CAPSLOCK");
   public static final LockStates LOCK_STATES_NUMLOCK = new LockStates(1, 1, "LOCK_STATES_NUMLOCK");

   public LockStates(int k, int v, String sName) {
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
