/*
 * Three labelled limit constants are built during static initialization and stored in registry at
 * indexes 0 to 2. Looking one up by index returns the instance whose toString is its label.
 */
package com.dornezo.YYT;

public final class ECGSignLimitType {

   public static ECGSignLimitType[] registry = new ECGSignLimitType[3];
   public String label = new String();

   // Each instance registers itself in the registry at its index.
   static
   {
       new ECGSignLimitType(0, 0, "ECGSignLimit_Personal");
       new ECGSignLimitType(1, 1, "ECGSignLimit_GlobalDay");
       new ECGSignLimitType(2, 2, "ECGSignLimit_GlobalMon");
   }

   public ECGSignLimitType(int index, int value, String label)
   {
       this.label = label;
       registry[index] = this;
   }

   @Override
   public String toString()
   {
       return label;
   }
}
