package lorviDex.pafl;

/**
 * Channel capacity of one expansion slot, split into a, b, c and d sizes; totalSize is their sum.
 * The default case is the exception: totalSize is 8 with no split.
 */
public final class PaflSlot {
   public int totalSize;
   public int aSize;
   public int bSize;
   public int cSize;
   public int dSize;
   private final int index;
   /**
    * The slot's channels by kind, for the routing lists. Nothing names which of the four sizes
    * holds which kind, so they are taken in letter order: a mono inputs, b stereo
    * inputs, c mono outputs, d stereo outputs.
    */
   public final int monoInputs;
   public final int stereoInputs;
   public final int monoOutputs;
   public final int stereoOutputs;

   /**
    * Codes 41, 46 and 251 give an empty slot with all sizes 0.
    */
   public PaflSlot(int code, int index) {
      this.index = index;
      switch (code) {
         case 3:
            this.addEight(true);
            break;
         case 11:
         case 38:
            this.addEight(false);
            break;
         case 19:
         case 37:
         case 254:
            this.addSize(8, true);
            break;
         case 33:
            this.addSize(8, false);
            break;
         case 40:
            // Code 40 holds 8 channels in a and 4 in b, 12 in total.
            this.addEight(false);
            this.addSize(4, false);
            break;
         case 41:
         case 46:
            break;
         case 251:
            break;
         default:
            this.totalSize = 8;
      }
      this.monoInputs = this.aSize;
      this.stereoInputs = this.bSize;
      this.monoOutputs = this.cSize;
      this.stereoOutputs = this.dSize;
   }

   public final String letter() {
      // Slot index 0 gives "A", 1 gives "B", and so on.
      return String.valueOf((char)(65 + this.index));
   }

   private void addSize(int amount, boolean toCSize) {
      this.totalSize = this.totalSize + amount;
      if (toCSize) {
         this.cSize += amount;
      } else {
         this.bSize += amount;
      }
   }

   private void addEight(boolean toDSize) {
      this.totalSize += 8;
      if (toDSize) {
         this.dSize += 8;
      } else {
         this.aSize += 8;
      }
   }
}
