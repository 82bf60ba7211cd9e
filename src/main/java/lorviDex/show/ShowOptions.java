package lorviDex.show;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer19.AbstractMixerApp;
import lorviDex.observe.Property;

/**
 * Holds the show file flags under /-show/showfile/show/. Each one starts at 0 and is tracked, so
 * its value follows the console.
 */
public final class ShowOptions {
   public final Property<Integer> chan16;

   public final Property<Integer> chan32;

   public final Property<Integer> returnChannel;

   public final Property<Integer> buses;

   public final Property<Integer> lrmtxDca;

   public final Property<Integer> inputCount;

   public final Property<Integer> mxSends;

   public final Property<Integer> mxBuses;

   public final Property<Integer> console;

   public ShowOptions(final AbstractMixerApp app, final Dispatcher dispatcher) {
      final String prefix = "/-show/showfile/show/";
      chan16 = app.metering.createProperty(prefix + "chan16", 0);
      dispatcher.onRemoved(chan16);

      chan32 = app.metering.createProperty(prefix + "chan32", 0);
      dispatcher.onRemoved(chan32);

      returnChannel = app.metering.createProperty(prefix + "return", 0);
      dispatcher.onRemoved(returnChannel);

      buses = app.metering.createProperty(prefix + "buses", 0);
      dispatcher.onRemoved(buses);

      lrmtxDca = app.metering.createProperty(prefix + "lrmtxdca", 0);
      dispatcher.onRemoved(lrmtxDca);

      inputCount = app.metering.createProperty(prefix + "inputs", 0);
      dispatcher.onRemoved(inputCount);

      mxSends = app.metering.createProperty(prefix + "mxsends", 0);
      dispatcher.onRemoved(mxSends);

      mxBuses = app.metering.createProperty(prefix + "mxbuses", 0);
      dispatcher.onRemoved(mxBuses);

      console = app.metering.createProperty(prefix + "console", 0);
      dispatcher.onRemoved(console);
   }
}
