package lorviDex.channel20;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer19.AbstractMixerApp;
import lorviDex.observe.Property;
import lorviDex.parsing.PathItemParser;

/**
 * Library slot for a channel strip preset, adding a flags value to the name handled by the base
 * strip.
 */
public final class InputStrip extends Strip {

    // Sections available for channel strip library
    public static final String[] sectionNames = new String[] {
        "+48V", "Delay", "Lowcut", "Gate", "PEQ", "Dyn"
    };

    // Tab names for the input library
    public static final String[] tabNames = new String[] {
        "Headamp", "Config", "Gate", "Dyn", "PEQ", "Sends"
    };

    // Flags value
    public Property<Integer> flags;

    /**
     * Inputs library
     * @param number    slot number
     * @param path      path prefix for objects
     * @param app       app layer
     * @param dispatcher dispatcher
     * @param flags2    flags
     */
    public InputStrip(int number, String path, AbstractMixerApp app, Dispatcher dispatcher, int flags2) {
        super(number, path, app, dispatcher, flags2);
        // Flags start at 0 until a parsed item 4 sets them.
        flags = app.metering.createInt(path + "/flags", 0);
        dispatcher.onChanged(flags, flags2);
    }

    @Override
    public final void itemParsed(int item, String text) {
        // The base class runs first so item 2 still sets the name; items 0, 1 and 3 are ignored
        // here.
        super.itemParsed(item, text);
        switch(item) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                // Set flags
                flags.setValue(PathItemParser.toInt(text), null);
                break;
        }
    }
}
