package lorviDex.channel20;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.items.ListItem;
import lorviDex.mixer19.AbstractMixerApp;
import lorviDex.observe.Property;
import lorviDex.parsing.ItemParseListener;
import lorviDex.parsing.PathItemParser;

/**
 * Named library strip
 *
 */
public class Strip implements ItemParseListener {

    // Strip index (within banks)
    public final int index;

    // Name setting
    public Property<String> nameSetting;

    /**
     * Namewise library strip
     * @param number    strip number
     * @param path      setting path prefix
     * @param app       app layer
     * @param dispatcher dispatcher
     * @param flags     flags
     */
    public Strip(int number, String path, AbstractMixerApp app, Dispatcher dispatcher, int flags) {
        // Index is the zero-based slot, sent as the target in library load, save and delete
        // commands.
        index = number;
        // Create named setting
        nameSetting = app.metering.createString(path + "/name", "", new ListItem[0]);
        dispatcher.onChanged(nameSetting, flags);
        // Only flags equal to 1 registers a parser; other values leave name and derived fields at
        // their defaults.
        if(flags == 1) {
            // Register a parser for this strip's items
            dispatcher.onRemoved(new PathItemParser(path, this));
        }
    }

    /**
     * Checks whether the strip is named
     * @return  true when strip has name, false for empty name
     */
    public final boolean hasName() {
        // An empty string means the slot is unused; any other text, including spaces, counts as
        // named.
        if(!nameSetting.getValue().equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Handle strip items (name only)
     * @param num   item number
     * @param text  text value
     */
    @Override
    public void itemParsed(int num, String text) {
        // Only item 2 carries the name; items 0 and 1 are accepted and ignored.
        switch(num) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                // Set name
                nameSetting.setValue(text, null);
                break;
        }
    }
}
