package lorviDex.source;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.observe.Property;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The controls of a channel's output section (where its signal leaves the console): a button for
 * each switch and a knob for each level, named after them. A channel without an output section, or
 * whose section has none of them, hides the row.
 */
public final class OutputBusPanel extends BaseWidget {
    private final List<Widget> controls = new ArrayList<>();

    public OutputBusPanel(Context context) {
        super(context);
    }

    /** Shows the output section of the channel. */
    @SuppressWarnings("unchecked")
    public void bindChannel(Channel channel) {
        // Takes the old controls off the panel and disposes them before new ones are built.
        // Otherwise each rebind would stack another set.
        removeChildren(controls);
        for (Widget control : controls) {
            // The widget's type decides which dispose is called. A control of neither type is only
            // removed.
            if (control instanceof BaseWidget) {
                ((BaseWidget) control).dispose();
            } else if (control instanceof BodyWidget) {
                ((BodyWidget) control).dispose();
            }
        }
        controls.clear();
        if (channel != null && channel.outputSection != null) {
            for (Property<?> property : channel.outputSection.getAdapters()) {
                // Null adapters are skipped and get no control.
                if (property == null) {
                    continue;
                }
                Object value = property.getValue();
                // The current value's type picks the widget: a Boolean gets a button and a Float
                // gets a knob. A null value or any other type gets no control.
                if (value instanceof Boolean) {
                    BindableButton button = new BindableButton(context, property.getName());
                    button.bindValue((Property<Boolean>) property);
                    controls.add(button);
                    addChild(button);
                } else if (value instanceof Float) {
                    BodyWidget knob = new BodyWidget(context);
                    knob.bind(property);
                    controls.add(knob);
                    addChild(knob);
                }
            }
        }
        // Hidden when the section is missing or yields no control.
        setVisible(!controls.isEmpty());
        // Lays out at once only when the panel already has a width; with width 0 this step is
        // skipped.
        if (width > 0.0f) {
            layout();
        }
    }

    @Override
    public LayoutItem buildLayout() {
        // Controls sit in a row with the standard gap, in the order of the section's adapters.
        LinearLayout row = new FlexLayout(0, Metrics.GAP);
        for (Widget control : controls) {
            row.add(control);
        }
        return row.build();
    }
}
