package lorviDex.overview;

import lorviDex.app.Context;
import lorviDex.automix2.OverviewDevice;
import lorviDex.channel5.Channel;
import lorviDex.labels.InfoBar;
import lorviDex.labels.InfoLabel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.tube.TubePanel;
import lorviDex.widgets.Widget;
import lorviDex.widget.ListPanel;

// List-based overview panel with an info label and an info bar row.
public final class SceneOverview extends ListPanel implements TubePanel.Listener {
    /**
     * Created in the field initializer, before the constructor body runs.
     */
    private final InfoLabel infoLabel = new InfoLabel(this.game);

    private final InfoBar infoBar = new InfoBar(this.game);

    public SceneOverview(final Context context) {
        super(context);
        this.addChild(this.infoLabel);
        this.addChild(this.infoBar);
    }

    // Nothing to do for this panel
    @Override
    public final void handleInput(final OverviewDevice device) {
    }

    // Row widgets: info label, info bar, scrollbar, header
    @Override
    public final Widget[] createRows() {
        // Row order is display order; the first two rows match the order of the addChild calls.
        return new Widget[]{this.infoLabel, this.infoBar, this.scrollbar, this.headerBar};
    }

    @Override
    public final void bindData(final Channel channel, final ConsoleBase<?> state) {
        // The base list is bound before the label and bar so all three show the same channel.
        super.bindData(channel, state);
        // The label receives both the channel and its config together with the console state.
        this.infoLabel.bind(channel, channel.config, state);
        this.infoBar.bind(channel);
    }

    // Lays out again unless the panel has no width yet
    @Override
    public final void refresh() {
        // A zero width means the panel is not sized yet, so layout is skipped.
        if (this.width == 0.0f) {
            return;
        }
        this.layout();
    }
}
