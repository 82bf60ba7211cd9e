package lorviDex.paramview;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.section.SectionContent;
import lorviDex.ui3.Metrics;
import lorviDex.widget.Component;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel listing the parameters of one section of a channel, one row per parameter (its name and
 * its current value) from the top down. The subclass names the section of a channel it shows.
 */
public abstract class ParamPanel extends Component implements SectionContent {
    /** The kind of section the panel shows, as its subclass gives it. */
    protected final int kind;
    /**
     * Owned by the panel: each refresh disposes the previous rows before making new ones.
     */
    private final List<TextLabel> rows = new ArrayList<>();
    /** The section shown, or null. */
    protected Document2 section;
    /** What the panel is bound to for the channel shown (see {@link #resolve}), or null. */
    protected Object bound;

    public ParamPanel(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    /** The section of the channel the panel shows, or null when the channel has none. */
    public abstract Document2 getProfile(Channel channel);

    /** What the panel binds to for the channel. */
    public abstract Object resolve(Channel channel);

    /**
     * Shows the section given, or, without one, the channel's own section (see {@link #getProfile});
     * the panel is hidden while there is no section to show.
     */
    @Override
    public void paint(Document2 item, Channel channel, ConsoleBase<?> console) {
        // Resolved before the section, and set to null when there is no channel.
        bound = channel != null ? resolve(channel) : null;
        // A given item takes precedence. getProfile is asked only when no item is given.
        section = item != null ? item : (channel != null ? getProfile(channel) : null);
        refresh();
        // Rows are rebuilt before the visibility is set, so a panel hidden for lack of a section
        // holds no rows.
        setVisible(section != null);
    }

    /** Shows the section's parameters again as they are now. */
    public void refresh() {
        clear();
        if (section != null) {
            // Each row holds the value's text at this moment. Later changes show only after
            // another refresh.
            for (Property<?> value : section.getAdapters()) {
                TextLabel row = new TextLabel(game, value.getName() + ": " + value.getValue());
                rows.add(row);
                addChild(row);
            }
        }
        // Before the panel has a width there is nothing to lay out, so placing the rows waits for
        // a later layout pass.
        if (width > 0) {
            layoutChildren();
        }
    }

    private void clear() {
        // Rows leave the tree before they are disposed, so no disposed row stays a child.
        removeChildren(rows);
        for (TextLabel row : rows) {
            row.dispose();
        }
        rows.clear();
    }

    @Override
    public void dispose() {
        // The rows are disposed before the base dispose runs.
        clear();
        super.dispose();
    }

    @Override
    public void layoutChildren() {
        // A new column on every call, holding the rows top down with Metrics.gap between them.
        LinearLayout column = new FlexLayout(0, Metrics.gap);
        column.crossSizeMode = 1;
        for (TextLabel row : rows) {
            column.add(row);
        }
        column.build().setBounds(x, y, width, height);
    }
}
