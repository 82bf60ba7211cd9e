/*
 * Turns three raw codes into a port configuration. The mode code is sorted into one of four
 * SlotKind constants, and the input and output codes are each mapped to a connector type. Both
 * connectors receive the same kind, the input tagged PRIMARY and the output SECONDARY, and
 * PaflConnector.isSupported uses these to decide support. SlotKind and PortDirection are plain int
 * constants, each with a values() method that returns a copy.
 */
package lorviDex.pafl;

public final class PaflConfig {
   public final int mode;
   public final PaflConnector input;
   public final PaflConnector output;

   public PaflConfig(int modeCode, int inputCode, int outputCode) {
      // Codes 12 to 15 give KIND_3; 20 to 23 and 28 to 31 give KIND_2; 250 and 252 give KIND_4.
      // Any other code, including 0, gives KIND_1.
      switch (modeCode) {
         case 12:
         case 13:
         case 14:
         case 15:
            this.mode = PaflConfig.SlotKind.KIND_3;
            break;
         case 20:
         case 21:
         case 22:
         case 23:
         case 28:
         case 29:
         case 30:
         case 31:
            this.mode = PaflConfig.SlotKind.KIND_2;
            break;
         case 250:
         case 252:
            this.mode = PaflConfig.SlotKind.KIND_4;
            break;
         default:
            this.mode = PaflConfig.SlotKind.KIND_1;
      }

      this.input = new PaflConnector(connectorTypeOf(inputCode), this.mode, PaflConfig.PortDirection.PRIMARY);
      this.output = new PaflConnector(connectorTypeOf(outputCode), this.mode, PaflConfig.PortDirection.SECONDARY);
   }

   /**
    * Several codes can share a type; for example, 4 and 12 give the same type. Unlisted codes such
    * as 0 or 13 count as not fitted.
    */
   private static PaflConnector.ConnectorType connectorTypeOf(int code) {
      switch (code) {
         case 1:
         case 2:
         case 8:
            return PaflConnector.ConnectorType.ETHERSOUND;
         case 3:
         case 44:
            return PaflConnector.ConnectorType.ACE;
         case 4:
         case 12:
            return PaflConnector.ConnectorType.MADI;
         case 5:
            return PaflConnector.ConnectorType.ADAT;
         case 6:
         case 7:
            return PaflConnector.ConnectorType.MINI_MULTI_OUT;
         case 9:
            return PaflConnector.ConnectorType.UMAN;
         case 10:
            return PaflConnector.ConnectorType.ROCKNET;
         case 11:
            return PaflConnector.ConnectorType.DANTE;
         case 14:
         case 15:
            return PaflConnector.ConnectorType.WAVES;
         default:
            return PaflConnector.ConnectorType.NOT_FITTED;
      }
   }

   public static final class PortDirection {
      public static final int PRIMARY = 1;
      public static final int SECONDARY = 2;
      private static final int[] ALL = new int[]{1, 2};

      /**
       * A copy is returned so callers cannot change the shared array.
       */
      public static int[] values() {
         return (int[])ALL.clone();
      }
   }

   public static final class SlotKind {
      public static final int KIND_1 = 1;
      public static final int KIND_2 = 2;
      public static final int KIND_3 = 3;
      public static final int KIND_4 = 4;
      private static final int[] KINDS = new int[]{1, 2, 3, 4};

      public static int[] values() {
         return (int[])KINDS.clone();
      }
   }
}
