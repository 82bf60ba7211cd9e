package lorviDex.tape;

import lorviDex.convert.ConverterRegistry;
import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;

/**
 * The name of one file slot of the USB tape player's directory, held under the slot's console path
 * (e.g. "/-usb/dir/001/name"); an empty name marks an unused slot.
 */
public final class TapeTrack extends DataAdapter<String> {

   public TapeTrack(final Dispatcher dispatcher, final String path, final String name) {
      // Names arrive from the console as raw values and are converted to strings.
      super(dispatcher, path, name, ConverterRegistry.STRING);
   }
}
