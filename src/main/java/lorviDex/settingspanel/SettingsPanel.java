package lorviDex.settingspanel;

import lorviDex.app.Context;
import lorviDex.binding.BindContext;
import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.session.SessionModel;
import lorviDex.ui3.Metrics;

import java.util.ArrayList;
import java.util.List;

/**
 * A session panel showing the settings of the parameter group it is bound to: one row per value of
 * the group, its name and its current value, from the top down.
 */
public abstract class SettingsPanel extends SessionModel {
    private final List<TextLabel> rows = new ArrayList<>();
    /** The group shown, or null. */
    protected Document2 group;
    /** The channel and console the group was bound in, or null. */
    protected BindContext bindContext;

    public SettingsPanel(Context context, boolean expanded) {
        super(context, expanded);
    }

    @Override
    public void paint(Document2 document, Channel channel, ConsoleBase<?> console) {
        if (document == null) {
            // Old rows are removed before the group is dropped. super gets null, so the panel
            // hides.
            clear();
            this.group = null;
            super.paint(null, channel, console);
            return;
        }
        // A new BindContext is made on every paint, and bind() rebuilds every row.
        bind(document, new BindContext(channel, console));
        super.paint(document, channel, console);
    }

    /** Shows the settings of the group. */
    public void bind(Document2 group, BindContext context) {
        this.group = group;
        this.bindContext = context;
        refresh();
    }

    /** Removes the rows shown. */
    public void clear() {
        // Rows are taken off the panel, then disposed, then forgotten.
        removeChildren(rows);
        for (TextLabel row : rows) {
            row.dispose();
        }
        rows.clear();
    }

    /** Shows the group's values again as they are now. */
    public void refresh() {
        clear();
        if (group != null) {
            for (Property<?> value : group.getAdapters()) {
                // String concatenation shows a null value as "null"; example: "Gain: 0.5".
                TextLabel row = new TextLabel(context, value.getName() + ": " + value.getValue());
                rows.add(row);
                addChild(row);
            }
        }
        // Before the first layout the width is 0, so the rows are laid out later.
        if (width > 0) {
            layoutChildren();
        }
    }

    @Override
    public void dispose() {
        // Rows are disposed before the panel itself.
        clear();
        super.dispose();
    }

    @Override
    public void layoutChildren() {
        // A new layout is built on each call: the rows are stacked from the top with Metrics.gap
        // between them.
        LinearLayout column = new FlexLayout(0, Metrics.gap);
        column.crossSizeMode = 1;
        for (TextLabel row : rows) {
            column.add(row);
        }
        column.build().setBounds(x, y, width, height);
    }
}
