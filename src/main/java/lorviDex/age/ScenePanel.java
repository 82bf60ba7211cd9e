package lorviDex.age;

import lorviDex.app.Context;
import lorviDex.automix2.OverviewDevice;
import lorviDex.channel5.Channel;
import lorviDex.labels.InfoBar;
import lorviDex.panels2.SourcePanel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.tube.TubePanel;
import lorviDex.widgets.Widget;
import lorviDex.widget.ListPanel;

// List-based overview panel showing the channel source and an info bar.
public final class ScenePanel extends ListPanel implements TubePanel.Listener {
    /**
     * Created in the field initializer, so it exists before the constructor runs and before any
     * bindData call reaches it.
     */
    private final SourcePanel titleLabel = SourcePanel.create(this.game);

    private final InfoBar sideBar = new InfoBar(this.game);

    public ScenePanel(Context context) {
        super(context);

        // Children are added in the same order as the first two rows returned by createRows.
        this.addChild(this.titleLabel);

        this.addChild(this.sideBar);
    }

    // Nothing to do for this panel
    @Override
    public final void handleInput(OverviewDevice device) {
    }

    // Row widgets: source, info bar, scrollbar, header
    @Override
    public final Widget[] createRows() {
        // Row order is the display order: source, info bar, then the inherited scrollbar and
        // header.
        return new Widget[]{this.titleLabel, this.sideBar, this.scrollbar, this.headerBar};
    }

    // Binds the channel data to the source panel and the info bar
    @Override
    public final void bindData(Channel channel, ConsoleBase<?> console) {
        // The base list is bound first so the source and info bar see the same channel the list
        // holds.
        super.bindData(channel, console);
        SourcePanel src = this.titleLabel;
        // Binds the source view to slot 0 of this channel.
        src.bindSource(channel, console, 0);
        this.sideBar.bind(channel);
    }

    // Lays out again unless the panel has no width yet
    @Override
    public final void refresh() {
        // A zero width means the panel has not been sized yet; laying out now would compute rows
        // for no space.
        if (this.width == 0.0f) {
            return;
        }
        this.layout();
    }
}
