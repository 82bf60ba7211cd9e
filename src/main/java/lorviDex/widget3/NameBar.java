package lorviDex.widget3;

import lorviDex.app.Context;
import lorviDex.observe.Property;

/**
 * The bar over a send panel that names the channel shown: a channel button with the channel's name,
 * in the channel's colour.
 */
public class NameBar extends ChannelButton {

    public NameBar(Context context) {
        super(context, "");
    }

    /** Shows the given name and follows its changes. */
    public final void bindName(Property<String> name) {
        // Binds rather than sets, so a renamed channel updates the bar without another call.
        bindLabel(name);
    }

    /** Takes on the colour the given colour option selects. */
    public final void bindColor(Property<Integer> color) {
        // Takes the colour property itself, not a single colour value.
        setColor(color);
    }
}
