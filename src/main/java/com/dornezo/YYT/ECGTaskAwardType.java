/*
 * Two labelled constants are registered at indexes 0 and 1 while the class initializes. registry
 * has exactly that length, and toString returns each one's label.
 */
package com.dornezo.YYT;

public final class ECGTaskAwardType {

   public static ECGTaskAwardType[] registry = new ECGTaskAwardType[2];
   public String label = new String();

   // Each instance registers itself in the registry at its index.
   static
   {
       new ECGTaskAwardType(0, 0, "ECGTaskAwardType_None");
       new ECGTaskAwardType(1, 1, "ECGTaskAwardType_Step");
   }

   public ECGTaskAwardType(int index, int value, String label)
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
