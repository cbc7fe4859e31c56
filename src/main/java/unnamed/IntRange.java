/*
 * Closed integer range with step 1 whose equality and hash treat every empty range alike. A range
 * is empty when first exceeds last, so IntRange(3, 1) and IntRange(5, 0) are equal and both hash
 * to -1.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression implements Ordered<Integer> {

   static {
      new IntRange.Companion(null);
      new IntRange(1, 0);
   }

   @Override
   public boolean equals(Object other) {
      if (other instanceof IntRange) {
         // Bounds are compared unless both ranges are empty; an empty and a non-empty range can
         // never share both bounds, so they differ.
         if (!this.isEmpty() || !((IntRange)other).isEmpty()) {
            byte sameBounds;
            if (this.getFirst() == ((IntRange)other).getFirst() && this.getLast() == ((IntRange)other).getLast()) {
               sameBounds = 1;
            } else {
               sameBounds = 0;
            }

            if (sameBounds == 0) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // A non-empty range hashes as first * 31 + last, so 2..5 gives 67.
      return this.isEmpty() ? -1 : this.getFirst() * 31 + this.getLast();
   }

   @Override
   public boolean isEmpty() {
      return this.getFirst() > this.getLast();
   }

   @Override
   public String toString() {
      return this.getFirst() + ".." + this.getLast();
   }

   public IntRange(int start, int endInclusive) {
      super(start, endInclusive, 1);
   }

   public static final class Companion {

      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
