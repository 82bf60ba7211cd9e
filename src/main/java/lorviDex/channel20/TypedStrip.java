package lorviDex.channel20;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer19.AbstractMixerApp;
import lorviDex.observe.Property;
import lorviDex.parsing.PathItemParser;

/**
 * Strip with single type property
 *
 */
public final class TypedStrip extends Strip {

    // Strip type as set in mixer
    public Property<Integer> type;

    /**
     * Strip with single type selectable in mixer
     * @param number    slot number
     * @param path      object path prefix
     * @param app       app layer
     * @param dispatcher dispatcher
     * @param flags     strip flags
     */
    public TypedStrip(int number, String path, AbstractMixerApp app, Dispatcher dispatcher, int flags) {
        // The base constructor registers the name setting and, when flags is 1, the item parser.
        super(number, path, app, dispatcher, flags);
        // Create type property as integer value
        type = app.metering.createInt(path + "/type", 0);
        dispatcher.onChanged(type, flags);
    }

    /**
     * Handle item parsed events
     * @param item  item number
     * @param text  item value
     */
    @Override
    public final void itemParsed(int item, String text) {
        // Items 3 and 4 are handled here, so the base class only sees 0, 1, 2 and above 4; item 2
        // still reaches it and sets the name.
        switch(item) {
            case 3:
                break;
            case 4:
                // Parse type
                type.setValue(PathItemParser.toInt(text), null);
                break;
            default:
                // Handle other items in parent
                super.itemParsed(item, text);
                break;
        }
    }
}
