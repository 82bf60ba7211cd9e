package lorviDex.widget;

import lorviDex.app.Context;
import lorviDex.automix2.OverviewDevice;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.dial.Knob;
import lorviDex.observe.Property;
import lorviDex.label2.TextLabel;
import lorviDex.ui3.BooleanCallbackE;

import java.util.List;

/**
 * Base for views bound to a channel and console; selection does nothing unless a subclass
 * overrides it.
 */
public abstract class ViewBase extends BaseWidget implements BooleanCallbackE {

    /// Updates child widgets to display data for the given [Channel] and [ConsoleBase].
    public abstract void bindData(Channel channel, ConsoleBase<?> console);

    /// Receives input from the given device.
    public abstract void handleInput(OverviewDevice pad);

    public ViewBase(Context context) {
        super(context);
        theme = new Grouper(context);
        // fontSet is the session console taken from the theme grouper at construction.
        fontSet = theme.mainFrame.console;
    }

    /// Binds the property at [index] to the knob, or hides the knob when the list has no such entry.
    protected static void bindIcon(Knob knob, List<Property<Float>> icons, int index) {
        // A knob hidden here is shown again by bindProperty when a later list with enough entries
        // is bound.
        if (icons.size() <= index) {
            knob.setVisible(false);
        } else {
            knob.bindProperty(icons.get(index));
        }
    }

    @Override
    public void onSelect(boolean selected) {

    }

    /** Whether the view has something to show for the bound channel; an inactive view is hidden. */
    public void setActive(boolean active) {
        setVisible(active);
    }

    /// Displays an "Unassigned" label.
    public static final class PlaceholderView extends ViewBase {

        public PlaceholderView(Context context) {
            super(context);
            addChild(placeholderLabel);
        }

        @Override
        public final void layoutChildren() {
            placeholderLabel.setBounds(x, y, width, height);
        }

        private final TextLabel placeholderLabel;

        {
            placeholderLabel = new TextLabel(game, "Unassigned");
        }

        @Override
        public final void handleInput(OverviewDevice input) {
        }

        @Override
        public final void bindData(Channel channel, ConsoleBase<?> console) {
        }
    }

    public final Grouper theme;
    protected final ConsoleBase<?> fontSet;
}
