package lorviDex.channel20;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer19.AbstractMixerApp;

/**
 * Library slot for output presets, holding only the name inherited from Strip.
 */
public final class OutputStrip extends Strip {

    // Output types available to library
    public static final String[] outputNames = {
        "Channel In", "Analog Out", "Aux Out", "P16 Out", "Card Out", "AES50 Out", "XLR Out"
    };

    /**
     * Outputs library
     * @param number    slot number
     * @param path      path prefix for objects
     * @param app       app layer
     * @param dispatcher dispatcher
     * @param flags     flags
     */
    public OutputStrip(int number, String path, AbstractMixerApp app, Dispatcher dispatcher, int flags) {
        // No extra properties, so parsed items only update the name.
        super(number, path, app, dispatcher, flags);
    }
}
