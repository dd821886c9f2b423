/*
 * Three labelled constants held in registry at indexes 0 to 2. Each is placed there by its own
 * constructor during static initialization, and toString gives its label.
 */
package com.dornezo.YYT;

public final class ECGSignAwardSendType {

   /**
    * The length 3 matches the three registrations.
    */
   public static ECGSignAwardSendType[] registry = new ECGSignAwardSendType[3];
   public String label = new String();

   // Each instance registers itself in the registry at its index.
   static
   {
       new ECGSignAwardSendType(0, 1, "ECGSignAwardSendType_Card");
       new ECGSignAwardSendType(1, 2, "ECGSignAwardSendType_Item");
       new ECGSignAwardSendType(2, 3, "ECGSignAwardSendType_Entity");
   }

   public ECGSignAwardSendType(int index, int value, String label)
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
