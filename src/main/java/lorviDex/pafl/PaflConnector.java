/*
 * Holds one port's connector type together with the slot kind and direction it was created with.
 * It answers whether a card is fitted and whether that card's type is supported in this position.
 * Both directions accept the same six types. ACE is accepted on the primary side only when the
 * mode is KIND_3, and always on the secondary side. Any other direction value supports nothing.
 */
package lorviDex.pafl;

public final class PaflConnector {
   public final PaflConnector.ConnectorType connectorType;
   private final int mode;
   private final int direction;

   public PaflConnector(PaflConnector.ConnectorType connectorType, int mode, int direction) {
      this.connectorType = connectorType;
      this.mode = mode;
      this.direction = direction;
   }

   /** Whether a card is fitted in the port, i.e. its type is not NOT_FITTED. */
   public final boolean isFitted() {
      return this.connectorType != PaflConnector.ConnectorType.NOT_FITTED;
   }

   public final boolean isSupported() {
      // Direction values 1 and 2 match PortDirection.PRIMARY and SECONDARY. For example, an ACE
      // input with mode KIND_1 returns false, while the same card as an output returns true.
      switch (this.direction) {
         case 1:
            switch (this.connectorType) {
               case ETHERSOUND:
               case MADI:
               case UMAN:
               case DANTE:
               case ROCKNET:
               case WAVES:
                  return true;
               case ACE:
                  if (this.mode == PaflConfig.SlotKind.KIND_3) {
                     return true;
                  }
                  return false;
               default:
                  return false;
            }
         case 2:
            switch (this.connectorType) {
               case ETHERSOUND:
               case MADI:
               case UMAN:
               case DANTE:
               case ROCKNET:
               case WAVES:
               case ACE:
                  return true;
               default:
                  return false;
            }
         default:
            return false;
      }
   }

   /**
    * Each constant carries its display text in label.
    */
   public static enum ConnectorType {
      NOT_FITTED("Not Fitted"),
      ETHERSOUND("Ethersound"),
      ACE("Ace"),
      MADI("MADI"),
      ADAT("ADAT"),
      MINI_MULTI_OUT("Mini-Multiout"),
      UMAN("UMAN"),
      DANTE("Dante"),
      ROCKNET("Rocknet"),
      WAVES("Waves");

      public String label;

      private ConnectorType(String label) {
         this.label = label;
      }
   }
}
