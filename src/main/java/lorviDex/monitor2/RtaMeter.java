package lorviDex.monitor2;

import lorviDex.analyzer.RtaHandle;
import lorviDex.convert.ConverterRegistry;
import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;

/**
 * The meter that feeds an analyser source: a console value registered with the connection, and
 * whether the analyser reads it. Nothing gives its address, so it is "rta", the plainest name.
 */
public final class RtaMeter extends DataAdapter<Integer> {
   /** The analyser source this meter feeds. */
   public final RtaHandle source;
   /** Whether the analyser reads this meter. */
   public Boolean enabled = Boolean.FALSE;

   public RtaMeter(Dispatcher engine, RtaHandle source) {
      // Starts at 0 and converts as an integer; the name is "rta" whatever source is given.
      super(engine, "rta", 0, ConverterRegistry.INTEGER);
      this.source = source;
   }

   /** Switches the meter on or off and tells its listeners. */
   public void setEnabled(Boolean enabled) {
      this.enabled = enabled;
      // Listeners are told even when the new value equals the old one.
      notifyListeners(this);
   }
}
