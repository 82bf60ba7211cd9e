package lorviDex.panel;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.observe.Property;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The on/off switches of a channel's routing configuration: one button per switch, named after it.
 * A channel whose configuration has none hides the row.
 */
public final class RoutingFlags extends BaseWidget {
    private final List<BindableButton> buttons = new ArrayList<>();

    public RoutingFlags(Context context) {
        super(context);
    }

    /** Shows the switches of the channel's routing configuration. */
    @SuppressWarnings("unchecked")
    public void bindChannel(Channel channel) {
        removeChildren(buttons);
        for (BindableButton button : buttons) {
            button.dispose();
        }
        buttons.clear();
        if (channel != null && channel.config != null) {
            for (Property<?> property : channel.config.getAdapters()) {
                // Only Boolean-valued properties become switches. The type is judged by the
                // current value, so null properties, null values and other types are all skipped.
                if (property != null && property.getValue() instanceof Boolean) {
                    BindableButton button = new BindableButton(context, property.getName());
                    // The cast is unchecked and rests on the instanceof test above.
                    button.bindValue((Property<Boolean>) property);
                    buttons.add(button);
                    addChild(button);
                }
            }
        }
        setVisible(!buttons.isEmpty());
        // Lays out again at once only when the widget already has a width; before its first layout
        // there is nothing to place the buttons into.
        if (width > 0.0f) {
            layout();
        }
    }

    @Override
    public LayoutItem buildLayout() {
        LinearLayout row = new FlexLayout(0, Metrics.GAP);
        for (BindableButton button : buttons) {
            row.add(button);
        }
        return row.build();
    }
}
