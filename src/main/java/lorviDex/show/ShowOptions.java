/*
 * Creates nine integer properties for the show file's settings, each named by appending its key to
 * "/-show/showfile/show/". Each starts at 0 and is handed to dispatcher.onRemoved right after it
 * is created. Nothing here reads or writes them after construction; callers use the public fields.
 */
package lorviDex.show;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer19.AbstractMixerApp;
import lorviDex.observe.Property;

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
      // This prefix lies under the "/-show/showfile/show" path that ShowController registers as
      // its show key in mode 1.
      final String prefix = "/-show/showfile/show/";
      chan16 = app.metering.createInt(prefix + "chan16", 0);
      dispatcher.onRemoved(chan16);

      chan32 = app.metering.createInt(prefix + "chan32", 0);
      dispatcher.onRemoved(chan32);

      returnChannel = app.metering.createInt(prefix + "return", 0);
      dispatcher.onRemoved(returnChannel);

      buses = app.metering.createInt(prefix + "buses", 0);
      dispatcher.onRemoved(buses);

      lrmtxDca = app.metering.createInt(prefix + "lrmtxdca", 0);
      dispatcher.onRemoved(lrmtxDca);

      inputCount = app.metering.createInt(prefix + "inputs", 0);
      dispatcher.onRemoved(inputCount);

      mxSends = app.metering.createInt(prefix + "mxsends", 0);
      dispatcher.onRemoved(mxSends);

      mxBuses = app.metering.createInt(prefix + "mxbuses", 0);
      dispatcher.onRemoved(mxBuses);

      console = app.metering.createInt(prefix + "console", 0);
      dispatcher.onRemoved(console);
   }
}
