package lorviDex.editor;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ui3.Metrics;

/**
 * A section of a channel strip that shows some of the channel's parameters: it is bound to the
 * channel, told whether it is the selected section, and lays its controls out in a row that a
 * subclass fills.
 */
public abstract class ParamSection extends BaseWidget {
    /** The channel shown, or null before the first bind. */
    protected Channel channel;
    /** The console of the channel. */
    protected ConsoleBase<?> console;
    /** Whether the section is the selected one. */
    protected boolean selected;

    public ParamSection(Context context) {
        super(context);
    }

    /** Shows the channel of the console; the section is shown until a subclass hides it. */
    public void bindData(Channel channel, ConsoleBase<?> console) {
        this.channel = channel;
        this.console = console;
        // Binding always shows the section; a subclass that hides it must do so after calling
        // super.
        visible = true;
    }

    /** The section became the selected one, or stopped being it. */
    public void onSelect(boolean selected) {
        // Only records the flag; subclasses override to react.
        this.selected = selected;
    }

    /** Adds the section's controls to its row; the dock holds the row in its center. */
    public abstract void applyLayout(DockLayout dock, LinearLayout row);

    @Override
    protected void layout() {
        // A new dock and row on each layout pass, so applyLayout must add every control again each
        // time.
        DockLayout dock = new DockLayout(Metrics.gap);
        LinearLayout row = new RowLayout(0, Metrics.gap);
        applyLayout(dock, row);
        dock.centerChild = row.build();
        // The dock fills the section's own bounds.
        dock.getLayout().setBounds(x, y, width, height);
    }
}
