package lorviDex.binding7;

/**
 * An endpoint of a routing table: the bus a row of the table stands for, by the row's index, as
 * the table looks the bus's columns up ({@link TableModel#getBusRows(int)}).
 */
public class Endpoint {
   /** The bus the endpoint stands for. */
   public final int bus;

   public Endpoint(int bus) {
      // Row index of the bus in the routing table.
      this.bus = bus;
   }
}
